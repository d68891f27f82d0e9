/*
 * Shows the rectification records of one issue and lets a user with a matching stored profile open
 * a record in AmendReviewActivity to review it. onCreate reads the user's fields from the
 * "userInfo" preferences and the issue id and status from the intent. It keeps these values in
 * fields because the row click listener checks them later. The add button is always hidden here,
 * so tapping a qualifying row is how the review screen is reached. A post request fills dataList,
 * which the adapter shares, and a RESULT_OK return reloads it.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.qualityControl.AmendRectifyRecordAdapter;
import com.example.retygu.smartSite.model.qualityControl.QualityRecordListModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 质量安全问题查看记录
 *
 */
public class AmendRectifyRecordActivity extends BaseActivity {

    private ArrayList<QualityRecordListModel.ListBean> dataList;
    private AmendRectifyRecordAdapter amendRecordAdapter;
    @BindView(R.id.record_homeListView)
    ListView recordListView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.amend_increase)
    TextView increase;
    private int userId;
    /**
     * Holds the intent's "id" extra, the issue whose records are listed; it is posted as
     * securityId and forwarded to the review screen.
     */
    private String securityId;//问题id
    private int projectId;
    private static final int REQ_CODE = 1;
    /**
     * userType, status, roleType and depth are fields rather than locals because onItemClick reads
     * them long after onCreate returns.
     */
    private int userType;
    private String status;
    private int roleType;
    private int depth;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amend_record_layout);
        ButterKnife.bind(this);

        title.setText("整改记录");

        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);//登录用户
        securityId = getIntent().getStringExtra("id");
        projectId = preferences.getInt("projectId", -1);

        userType = preferences.getInt("userType", -1);
        roleType = preferences.getInt("roleType", -1);
        depth = preferences.getInt("depth", -1);
        status = getIntent().getStringExtra("status");
        //整改记录不显示新增按钮
        increase.setVisibility(View.GONE);
        dataList = new ArrayList<>();
        LinearLayout emptyView = findViewById(R.id.empty_layout);
        // The empty layout is displayed until a reply supplies at least one record.
        recordListView.setEmptyView(emptyView);

        requestRecordInfo();
        initEvent();

    }

    private void initEvent() {
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AmendRectifyRecordActivity.this, AmendReviewActivity.class);
                intent.putExtra("securityId", securityId);
                startActivityForResult(intent, REQ_CODE);
                finish();
            }
        });
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first four checks are the same for every row; only the last depends on the
                // tapped record. Example: depth 2, userType 1, roleType 2 and issue status "2"
                // opens the review for a row whose status is "2", while a tap on a row with status
                // "1" does nothing.
                if (depth==2 && userType != 2 && status.equals("2") && roleType == 2
                        && ("2".equals(dataList.get(position).getStatus()))) {
                    Intent intent = new Intent(AmendRectifyRecordActivity.this, AmendReviewActivity.class);
                    // securityId + "" turns a null id into the text "null". The tapped record's id
                    // goes under "id", which the add button never sends, so only this path gives
                    // the review screen both keys.
                    intent.putExtra("securityId", securityId + "");
                    intent.putExtra("id", dataList.get(position).getId());
                    startActivityForResult(intent, REQ_CODE);
                    finish();
                }

            }
        });
    }

    private void requestRecordInfo() {
        showDialog();
        // Posts only projectId and securityId to the securityListState endpoint; no userId is
        // sent, so the list does not depend on who is logged in.
        String url = getResources().getString(R.string.requestURL) + getResources().getString(R.string.securityListState);
        OkHttpUtils.post().url(url)
                .addParams("projectId", projectId + "")
                .addParams("securityId", String.valueOf(securityId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Closing the dialog first means a parse failure below still leaves it
                        // dismissed.
                        closeDialog();
                        Log.e(TAG, response);
                        QualityRecordListModel qualityRecordListModel = new Gson().fromJson(response, QualityRecordListModel.class);
                        // Status 1 is the only success value; otherwise the current rows stay and
                        // the status is logged.
                        if (qualityRecordListModel.getStatus() == 1) {
                            dataList.clear();
                            dataList.addAll(qualityRecordListModel.getList());
                            // The adapter is created lazily on the first successful reply and only
                            // notified on later ones, relying on dataList being refilled in place.
                            if (amendRecordAdapter == null) {
                                amendRecordAdapter = new AmendRectifyRecordAdapter(AmendRectifyRecordActivity.this, dataList);
                                recordListView.setAdapter(amendRecordAdapter);
                            } else {
                                amendRecordAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Log.e(TAG, "Status:" + qualityRecordListModel.getStatus());
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads regardless of requestCode; hiding the button again keeps it gone
        // after the reload.
        if (resultCode == RESULT_OK) {
            requestRecordInfo();
            increase.setVisibility(View.GONE);//重新获取列表，并把新增按钮隐藏
        }
    }

}
