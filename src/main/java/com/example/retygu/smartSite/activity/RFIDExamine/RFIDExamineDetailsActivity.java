/*
 * Shows one RFID-labelled device for inspection and submits the result. onCreate reads userId and
 * projectId from the userInfo preferences and the label number, isList and id from the launching
 * Intent, then takes one of two request chains. With isList missing (-1), it loads the device by
 * label and then its content list into contentData, and the button stays visible. Otherwise it
 * loads the device, fills the fields and then loads a list by id with the button hidden. A button
 * tap either passes the data to RFIDExamineInspectActivity or builds detailStr and posts the
 * inspection, with byNodataBean, contentData, rstatus and detailStr shared between these steps.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.RFIDExamine.RFIDExamineDetailsAdapter;
import com.example.retygu.smartSite.adapter.RFIDExamine.RFIDExamineDetailsChooseAdapter;
import com.example.retygu.smartSite.model.RFIDDevice.RfidDeviceByNoModel;
import com.example.retygu.smartSite.model.RFIDExamine.AddRfidInspectModel;
import com.example.retygu.smartSite.model.RFIDExamine.RFIDFragmentModel;
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineContentModel;
import com.example.retygu.smartSite.view.RFIDExamine.RfidCustomList;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

/**
 * showDialog, closeDialog and TAG come from BaseActivity, and every request here shows the dialog
 * before posting and closes it in both onError and onResponse.
 */
public class RFIDExamineDetailsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rfid_return_label_text_view)
    TextView deviceTextView;
    @BindView(R.id.rfid_receive_device_name_text_view)
    TextView rfidReceiveDeviceNameTextView;
    @BindView(R.id.rfid_receive_project_name_text_view)
    TextView rfidReceiveProjectNameTextView;
    @BindView(R.id.rfid_receive_project_address_text_view)
    TextView rfidReceiveProjectAddressTextView;
    @BindView(R.id.rfid_receive_use_unit_text_view)
    TextView rfidReceiveUseUnitTextView;
    @BindView(R.id.rfid_receive_rent_unit_text_view)
    TextView rfidReceiveRentUnitTextView;
    @BindView(R.id.rfid_receive_construction_unit_text_view)
    TextView rfidReceiveConstructionUnitTextView;
    @BindView(R.id.rfid_receive_install_unit_text_view)
    TextView rfidReceiveInstallUnitTextView;
    @BindView(R.id.rfid_receive_button)
    Button rfidReceiveButton;
    @BindView(R.id.rfid_device_bind_text_view)
    TextView rfidDeviceBindTextView;
    /**
     * Gets RFIDExamineDetailsAdapter over contentData on the isList -1 path, or
     * RFIDExamineDetailsChooseAdapter on the other path; whichever response arrives sets the
     * adapter.
     */
    @BindView(R.id.rfid_examine_content_list)
    RfidCustomList rfidExamineContentList;
    @BindView(R.id.hidden_trouble_increase_area)
    EditText hiddenTroubleIncreaseArea;

    /**
     * userId and projectId are -1 when userInfo lacks the key, and are sent as they are.
     */
    private int userId;
    private int projectId;
    /**
     * Label number sent as labelNo; a missing extra leaves it null, which the "" + concatenation
     * turns into the text "null".
     */
    private String deviceId;
    /**
     * Set only by requestRfidContentListData on status 1 and null until then, so onViewClicked
     * ignores taps before that response.
     */
    private List<RfidExamineContentModel.DataBean> contentData;
    private RFIDExamineDetailsAdapter rFIDExamineDetailsAdapter;
    /**
     * Starts at 1 and goes into the submit request as rStatus. submitRfidInspect may raise it to
     * 2.
     */
    private int rstatus = 1;//RFID检查状态
    /**
     * The isList -1 default, meaning the extra was not passed, selects the submit path in
     * onCreate.
     */
    private int isList = -1;//存在表示显示listview
    /**
     * Sent only by requestContentList, on the path where isList was passed.
     */
    private int id;
    /**
     * Filled by submitRfidInspect just before requestAddRfidInspect reads it. For items (id 5,
     * Exaid "1") and (id 7, Exaid "1") it becomes
     * [{"itemId":5,"status":1},{"itemId":7,"status":1}].
     */
    private String detailStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_examine_details_layout);
        // Must follow setContentView, because the binding looks the views up under the window's
        // decor view.
        ButterKnife.bind(this);
        title.setText("RFID检查");
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", -1);
        projectId = sharedPreferences.getInt("projectId", -1);
        deviceId = getIntent().getStringExtra("deviceId");
        isList = getIntent().getIntExtra("isList", -1);
        id = getIntent().getIntExtra("id", -1);
        deviceTextView.setText(deviceId);
        // The -1 branch keeps the button and loads the submit data. Any other value hides the
        // button before the list request runs.
        if (isList == -1) {
            rfidReceiveButton.setVisibility(View.VISIBLE);
            requestRfidDeviceByNoData();
        } else {
            rfidReceiveButton.setVisibility(View.GONE);
            onlyRequestRfidDeviceByNoData();
        }
    }

    /**
     * Empty BaseActivity hook overrides; all setup starts in onCreate.
     */
    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs only from requestRfidContentListData's status-1 response. By then
     * requestRfidDeviceByNoData has already set byNodataBean, and contentData has just been set.
     * The new adapter replaces any earlier one.
     */
    private void initDataView() {
        rFIDExamineDetailsAdapter = new RFIDExamineDetailsAdapter(this, contentData);
        rfidExamineContentList.setAdapter(rFIDExamineDetailsAdapter);
        rfidReceiveDeviceNameTextView.setText(byNodataBean.getDeviceName());
        rfidReceiveProjectNameTextView.setText(byNodataBean.getPName());
        rfidReceiveProjectAddressTextView.setText(byNodataBean.getAddr());
        rfidReceiveUseUnitTextView.setText(byNodataBean.getClientUnit());
        rfidReceiveRentUnitTextView.setText(byNodataBean.getRentalUnit());
        rfidReceiveConstructionUnitTextView.setText(byNodataBean.getConstructionUnit());
        rfidReceiveInstallUnitTextView.setText(byNodataBean.getInstallationUnit());
    }

    /**
     * Sends the same request as requestRfidDeviceByNoData. On status 1 it always fills the device
     * fields and chains requestContentList, even when the device name is empty; that case only
     * adds the bind notice.
     */
    private void onlyRequestRfidDeviceByNoData(){
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidDeviceByNo))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .addParams("labelNo", "" + deviceId)
                .addParams("state", "1")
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
                        RfidDeviceByNoModel rfidDeviceByNoModel = new Gson().fromJson(response, RfidDeviceByNoModel.class);
                        // Any status other than 1 leaves the screen unchanged apart from the log
                        // line.
                        if (rfidDeviceByNoModel.getStatus() == 1) {
                            byNodataBean = rfidDeviceByNoModel.getData();
                            if (byNodataBean.getDeviceName().equals("")) {
                                rfidDeviceBindTextView.setVisibility(View.VISIBLE);
                                rfidReceiveButton.setVisibility(View.GONE);
                            }
                            rfidReceiveDeviceNameTextView.setText(byNodataBean.getDeviceName());
                            rfidReceiveProjectNameTextView.setText(byNodataBean.getPName());
                            rfidReceiveProjectAddressTextView.setText(byNodataBean.getAddr());
                            rfidReceiveUseUnitTextView.setText(byNodataBean.getClientUnit());
                            rfidReceiveRentUnitTextView.setText(byNodataBean.getRentalUnit());
                            rfidReceiveConstructionUnitTextView.setText(byNodataBean.getConstructionUnit());
                            rfidReceiveInstallUnitTextView.setText(byNodataBean.getInstallationUnit());
                            // Second request of this chain, started only after byNodataBean is
                            // set.
                            requestContentList();
                        }
                    }
                });
    }

    /**
     * 请求内容列表
     */
    private void requestContentList(){
        // Posts the field id. The callbacks' own int id parameter hides that field only inside
        // them. The response list goes to RFIDExamineDetailsChooseAdapter without a status check,
        // and contentData is not touched here.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.addShowRfidInspectContent))
                .addParams("id", ""+id)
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
                        RFIDFragmentModel rfidFragmentModel = new Gson().fromJson(response, RFIDFragmentModel.class);
                        RFIDExamineDetailsChooseAdapter rFIDExamineDetailsChooseAdapter=new RFIDExamineDetailsChooseAdapter(RFIDExamineDetailsActivity.this,rfidFragmentModel.getList());
                        rfidExamineContentList.setAdapter(rFIDExamineDetailsChooseAdapter);
                    }
                });
    }


    /**
     * Device record from getRfidDeviceByNo, null until a status-1 response. initDataView,
     * requestAddRfidInspect and onViewClicked read it.
     */
    RfidDeviceByNoModel.DataBean byNodataBean;

    /**
     * 请求设备数据
     */
    private void requestRfidDeviceByNoData() {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidDeviceByNo))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .addParams("labelNo", "" + deviceId)
                .addParams("state", "1")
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
                        RfidDeviceByNoModel rfidDeviceByNoModel = new Gson().fromJson(response, RfidDeviceByNoModel.class);
                        if (rfidDeviceByNoModel.getStatus() == 1) {
                            byNodataBean = rfidDeviceByNoModel.getData();
                            // With an empty device name, the chain stops here: the bind notice
                            // shows, the button hides, and contentData never loads.
                            if (byNodataBean.getDeviceName().equals("")) {
                                rfidDeviceBindTextView.setVisibility(View.VISIBLE);
                                rfidReceiveButton.setVisibility(View.GONE);
                            } else {
                                // Only a device with a name goes on to the content list request.
                                requestRfidContentListData();
                            }
                        }
                    }
                });
    }

    /**
     * 请求内容列表数据
     */
    private void requestRfidContentListData() {
        // Sends the same projectId, userId and labelNo as the device request, without state.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidContentList))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .addParams("labelNo", "" + deviceId)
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
                        RfidExamineContentModel rfidExamineContentModel = new Gson().fromJson(response, RfidExamineContentModel.class);
                        if (rfidExamineContentModel.getStatus() == 1) {
                            // contentData must be set before initDataView, which hands it to the
                            // adapter.
                            contentData = rfidExamineContentModel.getData();
                            initDataView();
                        }
                    }
                });
    }

    /**
     * 请求添加RFID检查
     */
    private void requestAddRfidInspect() {
        // Must run after submitRfidInspect has set detailStr and rstatus. It sends userId as both
        // userId and checkUser, a fixed requisitionId of 0, and the area text untrimmed. A null
        // getter on byNodataBean is sent as the text "null".
        showDialog();
        OkHttpUtils
                .post()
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
                .addParams("requisitionId", "" + 0)
                .addParams("rStatus", "" + rstatus)
                .addParams("area", "" + hiddenTroubleIncreaseArea.getText().toString())
                .addParams("detailStr", "" + detailStr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the screen stays open, so the user can tap again.
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        AddRfidInspectModel model = new Gson().fromJson(response, AddRfidInspectModel.class);
                        // Any parsed response closes the screen. Only status 1 with isSuccess 1
                        // shows the success toast and sends the update broadcast first.
                        if (model.getStatus() == 1) {
                            if (model.getIsSuccess() == 1) {
                                Toast.makeText(RFIDExamineDetailsActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                sendUpdateBroadcast();
                                finish();
                            } else {
                                Toast.makeText(RFIDExamineDetailsActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } else {
                            Log.e(TAG,"Status:"+model.getIsSuccess());
                            Toast.makeText(RFIDExamineDetailsActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }

    private void submitRfidInspect() {
        // Builds the JSON array by string concatenation. Each item adds
        // {"itemId":id,"status":Exaid}, with both values inserted unquoted.
        detailStr = "[";
        for (int i = 0; i < contentData.size(); i++) {
            if (!contentData.get(i).getExaid().equals("2")) {
                // rstatus is only ever raised to 2 here and never set back to 1. Only called when
                // no item has Exaid "2", so a non-empty list always ends with rstatus 2 and an
                // empty list keeps 1.
                rstatus = 2;
            }
            detailStr = detailStr + "{"
                    + "\"itemId\":" + contentData.get(i).getId() + ","
                    + "\"status\":" + contentData.get(i).getExaid()
                    + "},";
        }
        // 去掉最后一个逗号
        if (contentData.size() > 0) {
            // Cuts the comma after the last object, so "[{…},{…}," becomes "[{…},{…}]".
            detailStr = detailStr.substring(0, detailStr.length() - 1) + "]";
        } else {
            // An empty list yields "[]".
            detailStr = detailStr.substring(0, detailStr.length()) + "]";
        }
        requestAddRfidInspect();
    }

    /**
     * Stops at the first item whose Exaid equals "2" and returns true; an empty list returns
     * false.
     */
    private boolean hasFailedItem(List<RfidExamineContentModel.DataBean> contentData) {
        boolean hasFailed = false;
        for (int i = 0; i < contentData.size(); i++) {
            if (contentData.get(i).getExaid().equals("2")) {
                hasFailed = true;
                break;
            }
        }
        return hasFailed;
    }

    /**
     * 发送本地更新广播
     */
    private void sendUpdateBroadcast() {
        // LocalBroadcastManager delivers this only to receivers registered with it in this app
        // process for the exact same action string.
        Intent intent = new Intent("com.example.rfid.updata");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);//创建
        // 发送本地广播
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * If any item has Exaid "2", the data moves to RFIDExamineInspectActivity and this screen
     * closes. Otherwise the inspection is submitted from here. Both paths read contentData and
     * byNodataBean, which only the device and content requests set: until the content list has
     * loaded, a tap does nothing.
     */
    @OnClick(R.id.rfid_receive_button)
    public void onViewClicked() {
        if (contentData == null) {
            return;
        }
        if (hasFailedItem(contentData)) {
            Intent intent = new Intent(this, RFIDExamineInspectActivity.class);
            // The cast compiles for any List, but putExtra needs the runtime list to be
            // Serializable; Gson builds an ArrayList for a List field, which is.
            intent.putExtra("contentData", (Serializable) contentData);
            // This putExtra call compiles only if DataBean is Serializable or Parcelable.
            intent.putExtra("byNodataBean", byNodataBean);
            intent.putExtra("deviceId", deviceId);
            // Passed as a String extra, not an int.
            intent.putExtra("rstatus", "" + rstatus);
            // Trimmed here, while requestAddRfidInspect sends the raw text.
            intent.putExtra("area", hiddenTroubleIncreaseArea.getText().toString().trim());
            startActivity(intent);
            // Closing here keeps the back button from returning to this screen.
            finish();
        } else {
            submitRfidInspect();
        }
    }

}
