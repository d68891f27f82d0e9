/*
 * Shows the paged list of quality hazard records of type 2 and reloads it when a local broadcast
 * arrives. onCreateView reuses the cached view, sets the listeners, and registers
 * QualityUpDataReceiver for updateAction once; onStart builds the URL and asks for page 0 on every
 * start. A pull-down sends updateAction instead of requesting directly, and every receiver
 * registered for that action resets to page 0 and reloads. That includes a
 * QualityControlImportantFragment, which uses the same action string. A pull-up appends the next
 * page, a failed or rejected page is taken back from the counter, and tapping a row opens
 * detailScreen with the row's id.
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
import com.example.retygu.smartSite.activity.qualityControl.QualityHiddenTroubleRectifyDetailActivity;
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

public class QualityControlAmendFragment extends Fragment {

    private static final String TAG = "QualityControlAmendFragment";
    // The safety lists are this list with their own endpoint, refresh action and detail screen.
    protected int listUrl = R.string.retrievalByCategory;
    /**
     * This one string serves both as the broadcast sent on pull-down and as the receiver's filter.
     * Because QualityControlImportantFragment holds the same value, a refresh in either list
     * reloads both.
     */
    protected String updateAction = "com.example.quality.updata";
    protected Class<?> detailScreen = QualityHiddenTroubleRectifyDetailActivity.class;

    private static final int NUMBER_OF_PAGE = 10;
    private View view;
    private SafetyControlFragmentAdapter adapter;
    /**
     * Zero-based index of the last page asked for.
     */
    private int page;
    private int projectId;
    private int userId;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ArrayList<QualityControlModel.ListBean> dataList;
    /**
     * Built in onStart and read by requestAllData, so it must be set before any request goes out.
     */
    private String url;
    private QualityUpDataReceiver receiver;
    private LocalBroadcastManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(view==null){
            view=inflater.inflate(R.layout.fragment_quality_amend_layout, container,false);
        }
        SharedPreferences pref=getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // A missing key yields -1, and that value is still sent with each request.
        userId=pref.getInt("userId",-1);
        projectId=pref.getInt("projectId",-1);
        listView=view.findViewById(R.id.quality_amend_homeListView);
        refreshLayout=(RefreshLayout)view.findViewById(R.id.quality_amend_refreshLayout);
        LinearLayout emptyLayout=view.findViewById(R.id.empty_layout);
        listView.setEmptyView(emptyLayout);
        // The adapter keeps this list, so a recreated view goes on filling the same one.
        if(dataList==null){
            dataList=new ArrayList<>();
        }
        initEvent();

        //动态注册发送广播的接收器来更新数据
        manager= LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(updateAction);
        // Registered once; onDestroy removes it.
        if(receiver==null){
            receiver=new QualityUpDataReceiver();
            manager.registerReceiver(receiver,intentFilter);
        }

        //缓存的view需要判断是否已经被加载过,如果有缓存的view则直接使用,不需要再次加载
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getResources needs the fragment to be attached, which holds by onStart. requestAllData
        // reads url, so this assignment has to come before the call below.
        url=getResources().getString(R.string.requestURL)+ getResources().getString(listUrl);
        // Every start, the return from the detail screen too, asks for the first page again.
        page=0;
        requestAllData(page);
    }
    private void initEvent(){
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=0;
                // The broadcast also reaches this fragment's own receiver, so the reload happens
                // in onReceive rather than through a direct call here.
                sendUpdateBroadcast();
            }
        });
        //加在更多数据
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; the callbacks lower it again if this page fails or
                // its status is not 1.
                page++;
                requestAllData(page);
            }
        });
        //进入质量隐患详情页面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), detailScreen);
                // The position indexes dataList directly, since the adapter shows exactly that
                // list.
                intent.putExtra("id",dataList.get(position).getId());
                startActivity(intent);
            }
        });
    }
    private void sendUpdateBroadcast(){
        Intent intent=new Intent(updateAction);
        LocalBroadcastManager manager=LocalBroadcastManager.getInstance(getActivity());
        // LocalBroadcastManager delivers only within this app's process, to every receiver
        // registered with it for this action.
        manager.sendBroadcast(intent);
    }
    //请求所有质量隐患数据
    private void requestAllData(final int page){
        Log.e(TAG,"page:"+page);
        OkHttpUtils.post().url(url)
                .addParams("projectId",""+projectId)
                .addParams("type","2")//0代表全部，2代表待整改，3代表重点
                .addParams("pageIndex",""+page)
                .addParams("pageSize",""+NUMBER_OF_PAGE)
                .addParams("userId",""+userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //结束下拉刷新
                        refreshLayout.finishRefresh();
                        // Load-more is finished as well as refresh, whichever gesture started the
                        // request.
                        refreshLayout.finishLoadmore();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        // A failed load-more gives its page back, so the next pull-up asks for it again.
                        if(page>0){
                            QualityControlAmendFragment.this.page--;
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        //Gson解析数据
                        Log.e(TAG,response);
                        QualityControlModel qualityControlModel =new Gson().fromJson(response, QualityControlModel.class);
                        // A status of 1 counts as success; any other status keeps the rows already
                        // shown.
                        if(qualityControlModel.getStatus()==1){
                            // This checks the parameter, so only an answer to a page-0 request
                            // clears the list.
                            if(page==0)
                                dataList.clear();
                            dataList.addAll(qualityControlModel.getList());//添加数据
                            // The adapter is built once, over the same dataList, and later answers
                            // only notify it.
                            if(adapter==null){
                                adapter=new SafetyControlFragmentAdapter(getActivity(),dataList);
                                listView.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            Log.e(TAG,"Status:"+qualityControlModel.getStatus());
                            if(page>0){
                                QualityControlAmendFragment.this.page--;
                            }
                        }
                        //数据加载完成并更新适配器后需要结束下拉刷新
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }
    /**
     * Starts again from page 0, so each receiver replaces its list with the first page.
     */
    class QualityUpDataReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到广播后主动更新数据
            page=0;
            // Passing 0 directly keeps the request and its clear-on-first-page check in line with
            // the reset field.
            requestAllData(0);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView, so the receiver stays live across
        // view recreations that reuse the cached view.
        if(manager!=null&&receiver!=null)
            manager.unregisterReceiver(receiver);
    }
}
