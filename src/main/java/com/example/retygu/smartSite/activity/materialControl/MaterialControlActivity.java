/*
 * Shows material monitoring figures, a total count, today's count and this month's count, plus a
 * list of detail rows, all taken from one POST request sent with the user and project ids read
 * from the "userInfo" preferences. An empty-state layout is attached to the list, so it shows
 * whenever the list has no rows, and the error callback also makes it visible.
 */
package com.example.retygu.smartSite.activity.materialControl;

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
import com.example.retygu.smartSite.adapter.materialControl.MaterialControlAdapter;
import com.example.retygu.smartSite.model.materialControl.MaterialInfoModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MaterialControlActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.material_all_number)
    TextView allNumber;
    @BindView(R.id.material_today_number)
    TextView todayNumber;
    @BindView(R.id.material_month_number)
    TextView monthNumber;
    @BindView(R.id.material_homeListView)
    ListView homeListView;
    /**
     * Looked up by hand in onCreate rather than bound, and used as the list's empty view.
     */
    private LinearLayout empty;
    /**
     * Read in onCreate and sent as request parameters; each is -1 when the preference is missing.
     */
    private int userId, projectId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_control_layout);
        ButterKnife.bind(this);

        title.setText("物料监控");

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", -1);
        projectId = sharedPreferences.getInt("projectId", -1);

        empty = findViewById(R.id.empty_layout);
        // The list shows this layout in place of itself until an adapter with rows is set.
        homeListView.setEmptyView(empty);

        requestData();
    }

    /**
     * Only called once from onCreate; nothing here refreshes the figures later.
     */
    private void requestData() {
        showDialog();

        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getLoadometerMonitor))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        // Forces the empty layout visible even though the list never received an
                        // adapter.
                        empty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        closeDialog();
                        Log.e(TAG, s);
                        Gson mGson = new Gson();
                        MaterialInfoModel materialInfoModel = mGson.fromJson(s, MaterialInfoModel.class);
                        // Only status 1 fills the views; any other status is logged and the empty
                        // layout stays shown.
                        if (materialInfoModel.getStatus() == 1) {
                            // Concatenating with an empty string turns the numeric count into
                            // text, for example 35 becomes "35".
                            allNumber.setText("" + materialInfoModel.getData().getTotal_num());
                            todayNumber.setText("" + materialInfoModel.getData().getToday_num());
                            monthNumber.setText("" + materialInfoModel.getData().getThis_month_num());

                            // A new adapter is built from the response's detail list each time,
                            // replacing whatever the list held.
                            MaterialControlAdapter adapter = new MaterialControlAdapter(MaterialControlActivity.this, materialInfoModel.getData().getDetailList());
                            homeListView.setAdapter(adapter);
                        } else {
                            Log.e(TAG, "Status:" + materialInfoModel.getStatus());
                        }
                    }
                });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }
}
