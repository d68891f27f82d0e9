/*
 * Shows one quality hidden-trouble record. onCreate reads the user's ids and role from the
 * "userInfo" preferences and the record id from the launching intent, then posts them to the
 * quality detail endpoint. The response fills the text fields, turns numeric codes into Chinese
 * labels, loads up to nine photos and decides whether the rectify button appears. When the check
 * area comes back as a number, a second request fetches the project's devices and replaces that
 * number with the matching device name. The rectify button and the record row each open another
 * screen keyed by the same record id.
 */
package com.example.retygu.smartSite.activity.qualityControl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.activity.projectProgress.ZoomImageViewActivity;
import com.example.retygu.smartSite.model.safetyControl.AllDevicesModel;
import com.example.retygu.smartSite.model.safetyControl.DeviceDetailModel;
import com.example.retygu.smartSite.model.safetyControl.HiddenTroubleDetailModel;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QualityHiddenTroubleRectifyDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hidden_trouble_status)
    TextView status;
    @BindView(R.id.hidden_trouble_review)
    Button review;
    @BindView(R.id.hidden_trouble_review_text)
    TextView reviewText;

    @BindView(R.id.hidden_trouble_check_up)
    TextView checkUp;
    @BindView(R.id.hidden_trouble_device)
    TextView device;
    @BindView(R.id.hidden_trouble_building_number)
    TextView buildingNumber;
    @BindView(R.id.hidden_trouble_type)
    TextView type;
    @BindView(R.id.hidden_trouble_area_txt)
    TextView areaTxt;
    @BindView(R.id.hidden_trouble_area)
    TextView area;
    @BindView(R.id.hidden_trouble_classes)
    TextView classes;
    @BindView(R.id.hidden_trouble_level)
    TextView level;

    @BindView(R.id.hidden_trouble_check_up_time)
    TextView checkUpTime;
    @BindView(R.id.hidden_trouble_deadline)
    TextView deadline;
    @BindView(R.id.hidden_trouble_amend)
    TextView amend;
    @BindView(R.id.hidden_trouble_group)
    TextView group;
    @BindView(R.id.hidden_trouble_punish)
    TextView punish;
    @BindView(R.id.hidden_trouble_require)
    TextView require;
    @BindView(R.id.hidden_trouble_notifier)
    TextView notifier;
    @BindView(R.id.hidden_trouble_levels)
    TextView hiddenTroubleLevels;

    @BindView(R.id.hidden_trouble_photo_1)
    ImageView photo1;
    @BindView(R.id.hidden_trouble_photo_2)
    ImageView photo2;
    @BindView(R.id.hidden_trouble_photo_3)
    ImageView photo3;
    @BindView(R.id.hidden_trouble_photo_4)
    ImageView photo4;
    @BindView(R.id.hidden_trouble_photo_5)
    ImageView photo5;
    @BindView(R.id.hidden_trouble_photo_6)
    ImageView photo6;
    @BindView(R.id.hidden_trouble_photo_7)
    ImageView photo7;
    @BindView(R.id.hidden_trouble_photo_8)
    ImageView photo8;
    @BindView(R.id.hidden_trouble_photo_9)
    ImageView photo9;

    @BindView(R.id.hidden_trouble_record)
    RelativeLayout record;

    @BindView(R.id.hidden_trouble_photo_view)
    View photoView;
    @BindView(R.id.hidden_trouble_require_view)
    View requireView;
    @BindView(R.id.hidden_trouble_view)
    View hiddenTroubleView;

    private int projectId;
    private int userId;
    /**
     * Record id from the launching intent. It is sent as "Id" in the detail request and passed on
     * to both follow-up screens.
     */
    private String id;
    /**
     * userType and roleType are -1 when the preferences lack them. The rectify button needs both
     * to equal 2.
     */
    private int userType;
    private int roleType;
    private String users;
    private int depth;
    private ProjectUserInfoModel projectUserInfoModel;
    private String devices;
    private AllDevicesModel allDevicesModel;
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Nine photo slots in layout order, so index n of the response's photo list lands in slot n.
     */
    private ArrayList<ImageView> photos;
    /**
     * Holds the most recently created instance of this screen in a static field.
     */
    public static QualityHiddenTroubleRectifyDetailActivity content;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_trouble_detail_layout);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        content = this;
        title.setText("质量隐患详情");
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        SharedPreferences projectInfo = getSharedPreferences("projectInfo", MODE_PRIVATE);
        users = projectInfo.getString("users", "");
        devices=projectInfo.getString("devices", "");
        userType = userInfo.getInt("userType", -1);
        roleType = userInfo.getInt("roleType", -1);
        depth = userInfo.getInt("depth", -1);
        if (devices!=null){
            allDevicesModel = new Gson().fromJson(devices, AllDevicesModel.class);

        }
        if (users != null) {
            projectUserInfoModel = new Gson().fromJson(users, ProjectUserInfoModel.class);
        }
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        id = getIntent().getStringExtra("id");
        // The add order defines which ImageView each photo index fills, so it must stay photo1
        // through photo9.
        photos = new ArrayList<>();
        photos.add(photo1);
        photos.add(photo2);
        photos.add(photo3);
        photos.add(photo4);
        photos.add(photo5);
        photos.add(photo6);
        photos.add(photo7);
        photos.add(photo8);
        photos.add(photo9);
        reviewText.setText("整改记录");
        // The request starts before the listeners are attached. Record taps made before a
        // successful response are ignored through the null check on show.
        requestHiddenTroubleDetailInfo();
        initEvent();
    }
    /**
     * Numeric check-area id parsed from the detail response. The device callback reads this field
     * to find the matching device.
     */
    private int areaCheck;
    private void initEvent() {
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rectification input screen for this record, under the extra name
                // "qualityId" rather than "id".
                Intent intent = new Intent(QualityHiddenTroubleRectifyDetailActivity.this, InputAmendQualityActivity.class);
                intent.putExtra("qualityId", id);
                startActivity(intent);
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show is assigned only after a successful detail response; until then the tap
                // does nothing.
                if (show == null) {
                    return;
                }
                Intent intent = new Intent(QualityHiddenTroubleRectifyDetailActivity.this, QualityAmendRectifyRecordActivity.class);
                intent.putExtra("id", id);
                // The record screen receives the rectification result code as its status.
                intent.putExtra("status", show.getRectificationResult());
                startActivity(intent);
                // This screen closes after handing off, so returning from the record screen does
                // not come back here.
                finish();
            }
        });
    }
    /**
     * Detail payload from the last successful response. It stays null until then, and the record
     * row checks for that.
     */
    private HiddenTroubleDetailModel.ShowBean show;
    private void requestHiddenTroubleDetailInfo() {
        // The loading dialog is opened here and closed as the first step of each callback, whether
        // the request fails or succeeds.
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getQualityDetail))
                .addParams("projectId", projectId + "")
                .addParams("Id", id)
                .addParams("userId", userId + "").build().execute(new StringCallback() {
            // Inside these callbacks, id is the request-id parameter and hides the record id field
            // of the same name.
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                // A screen left before the answer shows nothing.
                if (isDestroyed()) {
                    return;
                }
                HiddenTroubleDetailModel hiddenTroubleDetailModel = new Gson().fromJson(response, HiddenTroubleDetailModel.class);
                // Only status 1 fills the screen. Any other status is just logged and leaves the
                // layout as inflated.
                if (hiddenTroubleDetailModel.getStatus() == 1) {
                    show = hiddenTroubleDetailModel.getShow();
                    String area_check = show.getArea_check();
                    // A numeric check area is a device id whose name is looked up separately
                    try{
                        areaCheck=Integer.parseInt(area_check);
                        requestDeviceDetail(show.getDevice(),areaCheck);
                    }catch (Exception e){
                        area.setText(area_check);
                    }
                    // Rectification codes "0" to "4" map to labels, with "0" clearing the text.
                    // Any other code leaves whatever text the view already had.
                    if ("0".equals(show.getRectificationResult())) {
                        status.setText("");
                    } else if ("1".equals(show.getRectificationResult())) {
                        status.setText("待整改");
                    } else if ("2".equals(show.getRectificationResult())) {
                        status.setText("已整改未复查 ");
                    } else if ("3".equals(show.getRectificationResult())) {
                        status.setText("复查不通过");
                    } else if ("4".equals(show.getRectificationResult())) {
                        status.setText("复查通过");
                    }
                    // Example: roleType 2, userType 2 and result "3" make the button visible. The
                    // same user with result "2", or any other role with result "1", gets it
                    // hidden.
                    if (roleType == 2 && userType == 2 && ("1".equals(show.getRectificationResult()) || "3".equals(show.getRectificationResult()))) {
                        review.setVisibility(View.VISIBLE);
                    } else {
                        review.setVisibility(View.GONE);
                    }
                    checkUp.setText(show.getCheckUser());
                    device.setText(show.getDevice());
                    // Floor order and floor are joined with one space, for example "3 F".
                    buildingNumber.setText(show.getFloorOrder() + " " + show.getFloor());
                    // Type "1" and "0" set different type labels but the same area caption. Other
                    // values change neither.
                    if ("1".equals(show.getType())) {
                        type.setText("现场");
                        areaTxt.setText("检查区域");
                    } else if ("0".equals(show.getType())) {
                        type.setText("设备");
                        areaTxt.setText("检查区域");
                    }
                    // This writes the raw area value again after the try block. For a numeric
                    // value, the number stays visible until the device response replaces it with a
                    // name.
                    area.setText(show.getArea_check());
                    classes.setText(show.getContent());
                    if ("0".equals(show.getLevelInfluence())) {
                        level.setText("严重");
                    } else if ("1".equals(show.getLevelInfluence())) {
                        level.setText("一般");
                    }
                    checkUpTime.setText(show.getCheckTime());
                    // Appending "" turns the deadline into text whatever its type, and a null
                    // deadline shows as "null".
                    deadline.setText(show.getDeadline() + "");
                    amend.setText(show.getUserLiable());
                    group.setText(show.getFind());
                    // A flag other than 0 or 1 leaves the punish field unchanged.
                    if (show.getPunishmentFlag() == 0) {
                        punish.setText("否");
                    } else if (show.getPunishmentFlag() == 1) {
                        punish.setText("是");
                    }
                    require.setText(show.getRequirement());
                    notifier.setText(show.getUser_nunciatus());

                    List<String> photoPaths = show.getPhotos();
                    // The loop bound is the smaller of the list size and 9. With 12 paths only
                    // slots 0 to 8 are filled, and with 3 paths only slots 0 to 2 are made visible
                    // and loaded.
                    for (int count = 0; count < (photoPaths.size() > 9 ? 9 : photoPaths.size()); count++) {
                        photos.get(count).setVisibility(View.VISIBLE);
                        // Each URL is the photoHead resource followed by the stored path. A failed
                        // load shows default_pic in that slot.
                        Glide.with(QualityHiddenTroubleRectifyDetailActivity.this).load(getResources()
                                .getString(R.string.photoHead) + photoPaths.get(count)).error(R.mipmap.default_pic).into(photos.get(count));
                        // The index is copied into a final local so the click listener can capture
                        // it. Each listener opens its own photo at full size.
                        final int finalCount = count;
                        photos.get(count).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(QualityHiddenTroubleRectifyDetailActivity.this, ZoomImageViewActivity.class);
                                intent.putExtra("photoPath", getResources()
                                        .getString(R.string.photoHead) + photoPaths.get(finalCount));
                                startActivity(intent);
                            }
                        });
                    }
                    // Level codes "1" to "4" become grade labels. Any other value leaves the field
                    // as it was.
                    if ("1".equals(show.getLevel())) {
                        hiddenTroubleLevels.setText("一级");
                    } else if ("2".equals(show.getLevel())) {
                        hiddenTroubleLevels.setText("二级");
                    } else if ("3".equals(show.getLevel())) {
                        hiddenTroubleLevels.setText("三级");
                    } else if ("4".equals(show.getLevel())) {
                        hiddenTroubleLevels.setText("四级");
                    }
                } else {
                    Log.e(TAG, "Status:" + hiddenTroubleDetailModel.getStatus());
                }
            }
        });
    }

    /**
     * Loads the project's device list for the device named in the record and shows the name whose
     * id equals the numeric check area. The areaCheckId argument is only logged, and matching
     * reads the areaCheck field, which holds the same value set just before the call.
     */
    private void requestDeviceDetail(String device,int areaCheckId) {
        Log.e(TAG, "requestDeviceDetail:"+String.valueOf(areaCheckId));
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL)
                + getResources().getString(R.string.getDeviceInfo))
                .addParams("projectId",projectId + "")
                .addParams("type", device)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, "requestDeviceDetail:"+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // This dialog is a second one, opened after the detail request's dialog was
                // already closed.
                closeDialog();
                Log.e(TAG, "requestDeviceDetail:"+response);
                DeviceDetailModel deviceDetailModel = new Gson().fromJson(response, DeviceDetailModel.class);
                // Every entry is scanned, so if several ids match, the last one's name wins. With
                // no match, the area keeps the numeric text from the detail response.
                for (int count=0;count<deviceDetailModel.getList().size();count++){
                    if (deviceDetailModel.getList().get(count).getId()==areaCheck){
                        area.setText(deviceDetailModel.getList().get(count).getName());
                    }
                }
            }
        });
    }
}
