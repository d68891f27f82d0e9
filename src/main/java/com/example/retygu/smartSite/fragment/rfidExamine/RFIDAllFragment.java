/*
 * Shows a pull-to-refresh, page-by-page list of RFID check records for the stored user and
 * project, and every request sends type 0. onCreateView builds the view once and wires the
 * listeners. onStart resets to the first page and requests it. Pull-down and pull-up then go
 * through getPageDatas, which turns the page counter into a row offset for requestAllData. The
 * response callback fills the dataList shared with the adapter and moves the counter back when a
 * later page fails, which keeps page, dataList and adapter in step.
 */
package com.example.retygu.smartSite.fragment.rfidExamine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.retygu.R;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDHiddenTroubleDetailActivity;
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

public class RFIDAllFragment extends Fragment {
    private static final String TAG = "RFIDAllFragment";
    /**
     * Set in onStart from the base URL resource followed by the list path resource.
     */
    private String url;
    /**
     * Both ids are read from the userInfo preferences on each onCreateView; -1 is sent when
     * nothing was stored.
     */
    private int userId;
    private int projectId;
    /**
     * Inflated once and kept here, so a later onCreateView returns the same view, list and
     * listeners.
     */
    private View view;


    /**
     * Zero-based page counter; it moves up before each load-more request and moves back if that
     * request fails or is rejected.
     */
    private int page;
    private ListView listView;
    /**
     * Created on the first successful response; later responses only notify it.
     */
    private RFIDListFragmentAdapter adapter;
    private RefreshLayout refreshLayout;
    private ArrayList<RFIDListModel.DataBean> dataList;
    /**
     * Also scales page into the row offset, e.g. page 3 starts at row 30.
     */
    private static final int NUMBER_OF_PAGE = 10;//每页数据
    /**
     * Non-null only while a dialog from showDialog is on screen.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // container supplies layout params only; the view is not attached here.
            view = inflater.inflate(R.layout.fragment_quality_all_layout, container, false);
        }

        SharedPreferences userInfo = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        // The adapter keeps this list, so a recreated view goes on filling the same one.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        listView = view.findViewById(R.id.quality_all_homeListView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.quality_all_refreshLayout);
        LinearLayout emptyLayout = view.findViewById(R.id.empty_layout);
        // ListView shows the empty layout while no adapter is set or the adapter has no rows.
        listView.setEmptyView(emptyLayout);
        // The listeners use listView and refreshLayout, so this must run after both are looked up.
        initEvent();

        // The cached view may still hang on the parent of an earlier view; detaching it avoids the
        // error for a child that already has a parent.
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
                // Restarting the counter means the next pull-up asks for page 1 again.
                page = 0;
                getPageDatas(page);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment: page goes from 0 to 1 before the call, so offset 10 is requested.
                getPageDatas(++page);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RFIDHiddenTroubleDetailActivity.class);
                // The id goes out as a String extra; position indexes dataList directly because
                // the adapter shows this same list.
                intent.putExtra("id", "" + dataList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * start is a row offset, not a page number, and the callbacks use it to tell a first-page load
     * from a load-more.
     */
    private void requestAllData(final int start, int count) {
        Log.e(TAG, "page:" + page);
        // The offset is sent under pageIndex, e.g. page 2 gives pageIndex=20 with pageSize=10.
        OkHttpUtils.post().url(url).addParams("projectId", "" + projectId).addParams("type", "0")
                .addParams("pageIndex", "" + start).addParams("pageSize", "" + count)
                .addParams("userId", "" + userId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both finishers are called because the callback does not know whether a refresh
                // or a load-more started it.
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
                // Only status 1 counts as success; any other status leaves the list unchanged.
                if (rfidListModel.getStatus() == 1) {
                    // Offset 0 means a fresh first page, so older rows are dropped once it arrives.
                    if (start == 0) {
                        dataList.clear();
                    }
                    // New rows go after the existing ones in the order responses arrive.
                    dataList.addAll(rfidListModel.getData());
                    if (adapter == null) {
                        // The adapter gets dataList itself, so later changes to the list need only
                        // a notify.
                        adapter = new RFIDListFragmentAdapter(getActivity(), dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Log.e(TAG, "Status:" + rfidListModel.getStatus());
                    // A rejected load-more gives its page back like a failed one; a rejected first
                    // page leaves page at 0.
                    if (start > 0) {
                        page--;
                    }
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        });
    }


    public void showDialog() {
        // At most one dialog is shown; while one is held, further calls do nothing.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), "提示", "努力加载中...");
        }
    }

    public void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field lets the next showDialog create a fresh dialog.
            progressDialog = null;
        }
    }

    private void getPageDatas(int page) {
        // page 0 gives offset 0, page 1 gives 10.
        int firstIndex = page * NUMBER_OF_PAGE;
        requestAllData(firstIndex, NUMBER_OF_PAGE);
    }
}
