/*
 * Shows one safety hazard that is in rectification. onCreate binds the views, reads the user and
 * project values saved in SharedPreferences, collects the nine photo slots, then posts a detail
 * request keyed by the intent's "id". The detail response fills the labels, stores the record in
 * show and decides whether the review button appears. When the area value is numeric, the response
 * also starts a second request whose answer swaps that number for a device name. The review button
 * opens the record-entry screen, and the record row opens the record list once show is set.
 */
package com.example.retygu.smartSite.activity.safetyControl;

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
 *
 * 描述：
 * 本类主要是描述：  安全管控中整改中安全隐患详情
 *
 */

public class HiddenTroubleDetailRectifyActivity extends BaseActivity{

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
    @BindView(R.id.hidden_trouble_record)
    RelativeLayout record;  //整改记录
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
    @BindView(R.id.hidden_trouble_review)
    Button review;
    @BindView(R.id.hidden_trouble_area_txt)
    TextView areaTxt;
    @BindView(R.id.hidden_trouble_review_text)
    TextView reviewText;

    /**
     * Hazard id from the intent extra "id". It is sent as "Id" in the detail request and passed on
     * as "securityId" or "id" to the screens opened from here.
     */
    private String id;
    /**
     * Both userType and roleType are -1 when nothing was saved, and both must be 2 for the review
     * button to show.
     */
    private int userType;       //用户类型
    private int roleType;       //角色类型
    /**
     * Numeric form of show's area_check, set only when that value parses. The device response
     * compares each entry's id against this field.
     */
    private int areaCheck;      //区域id
    private int depth;
    private int userId;         //用户id
    private int projectId;      //项目id
    private String users,devices;           //项目下的所有用户和设备
    /**
     * Holds photo1 to photo9 in order, so index i of the response's photo list maps to slot i.
     */
    private ArrayList<ImageView> photos;    //存放照片
    /**
     * Null until a detail response with status 1 arrives.
     */
    private HiddenTroubleDetailModel.ShowBean show;     //展示信息对象
    private AllDevicesModel allDevicesModel;            //项目下的所有设备
    private ProjectUserInfoModel projectUserInfoModel;  //项目下的所有人员对象


    /**
     * Set to the most recently created instance in onCreate; nothing here reads or clears it.
     */
    public static HiddenTroubleDetailRectifyActivity content;


    /**
     * Empty; all setup runs from onCreate.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_trouble_detail_layout);
        // Must run before any view field is used, because the fields are null until bind;
        // title.setText and the photos.add calls below depend on this order.
        ButterKnife.bind(this);
        content = this;
        title.setText("安全隐患详情");
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        final SharedPreferences projectInfo = getSharedPreferences("projectInfo", MODE_PRIVATE);
        users = projectInfo.getString("users", "");
        devices = projectInfo.getString("devices", "");
        userType = userInfo.getInt("userType", -1);     //默认是-1
        roleType = userInfo.getInt("roleType",-1);
        depth = userInfo.getInt("depth",-1);
        // Gson returns null for an empty string, so when nothing was saved under "devices" or
        // "users" the matching model stays null.
        if (devices != null){
            allDevicesModel = new Gson().fromJson(devices,AllDevicesModel.class);
        }
        if (users != null){
            projectUserInfoModel = new Gson().fromJson(users,ProjectUserInfoModel.class);
        }
        reviewText.setText("整改记录");

        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        id = getIntent().getStringExtra("id");
        // Filled before the request is sent so that the response can index slots 0 to 8.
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
        requestHiddenTroubleDetailInfo();
        initEvent();
    }

    @Override
    protected void initEvents() {
    }

    /**
     * The review button passes the hazard id as "securityId" to the record-entry screen and works
     * whenever it is visible.
     */
    private void initEvent() {
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HiddenTroubleDetailRectifyActivity.this,InputAmendRecordActivity.class);
                intent.putExtra("securityId",id);
                startActivity(intent);
            }
        });
        // Reads show when tapped, and show is only assigned by a detail response with status 1;
        // until then the tap does nothing. The screen closes itself after opening the record list.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show == null) {
                    return;
                }
                Intent intent = new Intent(HiddenTroubleDetailRectifyActivity.this,AmendRectifyRecordActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("status",show.getRectificationResult());
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shows the loading dialog and posts projectId, Id and userId; both callbacks close the
     * dialog. On any status other than 1 only the status is logged, so show stays null and the
     * labels keep their layout text.
     */
    private void  requestHiddenTroubleDetailInfo(){
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getSecurityDetail))
                .addParams("projectId", projectId + "")
                .addParams("Id", id)
                .addParams("userId", userId + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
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
                    // For example, "12" sets areaCheck to 12 and starts the device lookup. A value
                    // such as "east yard" throws NumberFormatException, which is caught, and the
                    // text is written as it is.
                    try {
                        areaCheck = Integer.parseInt(area_check);
                        requestDeviceDetail(show.getDevice(), areaCheck);
                    }catch (Exception e){
                        area.setText(area_check);
                    }
                    // Maps the rectification result codes: "0" gives blank, "1" to be rectified,
                    // "2" rectified but not reviewed, "3" review failed and "4" review passed. Any
                    // other value leaves the label as laid out.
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
                    // Example: with roleType 2, userType 2 and result "3", the button is visible.
                    // With result "2", or with either type at -1, it is GONE.
                    if (roleType == 2 && userType == 2 && ("1".equals(show.getRectificationResult()) || "3".equals(show.getRectificationResult()))) {
                        review.setVisibility(View.VISIBLE);
                    } else {
                        review.setVisibility(View.GONE);
                    }
                    checkUp.setText(show.getCheckUser());
                    device.setText(show.getDevice());
                    buildingNumber.setText((show.getFloorOrder() + " " + show.getFloor()));
                    // Type "1" is a site check and "0" a device, and the caption of the area row
                    // changes to match. Any other value leaves both the type and the caption
                    // unchanged.
                    if ("1".equals(show.getType())) {
                        type.setText("现场");
                        areaTxt.setText("检查区域");
                    } else if ("0".equals(show.getType())) {
                        type.setText("设备");
                        areaTxt.setText("隐患设备");
                    }
                    // Writes the raw area_check again after the try block. A device-detail answer
                    // that arrives later overwrites it with the matched name.
                    area.setText(show.getArea_check());
                    classes.setText(show.getContent());
                    if ("0".equals(show.getLevelInfluence())) {
                        level.setText("严重");
                    } else if ("1".equals(show.getLevelInfluence())) {
                        level.setText("一般");
                    }
                    checkUpTime.setText(show.getCheckTime());
                    deadline.setText((show.getDeadline() + ""));
                    amend.setText(show.getUserLiable());
                    group.setText(show.getFind());
                    // Flag 0 shows no and 1 shows yes; any other value leaves the label unchanged.
                    if (show.getPunishmentFlag() == 0) {
                        punish.setText("否");
                    } else if (show.getPunishmentFlag() == 1) {
                        punish.setText("是");
                    }
                    require.setText(show.getRequirement());
                    notifier.setText(show.getUser_nunciatus());
                    final List<String> photoPaths = show.getPhotos();
                    // The loop bound is min(size, 9). With 12 paths, slots 0 to 8 are filled and
                    // the rest are ignored. With 3 paths, photo1 to photo3 are shown and photo4 to
                    // photo9 keep their layout visibility.
                    for (int i = 0; i < (photoPaths.size() > 9 ? 9 : photoPaths.size()); i++) {
                        photos.get(i).setVisibility(View.VISIBLE);
                        Glide.with(HiddenTroubleDetailRectifyActivity.this)
                                .load(getResources().getString(R.string.photoHead) + photoPaths.get(i)).error(R.mipmap.default_pic)
                                .into(photos.get(i));
                        // The copy is needed because the anonymous listener can capture only
                        // effectively final locals. Each tap opens the zoom screen with its own
                        // photo's URL, photoHead plus path.
                        final int finalI = i;
                        photos.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HiddenTroubleDetailRectifyActivity.this,ZoomImageViewActivity.class);
                                intent.putExtra("photoPath",(getResources().getString(R.string.photoHead) + photoPaths.get(finalI)));
                                startActivity(intent);
                            }
                        });
                    }
                    // Codes "1" to "4" map to levels one to four; any other value leaves the label
                    // unchanged.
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
     * Posts projectId and the device string as "type". areaId appears only in the log; the match
     * uses the areaCheck field. Each entry whose id equals it writes its name to area, so the last
     * match wins, and with no match the area_check text stays.
     */
    private void requestDeviceDetail(String device,int areaId){
        Log.e(TAG,"requestDeviceDetail:"+String.valueOf(areaId));
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getDeviceInfo))
                .addParams("projectId", projectId + "")
                .addParams("type",device)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG,"requestDeviceDetail:"+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG,"requestDeviceDetail:"+response);
                DeviceDetailModel deviceDetailModel = new Gson().fromJson(response, DeviceDetailModel.class);
                for (int i = 0 ;i < deviceDetailModel.getList().size();i++){
                    if (deviceDetailModel.getList().get(i).getId() == areaCheck){
                        area.setText(deviceDetailModel.getList().get(i).getName());
                    }
                }
            }
        });
    }

}
