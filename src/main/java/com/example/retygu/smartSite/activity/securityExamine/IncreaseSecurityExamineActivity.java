/*
 * Records a new security inspection for the RFID label number passed in the "deviceId" intent
 * extra. On creation it reads the user id, project id and user name from the "userInfo"
 * preferences and captures the current time once. It then asks the server which device the label
 * belongs to. Only when that lookup returns a non-empty device name are the address, inspector and
 * time filled in and the submit button shown. Submitting posts the displayed values back to the
 * server. On success it sends the local "com.example.security.updata" broadcast and finishes with
 * RESULT_OK, so the list screen can reload.
 */
package com.example.retygu.smartSite.activity.securityExamine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.model.RFIDDevice.RfidDeviceByNoModel;
import com.example.retygu.smartSite.model.securityExamine.SecurityIncreaseModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class IncreaseSecurityExamineActivity extends BaseActivity {
    @BindView(R.id.security_examine_checkUser)
    TextView checkUser;
    @BindView(R.id.security_examine_labelNo)
    TextView labelNo;
    @BindView(R.id.security_examine_address)
    TextView address;
    @BindView(R.id.security_examine_time)
    TextView time;
    @BindView(R.id.security_examine_submit)
    Button submit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.security_examine_device_bind)
    TextView deviceBind;

    /**
     * Label number from the intent extra; it is shown in labelNo and sent as the labelNo parameter
     * by both requests.
     */
    private String deviceId;
    private String name;
    /**
     * Formatted once in onCreate with the pattern "yyyy-MM-dd HH:mm:ss", so the submitted time is
     * when the screen opened, not when submit was tapped.
     */
    private String nowTime;
    /**
     * Both ids fall back to -1 when the preferences lack them, and that -1 is sent unchanged in
     * the request parameters.
     */
    private int userId;
    private int projectId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_security_examine);
        ButterKnife.bind(this);
        title.setText("新增安保");
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sp.getInt("userId", -1);
        projectId = sp.getInt("projectId", -1);

        deviceId = getIntent().getStringExtra("deviceId");

        name = sp.getString("userName", "");

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        nowTime = sDateFormat.format(new Date(System.currentTimeMillis()));

        labelNo.setText(deviceId);

        // Must run after deviceId, userId and projectId are assigned, because the request builds
        // its parameters from them.
        requestAddress();

        initEvent();

    }

    private void initEvent() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseSecurityInfo();

            }
        });
    }

    @Override
    protected void initEvents() {

    }

    /**
     * The address and time are read back from the text views that requestAddress filled, not from
     * fields, so they are whatever the lookup displayed.
     */
    private void increaseSecurityInfo() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.insertInspectContent))
                .addParams("labelNo", "" + deviceId)
                .addParams("addr", address.getText().toString().trim())
                .addParams("timeCheck", time.getText().toString().trim())
                .addParams("checkUserId", "" + userId)
                .addParams("projectId", "" + projectId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only dismisses the dialog and logs; the screen stays open, so
                // the user can tap submit again.
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, "IncreaseSecurityInfo：" + response);
                Gson gson = new Gson();
                SecurityIncreaseModel securityIncreaseModel = gson.fromJson(response, SecurityIncreaseModel.class);
                // Status 1 means saved. Any other status shows the failure toast and finishes
                // without setting a result, so the caller sees Android's default RESULT_CANCELED.
                if (securityIncreaseModel.getStatus() == 1) {
                    Toast.makeText(getApplicationContext(), "新增成功！", Toast.LENGTH_SHORT).show();
                    // The broadcast goes out before finish so the list screen's receiver reloads
                    // the count and the first page.
                    sendUpdateBroadcast();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "新增失败！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

    }

    private void sendUpdateBroadcast() {
        //发送本地广播
        Intent intent = new Intent("com.example.security.updata");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.sendBroadcast(intent);
    }

    @Override
    protected void initData() {

    }

    /**
     * Looks up the device bound to this label, sending the fixed state value "2" along with the
     * ids; the dialog covers the wait.
     */
    private void requestAddress() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidDeviceByNo))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .addParams("labelNo", "" + deviceId)
                .addParams("state", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                Gson gson = new Gson();
                RfidDeviceByNoModel rfidDeviceByNoModel = gson.fromJson(response, RfidDeviceByNoModel.class);
                // A non-1 status changes nothing, leaving the views and button visibility as the
                // layout defines them.
                if (rfidDeviceByNoModel.getStatus() == 1) {
                    RfidDeviceByNoModel.DataBean dataBean = rfidDeviceByNoModel.getData();
                    // An empty device name means no device is bound to the label. The deviceBind
                    // notice is shown and submit is hidden, so nothing can be submitted.
                    if (dataBean.getDeviceName().equals("")) {
                        deviceBind.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.GONE);
                    } else {
                        deviceBind.setVisibility(View.GONE);
                        submit.setVisibility(View.VISIBLE);
                        // The device name becomes the address, the stored user name becomes the
                        // inspector, and nowTime becomes the time, which are the values
                        // increaseSecurityInfo later sends.
                        address.setText(rfidDeviceByNoModel.getData().getDeviceName());
                        checkUser.setText(name);
                        time.setText(nowTime);
                    }
                }
            }
        });


    }
}
