/*
 * Shows one paged list of quality records for the user and project stored in the userInfo
 * preferences, fetched with type 1 from the endpoint named by listUrl, with pull-to-refresh,
 * pull-up loading and a tap that opens detailScreen for the row's id. onCreateView reads the ids,
 * wires the listeners and registers a local receiver for updateAction, and onStart builds the URL
 * and loads page 0. A refresh does not request anything itself: it broadcasts updateAction, and
 * every receiver registered for it, the verified list included, reloads its page 0. The page field
 * is shared by the listeners, the receiver and the request callbacks, which step it back when a
 * later page fails.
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

public class QualityControlNotAmendFragment extends Fragment{
    /**
     * Inflated once and reused by later onCreateView calls for as long as the fragment instance
     * lives.
     */
    private View view;
    /**
     * Set in onStart by joining the requestURL string with the string that listUrl names.
     */
    private String url;
    private ListView listView;
    private QualityUpDataReceiver receiver;
    private LocalBroadcastManager manager;
    /**
     * The adapter is built on this same list, so clearing or appending here and then calling
     * notifyDataSetChanged updates the screen, and click positions index straight into it.
     */
    private ArrayList<QualityControlModel.ListBean> dataList;
    /**
     * Both ids fall back to -1 when the preferences hold no value, and are sent as text either
     * way.
     */
    private int userId;
    private int projectId;

    /**
     * Index of the last page asked for, starting at 0. Load-more raises it before the request, and
     * a failed or rejected later page lowers it again.
     */
    private int page;
    private static final int NUMBER_OF_PAGE=10;
    private static final String TAG="QualityControlNotAmendFragment";
    // The safety lists are this list with their own endpoint, refresh action and detail screen.
    protected int listUrl = R.string.retrievalByCategory;
    protected String updateAction = "com.example.quality.updata";
    protected Class<?> detailScreen = QualityHiddenTroubleDetailActivity.class;
    private RefreshLayout refreshLayout;
    private SafetyControlFragmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_quality_not_amend_layout, container, false);
        }

        // Read on every onCreateView, so changed stored ids take effect once the view is rebuilt.
        SharedPreferences preferences=getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        userId=preferences.getInt("userId",-1);
        projectId=preferences.getInt("projectId",-1);
        listView=view.findViewById(R.id.quality_not_amend_homeListView);
        refreshLayout=(RefreshLayout)view.findViewById(R.id.quality_not_amend_refreshLayout);
        LinearLayout emptyView= view.findViewById(R.id.empty_layout);
        listView.setEmptyView(emptyView);
        // The adapter keeps this list, so a recreated view goes on filling the same one.
        if(dataList==null){
            dataList=new ArrayList<>();
        }
        // Must come after listView and refreshLayout are found, since it attaches listeners to
        // both.
        initEvent();
        manager= LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter=new IntentFilter();
        filter.addAction(updateAction);
        // Registered once; onDestroy removes it.
        if(receiver==null){
            receiver=new QualityUpDataReceiver();
            manager.registerReceiver(receiver,filter);
        }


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
        // Built here rather than in onCreateView, so it uses whatever listUrl holds when the
        // fragment starts.
        url=getResources().getString(R.string.requestURL)+getResources().getString(listUrl);
        // Paging restarts at index 0 on every start, so the request fetches the first page.
        page=0;
        requestAllData(page);
    }



    private void initEvent(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Paging is reset here, but the request goes out from the receiver once the
                // broadcast arrives, and that request's callback stops the refresh spinner.
                page=0;
                sendUpdateBroadcast();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raises page before the call, so from page 2 this asks for pageIndex 3; if that
                // fails, the callback sets page back to 2.
                requestAllData(++page);
            }
        });
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(getActivity(), detailScreen);
                        intent.putExtra("id",dataList.get(position).getId());
                        startActivity(intent);
                    }
                });
    }

   private void sendUpdateBroadcast(){
        // Sent through LocalBroadcastManager, so it reaches receivers in this app process, among
        // them the one this fragment registered.
        Intent updateIntent=new Intent(updateAction);
        LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.sendBroadcast(updateIntent);
    }

    /**
     * The parameter shadows the page field, and the receiver always passes 0. Page 0 replaces the
     * list and any other page appends to it. pageSize is NUMBER_OF_PAGE.
     */
    private void requestAllData(final int page){
        Log.e(TAG,"PAGE:"+page);
        OkHttpUtils.post().url(url)
                .addParams("projectId",""+projectId)
                .addParams("type","1")
                .addParams("pageIndex",""+page)
                .addParams("pageSize",""+NUMBER_OF_PAGE)
                .addParams("userId",""+userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both spinners are stopped, because this callback serves the first load,
                        // a refresh and a load-more alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        // A failed load-more gives its page back, so the next pull-up asks for it again.
                        if(page>0){
                            QualityControlNotAmendFragment.this.page--;
                        }


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG,response);
                        QualityControlModel model=new Gson().fromJson(response,QualityControlModel.class);

                        // Only status 1 changes the rows; any other status leaves the shown list
                        // as it was.
                        if(model.getStatus()==1){

                            if(page==0){
                                dataList.clear();

                            }
                            dataList.addAll(model.getList());
                            // The first successful response creates the adapter on dataList; later
                            // responses only notify it.
                            if(adapter==null){
                                adapter=new SafetyControlFragmentAdapter(getActivity(),dataList);
                                listView.setAdapter(adapter);
                            }else {
                                adapter.notifyDataSetChanged();
                            }



                        }else {
                            Log.e(TAG,"Status:"+model.getStatus());
                            // A later page rejected by status is given back, the same as on a
                            // network error.
                            if(page>0){
                                QualityControlNotAmendFragment.this.page--;
                            }
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }




                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unregistering when onCreateView never ran and so no receiver was registered.
        if(manager!=null&&receiver!=null){
            manager.unregisterReceiver(receiver);
        }
    }

    /**
     * Stays registered from the first onCreateView until onDestroy, so an updateAction broadcast
     * reloads the list even while this fragment's view is not on screen.
     */
    class QualityUpDataReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Always page 0, so a broadcast from any listening fragment replaces this list instead
            // of appending to it, and load-more goes on from there.
            page=0;
            requestAllData(0);
        }
    }
}
