/*
 * Displays one quality hidden-trouble record. onCreate reads the user's ids and roles from the
 * "userInfo" and "projectInfo" preferences, takes the record id from the launching intent, and
 * posts them to the detail endpoint. The response fills the text fields and up to nine photo
 * slots, decides whether the review button is shown, and keeps the record in show so a tap on the
 * record row can pass its rectification status on. When the check area is numeric, a second
 * request fetches a device list and replaces the area text with the matching device name. Taps
 * open the rectification input screen, the rectification history screen, or a zoomed photo.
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

/**
 * 质量隐患详情
 */
public class QualityHiddenTroubleDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hidden_trouble_status)
    TextView status;
    @BindView(R.id.hidden_trouble_check_up)
    TextView checkUp;
    @BindView(R.id.hidden_trouble_building_number)
    TextView buildingNumber;
    @BindView(R.id.hidden_trouble_type)
    TextView type;
    @BindView(R.id.hidden_trouble_device)
    TextView device;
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
    @BindView(R.id.hidden_trouble_notifier)
    TextView notifier;
    @BindView(R.id.hidden_trouble_punish)
    TextView punish;
    /**
     * Row that opens the rectification history screen; its tap is ignored until show is loaded.
     */
    @BindView(R.id.hidden_trouble_record)
    RelativeLayout record;
    @BindView(R.id.hidden_trouble_require_view)
    View requireView;
    @BindView(R.id.hidden_trouble_require)
    TextView require;
    @BindView(R.id.hidden_trouble_photo_view)
    View photoView;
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
    @BindView(R.id.hidden_trouble_levels)
    TextView hiddenTroubleLevels;
    @BindView(R.id.hidden_trouble_view)
    View hiddenTroubleView;
    /**
     * Review button, made visible only for the role, user type and status combination checked in
     * the detail callback.
     */
    @BindView(R.id.hidden_trouble_review)
    Button review;
    /**
     * Label beside the area value, set in the detail callback from the record type.
     */
    @BindView(R.id.hidden_trouble_area_txt)
    TextView areaTxt;

    /**
     * Read from "userInfo" with -1 when absent, and posted as decimal strings, so a missing value
     * is sent as "-1".
     */
    private int projectId;
    private int userId;
    /**
     * Record id from the intent extra "id", posted as "Id" and forwarded to the review and history
     * screens.
     */
    private String id;
    private String users;
    private String devices;
    /**
     * Compared with userType against 2 to decide whether the review button appears.
     */
    private int roleType;
    //用户类型
    private int userType;
    private int depth;
    /**
     * Numeric check area parsed in the detail callback just before the device lookup starts; that
     * lookup's callback matches list entries against this field.
     */
    private int areaCheck;
    private ProjectUserInfoModel projectUserInfoModel;
    private AllDevicesModel allDevicesModel;
    //图片数组
    private ArrayList<ImageView> photos;
    /**
     * Stays null until a detail response with status 1 arrives.
     */
    private HiddenTroubleDetailModel.ShowBean show;

    /**
     * Set to this instance in onCreate, so it refers to the most recently created detail screen.
     */
    public static QualityHiddenTroubleDetailActivity content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_trouble_detail_layout);
        // Binding must come before any view is touched; title.setText and the photo list below
        // would otherwise use null fields.
        ButterKnife.bind(this);
        content=QualityHiddenTroubleDetailActivity.this;
        title.setText("质量隐患详情");
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        SharedPreferences sharedPreferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
        users = sharedPreferences.getString("users", "");
        devices = sharedPreferences.getString("devices", "");
        // Each int preference falls back to -1 when the key is missing.
        userType = preferences.getInt("userType", -1);
        roleType = preferences.getInt("roleType", -1);
        depth = preferences.getInt("depth", -1);
        if (devices != null) {
            allDevicesModel = new Gson().fromJson(devices, AllDevicesModel.class);
        }
        if (users != null) {
            projectUserInfoModel = new Gson().fromJson(users, ProjectUserInfoModel.class);
        }
        userId = preferences.getInt("userId", -1);
        projectId = preferences.getInt("projectId", -1);
        id=getIntent().getStringExtra("id");
        // List order ties index j to photo slot j+1, which the detail callback relies on when it
        // fills photos by index.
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
        // The request is asynchronous, so initEvent attaches the listeners before any response can
        // be shown.
        requestHiddenTroubleDetailInfo();
        initEvent();
    }

    private void initEvent(){
        //复查整改
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到填写复查整改记录页面
                Intent intent=new Intent(QualityHiddenTroubleDetailActivity.this,InputAmendQualityActivity.class);
                // The record id travels under the key "qualityId" here but under "id" to the
                // history screen.
                intent.putExtra("qualityId",id);
                startActivity(intent);
            }
        });
        //整改记录回显
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the loaded detail, so a tap before it arrives does nothing.
                if (show == null) {
                    return;
                }
                Intent intent=new Intent(QualityHiddenTroubleDetailActivity.this,QualityAmendRecordActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("status",show.getRectificationResult());
                startActivity(intent);
                // Finishing after the start removes this detail screen, so going back from the
                // history screen does not return here.
                finish();
            }
        });
    }

    //根据隐患id，获取质量隐患详情
    private void requestHiddenTroubleDetailInfo() {
        // Each showDialog is matched by a closeDialog in both the error and the response callback.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getQualityDetail))
                .addParams("projectId", projectId + "")//项目id
                .addParams("Id", id)//隐患Id
                .addParams("userId", userId + "")//用户Id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The dialog is closed before the destroyed check, so it is dismissed even
                        // when the result is dropped.
                        closeDialog();
                        Log.e(TAG, response);
                        // A screen left before the answer shows nothing.
                        if (isDestroyed()) {
                            return;
                        }
                        // Only status 1 is treated as success; any other status is just logged in
                        // the else branch.
                        HiddenTroubleDetailModel hiddenTroubleDetailModel = new Gson().fromJson(response, HiddenTroubleDetailModel.class);
                        if (hiddenTroubleDetailModel.getStatus() == 1) {
                            show = hiddenTroubleDetailModel.getShow();
                            String area_check = show.getArea_check();
                            // A numeric check area is a device id whose name is looked up separately
                            try {
                                // Example: "12" parses to 12 and starts the device lookup; "East
                                // gate" throws, and the catch shows the raw text instead.
                                areaCheck = Integer.parseInt(area_check);
                                requestDeviceDetail(show.getDevice(), areaCheck);
                            } catch (Exception e) {
                                area.setText(area_check);
                            }
                            // Rectification codes: "0" clears the text, "1" awaiting
                            // rectification, "2" rectified but not reviewed, "3" review failed,
                            // "4" review passed; any other value leaves the status text unchanged.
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
                            // Example: roleType 2, userType 2 and status "3" show the button; the
                            // same user with status "2" or "4" hides it.
                            if (roleType == 2 && userType == 2 && ("1".equals(show.getRectificationResult())||"3".equals(show.getRectificationResult()))) {
                                review.setVisibility(View.VISIBLE);
                            } else {
                                review.setVisibility(View.GONE);
                            }
                            checkUp.setText(show.getCheckUser());
                            device.setText(show.getDevice());
                            // Floor order and floor are joined with one space, e.g. "3" and "F"
                            // give "3 F".
                            buildingNumber.setText(show.getFloorOrder() + " " + show.getFloor());
                            // Type "1" is on-site and "0" is a device; both set the same label,
                            // and other values leave both texts as they were.
                            if ("1".equals(show.getType())) {
                                type.setText("现场");
                                areaTxt.setText("检查区域");
                            } else if ("0".equals(show.getType())) {
                                type.setText("设备");
                                areaTxt.setText("检查区域");
                            }
                            // This runs after the device lookup has been queued, so the raw value
                            // is shown first and that lookup's callback replaces it with the
                            // device name when it finds a match.
                            area.setText(show.getArea_check());
                            classes.setText(show.getContent());
                            // Influence "0" means severe and "1" means general; other values leave
                            // the text unchanged.
                            if ("0".equals(show.getLevelInfluence())) {
                                level.setText("严重");
                            } else if ("1".equals(show.getLevelInfluence())) {
                                level.setText("一般");
                            }
                            checkUpTime.setText(show.getCheckTime());
                            // Appending "" turns the deadline into text whatever its type.
                            deadline.setText(show.getDeadline() + "");
                            amend.setText(show.getUserLiable());
                            group.setText(show.getFind());
                            // Flag 0 shows "no" and 1 shows "yes"; other values leave the text
                            // unchanged.
                            if (show.getPunishmentFlag() == 0) {
                                punish.setText("否");
                            } else if (show.getPunishmentFlag() == 1) {
                                punish.setText("是");
                            }
                            require.setText(show.getRequirement());
                            notifier.setText(show.getUser_nunciatus());

                            final List<String> photoPaths = show.getPhotos();
                            // At most nine paths are used: with 12 paths slots 1 to 9 are filled,
                            // with 3 paths only slots 1 to 3 are made visible and the rest keep
                            // their layout visibility.
                            for (int j = 0; j < (photoPaths.size() > 9 ? 9 : photoPaths.size()); j++) {
                                photos.get(j).setVisibility(View.VISIBLE);
                                Glide.with(QualityHiddenTroubleDetailActivity.this).load(getResources().getString(R.string.photoHead) + photoPaths.get(j)).error(R.mipmap.default_pic).into(photos.get(j));
                                // The anonymous listener needs an effectively final copy of the
                                // loop index to know which path to open.
                                final int finalJ = j;
                                photos.get(j).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //点击查看图片
                                        Intent intent=new Intent(QualityHiddenTroubleDetailActivity.this, ZoomImageViewActivity.class);
                                        // The full address is the photoHead resource string
                                        // followed by the stored path, the same one Glide loaded
                                        // above.
                                        intent.putExtra("photoPath",getResources().getString(R.string.photoHead) + photoPaths.get(finalJ));
                                        startActivity(intent);
                                    }
                                });
                            }
                            // Levels "1" to "4" map to grades one to four; any other value leaves
                            // the text unchanged.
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
     * The device argument is posted as "type". Whichever list entry has an id equal to areaCheck
     * supplies its name to the area field.
     */
    private void requestDeviceDetail(String device, final int areaCheckId) {
        Log.e(TAG, "requestDeviceDetail:" + String.valueOf(areaCheckId));
        // Shares the progress dialog with the detail request; each callback closes it again.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getDeviceInfo))
                .addParams("projectId", projectId + "")
                .addParams("type", device)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeDialog();
                        Log.e(TAG, "requestDeviceDetail:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        closeDialog();
                        Log.e(TAG, "requestDeviceDetail:" + response);
                        DeviceDetailModel deviceDetailModel = new Gson().fromJson(response, DeviceDetailModel.class);
                        // The loop does not stop at a match, so if several entries share the id,
                        // the last one's name is shown.
                        for (int j = 0; j < deviceDetailModel.getList().size(); j++) {
                            // Compares against the field areaCheck set in the detail callback; the
                            // areaCheckId parameter is only used in the log line above.
                            if (deviceDetailModel.getList().get(j).getId() == areaCheck) {
                                area.setText(deviceDetailModel.getList().get(j).getName());
                            }
                        }
                    }
                });
    }


    /**
     * Left empty; all setup happens in onCreate and initEvent.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }
}
