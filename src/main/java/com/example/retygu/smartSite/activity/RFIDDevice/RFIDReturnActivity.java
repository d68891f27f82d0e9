/*
 * Shows the record of an RFID-labelled device and lets the user return it. onCreate binds the
 * views, reads the user and project ids from the "userInfo" preferences and the label number from
 * the launching intent, then posts a lookup by label number. Its response either fills the info
 * fields or, when the device name is empty, shows the bind notice and hides the button. Tapping
 * the button posts a return request with the same three parameters: success shows a toast and
 * closes the screen, and any other outcome shows a failure toast. Each request opens a progress
 * dialog that its callback closes first.
 */
package com.example.retygu.smartSite.activity.RFIDDevice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.model.RFIDDevice.BindLabelNoModel;
import com.example.retygu.smartSite.model.RFIDDevice.RfidDeviceByNoModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RFIDReturnActivity extends BaseActivity {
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
     * Read in onCreate; -1 when the preferences hold no value, and sent as text, e.g. "-1", in
     * both requests.
     */
    private int userId;
    private int projectId;
    /**
     * Label number taken from the intent extra "deviceId" and sent as labelNo in both requests;
     * the string concatenation turns a missing extra into the text "null".
     */
    private String deviceId;
    /**
     * Set only when the lookup answers with status 1; stays null otherwise.
     */
    RfidDeviceByNoModel.DataBean byNodataBean;   //  通过编号自动获取设备信息Bean

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_device_return_layout);
        // Must follow setContentView so the annotated fields can find their views in the inflated
        // layout.
        ButterKnife.bind(this);
        title.setText("资产归还");
        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);
        projectId = preferences.getInt("projectId", -1);
        // The label is shown before the lookup starts, so it stays visible even if the request
        // fails.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTextView.setText(deviceId);
        //通过编号自动获取设备信息
        requestRfidDeviceByNoData();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    //初始化通过编号自动获取设备信息View视图（用于归还功能）
    private void initByNoDataView(RfidDeviceByNoModel.DataBean dataBean) {
        // Copies the seven text fields of the lookup result into the matching views; reached only
        // when the device name is not empty.
        rfidReceiveDeviceNameTextView.setText(dataBean.getDeviceName());
        rfidReceiveProjectNameTextView.setText(dataBean.getPName());
        rfidReceiveProjectAddressTextView.setText(dataBean.getAddr());
        rfidReceiveUseUnitTextView.setText(dataBean.getClientUnit());
        rfidReceiveRentUnitTextView.setText(dataBean.getRentalUnit());
        rfidReceiveConstructionUnitTextView.setText(dataBean.getConstructionUnit());
        rfidReceiveInstallUnitTextView.setText(dataBean.getInstallationUnit());
    }

    private void requestRfidDeviceByNoData() {
        // Opened before the asynchronous post; each callback closes it as its first step so the
        // dialog never outlives the request.
        showDialog();
        // The endpoint is the requestURL string resource followed by the getRfidDeviceByNo path
        // resource; the ids are sent as form parameters converted to strings.
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL)
                + getResources().getString(R.string.getRfidDeviceByNo))
                .addParams("projectId",projectId+"")
                .addParams("userId",userId+"")
                .addParams("labelNo",deviceId+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure only the message is logged; the info fields stay blank and
                // the return button stays visible.
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                Gson gson = new Gson();
                RfidDeviceByNoModel rfidDeviceByNoModel = gson.fromJson(response, RfidDeviceByNoModel.class);
                // Any status other than 1 is ignored silently, leaving the screen as first laid
                // out.
                if (rfidDeviceByNoModel.getStatus() == 1) {
                    byNodataBean = rfidDeviceByNoModel.getData();
                    //deviceName为空，表示设备ID对应的设备没有绑定
                    if (byNodataBean.getDeviceName().equals("")) {
                        // The notice replaces the return button, so a label with no bound device
                        // offers no way to send a return.
                        rfidDeviceBindTextView.setVisibility(View.VISIBLE);
                        rfidReceiveButton.setVisibility(View.GONE);
                    } else {
                        initByNoDataView(byNodataBean);
                    }
                }
            }
        });
    }

    private void requestDeviceReturnData() {
        showDialog();
        // Same base URL as the lookup, followed by the deviceReturn path resource, with the same
        // three form parameters.
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL)
        + getResources().getString(R.string.deviceReturn))
                .addParams("projectId",projectId+"")
                .addParams("userId",userId+"")
                .addParams("labelNo",deviceId+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG,response);
                Gson gson = new Gson();
                BindLabelNoModel bindLabelNoModel = gson.fromJson(response, BindLabelNoModel.class);
                // A return counts only when both status and isSuccess are 1; e.g. status 1 with
                // isSuccess 0 shows the failure toast and keeps the screen open for another try.
                if (bindLabelNoModel.getStatus() == 1) {
                    if (bindLabelNoModel.getIsSuccess() == 1) {
                        Toast.makeText(RFIDReturnActivity.this,"归还成功！",Toast.LENGTH_SHORT).show();
                        // The screen closes only after the server confirms the return.
                        finish();
                    } else {
                        Toast.makeText(RFIDReturnActivity.this,"归还失败！",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RFIDReturnActivity.this,"归还失败！",Toast.LENGTH_SHORT).show();
                    // Only this branch logs the status, which separates a request-level failure
                    // from a refused return in the log.
                    Log.e(TAG,"Status:"+bindLabelNoModel.getStatus());
                }
            }
        });
    }

    /**
     * Bound to the button with the receive id, which on this screen triggers the return; it takes
     * no view because only one view is wired to it.
     */
    @OnClick(R.id.rfid_receive_button)
    public void onViewClicked() {
        //调用接口，归还设备
        requestDeviceReturnData();
    }
}
