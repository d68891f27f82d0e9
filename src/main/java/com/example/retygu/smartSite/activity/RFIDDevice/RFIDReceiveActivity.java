/*
 * Shows the equipment linked to a scanned RFID label and lets the user bind an unbound label to a
 * project device. onCreate reads userId and projectId from the "userInfo" preferences and the
 * label from the "deviceId" extra, then asks the server whether the label is already bound. A
 * non-empty device id in the reply switches to a read-only bound view; an empty one triggers a
 * second request that fills dataList. Picking a device from the drop-down sets dataBean and fills
 * the detail fields, and the bind button posts the label and device id, closing the screen on
 * success.
 */
package com.example.retygu.smartSite.activity.RFIDDevice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.RFIDDevice.RFIDReceiveAdapter;
import com.example.retygu.smartSite.model.RFIDDevice.BindLabelNoModel;
import com.example.retygu.smartSite.model.RFIDDevice.RFIDReceiveModel;
import com.example.retygu.smartSite.model.RFIDDevice.RfidDeviceByNoModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RFIDReceiveActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rfid_receive_label_text_view)
    TextView deviceTextView;
    @BindView(R.id.ll_rfid_receive_device_choose)
    LinearLayout llRfidReceiveDeviceChoose;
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
    @BindView(R.id.rfid_device_choose_text_view)
    TextView rfidDeviceChooseTextView;

    @BindView(R.id.ll_rfid_receive_device_name)
    LinearLayout llRfidReceiveDeviceName;
    @BindView(R.id.rfid_receive_device_name_text_view)
    TextView rfidReceiveDeviceNameTextView;
    @BindView(R.id.rfid_device_bind_text_view)
    TextView rfidDeviceBindTextView;

    /**
     * Both ids default to -1 when absent from preferences and are sent to every request as
     * strings, so a missing value is posted as "-1".
     */
    private int userId;
    private int projectId;
    /**
     * Starts empty and is replaced wholesale by requestRfidDeviceListData; the chooser refuses to
     * open while it has no entries.
     */
    private List<RFIDReceiveModel.DataBean> dataList = new ArrayList<>();

    /**
     * Assigned only when the user picks a row in the popup; requestBindLabelNoData reads its id.
     */
    RFIDReceiveModel.DataBean dataBean;
    RfidDeviceByNoModel.DataBean byNodataBean;
    /**
     * Holds the label read from the tag, either a hex ID or NDEF text. It is posted as labelNo,
     * while the chosen device's id goes out under the name deviceId.
     */
    private String deviceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_device_receive_layout);
        ButterKnife.bind(this);
        title.setText("资产绑定");

        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);

        deviceId = getIntent().getStringExtra("deviceId");
        deviceTextView.setText(deviceId);

        // Starts the request chain; the label lookup decides whether the device list is fetched at
        // all.
        requestRfidDeviceByNoData();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rfid_device_choose_text_view, R.id.rfid_receive_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rfid_device_choose_text_view:
                // dataList gets entries only after the lookup finds the label unbound and the list
                // request succeeds, so until then this toast is shown instead.
                if (dataList.size() > 0) {
                    new PopupWindows(this, rfidDeviceChooseTextView);
                } else {
                    Toast.makeText(this, "没有设备", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rfid_receive_button:
                // The chooser shows a device name only after initRFIDReceiveDataView has run, so
                // these text checks stand for "a device has been picked".
                if (!rfidDeviceChooseTextView.getText().equals("") &&
                        !rfidDeviceChooseTextView.getText().equals("请选择")) {
                    requestBindLabelNoData();
                } else {
                    Toast.makeText(this, "请选择设备！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A drop-down as wide as the anchor view that lists dataList. Constructing it shows it at
     * once, and choosing a row fills the form and dismisses it.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.rfid_device_poplist_layout, null);
            setWidth(parent.getWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with focusable and outside-touchable, a background drawable lets a tap
            // outside the popup dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAsDropDown(parent);

            ListView list_rfid_device = view.findViewById(R.id.list_rfid_device);
            RFIDReceiveAdapter adapter = new RFIDReceiveAdapter(mContext, dataList);
            list_rfid_device.setAdapter(adapter);
            list_rfid_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row position indexes dataList directly, the same list the adapter was
                    // built from.
                    dataBean = dataList.get(i);
                    initRFIDReceiveDataView(dataBean);
                    dismiss();
                }
            });
        }
    }

    //初始化绑定设备视图
    private void initRFIDReceiveDataView(RFIDReceiveModel.DataBean dataBean) {
        rfidDeviceChooseTextView.setText(dataBean.getDeviceName());
        rfidReceiveProjectNameTextView.setText(dataBean.getPName());
        rfidReceiveProjectAddressTextView.setText(dataBean.getAddr());
        rfidReceiveUseUnitTextView.setText(dataBean.getClientUnit());
        rfidReceiveRentUnitTextView.setText(dataBean.getRentalUnit());
        rfidReceiveConstructionUnitTextView.setText(dataBean.getConstructionUnit());
        rfidReceiveInstallUnitTextView.setText(dataBean.getInstallationUnit());
    }

    //初始化数据查询视图
    private void initByNoDataView(RfidDeviceByNoModel.DataBean dataBean) {
        llRfidReceiveDeviceChoose.setVisibility(View.GONE);
        rfidReceiveButton.setVisibility(View.GONE);

        llRfidReceiveDeviceName.setVisibility(View.VISIBLE);
        rfidReceiveDeviceNameTextView.setText(dataBean.getDeviceName());
        rfidDeviceBindTextView.setText("设备已绑定");
        rfidDeviceBindTextView.setTextColor(getResources().getColor(R.color.red));
        rfidReceiveProjectNameTextView.setText(dataBean.getPName());
        rfidReceiveProjectAddressTextView.setText(dataBean.getAddr());
        rfidReceiveUseUnitTextView.setText(dataBean.getClientUnit());
        rfidReceiveRentUnitTextView.setText(dataBean.getRentalUnit());
        rfidReceiveConstructionUnitTextView.setText(dataBean.getConstructionUnit());
        rfidReceiveInstallUnitTextView.setText(dataBean.getInstallationUnit());
    }

    /**
     * Called only when the label lookup reports no bound device. On status 1, dataList is replaced
     * with the server's list. Any other status or a network error leaves it unchanged, so an empty
     * list keeps the chooser reporting no devices.
     */
    private void requestRfidDeviceListData() {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidDeviceList))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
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
                        RFIDReceiveModel rfidReceiveModel = new Gson().fromJson(response, RFIDReceiveModel.class);
                        if (rfidReceiveModel.getStatus() == 1) {
                            dataList = rfidReceiveModel.getData();
                        } else {
                            Log.e(TAG, "Status:" + rfidReceiveModel.getStatus());
                        }
                    }
                });
    }

    /**
     * Posts the tag label as labelNo and the chosen device's id as deviceId. Only status 1
     * together with isSuccess 1 closes the screen; every other reply shows the same failure toast
     * and leaves the form for another try, and a network error only logs.
     */
    private void requestBindLabelNoData() {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.bindLabelNo))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .addParams("labelNo", "" + deviceId)
                .addParams("deviceId", "" + dataBean.getId())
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
                        BindLabelNoModel bindLabelNoModel = new Gson().fromJson(response, BindLabelNoModel.class);
                        if (bindLabelNoModel.getStatus() == 1) {
                            if (bindLabelNoModel.getIsSuccess() == 1) {
                                Toast.makeText(RFIDReceiveActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(RFIDReceiveActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RFIDReceiveActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "Status:" + bindLabelNoModel.getStatus());
                        }
                    }
                });
    }

    /**
     * Looks up the label by number, and the reply's data id picks the branch. For example, an id
     * of "" means nothing is bound and the selectable list is fetched, while any other id shows
     * the bound view. A status other than 1, or an error, leaves the form empty with nothing to
     * choose.
     */
    private void requestRfidDeviceByNoData() {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidDeviceByNo))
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
                        RfidDeviceByNoModel rfidDeviceByNoModel = new Gson().fromJson(response, RfidDeviceByNoModel.class);
                        if (rfidDeviceByNoModel.getStatus() == 1) {
                            byNodataBean = rfidDeviceByNoModel.getData();
                            //判断设备是否绑定了
                            if (!byNodataBean.getId().equals("")) {
                                initByNoDataView(byNodataBean);
                            } else {
                                requestRfidDeviceListData();
                            }
                        }
                    }
                });
    }
}
