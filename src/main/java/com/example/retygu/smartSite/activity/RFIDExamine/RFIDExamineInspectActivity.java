/*
 * Collects one RFID device inspection and submits it as a hazard report in three chained network
 * stages. The Intent brings the inspection items, the device bean, the label number, the status
 * and the area. Items with exaid "2" are listed on screen. Two user lists are fetched at start:
 * one feeds the rectifier picker and the other the notifier popup. Photos fill up to nine slots,
 * and each saved file path is appended to photoPaths. On submit, the inspect record is created
 * first, then every photo is uploaded in parallel, and once all uploads succeed the handler runs
 * increaseInfo, which posts the hazard details; on success it broadcasts an update and closes.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.example.retygu.smartSite.adapter.RFIDExamine.RFIDContentAdapter;
import com.example.retygu.smartSite.adapter.safetyControl.DialogTextListAdapter;
import com.example.retygu.smartSite.adapter.safetyControl.SafetyControlIncreasePopWindowListAdapter;
import com.example.retygu.smartSite.model.RFIDDevice.RfidDeviceByNoModel;
import com.example.retygu.smartSite.model.RFIDExamine.AddRfidInspectModel;
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineContentModel;
import com.example.retygu.smartSite.model.projectProgress.FileUpLoadModel;
import com.example.retygu.smartSite.model.projectProgress.ProjectIncreaseProgressModel;
import com.example.retygu.smartSite.model.safetyControl.DangerType;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;
import com.example.retygu.smartSite.view.RFIDExamine.RfidCustomList;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;
import com.example.retygu.smartSite.view.projectProgress.CustomPopWindow;
import com.example.retygu.smartSite.view.projectProgress.DatePickerPopWindow;
import com.example.retygu.smartSite.view.projectProgress.OnlyDatePickerPopWindow;
import com.example.retygu.smartSite.view.safetyControl.CustomTextListDialog;
import com.example.retygu.smartSite.view.safetyControl.CustomUserListDialog;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RFID设备检查录入界面
 */

public class RFIDExamineInspectActivity extends BaseActivity {

    @BindView(R.id.hidden_trouble_increase_classes)
    TextView classes;

    @BindView(R.id.hidden_trouble_increase_device)
    TextView device;

    @BindView(R.id.hidden_trouble_increase_area)
    EditText area;

    @BindView(R.id.hidden_trouble_check_up)
    TextView checkUp;

    @BindView(R.id.hidden_trouble_devicename_up)
    TextView devicename;

    @BindView(R.id.hidden_trouble_labelno_up)
    TextView labelno;

    @BindView(R.id.hidden_trouble_increase_type)
    TextView type;

    @BindView(R.id.hidden_trouble_increase_level)
    TextView level;

    @BindView(R.id.hidden_trouble_increase_effect_level)
    TextView effectLevel;

    @BindView(R.id.hidden_trouble_increase_check_time)
    TextView checkTime;

    @BindView(R.id.hidden_trouble_increase_deadline)
    TextView deadline;

    @BindView(R.id.hidden_trouble_increase_amend)
    TextView amend;

    @BindView(R.id.hidden_trouble_increase_notifier)
    TextView notifier;

    @BindView(R.id.hidden_trouble_increase_punish)
    Switch punish;

    @BindView(R.id.hidden_trouble_increase_require)
    EditText require;

    @BindView(R.id.hidden_trouble_increase_upload_photo_1)
    CustomButtonImageView uploadPhoto1;

    @BindView(R.id.hidden_trouble_increase_upload_photo_2)
    CustomButtonImageView uploadPhoto2;

    @BindView(R.id.hidden_trouble_increase_upload_photo_3)
    CustomButtonImageView uploadPhoto3;

    @BindView(R.id.hidden_trouble_increase_upload_photo_4)
    CustomButtonImageView uploadPhoto4;

    @BindView(R.id.hidden_trouble_increase_upload_photo_5)
    CustomButtonImageView uploadPhoto5;

    @BindView(R.id.hidden_trouble_increase_upload_photo_6)
    CustomButtonImageView uploadPhoto6;

    @BindView(R.id.hidden_trouble_increase_upload_photo_7)
    CustomButtonImageView uploadPhoto7;

    @BindView(R.id.hidden_trouble_increase_upload_photo_8)
    CustomButtonImageView uploadPhoto8;

    @BindView(R.id.hidden_trouble_increase_upload_photo_9)
    CustomButtonImageView uploadPhoto9;

    @BindView(R.id.hidden_trouble_increase_description_count)
    TextView descriptionCount;

    @BindView(R.id.hidden_trouble_increase_submit)
    Button submit;

    @BindView(R.id.hidden_trouble_increase_selected_ll)
    LinearLayout selectedLl;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.item_ll_layout)
    LinearLayout itemLlLayout;

    @BindView(R.id.hidden_trouble_devicename_txt)
    TextView hiddenTroubleDevicenameTxt;

    /**
     * Notifier candidates, fetched with user_type "0"; stays null until requestProjectUserInfo
     * responds, and the notifier tap checks for that.
     */
    private ProjectUserInfoModel projectUserInfoModel;

    /**
     * The nine slot views in fixed order. The delete handler rebuilds the slots so that slot i
     * shows photoPaths entry i, and a tap on a filled slot opens that path.
     */
    private ArrayList<CustomButtonImageView> photos;

    /**
     * Created on the first tap of the deadline field and then reused, so a second tap shows the
     * same picker with its last time.
     */
    private DatePickerPopWindow deadlinePopWindow;

    private OnlyDatePickerPopWindow onlyDatePickerPopWindow;

    private SafetyControlIncreasePopWindowListAdapter adapter;

    /**
     * Receives the adapter's marked users when the popup closes; markList is then refilled from
     * it.
     */
    private ArrayList<ProjectUserInfoModel.ListBean> list;
    /**
     * The notifiers currently shown as chips; their ids become user_nunciatus, and an empty list
     * hides selectedLl, which blocks submit.
     */
    private ArrayList<ProjectUserInfoModel.ListBean> markList;

    /**
     * Local files of the finished photos, in the order they were added; its size gates submit and
     * is the count upLoadPhoto waits for.
     */
    private ArrayList<String> photoPaths;

    /**
     * Holds the last set of permissions asked for in requestPermission.
     */
    private String[] requestedPermissions;
    /**
     * Request codes matched in onActivityResult; SUCCESS is instead the Message.what the upload
     * callback posts to the handler.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int REQ_CODE = 3;
    private static final int RESULT_CODE = 4;
    private static final int SUCCESS = 5;
    private static final int PHOTO_CLIP = 6;
    private static final int EDIT_PHOTO = 9;
    // 用户拒绝权限且选择不再提示时置为false
    private boolean mShowRequestPermission = true;
    /**
     * External storage root, read once when the class loads; saveBitmap2file also checks its free
     * space before writing.
     */
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    //图片缓存路径
    private static String picCachePath = SDCardRoot + "/SmartSite/" + "imageCache" + "/";

    /**
     * Server paths of uploaded photos joined by commas, reset before each upload batch and sent as
     * photoPath.
     */
    private String successPhoto = "";
    /**
     * Where the camera or crop app writes its output; onActivityResult reads it back for
     * TAKE_PHOTO and PHOTO_CLIP.
     */
    private Uri imageUri;
    /**
     * Target path of the last saved album, crop or edited photo; the TAKE_PHOTO branch uses its
     * own local variable instead.
     */
    private String picName;
    /**
     * Set once in onCreate with the pattern yyyy.MM.dd HH:mm, so every watermark made on this
     * screen carries the time it opened.
     */
    private String waterTime;

    /**
     * Id of the chosen rectifier as a string, sent as user_liable; it stays null until a name is
     * picked from the dialog.
     */
    private String amendUserId;
    /**
     * Defaults to 0, which is also the code for "严重", so 0 is sent when no impact level is chosen.
     */
    private int effectLevelCode;
    /**
     * Set to the open time in onCreate; the check-time tap does nothing, so this value is what is
     * sent.
     */
    private String checkTimeStr;
    private int levelCode = 1;
    private int dangerTypeId;
    private ArrayList<DangerType> dangerTypes;
    /**
     * Rectifier candidates, fetched with user_type "2"; stays null until
     * requestRectificationUserInfo responds.
     */
    private ProjectUserInfoModel rectificationModel;
    /**
     * 1 when the punish switch is on and 0 when it is off, recomputed at the start of
     * increaseInfo.
     */
    private int flag;

    /**
     * Current user from the userInfo preferences, -1 when absent; sent both as the checker and as
     * the creator.
     */
    private int userId;
    private String areaStr;

    /**
     * Current project from the userInfo preferences, -1 when absent; every request carries it.
     */
    private int projectId;
    String deviceId;
    /**
     * Passed through from the Intent unchanged and sent as rStatus when the record is created.
     */
    private String rstatus;
    /**
     * Response of the record-creating request; kept across submits and read by increaseInfo for
     * rfid_id.
     */
    private AddRfidInspectModel model;
    private String username;
    private String nowTime;

    /**
     * Built on the thread that creates the activity, so increaseInfo runs there when the last
     * upload succeeds and posts SUCCESS.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    increaseInfo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Number of uploads in the current batch that returned status 1; compared with
     * photoPaths.size() after each one.
     */
    private int uploadCount;
    private CustomPopWindow popWindow;

    @BindView(R.id.rfid_examine_content_list)
    RfidCustomList contentList;

    /**
     * All inspection items passed in, each carrying its result in getExaid; submitRfidInspect
     * sends every one of them.
     */
    List<RfidExamineContentModel.DataBean> contentData;

    /**
     * Device data passed in; it fills the name and label views and supplies most fields of
     * requestAddRfidInspect.
     */
    RfidDeviceByNoModel.DataBean byNodataBean;

    /**
     * Only the items whose exaid is "2"; these are the rows shown in contentList.
     */
    List<RfidExamineContentModel.DataBean> disqualificationContentData;

    /**
     * JSON array text of item ids and statuses, sent both when the record is created and with the
     * hazard details.
     */
    private String detailStr;

    /**
     * Reads the Intent and preferences, fills the fixed fields, builds the slot list, starts both
     * user-list requests and then wires the listeners; initEvent must run after photos is filled
     * because it loops over it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_examine_increase_layout);
        ButterKnife.bind(this);

        title.setText("RFID设备检查");
        // The Serializable extras are cast without checks; when byNodataBean is null the label and
        // name views stay empty.
        contentData = (List<RfidExamineContentModel.DataBean>) getIntent().getSerializableExtra("contentData");
        byNodataBean = (RfidDeviceByNoModel.DataBean) getIntent().getSerializableExtra("byNodataBean");
        deviceId = getIntent().getStringExtra("deviceId");
        rstatus = getIntent().getStringExtra("rstatus");
        areaStr = getIntent().getStringExtra("area");

        // Two formats: the dotted one is for the photo watermark and the dashed one is shown and
        // sent as the check time.
        SimpleDateFormat format0 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime = format0.format(new Date(System.currentTimeMillis()));

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nowTime = format1.format(new Date(System.currentTimeMillis()));
        //初次进入时，检查时间默认显示为当前时间
        checkTime.setText(nowTime);
        checkTimeStr = nowTime;

        // All three values come from the shared userInfo file; a missing name shows an empty
        // checker field.
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);
        projectId = preferences.getInt("projectId", -1);
        username = preferences.getString("userName", "");

        area.setText(areaStr);

        photoPaths = new ArrayList<>();
        photos = new ArrayList<>();

        // Slot order here sets which slot setImageBitmap and changeImageViewVisibility reach
        // first.
        photos.add(uploadPhoto1);
        photos.add(uploadPhoto2);
        photos.add(uploadPhoto3);
        photos.add(uploadPhoto4);
        photos.add(uploadPhoto5);
        photos.add(uploadPhoto6);
        photos.add(uploadPhoto7);
        photos.add(uploadPhoto8);
        photos.add(uploadPhoto9);

        checkUp.setText(username);

        dangerTypes = new ArrayList<>();

        if (byNodataBean != null) {
            labelno.setText(deviceId);
            devicename.setText(byNodataBean.getDeviceName());
        }

        // 危险源分类赋值为设备
        classes.setText("设备");

        list = new ArrayList<>();
        markList = new ArrayList<>();

        // Hidden until at least one notifier is chosen; submit treats GONE as "no notifier".
        selectedLl.setVisibility(View.GONE);

        disqualificationContentData = new ArrayList<>();
        //过滤“不合格”的条目
        if (contentData != null && contentData.size() > 0) {
            // For example, items with exaid 1, 2, 2 leave two rows in the list; exaid is compared
            // as a string.
            disqualificationContentData.clear();
            for (int i = 0; i < contentData.size(); i++) {
                if ("2".equals(contentData.get(i).getExaid())) {
                    disqualificationContentData.add(contentData.get(i));
                }
            }

            // Permissions are requested only when inspection items were passed in.
            requestPermission();
            RFIDContentAdapter adapter = new RFIDContentAdapter(this, disqualificationContentData);
            contentList.setAdapter(adapter);
        }

        // Each request shows the loading dialog and closes it in both callbacks.
        requestRectificationUserInfo();
        requestProjectUserInfo();

        initEvent();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Attaches every listener on the form: the description counter, the photo slots, submit, the
     * two level pickers, deadline, rectifier and the notifier popup.
     */
    private void initEvent() {

        require.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the length against 500, for example 12 characters gives "12/500"; it
                // does not cut the text.
                int num = s.length();
                descriptionCount.setText(num + "/500");
            }
        });

        for (int i = 0; i < photos.size(); i++) {
            // Copied to a final local so each listener keeps its own slot index.
            final int finalCount = i;
            photos.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty slot asks for camera or album, while a filled slot opens the zoom
                    // screen with the path at the same index.
                    if (photos.get(finalCount).getImageViewDrawable() == null) {

                        AlertDialog.Builder dialog = new AlertDialog.Builder(RFIDExamineInspectActivity.this);

                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        String[] photoItems = new String[2];
                        photoItems[0] = getResources().getString(R.string.camera);
                        photoItems[1] = getResources().getString(R.string.album);
                        dialog.setItems(photoItems, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                switch (which) {
                                    case 0:
                                        // 创建File对象，用于存储拍照后的图片
                                        File image = new File(activity.getExternalCacheDir(), "image.jpg");
                                        if (image.exists()) {
                                            image.delete();
                                        }
                                        try {
                                            image.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // From Android 7.0, a file URI handed to another app
                                        // throws, so a FileProvider content URI with this
                                        // authority is used there.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            imageUri = FileProvider.getUriForFile(activity,
                                                    "com.example.retygu.fileprovider", image);
                                        } else {
                                            imageUri = Uri.fromFile(image);
                                        }

                                        // （照相）
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // With EXTRA_OUTPUT the camera writes the full image to
                                        // imageUri; the result is handled under TAKE_PHOTO.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(intent, TAKE_PHOTO);
                                        dialog1.dismiss();
                                        break;
                                    case 1:
                                        // （相册）
                                        Intent selectPhotoIntent = new Intent(RFIDExamineInspectActivity.this, SelectLocationPhotoActivity.class);
                                        startActivityForResult(selectPhotoIntent, CHOOSE_PHOTO);
                                        dialog1.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(RFIDExamineInspectActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", photoPaths.get(finalCount));
                        startActivity(intent);
                    }

                    photos.get(finalCount).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(RFIDExamineInspectActivity.this);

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
                                    Bitmap bitmap;
                                    // Removes the path, clears and hides all nine slots, then
                                    // shows photoPaths.size() + 1 slots and refills the first ones
                                    // from their files, leaving one empty slot for adding. For
                                    // example, deleting index 1 of three photos leaves slots 0 and
                                    // 1 filled, slot 2 empty, and the rest hidden.
                                    photoPaths.remove(finalCount);
                                    for (int i = 0; i < photos.size(); i++) {
                                        photos.get(i).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(i).setVisibility(View.GONE);
                                    }

                                    for (int i = 0; i < photoPaths.size() + 1; i++) {
                                        photos.get(i).setVisibility(View.VISIBLE);
                                        if (photoPaths.size() != i) {
                                            bitmap = BitmapFactory.decodeFile(photoPaths.get(i));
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
            public void onClick(View v) {
                Log.e(TAG, markList.toString());
                // Builds detailStr from the unqualified items only, all with status 2.
                // submitRfidInspect overwrites it with the full list before either request is
                // sent.
                detailStr = "[";
                for (int i = 0; i < disqualificationContentData.size(); i++) {
                    detailStr = detailStr + "{\"itemId\":" + disqualificationContentData.get(i).getId() + ",\"status\":" + 2 + "},";
                }
                if (detailStr.length() > 0) {
                    detailStr = detailStr.substring(0, detailStr.length() - 1) + "]";
                } else {
                    detailStr = "]";
                }
                Log.e(TAG, "detailStr：" + detailStr);

                // "请选择" is the placeholder text of the picker fields. A hidden selectedLl means no
                // notifier is selected, so at least one notifier is required. At least one photo
                // is required before anything is sent.
                if ("请选择".equals(amend.getText().toString().trim())
                        || "请选择".equals(checkTime.getText().toString().trim())
                        || TextUtils.isEmpty(deadline.getText().toString().trim())
                        || selectedLl.getVisibility() == View.GONE) {
                    Toast.makeText(RFIDExamineInspectActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                }else if (photoPaths.size() <= 0) {
                    Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                }else {
                    submitRfidInspect();
                }
            }
        });

        // Display labels for hazard level; the confirm button maps the chosen label to levelCode.
        final ArrayList<String> levelList = new ArrayList<>();
        levelList.add("一级");
        levelList.add("二级");
        levelList.add("三级");
        levelList.add("四级");

        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomTextListDialog dialog = new CustomTextListDialog(RFIDExamineInspectActivity.this, levelList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("隐患级别选择");
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen row is read from the adapter's checked index when confirm is
                        // pressed, not from item clicks.
                        DialogTextListAdapter adapter = (DialogTextListAdapter) dialog.getAdapter();
                        int pos = adapter.getChecked();
                        level.setText(levelList.get(pos));
                        // Labels map to levels 1 to 4. levelCode starts at 1, so level 1 is sent if
                        // the user never picks one.
                        if ("一级".equals(levelList.get(pos))) {
                            levelCode = 1;
                        } else if ("二级".equals(levelList.get(pos))) {
                            levelCode = 2;
                        } else if ("三级".equals(levelList.get(pos))) {
                            levelCode = 3;
                        } else if ("四级".equals(levelList.get(pos))) {
                            levelCode = 4;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        final ArrayList<String> effectLevelList = new ArrayList<>();
        effectLevelList.add("严重");
        effectLevelList.add("一般");
        effectLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomTextListDialog dialog = new CustomTextListDialog(RFIDExamineInspectActivity.this, effectLevelList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("影响级别选择");
                // Item clicks do nothing here; the selection is read from the adapter on the
                // confirm button.
                dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                });
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTextListAdapter adapter = (DialogTextListAdapter) dialog.getAdapter();
                        int pos = adapter.getChecked();
                        effectLevel.setText(effectLevelList.get(pos));
                        // "严重" maps to 0 and "一般" to 1.
                        if ("严重".equals(effectLevelList.get(pos))) {
                            effectLevelCode = 0;
                        } else if ("一般".equals(effectLevelList.get(pos))) {
                            effectLevelCode = 1;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        deadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deadlinePopWindow == null) {
                    deadlinePopWindow = new DatePickerPopWindow(RFIDExamineInspectActivity.this, RFIDExamineInspectActivity.this);
                }

                // Dims the screen to 0.7 alpha while the picker is open; the dismiss listener sets
                // it back to 1.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);

                // Set again on each tap; on close, an empty picker time leaves the earlier
                // deadline text in place.
                deadlinePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        String deadlineStr = deadlinePopWindow.getTime();
                        if (!TextUtils.isEmpty(deadlineStr)) {
                            deadline.setText(deadlineStr);
                        }
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });

                // The popup is anchored to the first child of the content frame, which the cast
                // requires to be a LinearLayout.
                LinearLayout rootView = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                if (!deadlinePopWindow.isShowing()) {
                    deadlinePopWindow.showPopWindow(rootView);
                }
            }
        });

        // Does nothing, so the check time stays the open time set in onCreate.
        checkTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        amend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads rectificationModel, which is only set once requestRectificationUserInfo
                // has responded; until then the tap does nothing.
                if (rectificationModel == null) {
                    return;
                }
                // Both buttons are hidden; tapping a name picks it and closes the dialog.
                final CustomUserListDialog dialog = new CustomUserListDialog(RFIDExamineInspectActivity.this, rectificationModel.getList());
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.GONE);

                dialog.setTitleText("整改人选择");
                dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String amendName = rectificationModel.getList().get(position).getName();
                        // Stored as the string form of the user id and sent later as user_liable.
                        amendUserId = String.valueOf(rectificationModel.getList().get(position).getId());
                        amend.setText(amendName);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        notifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleListView reads projectUserInfoModel: until requestProjectUserInfo has
                // responded the tap does nothing.
                if (projectUserInfoModel == null) {
                    return;
                }
                // handleListView builds a new adapter from the full user list each time the popup
                // opens.
                View contentView = LayoutInflater.from(RFIDExamineInspectActivity.this).inflate(R.layout.increase_select_popwinow, null);
                handleListView(contentView);

                // As wide as the notifier field and 550 pixels high, dropped directly below it.
                popWindow = new CustomPopWindow.PopupWindowBuilder(RFIDExamineInspectActivity.this).setView(contentView)
                        .size(notifier.getWidth(), 550)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .create()
                        .showAsDropDown(notifier, 0, 0);

                popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The chip rows are rebuilt from scratch on every close, from the
                        // adapter's current marks.
                        itemLlLayout.removeAllViews();

                        list = adapter.getMarkList();

                        markList.clear();
                        // addAll copies the entries into markList's own array, so chip deletions
                        // change markList but leave list alone.
                        markList.addAll(list);

                        if (markList.size() > 0) {
                            selectedLl.setVisibility(View.VISIBLE);
                        } else {
                            selectedLl.setVisibility(View.GONE);
                        }

                        final ArrayList<LinearLayout> parentList = new ArrayList<>();
                        final ArrayList<LinearLayout> childList = new ArrayList<>();

                        // 每行最多显示两个已选人员
                        int row = markList.size() / 2 + 1;
                        for (int i = 0; i < row; i++) {
                            final LinearLayout parent = new LinearLayout(RFIDExamineInspectActivity.this);
                            parent.setOrientation(LinearLayout.HORIZONTAL);
                            parentList.add(parent);
                            // Fills row i with indices i*2 up to the lesser of i*2+2 and the list
                            // size.
                            for (int j = i * 2; j < (i * 2 + 2 > markList.size() ? markList.size() : i * 2 + 2); j++) {
                                final LinearLayout child = (LinearLayout) View.inflate(RFIDExamineInspectActivity.this, R.layout.increase_selector_item, null);
                                final TextView name = child.findViewById(R.id.increase_selector_item_name);
                                final ImageView delete = child.findViewById(R.id.increase_selector_item_delete);
                                name.setText(markList.get(j).getName());
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes the chip view and every markList entry with that
                                        // name; when the list empties, selectedLl is hidden and
                                        // submit is refused again.
                                        parent.removeView(child);

                                        for (int k = 0; k < markList.size(); k++) {
                                            if (markList.get(k).getName().equals(name.getText())) {
                                                markList.remove(markList.get(k));
                                            }
                                        }
                                        Log.e(TAG, markList.toString());
                                        if (markList.size() <= 0) {
                                            selectedLl.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                childList.add(child);
                                parent.addView(child);
                            }
                        }
                        for (int j = 0; j < parentList.size(); j++) {
                            itemLlLayout.addView(parentList.get(j));
                        }
                    }
                });
            }
        });
    }

    /**
     * 隐患信息录入
     */
    private void increaseInfo() {

        // Read at send time, so the switch position at submit is what counts.
        if (punish.isChecked()) {
            flag = 1;
        } else {
            flag = 0;
        }

        String user_nunciatus = "";

        // Joins notifier ids with commas, for example ids 7 and 9 give "7,9"; the trailing comma
        // is cut only when at least one was added.
        for (int i = 0; i < markList.size(); i++) {
            user_nunciatus += markList.get(i).getId() + ",";
        }

        if (markList.size() > 0) {
            user_nunciatus = user_nunciatus.substring(0, user_nunciatus.length() - 1);
        }

        // Re-reads the area field, so edits made after opening are sent rather than the Intent
        // value.
        String areaStr = area.getText().toString().trim();
        showDialog();
        // Last of the three stages; it runs only from the handler after all uploads succeeded, so
        // model is set and successPhoto holds every server path.
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.addRfidCheckInfo))
                .addParams("label_no", deviceId)                    //设备编号
                .addParams("pid", String.valueOf(projectId))   //项目ID
                .addParams("user_check", String.valueOf(userId))       //检查人
                .addParams("type", "0")     //危险源分类，传固定值0
                .addParams("area_check", areaStr)
                .addParams("level", String.valueOf(levelCode))     //隐患级别
                .addParams("level_influence", String.valueOf(effectLevelCode))    //影响级别
                .addParams("time_check", checkTimeStr)    //上传上方选择"检查时间"
                .addParams("deadline", deadline.getText().toString().trim())         //整改期限
                .addParams("user_liable", amendUserId)     //上传上方选择"整改人"
                .addParams("user_nunciatus", user_nunciatus)   //接受通知人
                .addParams("punishment_flag", String.valueOf(flag))      //是否处罚
                .addParams("requirement", require.getText().toString().trim())       //隐患描述
                .addParams("photoPath", successPhoto)      //隐患照片
                .addParams("detailStr", detailStr)
                .addParams("rfid_id", String.valueOf(model.getInspectId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(RFIDExamineInspectActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        // A failure keeps the form and its input open, to submit again.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, "addRfidCheckInfo:" + response);
                        ProjectIncreaseProgressModel projectIncreaseProgressModel = new Gson().fromJson(response, ProjectIncreaseProgressModel.class);
                        // isSuccess 1 notifies listeners and closes the screen; any other value
                        // keeps the form open.
                        if (projectIncreaseProgressModel.getIsSuccess() == 1) {
                            Toast.makeText(RFIDExamineInspectActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            sendUpdateBroadcast();
                            finish();

                        } else {
                            Log.e(TAG, "Status:" + projectIncreaseProgressModel.getIsSuccess());
                            Toast.makeText(RFIDExamineInspectActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 发送本地广播通知RFID数据更新
     */
    private void sendUpdateBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // for this action get it.
        Intent intent = new Intent("com.example.rfid.updata");
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Fills the popup grid with every project user; the adapter keeps which ones are marked and is
     * read again when the popup closes.
     */
    private void handleListView(View contentView) {
        GridView popWindowList = contentView.findViewById(R.id.increase_select_popwindow_gridView);

        adapter = new SafetyControlIncreasePopWindowListAdapter(RFIDExamineInspectActivity.this, projectUserInfoModel.getList());

        popWindowList.setAdapter(adapter);
    }

    /**
     * Fetches the user_type "0" users of the project for the notifier popup; on error the model
     * stays null and notifier taps do nothing.
     */
    private void requestProjectUserInfo() {
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectUserInfo))
                .addParams("projectId", String.valueOf(projectId))
                .addParams("user_type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, "user:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        closeDialog();
                        Log.e(TAG, "user:" + s);
                        projectUserInfoModel = new Gson().fromJson(s, ProjectUserInfoModel.class);
                    }
                });
    }

    /**
     * 获取危险源分级
     */
    private void requestDangerType() {
        // Fetches the hazard source grading and rebuilds dangerTypes from the response's "list"
        // array; the loading dialog closes on every path.
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getQualityDangerType))
                .addParams("Id", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, "DangerType:" + e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "DangerType:" + response);
                        // Cleared before parsing, so a parse error part way through leaves only
                        // the entries read before it.
                        dangerTypes.clear();
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("list");
                            if (array != null) {
                                processJson(array, dangerTypes);
                            } else {
                                Log.e(TAG, "DangerType:list is null");
                            }
                            Log.e(TAG, "dangerTypes:" + dangerTypes.toString());
                            closeDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, String.valueOf(e.getMessage()));
                            closeDialog();
                        }
                    }
                });
    }

    /**
     * 解析危险源分级JSON数据
     */
    private void processJson(JSONArray array, ArrayList<DangerType> dangerList) throws JSONException {
        // Turns each object of the array into a DangerType and appends it to dangerList, recursing
        // into "children". Any missing required key throws JSONException to the caller, while a
        // missing modifyUser defaults to 0. For example, an item whose children hold one object
        // becomes one DangerType with one child.
        JSONObject object;
        for (int i = 0; i < array.length(); i++) {
            DangerType dangerType = new DangerType();
            object = array.getJSONObject(i);
            int id = object.getInt("id");
            String flag = object.getString("flag");
            String name = object.getString("name");
            String comments = object.getString("comments");
            String createTime = object.getString("createTime");
            String modifyTime = object.getString("modifyTime");
            int createUser = object.getInt("createUser");
            int modifyUser = 0;
            try {
                modifyUser = object.getInt("modifyUser");
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
            int status = object.getInt("status");
            String level = object.getString("level");
            int deadline = object.getInt("deadline");

            dangerType.setName(name);
            dangerType.setId(id);
            dangerType.setComments(comments);
            dangerType.setCreateTime(createTime);
            // org.json returns the text "null" for a JSON null, so that text and an empty string
            // both leave flag unset.
            if ((flag != null) && (!flag.equals("null"))) {
                if (!flag.equals("")) {
                    dangerType.setFlag(Integer.parseInt(flag));
                }
            }
            dangerType.setCreateUser(createUser);
            dangerType.setModifyUser(modifyUser);
            dangerType.setModifyTime(modifyTime);
            dangerType.setStatus(status);
            if ((level != null) && (!level.equals("null"))) {
                if (!level.equals("")) {
                    dangerType.setLevel(Integer.parseInt(level));
                }
            }
            dangerType.setDeadline(deadline);

            // A missing "children" key is caught, and the item is added as a leaf.
            JSONArray childArray = null;
            try {
                childArray = object.getJSONArray("children");
            } catch (Exception e) {

            }
            if (childArray == null) {
                dangerList.add(dangerType);
            } else {
                ArrayList<DangerType> childList = new ArrayList<>();
                processJson(childArray, childList);
                dangerType.setChildren(childList);

                dangerList.add(dangerType);
            }
        }
    }

    /**
     * 运行时权限设置，Android 6.0 新特性，一些保护权限，除了要在AndroidManifest中设置相应的权限，还要动态获取：
     */
    private void requestPermission() {
        // Runtime permissions are asked from Android 6.0 on; only the ones not yet granted are
        // requested, together, with request code 1.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        List<String> mPermissionList = new ArrayList<>();

        mPermissionList.clear();

        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (!mPermissionList.isEmpty()) {   //存在未授予的权限时才发起请求
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, requestedPermissions, 1);
        }
    }

    /**
     * 授权成功或授权失败，回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 1, each denied permission whose rationale is no longer shown (denied with
        // "don't ask again") sets mShowRequestPermission to false; the first denial that can still
        // be asked again stops the loop.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if(!showRequestPermission){
                            mShowRequestPermission = false;
                        }else {
                            break;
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
        // Camera, album, crop and edit results arrive here. Album, crop and edit each save a
        // watermarked JPEG under a new name and fill a slot; the camera branch only prepares the
        // edit screen.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    //压缩拍摄的照片后进入编辑页面
                    Bitmap bitmap = null;
                    try {
                        // Scales the camera file to fit 480 by 800; on FileNotFoundException the
                        // bitmap stays null and saveBitmap2file then writes nothing.
                        bitmap = PhotoBitmapUtil.compressByResolution(this, imageUri, 480, 800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Named by the MD5 of the current time in milliseconds, so two photos saved in
                    // the same millisecond would share a name.
                    String picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    saveBitmap2file(bitmap, picName);

                    Intent intent = new Intent(RFIDExamineInspectActivity.this, EditPhotoActivity.class);
                    intent.putExtra("photoPath", picName);
                    // No watermark or path is added yet; that happens when EditPhotoActivity
                    // answers under EDIT_PHOTO.
                    startActivityForResult(intent, EDIT_PHOTO);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> imagePath = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG, imagePath.toString());

                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";

                    Bitmap bitmap;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // inSampleSize 2 halves each side while decoding, for example 4000 by 3000
                    // becomes 2000 by 1500, which keeps memory down.
                    options.inSampleSize = 2;
                    bitmap = BitmapFactory.decodeFile(imagePath.get(0), options);
                    Bitmap newBitmap = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                    saveBitmap2file(newBitmap, picName);

                    bitmap.recycle();
                    // The slot shows the file as saved, compressed at quality 80, rather than the
                    // in-memory bitmap.
                    Bitmap bitmap1 = BitmapFactory.decodeFile(picName);
                    setImageBitmap(bitmap1);
                    // setImageBitmap fills the first visible empty slot and this call shows the
                    // next hidden one as the new add slot; the path is appended last so its index
                    // matches the slot.
                    changeImageViewVisibility();

                    photoPaths.add(picName);

                }
                break;
            case PHOTO_CLIP:
                // Handles the crop started by startPhotoZoom, reading the image from imageUri;
                // resultCode is not checked here.
                Bitmap photoBitmap = null;
                picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                try {
                    photoBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e:" + e.getMessage());
                }

                Bitmap newBitmap = PhotoBitmapUtil.createWatermark(this, photoBitmap, "智慧工地 " + waterTime);
                setImageBitmap(newBitmap);
                saveBitmap2file(newBitmap, picName);
                changeImageViewVisibility();
                photoPaths.add(picName);
                break;
            case EDIT_PHOTO:
                if (resultCode == RESULT_OK) {
                    //编辑完成，将编辑完成的图片保存到指定位置
                    Log.e(TAG, data.getStringExtra("data") + "");
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    // The "data" extra is the path of the edited image.
                    Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("data"));
                    Log.e(TAG, bm.toString() + "");
                    Bitmap newBitmap1 = PhotoBitmapUtil.createWatermark(this, bm, "智慧工地 " + waterTime);
                    setImageBitmap(newBitmap1);
                    //编辑完成，删除编辑前缓存的图片
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"), true);
                    saveBitmap2file(newBitmap1, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            default:
                break;
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Starts the system crop with a 2:3 ratio at 600 by 900, writing to imageUri; the result
        // arrives under PHOTO_CLIP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 900);
        //对应android7.0及以上，需要临时授予读写的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 the crop app needs temporary read and write grants, given through
            // these flags and the ClipData, to write into a content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", uri));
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

    private void setImageBitmap(Bitmap bitmap) {
        // Puts the bitmap into the first slot that is both visible and empty; when none matches,
        // the bitmap is not shown.
        for (int i = 0; i < photos.size(); i++) {
            if ((photos.get(i).getImageViewDrawable() == null) && (photos.get(i).getVisibility() == View.VISIBLE)) {
                photos.get(i).setImageBitmap(bitmap);
                break;
            }
        }
    }

    private void changeImageViewVisibility() {
        // Shows the first hidden empty slot; once all nine are visible or filled, nothing changes.
        for (int i = 0; i < photos.size(); i++) {
            if ((photos.get(i).getImageViewDrawable() == null) && (photos.get(i).getVisibility() == View.GONE)) {
                photos.get(i).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * 加水印
     *
     * @param context  上下文
     * @param bitmap   水印bitmap载入
     * @param markText 水印文字
     * @return 合成文字水印后的bitmap
     */
    public static Bitmap createWatermark(Context context, Bitmap bitmap, String markText) {
        // Returns the bitmap itself when the text is empty; otherwise it draws it onto a new
        // ARGB_8888 copy of the same size.
        if (TextUtils.isEmpty(markText))
            return bitmap;
        // 设置了水印的图片
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawBitmap(bitmap, 0, 0, null);

        if (!TextUtils.isEmpty(markText)) {
            Paint mPaint = new Paint();
            Rect bounds = new Rect();
            mPaint.setTextSize(20);
            mPaint.setShadowLayer(0.5f, 0, 1, Color.BLACK);
            mPaint.setAntiAlias(true);
            mPaint.getTextBounds(markText, 0, markText.length(), bounds);
            mPaint.setColor(Color.WHITE);
            float textWidth = bounds.width();
            float textHeight = bounds.height();
            // Text sits 30 pixels from the right edge with its baseline textHeight above the
            // bottom. For example, on a 480-wide image with text 200 by 16, x is 250, and the
            // background runs from (240, h-41) to (460, h-10).
            float firstTextY = h - textHeight, firstTextX = w - textWidth - 30;

            //绘图画笔初始化及设置背景
            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.water_mark_background));
            paint.setAntiAlias(true);//设置画笔抗锯齿
            RectF rectF = new RectF(firstTextX - 10, firstTextY - 15 - 10, firstTextX + textWidth + 10, firstTextY + textHeight - 10);//文字背景区域
            canvas.drawRoundRect(rectF, 5, 5, paint);//第二个参数是x半径，第三个参数是y半径
            Log.e("draw", "textX:" + firstTextX + "textY：" + firstTextY + " textX+textBounds.width():" + firstTextX + bounds.width() + "textY+ textBounds.height():" + firstTextY + bounds.height());

            canvas.drawText(markText, firstTextX, firstTextY, mPaint);
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return icon;
    }


    /**
     * 保存修改后图片
     */
    public static boolean saveBitmap2file(Bitmap bmp, String picName) {
        // Writes JPEG at quality 80 and returns the compress result, or false without writing when
        // there is no bitmap, storage is not mounted, or free space is under 10000 bytes.
        boolean saved = false;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        OutputStream stream = null;
        try {
            // 没有图片、外部存储未挂载或剩余空间不足时不保存
            long bitmapSize = 10000L;
            if (bmp == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || SDCardRoot.getFreeSpace() < bitmapSize) {
                return saved;
            }
            File bitmapFile = new File(picName);
            // Creates the cache folder on first use, since FileOutputStream does not create
            // missing folders.
            bitmapFile.getParentFile().mkdirs();
            stream = new FileOutputStream(picName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return saved;
        }
        saved = bmp.compress(format, quality, stream);
        return saved;
    }

    /**
     * Uploads one photo per call, and calls run in parallel. Each success appends the server path
     * plus a comma to successPhoto and counts up. Only when uploadCount equals photoPaths.size()
     * is SUCCESS posted, so one failed or rejected upload stops the hazard details from being sent
     * and tells the user the submit failed. Paths are appended in the order responses arrive, not
     * by slot. For three photos the result looks like "a,b,c," and keeps the trailing comma.
     */
    public void upLoadPhoto(int pos) {

        showDialog();
        //上传图片
        OkHttpUtils.post()
                .url(
                        getResources().getString(R.string.requestURL)
                                + getResources().getString(R.string.fileUpload))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(photoPaths.get(pos)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(RFIDExamineInspectActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int id) {

                        closeDialog();

                        Log.e(TAG, s);
                        FileUpLoadModel fileUpLoadModel = new Gson().fromJson(s, FileUpLoadModel.class);
                        // Status 1 is success, and getResultData is the server path that
                        // increaseInfo later sends.
                        if (fileUpLoadModel.getStatus() == 1) {
                            successPhoto = successPhoto + fileUpLoadModel.getResultData() + ",";
                            uploadCount++;
                            if (uploadCount == photoPaths.size()) {
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }
                        } else {
                            Log.e(TAG, "Status:" + fileUpLoadModel.getStatus());
                            Toast.makeText(RFIDExamineInspectActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    private void requestRectificationUserInfo() {
        // Fetches the user_type "2" users of the project for the rectifier dialog; on error
        // rectificationModel stays null and rectifier taps do nothing.
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectUserInfo))
                .addParams("projectId", String.valueOf(projectId))
                .addParams("user_type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, "user:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        closeDialog();
                        Log.e(TAG, "user:" + s);
                        rectificationModel = new Gson().fromJson(s, ProjectUserInfoModel.class);
                    }
                });
    }

    private void submitRfidInspect() {
        // Sends every item with its own exaid as status. For example, items 5 and 8 with exaid 1
        // and 2 give [{"itemId":5,"status":1},{"itemId":8,"status":2}]; exaid is inserted as raw
        // text.
        detailStr = "[";
        for (int i = 0; i < contentData.size(); i++) {
            detailStr = detailStr + "{\"itemId\":" + contentData.get(i).getId() + ",\"status\":" + contentData.get(i).getExaid() + "},";
        }
        if (detailStr.length() > 0) {
            detailStr = detailStr.substring(0, detailStr.length() - 1) + "]";
        } else {
            detailStr = detailStr.substring(0, detailStr.length()) + "]";
        }
        requestAddRfidInspect();
    }

    /**
     * First of two submissions. It creates the inspect record, and the response is kept in model
     * because increaseInfo later sends model.getInspectId() as rfid_id. Photos are uploaded only
     * after this succeeds, so increaseInfo always runs after model is set. Requires byNodataBean
     * to be non-null. When a submit after a failed upload finds the record already created, only
     * the photos are uploaded again.
     */
    private void requestAddRfidInspect() {
        if (model != null && model.getStatus() == 1) {
            uploadCount = 0;
            successPhoto = "";
            for (int i = 0; i < photoPaths.size(); i++) {
                upLoadPhoto(i);
            }
            return;
        }
        showDialog();
        // Every value is prefixed with an empty string, so a null device field is sent as the text
        // "null".
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.addRfidInspect))
                .addParams("pid", "" + projectId)
                .addParams("labelNo", "" + deviceId)
                .addParams("addr", "" + byNodataBean.getAddr())
                .addParams("clientUnit", "" + byNodataBean.getClientUnit())
                .addParams("rentalUnit", "" + byNodataBean.getRentalUnit())
                .addParams("settleHeight", "" + byNodataBean.getSettleHeight())
                .addParams("settlePosition", "" + byNodataBean.getSettlePosition())
                .addParams("constructionUnit", "" + byNodataBean.getConstructionUnit())
                .addParams("installationUnit", "" + byNodataBean.getInstallationUnit())
                .addParams("userId", "" + userId)
                .addParams("checkUser", "" + userId)
                .addParams("requisitionId", "0")
                .addParams("rStatus", "" + rstatus)
                .addParams("area", "" + area.getText().toString())
                .addParams("detailStr", "" + detailStr)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));

            }

            @Override
            public void onResponse(String s, int id) {
                closeDialog();
                Log.e(TAG, s);
                // Kept whatever the status; only status 1 makes a later submit skip creating the
                // record again.
                model = new Gson().fromJson(s, AddRfidInspectModel.class);

                // With status other than 1 nothing is shown and the screen stays open. With
                // isSuccess other than 1 the screen closes.
                if (model.getStatus() == 1) {
                    if (model.getIsSuccess() == 1) {
                        // Reset before starting uploads so the count and the joined paths hold
                        // this batch only.
                        uploadCount = 0;
                        successPhoto = "";
                        for (int i = 0; i < photoPaths.size(); i++) {
                            upLoadPhoto(i);
                        }

                    } else {
                        // The record was rejected, so the screen closes without uploading photos.
                        Toast.makeText(RFIDExamineInspectActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        });
    }


}
