/*
 * Shows one RFID hidden-trouble check record. onCreate binds the views, reads the signed-in user
 * and project values from SharedPreferences, and posts the check id to the detail endpoint. The
 * response callback then fills each text field, maps numeric codes to labels, lists the check
 * items through RFIDDetailContentAdapter and loads up to nine photos. The parsed record is kept in
 * the data field, which the record tap handler depends on. The review button and each photo open
 * further screens with the check id or photo URL, and requestDeviceDetail, when called, overwrites
 * the area label with a device name matched against areaCheck.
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

public class RFIDHiddenTroubleRectifyDetailActivity extends BaseActivity {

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
    @BindView(R.id.hidden_trouble_review)
    Button review;
    @BindView(R.id.hidden_trouble_view)
    View hiddenTroubleView;
    @BindView(R.id.rfid_examine_detail_content_list)
    RfidCustomList contentList;
    @BindView(R.id.rfid_hidden_trouble_review_text)
    TextView reviewText;

    /**
     * Check id from the launching Intent's "id" extra; it is sent as checkId and passed unchanged
     * to both follow-up screens.
     */
    private String id;
    /**
     * The nine photo ImageViews in display order; onResponse indexes this list by photo position,
     * so it must be filled before the first response arrives.
     */
    private ArrayList<ImageView> photos;
    private int projectId;
    /**
     * Read from "userInfo" with -1 when the key is missing, and sent as the userId parameter of
     * the detail request.
     */
    private int userId;
    /**
     * userType and roleType together gate the review button: it can show only when both equal 2.
     */
    private int userType;
    private int roleType;
    /**
     * Device id that requestDeviceDetail compares against each list entry to pick the area name.
     */
    private int areaCheck;
    /**
     * Raw JSON strings from "projectInfo", defaulting to an empty string when the key is absent;
     * onCreate parses them with Gson into the two model fields below.
     */
    private String users;
    private String devices;
    private ProjectUserInfoModel projectUserInfoModel;
    private AllDevicesModel allDevicesModel;
    /**
     * Parsed detail of a successful response; it stays null until then, which is why the record
     * handler returns early.
     */
    private RFIDDetailModel.DataBean data;


    /**
     * Public static handle set to the newest instance in onCreate; each later instance replaces
     * it.
     */
    public static RFIDHiddenTroubleRectifyDetailActivity content;
    /**
     * initData and initEvents are left empty; setup happens in onCreate and initEvent instead.
     */
    @Override
    protected void initData() {

    }


    @Override
    protected void initEvents() {

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_hidden_trouble_detail_layout);
        // Binding must follow setContentView and come before any bound field such as title is
        // touched, or those fields are still null.
        ButterKnife.bind(this);
        content = this;
        title.setText("RFID隐患详情");
        SharedPreferences user = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences project = getSharedPreferences("projectInfo",Context.MODE_PRIVATE);
        users = project.getString("users","");
        devices = project.getString("devices","");
        if(devices != null)allDevicesModel =
                new Gson().fromJson(devices,AllDevicesModel.class);
        if (users != null)projectUserInfoModel =
                new Gson().fromJson(users,ProjectUserInfoModel.class);
        userId = user.getInt("userId", -1);
        projectId = user.getInt("projectId", -1);
        userType = user.getInt("userType", -1);
        roleType = user.getInt("roleType",-1);
        id = getIntent().getStringExtra("id");

        photos = new ArrayList<>();
        contentList.setFocusable(false);
        reviewText.setText("整改记录");

        // The order here fixes which view shows which photo: index 0 is photo1, up to index 8 for
        // photo9, matching the nine-photo cap in onResponse.
        photos.add(photo1);
        photos.add(photo2);
        photos.add(photo3);
        photos.add(photo4);
        photos.add(photo5);
        photos.add(photo6);
        photos.add(photo7);
        photos.add(photo8);
        photos.add(photo9);
       // The request is asynchronous, so initEvent below registers the listeners before the
       // response fills the screen.
       requestHiddenTroubleDetailInfo();

        initEvent();
    }


    private void initEvent(){
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rectification input screen for the same check id; this screen stays
                // open underneath.
                Intent intent = new Intent(RFIDHiddenTroubleRectifyDetailActivity.this,InputAmendRFIDActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        // This handler reads data.getStatus(). data is only set once a detail response with status
        // 1 has arrived; until then the tap does nothing.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null){
                    return;
                }
                Intent intent = new Intent(RFIDHiddenTroubleRectifyDetailActivity.this,RFIDAmendRectifyRecordActivity.class);
                intent.putExtra("id",id);
                // The status passed on is the label string from the response, such as 待整改.
                intent.putExtra("status",data.getStatus());

                // finish removes this detail screen, so going back from the record screen does not
                // return here.
                startActivity(intent); finish();
            }
        });
    }

    /*
  * 清除内存缓存
  * */
    public void clearImageMemoryCache(Context context) {
        try {
            // Off the main thread the call is skipped silently, so nothing is cleared and no error
            // is raised.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            // Any failure from Glide is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }


    /**
     * Fetches the check detail by checkId and userId, showing the progress dialog until either
     * callback closes it. A response that arrives after the screen is destroyed is dropped.
     */
    private void requestHiddenTroubleDetailInfo(){
        Log.e(TAG, "projectId:" + projectId + " id："+ id +" userid:"+ userId);
        showDialog();
        // The URL is the requestURL resource followed by the getRfidCheckDetailInfo path; checkId
        // and userId are the only parameters.
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidCheckDetailInfo))
                .addParams("checkId",id)
                .addParams("userId", "" + userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        // String.valueOf keeps the log call from receiving null when the exception
                        // has no message.
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isDestroyed()){
                            return;
                        }
                        closeDialog();
                        Log.e(TAG, response);
                        RFIDDetailModel rfidDetailModel = new Gson().fromJson(response,RFIDDetailModel.class);
                        // Status 1 marks success; any other value is only logged, which leaves the
                        // labels empty and data null.
                        if (rfidDetailModel.getStatus() == 1){
                            data = rfidDetailModel.getData();
                            checkUp.setText(data.getUser_check_name());
                            status.setText(data.getStatus());

                            buildingNumber.setText(data.getLabel_no());
                            // Only type 0 gets a label ("设备", device); other types leave the field
                            // as the layout has it.
                            if (data.getType() == 0){
                                type.setText("设备");
                            }
                            // The review button shows only for roleType 2 with userType 2 and a
                            // status of 待整改 (awaiting rectification) or 复查不通过 (re-check failed);
                            // any other status or role hides it.
                            if (roleType == 2 && userType == 2){
                                if ("待整改".equals(data.getStatus()) || "复查不通过".equals(data.getStatus())){
                                    review.setVisibility(View.VISIBLE);
                                }else {
                                    review.setVisibility(View.GONE);
                                }
                            }else {
                                review.setVisibility(View.GONE);
                            }
                            device.setText(data.getDevice_name());
                            area.setText(data.getArea_check());
                            // Levels 1 to 4 map to 一级 through 四级; any other value leaves
                            // hiddenTroubleLevels unchanged.
                            if (data.getLevel() == 1){
                                hiddenTroubleLevels.setText("一级");
                            }else if(data.getLevel() == 2){
                                hiddenTroubleLevels.setText("二级");
                            }else if (data.getLevel() == 3){
                                hiddenTroubleLevels.setText("三级");
                            }else if (data.getLevel() == 4){
                                hiddenTroubleLevels.setText("四级");
                            }

                            // Note the mapping: 1 shows 一般 (general) and 0 shows 严重 (serious);
                            // other values leave the text unchanged.
                            if (data.getLevel_influence() == 1){
                                level.setText("一般");
                            }else if (data.getLevel_influence() == 0){
                                level.setText("严重");
                            }
                            checkUpTime.setText(data.getTime_check());
                            // Concatenating with "" turns whatever getDeadline returns into text.
                            deadline.setText(""+data.getDeadline());
                            amend.setText(data.getUser_liable_name());
                            group.setText(data.getShift_name());
                            notifier.setText(data.getUser_nunciatus_name());
                            // 0 shows 否 (no) and 1 shows 是 (yes); any other flag leaves the field
                            // untouched.
                            if (data.getPunishment_flag() == 0){
                                punish.setText("否");
                            }else if (data.getPunishment_flag() == 1){
                                punish.setText("是");
                            }


                            require.setText(data.getRequirement());
                            RFIDDetailContentAdapter contentAdapter = new RFIDDetailContentAdapter(RFIDHiddenTroubleRectifyDetailActivity.this,data.getItemList());
                            contentList.setAdapter(contentAdapter);

                            final List<String> photoPaths = data.getPhotoPathList();
                            // Caps the count at the nine views. With 12 paths the first 9 are
                            // shown; with 3 paths photo1 to photo3 are shown, and the views beyond
                            // the count keep their layout state.
                            int size = photoPaths.size() > 9 ? 9 : photoPaths.size();
                            for (int x = 0; x < size; x++) {
                                photos.get(x).setVisibility(View.VISIBLE);
                                // Each path is appended to the photoHead resource to form the URL;
                                // a failed load shows default_pic.
                                Glide.with(RFIDHiddenTroubleRectifyDetailActivity.this)
                                        .load(getResources().getString(R.string.photoHead) + photoPaths.get(x))
                                        .error(R.mipmap.default_pic)
                                        .into(photos.get(x));
                                // Copies the loop index into a final local so the click listener
                                // can capture it; each view then opens its own photo.
                                final int finalJ = x;
                                photos.get(x).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(RFIDHiddenTroubleRectifyDetailActivity.this, ZoomImageViewActivity.class);
                                        // The zoom screen receives the same full URL that Glide
                                        // loaded.
                                        intent.putExtra("photoPath", getResources().getString(R.string.photoHead) + photoPaths.get(finalJ));
                                        startActivity(intent);
                                    }
                                });
                            }

                        }else {
                            Log.e(TAG,"Status:"+rfidDetailModel.getStatus());
                        }

                    }
                });
    }


    /**
     * Posts projectId and the given type to getDeviceInfo, then sets the area label to the name of
     * the list entry whose id equals areaCheck; the id argument is only logged.
     */
    private void requestDeviceDetail(final String type, final int id){
        Log.e(TAG, "requestDeviceDetail:" + id);
        showDialog();
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getDeviceInfo))
                .addParams("projectId","" + projectId)
                .addParams("type",type)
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
                        DeviceDetailModel deviceDetailModel = new Gson().fromJson(response,DeviceDetailModel.class);
                        // The loop does not stop at a match, so when several entries share the id,
                        // the last one's name is shown.
                        for (int i = 0; i< deviceDetailModel.getList().size();i++){
                             if (deviceDetailModel.getList().get(i).getId() == areaCheck){
                                 area.setText(deviceDetailModel.getList().get(i).getName());
                             }

                            }
                         }
                });

    }

}
