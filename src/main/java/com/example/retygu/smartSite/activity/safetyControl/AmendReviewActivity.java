/*
 * Records a re-inspection of a safety rectification: the user writes a description, picks pass or
 * fail, sets a penalty switch and attaches up to nine photos from the camera or a picker. Each
 * photo arrives through onActivityResult, gets a label and timestamp watermark, is saved as a JPEG
 * in a cache folder, and its path is appended to photoPaths. setImageBitmap and
 * changeImageViewVisibility then fill the first empty visible slot and reveal the next hidden one.
 * This keeps slot i showing photoPaths.get(i). Submitting uploads every path, and once all uploads
 * succeed a Handler message triggers the review post, which on success broadcasts an update and
 * closes the screen.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.retygu.smartSite.adapter.safetyControl.DialogTextListAdapter;
import com.example.retygu.smartSite.model.projectProgress.FileUpLoadModel;
import com.example.retygu.smartSite.model.safetyControl.AddReviewModel;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;
import com.example.retygu.smartSite.view.safetyControl.CustomTextListDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Both delete and zoom index photoPaths by slot position, so every change to photoPaths must also
 * refill the slots in the same order.
 */
public class AmendReviewActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.review_upload_photo_1)
    CustomButtonImageView uploadPhoto1;
    @BindView(R.id.review_upload_photo_2)
    CustomButtonImageView uploadPhoto2;
    @BindView(R.id.review_upload_photo_3)
    CustomButtonImageView uploadPhoto3;
    @BindView(R.id.review_upload_photo_4)
    CustomButtonImageView uploadPhoto4;
    @BindView(R.id.review_upload_photo_5)
    CustomButtonImageView uploadPhoto5;
    @BindView(R.id.review_upload_photo_6)
    CustomButtonImageView uploadPhoto6;
    @BindView(R.id.review_upload_photo_7)
    CustomButtonImageView uploadPhoto7;
    @BindView(R.id.review_upload_photo_8)
    CustomButtonImageView uploadPhoto8;
    @BindView(R.id.review_upload_photo_9)
    CustomButtonImageView uploadPhoto9;
    @BindView(R.id.review_des)
    EditText des;
    @BindView(R.id.review_status)
    TextView status;
    @BindView(R.id.review_punish)
    Switch punish;
    @BindView(R.id.review_submit)
    Button submit;
    @BindView(R.id.amend_review_des_count)
    TextView desCount;
    /**
     * The nine photo slots in layout order. Only filled slots plus one empty "add" slot are meant
     * to be visible at a time.
     */
    private ArrayList<CustomButtonImageView> photos;
    /**
     * Static fields, so the folder is resolved once per process. saveBitmap2file also checks free
     * space on this root.
     */
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    private static String picCachePath=SDCardRoot + "/SmartSite/imageCache/";
    private String securityId;
    private int projectId;
    private int userId;
    /**
     * The TAKE_PHOTO, CHOOSE_PHOTO, PHOTO_CLIP and EDIT_PHOTO request codes are routed in
     * onActivityResult. SUCCESS is the Handler message sent after the last upload.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int REQ_CODE = 3;
    private static final int RESULT_CODE = 4;
    private static final int SUCCESS = 5;
    private static final int PHOTO_CLIP = 6;
    private static final int EDIT_PHOTO = 9;
    private ArrayList<String> photoPaths;//上传之前储存图片
    /**
     * Reset on each submit and compared with photoPaths.size() to detect that every upload has
     * finished successfully.
     */
    private int uploadCount;//上传成功的图片数量
    private int id;//整改ID
    /**
     * Built as "a,b," by the upload callbacks; requestReviewInfo strips the trailing comma before
     * sending.
     */
    private String successPhoto = "";//上传成功的图片地址
    private String[] requestedPermissions;
    /**
     * Set just before posting: 1 when the punish switch is on, otherwise 0.
     */
    private int flag;//惩罚标志位
    /**
     * Shared between launching the camera or crop intent and reading its result, so only one
     * capture can be in flight at a time.
     */
    private Uri imageUri;
    private String picName;
    /**
     * Formatted once in onCreate as "yyyy.MM.dd HH:mm", so every photo added in this session
     * carries the time the screen was opened.
     */
    private String waterTime;//图片水印时间
    private boolean mShowRequestPermission = true;
    /**
     * Sent as "status". The default 4 matches the pass choice, so a user who never opens the
     * picker submits a pass.
     */
    private int statusCode=4;//复查状态码
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amend_record_review_layout);
        ButterKnife.bind(this);
        title.setText("整改复查");
        photos = new ArrayList<>();
        Intent intent = getIntent();
        // securityId is null and id is -1 when the caller omits the extras. Both are posted
        // unchanged as securityId and rectifyId.
        securityId = intent.getStringExtra("securityId");
        id = intent.getIntExtra("id", -1);
        Log.e(TAG, "ID:" + id);
        photos.add(uploadPhoto1);
        photos.add(uploadPhoto2);
        photos.add(uploadPhoto3);
        photos.add(uploadPhoto4);
        photos.add(uploadPhoto5);
        photos.add(uploadPhoto6);
        photos.add(uploadPhoto7);
        photos.add(uploadPhoto8);
        photos.add(uploadPhoto9);
        photoPaths = new ArrayList<>();
        // Both values fall back to -1 when not stored, and -1 is then posted as the user and
        // project.
        SharedPreferences userInfo=getSharedPreferences("userInfo",MODE_PRIVATE);
        userId=userInfo.getInt("userId",-1);
        projectId=userInfo.getInt("projectId",-1);
        SimpleDateFormat formatWaterTime=new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime=formatWaterTime.format(new Date(System.currentTimeMillis()));
        // Listeners are registered whatever the permission answer turns out to be; a denial only
        // surfaces when the camera or storage is used.
        requestPermission();
        initEvent();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
    /*初始化事件*/
    private void initEvent() {
        // Only the counter label is updated, e.g. 12 typed characters show "12/500".
        des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = s.length();
                desCount.setText(num + "/500");

            }
        });
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns an index into this list, so the order of the two entries
                // decides which choice maps to which code.
                final ArrayList<String> typeList = new ArrayList<>();
                typeList.add("合格");
                typeList.add("不合格");
                final CustomTextListDialog dialog = new CustomTextListDialog(AmendReviewActivity.this, typeList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("复查状态选择");
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTextListAdapter adapter = (DialogTextListAdapter) dialog.getAdapter();
                        // getChecked is the selected row of the dialog's adapter, used directly as
                        // an index into typeList.
                        int checked = adapter.getChecked();
                        status.setText(typeList.get(checked));
                        // Pass maps to code 4 and fail to code 3. Any other text would keep the
                        // previous statusCode.
                        if("合格".equals(typeList.get(checked)))
                        {
                            statusCode=4;
                            status.setText(typeList.get(checked));
                        }
                        else if("不合格".equals(typeList.get(checked)))
                        {
                            statusCode=3;
                            status.setText(typeList.get(checked));
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // finalCount captures the slot index, so each listener knows which photoPaths entry it
        // belongs to.
        for (int index = 0; index < photos.size(); index++) {
            final int finalCount = index;
            photos.get(finalCount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty slot opens the camera-or-album chooser; a filled slot opens the
                    // full-screen viewer instead.
                    if (photos.get(finalCount).getImageViewDrawable() == null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(AmendReviewActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        dialog.setItems(new String[]{getResources().getString(R.string.camera), getResources().getString(R.string.album)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // 创建File对象，用于存储拍照后的照片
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
                                        // 启动相机程序
                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        // The result is handled in the TAKE_PHOTO branch, which
                                        // reads the image back through imageUri.
                                        startActivityForResult(intent, TAKE_PHOTO);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        // SelectLocationPhotoActivity returns an "imagePath" list;
                                        // the CHOOSE_PHOTO branch uses only its first entry.
                                        Intent selectPhotoIntent = new Intent(AmendReviewActivity.this, SelectLocationPhotoActivity.class);
                                        startActivityForResult(selectPhotoIntent, CHOOSE_PHOTO);
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        //查看图片
                        Intent intent = new Intent(AmendReviewActivity.this, ZoomImageViewActivity.class);
                        // Relies on slot index equalling the photoPaths index.
                        intent.putExtra("photoPath", photoPaths.get(finalCount));
                        startActivity(intent);
                    }
                    // The delete handler is attached only when the slot itself is tapped, and it
                    // is replaced on every tap.
                    photos.get(finalCount).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(AmendReviewActivity.this);
                            dialog.setMessage(getResources().getString(R.string.delete_photo_tip));
                            dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After removing the path, all slots are cleared and hidden,
                                    // then rebuilt from photoPaths plus one empty slot. For
                                    // example, deleting slot 1 of three photos leaves two paths:
                                    // slots 0 and 1 show them, slot 2 becomes the empty add slot
                                    // and slots 3 to 8 stay hidden.
                                    photoPaths.remove(finalCount);
                                    for (int index = 0; index < photos.size(); index++) {
                                        photos.get(index).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(index).setVisibility(View.GONE);
                                    }
                                    // The bound is size()+1 to include the trailing add slot.
                                    // After a removal size() is at most 8, so the index never
                                    // passes slot 8.
                                    for (int index = 0; index < photoPaths.size() + 1; index++) {
                                        photos.get(index).setVisibility(View.VISIBLE);
                                        if (photoPaths.size() != index) {
                                            Bitmap bitmap = BitmapFactory.decodeFile(photoPaths.get(index));
                                            photos.get(index).setImageBitmap(bitmap);
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            });
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one photo is required before anything is uploaded.
                if (photoPaths.size()==0)
                {
                    Toast.makeText(getApplicationContext(),"请至少选择一张照片",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // All uploads start at once. The review is posted only when uploadCount
                    // reaches photoPaths.size(), so if any upload fails the review is not sent.
                    // Submit stays disabled until a failure enables it again.
                    submit.setEnabled(false);
                    // Counters are reset before starting the parallel uploads, so a second submit
                    // after a failure counts from zero again.
                    uploadCount=0;
                    successPhoto = "";
                    for (int index=0;index<photoPaths.size();index++)
                    {
                        // Each upload reads its own path by index; completion order is not
                        // guaranteed.
                        upLoadPhoto(index);
                    }
                }
            }
        });
    }
    /*发送广播*/
    private void sendUpdateBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers in this app registered for this
        // action string receive it.
        Intent intent = new Intent("com.example.safety.updata");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }
    /*请求网络添加整改复查*/
    private void requestReviewInfo() {
        // Turns "a,b," into "a,b". Reached only after every upload succeeded, so successPhoto is
        // non-empty here.
        if (photoPaths.size()>0)
        {
            // 去掉末尾的逗号
            successPhoto=successPhoto.substring(0,successPhoto.length()-1);
        }
        if (punish.isChecked()) {
            flag = 1;
        } else {
            flag = 0;
        }
        Log.e(TAG,successPhoto);
        // The progress dialog is closed in both callbacks below.
        showDialog();
        // The endpoint is the base requestURL string resource joined with the saveSecurityReview
        // path. All values are sent as form parameters.
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.saveSecurityReview))
                .addParams("projectId", projectId + "")
                .addParams("status", String.valueOf(statusCode))
                .addParams("flag", String.valueOf(flag))
                .addParams("content", des.getText().toString().trim())
                .addParams("photos", successPhoto)
                .addParams("securityId",securityId)
                .addParams("userId",String.valueOf(userId))
                .addParams("rectifyId",String.valueOf(id))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
                Toast.makeText(AmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                // A failure keeps the screen and its input open, so the user can submit again.
                submit.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                // The response JSON is parsed into AddReviewModel, where status 1 means the review
                // was saved.
                AddReviewModel addReviewModel = new Gson().fromJson(response, AddReviewModel.class);
                if (addReviewModel.getStatus() == 1) {
                    Toast.makeText(AmendReviewActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    // The caller gets RESULT_OK, listening screens are told to refresh, and this
                    // screen closes.
                    setResult(RESULT_OK);
                    sendUpdateBroadcast();
                    finish();
                } else {
                    Log.e(TAG, "Status:" + addReviewModel.getStatus());
                    Toast.makeText(AmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    submit.setEnabled(true);
                }
            }

        });
    }
    /*手动申请权限 6.0之后的版本 手机操作系统需要用户手动授予相应权限 否则应用将不能使用*/
    private void requestPermission() {
        // Only the permissions not yet granted are requested, all together under request code 1.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.CAMERA};
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty()) {// 有未授予的权限时申请
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, requestedPermissions, 1);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // For each denied permission, a false shouldShowRequestPermissionRationale means
                // the user chose not to be asked again. In that case mShowRequestPermission is
                // cleared, while a true result stops the scan.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            break;
                        }
                        mShowRequestPermission = false;
                    }
                }
                break;
        }
    }
    /**
     * Launches the system crop activity on uri with a 2:3 aspect ratio and a 600x900 output. Its
     * result is read in the PHOTO_CLIP branch through imageUri.
     */
    public void startPhotoZoom(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 900);
        // Android 7.0及以上需授予URI读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
            imageUri = uri;
        } else {
            imageUri = Uri.parse("file://" + picCachePath + System.currentTimeMillis() + "/.jpg");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_CLIP);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CHOOSE_PHOTO and EDIT_PHOTO add a photo directly. TAKE_PHOTO only prepares a file and
        // hands it to the editor, whose EDIT_PHOTO result adds it.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap=null;
                    try {
                        // The captured image is scaled down using 480 and 800 as the target size.
                        // If the file cannot be opened, bitmap stays null and saveBitmap2file
                        // writes nothing, but the editor is still launched.
                        bitmap= PhotoBitmapUtil.compressByResolution(this, imageUri, 480,800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The file name is the MD5 of the current time in milliseconds plus ".jpg", so
                    // names differ for captures made in different milliseconds. This local picName
                    // hides the field.
                    String picName = picCachePath + (new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg");
                    saveBitmap2file(bitmap, picName);
                    Intent intent=new Intent(AmendReviewActivity.this,EditPhotoActivity.class);
                    intent.putExtra("photoPath",picName);
                    startActivityForResult(intent,EDIT_PHOTO);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> image = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG, image.toString());
                    picName = picCachePath + (new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg");
                    Bitmap bitmap1=null;
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inJustDecodeBounds=false;
                    // Halves width and height, e.g. 4000x3000 becomes 2000x1500, using a quarter
                    // of the memory.
                    options.inSampleSize=2;//宽高都自动缩小为原来的一半
                    bitmap1=BitmapFactory.decodeFile(image.get(0),options);
                    // This branch uses this class's own createWatermark, while the other branches
                    // use PhotoBitmapUtil's.
                    Bitmap bm1 = createWatermark(this, bitmap1, "智慧工地" + ' '+waterTime);
                    saveBitmap2file(bm1, picName);
                    // The source is recycled once the watermarked copy exists; the copy is then
                    // saved and re-decoded from disk, so the slot shows what will be uploaded.
                    bitmap1.recycle();
                    Bitmap newBitmap=null;
                    newBitmap=BitmapFactory.decodeFile(picName);
                    // The order is fill slot, reveal next slot, then append the path, which keeps
                    // slot i aligned with photoPaths.get(i).
                    setImageBitmap(newBitmap);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            case PHOTO_CLIP:
                // Unlike the other branches, this one does not check resultCode; it decodes
                // whatever imageUri points to.
                Bitmap bitmap = null;
                picName = picCachePath + (new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg");
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e:" + e.getMessage());
                }
                Bitmap bm = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地" + ' '+waterTime);
                setImageBitmap(bm);
                saveBitmap2file(bm, picName);
                changeImageViewVisibility();
                photoPaths.add(picName);
                break;
            case EDIT_PHOTO:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, data.getStringExtra("data") + "");
                    //返回数据【照片】
                    picName = picCachePath + (new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg");
                    // EditPhotoActivity returns the edited file path in "data". It is decoded and
                    // watermarked before that path is handed to deleteFolderFile, and the
                    // watermarked copy is saved under a new name.
                    Bitmap bm2 = BitmapFactory.decodeFile((data.getStringExtra("data")));
                    Log.e(TAG,""+bm2.toString());
                    Bitmap bm1=PhotoBitmapUtil.createWatermark(this,bm2,"智慧工地" + ' '+waterTime);
                    setImageBitmap(bm1);
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"), true);
                    saveBitmap2file(bm1, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            default:
                break;
        }
    }
    // 显示获取到的图片
    private void setImageBitmap(Bitmap image) {
        for (int index = 0; index < photos.size(); index++) {
            if (photos.get(index).getImageViewDrawable() == null && photos.get(index).getVisibility() == View.VISIBLE) {
                photos.get(index).setImageBitmap(image);
                break;
            }
        }
    }
    //设置ImageView的Visibility
    private void changeImageViewVisibility() {
        for (int index = 0; index < photos.size(); index++) {
            if (photos.get(index).getImageViewDrawable() == null && photos.get(index).getVisibility() == View.GONE) {
                photos.get(index).setVisibility(View.VISIBLE);
                break;
            }
        }
    }
    /*保存压缩后的图片到本地*/
    public static boolean saveBitmap2file(Bitmap bmp, String fileName) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;//压缩质量80
        OutputStream stream = null;
        try {
            // 没有图片、存储卡未挂载或剩余空间不足时不保存
            if (bmp == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || SDCardRoot.getFreeSpace() < 10000) {
                return false;
            }
            File cacheImageF = new File(fileName);
            cacheImageF.getParentFile().mkdirs();//创建父级目录
            stream = new FileOutputStream(fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return bmp.compress(format, quality, stream);
    }
    /***
     * 图片的水印添加
     *
     * @param context
     * @param src
     * @param watermark
     * @return
     */
    public static Bitmap createWatermark(Context context, Bitmap src, String watermark) {
        if (TextUtils.isEmpty(watermark)) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(src, 0, 0, null);// 在 0，0坐标开始画入src
        if (!TextUtils.isEmpty(watermark)) {
            Paint mPaint = new Paint();
            // 加入文字
            Rect targetRect = new Rect();
            // The text size is a fixed 20 pixels whatever the image size, so the label looks
            // smaller on larger photos.
            mPaint.setTextSize(20);
            mPaint.setShadowLayer(0.5f, 0, 1.0f, Color.BLACK);// 设置文字阴影
            mPaint.setAntiAlias(true);
            mPaint.getTextBounds(watermark, 0, watermark.length(), targetRect);
            mPaint.setColor(Color.WHITE);
            // 水印的位置坐标
            float x = w - targetRect.width() - 30;
            float y = h - targetRect.height();
            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.water_mark_background));
            paint.setAntiAlias(true);
            RectF r = new RectF(x - 10, y - 15 - 10, x + targetRect.width() + 10, y + targetRect.height() - 10);
            cv.drawRoundRect(r, 5, 5, paint);
            Log.e("draw", "textX:"+x+"textY："+y+" textX+textBounds.width():"+x+targetRect.width()+"textY+ textBounds.height():"+y+targetRect.height());
            cv.drawText(watermark, x, y, mPaint);
        }
        cv.save(Canvas.ALL_SAVE_FLAG);// 保存
        cv.restore();// 恢复
        return newb;
    }
    /*上传图片*/
    public void upLoadPhoto(final int pos) {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.fileUpload))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(photoPaths.get(pos)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        submit.setEnabled(true);
                        Toast.makeText(AmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        FileUpLoadModel fileUpLoadModel = new Gson().fromJson(response, FileUpLoadModel.class);
                        if (fileUpLoadModel.getStatus() == 1) {
                            // Server paths are appended in completion order, which may differ from
                            // slot order.
                            successPhoto = successPhoto + fileUpLoadModel.getResultData() + ",";
                            uploadCount++;
                            // Only the upload that brings the count to photoPaths.size() posts
                            // SUCCESS, so the review is sent once and only after all uploads
                            // succeed.
                            if (uploadCount == photoPaths.size()) {
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }
                        } else {
                            Log.e(TAG, "Status:" + fileUpLoadModel.getStatus());
                            submit.setEnabled(true);
                            Toast.makeText(AmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * The Handler is created with the activity on the main thread, so requestReviewInfo runs there
     * when SUCCESS arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    requestReviewInfo();
                    break;
            }
        }
    };
}
