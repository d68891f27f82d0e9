/*
 * Shows the review records for one inspection item and, for users who meet a role check, offers a
 * button that opens the review screen. onCreate reads the user's identity from the "userInfo"
 * preferences and the item's "id" and "status" from the launching intent. It then decides whether
 * the button is visible, attaches the empty view and posts the list request. The response is
 * parsed with Gson, and on status 1 the shared list is refilled and the adapter is created or
 * notified. A successful result from the review screen triggers a reload and hides the button.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.RFIDExamine.RFIDAmendRecordAdapter;
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineAmendRecord;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 复查记录
 *
 */

public class RFIDAmendRecordActivity extends BaseActivity {
    /**
     * Request code for the review screen; onActivityResult checks only the result code, never this
     * value.
     */
    private static final int REQ_CODE = 1;
    @BindView(R.id.amend_increase)
    TextView increase;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.record_homeListView)
    ListView recordListView;

    /**
     * Backs the adapter directly, so changing this list and calling notifyDataSetChanged is how
     * new rows reach the screen.
     */
    private ArrayList<RfidExamineAmendRecord.DataBean> dataList;
    private RFIDAmendRecordAdapter amendRecordAdapter;
    /**
     * Both come from preferences and are -1 when the key is absent, which is then sent to the
     * server as the string "-1".
     */
    private int userId, projectId;
    /**
     * The item id from the "id" extra; it is posted as checkId and handed to the review screen as
     * securityId.
     */
    private String id;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amend_record_layout);
        ButterKnife.bind(this);
        title.setText("复查记录");

        SharedPreferences user = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = user.getInt("userId", -1);
        id = getIntent().getStringExtra("id");
        projectId = user.getInt("projectId", -1);
        int userType = user.getInt("userType", -1);
        int roleType = user.getInt("roleType", -1);
        int depth = user.getInt("depth", -1);
        String status = getIntent().getStringExtra("status");

        // All four conditions must hold: with roleType 2, depth 2 and userType 1, a status of
        // "已整改未复查" shows the button, while userType 2 or any other status hides it. The status
        // extra is expected to be set, because equals is called on it.
        if (roleType == 2 && depth == 2 && userType != 2 && status.equals("已整改未复查")) {
            increase.setVisibility(View.VISIBLE);
        } else {
            increase.setVisibility(View.GONE);
        }


        // Created before the request so the callback always has a list to fill.
        dataList = new ArrayList<>();
        LinearLayout emptyView = findViewById(R.id.empty_layout);
        // The list view shows this layout while no adapter is set or the adapter has no rows,
        // which covers the time before the first response.
        recordListView.setEmptyView(emptyView);
        requestRecordInfo();
        initEvent();
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Separate from the empty initEvents override, so it runs only because onCreate calls it after
     * the request starts.
     */
    private void initEvent() {
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RFIDAmendRecordActivity.this, RFIDAmendReviewActivity.class);
                intent.putExtra("securityId", id);
                startActivityForResult(intent, REQ_CODE);
                // The record screen closes as soon as the review screen is launched.
                finish();
            }
        });
    }

    private void requestRecordInfo() {
        // The loading dialog is closed in both onError and onResponse, so every request path
        // dismisses it.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidReviewList))
                .addParams("checkId", String.valueOf(id))
                .addParams("userId", userId + "")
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
                        RfidExamineAmendRecord rfidExamineAmendRecord = gson.fromJson(response, RfidExamineAmendRecord.class);
                        if (rfidExamineAmendRecord.getStatus() == 1) {
                            // Clearing before addAll makes each successful reload replace the rows
                            // instead of appending them.
                            dataList.clear();
                            dataList.addAll(rfidExamineAmendRecord.getData());
                            // The adapter is built on the first success only; later reloads reuse
                            // it and just notify it of the new contents.
                            if (amendRecordAdapter == null) {
                                amendRecordAdapter = new RFIDAmendRecordAdapter(RFIDAmendRecordActivity.this, dataList);
                                recordListView.setAdapter(amendRecordAdapter);
                            } else {
                                amendRecordAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any status other than 1 leaves the current rows unchanged and is
                            // only logged.
                            Log.e(TAG, "Status:" + rfidExamineAmendRecord.getStatus());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the list and hides the button, so a new review cannot be started
        // twice from this screen.
        if (resultCode == RESULT_OK) {
            requestRecordInfo();
            increase.setVisibility(View.GONE);
        }
    }


}
