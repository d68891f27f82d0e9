/*
 * Lets the user attach photos to a rectification record for one security item, upload each photo,
 * then post the record to the server. Photos come from the camera or from
 * SelectLocationPhotoActivity. Each is watermarked with the time captured in onCreate, shown in
 * the first empty visible slot of the nine-slot grid, and appended to photoPaths so that list
 * index matches slot index. On submit, with the switch on and at least one photo, every path is
 * uploaded separately. Each successful response appends the returned value to successPhoto and
 * bumps uploadCount. When that count reaches photoPaths.size(), the handler calls
 * requestSaveSecurityState, which on success broadcasts a list refresh and finishes the detail
 * screens and this one.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.common.activity.EditPhotoActivity;
import com.example.retygu.common.logic.CommonLogic;
import com.example.retygu.common.logic.PhotoBitmapUtil;
import com.example.retygu.smartSite.activity.projectProgress.SelectLocationPhotoActivity;
import com.example.retygu.smartSite.activity.projectProgress.ZoomImageViewActivity;
import com.example.retygu.smartSite.model.projectProgress.FileUpLoadModel;
import com.example.retygu.smartSite.model.safetyControl.SaveSecurityStateModel;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 整改记录录入Activity
 */
public class InputAmendRecordActivity extends BaseActivity{

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.input_amend_record_status)
    Switch status;
    @BindView(R.id.input_amend_record_submit)
    Button submit;
    @BindView(R.id.input_amend_quality_upload_photo)
    RelativeLayout photoRl;

    /**
     * projectId and userId are read from the "userInfo" preferences, defaulting to -1 when absent;
     * uploadCount counts successful uploads of the current submit and is reset to 0 before each
     * batch starts.
     */
    private int projectId,userId,uploadCount;
    /**
     * Taken from the launching intent's "securityId" extra and sent unchanged with the save
     * request.
     */
    private String securityId;

    private String [] requestedPermissions;//权限参数
    /**
     * Starts true and is set to false in onRequestPermissionsResult when a denied permission no
     * longer offers a rationale.
     */
    private boolean mShowRequestPermission = true;//用户是否禁止权限
    /**
     * Request codes that route results in onActivityResult; TAKE_PHOTO leads on to EDIT_PHOTO,
     * which adds the finished picture.
     */
    private static final int TAKE_PHOTO = 1;//拍照
    private static final int CHOOSE_PHOTO = 2;//选择照片
    private static final int PHOTO_CLIP = 6;//裁剪
    private static final int EDIT_PHOTO = 9;
    /**
     * Fixed once in onCreate at minute precision, so every photo added during this screen's
     * lifetime carries the same watermark time.
     */
    private String waterTime;
    /**
     * Comma-joined upload results, each followed by a comma; for example, two uploads returning a
     * and b give "a,b,".
     */
    private String successPhoto = "";//获取到路径的图片
    // 图片缓存路径
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    /**
     * Every cached photo is saved here under the MD5 of the current milliseconds plus ".jpg", so
     * names differ between additions made in different milliseconds.
     */
    private static String picCachePath =  SDCardRoot.getPath() + "/SmartSite/imageCache/";
    /**
     * Index i holds the file shown in photos.get(i); the zoom and delete handlers rely on that
     * alignment.
     */
    private ArrayList<String> photoPaths;//图片的路径
    /**
     * Holds photo1 to photo9 in that order, which fixes the order in which slots are filled and
     * revealed.
     */
    private ArrayList<CustomButtonImageView>photos;//九张图片
    private String picName;//图片的名字
    /**
     * Set when the camera is launched and read back by the TAKE_PHOTO and PHOTO_CLIP branches to
     * find the captured file.
     */
    private Uri imageUri;
    @BindView(R.id.input_amend_safety_upload_photo_1)
    CustomButtonImageView photo1;
    @BindView(R.id.input_amend_safety_upload_photo_2)
    CustomButtonImageView photo2;
    @BindView(R.id.input_amend_safety_upload_photo_3)
    CustomButtonImageView photo3;
    @BindView(R.id.input_amend_safety_upload_photo_4)
    CustomButtonImageView photo4;
    @BindView(R.id.input_amend_safety_upload_photo_5)
    CustomButtonImageView photo5;
    @BindView(R.id.input_amend_safety_upload_photo_6)
    CustomButtonImageView photo6;
    @BindView(R.id.input_amend_safety_upload_photo_7)
    CustomButtonImageView photo7;
    @BindView(R.id.input_amend_safety_upload_photo_8)
    CustomButtonImageView photo8;
    @BindView(R.id.input_amend_safety_upload_photo_9)
    CustomButtonImageView photo9;

    private static final int SUCCESS = 5;//图片上传成功
    /**
     * 处理UI线程消息
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //图片上传成功，录入安全隐患状态
                case SUCCESS:
                    // Only sent once every photo in the current batch has uploaded successfully.
                    requestSaveSecurityState();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_amend_record_layout);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        title.setText("整改记录录入");
        SharedPreferences mSpSharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = mSpSharedPreferences.getInt("userId", -1);
        projectId = mSpSharedPreferences.getInt("projectId", -1);
        securityId = getIntent().getStringExtra("securityId");
        photoPaths = new ArrayList<String>();
        photos = new ArrayList<CustomButtonImageView>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime = sdf.format(new Date(System.currentTimeMillis()));
        //图片控件添加到列表中
        photos.add(photo1);
        photos.add(photo2);
        photos.add(photo3);
        photos.add(photo4);
        photos.add(photo5);
        photos.add(photo6);
        photos.add(photo7);
        photos.add(photo8);
        photos.add(photo9);
        //权限申请
        requestPermission();
        //监听事件
        initEvent();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化点击事件
     */
    private void initEvent() {
        //保存
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG,photoPaths.toString());
                Log.e(TAG,"successPhoto:"+successPhoto);
                //安全隐患状态必须选择
                if(status.isChecked()){
                    //如果图片的数量大于0
                    if(photoPaths.size() > 0){
                        // Resetting both values means a repeated tap starts counting and joining
                        // from scratch.
                        uploadCount = 0;
                        successPhoto = "";
                        //一张张上传
                        for(int i=0;i<photoPaths.size();i++){
                            upLoadPhoto(i);
                        }
                    }else{
                        //如果图片数量不大于零则给出以下提示
                        Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(InputAmendRecordActivity.this, "请选择整改", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //添加图片按钮的监听
        for(int i=0;i<photos.size();i++){
            final int finalI = i;
            photos.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty slot opens the camera or album chooser, while a filled slot opens
                    // its file in ZoomImageViewActivity.
                    if(photos.get(finalI).getImageViewDrawable() == null){
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InputAmendRecordActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        dialog.setItems(new String[]{getResources().getString(R.string.camera), getResources().getString(R.string.album)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Here i is the chosen dialog item: 0 is the camera and 1 is the
                                // album.
                                switch (i) {
                                    case 0: // 拍摄
                                        // The camera always writes to the same image.jpg in the
                                        // external cache dir. It is deleted and recreated so that
                                        // each capture starts from an empty file.
                                        File outputImage = new File(activity.getExternalCacheDir(), "image.jpg");
                                        if (outputImage.exists()) {
                                            outputImage.delete();
                                        }
                                        try {
                                            outputImage.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            imageUri = FileProvider.getUriForFile(activity, "com.example.retygu.fileprovider", outputImage);
                                        } else {
                                            imageUri = Uri.fromFile(outputImage);
                                        }
                                        // This action string is the value of
                                        // MediaStore.ACTION_IMAGE_CAPTURE; the result comes back
                                        // as TAKE_PHOTO.
                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将拍摄到的图片存储在imageUri中去
                                        startActivityForResult(intent, TAKE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                    case 1: // 从相册中选择
                                        Intent chooseIntent = new Intent(InputAmendRecordActivity.this, SelectLocationPhotoActivity.class);
                                        startActivityForResult(chooseIntent, CHOOSE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }else{
                        Intent intent = new Intent(InputAmendRecordActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath",photoPaths.get(finalI));
                        startActivity(intent);
                    }
                    // Installed on each tap of this slot, replacing the previous delete listener
                    // for the same view.
                    photos.get(finalI).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(InputAmendRecordActivity.this);
                            dialog.setMessage(getResources().getString(R.string.delete_photo_tip));
                            dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Removes the path, clears and hides every slot, then redraws.
                                    // Example: with three paths, deleting index 1 leaves two, so
                                    // slots 0 and 1 are filled, slot 2 is shown empty as the add
                                    // button, and slots 3 to 8 stay hidden.
                                    photoPaths.remove(finalI);
                                    for(int m=0;m<photos.size();m++){
                                        photos.get(m).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(m).setVisibility(View.GONE);
                                    }
                                    for(int m=0;m<photoPaths.size()+1;m++){
                                        photos.get(m).setVisibility(View.VISIBLE);
                                        // The final pass, where m equals photoPaths.size(), shows
                                        // an empty slot without decoding anything.
                                        if(photoPaths.size() != m){
                                            Bitmap bitmap = BitmapFactory.decodeFile(photoPaths.get(m));
                                            photos.get(m).setImageBitmap(bitmap);
                                        }
                                    }
                                    dialogInterface.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            });
        }
    }


    /**
     * 请求保存安全隐患状态模型
     */
    private void requestSaveSecurityState() {
        // The dialog is closed in both callbacks, whether the request fails or gets a response.
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.saveSecurityState))
                .addParams("projectId", projectId + "")
                .addParams("securityId", String.valueOf(securityId))
                .addParams("userId", userId + "")
                .addParams("status", 2+"")
                .addParams("photos", successPhoto)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        SaveSecurityStateModel model = new Gson().fromJson(response, SaveSecurityStateModel.class);
                        // Only status 1 counts as success; any other value is just logged, and the
                        // screen stays open so the user can submit again.
                        if(model.getStatus() == 1){
                            //发广播刷新整改列表
                            sendUpdateBroadcast();
                            Toast.makeText(InputAmendRecordActivity.this, "整改成功", Toast.LENGTH_SHORT).show();
                            //关闭安全隐患详情
                            if (HiddenTroubleDetailActivity.content != null) {
                                HiddenTroubleDetailActivity.content.finish();
                            }
                            if (HiddenTroubleDetailRectifyActivity.content != null) {
                                HiddenTroubleDetailRectifyActivity.content.finish();
                            }
                            finish();
                        }else {
                            Log.e(TAG, "Status:" + model.getStatus());
                        }
                    }
                });
    }

    /**
     * 发送刷新安全隐患列表广播
     */
    private void sendUpdateBroadcast() {
        // Delivered in-process through LocalBroadcastManager to receivers registered for this
        // action string.
        Intent intent = new Intent("com.example.safety.updata");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.sendBroadcast(intent);
    }
    /*************************************************************************************
     *                                  图片的  处理
     ************************************************************************************/

    /**
     * Android6.0及以上权限处理
     */
    private void requestPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> mPermissionList = new ArrayList<>();
        // Must match the case 1 handled in onRequestPermissionsResult.
        int REQUEST_CODE_CONTACT = 1;
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // When every permission is already granted, no request is made and no callback follows.
        if (!mPermissionList.isEmpty()) {//存在未授予的权限时申请
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, requestedPermissions, REQUEST_CODE_CONTACT);
        }
    }
    /**
     * 请求权限回调函数
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                //值为-1表示权限禁止了，0表示得到了权限
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        //用户选中了不再提醒，再次请求权限就请求不到了,这里直接返回
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            return;
                        }
                        mShowRequestPermission = false;
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 选择照片返回（裁剪和压缩图片）
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        // Reads the captured file through imageUri with the 480 and 800 arguments.
                        // If the file cannot be opened, bitmap stays null and is still passed on.
                        bitmap = PhotoBitmapUtil.compressByResolution(this, imageUri, 480, 800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 得到一个 MD5 编码的文件名，保证唯一性，并返回文件的绝对路径
                    String picName = picCachePath  + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    PhotoBitmapUtil.saveBitmap2file(bitmap,picName);
                    Intent intent = new Intent(this,EditPhotoActivity.class);
                    intent.putExtra("photoPath", picName);
                    startActivityForResult(intent,EDIT_PHOTO);
                }
                break;
            case CHOOSE_PHOTO:
                if(resultCode == RESULT_OK){
                    // Only the first returned path is used, so each album pick adds one photo.
                    ArrayList<String> imagePath = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG,imagePath.toString());
                    // 得到一个 MD5 编码的文件名，保证唯一性，并返回文件的绝对路径
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    // 由于这里需要先给图片添加水印，然后再显示在控件中，所以选择修改图片的分辨率，但是设置过大，则内存溢出
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // inSampleSize 2 halves each dimension and keeps a quarter of the pixels; for
                    // example, a 4000x3000 image decodes to 2000x1500.
                    options.inSampleSize = 2;
                    // 生成压缩的图片
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath.get(0), options);
                    // 给图片添加水印
                    Bitmap watermark = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                    PhotoBitmapUtil.saveBitmap2file(watermark,picName);
                    // 因为之前进行了释放所以得重新读取图片
                    bitmap.recycle();
                    Bitmap cacheBitmap = BitmapFactory.decodeFile(picName);
                    // The order matters: the first empty visible slot is filled, then the next
                    // hidden empty slot is revealed as the new add button, then the path is
                    // appended so its index matches the filled slot.
                    setImageBitmap(cacheBitmap);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            case PHOTO_CLIP:
                // This branch does not check resultCode; it reads the image behind imageUri,
                // watermarks it, shows it and stores it under a new cache name.
                Bitmap newBitMap = null;
                picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                try {
                    newBitMap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG,"e:"+e.getMessage());
                }
                // 给图片添加水印
                newBitMap = PhotoBitmapUtil.createWatermark(this, newBitMap,"智慧工地 " + waterTime);
                setImageBitmap(newBitMap);
                PhotoBitmapUtil.saveBitmap2file(newBitMap,picName);
                changeImageViewVisibility();
                photoPaths.add(picName);
                break;
            // The "data" extra is the edited file's path. It is decoded, watermarked, shown,
            // deleted, then saved again under a fresh MD5 name, so only the cached copy remains.
            case EDIT_PHOTO:
                if(resultCode == RESULT_OK){
                    Log.e(TAG,""+data.getStringExtra("data"));
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("data"));
                    Log.e(TAG,""+bm.toString());
                    // 给图片添加水印
                    bm = PhotoBitmapUtil.createWatermark(this, bm,"智慧工地 " + waterTime);
                    //设置图片
                    setImageBitmap(bm);
                    // 删除掉指定的文件
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"), true);
                    PhotoBitmapUtil.saveBitmap2file(bm,picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
            default:
                break;
        }
    }
    /**
     * 设置bitmap
     * @param image
     */
    private void setImageBitmap(Bitmap image) {
        // Fills the first slot that is both empty and visible. Example: if slots 0 and 1 are
        // filled and slot 2 is the visible add slot, the image goes to slot 2. If no slot
        // qualifies, the image is not shown.
        for(int i=0;i<photos.size();i++){
            if (photos.get(i).getImageViewDrawable() == null && photos.get(i).getVisibility() == View.VISIBLE) {
                photos.get(i).setImageBitmap(image);
                break;
            }
        }
    }

    /**
     * 设置隐患图片的可见性
     */
    private void changeImageViewVisibility() {
        // Reveals the first hidden empty slot to act as the next add button; once all nine slots
        // are used, nothing changes.
        for(int i=0;i<photos.size();i++){
            if (photos.get(i).getImageViewDrawable() == null && photos.get(i).getVisibility() == View.GONE) {
                photos.get(i).setVisibility(View.VISIBLE);
                break;
            }
        }
    }


    /**
     * 将图片上传
     *
     * @param pos
     */

    public void upLoadPhoto(final int pos) {
        // Every upload opens the progress dialog, and every callback closes it.
        showDialog();
        // The form field name is built from the current milliseconds and is independent of the
        // cache file name on disk.
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.fileUpload))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(photoPaths.get(pos)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(InputAmendRecordActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        FileUpLoadModel fileUpLoadModel = new Gson().fromJson(response, FileUpLoadModel.class);
                        if (fileUpLoadModel.getStatus() == 1) {
                            // The returned value is appended with a trailing comma, and the
                            // counter is compared against the current size of photoPaths.
                            successPhoto += fileUpLoadModel.getResultData() + ",";
                            uploadCount += 1;
                            if (uploadCount == photoPaths.size()) {
                                //全部上传完成后保存整改状态
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }
                        } else {
                            // On a failed upload, uploadCount never reaches the total, so the save
                            // is not sent until the user submits again.
                            Log.e(TAG, "Status:" + fileUpLoadModel.getStatus());
                            Toast.makeText(InputAmendRecordActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
