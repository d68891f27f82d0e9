/*
 * Shows RFID check records fetched with type 0 for the stored user and project. It uses the same
 * page-offset list as the other fragments in this package, but with RFIDFragmentAdapter and a tap
 * that opens the examine details screen. onStart loads offset 0 each time, and pull-up requests
 * the next page through getPageDatas. Pull-down sends the com.example.rfid.updata local broadcast,
 * which the UpDataReceiver registered here answers by calling requestAllData with offset 0.
 * RFIDAmendFragment registers for the same action, so while both are registered a pull-down in
 * either one reloads both lists.
 */
package com.example.retygu.smartSite.fragment.rfidExamine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDExamineDetailsActivity;
import com.example.retygu.smartSite.adapter.RFIDExamine.RFIDFragmentAdapter;
import com.example.retygu.smartSite.model.RFIDExamine.RFIDListModel;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class RFIDFragment extends Fragment {
    private static final String TAG = "RFIDFragment";
    /**
     * Built in onStart from the base URL and list path resources.
     */
    private String url;
    /**
     * Both ids come from the userInfo preferences; -1 is sent when nothing was stored.
     */
    private int userId;
    private int projectId;

    /**
     * Zero-based page counter; raised before a load-more request and lowered again if that request
     * fails or is rejected.
     */
    private int page;
    private ListView listView;
    /**
     * Created on the first successful response and only notified after that.
     */
    private RFIDFragmentAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Inflated once and kept, so view recreation reuses the same list and listeners.
     */
    private View view;
    private ArrayList<RFIDListModel.DataBean> dataList;
    private static final int NUMBER_OF_PAGE = 10;//每页数据
    /**
     * Held so it is registered once and the same instance is unregistered in onDestroy.
     */
    private UpDataReceiver receiver;
    private LocalBroadcastManager manager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Only the first call inflates; container supplies layout params without attaching.
            view = inflater.inflate(R.layout.fragment_quality_not_amend_layout, container, false);
        }

        SharedPreferences userInfo = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        listView = view.findViewById(R.id.quality_not_amend_homeListView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.quality_not_amend_refreshLayout);
        LinearLayout emptyLayout = view.findViewById(R.id.empty_layout);
        // The empty layout shows while no adapter is set or the list has no rows.
        listView.setEmptyView(emptyLayout);
        // The adapter keeps this list, so a recreated view goes on filling the same one.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Must run after listView and refreshLayout are found, because the listeners use them.
        initEvent();
        manager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // The same action string is used by RFIDAmendFragment, so both fragments' receivers fire
        // on one refresh.
        intentFilter.addAction("com.example.rfid.updata");
        // Registering only on the first view creation stops duplicate receivers and duplicate
        // first-page loads.
        if (receiver == null) {
            receiver = new UpDataReceiver();
            manager.registerReceiver(receiver, intentFilter);
        }

        // The kept view may still be attached to an earlier parent; detaching it lets it be
        // returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        url = getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidDeviceCheckList);
        // Reset on each start, the return from a detail too, so the first page is loaded.
        page = 0;
        getPageDatas(page);
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset here too; this fragment's receiver then reloads offset 0.
                page = 0;
                // The broadcast arrives later on the main thread; the spinner stops when the
                // resulting request ends.
                sendUpdateBroadcast();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment: from page 1 the call asks for page 2, offset 20.
                getPageDatas(++page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RFIDExamineDetailsActivity.class);
                // deviceId is the row's label number as a String, while id is put in with getId's
                // own type, not as a String like the other list fragments send; isList 1 goes
                // along too.
                intent.putExtra("deviceId", "" + dataList.get(position).getLabelNo());
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("isList", 1);
                startActivity(intent);
            }
        });
    }

    private void getPageDatas(int page) {
        // Logs the page number, then converts it to a row offset, e.g. page 2 gives 20.
        Log.e(TAG,"page:"+page);
        int firstIndex = page * NUMBER_OF_PAGE;
        requestAllData(firstIndex, NUMBER_OF_PAGE);
    }

    /**
     * start is a row offset, and the callbacks use it to tell a first-page load from a load-more.
     */
    private void requestAllData(final int start, int count) {
        Log.e(TAG,"start:"+start +" count:"+count);
        // The offset goes under pageIndex and the count under pageSize, e.g. 20 and 10 for the
        // third page.
        OkHttpUtils.post().url(url).addParams("projectId", "" + projectId).addParams("type", "0")
                .addParams("pageIndex", "" + start).addParams("pageSize", "" + count)
                .addParams("userId", "" + userId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both finishers are called since either gesture may have started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                Log.e(TAG, String.valueOf(e.getMessage()));
                // A failed load-more gives its page back, so the next pull-up asks for it again.
                if (start > 0) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, response);
                RFIDListModel rfidListModel = new Gson().fromJson(response, RFIDListModel.class);
                // Only status 1 is success; other statuses keep the rows as they are.
                if (rfidListModel.getStatus() == 1) {
                    // Offset 0 replaces the old rows; later pages are appended.
                    if (start == 0) {
                        dataList.clear();
                    }
                    dataList.addAll(rfidListModel.getData());
                    if (adapter == null) {
                        // The adapter is given dataList itself, so later loads need only a notify.
                        adapter = new RFIDFragmentAdapter(getActivity(), dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Log.e(TAG, "Status:" + rfidListModel.getStatus());
                    // A rejected load-more gives its page back, so the next pull-up repeats it.
                    if (start > 0) {
                        page--;
                    }
                }

                // Ends whichever indicator started this request, after success or a rejected
                // status.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Reaches only receivers registered with LocalBroadcastManager in this app, this fragment's
     * own included.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent("com.example.rfid.updata");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.sendBroadcast(intent);
    }

    /**
     * Runs on the main thread for every matching local broadcast, whichever fragment sent it.
     */
    class UpDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 0;
            // Same offset 0 that getPageDatas(0) would produce, but without its page log line.
            requestAllData(0, NUMBER_OF_PAGE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // manager is set only after onCreateView has run, so this skips fragments whose view was
        // never created.
        if (manager != null && receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }
}
