/*
 * Records a new quality hazard: the form is filled through dialogs and up to nine photos, then
 * submitted. Choices are made through list dialogs whose data comes from POST requests. Some lists
 * are fetched in onCreate, and others on each tap. The picked ids go into fields such as floorStr,
 * amendUserId, dangerTypeId, deviceId and classGroupId, which increaseInfo reads at the end.
 * Photos come from the camera (through EditPhotoActivity) or from an album picker. Each is
 * watermarked and saved to a cache folder, and its path is appended to photoPaths, whose order
 * matches the visible photo slots. On submit every photo is uploaded separately. When the success
 * count reaches the number of photos, a handler message calls increaseInfo, which posts the form
 * with the comma-joined upload ids. On success it sends a local broadcast and finishes with
 * RESULT_OK.
 */
package com.example.retygu.smartSite.activity.qualityControl;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.graphics.drawable.ColorDrawable;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.example.retygu.smartSite.adapter.safetyControl.DialogDangerTypeListAdapter;
import com.example.retygu.smartSite.adapter.safetyControl.DialogFloorListAdapter;
import com.example.retygu.smartSite.adapter.safetyControl.DialogFloorListRadioAdapter;
import com.example.retygu.smartSite.adapter.safetyControl.DialogTextListAdapter;
import com.example.retygu.smartSite.adapter.safetyControl.SafetyControlIncreasePopWindowListAdapter;
import com.example.retygu.smartSite.model.projectProgress.AllFloorModel;
import com.example.retygu.smartSite.model.projectProgress.FileUpLoadModel;
import com.example.retygu.smartSite.model.qualityControl.ClassGroupModel;
import com.example.retygu.smartSite.model.qualityControl.NewType;
import com.example.retygu.smartSite.model.safetyControl.AddReviewModel;
import com.example.retygu.smartSite.model.safetyControl.AllDevicesModel;
import com.example.retygu.smartSite.model.safetyControl.DangerType;
import com.example.retygu.smartSite.model.safetyControl.DeviceDetailModel;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;
import com.example.retygu.smartSite.view.projectProgress.CustomButtonImageView;
import com.example.retygu.smartSite.view.projectProgress.CustomPopWindow;
import com.example.retygu.smartSite.view.projectProgress.DatePickerPopWindow;
import com.example.retygu.smartSite.view.projectProgress.OnlyDatePickerPopWindow;
import com.example.retygu.smartSite.view.qualityControl.ClassGroupListDialog;
import com.example.retygu.smartSite.view.safetyControl.CustomDangerTypeListDialog;
import com.example.retygu.smartSite.view.safetyControl.CustomDeviceDetailListDialog;
import com.example.retygu.smartSite.view.safetyControl.CustomDeviceListDialog;
import com.example.retygu.smartSite.view.safetyControl.CustomFloorListDialog;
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
 * 质量隐患---新增问题
 */
public class IncreaseQualityHiddenTroubleActivity extends BaseActivity {
    /**
     * ButterKnife assigns these view fields when onCreate calls ButterKnife.bind, so they are null
     * before that call. Its generated binder writes them directly, which is why they cannot be
     * private.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hidden_trouble_check_up_txt)
    TextView hiddenTroubleCheckUpTxt;
    /**
     * Shows the logged-in user name read from the userInfo preferences. The id sent as checkUser
     * is userId, not this text.
     */
    @BindView(R.id.hidden_trouble_check_up)
    TextView checkUp;//检查确认人
    /**
     * Free-text measured range. increaseInfo sends it as area_check only when typeCode is 1; when
     * typeCode is 0 the device id goes in that parameter instead.
     */
    @BindView(R.id.hidden_trouble_increase_area)
    EditText area;//实测区间
    /**
     * Kept as "count/500" by the TextWatcher on require. The 500 is only displayed here and is not
     * enforced by this code.
     */
    @BindView(R.id.hidden_trouble_increase_description_count)
    TextView descriptionCount;//描述计数
    @BindView(R.id.hidden_trouble_increase_require)
    EditText require;//描述
    @BindView(R.id.hidden_trouble_increase_classGroup)
    TextView classGroup;//关联班组
    /**
     * The submit check treats the label text 请选择 as "not chosen", so picking a rectifier from the
     * dialog is required before upload starts.
     */
    @BindView(R.id.hidden_trouble_increase_amend)
    TextView amend;//指定整改人
    /**
     * Set to the name of a leaf category once the category browse in requestNewType reaches an
     * item with no children.
     */
    @BindView(R.id.hidden_trouble_increase_classes)
    TextView classes;//问题分类
    @BindView(R.id.hidden_trouble_increase_level)
    TextView level;//整改等级
    /**
     * Filled either by the default first floor of the first building in requestFloor, or by the
     * floor picked in showListDialog. Submit refuses while it still reads 请选择.
     */
    @BindView(R.id.hidden_trouble_increase_building_number)
    TextView buildingNumber;//楼号/楼层/位置
    /**
     * Its text doubles as state: the device row checks for 请选择 here to decide whether a device
     * type has been picked yet.
     */
    @BindView(R.id.hidden_trouble_increase_deviceType)
    TextView deviceType;//设备类型
    @BindView(R.id.hidden_trouble_increase_device)
    TextView device;//设备
    @BindView(R.id.hidden_trouble_increase_effect_level)
    TextView effectLevel;//影响级别
    /**
     * The chosen date text is sent verbatim as the deadline parameter, so its format is whatever
     * DatePickerPopWindow.getTime returns.
     */
    @BindView(R.id.hidden_trouble_increase_deadline)
    TextView deadline;//整改期限
    /**
     * Checked maps to flag 1 and unchecked to flag 0 when increaseInfo builds the request.
     */
    @BindView(R.id.hidden_trouble_increase_punish)
    Switch punish;//处罚
    /**
     * Opens a popup grid of project users (user_type 0). The users picked there become markList
     * and are sent as user_nunciatus.
     */
    @BindView(R.id.hidden_trouble_increase_notifier)
    TextView notifier;//通知人
    /**
     * The nine slots are added to the photos list in this order in onCreate. Slot i shows
     * photoPaths[i], and the first empty visible slot acts as the add button.
     */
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
    /**
     * Shown for the 现场 hazard type and hidden for 设备, together with the area input itself.
     */
    @BindView(R.id.hidden_trouble_increase_area_ll)
    LinearLayout areaLayout;//区间布局
    @BindView(R.id.hidden_trouble_increase_device_ll)
    LinearLayout deviceLayout;//设备布局
    @BindView(R.id.hidden_trouble_increase_deviceType_ll)
    LinearLayout deviceTypeLayout;//设备类型布局
    @BindView(R.id.hidden_trouble_increase_check_time)
    TextView checkTime;//确认时间
    @BindView(R.id.hidden_trouble_increase_type)
    TextView type;//隐患类型
    /**
     * Holds the chips of chosen notifiers. It is visible only while markList is non-empty.
     */
    @BindView(R.id.hidden_trouble_increase_selected_ll)
    LinearLayout selectedLl;
    @BindView(R.id.hidden_trouble_increase_upload_photo)
    RelativeLayout hiddenTroubleIncreaseUploadPhoto;
    @BindView(R.id.hidden_trouble_increase_submit)
    Button submit;//提交按钮
    /**
     * Cleared and refilled with rows of two name chips each time the notifier popup is dismissed.
     */
    @BindView(R.id.item_ll_layout)
    LinearLayout itemLlLayout;

    /**
     * Request codes for startActivityForResult, and SUCCESS is the handler message that triggers
     * the save.
     */
    private static final int TAKE_PHOTO = 1;//表示启动相机
    /**
     * Album result; data carries an "imagePath" string list from SelectLocationPhotoActivity.
     */
    private static final int CHOOSE_PHOTO = 2;//表示启动相册
    private static final int REQ_CODE = 3;
    private static final int RESULT_CODE = 4;
    private static final int SUCCESS = 5;
    /**
     * Result of the crop intent started by startPhotoZoom. The cropped image is read back through
     * imageUri.
     */
    private static final int PHOTO_CLIP = 6;
    /**
     * Result of EditPhotoActivity. The camera path only adds a photo after this step returns.
     */
    private static final int EDIT_PHOTO = 9;
    /**
     * Recreated by handleListView each time the notifier popup opens; the popup's dismiss listener
     * reads its getMarkList.
     */
    private SafetyControlIncreasePopWindowListAdapter adapter;
    private CustomPopWindow popWindow;
    private int userId;
    /**
     * Users chosen as notifiers. Their ids are joined with commas into user_nunciatus at submit
     * time.
     */
    private ArrayList<ProjectUserInfoModel.ListBean> markList;
    /**
     * Paths of the watermarked cache files, in slot order. Upload, zoom and delete all index into
     * it with the slot position.
     */
    private ArrayList<String> photoPaths;
    private String username;
    private int projectId;
    /**
     * The nine photo slots in display order, filled in onCreate before initEvent attaches
     * listeners by index.
     */
    private ArrayList<CustomButtonImageView> photos;
    private String[] requestedPermissions;
    /**
     * Output location handed to the camera or crop intent. It must survive until onActivityResult,
     * where TAKE_PHOTO and PHOTO_CLIP read the image back from it.
     */
    private Uri imageUri;
    /**
     * Created on the first deadline tap and reused afterwards, so the picker keeps its state
     * between openings.
     */
    private DatePickerPopWindow deadlinePopWindow;
    private OnlyDatePickerPopWindow onlyDatePickerPopWindow;
    private String nowTime;
    private ArrayList<ProjectUserInfoModel.ListBean> list;
    /**
     * Watermark text time in yyyy.MM.dd HH:mm. It is computed once in onCreate, so every photo
     * added during this screen carries the same stamp.
     */
    private String waterTime;
    /**
     * Users fetched with user_type 0, used for the notifier popup. It stays null until that
     * response arrives.
     */
    private ProjectUserInfoModel projectUserInfoModel;
    /**
     * Users fetched with user_type 2, used for the rectifier dialog. It stays null until that
     * response arrives.
     */
    private ProjectUserInfoModel rectificationModel;
    /**
     * Id of the chosen rectifier as a string, sent as user_liable. It stays null until a user is
     * picked.
     */
    private String amendUserId;
    /**
     * Static, so they are computed once per process. Every cached photo is written under
     * SmartSite/imageCache on external storage.
     */
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    private static String picCachePath = SDCardRoot + "/SmartSite/imageCache/";
    /**
     * Shared by the album, crop and edit results as the name of the file being written. The camera
     * result uses its own local name instead.
     */
    private String picName;
    /**
     * Stack of category responses, one per level opened in the browse dialog. The back button pops
     * it to return one level up.
     */
    private ArrayList<NewType> lastNewTypeList;
    /**
     * Non-null only while a category browse is in progress. It is reset to null once a leaf is
     * chosen, so the next tap starts at the root.
     */
    private CustomDangerTypeListDialog dangerTypeListDialog;
    /**
     * Tree filled by requestDangerType through processJson; cleared before each parse.
     */
    private ArrayList<DangerType> dangerTypes;
    private DialogFloorListRadioAdapter radioAdapter;
    private AllFloorModel allFloorModel;
    /**
     * Id of the chosen floor as a string, sent as floor. It stays empty until requestFloor gets a
     * status 1 response.
     */
    private String floorStr = "";//楼层
    private AllDevicesModel allDevicesModel;
    /**
     * Id of the chosen device type. It is sent as the device parameter and used by
     * requestDeviceDetail to filter the device list.
     */
    private int deviceTypeId;//设备类型
    private ArrayList<AllDevicesModel.ListBean> allDevices;
    private DeviceDetailModel deviceDetailModel;
    /**
     * Id of the chosen device. It is sent as area_check when typeCode is 0, and stays 0 until a
     * device is picked.
     */
    private int deviceId;//具体的设备
    private boolean mShowRequestPermission = true;
    private String checkTimeStr;
    /**
     * Upload result ids, each followed by a comma, for example "a,b,". increaseInfo sends it
     * unchanged as photos, trailing comma included.
     */
    private String successPhoto = "";
    private int levelCode = 1;
    private int typeCode = 1;
    /**
     * Id of the chosen leaf category, sent as content. It stays 0 until the browse reaches a leaf.
     */
    private int dangerTypeId;

    private int effectLevelCode;
    /**
     * Chosen team id, sent as shift. It is an empty string when no team was picked.
     */
    private String classGroupId = "";
    private int flag;
    /**
     * Number of successful uploads in the current submit, compared against photoPaths.size() to
     * decide when to save.
     */
    private int uploadCount;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_trouble_increase_layout);
        ButterKnife.bind(this);
        title.setText("新增质量隐患");
        markList = new ArrayList<>();
        selectedLl.setVisibility(View.GONE);
        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Missing preferences give -1 for both ids, which is then sent as-is in the projectId and
        // pid parameters.
        userId = preferences.getInt("userId", -1);
        projectId = preferences.getInt("projectId", -1);
        username = preferences.getString("userName", "");
        checkUp.setText(username);//检查确认人
        photos = new ArrayList<>();
        photoPaths = new ArrayList<>();
        dangerTypes = new ArrayList<>();
        allDevices = new ArrayList<>();
        list = new ArrayList<>();
        // The order matters: slot index is the key that links each view to its path in photoPaths.
        photos.add(uploadPhoto1);
        photos.add(uploadPhoto2);
        photos.add(uploadPhoto3);
        photos.add(uploadPhoto4);
        photos.add(uploadPhoto5);
        photos.add(uploadPhoto6);
        photos.add(uploadPhoto7);
        photos.add(uploadPhoto8);
        photos.add(uploadPhoto9);
        // Two formats are used: a minute-precision one for the watermark, and a full yyyy-MM-dd
        // HH:mm:ss one sent as checkTime.
        SimpleDateFormat format_waterTime = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        waterTime = format_waterTime.format(new Date(System.currentTimeMillis()));//水印时间
        lastNewTypeList = new ArrayList<>();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nowTime = format.format(new Date(System.currentTimeMillis()));//获取确认时间
        checkTime.setText(nowTime);
        checkTimeStr = nowTime;
        // Only asks for the permissions; the answer arrives later in onRequestPermissionsResult
        // and does not block the requests below.
        requestPermission();
        requestDevices();
        requestProjectUserInfo();
        requestRectificationUserInfo();//请求整改人
        initEvent();
    }

    /**
     * Fetches users of type 2 for this project into rectificationModel. On error the model stays
     * null, so the rectifier row keeps ignoring taps.
     */
    private void requestRectificationUserInfo() {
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
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, "user:" + response);
                        rectificationModel = new Gson().fromJson(response, ProjectUserInfoModel.class);

                    }
                });
    }

    /**
     * Fetches the quality hazard type tree with an empty Id and rebuilds dangerTypes from it with
     * a hand-written recursive parse rather than Gson.
     */
    private void requestDangerType() {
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
                        // Cleared first so a repeated call replaces the old tree instead of
                        // appending to it.
                        dangerTypes.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray list = jsonObject.getJSONArray("list");
                            if (list != null) {
                                processJson(list, dangerTypes);
                            } else {
                                Log.e(TAG, "DangerType:list is null");
                            }
                            Log.e(TAG, "dangerTypes:" + dangerTypes.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, String.valueOf(e.getMessage()));
                            closeDialog();
                        }
                        closeDialog();
                    }
                });
    }

    /**
     * Walks one JSON array depth-first and appends one DangerType per element to dangerList. Each
     * element's children array is parsed recursively into its own list. For example, an element
     * with id 3 whose children hold id 7 yields one entry 3 whose children list holds entry 7.
     * Apart from modifyUser and children, each key is read with a getter that throws JSONException
     * when it is missing, which aborts the whole parse up to the caller.
     */
    private void processJson(JSONArray list, ArrayList<DangerType> dangerList) throws JSONException {
        for (int count = 0; count < list.length(); count++) {
            DangerType dangerType = new DangerType();
            JSONObject childObject = list.getJSONObject(count);
            int id = childObject.getInt("id");
            // org.json returns the text "null" from getString for a JSON null. That is why flag
            // and level are checked against "null" as well as empty before parsing.
            String flag = childObject.getString("flag");
            String name = childObject.getString("name");
            String comments = childObject.getString("comments");
            String createTime = childObject.getString("createTime");
            String modifyTime = childObject.getString("modifyTime");
            int createUser = childObject.getInt("createUser");
            // modifyUser is optional: if it is missing or not an int, the exception is logged and
            // 0 is kept.
            int modifyUser = 0;
            try {
                modifyUser = childObject.getInt("modifyUser");
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
            int status = childObject.getInt("status");

            String level = childObject.getString("level");
            int deadline = childObject.getInt("deadline");
            dangerType.setName(name);
            dangerType.setId(id);
            dangerType.setComments(comments);
            dangerType.setCreateTime(createTime);
            if (flag != null && !flag.equals("null") && !flag.equals("")) {
                dangerType.setFlag(Integer.parseInt(flag));
            }
            dangerType.setCreateUser(createUser);
            dangerType.setModifyUser(modifyUser);
            dangerType.setModifyTime(modifyTime);
            dangerType.setStatus(status);
            if (level != null && !level.equals("null") && !level.equals("")) {
                dangerType.setLevel(Integer.parseInt(level));
            }
            dangerType.setDeadline(deadline);
            // Any failure to read children, such as a missing key or a non-array value, leaves it
            // null and the element is treated as a leaf.
            JSONArray children = null;
            try {
                children = childObject.getJSONArray("children");
            } catch (Exception e) {
            }
            // Both branches add the element. The only difference is whether it first gets a parsed
            // children list.
            if (children == null) {
                dangerList.add(dangerType);
            } else {
                ArrayList<DangerType> childList = new ArrayList<>();
                processJson(children, childList);
                dangerType.setChildren(childList);
                dangerList.add(dangerType);
            }
        }
    }

    /**
     * Fetches users of type 0 for this project into projectUserInfoModel, which the notifier popup
     * needs. On error that row keeps ignoring taps.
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
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, "user:" + response);
                        projectUserInfoModel = new Gson().fromJson(response, ProjectUserInfoModel.class);

                    }
                });
    }

    /**
     * Fetches all device types. allDevices is appended to once from allDevicesModel's list, so
     * both hold the same items in the same order, and the device-type dialog relies on that when
     * it reads the model by position.
     */
    private void requestDevices() {
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getAllDevice))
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
                        allDevicesModel = new Gson().fromJson(response, AllDevicesModel.class);
                        allDevices.addAll(allDevicesModel.getList());
                    }
                });
    }

    /**
     * Fetches buildings and floors on every tap of the location row, then opens the floor dialog.
     */
    private void requestFloor() {
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getAllFloor))
                .addParams("projectId", "" + projectId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, response);
                        allFloorModel = new Gson().fromJson(response, AllFloorModel.class);
                        // With status 1 the first floor of the first building is preselected and
                        // shown. The location therefore counts as filled even if the dialog is
                        // closed without a choice.
                        if (allFloorModel.getStatus() == 1) {
                            // For example, if building 0 is named A and its first floor is F1 with
                            // id 12, floorStr becomes "12" and the label reads "A F1".
                            floorStr = String.valueOf(allFloorModel.getList().get(0).getFloors().get(0).getId());
                            buildingNumber.setText(allFloorModel.getList().get(0).getName() + " " + allFloorModel.getList().get(0).getFloors().get(0).getName());
                        } else {
                            Log.e(TAG, "Status:" + allFloorModel.getStatus());
                        }
                        closeDialog();
                        showListDialog();
                    }
                });
    }

    /**
     * Two-level picker in one dialog. It first lists buildings; tapping one swaps in a radio list
     * of that building's floors and shows the two buttons. Left returns to the building list, and
     * right confirms the checked floor.
     */
    private void showListDialog() {
        CustomFloorListDialog dialog = new CustomFloorListDialog(IncreaseQualityHiddenTroubleActivity.this, allFloorModel.getList());
        dialog.setLeftButtonVisibility(View.GONE);
        dialog.setRightButtonVisibility(View.GONE);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Replaced on each building tap, so the right button always reads the checked index
            // from the most recently shown floor list.
            private DialogFloorListRadioAdapter radioAdapter;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                radioAdapter = new DialogFloorListRadioAdapter(IncreaseQualityHiddenTroubleActivity.this, allFloorModel.getList().get(position).getFloors());
                dialog.setAdapter(radioAdapter);
                dialog.setLeftButtonVisibility(View.VISIBLE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                // Going back swaps in a fresh building adapter and hides both buttons. The confirm
                // listener set earlier stays attached but cannot be pressed while hidden.
                dialog.setLeftButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogFloorListAdapter adapter = new DialogFloorListAdapter(IncreaseQualityHiddenTroubleActivity.this, allFloorModel.getList());
                        dialog.setAdapter(adapter);
                        dialog.setLeftButtonVisibility(View.GONE);
                        dialog.setRightButtonVisibility(View.GONE);
                    }
                });
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int checked = radioAdapter.getChecked();
                        // position is the building tapped and checked is the radio index within
                        // its floors. For example, building 1 with floor 2 checked stores the id
                        // of floors[2] of building 1.
                        floorStr = String.valueOf(allFloorModel.getList().get(position).getFloors().get(checked).getId());
                        Log.e(TAG, "floorStr:" + floorStr);

                        buildingNumber.setText(allFloorModel.getList().get(position).getName() + " " + allFloorModel.getList().get(position).getFloors().get(checked).getName());
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    //初始化所有的项目的点击事件
    private void initEvent() {
        require.addTextChangedListener(new TextWatcher() {//描述计数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, after 12 characters are typed the counter shows "12/500".
                int num = s.length();
                descriptionCount.setText(num + "/500");
            }
        });
        classGroup.setOnClickListener(new View.OnClickListener() {//选择班组
            @Override
            public void onClick(View v) {
                requestClassGroup();//请求班组
            }
        });
        amend.setOnClickListener(new View.OnClickListener() {//选择整改人
            @Override
            public void onClick(View v) {
                // rectificationModel is loaded by requestRectificationUserInfo at start; until it
                // arrives the tap does nothing.
                if (rectificationModel == null) {
                    return;
                }
                // Items are picked by a single tap: both buttons are hidden and the item listener
                // both stores the choice and closes the dialog.
                final CustomUserListDialog dialog = new CustomUserListDialog(IncreaseQualityHiddenTroubleActivity.this, rectificationModel.getList());
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.GONE);
                dialog.setTitleText("整改人选择");
                dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String amendName = rectificationModel.getList().get(position).getName();
                        // The id is kept as a string because it is sent directly as the
                        // user_liable parameter.
                        amendUserId = String.valueOf(rectificationModel.getList().get(position).getId());
                        amend.setText(amendName);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        type.setOnClickListener(new View.OnClickListener() {//选择隐患类型
            @Override
            public void onClick(View v) {
                final ArrayList<String> typeList = new ArrayList<>();
                typeList.add("设备");
                typeList.add("现场");
                final CustomTextListDialog dialog = new CustomTextListDialog(IncreaseQualityHiddenTroubleActivity.this, typeList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("隐患类型选择");
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChecked returns the radio index in the adapter, which lines up with
                        // typeList because the dialog was built from that list.
                        DialogTextListAdapter adapter = (DialogTextListAdapter) dialog.getAdapter();
                        int checked = adapter.getChecked();
                        type.setText(typeList.get(checked));
                        // 设备 sets typeCode to 0, shows the device rows and hides the area input. 现场
                        // sets it to 1 and does the reverse. typeCode starts at 1.
                        if ("设备".equals(typeList.get(checked))) {
                            typeCode = 0;
                            deviceLayout.setVisibility(View.VISIBLE);
                            deviceTypeLayout.setVisibility(View.VISIBLE);
                            areaLayout.setVisibility(View.GONE);
                            area.setVisibility(View.GONE);
                        } else if ("现场".equals(typeList.get(checked))) {
                            typeCode = 1;
                            deviceLayout.setVisibility(View.GONE);
                            deviceTypeLayout.setVisibility(View.GONE);
                            areaLayout.setVisibility(View.VISIBLE);
                            area.setVisibility(View.VISIBLE);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        classes.setOnClickListener(new View.OnClickListener() {//选择问题分类
            @Override
            public void onClick(View v) {
                // An empty id asks the server for the top level of the category tree and starts a
                // fresh browse.
                requestNewType("");

            }
        });
        // Built once and shared by every opening of the level dialog, so its indices always match
        // the labels.
        final ArrayList<String> levelList = new ArrayList<>();
        levelList.add("一级");
        levelList.add("二级");
        levelList.add("三级");
        levelList.add("四级");
        level.setOnClickListener(new View.OnClickListener() {//选择整改等级
            @Override
            public void onClick(View v) {
                final CustomTextListDialog dialog = new CustomTextListDialog(IncreaseQualityHiddenTroubleActivity.this, levelList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("隐患级别选择");
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTextListAdapter adapter = (DialogTextListAdapter) dialog.getAdapter();
                        int checked = adapter.getChecked();
                        level.setText(levelList.get(checked));
                        // levelCode follows the label, 一级 to 四级 as 1 to 4. It starts at 1.
                        if ("一级".equals(levelList.get(checked))) {
                            levelCode = 1;
                        } else if ("二级".equals(levelList.get(checked))) {
                            levelCode = 2;
                        } else if ("三级".equals(levelList.get(checked))) {
                            levelCode = 3;
                        } else if ("四级".equals(levelList.get(checked))) {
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
        // Same single-choice pattern as the level picker, but mapped to effectLevelCode.
        effectLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomTextListDialog dialog = new CustomTextListDialog(IncreaseQualityHiddenTroubleActivity.this, effectLevelList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("影响级别选择");
                dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTextListAdapter adapter = (DialogTextListAdapter) dialog.getAdapter();
                        int checked = adapter.getChecked();
                        effectLevel.setText(effectLevelList.get(checked));
                        // 严重 maps to 0 and 一般 to 1. Until a choice is made, effectLevelCode keeps
                        // its default of 0.
                        if ("严重".equals(effectLevelList.get(checked))) {
                            effectLevelCode = 0;
                        } else if ("一般".equals(effectLevelList.get(checked))) {
                            effectLevelCode = 1;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        // Dims the activity window to 70% alpha while the date popup is open. The dismiss listener
        // is replaced on every tap; it restores full alpha and copies the picked date only when it
        // is non-empty, so cancelling keeps the previous deadline.
        deadline.setOnClickListener(new View.OnClickListener() {//整改期限选择
            @Override
            public void onClick(View v) {
                if (deadlinePopWindow == null) {
                    deadlinePopWindow = new DatePickerPopWindow(IncreaseQualityHiddenTroubleActivity.this, IncreaseQualityHiddenTroubleActivity.this);
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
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
                // Assumes the first child of the content view is a LinearLayout, which is the
                // layout root of hidden_trouble_increase_layout. Any other root type would fail
                // this cast.
                LinearLayout rootView = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                // The guard stops a second tap from showing the popup again while it is already
                // open.
                if (!deadlinePopWindow.isShowing()) {
                    deadlinePopWindow.showPopWindow(rootView);
                }
            }
        });
        checkTime.setOnClickListener(new View.OnClickListener() {//确认时间选择
            @Override
            public void onClick(View v) {

            }
        });
        // Picking a type stores its id and immediately fetches that type's devices. The previous
        // deviceDetailModel stays in place until the new response replaces it.
        deviceType.setOnClickListener(new View.OnClickListener() {//选择设备类型
            @Override
            public void onClick(View v) {
                final CustomDeviceListDialog dialog = new CustomDeviceListDialog(IncreaseQualityHiddenTroubleActivity.this, allDevices);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.GONE);
                dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        deviceType.setText(allDevicesModel.getList().get(position).getType());
                        deviceTypeId = allDevicesModel.getList().get(position).getId();
                        requestDeviceDetail();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        device.setOnClickListener(new View.OnClickListener() {//选择设备
            @Override
            public void onClick(View v) {
                // A 请选择 label means no device type was chosen yet, so a tip dialog is shown
                // instead of a device list.
                if ("请选择".equals(deviceType.getText().toString().trim())) {
                    final Dialog dialog = new Dialog(IncreaseQualityHiddenTroubleActivity.this);
                    View inflate = View.inflate(IncreaseQualityHiddenTroubleActivity.this, R.layout.tip_dialog_layout, null);
                    dialog.setContentView(inflate);
                    Window dialogWindow = dialog.getWindow();
                    // A color value of 0 is fully transparent, so only the tip layout's own
                    // background is visible.
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                    TextView message = inflate.findViewById(R.id.tip_dialog_text);
                    Button confirm = inflate.findViewById(R.id.tip_dialog_btn);
                    message.setText("请先选择设备类型！");
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // deviceDetailModel is filled by requestDeviceDetail after a type is picked;
                    // until it arrives the tap does nothing.
                    if (deviceDetailModel == null) {
                        return;
                    }
                    final CustomDeviceDetailListDialog dialog = new CustomDeviceDetailListDialog(IncreaseQualityHiddenTroubleActivity.this, deviceDetailModel.getList());
                    dialog.setLeftButtonVisibility(View.GONE);
                    dialog.setRightButtonVisibility(View.GONE);
                    dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            device.setText(deviceDetailModel.getList().get(position).getName());
                            deviceId = deviceDetailModel.getList().get(position).getId();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Checks the four required labels first, then requires at least one photo. It then
        // disables the button and starts every upload at once, so a second tap cannot start a
        // parallel round. The save request itself is only sent from the handler after the last
        // upload succeeds.
        submit.setOnClickListener(new View.OnClickListener() {//提交按钮
            @Override
            public void onClick(View v) {
                Log.e(TAG, markList.toString());
                Log.e(TAG, photoPaths.toString());
                if ("请选择".equals(buildingNumber.getText().toString().trim()) || "请选择".equals(classes.getText().toString().trim()) || "请选择".equals(deadline.getText().toString().trim()) || "请选择".equals(amend.getText().toString().trim())) {
                    Toast.makeText(IncreaseQualityHiddenTroubleActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    if (photoPaths.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                    } else {
                        submit.setEnabled(false);
                        // uploadCount and the uploaded ids restart on each submit.
                        uploadCount = 0;
                        successPhoto = "";
                        // The uploads run concurrently, so ids are appended to successPhoto in the
                        // order responses arrive, which need not match slot order.
                        for (int count = 0; count < photoPaths.size(); count++) {
                            upLoadPhoto(count);
                        }
                    }
                }
            }
        });
        // finalCount fixes each listener to its slot index, which is also the index into
        // photoPaths for a filled slot.
        for (int count = 0; count < photos.size(); count++) {
            final int finalCount = count;
            photos.get(count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty slot offers camera or album. A filled slot opens the zoom view for
                    // its path. The delete handler is installed on each tap of the slot and points
                    // at this slot's index.
                    if (photos.get(finalCount).getImageViewDrawable() == null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(IncreaseQualityHiddenTroubleActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        String[] options = {getResources().getString(R.string.camera), getResources().getString(R.string.album)};
                        dialog.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0:
                                        /*
                                         * 启动相机，创建一个File对象用于存储照片
                                         * 参数一：存储位置在手机SD卡的应用关联缓存目录下
                                         * 参数二：照片的名称为image.jpg
                                         */
                                        File outputImage = new File(activity.getExternalCacheDir(), "image.jpg");
                                        if (outputImage.exists()) {
                                            outputImage.delete();
                                        }
                                        try {
                                            outputImage.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        //Android 7.0以上读取图片需要做兼容 通过 FileProvider
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            imageUri = FileProvider.getUriForFile(activity,
                                                    "com.example.retygu.fileprovider", outputImage);
                                        } else {
                                            imageUri = Uri.fromFile(outputImage);
                                        }
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        startActivityForResult(intent, TAKE_PHOTO);//启动相机
                                        dialogInterface.dismiss();
                                        break;

                                    // The picker returns its choice as an "imagePath" string list,
                                    // read under CHOOSE_PHOTO.
                                    case 1:
                                        Intent selectPhotoIntent = new Intent(IncreaseQualityHiddenTroubleActivity.this, SelectLocationPhotoActivity.class);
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
                        // Valid because filled slots are kept contiguous from index 0, so a filled
                        // slot's index is also its position in photoPaths.
                        Intent intent = new Intent(IncreaseQualityHiddenTroubleActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", photoPaths.get(finalCount));
                        startActivity(intent);
                    }
                    photos.get(finalCount).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(IncreaseQualityHiddenTroubleActivity.this);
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
                                    // Removes the path, clears and hides every slot, then re-shows
                                    // slots 0 to size, filling the first size of them from the
                                    // remaining files and leaving the last one empty as the add
                                    // button. For example, with three photos and index 1 deleted,
                                    // slots 0 and 1 show the old photos 0 and 2, slot 2 is an
                                    // empty add slot, and slots 3 to 8 are hidden.
                                    photoPaths.remove(finalCount);
                                    int count;
                                    for (count = 0; count < photos.size(); count++) {
                                        photos.get(count).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(count).setVisibility(View.GONE);
                                    }
                                    for (count = 0; count < photoPaths.size() + 1; count++) {
                                        photos.get(count).setVisibility(View.VISIBLE);
                                        // The slot at index size has no path, so it stays empty
                                        // and visible as the add button.
                                        if (photoPaths.size() != count) {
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
        buildingNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap refetches the floor data and reopens the picker from the building
                // level.
                requestFloor();
            }
        });
        notifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // projectUserInfoModel is loaded by requestProjectUserInfo at start; until it
                // arrives the tap does nothing.
                if (projectUserInfoModel == null) {
                    return;
                }
                // A fresh layout and adapter are built on each opening from projectUserInfoModel.
                View contentView = LayoutInflater.from(IncreaseQualityHiddenTroubleActivity.this).inflate(R.layout.increase_select_popwinow, null);
                handleListView(contentView);
                // The popup is as wide as the notifier row, 550 pixels tall and anchored directly
                // below the row.
                popWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseQualityHiddenTroubleActivity.this)
                        .setView(contentView)
                        .size(notifier.getWidth(), 550)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .create()
                        .showAsDropDown(notifier, 0, 0);
                // On dismiss, the adapter's marked users become markList and the chip area is
                // rebuilt from scratch.
                popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        itemLlLayout.removeAllViews();
                        list = adapter.getMarkList();
                        markList.clear();
                        markList.addAll(list);
                        if (markList.size() > 0) {
                            selectedLl.setVisibility(View.VISIBLE);
                        } else {
                            selectedLl.setVisibility(View.GONE);
                        }
                        ArrayList<LinearLayout> parentList = new ArrayList<>();
                        ArrayList<LinearLayout> childList = new ArrayList<>();
                        // One row per two users plus one. For example, five users give three rows
                        // of 2, 2 and 1; four users give three rows with the last one empty; zero
                        // users give one empty row.
                        int row = markList.size() / 2 + 1;
                        int count;
                        for (count = 0; count < row; count++) {
                            LinearLayout parent = new LinearLayout(IncreaseQualityHiddenTroubleActivity.this);
                            parent.setOrientation(LinearLayout.HORIZONTAL);
                            parentList.add(parent);

                            // Fills row count with indices 2*count up to, but not including, the
                            // smaller of 2*count+2 and the list size.
                            for (int x = count * 2; x < (count * 2 + 2 > markList.size() ? markList.size() : count * 2 + 2); x++) {
                                LinearLayout child = (LinearLayout) View.inflate(IncreaseQualityHiddenTroubleActivity.this, R.layout.increase_selector_item, null);
                                TextView name = child.findViewById(R.id.increase_selector_item_name);
                                ImageView delete = child.findViewById(R.id.increase_selector_item_delete);
                                name.setText(markList.get(x).getName());
                                // Removes the chip view and then drops markList entries by
                                // matching the chip's name text, not the user id. The row
                                // container stays even when both of its chips are gone.
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        parent.removeView(child);
                                        for (int x = 0; x < markList.size(); x++) {
                                            if (markList.get(x).getName().equals(name.getText())) {
                                                markList.remove(markList.get(x));
                                            }
                                        }
                                        if (markList.size() <= 0) {
                                            selectedLl.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                childList.add(child);
                                parent.addView(child);
                            }
                        }

                        for (count = 0; count < parentList.size(); count++) {
                            itemLlLayout.addView(parentList.get(count));
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches all teams on each tap and builds the dialog inside the response. On error nothing is
     * shown and classGroupId keeps its previous value.
     */
    private void requestClassGroup() {
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getAllShift))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, "requestClassGroup:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, "requestClassGroup:" + response);
                        final ClassGroupModel classGroupModel = new Gson().fromJson(response, ClassGroupModel.class);
                        final ClassGroupListDialog dialog = new ClassGroupListDialog(IncreaseQualityHiddenTroubleActivity.this, classGroupModel.getList());
                        dialog.setLeftButtonVisibility(View.GONE);
                        dialog.setRightButtonVisibility(View.GONE);
                        dialog.setTitleText("班组选择");
                        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                classGroup.setText(classGroupModel.getList().get(position).getName());
                                // The value returned by getDeviceId on the team item is what is
                                // stored as classGroupId and sent as shift.
                                classGroupId = classGroupModel.getList().get(position).getDeviceId();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
    }

    /**
     * Drills down the category tree one request per level. Every response is pushed onto
     * lastNewTypeList. A non-empty list opens the dialog or swaps in the new level. An empty list
     * means the tapped id is a leaf, so it is recorded as dangerTypeId, its name is copied into
     * the classes label, and the browse state is reset. Tapping an item calls this method again
     * with that item's id.
     */
    private void requestNewType(final String typeId) {
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.toNewType))
                .addParams("id", typeId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "NewType:" + e.getMessage());
                        closeDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "NewType:" + response);
                        closeDialog();
                        NewType newType = new Gson().fromJson(response, NewType.class);
                        lastNewTypeList.add(newType);
                        if (newType.getStatus() == 1) {
                            if (newType.getList() != null && newType.getList().size() > 0) {
                                // The first level creates the dialog. Deeper levels reuse it and
                                // only change its adapter, so a single dialog stays on screen
                                // through the whole browse.
                                if (dangerTypeListDialog == null) {
                                    dangerTypeListDialog = new CustomDangerTypeListDialog(IncreaseQualityHiddenTroubleActivity.this, newType.getList());
                                    dangerTypeListDialog.setTitleText("隐患类别选择");
                                    dangerTypeListDialog.setLeftButtonVisibility(View.GONE);
                                    dangerTypeListDialog.setRightButtonVisibility(View.GONE);
                                    dangerTypeListDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The id comes from the adapter that is current at tap
                                            // time, so it always belongs to the level the user is
                                            // looking at.
                                            requestNewType(String.valueOf(dangerTypeListDialog.getAdapter().getDataList().get(position).getId()));

                                        }
                                    });
                                    dangerTypeListDialog.show();
                                } else {
                                    dangerTypeListDialog.setLeftButtonVisibility(View.VISIBLE);
                                    dangerTypeListDialog.setLeftButtonOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.e(TAG, "" + lastNewTypeList.size());
                                            // The last stack entry is the level on screen, so size
                                            // minus 2 is its parent. For example, after the root
                                            // and one child level the size is 2: back shows entry
                                            // 0, pops to size 1 and hides the button, since no
                                            // parent remains.
                                            DialogDangerTypeListAdapter adapter = new DialogDangerTypeListAdapter(IncreaseQualityHiddenTroubleActivity.this, lastNewTypeList.get(lastNewTypeList.size() - 2).getList());
                                            dangerTypeListDialog.setAdapter(adapter);
                                            lastNewTypeList.remove(lastNewTypeList.size() - 1);
                                            if (lastNewTypeList.size() < 2) {
                                                dangerTypeListDialog.setLeftButtonVisibility(View.GONE);
                                            }

                                        }
                                    });
                                    // Both branches install the new level. The else branch also
                                    // reshows the dialog, which covers the case where it was
                                    // closed while the browse state was kept.
                                    if (dangerTypeListDialog.isShowing()) {
                                        DialogDangerTypeListAdapter adapter1 = new DialogDangerTypeListAdapter(IncreaseQualityHiddenTroubleActivity.this, newType.getList());
                                        dangerTypeListDialog.setAdapter(adapter1);
                                    } else {
                                        DialogDangerTypeListAdapter adapter1 = new DialogDangerTypeListAdapter(IncreaseQualityHiddenTroubleActivity.this, newType.getList());
                                        dangerTypeListDialog.setAdapter(adapter1);
                                        dangerTypeListDialog.show();
                                    }
                                }

                            } else {
                                // Reached only through an item tap while the dialog is open, so
                                // typeId holds a numeric id; the root call with an empty id never
                                // gets here with a showing dialog.
                                if (dangerTypeListDialog != null && dangerTypeListDialog.isShowing()) {
                                    dangerTypeId = Integer.parseInt(typeId);
                                    for (int x = 0; x < dangerTypeListDialog.getAdapter().getDataList().size(); x++) {
                                        if (dangerTypeListDialog.getAdapter().getDataList().get(x).getId() == dangerTypeId) {
                                            classes.setText(dangerTypeListDialog.getAdapter().getDataList().get(x).getName());
                                        }
                                    }
                                    Log.e(TAG, "dismiss:  " + dangerTypeId);
                                    dangerTypeListDialog.setLeftButtonVisibility(View.GONE);
                                    dangerTypeListDialog.dismiss();
                                    // Clearing the dialog and the stack makes the next tap on
                                    // classes start a new browse from the root.
                                    dangerTypeListDialog = null;
                                    lastNewTypeList.clear();
                                }
                            }
                        } else {
                            Log.e(TAG, "status:" + newType.getStatus());
                        }
                    }
                });
    }

    /**
     * Fetches the devices of the chosen type for this project into deviceDetailModel. On error the
     * previous model, if any, stays in place.
     */
    private void requestDeviceDetail() {
        Log.e(TAG, "requestDeviceDetail:" + String.valueOf(deviceTypeId));
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getDeviceInfo))
                .addParams("projectId", "" + projectId)
                .addParams("type", String.valueOf(deviceTypeId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, "requestDeviceDetail:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, "requestDeviceDetail:" + response);
                        deviceDetailModel = new Gson().fromJson(response, DeviceDetailModel.class);
                    }
                });
    }

    /**
     * Builds and posts the save request. It is reached only from the handler, after every photo
     * has uploaded, so successPhoto already holds one id per photo. The submit button is
     * re-enabled on both outcomes, but only a status 1 reply closes the screen.
     */
    private void increaseInfo() {
        if (punish.isChecked()) {
            flag = 1;
        } else {
            flag = 0;
        }
        String user_nunciatus = "";
        // Joins notifier ids with commas and then trims the trailing one. For example, ids 4 and 9
        // give "4,9,", which becomes "4,9"; an empty markList leaves an empty string.
        for (int count = 0; count < markList.size(); count++) {
            user_nunciatus = user_nunciatus + markList.get(count).getId() + ",";
        }
        if (markList.size() > 0) {
            user_nunciatus = user_nunciatus.substring(0, user_nunciatus.length() - 1);
        }
        String areaStr = area.getText().toString().trim();
        Log.e(TAG,(area.getVisibility()==View.VISIBLE)+"");
        Log.e(TAG, "flag:" + flag + "user_nunciatus:" + user_nunciatus + "pid:" + projectId + "name:" + username + "checkUser：" + userId + "floor:" + floorStr + "area_check:" + areaStr + "deadline:" + deadline.getText().toString() + "requirement:" + require.getText().toString() + "checkTime:" + checkTimeStr + "level:" + levelCode + "level_influence:" + effectLevelCode + "device:" + deviceId + "content:" + dangerTypeId + "type:" + typeCode + "user_liable:" + amendUserId + "user_nunciatus:" + user_nunciatus+" classGroupId:"+classGroupId);
        showDialog();
        // area_check carries the device id for type 0 and the typed range for type 1. The device
        // parameter carries the device type id, not the device id. amendUserId is non-null here
        // only because submit required the rectifier label to be set.
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.saveQualityDanger))
                .addParams("pid", String.valueOf(projectId))
                .addParams("name", username)
                .addParams("checkUser", String.valueOf(userId))
                .addParams("userId", String.valueOf(userId))
                .addParams("floor", floorStr)
                .addParams("area_check", typeCode == 0 ? String.valueOf(deviceId) : areaStr)
                .addParams("flag", String.valueOf(flag))
                .addParams("deadline", deadline.getText().toString().trim())
                .addParams("photos", successPhoto)
                .addParams("requirement", require.getText().toString().trim())
                .addParams("checkTime", checkTimeStr)
                .addParams("level", String.valueOf(levelCode))
                .addParams("level_influence", String.valueOf(effectLevelCode))
                .addParams("device", String.valueOf(deviceTypeId))
                .addParams("content", String.valueOf(dangerTypeId))
                .addParams("type", String.valueOf(typeCode))
                .addParams("user_liable", amendUserId)
                .addParams("user_nunciatus", user_nunciatus)
                .addParams("shift",classGroupId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submit.setEnabled(true);
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(IncreaseQualityHiddenTroubleActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        // A failure keeps the form and its input open, so the user can submit again.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        submit.setEnabled(true);
                        Log.e(TAG, response);
                        AddReviewModel addReviewModel = new Gson().fromJson(response, AddReviewModel.class);
                        // On success it notifies listeners through a local broadcast, reports
                        // RESULT_OK to the caller and closes the form.
                        if (addReviewModel.getStatus() == 1) {
                            Toast.makeText(IncreaseQualityHiddenTroubleActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            sendUpdateBroadcast();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Log.e(TAG, "Status:" + addReviewModel.getStatus());
                            Toast.makeText(IncreaseQualityHiddenTroubleActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app process registered for the
     * same action string get it.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent("com.example.quality.updata");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Stores the adapter in a field because the popup's dismiss listener reads the chosen users
     * from it later.
     */
    private void handleListView(View contentView) {
        GridView popWindowList = contentView.findViewById(R.id.increase_select_popwindow_gridView);
        adapter = new SafetyControlIncreasePopWindowListAdapter(IncreaseQualityHiddenTroubleActivity.this, projectUserInfoModel.getList());
        popWindowList.setAdapter(adapter);
    }

    /**
     * Left empty; setup is done in onCreate and initEvent instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Collects every listed permission that is not yet granted and asks for all of them at once,
     * with request code 1, which onRequestPermissionsResult matches. Nothing is requested when all
     * are granted already.
     */
    private void requestPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (!mPermissionList.isEmpty()) {
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, requestedPermissions, 1);
        }
    }

    /**
     * Looks at each denied permission in order. If the system would still show a rationale for it,
     * the loop stops there. Otherwise mShowRequestPermission is set to false before moving on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (showRequestPermission) {
                            //判断是否勾选禁止后不在询问 false勾选 ，true 未勾选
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


    /**
     * Routes the four photo flows. The camera goes to the editor first. The album, crop and editor
     * results are watermarked, saved under a new cache name, placed in the first empty visible
     * slot, followed by revealing the next hidden slot, and appended to photoPaths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        // Scales the camera file down to fit 480 by 800 before saving. The photo
                        // is not added to photoPaths yet; that happens when EditPhotoActivity
                        // returns under EDIT_PHOTO.
                        bitmap = PhotoBitmapUtil.compressByResolution(IncreaseQualityHiddenTroubleActivity.this, imageUri, 480, 800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The name is the MD5 of the current millisecond time, so each result gets a
                    // distinct file in the cache folder.
                    String picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    saveBitmap2file(bitmap, picName);
                    Intent intent = new Intent(IncreaseQualityHiddenTroubleActivity.this, EditPhotoActivity.class);
                    intent.putExtra("photoPath", picName);
                    startActivityForResult(intent, EDIT_PHOTO);
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Only the first returned path is used, even if the list holds several.
                    ArrayList<String> imagePath = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG, imagePath.toString());
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // A sample size of 2 halves each side, so a 4000 by 3000 image is decoded at
                    // 2000 by 1500, a quarter of the pixels.
                    options.inSampleSize = 2;
                    Bitmap decodeFile = BitmapFactory.decodeFile(imagePath.get(0), options);
                    Bitmap watermark = createWatermark(this, decodeFile, "智慧工地 " + waterTime);
                    saveBitmap2file(watermark, picName);
                    // Safe to recycle here because createWatermark drew the source into a new
                    // bitmap, which is the one that was saved.
                    decodeFile.recycle();
                    // The slot shows the image re-read from the saved JPEG, so it matches what
                    // will be uploaded.
                    Bitmap cacheBitmap = BitmapFactory.decodeFile(picName);
                    setImageBitmap(cacheBitmap);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            // Unlike the other cases, this one does not check resultCode. It reads whatever is at
            // imageUri, watermarks it with PhotoBitmapUtil and shows it before saving.
            case PHOTO_CLIP:
                Bitmap bitmap = null;
                picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e:" + e.getMessage());
                }
                Bitmap watermark = PhotoBitmapUtil.createWatermark(this, bitmap, "智慧工地 " + waterTime);
                setImageBitmap(watermark);
                saveBitmap2file(watermark, picName);
                changeImageViewVisibility();
                photoPaths.add(picName);
                break;
            // The edited file arrives in the "data" extra. It is watermarked, the edited file is
            // deleted, and the watermarked copy is saved under a fresh name and added to photoPaths.
            case EDIT_PHOTO:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, data.getStringExtra("data") + "");
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("data"));
                    Log.e(TAG, bm.toString() + "");
                    Bitmap watermark1 = PhotoBitmapUtil.createWatermark(this, bm, "智慧工地 " + waterTime);
                    setImageBitmap(watermark1);
                    // The editor's output file is deleted before the save, which is fine because
                    // the watermarked bitmap is already in memory.
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"), true);
                    saveBitmap2file(watermark1, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the bitmap into the first slot that is both visible and empty. For example, with two
     * photos, slots 0 and 1 are filled, so slot 2 is the visible add slot and receives it.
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
     * Reveals the first hidden empty slot so it can act as the next add button. When all nine
     * slots are filled, no slot qualifies and nothing changes.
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
     * 剪裁图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // 裁剪宽高比
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        // 裁剪图片输出大小
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 900);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
            imageUri = uri;
        } else {
            imageUri = Uri.parse("file://" + picCachePath + System.currentTimeMillis() + "/.jpg");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
        intent.putExtra("noFaceDetection", true);// 配置裁剪
        startActivityForResult(intent, PHOTO_CLIP);
    }

    /**
     * Writes the bitmap as JPEG at quality 80 and returns what Bitmap.compress reports. It returns
     * false when the file cannot be opened.
     */
    public static boolean saveBitmap2file(Bitmap bmp, String fileName) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        OutputStream stream = null;
        try {
            // Returns false without writing when there is no bitmap, or external storage is not
            // mounted or has under 10000 bytes free.
            if (bmp == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || SDCardRoot.getFreeSpace() < 10000) {
                return false;
            }
            File file = new File(fileName);
            // Creates the cache folder on the first save, so later writes in it do not fail on a
            // missing directory.
            file.getParentFile().mkdirs();
            stream = new FileOutputStream(fileName);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
        return bmp.compress(format, quality, stream);
    }

    /**
     * Uploads the file at photoPaths[pos] as the multipart field "file", named with the current
     * millisecond time. A status 1 reply appends the returned id plus a comma and counts one
     * success. For example, with three photos the third success makes uploadCount 3, equal to the
     * size, and posts SUCCESS. Any error or other status re-enables submit and shows a failure
     * toast.
     */
    public void upLoadPhoto(final int pos) {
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
                        submit.setEnabled(true);
                        Toast.makeText(IncreaseQualityHiddenTroubleActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        closeDialog();
                        Log.e(TAG, response);
                        FileUpLoadModel fileUpLoadModel = new Gson().fromJson(response, FileUpLoadModel.class);
                        if (fileUpLoadModel.getStatus() == 1) {
                            successPhoto = successPhoto + fileUpLoadModel.getResultData() + ",";
                            uploadCount++;
                            // The count is compared with the total, so one upload that fails or
                            // returns a status other than 1 leaves it short. In that case
                            // increaseInfo is not reached for this submit, and the failure
                            // re-enables submit for another round.
                            if (uploadCount == photoPaths.size()) {
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }
                        } else {
                            Log.e(TAG, "Status:" + fileUpLoadModel.getStatus());
                            submit.setEnabled(true);
                            Toast.makeText(IncreaseQualityHiddenTroubleActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Created as a field initializer, so it is bound to the thread that constructs the activity,
     * which is the main thread. increaseInfo therefore runs there, where it touches views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    increaseInfo();
                    break;
            }
        }
    };

    /**
     * 添加水印
     *
     * @param context
     * @param bitmap
     * @param markText
     * @return
     */
    public static Bitmap createWatermark(Context context, Bitmap bitmap, String markText) {
        if (!TextUtils.isEmpty(markText)) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Bitmap bmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bitmap, 0, 0, null);
            if (!TextUtils.isEmpty(markText)) {
                Paint mPaint = new Paint();
                Rect rect = new Rect();
                mPaint.setTextSize(20);
                mPaint.setShadowLayer(0.5f, 0.0f, 1.0f, Color.BLACK);
                mPaint.setAntiAlias(true);
                mPaint.getTextBounds(markText, 0, markText.length(), rect);
                mPaint.setColor(Color.WHITE);
                // textX leaves 30 pixels to the right of the text, and textY is the baseline, one
                // text height above the bottom. For example, a 480 by 800 image with 150 by 15
                // text bounds gives textX 300 and textY 785.
                float textX = bitmapWidth - rect.width() - 30;
                float textY = bitmapHeight - rect.height();
                Paint paint = new Paint();
                paint.setColor(context.getResources().getColor(R.color.water_mark_background));
                paint.setAntiAlias(true);

                // With that example the box spans from 290 to 460 across and from 760 to 790 down,
                // padding the text by 10 pixels at the sides.
                RectF rectF = new RectF(textX - 10, textY -15-10, textX + rect.width() + 10, textY + rect.height() - 10);
                canvas.drawRoundRect(rectF, 5, 5, paint);
                Log.e("draw", "textX:" + textX + "textY：" + textY + " textX+textBounds.width():" + textX + rect.width() + "textY+ textBounds.height():" + textY + rect.height());
                canvas.drawText(markText, textX, textY, mPaint);


            }
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            return bmp;
        }
        return bitmap;
    }
}
