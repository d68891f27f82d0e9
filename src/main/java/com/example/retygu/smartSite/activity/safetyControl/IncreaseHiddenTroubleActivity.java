/*
 * Collects a new safety-hazard record through a form, uploads its photos, then posts the record to
 * the server. onCreate reads the user and project ids from the "userInfo" preferences, starts
 * loading devices and two user lists, and wires every field in initEvent. The pickers for floor,
 * type, category, device, level and class group each store display text plus an id or code field,
 * and increaseInfo later sends those fields. Photos come from the camera (through
 * EditPhotoActivity) or from SelectLocationPhotoActivity, get a watermark, are saved under
 * picCachePath and appended to photoPaths, which stays in step with the nine image slots.
 * Submitting validates the form and uploads every path with upLoadPhoto; only when the count of
 * successful uploads reaches the number of paths does the handler call increaseInfo, which closes
 * the screen on a status-1 reply.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class IncreaseHiddenTroubleActivity extends BaseActivity {
    /**
     * Message code that upLoadPhoto posts to the handler once the last photo upload succeeds; the
     * handler answers it by calling increaseInfo.
     */
    private final static int SUCCESS = 5;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, and a
     * TAKE_PHOTO result leads on to an EDIT_PHOTO request.
     */
    private final static int CHOOSE_PHOTO = 2; // 选择照片
    private final static int TAKE_PHOTO = 1; // 拍照
    private final static int EDIT_PHOTO = 9;
    //缓存文件位置
    private static File SDCardRoot = Environment.getExternalStorageDirectory();
    //照片缓存路径
    private static String picCachePath = SDCardRoot + "/SmartSite/imageCache/";
    /**
     * Request code used by startPhotoZoom for the crop intent; onActivityResult reads the cropped
     * image back from imageUri under this code.
     */
    private final static int PHOTO_CLIP = 6;
    private final static int REQ_CODE = 3;
    private final static int RESULT_CODE = 0x04;
    /**
     * Permissions that requestPermission found not granted and passed to
     * ActivityCompat.requestPermissions.
     */
    private String[] requestedPermissions;
    /**
     * Cleared in onRequestPermissionsResult when a denied permission gets no rationale from the
     * platform.
     */
    private boolean mShowRequestPermission = true;//用户权限
    /**
     * Comma-joined ids returned by the upload service, each followed by a comma, and reset before
     * every submit; uploads returning 12 and then 15 give "12,15,".
     */
    private String successPhoto = "";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hidden_trouble_increase_building_number)
    TextView buildingNumber;
    @BindView(R.id.hidden_trouble_increase_classGroup)
    TextView classGroup;
    @BindView(R.id.hidden_trouble_increase_notifier)
    TextView notifier;
    @BindView(R.id.hidden_trouble_increase_amend)
    TextView amend;
    @BindView(R.id.hidden_trouble_increase_type)
    TextView type;
    @BindView(R.id.hidden_trouble_increase_area_ll)
    LinearLayout areaLayout;
    @BindView(R.id.hidden_trouble_increase_area)
    EditText area;
    private String username;
    @BindView(R.id.hidden_trouble_increase_classes)
    TextView classes;
    @BindView(R.id.hidden_trouble_increase_level)
    TextView level;
    @BindView(R.id.hidden_trouble_increase_effect_level)
    TextView effectLevel;
    @BindView(R.id.hidden_trouble_increase_deadline)
    TextView deadline;
    @BindView(R.id.hidden_trouble_increase_check_time)
    TextView checkTime;
    @BindView(R.id.hidden_trouble_check_up)
    TextView checkUp;
    @BindView(R.id.hidden_trouble_check_up_txt)
    TextView hiddenTroubleCheckUpTxt;
    @BindView(R.id.hidden_trouble_increase_punish)
    Switch punish;
    @BindView(R.id.hidden_trouble_increase_require)
    EditText require;
    @BindView(R.id.hidden_trouble_increase_upload_photo)
    RelativeLayout hiddenTroubleIncreaseUploadPhoto;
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
    //设备类型
    @BindView(R.id.hidden_trouble_increase_deviceType)
    TextView deviceType;
    //设备名称
    @BindView(R.id.hidden_trouble_increase_device)
    TextView device;
    @BindView(R.id.hidden_trouble_increase_deviceType_ll)
    LinearLayout deviceTypeLayout;
    @BindView(R.id.hidden_trouble_increase_device_ll)
    LinearLayout deviceLayout;
    @BindView(R.id.item_ll_layout)
    LinearLayout itemLlLayout;
    @BindView(R.id.hidden_trouble_increase_selected_ll)
    LinearLayout selectedLl;
    //拍照路径
    private Uri imageUri;
    /**
     * The nine slot views in fixed order; the code keeps slot j showing the picture whose path is
     * photoPaths.get(j), which the preview tap relies on.
     */
    private ArrayList<CustomButtonImageView> photos;
    //照片的名字
    private String picName;
    /**
     * Paths of the watermarked copies in the order they were added; its size gates submit and is
     * the target that uploadCount must reach.
     */
    private ArrayList<String> photoPaths;
    private int projectId;
    private int userId;
    //时间
    private String waterTime;
    private String nowTime;
    /**
     * Successful uploads in the current submit round; compared with photoPaths.size() after each
     * one.
     */
    private int uploadCount;
    //开启传递信息
    private int flag;
    //楼层Id
    private String floorStr = "";
    /**
     * Id of the chosen rectification user as text; it stays null until a user is picked from the
     * amend dialog.
     */
    private String amendUserId;

    /**
     * Creation time of the screen in yyyy-MM-dd HH:mm:ss; the checkTime click handler does
     * nothing, so this value is what gets sent.
     */
    private String checkTimeStr;
    //隐患级别
    private int levelCode = 1;
    /**
     * Hazard kind, 0 for 设备 and 1 for 现场; it starts at 1, so an untouched form is sent as 现场 and
     * area_check carries the area text.
     */
    private int typeCode = 1;

    /**
     * Id of the picked device type; used as the "type" filter of requestDeviceDetail and sent as
     * the "device" parameter.
     */
    private int deviceTypeId;
    //电子档案中的具体设备
    private int deviceId;
    //影响级别
    private int effectLevelCode;
    /**
     * Created on the first deadline tap and reused on later taps.
     */
    private DatePickerPopWindow deadlinePopWindow;
    /**
     * Filled by requestDangerType through processJson; cleared before each parse so entries are
     * not doubled.
     */
    private ArrayList<DangerType> dangerTypes;
    private DialogFloorListRadioAdapter radioAdapter;
    /**
     * Last floor response; showListDialog and its click handlers read buildings and floors from it
     * by index.
     */
    private AllFloorModel allFloorModel;
    /**
     * Non-null while a category drill-down is in progress; requestNewType builds it on the first
     * level and sets it back to null when a leaf category is picked.
     */
    private CustomDangerTypeListDialog dangerTypeListDialog;
    private AllDevicesModel allDevicesModel;
    private DeviceDetailModel deviceDetailModel;
    /**
     * Device types appended by requestDevices and shown by the device-type dialog, whose click
     * handler reads the same position from allDevicesModel.getList().
     */
    private ArrayList<AllDevicesModel.ListBean> allDevices;

    /**
     * Users loaded with user_type 2; the amend picker lists them and takes amendUserId from them.
     */
    private ProjectUserInfoModel rectificationModel;
    /**
     * Users loaded with user_type 0; handleListView shows them in the notifier popup.
     */
    private ProjectUserInfoModel projectUserInfoModel;
    /**
     * Replaced with the adapter's marked users each time the notifier popup closes.
     */
    private ArrayList<ProjectUserInfoModel.ListBean> list;

    /**
     * Stack of category levels, one NewType pushed per requestNewType response; the dialog's back
     * button pops it.
     */
    private ArrayList<NewType> lastNewTypeList;
    /**
     * Id of the leaf category chosen in the drill-down, sent as "content"; 0 until one is picked.
     */
    private int dangerTypeId;

    private CustomPopWindow popWindow;
    /**
     * Notifier users currently shown as chips; their ids are joined into user_nunciatus by
     * increaseInfo.
     */
    private ArrayList<ProjectUserInfoModel.ListBean> markList;
    /**
     * Adapter of the notifier popup, rebuilt by handleListView each time the popup opens; the
     * dismiss listener reads the marks from it.
     */
    private SafetyControlIncreasePopWindowListAdapter adapter;

    private OnlyDatePickerPopWindow onlyDatePickerPopWindow;

    /**
     * Sent as "shift"; stays empty if no class group is picked.
     */
    private String classGroupId = "";

    /**
     * Left empty; event wiring is done by initEvent, called from onCreate.
     */
    @Override
    protected void initEvents() {

    }

    /**
     * Left empty; data loading starts from onCreate.
     */
    @Override
    protected void initData() {


    }

    /**
     * The order matters: ButterKnife must bind the views before any field is touched, and photos
     * must hold its nine slots before initEvent loops over it to attach listeners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_trouble_increase_layout);
        ButterKnife.bind(this);
        title.setText("新增安全隐患");
        markList = new ArrayList<>();
        // The selected-notifier area stays hidden until at least one notifier is marked in the
        // popup.
        selectedLl.setVisibility(View.GONE);
        //读取保存的用户信息
        SharedPreferences userAuthority = getSharedPreferences("userInfo", MODE_PRIVATE);
        // A missing entry reads as -1 for the ids and as an empty name, and those values are then
        // sent as they are.
        userId = userAuthority.getInt("userId", -1);
        projectId = userAuthority.getInt("projectId", -1);
        username = userAuthority.getString("userName", "");
        checkUp.setText(username);
        photos = new ArrayList<>();
        photoPaths = new ArrayList<>();
        dangerTypes = new ArrayList<>();
        allDevices = new ArrayList<>();
        list = new ArrayList<>();
        // The add order fixes slot indexes 0 to 8, which the photo handlers use to match
        // photoPaths.
        photos.add(uploadPhoto1);
        photos.add(uploadPhoto2);
        photos.add(uploadPhoto3);
        photos.add(uploadPhoto4);
        photos.add(uploadPhoto5);
        photos.add(uploadPhoto6);
        photos.add(uploadPhoto7);
        photos.add(uploadPhoto8);
        photos.add(uploadPhoto9);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // waterTime goes into the watermark text of every photo; nowTime becomes the check time
        // shown and sent.
        waterTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nowTime = format.format(new Date(System.currentTimeMillis()));
        checkTime.setText(nowTime);
        checkTimeStr = nowTime;
        lastNewTypeList = new ArrayList<>();
        // Permission request and the three loads run side by side; each load opens and closes the
        // progress dialog on its own.
        requestPermission();
        requestDevices();
        requestRectificationUserInfo();
        requestProjectUserInfo();
        initEvent();
    }

    /**
     * Loads the users offered as rectification person; an error is only logged, so the amend tap
     * stays inert because rectificationModel remains null.
     */
    private void requestRectificationUserInfo() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getProjectUserInfo))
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
                        // Parsed straight into the model; the amend picker reads its list later.
                        rectificationModel = new Gson().fromJson(response, ProjectUserInfoModel.class);

                    }
                });
    }

    /**
     * Fetches the hazard category tree and flattens nothing: processJson turns it into nested
     * DangerType objects in dangerTypes.
     */
    private void requestDangerType() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getSecurityDangerType))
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
                        // Cleared first so a second response does not append to the entries of the
                        // first.
                        dangerTypes.clear();
                        try {
                            JSONObject object = new JSONObject(response);
                            // getJSONArray throws JSONException when "list" is absent or not an
                            // array, which lands in the catch below.
                            JSONArray list = object.getJSONArray("list");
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
     * Turns each JSON object into a DangerType depth first; a "children" array is parsed by a
     * recursive call into its own list before the parent is added. A missing required key throws
     * JSONException and stops the whole parse, while modifyUser and children are optional.
     */
    private void processJson(JSONArray json, ArrayList<DangerType> dangerTypes1) throws JSONException {
        DangerType dangerType;
        for (int i = 0; i < json.length(); i++) {
            dangerType = new DangerType();
            JSONObject eachObject = json.getJSONObject(i);
            int id = eachObject.getInt("id");
            String flag = eachObject.getString("flag");
            String name = eachObject.getString("name");
            String comments = eachObject.getString("comments");
            String createTime = eachObject.getString("createTime");
            String modifyTime = eachObject.getString("modifyTime");
            int createUser = eachObject.getInt("createUser");
            // modifyUser may be absent or not an int; the catch keeps the 0 default in that case.
            int modifyUser = 0;
            try {
                modifyUser = eachObject.getInt("modifyUser");
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
            int status = eachObject.getInt("status");
            String level = eachObject.getString("level");
            int deadline = eachObject.getInt("deadline");
            dangerType.setName(name);
            dangerType.setId(id);
            dangerType.setComments(comments);
            dangerType.setCreateTime(createTime);

            // getString returns "null" for a JSON null, so only real text reaches parseInt; a
            // value like "2" sets flag 2, while empty or null leaves the model's default.
            if (flag != null && !flag.equals("null") && !flag.equals("")) {
                dangerType.setFlag(Integer.parseInt(flag));
            }
            dangerType.setCreateUser(createUser);
            dangerType.setModifyUser(modifyUser);
            dangerType.setModifyTime(modifyTime);
            dangerType.setStatus(status);

            // Same guard as flag: level is parsed only when it holds text other than "null".
            if (level != null && !level.equals("null") && !level.equals("")) {
                dangerType.setLevel(Integer.parseInt(level));
            }
            dangerType.setDeadline(deadline);
            // An absent children key makes getJSONArray throw; the empty catch leaves children
            // null, so the entry is stored as a leaf.
            JSONArray children = null;
            try {
                children = eachObject.getJSONArray("children");
            } catch (Exception e) {

            }
            if (children == null) {
                dangerTypes1.add(dangerType);
            } else {
                ArrayList<DangerType> list = new ArrayList<>();
                // Children are filled into a fresh list before the parent is added, so the parent
                // always carries its full subtree.
                processJson(children, list);
                dangerType.setChildren(list);
                dangerTypes1.add(dangerType);
            }
        }
    }

    /**
     * Loads the users offered in the notifier popup, asked for with user_type 0; an error leaves
     * projectUserInfoModel null and the notifier tap inert.
     */
    private void requestProjectUserInfo() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getProjectUserInfo))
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
     * Loads all device types once at start; each response is appended to allDevices, which backs
     * the device-type dialog.
     */
    private void requestDevices() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getAllDevice))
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
     * Each tap on the building field reloads floors, then opens the floor dialog; on status 1 it
     * first preselects the first floor of the first building.
     */
    private void requestFloor() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getAllFloor))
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
                        if (allFloorModel.getStatus() == 1) {
                            // Preselection: with buildings [A, B] and A's floors [1F, 2F],
                            // floorStr becomes 1F's id and the text reads "A 1F".
                            floorStr = String.valueOf(allFloorModel.getList().get(0).getFloors().get(0).getId());
                            buildingNumber.setText(allFloorModel.getList().get(0).getName() + " " +
                                    allFloorModel.getList().get(0).getFloors().get(0).getName());
                        } else {
                            Log.e(TAG, "Status:" + allFloorModel.getStatus());
                        }
                        closeDialog();
                        // The dialog opens on every response, after the preselection when status
                        // is 1.
                        showListDialog();
                    }
                });
    }

    /**
     * Two-stage picker: the list first shows buildings; tapping one swaps in that building's
     * floors with radio items and shows the back and confirm buttons. Back restores the building
     * list; confirm stores the checked floor and closes.
     */
    private void showListDialog() {
        final CustomFloorListDialog dialog = new CustomFloorListDialog(this, allFloorModel.getList());
        dialog.setLeftButtonVisibility(View.GONE);
        dialog.setRightButtonVisibility(View.GONE);
        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Holds the floor adapter of the building last tapped, so the confirm button can read
            // its checked index.
            private DialogFloorListRadioAdapter radioAdapter;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //点击之后切换
                radioAdapter = new DialogFloorListRadioAdapter(IncreaseHiddenTroubleActivity.this, allFloorModel.getList().get(position).getFloors());
                // The same dialog is reused; only its adapter and button visibility change between
                // the two stages.
                dialog.setAdapter(radioAdapter);
                dialog.setLeftButtonVisibility(View.VISIBLE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setLeftButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back: a new building adapter and hidden buttons return the dialog to its
                        // first stage.
                        DialogFloorListAdapter adapter = new DialogFloorListAdapter(IncreaseHiddenTroubleActivity.this, allFloorModel.getList());
                        dialog.setAdapter(adapter);
                        dialog.setLeftButtonVisibility(View.GONE);
                        dialog.setRightButtonVisibility(View.GONE);
                    }
                });
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int checked = radioAdapter.getChecked();
                        // With building position 1 and checked floor 2, floorStr is the id of
                        // list[1].floors[2] and the field reads "<building name> <floor name>".
                        floorStr = String.valueOf(allFloorModel.getList().get(position).getFloors().get(checked).getId());
                        Log.e(TAG, "floorStr:" + floorStr);
                        buildingNumber.setText(allFloorModel.getList().get(position).getName() + " " +
                                allFloorModel.getList().get(position).getFloors().get(checked).getName());
                        dialog.dismiss();
                    }
                });

            }
        });
        dialog.show();
    }

    //初始化事件
    private void initEvent() {
        //输入框的监听
        require.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //在文字改变之前调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only updates the counter, such as "37/500" for 37 characters; it does not stop
                // longer text.
                int num = s.length();
                descriptionCount.setText(num + "/500");
            }
        });
        classGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap fetches the class groups again and opens a fresh dialog from the
                // response.
                requestClassGroup();
            }
        });

        //整改人
        amend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on rectificationModel having been filled by the request started in
                // onCreate; until it arrives the tap does nothing.
                if (rectificationModel == null) {
                    return;
                }
                // A new dialog is built per tap from the loaded users; the tapped position indexes
                // the same list.
                final CustomUserListDialog dialog = new CustomUserListDialog(IncreaseHiddenTroubleActivity.this, rectificationModel.getList());
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.GONE);
                dialog.setTitleText("整改人选择");
                dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The id is kept as text because increaseInfo passes it straight through
                        // as a parameter.
                        amendUserId = "" + rectificationModel.getList().get(position).getId();
                        amend.setText(rectificationModel.getList().get(position).getName());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // The chosen type switches the form between device fields and area fields. typeCode holds 0
        // for 设备 and 1 for 现场.
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择隐患类型
                final ArrayList<String> typeList = new ArrayList<>();
                typeList.add("设备");
                typeList.add("现场");
                // A new dialog per tap; the choice is read from the adapter's checked index when
                // the confirm button is pressed.
                final CustomTextListDialog dialog = new CustomTextListDialog(IncreaseHiddenTroubleActivity.this, typeList);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.VISIBLE);
                dialog.setTitleText("隐患类型选择");
                dialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast relies on CustomTextListDialog using a DialogTextListAdapter.
                        DialogTextListAdapter adapter = (DialogTextListAdapter) dialog.getAdapter();
                        int checked = adapter.getChecked();
                        type.setText(typeList.get(checked));
                        //对隐患类型做不同的操作因为如果选择设备的时候，需要选择对应的设备
                        if ("设备".equals(typeList.get(checked))) {
                            //选择类型为设备的时候
                            //0代表设备，1代表现场
                            typeCode = 0;
                            //使其设备可见，其它隐藏
                            deviceLayout.setVisibility(View.VISIBLE);
                            deviceTypeLayout.setVisibility(View.VISIBLE);
                            // The area field is hidden here; increaseInfo still reads it, but
                            // area_check sends deviceId while typeCode is 0.
                            areaLayout.setVisibility(View.GONE);
                            area.setVisibility(View.GONE);

                        } else if ("现场".equals(typeList.get(checked))) {
                            //选择类型为现场的时候
                            //1代表现场
                            typeCode = 1;
                            //使其区域可见，设备隐藏
                            deviceLayout.setVisibility(View.GONE);
                            deviceTypeLayout.setVisibility(View.GONE);
                            // Area shown, device fields hidden; device picks made earlier keep
                            // their values and deviceTypeId is still sent as "device".
                            areaLayout.setVisibility(View.VISIBLE);
                            area.setVisibility(View.VISIBLE);

                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        classes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id asks for the top level of the category tree; later levels are asked
                // for by requestNewType itself.
                requestNewType("");

            }
        });
        //隐患级别
        final ArrayList<String> levelList = new ArrayList<>();
        // Built once and shared by every level dialog; index 0 to 3 holds the labels that map to
        // codes 1 to 4.
        levelList.add("一级");
        levelList.add("二级");
        levelList.add("三级");
        levelList.add("四级");
        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomTextListDialog levelDialog = new CustomTextListDialog(IncreaseHiddenTroubleActivity.this, levelList);
                levelDialog.setLeftButtonVisibility(View.GONE);
                levelDialog.setRightButtonVisibility(View.VISIBLE);
                levelDialog.setTitleText("隐患级别选择");
                levelDialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button reads the adapter's checked index; the list item
                        // click is not used to select.
                        DialogTextListAdapter adapter = (DialogTextListAdapter) levelDialog.getAdapter();
                        int checked = adapter.getChecked();
                        level.setText(levelList.get(checked));
                        // Labels map to levels 1 to 4. levelCode starts at 1, so an untouched field
                        // means level 一级.
                        if ("一级".equals(levelList.get(checked))) {
                            levelCode = 1;
                        } else if ("二级".equals(levelList.get(checked))) {
                            levelCode = 2;
                        } else if ("三级".equals(levelList.get(checked))) {
                            levelCode = 3;
                        } else if ("四级".equals(levelList.get(checked))) {
                            levelCode = 4;
                        }
                        levelDialog.dismiss();
                    }
                });
                levelDialog.show();
            }
        });
        //影响级别
        final ArrayList<String> effectLevelList = new ArrayList<>();
        // Index 0 maps to code 0 and index 1 to code 1 in the confirm handler below.
        effectLevelList.add("严重");
        effectLevelList.add("一般");
        effectLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomTextListDialog effectLevelDialog = new CustomTextListDialog(IncreaseHiddenTroubleActivity.this, effectLevelList);
                effectLevelDialog.setLeftButtonVisibility(View.GONE);
                effectLevelDialog.setRightButtonVisibility(View.VISIBLE);
                effectLevelDialog.setTitleText("影响级别选择");
                // Item taps do nothing here; the choice is taken from the adapter's checked index
                // on confirm.
                effectLevelDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
                effectLevelDialog.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogTextListAdapter adapter = (DialogTextListAdapter) effectLevelDialog.getAdapter();
                        int checked = adapter.getChecked();
                        effectLevel.setText(effectLevelList.get(checked));
                        if ("严重".equals(effectLevelList.get(checked))) {
                            effectLevelCode = 0;
                        } else if ("一般".equals(effectLevelList.get(checked))) {
                            effectLevelCode = 1;
                        }
                        effectLevelDialog.dismiss();
                    }
                });
                effectLevelDialog.show();
            }
        });
        //整改期限
        deadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                if (deadlinePopWindow == null) {
                    //时间选择器
                    deadlinePopWindow = new DatePickerPopWindow(IncreaseHiddenTroubleActivity.this, IncreaseHiddenTroubleActivity.this);
                }
                // Dims the screen to alpha 0.7 while the date picker is open; the dismiss listener
                // puts it back to 1.0.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                //监听销毁事件
                deadlinePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // An empty time keeps the previous deadline text, so dismissing without a
                        // choice changes nothing.
                        String deadlineStr = deadlinePopWindow.getTime();
                        if (!TextUtils.isEmpty(deadlineStr)) {
                            deadline.setText(deadlineStr);
                        }
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                // The first child of the content view anchors the popup; the cast throws
                // ClassCastException if the layout root is not a LinearLayout.
                LinearLayout rootView = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                // Guards against showing the same popup twice on a double tap.
                if (!deadlinePopWindow.isShowing()) {
                    //展示popwindow
                    deadlinePopWindow.showPopWindow(rootView);
                }
            }
        });
        // Left empty; the check time stays at the screen's creation time.
        checkTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        deviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择设备
                final CustomDeviceListDialog dialog = new CustomDeviceListDialog(IncreaseHiddenTroubleActivity.this, allDevices);
                dialog.setLeftButtonVisibility(View.GONE);
                dialog.setRightButtonVisibility(View.GONE);
                dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the tapped position from allDevicesModel rather than allDevices;
                        // both hold the same entries after the single start-up load.
                        deviceType.setText(allDevicesModel.getList().get(position).getType());
                        deviceTypeId = allDevicesModel.getList().get(position).getId();
                        // Each type pick loads that type's devices and replaces deviceDetailModel;
                        // the device text already shown is not cleared.
                        requestDeviceDetail();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        //设备型号
        device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device list depends on a type, so while the type field shows 请选择 a tip
                // dialog asks for it first.
                if ("请选择".equals(deviceType.getText().toString().trim())) {
                    //显示提示dialog
                    final Dialog positiveDialog = new Dialog(IncreaseHiddenTroubleActivity.this);
                    //加载布局
                    View positiveDialogView = View.inflate(IncreaseHiddenTroubleActivity.this, R.layout.tip_dialog_layout, null);
                    //注入布局
                    positiveDialog.setContentView(positiveDialogView);
                    Window positiveWindow = positiveDialog.getWindow();
                    // A fully transparent background lets the tip layout draw its own shape.
                    positiveWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    final TextView positiveTipText = positiveDialogView.findViewById(R.id.tip_dialog_text);
                    Button positiveCancelBtn = positiveDialogView.findViewById(R.id.tip_dialog_btn);
                    positiveTipText.setText("请先选择设备类型！");
                    positiveCancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveDialog.dismiss();
                        }
                    });
                    positiveDialog.show();
                } else {
                    // deviceDetailModel is filled by requestDeviceDetail after a type is picked;
                    // until it arrives the tap does nothing.
                    if (deviceDetailModel == null) {
                        return;
                    }
                    final CustomDeviceDetailListDialog dialog = new CustomDeviceDetailListDialog(IncreaseHiddenTroubleActivity.this, deviceDetailModel.getList());
                    dialog.setLeftButtonVisibility(View.GONE);
                    dialog.setRightButtonVisibility(View.GONE);
                    dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Both the name and the id come from the same position in
                            // deviceDetailModel's list.
                            device.setText(deviceDetailModel.getList().get(position).getName());
                            deviceId = deviceDetailModel.getList().get(position).getId();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        });
        // Checks building, category, deadline and rectification user, then requires at least one
        // photo, then starts uploading; type, area and notifiers are not checked here.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG,markList.toString());
                //验证信息
                if ("请选择".equals(buildingNumber.getText().toString().trim()) ||
                        "请选择".equals(classes.getText().toString().trim()) ||
                        "请选择".equals(deadline.getText().toString().trim()) ||
                        "请选择".equals(amend.getText().toString().trim())) {
                    Toast.makeText(IncreaseHiddenTroubleActivity.this, "请将信息填写完整", Toast.LENGTH_SHORT).show();
                } else {
                    if (photoPaths.size() <= 0) {
                        Toast.makeText(getApplicationContext(), "请至少选择一张照片", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reset on every submit, so a retry after a failed round counts and
                        // collects ids from scratch.
                        uploadCount = 0;
                        successPhoto = "";
                        //上传
                        for (int i = 0; i < photoPaths.size(); i++) {
                            // Every upload starts at once; responses may arrive in any order, so
                            // ids join successPhoto in the order the replies come back.
                            upLoadPhoto(i);
                        }
                    }

                }

            }
        });
        for (int i = 0; i < photos.size(); i++) {
            // Captured copy of the loop index so each listener knows its own slot.
            final int finalI = i;
            photos.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty slot offers camera or album; a filled slot opens a zoom view of the
                    // path at the same index.
                    if (photos.get(finalI).getImageViewDrawable() == null) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(IncreaseHiddenTroubleActivity.this);
                        dialog.setTitle(getResources().getString(R.string.add_photo));
                        dialog.setItems(new String[]{getResources().getString(R.string.camera),
                                getResources().getString(R.string.album)},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // The camera writes to a fixed image.jpg in the
                                                // external cache; deleting and recreating it gives
                                                // each shot a fresh empty file.
                                                File outputImage = new File(BaseActivity.activity.getExternalCacheDir(), "image.jpg");
                                                if (outputImage.exists()) {
                                                    outputImage.delete();
                                                }
                                                try {
                                                    outputImage.createNewFile();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    imageUri = FileProvider.getUriForFile(BaseActivity.activity,
                                                            "com.example.retygu.fileprovider",
                                                            outputImage);
                                                } else {
                                                    imageUri = Uri.fromFile(outputImage);
                                                }
                                                // 启动相机程序
                                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                                startActivityForResult(intent, TAKE_PHOTO);
                                                dialog.dismiss();
                                                break;
                                            case 1:
                                                // The album picker returns its choice as the
                                                // "imagePath" string list handled under
                                                // CHOOSE_PHOTO.
                                                Intent photoIntent = new Intent(IncreaseHiddenTroubleActivity.this, SelectLocationPhotoActivity.class);
                                                startActivityForResult(photoIntent, CHOOSE_PHOTO);
                                                dialog.dismiss();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(IncreaseHiddenTroubleActivity.this, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", photoPaths.get(finalI));
                        startActivity(intent);
                    }
                    // The delete listener is attached to a slot only after that slot has been
                    // tapped once.
                    photos.get(finalI).setDeleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(IncreaseHiddenTroubleActivity.this);
                            deleteDialog.setMessage(getResources().getString(R.string.delete_photo_tip));
                            deleteDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            deleteDialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the path, then redraws every slot from photoPaths so
                                    // slot j again shows photoPaths.get(j).
                                    photoPaths.remove(finalI);
                                    // All slots are first reset to the camera icon and hidden,
                                    // then the first size+1 are shown: one per remaining path plus
                                    // one empty add slot. With three photos and slot 1 deleted,
                                    // slots 0 and 1 show the two remaining photos, slot 2 is the
                                    // empty add slot and slots 3 to 8 stay hidden.
                                    int j = 0;
                                    for (j = 0; j < photos.size(); j++) {
                                        photos.get(j).deleteImageDrawable(R.mipmap.camera);
                                        photos.get(j).setVisibility(View.GONE);
                                    }
                                    for (j = 0; j < photoPaths.size() + 1; j++) {
                                        photos.get(j).setVisibility(View.VISIBLE);
                                        // The slot at index size gets no bitmap, leaving it as the
                                        // add button.
                                        if (photoPaths.size() != j) {
                                            Bitmap bm = BitmapFactory.decodeFile(photoPaths.get(j));
                                            photos.get(j).setImageBitmap(bm);
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                            deleteDialog.show();

                        }
                    });
                }
            });
        }
        buildingNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择楼层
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
                //弹窗
                View contentView = LayoutInflater.from(IncreaseHiddenTroubleActivity.this).inflate(R.layout.increase_select_popwinow, null);

                // 处理popWindow 显示内容
                handleListView(contentView);

                //创建并显示popWindow
                popWindow = new CustomPopWindow.PopupWindowBuilder(IncreaseHiddenTroubleActivity.this)
                        .setView(contentView)
                        .size(notifier.getWidth(), 550)
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .create()
                        .showAsDropDown(notifier, 0, 0);
                // On close, markList is replaced by the adapter's marks and the chip area is
                // rebuilt from scratch.
                popWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //dismiss触发，显示数据，
                        itemLlLayout.removeAllViews();
                        // markList gets a copy of the adapter's list, so chip deletions edit
                        // markList and not the adapter's list.
                        list = adapter.getMarkList();
                        markList.clear();
                        markList.addAll(list);
                        if (markList.size() > 0) {
                            selectedLl.setVisibility(View.VISIBLE);
                        } else {
                            selectedLl.setVisibility(View.GONE);

                        }
                        //parent中child的个数
                        int child = 2;
                        //大parent的个数
                        int wholeParent = (markList.size() / child) + 1;
                        // Two chips per row and size/2+1 rows: three names give rows [0,1] and
                        // [2]; four names give three rows, the last one empty.
                        ArrayList<LinearLayout> parentList = new ArrayList<>();
                        ArrayList<LinearLayout> childList = new ArrayList<>();
                        // The inner bound is the smaller of j*2+2 and the list size, so the last
                        // row takes only what is left.
                        for (int j = 0; j < wholeParent; j++) {
                            LinearLayout parent = new LinearLayout(IncreaseHiddenTroubleActivity.this);
                            parent.setOrientation(LinearLayout.HORIZONTAL);
                            parentList.add(parent);
                            // The upper bound is the smaller of j*child+child and the list size, so the
                            // last row takes only the names that are left.
                            for (int k = j * child; k < ((j * child + child) > markList.size() ? markList.size() : (j * child + child)); k++) {
                                //为每一行添加child
                                final LinearLayout item = (LinearLayout) View.inflate(IncreaseHiddenTroubleActivity.this, R.layout.increase_selector_item, null);
                                // Each chip is inflated from increase_selector_item and shows one
                                // user's name.
                                final TextView name = item.findViewById(R.id.increase_selector_item_name);
                                final ImageView delete = item.findViewById(R.id.increase_selector_item_delete);
                                name.setText(markList.get(k).getName());
                                // Removes the chip from its row and drops markList entries whose
                                // name equals the chip text, so users are matched by name, not id.
                                delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //移除点击的item
                                        parent.removeView(item);
                                        for (int i = 0; i < markList.size(); i++) {
                                            if (markList.get(i).getName().equals(name.getText())) {
                                                markList.remove(markList.get(i));
                                            }
                                        }
                                        // Once no notifier is left, the whole selected area is
                                        // hidden.
                                        if (markList.size() <= 0) {
                                            selectedLl.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                childList.add(item);
                                parent.addView(item);
                            }
                        }
                        // Rows are added in order, so chips read left to right, top to bottom as
                        // in markList.
                        for (int j = 0; j < parentList.size(); j++) {
                            itemLlLayout.addView(parentList.get(j));
                        }
                    }
                });
            }
        });
    }

    /**
     * Drills down through hazard categories one level per request: a non-empty list is shown in
     * the dialog, and an empty list while the dialog is open means typeId was a leaf, which is
     * stored and ends the drill-down. Tapping an item requests that item's children with its id.
     */
    private void requestNewType(final String typeId) {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.toNewDangerType))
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
                        final NewType newType = new Gson().fromJson(response, NewType.class);
                        // Every response is pushed onto the level stack, so the back button can
                        // return to the level before.
                        lastNewTypeList.add(newType);
                        if (newType.getStatus() == 1) {
                            if (newType.getList() != null && newType.getList().size() > 0) {
                                if (dangerTypeListDialog == null) {
                                    // First level: the dialog is created here, and its item clicks
                                    // request the children of the tapped category.
                                    dangerTypeListDialog = new CustomDangerTypeListDialog(IncreaseHiddenTroubleActivity.this, newType.getList());
                                    dangerTypeListDialog.setTitleText("隐患类别选择");
                                    dangerTypeListDialog.setLeftButtonVisibility(View.GONE);
                                    dangerTypeListDialog.setRightButtonVisibility(View.GONE);
                                    dangerTypeListDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The id comes from the dialog's current adapter, so
                                            // it always matches the level on screen.
                                            requestNewType(String.valueOf(dangerTypeListDialog.getAdapter().getDataList().get(position).getId()));
                                        }
                                    });
                                    dangerTypeListDialog.show();
                                } else {
                                    //当返回箭头出现时，重新设置数据
                                    dangerTypeListDialog.setLeftButtonVisibility(View.VISIBLE);
                                    // Back shows the level one below the top and pops the top.
                                    // With stack [root, A, B], back shows A's list and leaves
                                    // [root, A]; back again shows root, and the size below 2 hides
                                    // the button.
                                    dangerTypeListDialog.setLeftButtonOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.e(TAG,""+lastNewTypeList.size());
                                            DialogDangerTypeListAdapter lastAdapter = new DialogDangerTypeListAdapter(IncreaseHiddenTroubleActivity.this, lastNewTypeList.get(lastNewTypeList.size()-2).getList());
                                            dangerTypeListDialog.setAdapter(lastAdapter);
                                            lastNewTypeList.remove(lastNewTypeList.size()-1);
                                            if (lastNewTypeList.size() < 2) {
                                                dangerTypeListDialog.setLeftButtonVisibility(View.GONE);
                                            }

                                        }
                                    });
                                    // Both branches swap in the new level; a dialog closed
                                    // meanwhile is shown again.
                                    if (dangerTypeListDialog.isShowing()) {
                                        DialogDangerTypeListAdapter adapter = new DialogDangerTypeListAdapter(IncreaseHiddenTroubleActivity.this, newType.getList());
                                        dangerTypeListDialog.setAdapter(adapter);
                                    } else {
                                        DialogDangerTypeListAdapter adapter = new DialogDangerTypeListAdapter(IncreaseHiddenTroubleActivity.this, newType.getList());
                                        dangerTypeListDialog.setAdapter(adapter);
                                        dangerTypeListDialog.show();

                                    }

                                }
                            } else if (dangerTypeListDialog != null && dangerTypeListDialog.isShowing()){
                                // The leaf's name is found in the level still on screen, by
                                // matching its id against the adapter's entries.
                                dangerTypeId = Integer.parseInt(typeId);
                                for (int i = 0; i < dangerTypeListDialog.getAdapter().getDataList().size(); i++) {
                                    if (dangerTypeListDialog.getAdapter().getDataList().get(i).getId() == dangerTypeId) {
                                        classes.setText(dangerTypeListDialog.getAdapter().getDataList().get(i).getName());
                                    }
                                }

                                Log.e(TAG, "dismiss:  " + dangerTypeId);
                                dangerTypeListDialog.setLeftButtonVisibility(View.GONE);
                                dangerTypeListDialog.dismiss();
                                // Resetting the dialog and the stack makes the next tap on the
                                // category field start again from the top level.
                                dangerTypeListDialog = null;
                                lastNewTypeList.clear();
                            }


                        } else {
                            Log.e(TAG, "status:" + newType.getStatus());
                        }
                    }
                });
    }

    /**
     * Loads the devices of the chosen type for the project; an error leaves the previous
     * deviceDetailModel in place.
     */
    private void requestDeviceDetail() {
        Log.e(TAG, "requestDeviceDetail:" + String.valueOf(deviceTypeId));
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getDeviceInfo))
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
                        // The device picker reads this model; a null model makes the device tap do
                        // nothing.
                        deviceDetailModel = new Gson().fromJson(response, DeviceDetailModel.class);

                    }
                });
    }

    /**
     * Runs only after every photo upload succeeded, as the handler's SUCCESS case. It joins the
     * notifier ids, then posts all form fields plus the photo ids and finishes the screen on a
     * status-1 reply.
     */
    private void increaseInfo() {
        if (punish.isChecked()) {
            flag = 1;
        } else {
            flag = 0;
        }
        String user_nunciatus = "";
        for (int i = 0; i < markList.size(); i++) {
            // Ids 7 and 9 build "7,9," and the substring below trims it to "7,9"; an empty
            // markList leaves "".
            user_nunciatus += markList.get(i).getId()+",";
        }
        if (markList.size() > 0) {
            user_nunciatus = user_nunciatus.substring(0,user_nunciatus.length() - 1);
        }
        String areaStr = area.getText().toString().trim();
        Log.e(TAG, "flag:" + flag + "user_nunciatus:" + user_nunciatus + "pid:" + projectId + "name:" +
                username + "checkUser：" + userId + "floor:" + floorStr + "area_check:" + areaStr +
                "deadline:" + deadline.getText().toString() + "requirement:" + require.getText().toString()
                + "checkTime:" + checkTimeStr + "level:" + levelCode + "level_influence:" + effectLevelCode +
                "device:" + deviceId + "content:" + dangerTypeId + "type:" + typeCode + "user_liable:" + amendUserId +
                "user_nunciatus:" + user_nunciatus + " classGroupId:" + classGroupId);
        showDialog();
        // area_check carries deviceId for device hazards (typeCode 0) and the area text otherwise;
        // "device" carries deviceTypeId, "content" the leaf category id, and "photos" the upload
        // ids with their trailing comma.
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.saveSecurityDanger))
                .addParams("pid", String.valueOf(projectId))
                .addParams("name", username)
                .addParams("checkUser", String.valueOf(userId))
                .addParams("floor", floorStr)
                .addParams("userId", String.valueOf(userId))
                .addParams("area_check", typeCode == 0 ? String.valueOf(deviceId) : areaStr)
                .addParams("flag", String.valueOf(flag))
                .addParams("deadline", deadline.getText().toString().trim())
                //相片id
                .addParams("photos", successPhoto)
                //整改要求
                .addParams("requirement", require.getText().toString().trim())
                .addParams("checkTime", checkTimeStr)
                //隐患级别
                .addParams("level", String.valueOf(levelCode))
                //影响级别
                .addParams("level_influence", String.valueOf(effectLevelCode))
                //操作设备
                .addParams("device", String.valueOf(deviceTypeId))
                //隐患内容类型
                .addParams("content", String.valueOf(dangerTypeId))
                //隐患类型
                .addParams("type", String.valueOf(typeCode))
                //整改人
                .addParams("user_liable", amendUserId)
                //整改通知人
                .addParams("user_nunciatus", user_nunciatus)
                //班组
                .addParams("shift",classGroupId)
                .build()
                .execute(new StringCallback() {
                    // Only a status-1 response ends the screen and sends the update broadcast; a
                    // failure keeps the form open, so the user can submit again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        // The form stays filled, so pressing submit again re-uploads every photo
                        // and retries.
                        Toast.makeText(IncreaseHiddenTroubleActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        AddReviewModel addReviewModel = new Gson().fromJson(response, AddReviewModel.class);
                        if (addReviewModel.getStatus() == 1) {
                            Toast.makeText(IncreaseHiddenTroubleActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            //发送广播
                            sendUpdateBroadcast();
                            // RESULT_OK tells the caller that a record was saved.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Log.e(TAG, "Status:" + addReviewModel.getStatus());
                            Toast.makeText(IncreaseHiddenTroubleActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * LocalBroadcastManager keeps the intent inside this app's process; receivers must register
     * for this exact action.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent("com.example.safety.updata");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }

    private void handleListView(View contentView) {
        GridView popWindowList = contentView.findViewById(R.id.increase_select_popwindow_gridView);
        // A new adapter per popup opening, built from the user list loaded at start.
        adapter = new SafetyControlIncreasePopWindowListAdapter(this, projectUserInfoModel.getList());
        popWindowList.setAdapter(adapter);

    }

    /**
     * 申请尚未授予的权限
     */
    private void requestPermission() {
        //新建一个字符串数组，里面是你需要申请的权限
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//sd卡存储
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,//sd卡存储
                Manifest.permission.CAMERA,//相机
                Manifest.permission.READ_PHONE_STATE, //设备信息
                Manifest.permission.ACCESS_COARSE_LOCATION,//位置信息
                Manifest.permission.ACCESS_FINE_LOCATION,//位置信息
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        List<String> mPermissionList = new ArrayList<>();
        // The list is new at this point, so the clear has no effect on the result.
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            // Permissions listed twice in the array are checked twice and can be added twice.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (!mPermissionList.isEmpty()) {//未授予的权限为空，不需要申请
            //请求权限方法
            requestedPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // Request code 1 matches the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, requestedPermissions, 1);
        }
    }

    /**
     * Walks the denied permissions; the first one the platform still wants a rationale for stops
     * the scan, and one it does not (such as after "don't ask again") clears
     * mShowRequestPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // 如果有权限没有被允许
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
        }
    }

    /**
     * Routes each request code to its handling; camera shots go to the editor first, while album,
     * crop and edit results are watermarked, saved, placed in the next slot and appended to
     * photoPaths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:// 拍照，保存后进入编辑界面
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        // Compresses from imageUri with the bounds 480 and 800; a missing file is
                        // only logged and bitmap stays null.
                        bitmap = PhotoBitmapUtil.compressByResolution(this, imageUri, 480, 800);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The cache name is CommonLogic.getMD5 of the current time in milliseconds, so
                    // each photo gets its own file.
                    String picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    saveBitmap2file(bitmap, picName);
                    Intent intent = new Intent(IncreaseHiddenTroubleActivity.this, EditPhotoActivity.class);
                    intent.putExtra("photoPath", picName);
                    // The camera photo is not placed in a slot here; EDIT_PHOTO adds the edited
                    // result.
                    startActivityForResult(intent, EDIT_PHOTO);


                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Only the first returned path is used.
                    final ArrayList<String> imagePath = data.getStringArrayListExtra("imagePath");
                    Log.e(TAG, "" + imagePath.toString());
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // inSampleSize 2 halves each side, so a 4000×3000 photo decodes as 2000×1500.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath.get(0), options);
                    //右下角添加水印
                    Bitmap watermark = createWatermark(IncreaseHiddenTroubleActivity.this, bitmap, "智慧工地 " + waterTime);
                    saveBitmap2file(watermark, picName);
                    // createWatermark draws into a new bitmap, so the decoded source can be
                    // recycled once the copy is saved.
                    bitmap.recycle();
                    // The slot shows the saved file, so preview and upload use the same picture.
                    Bitmap bm = BitmapFactory.decodeFile(picName);
                    // Fills the first empty visible slot, reveals the next hidden slot as the add
                    // button, then appends the path so its index matches the filled slot.
                    setImageBitmap(bm);
                    changeImageViewVisibility();
                    photoPaths.add(picName);
                }
                break;

            // Reads the crop result from imageUri, watermarks it, places it in the next slot and
            // saves it under a new name.
            case PHOTO_CLIP:
                Bitmap bitmap = null;
                picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                try {
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e(TAG, "e:" + e.getMessage());
                }
                //右下角添加水印
                bitmap = PhotoBitmapUtil.createWatermark(IncreaseHiddenTroubleActivity.this, bitmap, "智慧工地 " + waterTime);
                setImageBitmap(bitmap);
                saveBitmap2file(bitmap, picName);
                changeImageViewVisibility();
                photoPaths.add(picName);
                break;
            // The editor returns its output path in "data"; that image is watermarked, shown,
            // saved under a new cache name, and the edited file is handed to
            // PhotoBitmapUtil.deleteFolderFile.
            case EDIT_PHOTO:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "" + data.getStringExtra("data"));
                    picName = picCachePath + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                    Bitmap bm = BitmapFactory.decodeFile(data.getStringExtra("data"));
                    Log.e(TAG, "" + bm.toString());
                    //右下角添加水印
                    bm = PhotoBitmapUtil.createWatermark(IncreaseHiddenTroubleActivity.this, bm, "智慧工地 " + waterTime);
                    setImageBitmap(bm);
                    PhotoBitmapUtil.deleteFolderFile(data.getStringExtra("data"), true);
                    saveBitmap2file(bm, picName);
                    changeImageViewVisibility();
                    photoPaths.add(picName);


                }
                break;

            default:
                break;
        }

    }

    /**
     * Starts a crop with a 2:3 frame and 600×900 output and comes back as PHOTO_CLIP. From API 24
     * it grants read and write on the given uri and writes back into it; before that it writes to
     * a new file uri under picCachePath.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 这两项为裁剪框的比例 2:3
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        // outputX，outputY 是裁剪图片的宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 900);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setClipData(ClipData.newRawUri("output", uri));
            // imageUri is what the PHOTO_CLIP case reads, so it must name the crop output before
            // the intent starts.
            imageUri = uri;

        } else {
            imageUri = Uri.parse("file://" + picCachePath + System.currentTimeMillis() + "/" + ".jpg");
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_CLIP);
    }

    /**
     * Puts the image in the first slot that is both empty and visible, which is the current add
     * slot.
     */
    private void setImageBitmap(Bitmap image) {
        for (int j = 0; j < photos.size(); j++) {
            if (photos.get(j).getImageViewDrawable() == null &&
                    photos.get(j).getVisibility() == View.VISIBLE) {
                photos.get(j).setImageBitmap(image);
                break;
            }
        }
    }

    /**
     * Reveals the first empty hidden slot as the next add button; after the first photo fills slot
     * 0, slot 1 appears.
     */
    private void changeImageViewVisibility() {
        int i = 0;
        for (i = 0; i < photos.size(); i++) {
            if (photos.get(i).getImageViewDrawable() == null &&
                    photos.get(i).getVisibility() == View.GONE) {
                photos.get(i).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * With an empty mark the input bitmap is returned as it is; otherwise the image is copied into
     * a new ARGB_8888 bitmap and the text is drawn at size 20 in white over a rounded background
     * near the bottom-right corner.
     */
    public static Bitmap createWatermark(Context context, Bitmap bitmap, String mark) {
        if (!TextUtils.isEmpty(mark)) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            Bitmap icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(icon);
            canvas.drawBitmap(bitmap, 0, 0, null);
            if (!TextUtils.isEmpty(mark)) {
                Paint mPaint = new Paint();
                Rect bounds = new Rect();
                mPaint.setTextSize(20);
                mPaint.setShadowLayer(0.5f, 0f, 1f, Color.BLACK);
                mPaint.setAntiAlias(true);// 抗锯齿
                mPaint.getTextBounds(mark, 0, mark.length(), bounds); // 文字边界
                mPaint.setColor(Color.WHITE);
                // For a 1000×800 image and text bounds 200×15, x=1000-200-30=770 and y=800-15=785.
                float x = w - bounds.width() - 30;
                float y = h - bounds.height();
                Paint mPaintRect = new Paint();
                mPaintRect.setColor(context.getResources().getColor(R.color.water_mark_background));
                mPaintRect.setAntiAlias(true); // 设置画笔的锯齿效果
                // With those numbers the background spans (760,760) to (980,790): 10 px past the
                // text on the left and right, 25 px above the baseline.
                canvas.drawRoundRect(new RectF(x - 10, y - 15 - 10,
                        bounds.width() + x + 10, bounds.height() + y - 10), 5, 5, mPaintRect);
                Log.e("draw", "textX:" + x + "textY：" + y + " textX+textBounds.width():" + x + bounds.width()
                        + "textY+ textBounds.height():" + y + bounds.height());
                canvas.drawText(mark, x, y, mPaint);
            }
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            // The new bitmap replaces the local reference; the caller's original is left for the
            // caller to recycle.
            bitmap = icon;
        }
        return bitmap;
    }

    /**
     * Writes JPEG at quality 80. It only writes a bitmap, when external storage is mounted and has
     * at least 10000 bytes free. Otherwise it writes nothing and returns false. The parent folders are
     * created first, because the cache directory may not exist yet.
     */
    public static boolean saveBitmap2file(Bitmap bmp, String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        OutputStream stream = null;
        boolean flag = false;
        try {
            // 判断sd卡上的空间
            if (bmp == null || !Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || SDCardRoot.getFreeSpace() < 10000) {
                // SD空间不足

            } else {
                File file = new File(filename);
                file.getParentFile().mkdirs();
                stream = new FileOutputStream(filename);
                // flag becomes the result of compress, so true means the JPEG was written.
                flag = bmp.compress(format, quality, stream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return flag;
    }


    /**
     * Uploads the photo at pos as multipart field "file" under a millisecond file name. A status-1
     * reply appends the returned id to successPhoto and counts it; the reply that brings the count
     * to photoPaths.size() triggers SUCCESS. Any failure shows a toast, the count never reaches
     * the target in that round, and the record is not sent.
     */
    public void upLoadPhoto(final int pos) {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.fileUpload))
                .addFile("file", System.currentTimeMillis() + ".jpg", new File(photoPaths.get(pos)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        Toast.makeText(IncreaseHiddenTroubleActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        FileUpLoadModel fileUpLoadModel = new Gson().fromJson(response, FileUpLoadModel.class);
                        if (fileUpLoadModel.getStatus() == 1) {
                            successPhoto += (fileUpLoadModel.getResultData() + ",");
                            uploadCount++;
                            // Equality, not order, decides the end, so whichever upload finishes
                            // last triggers the save.
                            if (uploadCount == photoPaths.size()) {
                                // Sent through the handler, which runs increaseInfo on the thread
                                // that created the activity.
                                Message message = Message.obtain();
                                message.what = SUCCESS;
                                handler.sendMessage(message);
                            }

                        } else {
                            Log.e(TAG, "Status:" + fileUpLoadModel.getStatus());
                            Toast.makeText(IncreaseHiddenTroubleActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Created as a field during construction, so it is bound to the main thread's Looper; SUCCESS
     * is its only case.
     */
    @SuppressLint("HandlerLeak")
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
     * Fetches every class group on each tap and opens a picker built from the response.
     */
    private void requestClassGroup() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getAllShift))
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
                        // A new dialog per response; the tapped position indexes the same model
                        // list.
                        final ClassGroupListDialog dialog = new ClassGroupListDialog(IncreaseHiddenTroubleActivity.this, classGroupModel.getList());
                        dialog.setLeftButtonVisibility(View.GONE);
                        dialog.setRightButtonVisibility(View.GONE);
                        dialog.setTitleText("班组选择");
                        dialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                classGroup.setText(classGroupModel.getList().get(position).getName());
                                // The group id sent as "shift" comes from getDeviceId of the
                                // chosen entry. It stays empty if no group is picked.
                                classGroupId = classGroupModel.getList().get(position).getDeviceId();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                });
    }
}
