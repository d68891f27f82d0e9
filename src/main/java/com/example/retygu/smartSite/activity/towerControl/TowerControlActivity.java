/*
 * Shows tower crane monitoring for the current project. onCreate reads the user and project ids
 * from the userInfo preferences and posts them to the tower monitor endpoint. When the response
 * has a status of 1, each crane in it becomes a CoverFlowItemView in coverLayout, and the first
 * crane is shown at once. Clicking an item goes through showTower, which marks only that item as
 * selected and passes its crane data to towerControlView. A progress dialog stays up during the
 * request and is closed in both the error and the response callbacks.
 */
package com.example.retygu.smartSite.activity.towerControl;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.model.towerControl.TowerBean;
import com.example.retygu.smartSite.view.towerControl.CoverFlowItemView;
import com.example.retygu.smartSite.view.towerControl.TowerControlView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 塔吊监控: one cover item per tower crane of the project in the "userInfo" preferences; the
 * picked crane's readings show against their rated values below.
 */
public class TowerControlActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tower_cover_layout)
    LinearLayout coverLayout;
    @BindView(R.id.tower_control_view)
    TowerControlView towerControlView;

    /**
     * Read once in onCreate; each is -1 when the preferences hold no value, and is then sent as
     * "-1".
     */
    private int userId, projectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tower_control_layout);
        // Must follow setContentView so that the bound views exist.
        ButterKnife.bind(this);

        title.setText("塔吊监控");

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", -1);
        projectId = sharedPreferences.getInt("projectId", -1);

        // Runs after the ids are read, because the request sends them.
        requestTowerInfo();
    }

    private void requestTowerInfo() {
        showDialog();
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getTowerMonitor)).addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                // String.valueOf stops a null exception message from breaking the log call.
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);
                TowerBean towerBean = new Gson().fromJson(response, TowerBean.class);
                if (towerBean.getStatus() == 1) {
                    // dataBean is final so that each item's click listener keeps its own crane.
                    for (final TowerBean.DataBean dataBean : towerBean.getData()) {
                        CoverFlowItemView itemView = new CoverFlowItemView(TowerControlActivity.this);
                        itemView.setCont(dataBean.getIdentifier(), dataBean.getCstatus());
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTower(v, dataBean);
                            }
                        });
                        coverLayout.addView(itemView);
                    }
                    // 默认显示第一台塔吊
                    if (!towerBean.getData().isEmpty()) {
                        // The empty check keeps get(0) from failing when no cranes come back.
                        showTower(coverLayout.getChildAt(0), towerBean.getData().get(0));
                    }
                } else {
                    Log.e(TAG, "Status:" + towerBean.getStatus());
                }
            }
        });
    }

    /**
     * Marks the picked cover item and shows its crane's readings.
     */
    private void showTower(View itemView, TowerBean.DataBean dataBean) {
        // Compares views by identity, so of N items exactly the one passed in ends up selected;
        // for example, clicking the third of three items leaves the first two unselected.
        for (int i = 0; i < coverLayout.getChildCount(); i++) {
            coverLayout.getChildAt(i).setSelected(coverLayout.getChildAt(i) == itemView);
        }
        towerControlView.setCont(dataBean);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
}
