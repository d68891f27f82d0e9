/*
 * Lists the rectification records of one quality item, identified by the "id" intent extra, by
 * posting projectId and qualityId to the server. onCreate keeps the user's role fields and the
 * intent's status in fields because the row-click listener checks them later. The add button
 * starts hidden. A tap on a row whose own status is "2" opens QualityAmendReviewActivity with both
 * the item id and that row's id, but only when depth is 2, userType is not 2, roleType is 2 and
 * the item status is "2". onActivityResult reloads the list on an OK result.
 */
package com.example.retygu.smartSite.activity.qualityControl;

import android.content.Context;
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

public class QualityAmendRectifyRecordActivity extends BaseActivity {
    /**
     * Item status from the launching intent, compared with "2" when a row is tapped.
     */
    private String status;
    @BindView(R.id.amend_increase)
    TextView increase;
    @BindView(R.id.record_homeListView)
    ListView recordListView;
    @BindView(R.id.title)
    TextView title;
    private int roleType;
    private int depth;
    private int userType;

    private AmendRectifyRecordAdapter amendRecordAdapter;
    /**
     * Backing list shared with the adapter and indexed by row position in the click listener. It
     * is cleared and refilled in place so that positions and adapter rows stay aligned.
     */
    private ArrayList<QualityRecordListModel.ListBean> dataList;
    private int projectId;
    private int userId;
    /**
     * Item id from the intent. It is sent as qualityId and forwarded as securityId; if the extra
     * is missing, concatenation sends the text "null".
     */
    private String qualityId;
    private static final int REQ_CODE = 1;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amend_record_layout);
        ButterKnife.bind(this);
        title.setText("整改记录");
        //获取userId和projectId
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Preference values default to -1 when absent, and -1 fails each role test in the click
        // listener.
        userId = sp.getInt("userId", -1);
        qualityId = getIntent().getStringExtra("id");
        projectId = sp.getInt("projectId", -1);
        userType = sp.getInt("userType", -1);
        roleType = sp.getInt("roleType", -1);
        depth = sp.getInt("depth", -1);
        status = getIntent().getStringExtra("status");
        // The add button starts hidden and nothing in this class makes it visible; reviews are
        // opened by tapping a row.
        increase.setVisibility(View.GONE);
        dataList = new ArrayList<>();
        LinearLayout emptyView = findViewById(R.id.empty_layout);
        // The empty layout replaces the list while no adapter is set or it has no rows.
        recordListView.setEmptyView(emptyView);
        requestRecordInfo();
        initEvent();
    }

    private void initEvent() {
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QualityAmendRectifyRecordActivity.this, QualityAmendReviewActivity.class);
                intent.putExtra("securityId", qualityId);
                startActivityForResult(intent, REQ_CODE);
                finish();
            }
        });
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes dataList directly, which matches the adapter because the adapter
            // was built over that same list.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (depth == 2 && userType != 2 && status.equals("2") && roleType == 2) {
                    // The row status is compared as a string. "2".equals returns false for a null
                    // row status instead of throwing.
                    if ("2".equals(dataList.get(position).getStatus())) {
                        Intent intent = new Intent(QualityAmendRectifyRecordActivity.this, QualityAmendReviewActivity.class);
                        intent.putExtra("securityId", qualityId);
                        // The row id goes under "id" next to the item id, so the review screen
                        // receives both the item and the specific record.
                        intent.putExtra("id", dataList.get(position).getId());
                        startActivityForResult(intent, REQ_CODE);
                        finish();
                    }
                }
            }
        });
    }

    private void requestRecordInfo() {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.qualityListState))
                .addParams("projectId", projectId + "")
                .addParams("qualityId", qualityId + "")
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
                        Gson gson = new Gson();
                        QualityRecordListModel qualityRecordListModel = gson.fromJson(response, QualityRecordListModel.class);
                        // Only status 1 updates the list. Other values are logged, and the rows
                        // shown before remain.
                        if (qualityRecordListModel.getStatus() == 1) {
                            dataList.clear();
                            dataList.addAll(qualityRecordListModel.getList());
                            if (amendRecordAdapter == null) {
                                amendRecordAdapter = new AmendRectifyRecordAdapter(QualityAmendRectifyRecordActivity.this, dataList);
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
        // requestCode is not checked, so any OK result reloads the rows and keeps the add button
        // hidden.
        if (resultCode == RESULT_OK) {
            requestRecordInfo();
            increase.setVisibility(View.GONE);
        }
    }
}
