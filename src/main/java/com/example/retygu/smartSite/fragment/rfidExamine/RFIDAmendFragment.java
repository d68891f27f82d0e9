/*
 * Lists RFID check records that the server returns for the value in type, which is 2 unless a
 * subclass sets it. It pages the same way as the other list fragments: onStart loads offset 0,
 * pull-up asks for the next page, and the response callback fills the dataList behind the adapter.
 * Pull-down does not request directly. It sends the local broadcast com.example.rfid.updata, and
 * the UpDataReceiver that onCreateView registers answers it by reloading offset 0. Any other
 * receiver registered in the app for that action reloads at the same time. The receiver is
 * registered once and unregistered in onDestroy.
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
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDHiddenTroubleRectifyDetailActivity;
import com.example.retygu.smartSite.adapter.RFIDExamine.RFIDListFragmentAdapter;
import com.example.retygu.smartSite.model.RFIDExamine.RFIDListModel;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class RFIDAmendFragment extends Fragment {
    private static final String TAG = "RFIDAmendFragment";
    /** The status the list asks for and the screen a row opens; RFIDNotAmendFragment changes both. */
    protected String type = "2";
    /**
     * The screen that opens on a tap, given the row id as a String extra named id.
     */
    protected Class<?> detailScreen = RFIDHiddenTroubleRectifyDetailActivity.class;
    /**
     * Built in onStart from the base URL and list path resources.
     */
    private String url;
    private int userId;
    private int projectId;
    /**
     * Zero-based page counter; pre-incremented on load-more and decremented when that request
     * fails or is rejected.
     */
    private int page;
    private ListView listView;
    private RFIDListFragmentAdapter adapter;
    private RefreshLayout refreshLayout;
    private View view;
    private ArrayList<RFIDListModel.DataBean> dataList;
    private static final int NUMBER_OF_PAGE = 10;//每页数据
    /**
     * Kept so it is registered once however often the view is recreated, and so onDestroy
     * unregisters the same instance.
     */
    private UpDataReceiver receiver;
    private LocalBroadcastManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call and reused after that.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_quality_amend_layout, container, false);
        }
        // Read on every view creation; -1 goes to the server when no id was stored.
        SharedPreferences userInfo = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        listView = view.findViewById(R.id.quality_amend_homeListView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.quality_amend_refreshLayout);
        LinearLayout emptyLayout = view.findViewById(R.id.empty_layout);
        // The empty layout shows while no adapter is set or the list is empty.
        listView.setEmptyView(emptyLayout);
        // The adapter keeps this list, so a recreated view goes on filling the same one.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Must follow the view lookups, since the listeners use listView and refreshLayout.
        initEvent();
        manager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // RFIDFragment registers for the same action string, so a refresh in either fragment
        // reaches both receivers.
        intentFilter.addAction("com.example.rfid.updata");
        // Without this check a recreated view would register a second receiver, and each refresh
        // would load the first page twice.
        if (receiver == null) {
            receiver = new UpDataReceiver();
            manager.registerReceiver(receiver, intentFilter);
        }

        // Detaches the cached view from any earlier parent so it can be returned again.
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
        // Reset on every start, so it loads from offset 0.
        page = 0;
        getPageDatas(page);
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page is reset here and again by the receiver, which requests offset 0.
                page = 0;
                // LocalBroadcastManager delivers the broadcast later on the main thread; the
                // spinner stops when the resulting response or error calls finishRefresh.
                sendUpdateBroadcast();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment: page 0 becomes 1 before the call, so offset 10 is requested.
                getPageDatas(++page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // detailScreen lets a subclass choose the screen without overriding this listener.
                Intent intent = new Intent(getActivity(), detailScreen);
                intent.putExtra("id", "" + dataList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void getPageDatas(int page) {
        // page 4 gives offset 40.
        int firstIndex = page * NUMBER_OF_PAGE;
        requestAllData(firstIndex, NUMBER_OF_PAGE);
    }

    /**
     * type is read when the request is built, so whatever value the field holds at that moment is
     * what gets sent.
     */
    private void requestAllData(final int start, int count) {
        // pageIndex carries the row offset, e.g. pageIndex=10 and pageSize=10 for the second page.
        OkHttpUtils.post().url(url).addParams("projectId", "" + projectId).addParams("type", type)
                .addParams("pageIndex", "" + start).addParams("pageSize", "" + count)
                .addParams("userId", "" + userId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both finishers are called because either gesture may have started this request.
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
                // Only status 1 is success; any other status keeps the current rows.
                if (rfidListModel.getStatus() == 1) {
                    // Offset 0 replaces the old rows; later pages are appended after them.
                    if (start == 0) {
                        dataList.clear();
                    }
                    dataList.addAll(rfidListModel.getData());
                    if (adapter == null) {
                        // The adapter holds dataList itself, so later loads only notify it.
                        adapter = new RFIDListFragmentAdapter(getActivity(), dataList);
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

                // Ends whichever indicator is running, after success or a rejected status.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this app see it, and this fragment's
     * own receiver is one of them.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent("com.example.rfid.updata");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.sendBroadcast(intent);
    }

    /**
     * Runs on the main thread for every matching local broadcast, whoever sent it, and always
     * restarts from offset 0.
     */
    class UpDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 0;
            // getPageDatas(0) yields offset 0, the same request onStart makes.
            getPageDatas(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // manager is set only once onCreateView has run, so a fragment destroyed before that has
        // nothing to unregister.
        if(manager!=null&&receiver!=null){
            manager.unregisterReceiver(receiver);
        }
    }
}
