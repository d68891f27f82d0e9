/*
 * Shows the list of review records for one safety issue and, for users whose stored profile
 * matches a fixed set of values, offers a button that opens AmendReviewActivity to add a new
 * review. onCreate reads the logged-in user's fields from the "userInfo" preferences and the issue
 * id and status from the launching intent. It then decides whether the button is visible, posts a
 * request, and fills the ListView from the reply. dataList is shared by the activity and its
 * adapter, and each successful reply refills it in place. A RESULT_OK return reloads the list and
 * hides the button.
 */
package com.example.retygu.smartSite.activity.safetyControl;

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

/**
 * 安全文明整改记录
 *
 */
public class AmendRecordActivity extends BaseActivity {

    /**
     * Created once in onCreate and afterwards only cleared and refilled, so the same list object
     * stays attached to the adapter across reloads.
     */
    private ArrayList<SafetyReviewInfoModel.ListBean> dataList;
    private AmendRecordAdapter amendRecordAdapter;
    @BindView(R.id.record_homeListView)
    ListView recordListView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.amend_increase)
    TextView increase;
    /**
     * userId and projectId default to -1 when the preferences lack them, and that -1 is then
     * posted to the server as the text "-1".
     */
    private int userId;
    private String id;//问题id
    private int projectId;
    private static final int REQ_CODE = 1;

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

        title.setText("复查记录");

        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);//登录用户
        id = getIntent().getStringExtra("id");
        projectId = preferences.getInt("projectId", -1);

        int userType = preferences.getInt("userType", -1);
        int roleType = preferences.getInt("roleType", -1);
        int depth = preferences.getInt("depth", -1);
        // status is compared with equals below, so the launching intent is expected to carry a
        // "status" extra. With depth 2, userType 1, status "2" and roleType 2 the button shows; a
        // userType of 2 or any status other than "2" hides it.
        String status = getIntent().getStringExtra("status");
        //depth为2、userType不为2、问题状态为2且roleType为2时，显示新增按钮
        if (depth==2 &&userType != 2 && status.equals("2") && roleType==2) {
            increase.setVisibility(View.VISIBLE);
        } else {
            increase.setVisibility(View.GONE);
        }

        dataList = new ArrayList<>();
        LinearLayout emptyView = findViewById(R.id.empty_layout);
        // ListView shows emptyView while its adapter is absent or has no rows, which covers the
        // wait before the first reply and a reply with an empty list.
        recordListView.setEmptyView(emptyView);

        // Loading starts here; the click listener attached next does not depend on the reply.
        requestRecordInfo();
        initEvent();

    }

    private void initEvent() {
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the issue id under the key "securityId" and starts the review screen with
                // REQ_CODE, then closes this screen.
                Intent intent = new Intent(AmendRecordActivity.this, AmendReviewActivity.class);
                intent.putExtra("securityId", id);
                startActivityForResult(intent, REQ_CODE);
                finish();
            }
        });
    }


    private void requestRecordInfo() {
        // The progress dialog opened here is closed first thing in both onError and onResponse, so
        // either outcome dismisses it.
        showDialog();
        String url = getResources().getString(R.string.requestURL) + getResources().getString(R.string.getSecurityReview);
        // String.valueOf(id) turns a missing issue id into the text "null" rather than failing;
        // projectId and userId are sent as decimal text.
        OkHttpUtils.post().url(url)
                .addParams("projectId", projectId + "")
                .addParams("securityId", String.valueOf(id))
                .addParams("userId", userId + "")
                .build()
                .execute(new StringCallback() {
                    // The callback's int parameter named id shadows the issue-id field; inside
                    // these two methods id means the callback's value, not the issue.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        SafetyReviewInfoModel safetyReviewInfoModel = new Gson().fromJson(response, SafetyReviewInfoModel.class);
                        // Only status 1 counts as success; any other value leaves the rows already
                        // shown untouched and is just logged.
                        if (safetyReviewInfoModel.getStatus() == 1) {
                            dataList.clear();
                            dataList.addAll(safetyReviewInfoModel.getList());
                            // The adapter is built on the first successful reply and reused
                            // afterwards, so later reloads only need to notify it once dataList
                            // has been refilled.
                            if (amendRecordAdapter == null) {
                                amendRecordAdapter = new AmendRecordAdapter(AmendRecordActivity.this, dataList);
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
        // requestCode is not checked, so any child screen returning RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            requestRecordInfo();
            increase.setVisibility(View.GONE);//重新获取列表，并把新增按钮隐藏
        }
    }

}
