/*
 * Collects a rectification review for a quality record: up to nine watermarked photos, a
 * description, a pass or fail status and a punish switch, then uploads the photos and posts the
 * review. Photos come from the camera, passing through compression and EditPhotoActivity, or from
 * SelectLocationPhotoActivity. Each is saved as a JPEG under picCachePath, and its path is
 * appended to photoPaths in the same order as the slot it fills. Submit starts one upload per
 * path; each successful response appends a server name to successPhoto and raises uploadCount.
 * When the count matches the path count, the handler calls requestReviewInfo, which posts
 * everything and, on status 1, broadcasts an update and finishes.
 */
package com.example.retygu.smartSite.activity.qualityControl;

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

public class QualityAmendReviewActivity extends BaseActivity{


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

    @BindView(R.id.amend_review_des_count)
    TextView desCount;

    @BindView(R.id.review_status)
    TextView status;

    @BindView(R.id.review_punish)
    Switch punish;

    @BindView(R.id.review_submit)
    Button submit;

    /**
     * The nine slot views in layout order; a slot's index here equals its photo's index in
     * photoPaths, which the zoom and delete handlers rely on.
     */
    private ArrayList<CustomButtonImageView> photos;
    /**
     * Local paths of the saved, watermarked JPEGs, one per filled slot and in slot order; its size
     * decides which slots are shown and how many uploads a submit starts.
     */
    private ArrayList<String> photoPaths;
    private static final int RESULT_CODE = 4;   //返回的结果码
    private static final int REQ_CODE = 3;  //请求码
    //相机、选择照片、裁剪
    private static final int TAKE_PHOTO = 1;
    /**
     * Request codes routed by onActivityResult; SUCCESS below is a Handler message code, so
     * sharing the value 5 with PHOTO_CLIP does not mix the two.
     */
    private static final int CHOOSE_PHOTO = 2;
    private static final int PHOTO_CLIP = 5;
    private static final int EDIT_PHOTO = 9;
    private static final int SUCCESS = 5;

    //相机 拍照 路径uri
    private Uri imageUri;

    /**
     * Cache path most recently built by the album, crop and edit branches of onActivityResult; the
     * camera branch uses its own local variable.
     */
    private String picName;

    //外部存储根目录
    private static File SDCardRoot = Environment.getExternalStorageDirectory();

    //存储路径
    private static String picCachePath = SDCardRoot + "/SmartSite/imageCache/";

    /**
     * Formatted once in onCreate as "yyyy.MM.dd HH:mm", so every photo's watermark carries the
     * time the screen was opened, not the time the photo was taken.
     */
    private String waterTime;

    /**
     * Number of uploads in the current submit answered with status 1; once it reaches
     * photoPaths.size() the review itself is posted.
     */
    private int uploadCount;

    /**
     * Server names joined with a trailing comma, in the order the responses arrive rather than
     * slot order; requestReviewInfo strips the final comma.
     */
    private String successPhoto = "";

    private String[] requestedPermissions;

    private boolean mShowRequestPermission = true;

    /**
     * 4 means 合格 (pass) and 3 means 不合格 (fail); it starts at 4, so submitting without using the
     * picker sends a pass.
     */
    private int statusCode = 4;

    /**
     * userId and projectId are read from the "userInfo" preferences in onCreate and default to -1
     * when absent.
     */
    private int userId;

    private int projectId;

    /**
     * Taken from the "id" extra (-1 if missing) and sent to the server as rectifyId.
     */
    private int id;

    /**
     * Set in requestReviewInfo just before posting: 1 when the punish switch is on, otherwise 0.
     */
    private int flag;

    /**
     * Read from the "securityId" extra; String.valueOf sends the text "null" if the extra was
     * absent.
     */
    private String qualityId;

    /**
     * Created as a field of the activity, so it binds to the main looper and runs
     * requestReviewInfo on the UI thread after the last upload has been counted.
     */
    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SUCCESS:
                     requestReviewInfo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * ButterKnife.bind must run before the views are used, and photos must be filled before
     * initEvent, because each slot listener looks up its slot by index in that list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amend_record_review_layout);
        ButterKnife.bind(this);
        title.setText("整改复查");
        photos = new ArrayList<>();
        Intent intent = getIntent();
        qualityId = intent.getStringExtra("securityId");
        id = intent.getIntExtra("id",-1);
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
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        SimpleDateFormat formatWaterTime = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime = formatWaterTime.format(new Date(System.currentTimeMillis()));
        requestPermission();
        initEvent();
    }

    /**
     * initData and initEvents are left empty; all setup happens in onCreate and initEvent.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    private void initEvent(){
        des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 500, e.g. 37 characters give "37/500"; nothing
                // here stops input beyond 500.
                int num = editable.length();
                desCount.setText(num + "/500");
            }
        });

        // Picker for the review status; the dialog's right button reads the adapter's checked row
        // and maps it to statusCode.
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> typeList = new ArrayList<>();
                typeList.add("合格");
                typeList.add("不合格");
                final CustomTextListDialog dialog = new CustomTextListDialog(QualityAmendReviewActivity.this,typeList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("复查状态选择");
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogTextListAdapter adapter =
                                (DialogTextListAdapter) dialog.getAdapter();
                        // getChecked is an index into typeList, so 0 gives 合格 and statusCode 4,
                        // and 1 gives 不合格 and statusCode 3.
                        int checked = adapter.getChecked();
                        status.setText(typeList.get(checked));
                        if("合格".equals(typeList.get(checked))){
                            statusCode = 4;
                            status.setText(typeList.get(checked));
                        }
                        else if("不合格".equals(typeList.get(checked))){
                            statusCode = 3;
                            status.setText(typeList.get(checked));
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Copying count into the final index lets each anonymous listener keep its own slot
        // number.
        for(int count = 0; count < photos.size(); count++){
            final int index = count;
            photos.get(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty slot offers camera or album; a filled slot opens the zoom view with
                    // photoPaths.get(index), which works only while slot and path indexes line up.
                    if (photos.get(index).getImageViewDrawable() == null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(QualityAmendReviewActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        String[] items = {getResources().getString(R.string.camera), getResources().getString(R.string.album)};
                        dialog.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0:
                                        //拍照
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
                                            imageUri = FileProvider.getUriForFile(activity,"com.example.retygu.fileprovider", image);
                                        } else {
                                            imageUri = Uri.fromFile(image);
                                        }
                                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        // The TAKE_PHOTO branch of onActivityResult later reads
                                        // the picture back through imageUri, so that field must
                                        // not change before the camera returns.
                                        startActivityForResult(intent, TAKE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                    case 1:
                                        Intent selectPhotoIntent = new Intent(QualityAmendReviewActivity.this, SelectLocationPhotoActivity.class);
                                        startActivityForResult(selectPhotoIntent, CHOOSE_PHOTO);
                                        dialogInterface.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(QualityAmendReviewActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", photoPaths.get(index));
                        startActivity(intent);
                    }

                    // The delete listener is registered inside the slot's click handler, so it is
                    // installed when the slot is tapped.
                    photos.get(index).setDeleteClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(QualityAmendReviewActivity.this);
                                    dialog.setMessage(getResources().getString(R.string.delete_photo_tip));
                                    dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    dialog.setPositiveButton(R.string.confirm,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // After removing the path, every slot is reset to
                                                    // the camera placeholder and hidden, then slots 0 to
                                                    // size are shown, the first size refilled from their
                                                    // files and the last left empty as the add slot.
                                                    // Example: three photos, delete index 1, two paths
                                                    // remain, slots 0 and 1 show them, slot 2 is the
                                                    // empty add slot, and the rest stay hidden.
                                                    photoPaths.remove(index);
                                                    for (int i = 0; i < photos.size(); i++) {
                                                        photos.get(i).deleteImageDrawable(R.mipmap.camera);
                                                        photos.get(i).setVisibility(View.GONE);
                                                    }

                                                    for (int i = 0; i < photoPaths.size() + 1; i++) {
                                                        photos.get(i).setVisibility(View.VISIBLE);
                                                        if (photoPaths.size() != i) {
                                                            Bitmap bitmap = BitmapFactory.decodeFile(photoPaths.get(i));
                                                            photos.get(i).setImageBitmap(bitmap);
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
            public void onClick(View view) {
                if(photoPaths.size() == 0)
                    Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                else{
                    // Reset before each submit because upload responses add to the count and
                    // the names.
                    uploadCount = 0;
                    successPhoto = "";
                    // Uploads run asynchronously and in parallel; completion is counted in
                    // upLoadPhoto's callback, not here.
                    for(int count = 0; count < photoPaths.size(); count++)
                        upLoadPhoto(count);
                }
            }
        });
    }

    /**
     * Runs only after every upload succeeded, so successPhoto is non-empty; the substring drops
     * the trailing comma, turning "a,b," into "a,b".
     */
    private void requestReviewInfo(){
        if(photoPaths.size() > 0)
            successPhoto = successPhoto.substring(0, successPhoto.length() - 1);
        if(punish.isChecked())
            flag = 1;
        else
            flag = 0;
        Log.e(TAG,successPhoto);
        showDialog();
        // Posts the review as form parameters; the progress dialog opened above is closed in both
        // the error and the response callbacks.
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.saveQualityReview))
                .addParams("projectId",projectId + "")
                .addParams("status",String.valueOf(statusCode))
                .addParams("flag",String.valueOf(flag))
                .addParams("content",des.getText().toString().trim())
                .addParams("photos",successPhoto)
                .addParams("qualityId",String.valueOf(qualityId))
                .addParams("userId",String.valueOf(userId))
                .addParams("rectifyId",String.valueOf(id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(QualityAmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG,response);
                        // The response is parsed as AddReviewModel and only its status field is
                        // checked.
                        AddReviewModel addReviewModel = new Gson().fromJson(response,AddReviewModel.class);
                        // Status 1 is success: RESULT_OK, the update broadcast and the screen
                        // closes. A failure keeps the screen and its input open, so the user can
                        // submit again.
                        if(addReviewModel.getStatus() == 1){
                            Toast.makeText(QualityAmendReviewActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            sendUpdateBroadcast();
                            finish();
                        }
                        else{
                            Log.e(TAG,"Status:" + addReviewModel.getStatus());
                            Toast.makeText(QualityAmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered for this action through the
     * same manager inside this app process receive it.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent("com.example.quality.updata");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(intent);
    }

    // 运行时获取权限
    private void requestPermission() {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.CAMERA,};

        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (!mPermissionList.isEmpty()) {
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(QualityAmendReviewActivity.this, requestedPermissions, 1);
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For each denied permission, a true rationale result stops the scan; false after a denial
        // is the platform's "don't ask again" case, which clears mShowRequestPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = ActivityCompat
                                .shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            break;
                        }
                        mShowRequestPermission = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        // The captured file is read back through imageUri and scaled by
                        // PhotoBitmapUtil with the bounds 480 and 800; a failed open leaves the
                        // bitmap null, and saveBitmap2file then returns false without writing.
                        bitmap = PhotoBitmapUtil.compressByResolution(this,imageUri,480,800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The file name is the MD5 hex of the current time in milliseconds plus
                    // ".jpg", placed in picCachePath.
                    String picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    saveBitmap2file(bitmap, picName);
                    Intent intent = new Intent(QualityAmendReviewActivity.this, EditPhotoActivity.class);
                    intent.putExtra("photoPath", picName);
                    startActivityForResult(intent, EDIT_PHOTO);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The picker returns a list under "imagePath"; only its first entry is used,
                    // so one photo is added per pick.
                    ArrayList<String> imagePath = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG, imagePath.toString());
                    String md5 = new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis()));
                    picName = picCachePath + md5 + ".jpg";
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // inSampleSize 2 halves each side, e.g. a 4000x3000 image decodes as
                    // 2000x1500, a quarter of the pixels.
                    options.inSampleSize = 2;   // 宽高设为原来的二分之一
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath.get(0), options);
                    Bitmap waterBitmap = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                    saveBitmap2file(waterBitmap, picName);
                    bitmap.recycle();
                    Bitmap cacheBitmap = BitmapFactory.decodeFile(picName);
                    // The slot shows the file decoded back from disk after the source bitmap is
                    // recycled; the next hidden slot is revealed and the path appended last, so a
                    // first photo lands in slot 0 with path index 0.
                    setImageBitmap(cacheBitmap);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            // Result of startPhotoZoom; the cropped image is read from imageUri as set there, and
            // resultCode is not checked in this branch.
            case PHOTO_CLIP:
                {
                    Bitmap bitmap = null;
                    String md5 = new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis()));
                    picName = picCachePath + md5 + ".jpg";
                    try {
                        bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.e(TAG,"e:" + e.getMessage());
                    }
                    Bitmap waterBitmap = PhotoBitmapUtil.createWatermark(this,bitmap,"智慧工地 " + waterTime);
                    setImageBitmap(waterBitmap);
                    saveBitmap2file(waterBitmap, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            case EDIT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // "data" holds the edited file's path; the file is watermarked, then deleted
                    // with PhotoBitmapUtil.deleteFolderFile, and the image is saved again under a
                    // new cache name.
                    Log.e(TAG,"" + data.getStringExtra("data"));
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("data"));
                    Log.e(TAG,"" + bm.toString());
                    Bitmap waterBitmap = PhotoBitmapUtil.createWatermark(this,bm,"智慧工地 " + waterTime);
                    setImageBitmap(waterBitmap);
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"),true);
                    saveBitmap2file(waterBitmap, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);

                }
                break;
            default:
                break;

        }
    }

    /**
     * Fills the first slot that is both visible and empty; if no slot qualifies, the image is not
     * shown.
     */
    private void setImageBitmap(Bitmap image) {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getImageViewDrawable() == null && photos.get(i).getVisibility() == View.VISIBLE) {
                photos.get(i).setImageBitmap(image);
                break;
            }
        }
    }

    /**
     * Reveals the first hidden empty slot as the next add target; once all nine are filled, none
     * is left to reveal.
     */
    private void changeImageViewVisibility() {
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getImageViewDrawable() == null && photos.get(i).getVisibility() == View.GONE) {
                photos.get(i).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    // 将bitmap保存为文件
    public static boolean saveBitmap2file(Bitmap bmp, String filename) {
        boolean result = false;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        OutputStream stream = null;
        try {
            /* 判断SD Card是否挂载且有足够的空间 */
            String storage = Environment.getExternalStorageState();
            if (bmp == null || !Environment.MEDIA_MOUNTED.equals(storage))
                return result;
            // Free space is measured on the external storage root, and missing parent directories
            // of the target file are created before it is opened.
            long freeSpace = SDCardRoot.getFreeSpace();
            if (freeSpace < 10000)  //剩余空间小于10000字节
                return result;


            File file = new File(filename);
            if(!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            stream = new FileOutputStream(filename);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return result;
        }
        result = bmp.compress(format, quality, stream);
        return result;
    }

    /**
     * Launches the system crop action at a 2:3 ratio with a 600x900 output, the same ratio; on
     * Android N and later it grants read and write access and writes back to the given URI,
     * otherwise to a file URI under picCachePath. The result arrives as PHOTO_CLIP.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 900);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
            imageUri = uri;
        } else {
            imageUri = Uri.parse("file://" + picCachePath + System.currentTimeMillis() + "/.jpg");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_CLIP);
    }

    /**
     * Uploads one saved photo as the multipart field "file", named with the current time in
     * milliseconds. A failed upload does not raise uploadCount, so the review is not posted for
     * that submit; pressing submit again resets the count and uploads every photo again.
     */
    public void upLoadPhoto(final int pos){
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.fileUpload))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(photoPaths.get(pos)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(QualityAmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG,response);
                        FileUpLoadModel fileUpLoadModel = new Gson().fromJson(response,FileUpLoadModel.class);
                        if(fileUpLoadModel.getStatus() == 1){
                            successPhoto = successPhoto + fileUpLoadModel.getResultData() + ",";
                            uploadCount++;
                            // Example: with three photos, the third response with status 1 makes
                            // the count 3, equal to the size 3, and sends SUCCESS to the handler.
                            if(uploadCount == photoPaths.size()){
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }
                        }
                        else{
                            Log.e(TAG,"Status:" + fileUpLoadModel.getStatus());
                            Toast.makeText(QualityAmendReviewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
