/*
 * Lists the rectification records of one RFID item and lets a qualifying user open the review
 * screen from a record in the right state. onCreate reads the user's role values from the
 * "userInfo" preferences and the item's "id" and "status" from the intent. It always hides the add
 * button, then posts rfidId and projectId to the list endpoint. The parsed records are appended to
 * the list that backs the adapter. A tap on a row re-checks the role and the record's own status
 * before the review screen is launched with the item id and the record id. A RESULT_OK from that
 * screen requests the list again.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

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

/**
 * 整改记录
 *
 */

public class RFIDAmendRectifyRecordActivity extends BaseActivity {
    /**
     * Request code for the review screen; onActivityResult reacts to the result code only.
     */
    private static final int REQ_CODE = 1;
    @BindView(R.id.amend_increase)
    TextView increase;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.record_homeListView)
    ListView recordListView;

    private ArrayList<QualityRecordListModel.ListBean> dataList;
    private AmendRectifyRecordAdapter amendRecordAdapter;
    /**
     * Kept as fields, unlike in onCreate locals, because the row click listener reads them long
     * after onCreate returns.
     */
    private int userId, projectId, userType, roleType, depth;
    /**
     * checkId holds the launching intent's "id" extra. It is sent as rfidId and passed on to
     * the review screen as "securityId".
     */
    private String checkId, status;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amend_record_layout);
        ButterKnife.bind(this);
        title.setText("整改记录");
        SharedPreferences user = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = user.getInt("userId", -1);
        checkId = getIntent().getStringExtra("id");
        projectId = user.getInt("projectId", -1);
        userType = user.getInt("userType", -1);
        roleType = user.getInt("roleType", -1);
        depth = user.getInt("depth", -1);
        status = getIntent().getStringExtra("status");
        // Hidden unconditionally on this screen; reviews start from a row tap rather than from
        // this button.
        increase.setVisibility(View.GONE);
        // Must exist before the request, since the callback appends into it and the adapter keeps
        // a reference to it.
        dataList = new ArrayList<>();
        LinearLayout emptyView = findViewById(R.id.empty_layout);
        recordListView.setEmptyView(emptyView);
        requestRecordInfo();
        initEvent();
    }

    @Override
    protected void initEvents() {

    }

    private void initEvent() {
        // The listener is attached even though the button is hidden in onCreate.
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RFIDAmendRectifyRecordActivity.this, RFIDAmendReviewActivity.class);
                intent.putExtra("securityId", checkId);
                startActivityForResult(intent, REQ_CODE);
                finish();
            }
        });

        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same list the adapter shows. Example: roleType 2, depth
                // 2, userType 1, intent status "已整改未复查" and a record whose status is "2" opens the
                // review; a record status of "1" or userType 2 does nothing. The literal-first
                // equals tolerates a null record status, but the intent status must be set.
                if (roleType == 2 && depth == 2 && userType != 2 && status.equals("已整改未复查") && "2".equals(dataList.get(position).getStatus())) {
                    Intent intent = new Intent(RFIDAmendRectifyRecordActivity.this, RFIDAmendReviewActivity.class);
                    intent.putExtra("securityId", checkId);
                    // Unlike the button path, this also passes the tapped record's id alongside
                    // the item id.
                    intent.putExtra("id", dataList.get(position).getId());
                    startActivityForResult(intent, REQ_CODE);
                    // This screen closes once the review screen is launched.
                    finish();
                }

            }
        });
    }

    private void requestRecordInfo() {
        // The loading dialog is closed in both callbacks, so it never stays up after the request
        // ends.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.rfidListState))
                .addParams("rfidId", String.valueOf(checkId))
                .addParams("projectId", projectId + "")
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
                        if (qualityRecordListModel.getStatus() == 1) {
                            // Rows are appended without clearing first, so each successful
                            // response adds to whatever the list already holds.
                            dataList.addAll(qualityRecordListModel.getList());
                            // The adapter is created on the first success; after that the same
                            // adapter is notified of the grown list.
                            if (amendRecordAdapter == null) {
                                amendRecordAdapter = new AmendRectifyRecordAdapter(RFIDAmendRectifyRecordActivity.this, dataList);
                                recordListView.setAdapter(amendRecordAdapter);
                            } else {
                                amendRecordAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-1 status leaves the list unchanged and is only logged.
                            Log.e(TAG, "Status:" + qualityRecordListModel.getStatus());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers another request, and the request code is not checked.
        if (resultCode == RESULT_OK) {
            requestRecordInfo();
            increase.setVisibility(View.GONE);
        }
    }


}
