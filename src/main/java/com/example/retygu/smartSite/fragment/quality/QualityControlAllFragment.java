/*
 * Shows one paged, pull-to-refresh list of quality hazard records of type 0 for the user and
 * project read from the userInfo preferences. Each view creation and each pull-down ask for page
 * 0, whose answer replaces the rows. Each pull-up asks for the next page and appends it, and a
 * failed or rejected page is taken back from the counter. A SafetyControlFragmentAdapter is built
 * over dataList on the first good answer and notified after that, and tapping a row opens
 * detailScreen with that row's id.
 */
package com.example.retygu.smartSite.fragment.quality;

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

public class QualityControlAllFragment extends Fragment {

    private static final String TAG = "QualityControlAllFragment";
    // The safety list is this list with its own endpoint and detail screen.
    protected int listUrl = R.string.retrievalByCategory;
    protected Class<?> detailScreen = QualityHiddenTroubleDetailActivity.class;

    /**
     * Rows per request, sent as pageSize next to the zero-based pageIndex.
     */
    private static final int NUMBER_OF_PAGE = 10;
    private View view;
    private int projectId;//项目Id
    private int userId;
    /**
     * Index of the last page asked for. A load-more raises it before its request, and the
     * callbacks lower it again if that page fails.
     */
    private int page;//分页加载
    private SafetyControlFragmentAdapter adapter;
    private ListView listView;
    private RefreshLayout refreshLayout;
    private ProgressDialog progressDialog;
    private QualityControlModel qualityControlModel;
    private ArrayList<String> data;
    private ArrayList<QualityControlModel.ListBean> dataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when onCreateView runs again. The fields
        // below, but dataList, which the adapter holds, are reset every time.
        if(view==null){
            view=inflater.inflate(R.layout.fragment_quality_all_layout, container,false);
        }
        // Each view creation starts again at page 0 and sends a new first-page request, whose
        // answer replaces the rows.
        page=0;
        data=new ArrayList<>();
        // The adapter keeps this list, so a recreated view goes on filling the same one.
        if(dataList==null){
            dataList=new ArrayList<>();
        }
        listView=view.findViewById(R.id.quality_all_homeListView);
        refreshLayout=(RefreshLayout)view.findViewById(R.id.quality_all_refreshLayout);
        LinearLayout emptyLayout=view.findViewById(R.id.empty_layout);
        listView.setEmptyView(emptyLayout);
        // A missing key yields -1, and that value is still sent as projectId or userId.
        SharedPreferences pref=getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId=pref.getInt("userId",-1);
        projectId=pref.getInt("projectId",-1);
        requestAllData(page);
        // Listeners are set again on each view creation, replacing the ones set on the same cached
        // views before.
        initEvent();
        //缓存的view需要判断是否已经被加载过,如果有缓存的view则直接使用,不需要再次加载
        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view that is still attached to its old container has to be detached first,
        // because a view can have only one parent and adding it to the new container would fail.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initEvent(){
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 0 makes the first page's answer replace the list.
                page=0;
                requestAllData(page);
            }
        });
        //加在更多数据
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request so the field names the page being fetched; onError and
                // a status other than 1 lower it again.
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

    //请求所有质量隐患数据
    private void requestAllData(final int page){
        showDialog();
        // The address is the requestURL string followed by the path resource held in listUrl.
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL)+ getResources().getString(listUrl))
                .addParams("projectId",""+projectId)
                .addParams("type","0")//0代表全部，2代表待整改，3代表重点
                .addParams("pageIndex",""+page)
                .addParams("pageSize",""+NUMBER_OF_PAGE)
                .addParams("userId",""+userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        // A failed load-more gives its page back, so the next pull-up asks for it again.
                        if(page>0){
                            QualityControlAllFragment.this.page--;
                        }
                        // Both finish calls run whichever gesture started the request, so neither
                        // spinner is left running after a failure.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        //Gson解析数据
                        Log.e(TAG,response);
                        qualityControlModel=new Gson().fromJson(response,QualityControlModel.class);
                        // A status of 1 counts as success; any other status leaves the shown rows
                        // untouched.
                        if(qualityControlModel.getStatus()==1){
                            // This checks the parameter, so a first-page answer clears the list
                            // even if a later pull-up has raised the field in the meantime.
                            if(page==0){
                                dataList.clear();
                            }
                            dataList.addAll(qualityControlModel.getList());//添加数据
                            // The adapter is created only on the first good answer. After that,
                            // the same list, changed in place, is announced with
                            // notifyDataSetChanged.
                            if(adapter==null){
                                adapter=new SafetyControlFragmentAdapter(getActivity(),dataList);
                                listView.setAdapter(adapter);
                            }else{
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            Log.e(TAG,"Status:"+qualityControlModel.getStatus());
                            if(page>0){
                                QualityControlAllFragment.this.page--;
                            }
                        }
                        //返回数据后需要关闭两个上下拉刷新的设计
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    public void showDialog() {
        if(progressDialog==null){
            // ProgressDialog.show is static, so calling it through the still-null field creates
            // and shows a new dialog. The null check keeps overlapping requests down to a single
            // dialog.
            progressDialog=progressDialog.show(getActivity(),"提示","努力加载中...");
        }
    }

    public void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showDialog create a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
