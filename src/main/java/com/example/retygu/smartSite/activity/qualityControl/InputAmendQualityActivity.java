/*
 * Collects rectification photos for one quality record, uploads each one, and then posts the
 * record's new state with the uploaded photo references. There are nine CustomButtonImageView
 * slots, filled front to back. Tapping an empty slot starts the camera or a picker.
 * onActivityResult writes a watermarked JPEG under picCachePath, shows it in the first visible
 * empty slot, reveals the next hidden slot and appends the path to photoPaths, so list index and
 * slot index stay paired. On submit, one upload starts per path. Each success appends to
 * successPhoto and raises uploadCount. When the count reaches the number of paths, a handler
 * message triggers requestSaveQualityState, which broadcasts an update and closes this screen and
 * two detail screens.
 */
package com.example.retygu.smartSite.activity.qualityControl;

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
import com.example.retygu.smartSite.model.qualityControl.SaveQualityStateModel;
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

public class InputAmendQualityActivity extends BaseActivity {

    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    /**
     * Cache directory under the external storage root that holds every watermarked copy; file
     * names come from getMD5 of the current millisecond time plus ".jpg".
     */
    private static String picCachePath = SDCardRoot + "/SmartSite/imageCache/";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int TAKE_PHOTO = 1; //相机
    private static final int CHOOSE_PHOTO = 2; //相册
    private static final int PHOTO_CLIP = 6;
    private static final int EDIT_PHOTO = 9;
    /**
     * Not an activity request code; it is the Message.what value that the handler turns into
     * requestSaveQualityState.
     */
    private static final int SUCCESS=5;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.input_amend_quality_status)
    Switch inputAmendQualityStatus;
    @BindView(R.id.input_amend_quality_submit)
    Button inputAmendQualitySubmit;
    @BindView(R.id.input_amend_quality_upload_photo_1)
    CustomButtonImageView photo1;
    @BindView(R.id.input_amend_quality_upload_photo_2)
    CustomButtonImageView photo2;
    @BindView(R.id.input_amend_quality_upload_photo_3)
    CustomButtonImageView photo3;
    @BindView(R.id.input_amend_quality_upload_photo_4)
    CustomButtonImageView photo4;
    @BindView(R.id.input_amend_quality_upload_photo_5)
    CustomButtonImageView photo5;
    @BindView(R.id.input_amend_quality_upload_photo_6)
    CustomButtonImageView photo6;
    @BindView(R.id.input_amend_quality_upload_photo_7)
    CustomButtonImageView photo7;
    @BindView(R.id.input_amend_quality_upload_photo_8)
    CustomButtonImageView photo8;
    @BindView(R.id.input_amend_quality_upload_photo_9)
    CustomButtonImageView photo9;
    @BindView(R.id.input_amend_quality_upload_photo) //装拍照控件的RelativeLayout
            RelativeLayout photoRl;
    /**
     * Kept in a field because the camera result arrives in a separate onActivityResult call, where
     * TAKE_PHOTO and PHOTO_CLIP read this Uri back.
     */
    private Uri imageUri; //相机拍摄照片的Uri
    /**
     * Index i holds the file shown in photos slot i, because slots are filled in order and
     * deletion redraws them from this list.
     */
    private ArrayList<String> photoPaths; //存放添加照片
    private ArrayList<CustomButtonImageView> photos; //控件
    private int userId;
    private int projectId;
    private String qualityId;
    /**
     * Assigned only when at least one permission is still ungranted.
     */
    private String[] requestedPermissions;
    /**
     * Set to false when a denied permission returns no rationale from
     * shouldShowRequestPermissionRationale.
     */
    private boolean mShowRequestPermission = true;
    /**
     * Number of successful uploads in the current submit; reset to zero before each new batch.
     */
    private int uploadCount;
    /**
     * Server results joined with a trailing comma, for example "x,y," after two uploads returning
     * "x" and "y".
     */
    private String successPhoto = "";
    private String picName;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * requestSaveQualityState runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    requestSaveQualityState();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fixed once in onCreate in yyyy.MM.dd HH:mm form, so every photo added during one visit
     * carries the same watermark time.
     */
    private String waterTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_amend_quality_layout);
        ButterKnife.bind(this);
        title.setText("整改记录录入");
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // -1 is the fallback when nothing is stored; it is still sent to the server as "-1".
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        qualityId = getIntent().getStringExtra("qualityId");
        photoPaths = new ArrayList<>();
        photos = new ArrayList<>();
        SimpleDateFormat formatWaterTime = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime = formatWaterTime.format(new Date(System.currentTimeMillis()));
        // The order of this list sets the fill order for setImageBitmap and
        // changeImageViewVisibility.
        photos.add(photo1);
        photos.add(photo2);
        photos.add(photo3);
        photos.add(photo4);
        photos.add(photo5);
        photos.add(photo6);
        photos.add(photo7);
        photos.add(photo8);
        photos.add(photo9);
        // The permission request does not block: initEvent runs right away, whatever the user
        // answers.
        requestPermission();
        initEvent();
    }

    /**
     * 注册事件
     */
    private void initEvent() {
        // Submit requires the switch to be on and at least one photo. Resetting uploadCount and
        // successPhoto first keeps a retry from appending to the results of an earlier attempt.
        inputAmendQualitySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, photoPaths.toString());
                Log.e(TAG, "successPhoto:" + successPhoto);
                if (inputAmendQualityStatus.isChecked()) {
                    if (photoPaths.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                    } else {
                        uploadCount = 0;
                        successPhoto = "";
                        // All uploads are started at once, so the order of entries in successPhoto
                        // follows the order in which responses arrive, not the slot order.
                        for (int i = 0; i < photoPaths.size(); i++) {
                            upLoadPhoto(i);
                        }
                    }
                } else {
                    Toast.makeText(InputAmendQualityActivity.this, "请选择整改", Toast.LENGTH_SHORT).show();
                }
            }
        });
        for (int index = 0; index < photos.size(); index++) {
            // Copied into a final local so the anonymous listeners can capture the slot index.
            final int finalCount = index;
            photos.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty drawable means the slot is the placeholder, so a source is offered.
                    // A filled slot opens the zoom view for the matching path in photoPaths.
                    if (photos.get(finalCount).getImageViewDrawable() == null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InputAmendQualityActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        dialog.setItems(new String[]{getResources().getString(R.string.camera), getResources().getString(R.string.album)}, new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // The camera always writes to the same image.jpg in the
                                        // external cache dir. Deleting it first keeps a stale
                                        // picture from being read if the capture fails.
                                        File outputImage = new File(activity.getExternalCacheDir(), "image.jpg");
                                        if (outputImage.exists()) {
                                            outputImage.delete();
                                        }
                                        try {
                                            outputImage.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Android 7.0（24）及以上通过FileProvider生成Uri
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            imageUri = FileProvider.getUriForFile(activity,
                                                    "com.example.retygu.fileprovider", outputImage);
                                        } else {
                                            imageUri = Uri.fromFile(outputImage);
                                        }
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(intent, TAKE_PHOTO);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        // The picker returns a list under "imagePath";
                                        // CHOOSE_PHOTO uses only its first entry.
                                        Intent selectPhotoIntent = new Intent(InputAmendQualityActivity.this, SelectLocationPhotoActivity.class);
                                        startActivityForResult(selectPhotoIntent, CHOOSE_PHOTO);
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(InputAmendQualityActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", photoPaths.get(finalCount));
                        startActivity(intent);
                    }
                    // The delete handler for this slot is attached when the slot is tapped, inside
                    // the same click handler.
                    photos.get(finalCount).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(InputAmendQualityActivity.this);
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
                                    // After removing the path, all slots are cleared to the camera
                                    // icon and hidden. Then photoPaths.size()+1 slots are shown
                                    // again: the first ones are decoded from their files and the
                                    // last is the empty placeholder. Example: with 3 photos,
                                    // deleting slot 1 leaves 2 paths, fills slots 0 and 1, leaves
                                    // slot 2 empty and keeps slots 3 to 8 hidden.
                                    photoPaths.remove(finalCount);
                                    for (int index = 0; index < photos.size(); index++) {
                                        photos.get(index).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(index).setVisibility(View.GONE);
                                    }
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
    }

    /**
     * 保存整改状态
     */
    private void requestSaveQualityState() {
        showDialog();
        // Sends projectId, qualityId, userId, a fixed status of "2" and the joined successPhoto
        // string. A null qualityId goes through String.valueOf(Object) and is sent as "null".
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.saveQualityState))
                .addParams("projectId", projectId + "")
                .addParams("qualityId", String.valueOf(qualityId))
                .addParams("userId", userId + "")
                .addParams("status", "2")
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
                        SaveQualityStateModel model = new Gson().fromJson(response, SaveQualityStateModel.class);
                        // Only status 1 counts as success. Any other status is only logged, and
                        // the screen stays open with its photos.
                        if (model.getStatus() == 1) {
                            sendUpdateBroadcast();
                            Toast.makeText(InputAmendQualityActivity.this, "整改成功", Toast.LENGTH_SHORT).show();
                            // The detail screens expose static content references; finishing them
                            // when they are set closes those screens as well.
                            if (QualityHiddenTroubleDetailActivity.content != null) {
                                QualityHiddenTroubleDetailActivity.content.finish();
                            }
                            if (QualityHiddenTroubleRectifyDetailActivity.content != null) {
                                QualityHiddenTroubleRectifyDetailActivity.content.finish();
                            }
                            InputAmendQualityActivity.this.finish();
                        } else {
                            Log.e(TAG, "Status:" + model.getStatus());
                        }
                    }
                });
    }

    private void sendUpdateBroadcast() {
        // Delivered only to receivers registered with LocalBroadcastManager for this action string
        // inside the app.
        Intent intent = new Intent("com.example.quality.updata");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                .getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Left empty: setup happens in onCreate and initEvent instead of these BaseActivity hooks.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    private void requestPermission() {
        // The read and write storage permissions each appear twice, so when missing they are
        // requested twice in the same array.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,

        };

        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();

        // Only permissions not yet granted are collected, so nothing is requested when everything
        // is already granted.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty()) {//有未授予的权限时申请
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            // Request code 1 is the value that onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, requestedPermissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Stops at the first denied permission that still has a rationale to show. Denied
                // permissions without a rationale before that point set mShowRequestPermission to
                // false.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            break;
                        } else {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The camera photo is compressed using the 480 and 800 bounds and saved under a new
            // cache name, then sent to EditPhotoActivity. It reaches a slot only when EDIT_PHOTO
            // returns. If opening the Uri fails, bitmap stays null and is still passed on.
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = PhotoBitmapUtil.compressByResolution(this, imageUri, 480, 800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    String photoPath = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    PhotoBitmapUtil.saveBitmap2file(bitmap, photoPath);

                    Intent intent = new Intent(this, EditPhotoActivity.class);
                    intent.putExtra("photoPath", photoPath);
                    startActivityForResult(intent, EDIT_PHOTO);
                }
                break;
            case CHOOSE_PHOTO: {
                if (resultCode == RESULT_OK) {
                    // Only the first selected path is used.
                    ArrayList<String> imagePath = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG, imagePath.toString());
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // inSampleSize 2 halves each dimension and keeps a quarter of the pixels, for
                    // example 4000x3000 decodes to 2000x1500.
                    options.inSampleSize = 2;
                    Bitmap bm = BitmapFactory.decodeFile(imagePath.get(0), options);
                    Bitmap newBitmap = PhotoBitmapUtil.createWatermark(this, bm, "智慧工地 " + waterTime);
                    PhotoBitmapUtil.saveBitmap2file(newBitmap, picName);
                    // The source bitmap is recycled only after the watermarked copy is saved,
                    // since that copy is all that is used afterwards.
                    bm.recycle();
                    // Decoding the saved file back means the slot shows exactly what will be
                    // uploaded.
                    Bitmap cacheBitmap = BitmapFactory.decodeFile(picName);
                    // Fill the placeholder, then reveal the next hidden slot, then append the
                    // path; this order keeps photoPaths aligned with the slots.
                    setImageBitmap(cacheBitmap);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
            }
            break;
            case PHOTO_CLIP: //裁剪
                Bitmap bitmap = null; //定义一个bitmap用来接收图片
                // Decodes the image behind imageUri, watermarks it, shows it and saves it under a
                // fresh cache name.
                picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                try {//getContentResolver().openInputStream(imageUri)此方法主要是为URI提供一个输入流-->解析成位图
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e:" + e.getMessage());
                }
                Bitmap newBitmap = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                setImageBitmap(newBitmap);
                PhotoBitmapUtil.saveBitmap2file(newBitmap, picName);
                changeImageViewVisibility();
                photoPaths.add(picName);
                break;
            case EDIT_PHOTO:
                // EditPhotoActivity returns the edited file path in the "data" extra. That file is
                // decoded and watermarked, then deleted once the watermarked copy is under way.
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "" + data.getStringExtra("data"));
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    // bitmap and newBitmap are the locals declared in the PHOTO_CLIP case, because
                    // all cases of a switch share one scope.
                    bitmap = BitmapFactory.decodeFile(data.getStringExtra("data"));
                    Log.e(TAG, "" + bitmap.toString());
                    newBitmap = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                    setImageBitmap(newBitmap);
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"), true);
                    PhotoBitmapUtil.saveBitmap2file(newBitmap, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置图片
     */
    private void setImageBitmap(Bitmap bitmap) {
        // The only slot that is both visible and empty is the trailing placeholder. When all nine
        // slots hold photos, no slot matches and the bitmap is not shown.
        for (int index = 0; index < photos.size(); index++) {
            if (photos.get(index).getImageViewDrawable() == null && photos.get(index).getVisibility() == View.VISIBLE) {
                photos.get(index).setImageBitmap(bitmap);
                break;
            }
        }
    }

    /**
     * 改变ImageView的Visibility
     */
    private void changeImageViewVisibility() {
        // Reveals the first hidden empty slot as the next placeholder; once all nine slots are in
        // use, none is left to reveal.
        for (int index = 0; index < photos.size(); index++) {
            if (photos.get(index).getImageViewDrawable() == null && photos.get(index).getVisibility() == View.GONE) {
                photos.get(index).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * 上传照片
     */
    public void upLoadPhoto(int index) {
        showDialog();
        // Each file is posted as the multipart part "file" with a millisecond-based name. The
        // server's resultData is what gets joined into successPhoto.
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.fileUpload))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(photoPaths.get(index)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(InputAmendQualityActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        FileUpLoadModel fileUpLoadModel = new Gson().fromJson(response, FileUpLoadModel.class);
                        if (fileUpLoadModel.getStatus() == 1) {
                            successPhoto = successPhoto + fileUpLoadModel.getResultData() + ",";
                            uploadCount++;
                            // The save fires only when every upload in this batch has succeeded.
                            // One failure keeps uploadCount below the target for good, so the user
                            // must submit again, which restarts all uploads.
                            if (uploadCount == photoPaths.size()) {
                                // Goes through the handler, whose SUCCESS case calls
                                // requestSaveQualityState.
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }
                        } else {
                            Log.e(TAG, "Status:" + fileUpLoadModel.getStatus());
                            Toast.makeText(InputAmendQualityActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
