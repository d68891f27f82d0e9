/*
 * Shows the project's risk alarms for the stored user in an expandable list. onCreate reads the
 * user and project ids from the "userInfo" preferences, then posts them to the alarm-info
 * endpoint. The parsed response is kept in riskWarningInfoModel, which feeds the adapter and is
 * shared with the group-expand listener. Expanding a group posts that group's alarm ids as read.
 * On success it marks the group read in the model, redraws the group's header if it is on screen,
 * and sends the local broadcast "com.example.retygu.warning".
 */
package com.example.retygu.smartSite.activity.riskWarning;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.riskWarning.RiskWarningExpandableAdapter;
import com.example.retygu.smartSite.model.riskWarning.RiskWarningInfoModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RiskWarningActivity extends BaseActivity {

    /**
     * Both views are filled by ButterKnife.bind in onCreate, which must run after setContentView.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.risk_warning_homeListView)
    ExpandableListView listView;

    private RiskWarningExpandableAdapter adapter;

    /**
     * Both ids fall back to -1 when the preference is missing, and that value is sent to the
     * server unchanged.
     */
    private int userId;
    private int projectId;
    /**
     * Null until the info request returns; the expand listener checks it before reading groups.
     */
    private RiskWarningInfoModel riskWarningInfoModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.risk_warning_layout);
        ButterKnife.bind(this);
        title.setText("风险报警");

        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sp.getInt("userId", -1);
        projectId = sp.getInt("projectId", -1);

        LinearLayout emptyLayout = findViewById(R.id.empty_layout);
        // The empty layout is shown while the list has no adapter or no groups, including before
        // the info request returns.
        listView.setEmptyView(emptyLayout);

        // Asynchronous: the list is filled later, inside the response callback.
        requestRiskWarningInfo();

        initEvent();
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Separate from the empty initEvents override, and called directly from onCreate.
     */
    private void initEvent(){
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //点击时
                String alarmId = "";
                // Each expansion sends the read request again, even for a group already marked
                // read.
                if(riskWarningInfoModel != null) {
                    for (int i = 0; i < riskWarningInfoModel.getData().get(groupPosition).getAlarmList().size(); i++) {
                        int alarmIdSingle = riskWarningInfoModel.getData().get(
                                groupPosition).getAlarmList().get(i).getAlarmId();
                        // Worked example: alarm ids 3 and 7 build "3,7,", which is trimmed to
                        // "3,7". An empty alarm list still sends a request, with an empty alarmId.
                        alarmId = alarmId + alarmIdSingle + ",";
                    }
                    // strip the trailing comma, if any
                    requestSetRead(alarmId.isEmpty() ? alarmId : alarmId.substring(0, alarmId.length()-1), groupPosition);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void initData() {
        
    }

    /**
     * Posts the comma-joined alarm ids with the user id. The progress dialog stays up until either
     * callback closes it.
     */
    private void requestSetRead(String alarmListId, final int groupPosition){
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.setAlarmRead)).addParams("alarmId", alarmListId)
                .addParams("userId", "" + userId)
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
                // Marks the group read in the shared model whatever the response body says, then
                // redraws only the visible header below.
                riskWarningInfoModel.getData().get(groupPosition).setIsRead(1);
                int firstItem = listView.getFirstVisiblePosition();
                int lastItem = listView.getLastVisiblePosition();
                // the visible positions count the rows of expanded children too
                int flatPosition = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
                // Worked example: with the first visible row at 5 and the group at flat row 7, the
                // header is child 2. A header scrolled out of view is skipped and is drawn from
                // the adapter when it scrolls back in.
                if (flatPosition >= firstItem && flatPosition <= lastItem){
                    // child views are indexed relative to the first visible one
                    View v = listView.getChildAt(flatPosition - firstItem);
                    // Passing the existing row as the convert view lets the adapter refill it in
                    // place; the returned view is not used.
                    adapter.getGroupView(groupPosition, true, v, listView);
                }
                // LocalBroadcastManager delivers this intent only to receivers registered in the
                // same app process.
                Intent intent = new Intent("com.example.retygu.warning");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(RiskWarningActivity.this);
                localBroadcastManager.sendBroadcast(intent);
            }
        });
    }

    /**
     * Fetches every alarm group for the project and user, and replaces the adapter on success.
     */
    private void requestRiskWarningInfo(){
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getAlarmInfo)).addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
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

                // A status of 1 means success: a new adapter is built from the data list. Any
                // other status is only logged, and the list keeps showing the empty layout.
                riskWarningInfoModel = new Gson().fromJson(response, RiskWarningInfoModel.class);
                if (riskWarningInfoModel.getStatus() == 1){
                    adapter = new RiskWarningExpandableAdapter(RiskWarningActivity.this, riskWarningInfoModel.getData());
                    listView.setAdapter(adapter);
                } else {
                    Log.e(TAG, "Status:" + riskWarningInfoModel.getStatus());
                }
            }
        });
    }
}
