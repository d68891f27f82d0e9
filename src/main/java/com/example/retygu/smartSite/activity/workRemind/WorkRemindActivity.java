/*
 * Shows the work-reminder list for the user and project stored on the device. onCreate reads
 * userId and projectId from the "userInfo" preferences, attaches the empty layout to the ListView
 * and posts both IDs to requestURL plus getProjectDangerInfo. The JSON reply is parsed with Gson
 * into WorkRemindInfoModel; a status of 1 installs a WorkRemindAdapter over its data, and any
 * other status is only logged.
 */
package com.example.retygu.smartSite.activity.workRemind;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.workRemind.WorkRemindAdapter;
import com.example.retygu.smartSite.model.workRemind.WorkRemindInfoModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WorkRemindActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.work_remind_homeListView)
    ListView homeListView;
    /**
     * Both default to -1 when the preferences hold no value, and that -1 is then sent as the
     * request parameter.
     */
    private int userId;
    private int projectId;

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_remind_layout);
        ButterKnife.bind(this);
        title.setText("工作提醒");

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        userId=sharedPreferences.getInt("userId",-1);
        projectId=sharedPreferences.getInt("projectId",-1);

        LinearLayout empty =findViewById( R.id.empty_layout);//列表为空时显示的布局
        // The ListView shows this layout whenever it has no adapter or an empty one, so it also
        // covers the wait for the reply and a failed request.
        homeListView.setEmptyView(empty);


        requestWorkRemindInfo();

        initEvent();
    }

    private void requestWorkRemindInfo(){

        // The progress dialog opens before the call and each callback closes it first, so a
        // success and an error both dismiss it.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources()
                        .getString(R.string.getProjectDangerInfo))
                .addParams("projectId", projectId + "")
                .addParams("userId", userId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        // String.valueOf turns a null exception message into the text "null" for
                        // logging.
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        Gson gson = new Gson();
                        WorkRemindInfoModel workRemindInfoModel = gson.fromJson(response, WorkRemindInfoModel.class);
                        // Only status 1 sets an adapter; otherwise the list keeps whatever adapter
                        // it already had, which on first load is none, leaving the empty view
                        // visible.
                        if (workRemindInfoModel.getStatus() == 1) {
                            WorkRemindAdapter adapter = new WorkRemindAdapter(WorkRemindActivity.this, workRemindInfoModel.getData());
                            homeListView.setAdapter(adapter);
                        }else{
                            Log.e(TAG,"Status:"+workRemindInfoModel.getStatus());
                        }
                    }
                });
    }
    private void initEvent() {
    }
}
