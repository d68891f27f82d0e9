/*
 * Lists quality records fetched with type 4 for the user and project kept in the userInfo
 * preferences, asking for ten rows per page, with pull-to-refresh, pull-up paging and a tap that
 * opens detailScreen with the row's id. onCreateView inflates the view once, reads the ids,
 * registers a local receiver for updateAction and then wires the listeners, and onStart builds the
 * URL and asks for page 0. Refreshing broadcasts updateAction instead of requesting, so this list
 * and every other receiver on that action, the not-amend list included, reload their first page
 * together. The page counter is shared by the listeners, the receiver and the request callbacks.
 */
package com.example.retygu.smartSite.fragment.quality;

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
import com.example.retygu.smartSite.activity.qualityControl.QualityHiddenTroubleDetailActivity;
import com.example.retygu.smartSite.adapter.safetyControl.SafetyControlFragmentAdapter;
import com.example.retygu.smartSite.model.qualityControl.QualityControlModel;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class QualityVerifiedFragment extends Fragment {
    /**
     * Cached so the layout is inflated only on the first onCreateView of this instance.
     */
    private View view;
    private String url;
    private ListView listView;
    private QualityUpDataReceiver receiver;
    private LocalBroadcastManager manager;
    /**
     * Shared with the adapter, which is built on it, so a click position maps to the same row
     * here.
     */
    private ArrayList<QualityControlModel.ListBean> dataList;
    /**
     * Default to -1 if the preferences lack them, and go into the request as text.
     */
    private int userId;
    private int projectId;
    private RefreshLayout refreshLayout;

    /**
     * Last page index asked for. The refresh listener and the receiver reset it to 0, load-more
     * raises it, and failure callbacks take it back down.
     */
    private int page;
    private static final int NUMBER_OF_PAGE=10;
    private static final String TAG="QualityControlImportantFragment";
    // The safety lists are this list with their own endpoint, refresh action and detail screen.
    protected int listUrl = R.string.retrievalByCategory;
    protected String updateAction = "com.example.quality.updata";
    protected Class<?> detailScreen = QualityHiddenTroubleDetailActivity.class;
    private SafetyControlFragmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_quality_important_layout, container, false);
        }
        listView=view.findViewById(R.id.quality_important_homeListView);
        // Reread on each onCreateView, so ids stored since the last view creation are used from
        // then on.
        SharedPreferences preferences=getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        userId=preferences.getInt("userId",-1);
        projectId=preferences.getInt("projectId",-1);
        listView=view.findViewById(R.id.quality_important_homeListView);
        refreshLayout=(RefreshLayout)view.findViewById(R.id.quality_important_refreshLayout);
        LinearLayout emptyView= view.findViewById(R.id.empty_layout);
        listView.setEmptyView(emptyView);
        // The adapter keeps this list, so a recreated view goes on filling the same one.
        if(dataList==null){
            dataList=new ArrayList<>();
        }

        manager= LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter=new IntentFilter();
        filter.addAction(updateAction);
        // Registered once; onDestroy removes it.
        if(receiver==null){
            receiver=new QualityUpDataReceiver();
            manager.registerReceiver(receiver,filter);
        }

        // Runs after listView and refreshLayout are looked up, because it sets listeners on both.
        initEvent();
        // The cached view may still be attached to a previous container
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Joins the requestURL string with the listUrl string at start time, so the endpoint
        // follows listUrl as it stands then.
        url=getResources().getString(R.string.requestURL)+getResources().getString(listUrl);
        // Paging restarts at 0 on every start, so it asks for the first page.
        page=0;
        requestAllData(page);
    }

    private void sendUpdateBroadcast(){
        // Goes out through LocalBroadcastManager, so the request happens when receivers in this
        // process, this fragment's own among them, get the action.
        Intent updateIntent=new Intent(updateAction);
        LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.sendBroadcast(updateIntent);
    }

    /**
     * Page 0 clears dataList first, so a refresh replaces the rows. Higher pages append. The
     * pageSize sent is NUMBER_OF_PAGE.
     */
    private void requestAllData(final int page){

        OkHttpUtils.post().url(url)
                .addParams("projectId",""+projectId)
                .addParams("type","4")
                .addParams("pageIndex",""+page)
                .addParams("pageSize",""+NUMBER_OF_PAGE)
                .addParams("userId",""+userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops both spinners, since the same callback answers the first load, a
                        // refresh and a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        // A failed load-more gives its page back, so the next pull-up asks for it again.
                        if(page>0){
                            QualityVerifiedFragment.this.page--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,response);
                        QualityControlModel model=new Gson().fromJson(response,QualityControlModel.class);

                        // Only status 1 touches dataList; with any other status the rows on screen
                        // stay as they were.
                        if(model.getStatus()==1){

                            if(page==0){
                                dataList.clear();

                            }
                            dataList.addAll(model.getList());
                            // Created on the first successful response with dataList; afterwards
                            // it is only notified of changes.
                            if(adapter==null){
                                adapter=new SafetyControlFragmentAdapter(getActivity(),dataList);
                                listView.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }

                        }else {
                            Log.e(TAG,"Status:"+model.getStatus());
                            // A page above 0 that the server rejects is given back, so a pull-up
                            // from page 3 that fails returns page to 2.
                            if(page>0){
                                QualityVerifiedFragment.this.page--;
                            }
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }



    private void initEvent(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only resets paging; the request comes from the receiver when the broadcast
                // arrives, and its callback ends the refresh spinner.
                page=0;
                sendUpdateBroadcast();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Increments page first, so the request carries the next index and the field
                // already holds it while the call is in flight.
                requestAllData(++page);
            }
        });
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(getActivity(), detailScreen);
                        // The row's id goes to detailScreen under the "id" key.
                        intent.putExtra("id",dataList.get(position).getId());
                        startActivity(intent);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before onCreateView ever registered a receiver.
        if(manager!=null&&receiver!=null){
            manager.unregisterReceiver(receiver);
        }
    }

    /**
     * Registered for updateAction from the first onCreateView until onDestroy, so a broadcast
     * reloads this list even while its view is not shown.
     */
    class QualityUpDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver starts again from page 0.
            page=0;
            requestAllData(0);
        }
    }
}
