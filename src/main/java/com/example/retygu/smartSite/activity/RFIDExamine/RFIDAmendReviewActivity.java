/*
 * Records a rectification review. The user sets a pass or fail status, an optional punish switch,
 * a description of up to 500 characters counted as they type, and up to nine photos, then submits.
 * Each photo comes from the camera, through a resize and an edit screen, or from an album picker.
 * It is watermarked with a label and this screen's opening time, saved as a JPEG in the image
 * cache folder, shown in the next free slot, and its path is appended to photoPaths. Submitting
 * uploads every path at once and joins the returned server paths; after the last upload succeeds,
 * a handler message triggers the review post, whose success returns RESULT_OK, broadcasts an
 * update and finishes.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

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
import com.example.retygu.smartSite.model.projectProgress.ProjectIncreaseProgressModel;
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

public class RFIDAmendReviewActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult to tell the camera,
     * album picker, crop and edit results apart.
     */
    private static final int TAKE_PHOTO = 0x000001;
    private static final int CHOOSE_PHOTO = 0x000002;
    private static final int REQ_CODE = 0x000003;
    private static final int RESULT_CODE = 0x000004;
    /**
     * The what value of the handler message meaning every photo upload succeeded; handleMessage
     * then sends the review.
     */
    private static final int SUCCESS = 0x000005;

    /**
     * Request code for EditPhotoActivity, the second step of the camera path, after the resized
     * shot has been saved.
     */
    private static final int EDIT_PHOTO = 0x000009;
    /**
     * userId is read from preferences and sent with the review. id comes from the launching
     * intent's "id" extra, is sent as rectifyId, and is -1 when absent.
     */
    private int userId, projectId, id;
    @BindView(R.id.title)
    TextView title;
    /**
     * Where the camera writes its shot. It is set before each camera launch and read back when the
     * result arrives, and the crop path reuses it.
     */
    private Uri imageUri;
    /**
     * The nine slot views in screen order, filled in onCreate.
     */
    private ArrayList<CustomButtonImageView> photos;
    /**
     * Local files of the added photos. Index i is the file shown in slot i; the zoom view and the
     * delete handler rely on that.
     */
    private ArrayList<String> photoPaths;
    /**
     * Path of the photo being saved, given a fresh MD5-of-time name each time a result arrives.
     */
    private String picName;
    /**
     * Formatted once in onCreate as yyyy.MM.dd HH:mm, so every watermark added on this screen
     * shows the time it was opened.
     */
    private String waterTime;
    @BindView(R.id.review_punish)
    Switch punish;
    @BindView(R.id.review_status)
    TextView status;
    @BindView(R.id.review_des)
    EditText des;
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
    @BindView(R.id.review_submit)
    Button submit;
    @BindView(R.id.amend_review_des_count)
    TextView desCount;
    /**
     * Taken from the "securityId" extra and sent as checkId.
     */
    private String checkId;

    /**
     * Server paths of uploaded photos, each followed by a comma; requestReviewInfo drops the final
     * comma.
     */
    private String successPhoto = "";
    /**
     * Number of successful uploads in the current submit round.
     */
    private int uploadCount;
    private boolean mShowRequestPermission = true;//用户是否禁止权限

    private static final int PHOTO_CLIP = 0x000006;

    /**
     * Root of the cache folder, and the volume checked for free space in saveBitmap2file.
     */
    private static File SDCardRoot = Environment.getExternalStorageDirectory();

    /**
     * Folder that every saved photo is written to; saveBitmap2file creates it on first use.
     */
    private static String picCachePath = SDCardRoot + "/SmartSite/imageCache/";
    //存储权限申请
    private String[] requestedPermissions;
    /**
     * Review status sent to the server: 4 for pass, which is also the value before the user picks,
     * and 3 for fail.
     */
    private int statusCode = 4;
    /**
     * 1 when the punish switch is on, 0 otherwise; set just before the review post.
     */
    private int flag;

    /**
     * Binds the views before anything touches them and fills the slot list in screen order, so
     * slot index i matches photoPaths index i. It then reads the ids, asks for any missing
     * permissions and wires the listeners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amend_record_review_layout);
        ButterKnife.bind(this);
        title.setText("整改复查");
        photos = new ArrayList<>();
        Intent intent = getIntent();
        checkId = intent.getStringExtra("securityId");
        id = intent.getIntExtra("id", -1);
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
        // Both ids fall back to -1 when the preferences hold no value.
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime = format.format(new Date(System.currentTimeMillis()));
        requestPermission();
        initEvent();
    }

    /**
     * Wires the description counter, the status picker, each photo slot and the submit button. It
     * runs after onCreate has filled the slot list, because the slot loop walks that list.
     */
    private void initEvent() {
        des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shown as length/500; for example, 37 typed characters give 37/500.
                int num = s.length();
                desCount.setText(num + "/500");
            }
        });

        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is pass and index 1 is fail; the dialog adapter's checked index picks
                // from this list.
                final ArrayList<String> typeList = new ArrayList<>();
                typeList.add("合格");
                typeList.add("不合格");
                final CustomTextListDialog dialog = new CustomTextListDialog(RFIDAmendReviewActivity.this, typeList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("复查状态选择");
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogTextListAdapter adapter = (DialogTextListAdapter) dialog.getAdapter();
                        int checked = adapter.getChecked();
                        status.setText(typeList.get(checked));
                        // Picking 合格 maps to 4 and 不合格 to 3, the codes that requestReviewInfo
                        // sends.
                        if ("合格".equals(typeList.get(checked))) {
                            statusCode = 4;
                            status.setText(typeList.get(checked));
                        } else if ("不合格".equals(typeList.get(checked))) {
                            statusCode = 3;
                            status.setText(typeList.get(checked));
                        }
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
        // finalCount ties each listener to its slot index, which is also that photo's index in
        // photoPaths.
        for (int i = 0; i < photos.size(); i++) {
            final int finalCount = i;
            photos.get(finalCount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty slot offers camera or album; a filled slot opens the zoom view with
                    // that slot's file.
                    if (photos.get(finalCount).getImageViewDrawable() == null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(RFIDAmendReviewActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        dialog.setItems(new String[]{getResources().getString(R.string.camera), getResources().getString(R.string.album)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0:
                                        // The camera writes into one reused file in the external
                                        // cache. It is deleted and recreated so that each shot
                                        // starts empty.
                                        File image = new File(activity.getExternalCacheDir(), "image.jpg");
                                        if (image.exists()) {
                                            image.delete();
                                        }
                                        try {
                                            image.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            imageUri = FileProvider.getUriForFile(activity, "com.example.retygu.fileprovider", image);
                                        } else {
                                            imageUri = Uri.fromFile(image);
                                        }
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(intent, TAKE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                    case 1:
                                        Intent selectPhotoIntent = new Intent(RFIDAmendReviewActivity.this, SelectLocationPhotoActivity.class);
                                        startActivityForResult(selectPhotoIntent, CHOOSE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    } else {//已经添加图片
                        Intent intent = new Intent(RFIDAmendReviewActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", photoPaths.get(finalCount));
                        startActivity(intent);
                    }
                    // The delete listener is attached when the slot is tapped.
                    photos.get(finalCount).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(RFIDAmendReviewActivity.this);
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
                                    // After the path is removed, every slot is cleared and hidden,
                                    // the remaining photos are redrawn from their files into slots
                                    // 0 to size-1, and slot size is shown empty as the next add
                                    // button. Example: with three photos, deleting slot 1 leaves
                                    // two paths; slots 0 and 1 show them, slot 2 shows the camera
                                    // icon, and the rest stay hidden.
                                    photoPaths.remove(finalCount);
                                    for (int count = 0; count < photos.size(); count++) {
                                        photos.get(count).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(count).setVisibility(View.GONE);
                                    }
                                    // This loop runs size+1 times, and the last pass only reveals
                                    // the empty slot. At most eight paths remain after a removal,
                                    // so index size stays within the nine slots.
                                    for (int count = 0; count < photoPaths.size() + 1; count++) {
                                        photos.get(count).setVisibility(View.VISIBLE);
                                        if (photoPaths.size() != count) {//非最后一张
                                            Bitmap bitmap = BitmapFactory.decodeFile(photoPaths.get(count));
                                            photos.get(count).setImageBitmap(bitmap);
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
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is uploaded unless there is at least one photo.
                if (photoPaths.size() == 0) {
                    Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                } else {
                    // The counter and the joined results start again for this round. Each upload
                    // callback increments the counter, and the review is sent when it reaches the
                    // number of photos.
                    uploadCount = 0;
                    successPhoto = "";
                    for (int i = 0; i < photoPaths.size(); i++) {
                        upLoadPhoto(i);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Sends the review form after every photo has been uploaded; it is called from the handler
     * after the last upload callback. The form carries userId, statusCode, the punish flag, the
     * trimmed description, the comma-joined server paths, checkId and the rectification id.
     */
    private void requestReviewInfo() {
        if (photoPaths.size() > 0) {
            // Drops the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg". This is reached
            // only after at least one upload, so successPhoto is not empty.
            successPhoto = successPhoto.substring(0, successPhoto.length() - 1);
        }
        if (punish.isChecked()) {
            flag = 1;
        } else {
            flag = 0;
        }
        Log.e(TAG, successPhoto);
        Log.e(TAG, "securityId:" + checkId + " statusCode:" + statusCode + " successPhoto:" + successPhoto);
        // The progress dialog is closed in both callbacks.
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.addRfidReviewInfo))
                .addParams("userId", userId + "")
                .addParams("status", String.valueOf(statusCode))
                .addParams("isPunish", String.valueOf(flag))
                .addParams("illustrate", des.getText().toString().trim())
                .addParams("photoPath", successPhoto)
                .addParams("checkId", checkId)
                .addParams("rectifyId", String.valueOf(id))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
                Toast.makeText(RFIDAmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                // Only the success path sets RESULT_OK, sends the update broadcast and
                // finishes; a failure keeps the screen and its input open, to submit again.
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                ProjectIncreaseProgressModel projectIncreaseProgressModel = new Gson().fromJson(response, ProjectIncreaseProgressModel.class);
                // An isSuccess of 1 is the only success; any other value keeps the screen open.
                if (projectIncreaseProgressModel.getIsSuccess() == 1) {
                    Toast.makeText(RFIDAmendReviewActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    sendUpdateBroadcast();
                    finish();
                } else {
                    Log.e(TAG, "Status:" + projectIncreaseProgressModel.getIsSuccess());
                    Toast.makeText(RFIDAmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Local broadcast with the action com.example.rfid.updata; only receivers registered in this
     * app's process get it.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent("com.example.rfid.updata");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }


    /* 请求sdcard读写权限 */
    private void requestPermission() {
        // Storage and camera permissions. Only those not yet granted are requested, in one call
        // with request code 1, which onRequestPermissionsResult matches.
        String[] PERMISSIONS_STORAGE = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, android.Manifest.permission.CAMERA};
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS_STORAGE[i]);
            }
        }
        // When all are already granted, no dialog is shown.
        if (!mPermissionList.isEmpty()) {//存在未授予的权限
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, requestedPermissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // For each denied permission, the method returns at once if the system will still
                // show a rationale, leaving the rest unchecked. Otherwise the user chose not to be
                // asked again, and mShowRequestPermission is set to false.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                    } else {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);//选择禁止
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
     * Turns each returned image into a watermarked JPEG in the cache folder and shows it in the
     * first visible empty slot. It then reveals the next hidden slot and appends the path, so the
     * path lands at the same index as its slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The shot is scaled to fit within 480 by 800, saved under a new name and handed to
            // the edit screen. It is added only when EDIT_PHOTO returns.
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Bitmap bit = null;
                    try {
                        bit = PhotoBitmapUtil.compressByResolution(this, imageUri, 480, 800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    String path = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    saveBitmap2file(bit, path);
                    Intent intent = new Intent(this, EditPhotoActivity.class);
                    intent.putExtra("photoPath", path);
                    startActivityForResult(intent, EDIT_PHOTO);
                }
                break;
            // Only the first returned path is used. It is decoded at half width and height
            // (inSampleSize 2, so 4000 by 3000 becomes 2000 by 1500), watermarked and saved, then
            // read back from the saved file for display.
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imagePath = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG, imagePath.toString());
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 2; // 宽高设为原来的二分之一
                    Bitmap bit = BitmapFactory.decodeFile(imagePath.get(0), options);
                    Bitmap newb = createWatermark(this, bit, "智慧工地 " + waterTime);
                    saveBitmap2file(newb, picName);
                    bit.recycle();
                    Bitmap bitmap = BitmapFactory.decodeFile(picName);
                    setImageBitmap(bitmap);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            // Decodes the crop output from imageUri and watermarks it with PhotoBitmapUtil; the
            // same bitmap is both shown and saved.
            case PHOTO_CLIP:
                Bitmap bitmap = null;
                picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e:" + e.getMessage());
                }
                Bitmap newBitmap = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                setImageBitmap(newBitmap);
                saveBitmap2file(newBitmap, picName);
                changeImageViewVisibility();
                photoPaths.add(picName);
                break;
            // The edit screen returns the edited file's path in "data". That file is deleted once
            // the watermarked bitmap is in memory, and the bitmap is saved under a new name.
            case EDIT_PHOTO:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "" + data.getStringExtra("data"));
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("data"));
                    Log.e(TAG, "" + bm.toString());
                    Bitmap newb = PhotoBitmapUtil.createWatermark(this, bm, "智慧工地 " + waterTime);
                    setImageBitmap(newb);
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"), true);
                    saveBitmap2file(newb, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the first slot that is both visible and empty; if there is none, the bitmap is not
     * shown. It runs before changeImageViewVisibility, so the shown add slot is filled first and
     * then the next one is revealed.
     */
    private void setImageBitmap(Bitmap image) {
        for (int count = 0; count < photos.size(); count++) {
            if (photos.get(count).getImageViewDrawable() == null && photos.get(count).getVisibility() == View.VISIBLE) {
                photos.get(count).setImageBitmap(image);
                break;
            }
        }
    }

    /**
     * Reveals the first hidden empty slot as the next add button. When all nine are filled nothing
     * is revealed, so no further photo can be started.
     */
    private void changeImageViewVisibility() {
        for (int count = 0; count < photos.size(); count++) {
            if (photos.get(count).getImageViewDrawable() == null && photos.get(count).getVisibility() == View.GONE) {
                photos.get(count).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * 保存方法
     */
    public static boolean saveBitmap2file(Bitmap bmp, String fileName) {
        // Writes bmp as a JPEG at quality 80 and returns the result of compress.
        boolean result = false;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        OutputStream stream = null;
        try {
            // Writes only when there is a bitmap, external storage is mounted and at least 10000
            // bytes are free. Otherwise it returns false and no file is created.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && SDCardRoot.getFreeSpace() >= 10000 && bmp != null) {
                File imageFile = new File(fileName);
                // Creates the cache folder and any missing parents before the file is opened.
                imageFile.getParentFile().mkdirs();
                stream = new FileOutputStream(fileName);
            } else {
                return result;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return result;
        }
        result = bmp.compress(format, quality, stream);
        return result;
    }


    /**
     * Returns a new ARGB_8888 copy of bitmap with mark drawn in white at size 20, over a rounded
     * background near the bottom right. An empty mark returns the input bitmap itself.
     */
    public static Bitmap createWatermark(Context mContext, Bitmap bitmap, String mark) {
        if (!TextUtils.isEmpty(mark)) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newb);
            //绘制原图
            canvas.drawBitmap(bitmap, 0, 0, null);
            //文字
            //文字画笔
            if (!TextUtils.isEmpty(mark)) {
                Paint textPaint = new Paint();//创建出属于自己的画笔
                Rect textBounds = new Rect();
                textPaint.setTextSize(20);//设置字体的大小
                textPaint.setShadowLayer(0.5f, 0, 1, Color.BLACK);
                textPaint.setAntiAlias(true);//设置边沿的影响
                textPaint.getTextBounds(mark, 0, mark.length(), textBounds);
                textPaint.setColor(Color.WHITE);

                // tX leaves 30 px between the end of the text and the right edge, and tY is the
                // baseline, one text height above the bottom. Example: a 480 by 800 image with
                // text bounds of 200 by 20 gives tX 250 and tY 780.
                float tX = w - textBounds.width() - 30;
                float tY = h - textBounds.height();

                Paint paint = new Paint();

                paint.setColor(mContext.getResources().getColor(R.color.water_mark_background));
                paint.setAntiAlias(true);
                float margin = 10f;
                // The background reaches 10 px left and right of the text and runs from tY-25 down
                // to tY+height-10. With the example values that is left 240, top 755, right 460,
                // bottom 790.
                RectF rect = new RectF(tX - margin, tY - 15 - margin, tX + textBounds.width() + margin, tY + textBounds.height() - margin);
                float rx = 5;
                float ry = 5;
                canvas.drawRoundRect(rect, rx, ry, paint);
                Log.e("draw", "tX:" + tX + "tY：" + tY + " tX+textBounds.width():" + tX + textBounds.width() + "tY+ textBounds.height():" + tY + textBounds.height());
                canvas.drawText(mark, tX, tY, textPaint);
            }

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return newb;
        } else {
            return bitmap;
        }
    }



    /**
     * Uploads the file at photoPaths[pos] as the multipart field "file", named by the current time
     * in ms. A status of 1 appends the returned server path to successPhoto. The callbacks of
     * parallel uploads can arrive in any order, so the joined paths follow arrival order, not slot
     * order.
     */
    public void upLoadPhoto(final int pos) {
        // Each call shows the progress dialog, and each of its callbacks closes it.
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.fileUpload)).
                addFile("file", System.currentTimeMillis() + ".jpg", new File(photoPaths.get(pos))).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
                Toast.makeText(RFIDAmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                FileUpLoadModel fileUpLoadModel = new Gson().fromJson(response, FileUpLoadModel.class);
                if (fileUpLoadModel.getStatus() == 1) {
                    successPhoto = successPhoto + fileUpLoadModel.getResultData() + ",";
                    uploadCount++;
                    // Compared with the current list size. If any upload fails, the count never
                    // reaches it, the review is not submitted and the user is told so.
                    if (uploadCount == photoPaths.size()) {
                        Message message = Message.obtain();
                        message.what = SUCCESS;
                        handler.sendMessage(message);
                    }
                } else {
                    Log.e(TAG, "Status:" + fileUpLoadModel.getStatus());
                    Toast.makeText(RFIDAmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens the system crop action on uri with a 2:3 aspect and a 600 by 900 output. It asks for
     * the result to be written to imageUri rather than returned as data, and the result comes back
     * as PHOTO_CLIP.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 900);

        // On 7.0 and later, the crop app gets read and write access to uri through the flags and
        // the clip data, and uri itself becomes the output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配android 7.0 FileUriExposedException
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", uri));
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

    /**
     * Built with the no-argument constructor on the main thread, so requestReviewInfo runs on that
     * thread's looper once the last upload posts SUCCESS.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    requestReviewInfo();
                    break;
                default:
                    break;
            }
        }
    };

}
