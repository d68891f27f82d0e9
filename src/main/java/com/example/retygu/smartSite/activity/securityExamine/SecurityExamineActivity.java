/*
 * Shows the paged history of security inspections for the stored user and project, with a total in
 * the heading. On creation it reads the ids from preferences and registers a local receiver for
 * "com.example.security.updata". It then requests the count and page 0. Pull-to-refresh resets the
 * page to 0 and load-more advances it; both call requestAllData, which clears the list only for
 * page 0 and otherwise appends. Tapping a row opens the detail screen with that row's label
 * number, and the add button opens SecurityExaminePromptTwoActivity. The receiver reloads the
 * count and first page after an inspection is saved, and it is unregistered in onDestroy.
 */
package com.example.retygu.smartSite.activity.securityExamine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.example.retygu.smartSite.adapter.securityExamine.SecurityExamineAdapter;
import com.example.retygu.smartSite.model.securityExamine.SecurityExamineCount;
import com.example.retygu.smartSite.model.securityExamine.SecurityListModel;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class SecurityExamineActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.security_examine_increase)
    TextView increase;
    @BindView(R.id.security_examine_title)
    TextView securityExamineTitle;
    @BindView(R.id.security_examine_title_listView)
    ListView listView;
    @BindView(R.id.security_examine_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int projectId;
    private int userId;

    /**
     * Rows asked for per request, sent as pageSize.
     */
    private static final int NUMBER_OF_PAGE = 10;
    /**
     * Index of the last page requested, starting at 0. The refresh and load-more listeners, the
     * receiver and the failure paths of requestAllData all change it.
     */
    private int page = 0;

    /**
     * One list object kept for the activity's life; requestAllData clears or appends to it, and
     * item clicks index it by position.
     */
    private ArrayList<SecurityListModel.ListBean> dataList;
    private SecurityExamineAdapter adapter;

    private LocalBroadcastManager manager;
    private UpDataReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_examine);
        ButterKnife.bind(this);
        title.setText("安保巡检");
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sp.getInt("userId", -1);
        projectId = sp.getInt("projectId", -1);

        dataList = new ArrayList<>();
        LinearLayout emptyLayout = findViewById(R.id.empty_layout);
        // ListView shows this layout whenever it has no adapter or the adapter is empty, including
        // before the first response arrives.
        listView.setEmptyView(emptyLayout);

        manager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.security.updata");
        receiver = new UpDataReceiver();
        // Registered before the first requests are made, and removed again in onDestroy.
        manager.registerReceiver(receiver, intentFilter);

        requestListCount();
        requestAllData(page);

        initEvent();


    }

    /**
     * No dialog is shown here. A failure only logs and leaves the heading as laid out, while a
     * success writes the count in parentheses; for example, a show value of 12 makes the heading
     * end in "(12)".
     */
    private void requestListCount() {

        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.showInspectRfidCount))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                Gson gson = new Gson();
                SecurityExamineCount securityExamineCount = gson.fromJson(response, SecurityExamineCount.class);
                securityExamineTitle.setText("巡检履历(" + securityExamineCount.getShow() + ")");
            }
        });

    }

    /**
     * The final parameter shadows the field, so the callbacks use the page this request was made
     * for, while the field is reached as SecurityExamineActivity.this.page. For example, if the
     * field is 2, load-more makes it 3; if that request fails, the field returns to 2 and the next
     * load-more asks for 3 again.
     */
    private void requestAllData(final int page) {
        Log.e(TAG, "page:" + page);
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.showInspectRfidList))
                .addParams("projectId", "" + projectId)
                .addParams("pageIndex", "" + page)
                .addParams("pageSize", "" + NUMBER_OF_PAGE)
                .addParams("userId", "" + userId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                Log.e(TAG, String.valueOf(e.getMessage()));
                // A further page that did not arrive is asked for again by the next load more.
                if (page > 0) {
                    SecurityExamineActivity.this.page = page - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                Gson gson = new Gson();
                SecurityListModel securityListModel = gson.fromJson(response, SecurityListModel.class);
                if (securityListModel.getStatus() == 1) {
                    // Page 0 replaces the rows and later pages append. After pages 0 and 1 with 10
                    // rows each the list holds 20; a refresh then leaves only page 0's rows.
                    if (page == 0) {
                        dataList.clear();
                    }
                    dataList.addAll(securityListModel.getList());

                    // The adapter is created on the first successful response; later responses
                    // only notify it, since the list was changed in place.
                    if (adapter == null) {
                        adapter = new SecurityExamineAdapter(SecurityExamineActivity.this, dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    Log.e(TAG, "Status:" + securityListModel.getStatus());
                    // A non-1 status on a later page steps back exactly as a network failure does;
                    // page 0 stays at 0.
                    if (page > 0) {
                        SecurityExamineActivity.this.page = page - 1;
                    }
                }
                // Both indicators are stopped whichever one started the request, so neither
                // spinner is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });


    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                requestAllData(page);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the request asks for the next block;
                // a failed request steps it back.
                page += 1;
                requestAllData(page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SecurityExamineActivity.this, SecurityExamineDetailActivity.class);
                // The position indexes dataList directly; the label number goes in the "deviceId"
                // extra that the detail screen reads.
                intent.putExtra("deviceId", dataList.get(position).getLabelNo());
                startActivity(intent);
            }
        });

        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecurityExamineActivity.this, SecurityExaminePromptTwoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * An inner class, so it reaches the activity's page field and request methods. It fires on the
     * broadcast sent after an inspection is saved.
     */
    class UpDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestListCount();
            // Resetting the field as well as requesting page 0 makes the next load-more ask for
            // page 1.
            page = 0;
            requestAllData(0);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null && receiver != null) {
            manager.unregisterReceiver(receiver); //移除广播接收器
        }
    }
}
