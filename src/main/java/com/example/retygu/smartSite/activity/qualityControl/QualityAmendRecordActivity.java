/*
 * Shows the review records of one quality item, identified by the "id" intent extra, as a list
 * loaded from the server. onCreate reads the user's ids and role fields from the "userInfo"
 * preferences and uses them to decide once whether the add button is visible. It then calls
 * requestRecordInfo, which posts projectId, qualityId and userId and refills the shared dataList
 * behind the adapter. The add button opens QualityAmendReviewActivity with the same id, and
 * onActivityResult reloads the list on an OK result.
 */
package com.example.retygu.smartSite.activity.qualityControl;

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
import com.example.retygu.smartSite.adapter.safetyControl.AmendRecordAdapter;
import com.example.retygu.smartSite.model.safetyControl.SafetyReviewInfoModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class QualityAmendRecordActivity extends BaseActivity {
    /**
     * Add button; onCreate sets its visibility once, and a successful result hides it again.
     */
    @BindView(R.id.amend_increase)
    TextView increase;
    @BindView(R.id.record_homeListView)
    ListView recordListView;
    @BindView(R.id.title)
    TextView title;
    private AmendRecordAdapter amendRecordAdapter;
    /**
     * Backing list shared with the adapter. Each successful response clears and refills this same
     * list in place, so the adapter built on the first response keeps showing current rows.
     */
    private ArrayList<SafetyReviewInfoModel.ListBean> dataList;
    /**
     * Both ids default to -1 when the preference is missing, and are then sent to the server as
     * the text "-1".
     */
    private int projectId;
    private int userId;
    /**
     * Item id from the launching intent. It is sent as qualityId and forwarded as securityId; if
     * the extra is absent, string concatenation sends the text "null".
     */
    private String id;
    /**
     * Request code for the review screen; onActivityResult does not compare it, so any OK result
     * triggers a reload.
     */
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
        // Binding has to follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        title.setText("记录");
        //获取userId和projectId
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Each preference read defaults to -1. That value fails every equality test below, so a
        // user with nothing stored does not see the add button.
        userId = sp.getInt("userId", -1);
        id = getIntent().getStringExtra("id");
        projectId = sp.getInt("projectId", -1);
        int userType = sp.getInt("userType", -1);
        int roleType = sp.getInt("roleType", -1);
        int depth = sp.getInt("depth", -1);
        String status=getIntent().getStringExtra("status");
        // Only this combination of user attributes and record status may add a review
        if (depth == 2 && userType != 2 && status.equals("2") && roleType == 2) {
            increase.setVisibility(View.VISIBLE);
        } else {
            increase.setVisibility(View.GONE);
        }
        dataList = new ArrayList<>();
        LinearLayout emptyView = findViewById(R.id.empty_layout);
        // The empty layout takes the list's place while no adapter is set or the adapter has no
        // rows.
        recordListView.setEmptyView(emptyView);
        requestRecordInfo();
        initEvent();
    }

    private void initEvent() {
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QualityAmendRecordActivity.this, QualityAmendReviewActivity.class);
                // The item id is sent under the key "securityId".
                intent.putExtra("securityId", id);
                startActivityForResult(intent, REQ_CODE);
                finish();
            }
        });
    }

    private void requestRecordInfo() {
        // The progress dialog stays up until one of the two callbacks closes it.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getQualityReview))
                .addParams("projectId", projectId + "")
                .addParams("qualityId", id + "")
                .addParams("userId", userId + "")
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
                        SafetyReviewInfoModel safetyReviewInfoModel = gson.fromJson(response, SafetyReviewInfoModel.class);
                        // Status 1 means success. Any other value is only logged, and the list
                        // shown before stays unchanged.
                        if (safetyReviewInfoModel.getStatus() == 1) {
                            dataList.clear();
                            dataList.addAll(safetyReviewInfoModel.getList());
                            // The adapter is created on the first successful response; later
                            // responses only tell it that the data changed.
                            if (amendRecordAdapter == null) {
                                amendRecordAdapter = new AmendRecordAdapter(QualityAmendRecordActivity.this, dataList);
                                recordListView.setAdapter(amendRecordAdapter);
                            } else {
                                amendRecordAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Log.e(TAG, "Status:" + safetyReviewInfoModel.getStatus());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            requestRecordInfo();
            increase.setVisibility(View.GONE);
        }
    }
}
