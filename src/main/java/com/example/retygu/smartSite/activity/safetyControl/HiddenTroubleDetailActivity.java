/*
 * Shows one safety-hazard record. onCreate reads the user's ids and role from the "userInfo"
 * preferences and the record id from the launching Intent, then posts a detail request. That reply
 * fills the text fields, up to nine photos and the review button. When the record's area value
 * parses as a number, a second request fetches the project's device list, and a matching entry's
 * name replaces the area text. The parsed record is kept in show, which the record row needs
 * before it will open; both buttons pass the same record id to the screens they start.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.content.Context;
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
 * 安全隐患detail
 */

public class HiddenTroubleDetailActivity extends BaseActivity {
    private int roleType; //角色类型
    private int depth;
    private int userId; //用户id
    private int userType;//用户类型
    private AllDevicesModel allDevicesModel;
    private ProjectUserInfoModel projectUserInfoModel;
    private String users;
    private String devices;
    private int projectId;
    /**
     * Record id from the launching Intent's "id" extra; it is sent as the "Id" parameter of the
     * detail request and handed to both screens opened from here.
     */
    private String id;
    /**
     * Numeric form of the record's area value, set only when it parses; the device-list reply
     * compares entry ids against it.
     */
    private int areaCheck;
    /**
     * The nine photo views in order photo1 to photo9, so entry n of the reply's photo list is
     * shown in photos.get(n).
     */
    private ArrayList<ImageView> photos;
    /**
     * Points to the most recently created instance; onCreate assigns it.
     */
    public static HiddenTroubleDetailActivity content = null;
    /**
     * Record part of the latest reply whose status was 1; null until such a reply arrives.
     */
    private HiddenTroubleDetailModel.ShowBean show;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hidden_trouble_status)
    TextView status; //状态
    @BindView(R.id.hidden_trouble_check_up)
    TextView checkUp; //检查人
    @BindView(R.id.hidden_trouble_building_number)
    TextView buildingNumber; //第几栋 层
    @BindView(R.id.hidden_trouble_type)
    TextView type; //类型
    @BindView(R.id.hidden_trouble_device)
    TextView device; //设备
    @BindView(R.id.hidden_trouble_area)
    TextView area; //区域
    @BindView(R.id.hidden_trouble_classes)
    TextView classes; //隐患分类
    @BindView(R.id.hidden_trouble_level)
    TextView level; //隐患危害程度
    @BindView(R.id.hidden_trouble_check_up_time)
    TextView checkUpTime; //检查时间
    @BindView(R.id.hidden_trouble_deadline)
    TextView deadline; //整改期限
    @BindView(R.id.hidden_trouble_amend)
    TextView amend; //整改责任人
    @BindView(R.id.hidden_trouble_group)
    TextView group; //查隐患班组
    @BindView(R.id.hidden_trouble_notifier)
    TextView notifier; //通知人
    @BindView(R.id.hidden_trouble_record)
    RelativeLayout record; //整改记录
    @BindView(R.id.hidden_trouble_require_view)
    View requireView;
    @BindView(R.id.hidden_trouble_require)
    TextView require; //整改要求
    @BindView(R.id.hidden_trouble_photo_view)
    View photoView;
    @BindView(R.id.hidden_trouble_photo_1)
    ImageView photo1; //照片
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
    @BindView(R.id.hidden_trouble_punish)
    TextView punish; //是否处罚
    @BindView(R.id.hidden_trouble_levels)
    TextView hiddenTroubleLevels; //隐患等级
    @BindView(R.id.hidden_trouble_review)
    Button review; //复查回执
    @BindView(R.id.hidden_trouble_area_txt)
    TextView areaTxt; //区域标签

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_trouble_detail_layout);
        // bind fills every @BindView field, so it must run before any view is touched, starting
        // with title just below.
        ButterKnife.bind(this);
        content = this;

        title.setText("安全隐患详情");
        SharedPreferences sharedPreferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences project = this.getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
        users = project.getString("users", "");
        devices = project.getString("devices", "");
        // Missing keys read as -1, which matches none of the role checks below, so the review
        // button stays hidden.
        userType = sharedPreferences.getInt("userType", -1);
        roleType = sharedPreferences.getInt("roleType", -1);
        depth = sharedPreferences.getInt("depth", -1);
        if (devices != null){
            Gson gson = new Gson();
            allDevicesModel = gson.fromJson(devices, AllDevicesModel.class);
        }
        if (users != null){
            Gson gson = new Gson();
            projectUserInfoModel = gson.fromJson(users, ProjectUserInfoModel.class);
        }
        userId = sharedPreferences.getInt("userId", -1);
        projectId = sharedPreferences.getInt("projectId", -1);
        id = getIntent().getStringExtra("id");
        // The list is built after bind, so it holds the bound views rather than nulls.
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
        // The request sends projectId, userId and id, so it goes out only after all three have
        // been read above.
        requestHiddenTroubleDetailInfo();
        initEvent();
    }

    private void initEvent() {
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HiddenTroubleDetailActivity.this, InputAmendRecordActivity.class);
                // The receiving form gets the record id under the key "securityId", not "id".
                intent.putExtra("securityId", id);
                startActivity(intent);
            }
        });
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show is assigned only after a detail response with status 1; until then the tap
                // does nothing.
                if (show == null) {
                    return;
                }
                Intent intent = new Intent(HiddenTroubleDetailActivity.this, AmendRecordActivity.class);
                intent.putExtra("id", id);
                // The rectification result code, "0" to "4" as mapped in the detail reply, goes
                // along as "status".
                intent.putExtra("status", show.getRectificationResult());
                startActivity(intent);
                // This screen closes once the record screen starts, so backing out of that screen
                // does not land here.
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    /**
     * 请求隐患详情
     */
    private void requestHiddenTroubleDetailInfo() {
        // Shows the progress dialog; each callback closes it.
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getSecurityDetail))
                .addParams("projectId", "" + projectId)
                .addParams("Id", id)
                .addParams("userId", "" + userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                // String.valueOf turns a null exception message into the text "null".
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                // A screen left before the answer arrives has no views to fill.
                if (isDestroyed()) {
                    return;
                }
                closeDialog();
                Log.e(TAG, response);
                HiddenTroubleDetailModel hiddenTroubleDetailModel = new Gson().fromJson(response, HiddenTroubleDetailModel.class);
                if (hiddenTroubleDetailModel.getStatus() == 1) {
                    show = hiddenTroubleDetailModel.getShow();
                    String area_check = show.getArea_check();
                    // Example: "12" becomes 12 and starts the device lookup; "east gate" or null
                    // throws NumberFormatException, which is caught, and the text is shown as is.
                    try {
                        areaCheck = Integer.parseInt(area_check);
                        requestDeviceDetail(show.getDevice(), areaCheck);
                    } catch (Exception e) {
                        area.setText(area_check);
                    }
                    // Code "0" empties the status text; any code outside "0" to "4" leaves
                    // whatever the view already showed.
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
                    //复查回执按钮是否可见
                    if (roleType == 2
                            && userType == 2
                            && ("1".equals(show.getRectificationResult())
                            || "3".equals(show.getRectificationResult()))) {
                        review.setVisibility(View.VISIBLE);
                    } else {
                        review.setVisibility(View.GONE);
                    }
                    checkUp.setText(show.getCheckUser());//检查人
                    device.setText(show.getDevice());
                    buildingNumber.setText(show.getFloorOrder() + " " + show.getFloor());
                    // Type "1" is an on-site check and "0" a device check; any other value leaves
                    // both labels unchanged.
                    if ("1".equals(show.getType())) {
                        type.setText("现场");
                        areaTxt.setText("检查区域");
                    } else if ("0".equals(show.getType())) {
                        type.setText("设备");
                        areaTxt.setText("隐患设备");
                    }
                    // Overwrites the area text with the raw value; the device reply is handled
                    // after this callback returns, so a matching name replaces it later.
                    area.setText(show.getArea_check());
                    classes.setText(show.getContent());
                    //危害程度
                    if ("0".equals(show.getLevelInfluence())) {
                        level.setText("严重");
                    } else if ("1".equals(show.getLevelInfluence())) {
                        level.setText("一般");
                    }
                    checkUpTime.setText(show.getCheckTime());
                    // Joining with "" turns the deadline into text whatever its type.
                    deadline.setText("" + show.getDeadline());
                    amend.setText(show.getUserLiable()); //整改责任人
                    group.setText(show.getFind());//查隐患班组
                    if (show.getPunishmentFlag() == 0) {
                        punish.setText("否");
                    } else if (show.getPunishmentFlag() == 1) {
                        punish.setText("是");
                    }
                    require.setText(show.getRequirement());
                    notifier.setText(show.getUser_nunciatus());
                    final List<String> photoPaths = show.getPhotos();
                    // Runs min(size, 9) times: 12 paths fill all nine views and drop the rest, 3
                    // paths fill photo1 to photo3.
                    for (int count = 0; count < (photoPaths.size() > 9 ? 9 : photoPaths.size()); count++) {
                        photos.get(count).setVisibility(View.VISIBLE);
                        Glide.with(HiddenTroubleDetailActivity.this)
                                .load(getResources().getString(R.string.photoHead) + photoPaths.get(count))
                                .error(R.mipmap.default_pic)
                                .into(photos.get(count));
                        // The click listener needs a final copy of the loop index to open the
                        // photo it was built for.
                        final int finalCount = count;
                        photos.get(count).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HiddenTroubleDetailActivity.this, ZoomImageViewActivity.class);
                                // The full URL is the photoHead prefix plus the stored path, the
                                // same one Glide loaded.
                                intent.putExtra("photoPath", getResources().getString(R.string.photoHead) + photoPaths.get(finalCount));
                                startActivity(intent);
                            }
                        });
                    }
                    // Level codes "1" to "4" map to grades one to four; any other value leaves the
                    // field unchanged.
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
                    // A reply with any status other than 1 is only logged; the views and show stay
                    // as they were.
                    Log.e(TAG, "Status:" + hiddenTroubleDetailModel.getStatus());
                }
            }
        });
    }

    /**
     * 请求设备detail
     */
    private void requestDeviceDetail(String device, int areaId) {
        // Posts the device type and shows the name of the entry whose id matches. The comparison
        // uses the areaCheck field, which the caller sets to the same number just before this
        // call; areaId itself only appears in this log line.
        Log.e(TAG, "requestDeviceDetail:" + areaId);
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getDeviceInfo))
                .addParams("projectId", "" + projectId)
                .addParams("type", device)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, "requestDeviceDetail:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, "requestDeviceDetail:" + response);
                DeviceDetailModel deviceDetailModel = new Gson().fromJson(response, DeviceDetailModel.class);
                // Every entry with a matching id writes its name, so the last one wins; with no
                // match the raw area value stays.
                for (int count = 0; count < deviceDetailModel.getList().size(); count++) {
                    if (deviceDetailModel.getList().get(count).getId() == areaCheck) {
                        area.setText(deviceDetailModel.getList().get(count).getName());
                    }
                }
            }
        });
    }

}
