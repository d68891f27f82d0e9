/*
 * Shows the detail of one RFID inspection hazard record, whose id arrives as the "id" intent
 * extra. onCreate reads cached user and project info from SharedPreferences, gathers the nine
 * photo slots into a list, posts the id to the server and then attaches tap handlers. The response
 * callback fills the text views, sets the review button's visibility from the user's role and the
 * record's status, gives the item list to an adapter and loads up to nine photos with Glide. The
 * review and record taps open follow-up screens with the same id; the record tap also passes the
 * fetched status and closes this screen.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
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
import com.example.retygu.smartSite.adapter.RFIDExamine.RFIDDetailContentAdapter;
import com.example.retygu.smartSite.model.RFIDExamine.RFIDDetailModel;
import com.example.retygu.smartSite.model.safetyControl.AllDevicesModel;
import com.example.retygu.smartSite.model.safetyControl.DeviceDetailModel;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;
import com.example.retygu.smartSite.view.RFIDExamine.RfidCustomList;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RFIDHiddenTroubleDetailActivity extends BaseActivity {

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
    //整改记录
    @BindView(R.id.hidden_trouble_record)
    RelativeLayout record;
    @BindView(R.id.hidden_trouble_require_view)
    View requireView;
    @BindView(R.id.hidden_trouble_require)
    TextView require;
    @BindView(R.id.hidden_trouble_photo_view)
    View photoView;
    //整改照片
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
    //隐患等级
    @BindView(R.id.hidden_trouble_levels)
    TextView hiddenTroubleLevels;
    //整改
    @BindView(R.id.hidden_trouble_review)
    Button review;
    @BindView(R.id.hidden_trouble_view)
    View hiddenTroubleView;
    @BindView(R.id.rfid_examine_detail_content_list)
    RfidCustomList contentList;

    /**
     * Read from the "userInfo" preferences in onCreate, each defaulting to -1 when its key is
     * absent; userId is sent with the detail request, and roleType with userType decides whether
     * the review button shows.
     */
    private int userId;
    private int projectId;
    private int userType;
    private int roleType;
    /**
     * Record id from the launching intent; it is posted as checkId and passed on to the amend and
     * record screens.
     */
    private String id;
    private int areaCheck;

    /**
     * The nine photo ImageViews in display order; entry i of the server's photo path list is shown
     * in photos.get(i).
     */
    private ArrayList<ImageView> photos;
    private ProjectUserInfoModel projectUserInfoModel;
    private AllDevicesModel allDevicesModel;

    /**
     * Assigned to the current instance in onCreate.
     */
    public static RFIDHiddenTroubleDetailActivity content;
    private String users;
    private String devices;
    /**
     * Detail returned by the server; it stays null until a response with status 1 arrives, which
     * is why the record tap checks it.
     */
    private RFIDDetailModel.DataBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_hidden_trouble_detail_layout);
        ButterKnife.bind(this);
        content = this;
        title.setText("RFID隐患详情");

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences preferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
        // Cached JSON for the project's users and devices, parsed with Gson into the two models
        // below.
        users = preferences.getString("users", "");
        devices = preferences.getString("devices", "");
        if (devices != null) {
            Gson gson = new Gson();
            allDevicesModel = gson.fromJson(devices, AllDevicesModel.class);
        }
        if (users != null) {
            Gson gson = new Gson();
            projectUserInfoModel = gson.fromJson(users, ProjectUserInfoModel.class);
        }


        userId = sharedPreferences.getInt("userId", -1);
        projectId = sharedPreferences.getInt("projectId", -1);
        userType = sharedPreferences.getInt("userType", -1);
        roleType = sharedPreferences.getInt("roleType", -1);


        id = getIntent().getStringExtra("id");

        photos = new ArrayList<>();
        contentList.setFocusable(false);
        // Order matters: the response loop indexes this list by photo position, so photo1 must
        // come first and photo9 last.
        photos.add(photo1);
        photos.add(photo2);
        photos.add(photo3);
        photos.add(photo4);
        photos.add(photo5);
        photos.add(photo6);
        photos.add(photo7);
        photos.add(photo8);
        photos.add(photo9);

        // The request runs before the click listeners are attached. A tap can still arrive before
        // any response, while data is still unassigned: the record tap then does nothing.
        requestHiddenTroubleDetailInfo();

        initEvent();
    }

    private void initEvent() {
        // Opens the amend entry screen for this record and keeps this screen on the back stack.
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RFIDHiddenTroubleDetailActivity.this, InputAmendRFIDActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        // Opens the amendment record list with this record's id and status text, then finishes
        // this screen, so going back from there does not return here.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(RFIDHiddenTroubleDetailActivity.this, RFIDAmendRecordActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("status", data.getStatus());
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * 清除内存中的缓存图片（仅在主线程执行）
     * @param context
     */
    public void clearImageMemoryCache(Context context){
        try {
            if(Looper.myLooper() == Looper.getMainLooper()){ //主线程
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty: this screen does its setup in onCreate and initEvent.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * Posts checkId and userId. The busy dialog is closed in both the error and response
     * callbacks. Views are filled only when the response status is 1; otherwise only the status is
     * logged. A response that arrives after the screen is destroyed is dropped.
     */
    private void requestHiddenTroubleDetailInfo() {

        Log.e(TAG, "projectId:" + projectId + " id：" + id + " userid:" + userId);
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidCheckDetailInfo))
                .addParams("checkId", id)
                .addParams("userId", userId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()) {
                            return;
                        }
                        closeDialog();
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        // The whole body is parsed as RFIDDetailModel; only status 1 means the
                        // data block is used.
                        RFIDDetailModel rfidDetailModel = gson.fromJson(response, RFIDDetailModel.class);
                        if (rfidDetailModel.getStatus() == 1) {
                            data = rfidDetailModel.getData();
                            checkUp.setText(data.getUser_check_name());//检查人姓名
                            // The status comes as a text label, shown as is and compared below
                            // against literal labels.
                            status.setText(data.getStatus());
                            buildingNumber.setText(data.getLabel_no());//梳理编号
                            // Only type 0 gets a label; any other type leaves the view with its
                            // layout text.
                            if (data.getType() == 0) {
                                type.setText("设备");//检查项目类型
                            }
                            //设置管理员的审批功能
                            if(roleType==2&&userType==2) {
                                if ("待整改".equals(data.getStatus()) || "复查不通过".equals(data.getStatus())) {
                                    review.setVisibility(View.VISIBLE);
                                } else {
                                    review.setVisibility(View.GONE);
                                }
                            }else{
                                review.setVisibility(View.GONE);
                            }
                            device.setText(data.getDevice_name());//设备
                            area.setText(data.getArea_check());

                            // Levels 1 to 4 map to grade labels; any other value leaves the view's
                            // text unchanged.
                            if (data.getLevel() == 1) {
                                hiddenTroubleLevels.setText("一级");
                            } else if (data.getLevel() == 2) {
                                hiddenTroubleLevels.setText("二级");
                            } else if (data.getLevel() == 3) {
                                hiddenTroubleLevels.setText("三级");
                            } else if (data.getLevel() == 4) {
                                hiddenTroubleLevels.setText("四级");
                            }
                            // Influence 1 reads as general and 0 as severe; any other value sets
                            // nothing.
                            if (data.getLevel_influence() == 1) {
                                level.setText("一般");
                            } else if (data.getLevel_influence() == 0) {
                                level.setText("严重");
                            }
                            checkUpTime.setText(data.getTime_check());//检查时间
                            // Appending "" turns the deadline value into a String for setText.
                            deadline.setText(data.getDeadline() + "");//整改日期
                            amend.setText(data.getUser_liable_name());//整改责任人
                            group.setText(data.getShift_name());//班组
                            notifier.setText(data.getUser_nunciatus_name());//通知人姓名
                            // Flag 0 shows "no" and 1 shows "yes"; other values leave the text
                            // unset.
                            if (data.getPunishment_flag() == 0) {
                                punish.setText("否");
                            } else if (data.getPunishment_flag() == 1) {
                                punish.setText("是");
                            }
                            require.setText(data.getRequirement());//内容


                            // A new adapter is built on each successful response to show the
                            // record's checked items.
                            RFIDDetailContentAdapter contentAdapter = new RFIDDetailContentAdapter(RFIDHiddenTroubleDetailActivity.this, data.getItemList());
                            contentList.setAdapter(contentAdapter);

                            List<String> photoPaths = data.getPhotoPathList();
                            // Caps the loop at the nine slots: 12 paths show the first 9, while 4
                            // paths fill slots 1 to 4 and leave the rest with their layout
                            // visibility.
                            int maxSize = photoPaths.size() > 9 ? 9 : photoPaths.size();
                            for (int i = 0; i < maxSize; i++) {
                                photos.get(i).setVisibility(View.VISIBLE);
                                // Each path is appended to the photoHead prefix to form the URL; a
                                // failed load shows default_pic instead.
                                Glide.with(RFIDHiddenTroubleDetailActivity.this).load(getResources().getString(R.string.photoHead ) + photoPaths.get(i)).error(R.mipmap.default_pic).into(photos.get(i));
                                // Copied into a final local so that each click listener keeps its
                                // own iteration's index.
                                final int finalI = i;
                                photos.get(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(RFIDHiddenTroubleDetailActivity.this, ZoomImageViewActivity.class);
                                        // The viewer receives the same full URL that was loaded
                                        // into the tapped slot.
                                        intent.putExtra("photoPath", getResources().getString(R.string.photoHead) + photoPaths.get(finalI));
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            // For any other status, data stays null and every view keeps its
                            // layout state.
                            Log.e(TAG, "Status:" + rfidDetailModel.getStatus());
                        }
                    }
                });
    }

    /**
     * Posts the project id and a device type, then writes into the area view the name of the
     * listed device whose id equals areaCheck; the id parameter is only logged.
     */
    private void requestDeviceDetail(String type, int id) {
        Log.e(TAG, "requestDeviceDetail:" + String.valueOf(id));
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getDeviceInfo))
                .addParams("projectId", projectId + "")
                .addParams("type", type)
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
                        Gson gson = new Gson();
                        DeviceDetailModel deviceDetailModel = gson.fromJson(response, DeviceDetailModel.class);
                        // Every match overwrites the area text, so the last matching entry wins;
                        // with no match the text is left as it was.
                        for (int i = 0; i < deviceDetailModel.getList().size(); i++) {
                            if (deviceDetailModel.getList().get(i).getId() == areaCheck)
                                area.setText(deviceDetailModel.getList().get(i).getName());
                        }
                    }
                });
    }
}
