/*
 * Shows environment readings for the monitoring points of the current project. onCreate binds the
 * views, reads userId and projectId from the "userInfo" preferences written at login, and posts
 * them to the monitoring URL. A reply with status 1 gets one ConstructionCoverItemView per point
 * in coverLayout. showPoint then marks the chosen item and puts a new ConstructionView with that
 * point's seven formatted readings into viewLayout. The first point is shown at once; errors and
 * other statuses are only logged.
 */
package com.example.retygu.smartSite.activity.constructionControl;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.model.constructionControl.ConstructionBean;
import com.example.retygu.smartSite.view.constructionControl.ConstructionCoverItemView;
import com.example.retygu.smartSite.view.constructionControl.ConstructionView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 绿色施工监控: one cover item per monitoring point of the project in the "userInfo" preferences;
 * the picked point's seven readings show below.
 */
public class ConstructionActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.construction_cover_layout)
    LinearLayout coverLayout;
    @BindView(R.id.construction_view_layout)
    FrameLayout viewLayout;

    private int userId, projectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.construction_control_layout);
        // bind has to follow setContentView, because the @BindView fields are looked up in the
        // layout just set; before it they are null.
        ButterKnife.bind(this);

        title.setText("绿色施工监控");

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Both ids fall back to -1 when nothing is stored, e.g. after logout cleared the
        // preferences, and the -1 is sent as is.
        userId = sharedPreferences.getInt("userId", -1);
        projectId = sharedPreferences.getInt("projectId", -1);

        requestConstructionInfo();
    }

    private void requestConstructionInfo() {
        showDialog();
        // The ints are turned into strings by joining them to "" because addParams takes string
        // values.
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) +
                getResources().getString(R.string.getEnvironmentMonitor)).addParams("projectId", "" + projectId)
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
                ConstructionBean constructionBean = new Gson().fromJson(response, ConstructionBean.class);
                if (constructionBean.getStatus() == 1) {
                    // The final loop variable gives each click listener its own point, so a tap
                    // shows the readings of the item tapped, not those of the last one.
                    for (final ConstructionBean.DataBean dataBean : constructionBean.getData()) {
                        ConstructionCoverItemView itemView = new ConstructionCoverItemView(ConstructionActivity.this);
                        itemView.setCont(dataBean.getName(), "");
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPoint(v, dataBean);
                            }
                        });
                        // Items are added in reply order, so child i of coverLayout belongs to
                        // point i; the default display below relies on this for index 0.
                        coverLayout.addView(itemView);
                    }
                    // 默认显示第一个监测点
                    if (!constructionBean.getData().isEmpty()) {
                        showPoint(coverLayout.getChildAt(0), constructionBean.getData().get(0));
                    }
                } else {
                    Log.e(TAG, "Status:" + constructionBean.getStatus());
                }
            }
        });
    }

    /**
     * Marks the picked cover item and shows its point's readings in a new ConstructionView, since
     * a ConstructionView takes its readings once.
     */
    private void showPoint(View itemView, ConstructionBean.DataBean dataBean) {
        for (int i = 0; i < coverLayout.getChildCount(); i++) {
            // Comparing by reference selects only the item passed in and clears the rest, e.g.
            // tapping the third of four items leaves just that one selected.
            coverLayout.getChildAt(i).setSelected(coverLayout.getChildAt(i) == itemView);
        }
        // PM2.5, PM10, 温度, 风向, 风速, 噪声, 湿度
        ArrayList<String> values = new ArrayList<>();
        // Units are appended to each reading, e.g. a pm25 of 35 becomes "35μg/m³"; the wind
        // direction is added without a unit.
        values.add(dataBean.getPm25() + "μg/m³");
        values.add(dataBean.getPm10() + "μg/m³");
        values.add(dataBean.getTemperature() + "℃");
        values.add(dataBean.getWind_direction());
        values.add(dataBean.getWind_speed() + "m/s");
        values.add(dataBean.getNoise() + "dB");
        values.add(dataBean.getHumidity() + "%");
        ConstructionView constructionView = new ConstructionView(this);
        constructionView.initView(this, values);
        // The old view is removed first, so the frame holds only one ConstructionView at a time.
        viewLayout.removeAllViews();
        viewLayout.addView(constructionView);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
}
