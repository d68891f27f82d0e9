/*
 * Lets the user attach up to nine photos to a rectification record and then submit them. Photos
 * come from the camera (compressed, then edited) or from a picker (downsampled and watermarked);
 * each processed image is saved to a cache folder, its path goes into photoPaths, and it appears
 * in the first free tile. On submit, every path is uploaded at once, and the server results are
 * joined into successPhoto. When the last successful reply arrives, the handler starts one
 * status-update request with the user id, check id and joined photos. If that request succeeds,
 * the screen sends a local broadcast and closes itself and the detail screen.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.app.AlertDialog;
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
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineUpdateCheckStatusModel;
import com.example.retygu.smartSite.model.projectProgress.FileUpLoadModel;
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

public class InputAmendRFIDActivity extends BaseActivity {

    @BindView(R.id.input_amend_quality_upload_photo)
    RelativeLayout photoRl;

    /**
     * Set to false in onRequestPermissionsResult when a denied permission has no rationale to
     * show; this class never reads it.
     */
    private boolean mShowRequestPermission = true; //用户是否禁止权限
    /**
     * Holds only the permissions that were still not granted at the last check, requested together
     * under code 1.
     */
    private String[] requestedPermissions;

    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    /**
     * Every processed photo is written here under an MD5-of-timestamp name; the path is built
     * once, when the class loads.
     */
    private static String picCachePath = SDCardRoot + "/SmartSite/imageCache/";
    /**
     * Request codes told apart in onActivityResult. SUCCESS (5) is a Handler message code, not a
     * request code, and nothing in this class starts PHOTO_CLIP.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int PHOTO_CLIP = 6;
    private static final int EDIT_PHOTO = 9;
    private static final int SUCCESS = 5;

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

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.input_amend_record_status)
    Switch status;

    @BindView(R.id.input_amend_record_submit)
    Button submit;

    /**
     * Camera output target, set before each capture and read back when TAKE_PHOTO or PHOTO_CLIP
     * returns.
     */
    private Uri imageUri;

    /**
     * Tiles in screen order. Index i of photoPaths belongs to tile i, because photos always fill
     * the first empty visible tile.
     */
    private ArrayList<CustomButtonImageView> photos;
    private ArrayList<String> photoPaths;

    private int projectId;
    private int userId;
    private String qualityId;
    /**
     * Check id from the launching intent, sent as checkId in the status update.
     */
    private String id;

    /**
     * Last generated cache file name; the TAKE_PHOTO branch uses a local of the same name instead.
     */
    private String picName;

    /**
     * Successful upload replies counted in the current submit round; compared with
     * photoPaths.size() to decide when to save.
     */
    private int uploadCount;

    /**
     * Each successful upload adds its result data plus a comma, e.g. replies "a" then "b" give
     * "a,b,". The order follows when replies arrive, not the order of the photos.
     */
    private String successPhoto = "";

    /**
     * Formatted once at creation with minute precision, so every watermark on this screen shows
     * the time the screen was opened.
     */
    private String waterTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_amend_record_layout);
        ButterKnife.bind(this);

        title.setText("整改记录录入");

        SharedPreferences sp = getSharedPreferences("userInfo",MODE_PRIVATE);
        // Both ids fall back to -1 when the preference is missing.
        userId = sp.getInt("userId",-1);
        projectId = sp.getInt("projectId",-1);

        qualityId = getIntent().getStringExtra("qualityId");
        id = getIntent().getStringExtra("id");

        //存储照片路径的集合
        photoPaths = new ArrayList<>();
        photos = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime = sdf.format(new Date(System.currentTimeMillis()));

        // Adding order fixes the tile index that photoPaths indices refer to.
        photos.add(photo1);
        photos.add(photo2);
        photos.add(photo3);
        photos.add(photo4);
        photos.add(photo5);
        photos.add(photo6);
        photos.add(photo7);
        photos.add(photo8);
        photos.add(photo9);

        // The permission dialog is asynchronous; listeners are set up without waiting for its
        // answer.
        requestPermission();
        initEvent();
    }

    private void initEvent(){

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, photoPaths.toString());
                Log.e(TAG, "successPhoto:" + successPhoto);

                // Uploads start only when the switch is on and at least one photo exists. All
                // photos are sent at once, and the save request follows only after every upload
                // reports status 1. The counter and the joined results are reset so that only this
                // round is counted and sent.
                if (status.isChecked()){
                    if (photoPaths.size() > 0){
                        uploadCount = 0;
                        successPhoto = "";
                        for (int count = 0; count < photoPaths.size(); ++count) {
                            upLoadPhoto(count);
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(InputAmendRFIDActivity.this,"请选择整改",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A tap on an empty tile offers camera or album; a tap on a filled tile opens a zoom view
        // of the path with the same index.
        for (int count = 0; count < photos.size(); count++) {
            final int finalCount = count;
            photos.get(count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (photos.get(finalCount).getImageViewDrawable() == null){
                        AlertDialog.Builder takePhotoDialog = new AlertDialog.Builder(InputAmendRFIDActivity.this);
                        takePhotoDialog.setTitle(getResources().getString(R.string.add_photo));
                        String[] items = new String[]{getResources().getString(R.string.camera), getResources().getString(R.string.album)};
                        takePhotoDialog.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i){
                                    case 0:
                                        // The camera always writes to one fixed file in the
                                        // external cache dir; it is deleted and recreated so each
                                        // capture starts from an empty file.
                                        File outputImage = new File(activity.getExternalCacheDir(), "image.jpg");
                                        if (outputImage.exists()) {
                                            outputImage.delete();
                                        }
                                        try {
                                            outputImage.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                            imageUri = FileProvider.getUriForFile(activity, "com.example.retygu.fileprovider", outputImage);
                                        }else {
                                            imageUri = Uri.fromFile(outputImage);
                                        }
                                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(takePhotoIntent, TAKE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                    case 1:
                                        // The picker returns an "imagePath" list, handled under
                                        // CHOOSE_PHOTO.
                                        Intent intent = new Intent(InputAmendRFIDActivity.this, SelectLocationPhotoActivity.class);
                                        startActivityForResult(intent, CHOOSE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        takePhotoDialog.show();
                    }else {
                        Intent intent = new Intent(InputAmendRFIDActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", photoPaths.get(finalCount));
                        startActivity(intent);
                    }
                    // The delete listener is attached only once the tile has been tapped, and it
                    // captures that tile's index.
                    photos.get(finalCount).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(InputAmendRFIDActivity.this);
                            builder.setMessage(getResources().getString(R.string.delete_photo_tip));
                            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // After the path is removed, all tiles are reset to the camera
                                    // placeholder and hidden. Then size+1 tiles are shown: images
                                    // are re-decoded into the first ones and the last stays empty
                                    // as the add slot. Example: 3 photos, delete index 1 → tiles
                                    // 0–1 show images, tile 2 is empty, the rest are hidden.
                                    photoPaths.remove(finalCount);
                                    for (int count = 0; count < photos.size(); count++){
                                        photos.get(count).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(count).setVisibility(View.GONE);
                                    }
                                    for (int count = 0; count < photoPaths.size() + 1; count++){
                                        photos.get(count).setVisibility(View.VISIBLE);
                                        if (photoPaths.size() != count){
                                            Bitmap bitmap = BitmapFactory.decodeFile(photoPaths.get(count));
                                            photos.get(count).setImageBitmap(bitmap);
                                        }
                                    }
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        }
                    });
                }
            });
        }


    }

    /**
     * Runs once every upload has succeeded. It posts the user id, check id and the comma-joined
     * photo results, with the progress dialog shown until a reply or an error.
     */
    private void requestSaveRFIDState() {

        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL)
                        +getResources().getString(R.string.updateCheckStatus))
                .addParams("userId", "" + userId)
                .addParams("checkId",""+ id)
                .addParams("photos",successPhoto)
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
                        RfidExamineUpdateCheckStatusModel model = new Gson().fromJson(response,RfidExamineUpdateCheckStatusModel.class);
                        // Only status 1 together with isSuccess 1 completes the flow. It then
                        // broadcasts the update, finishes the detail screen through its static
                        // reference and finishes this screen. Any other isSuccess value leaves the
                        // screen open and silent.
                        if (model.getStatus() == 1){
                            if (model.getIsSuccess() == 1){
                                sendUpdateBroadcast();
                                Toast.makeText(InputAmendRFIDActivity.this,"整改成功",Toast.LENGTH_SHORT).show();
                                RFIDHiddenTroubleDetailActivity.content.finish();
                                finish();
                            }
                        }else {
                            Log.e(TAG,"Status:" + model.getStatus());
                        }
                    }
                });
    }

    /**
     * Left empty; setup happens in onCreate and initEvent.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * 权限检测
     */
    private void requestPermission() {
        // Each entry is checked on its own; request code 1 must match the case in
        // onRequestPermissionsResult.
        String[] permissions = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();//清空没有通过的权限

        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        // When everything is already granted, no dialog is shown.
        if (!mPermissionList.isEmpty()) {//申请权限

            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);

            ActivityCompat.requestPermissions(this, requestedPermissions, 1);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Walks the results in order. At the first denied permission that still has a
                // rationale, the for loop stops. A denied one with no rationale (never ask again)
                // clears mShowRequestPermission, and the loop continues.
                for (int i = 0; i < grantResults.length; i++) {

                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//权限没有通过
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);

                        if (showRequestPermission) {//表示用户授权时被拒绝
                            break;
                        } else {//权限拒绝，并且不再提醒（手动点击了拒绝授权）。
                            mShowRequestPermission = false;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode){
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    //压缩拍摄的照片后进入编辑页面
                    Bitmap bitmap = null;
                    try {
                        // The capture is scaled using the 480 and 800 bounds, saved under a new
                        // cache name and opened in the editor. The photo is added only when
                        // EDIT_PHOTO comes back.
                        bitmap = PhotoBitmapUtil.compressByResolution(this, imageUri, 480, 800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    String picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    PhotoBitmapUtil.saveBitmap2file(bitmap, picName);
                    Intent intent1 = new Intent(this, EditPhotoActivity.class);
                    intent1.putExtra("photoPath", picName);
                    startActivityForResult(intent1, EDIT_PHOTO);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK){
                    //选照片
                    ArrayList<String> imagePath = intent.getStringArrayListExtra("imagePath");
                    Log.e(TAG, imagePath.toString());
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // inSampleSize 2 halves each side when decoding, e.g. 4000×3000 decodes to
                    // 2000×1500, a quarter of the pixels.
                    options.inSampleSize = 2;//这个参数设置越大,图片越不清晰。为2表示宽高都为原来的二分之一，即图片大小为原来的大小的四分之一
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath.get(0), options);
                    Bitmap watermark = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                    PhotoBitmapUtil.saveBitmap2file(watermark, picName);
                    // The watermarked image is saved, then decoded again from the file, so the
                    // tile shows the saved copy.
                    bitmap.recycle();
                    bitmap = BitmapFactory.decodeFile(picName);
                    // The order matters. The bitmap fills the first empty visible tile, then the
                    // next hidden tile becomes the add slot, then the path is appended at the
                    // matching index.
                    setImageBitmap(bitmap);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            // No resultCode check here. The image is read back from imageUri, watermarked, shown
            // and saved.
            case PHOTO_CLIP:
                //拍照剪切照片
                Bitmap bitmap = null;
                picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e:" + e.getMessage());
                }
                bitmap = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                setImageBitmap(bitmap);
                PhotoBitmapUtil.saveBitmap2file(bitmap, picName);
                changeImageViewVisibility();
                photoPaths.add(picName);
                break;
            case EDIT_PHOTO:
                if (resultCode == RESULT_OK){

                    // The editor returns its output file path in "data". That file is decoded and
                    // watermarked, then deleted once the watermarked copy is saved under a new
                    // cache name.
                    Log.e(TAG, "" + intent.getStringExtra("data"));
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(intent.getStringExtra("data"));
                    Log.e(TAG, "" + bm.toString());
                    bm = PhotoBitmapUtil.createWatermark(this, bm, "智慧工地 " + waterTime);
                    setImageBitmap(bm);
                    PhotoBitmapUtil.deleteFolderFile(intent.getStringExtra("data"), true);
                    PhotoBitmapUtil.saveBitmap2file(bm, picName);
                    changeImageViewVisibility();

                    photoPaths.add(picName);
                }
                break;
            default:
                break;
        }
    }

    private void sendUpdateBroadcast(){
        // Local broadcast: only receivers in this process registered for this exact action string
        // get it.
        Intent updateIntent = new Intent("com.example.rfid.updata");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(updateIntent);
    }

    /**
     * Fills the first tile that is both empty and visible; does nothing if there is none.
     */
    private void setImageBitmap(Bitmap bitmap){
        for (int count = 0; count < photos.size(); count++){
            if (photos.get(count).getImageViewDrawable() == null && photos.get(count).getVisibility() == View.VISIBLE){
                photos.get(count).setImageBitmap(bitmap);
                break;
            }
        }
    }

    /**
     * Reveals the first hidden empty tile as the next add slot; when all nine are filled, none is
     * revealed.
     */
    private void changeImageViewVisibility(){
        for (int count = 0; count < photos.size(); count++){
            if (photos.get(count).getImageViewDrawable() == null && photos.get(count).getVisibility() == View.GONE){
                photos.get(count).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Sends the file at index pos as multipart field "file", named by the current time. Each call
     * shows the progress dialog, and each reply or error closes it.
     */
    public void upLoadPhoto(int pos) {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL)
                        +getResources().getString(R.string.fileUpload))
                .addFile("file",System.currentTimeMillis()+".jpg",new File(photoPaths.get(pos)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(InputAmendRFIDActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG,response);
                        FileUpLoadModel fileUpLoadModel = new Gson().fromJson(response,FileUpLoadModel.class);
                        if (fileUpLoadModel.getStatus() == 1){

                            // The running string and count are shared by all concurrent uploads;
                            // their callbacks add to them one at a time.
                            successPhoto += fileUpLoadModel.getResultData() + ",";
                            uploadCount++;
                            // Fires only when the last successful reply brings the count to the
                            // number of photos. A reply with another status is not counted: the
                            // user is told the submit failed and may submit again.
                            if (uploadCount == photoPaths.size()){
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                                return;
                            }

                        }else {
                            Log.e(TAG,"Status:"+fileUpLoadModel.getStatus());
                            Toast.makeText(InputAmendRFIDActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Created with the no-arg constructor while the activity is being built, so it uses the main
     * looper. SUCCESS starts the save request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    requestSaveRFIDState();
                    break;
                default:
                    break;
            }
        }
    };
}
