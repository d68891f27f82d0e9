/*
 * Displays one inspection record for the label number passed as the "deviceId" extra, which the
 * list screen sets from the tapped row. onCreate shows the label at once and posts it to
 * showInspectRfid while a dialog covers the wait. The response's show object supplies the time,
 * inspector and address.
 */
package com.example.retygu.smartSite.activity.securityExamine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.model.securityExamine.SecurityExamineDetailModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SecurityExamineDetailActivity extends BaseActivity {
    @BindView(R.id.security_examine_time)
    TextView time;
    @BindView(R.id.security_examine_address)
    TextView address;
    @BindView(R.id.security_examine_checkUser)
    TextView checkUser;
    @BindView(R.id.security_examine_labelNo)
    TextView labelNo;
    @BindView(R.id.title)
    TextView title;

    private int userId;
    private int projectId;
    private String deviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_examine_detail);
        ButterKnife.bind(this);
        title.setText("安保巡检详情");
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sp.getInt("userId", -1);
        projectId = sp.getInt("projectId", -1);

        // The label is displayed before the request, so it stays visible even if loading fails.
        deviceId = getIntent().getStringExtra("deviceId");
        labelNo.setText(deviceId);

        requestShowInspectContent();
    }

    /**
     * Only labelNo is sent, so the record is chosen by label number alone.
     */
    private void requestShowInspectContent() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.showInspectRfid))
                .addParams("labelNo", "" + deviceId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure only dismisses the dialog and logs; time, inspector and address stay
                // as the layout defines them.
                closeDialog();
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                Gson gson = new Gson();
                SecurityExamineDetailModel securityExamineDetailModel = gson.fromJson(response, SecurityExamineDetailModel.class);
                // All three fields come from the same show object of the parsed response.
                time.setText(securityExamineDetailModel.getShow().getTimeCheck());
                checkUser.setText(securityExamineDetailModel.getShow().getCheckUser());
                address.setText(securityExamineDetailModel.getShow().getAddr());

            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
}
