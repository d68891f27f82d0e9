/*
 * Shows a project's progress tasks for one building and one month as a paged, pull-to-refresh
 * list. onCreate reads the user and project ids from the "userInfo" preferences, then starts two
 * requests: one for the building list and one for the project's begin date, from which the month
 * list is built. Each successful response increments the shared finish counter, and whichever
 * arrives second issues the first schedule request, so the list loads only once a building and a
 * month are chosen. After that, refresh, load-more and the two drop-down pickers all call
 * requestProjectSchedule with the current buildingId, page and requestMonth.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.projectProgress.ProgressDatePopWindowListAdapter;
import com.example.retygu.smartSite.adapter.projectProgress.ProgressPopWindowListAdapter;
import com.example.retygu.smartSite.adapter.projectProgress.ProjectProgressAdapter;
import com.example.retygu.smartSite.model.projectProgress.BeginDate;
import com.example.retygu.smartSite.model.projectProgress.BeginDateModel;
import com.example.retygu.smartSite.model.projectProgress.Floor;
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleModel;
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleParentModel;
import com.example.retygu.smartSite.view.projectProgress.CustomPopWindow;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

/**
 * @ClassName: ProjectProgressActivity.
 * @Description: 项目进展界面.
 *
 */
public class ProjectProgressActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.progress_building_type)
    TextView buildingType;

    @BindView(R.id.progress_time)
    TextView time;

    @BindView(R.id.progress_increase)
    TextView increase;

    @BindView(R.id.progress_homeListView)
    ListView contentListView;

    @BindView(R.id.progress_refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ProjectScheduleParentModel projectScheduleParentModel;// 整体进展楼号
    private ProjectScheduleModel projectScheduleModel;// 整体进展列表

    /**
     * Backs the building picker; the checked flag marks the one building whose id is in
     * buildingId.
     */
    private ArrayList<Floor> floors;
    /**
     * Months from the project's begin month up to the current month, oldest first; the last entry
     * starts out checked.
     */
    private ArrayList<BeginDate> months;
    /**
     * Rows shown in the list, built up across pages; the adapter is given this same list, and item
     * clicks index into it by position.
     */
    private ArrayList<ProjectScheduleModel.DataBean> dataList;

    private ProjectProgressAdapter adapter;
    private CustomPopWindow popWindow;

    private int userId;
    private int projectId;
    /**
     * Stays 0 until the building list returns with at least one entry.
     */
    private int buildingId;

    private String beginDateStr;
    /**
     * A "yyyy-MM" string sent as searchMonth; it starts as the current month.
     */
    private String requestMonth;

    /**
     * Zero-based page index: page 0 replaces the list contents, and higher pages append to them.
     */
    private int page;
    private static final int NUMBER_OF_PAGE = 10;

    /**
     * Only requestTime and requestFloor increment it, and the value 2 starts the first schedule
     * load.
     */
    private int finish;// 记录查询的任务完成

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.project_progress_layout);
        ButterKnife.bind(this);

        title.setText("项目进展");
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = userInfo.getInt("userId", -1);
        projectId = userInfo.getInt("projectId", -1);
        int userType = userInfo.getInt("userType", -1);
        int roleType = userInfo.getInt("roleType", -1);
        int depth = userInfo.getInt("depth", -1);
        // 按用户层级和角色决定是否显示新建按钮
        if((depth == 2 && userType != 2) || (roleType == 2)) {
            increase.setVisibility(View.VISIBLE);
        } else {
            increase.setVisibility(View.GONE);
        }

        floors = new ArrayList<>();
        months = new ArrayList<>();
        page = 0;
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM");
        //现在的时间
        String nowTime = simpleDateFormat2.format(new Date(System.currentTimeMillis()));
        // Gives requestMonth a value before the begin-date response arrives; requestTime later
        // sets it to the current month again.
        requestMonth = nowTime;
        dataList = new ArrayList<>();

        LinearLayout emptyLayout = findViewById(R.id.empty_layout);
        // The list shows the empty layout whenever the adapter has no rows, including before any
        // adapter is set.
        contentListView.setEmptyView(emptyLayout);

        // Both requests are asynchronous and may finish in either order; the finish counter makes
        // the first schedule load wait for both.
        requestFloor();
        requestTime();
        initEvent();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * 获取起始时间.
     */
    private void requestTime() {
        // The onlyTime flag asks the overview endpoint for the begin date, which is all this
        // method reads from the reply.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectOverview))
                .addParams("projectId", projectId + "")
                .addParams("onlyTime", "1")
                .addParams("userId", userId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        BeginDateModel beginDateModel = new Gson().fromJson(response, BeginDateModel.class);
                        if (beginDateModel.getStatus() == 1) {
                            beginDateStr = beginDateModel.getData().getBeginDate();

                            try {
                                SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM");
                                // Only the first seven characters ("yyyy-MM") of the begin date
                                // are parsed, so both dates fall on the first day of their month
                                // and before() compares whole months.
                                Date beginDate = new SimpleDateFormat("yyyy-MM").parse(beginDateStr.substring(0, 7));
                                //现在的时间
                                String nowTime = simpleDateFormat2.format(new Date(System.currentTimeMillis()));
                                Date endDate = new SimpleDateFormat("yyyy-MM").parse(nowTime);
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(beginDate);
                                // Adds every month before the current one. If the begin month is
                                // three months back, this adds three entries and the line below
                                // adds the current month as the fourth. If the begin month is the
                                // current month or later, the loop adds nothing and only the
                                // current month is listed.
                                while (calendar.getTime().before(endDate)) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                                    String str = sdf.format(calendar.getTime());
                                    months.add(new BeginDate(str, false));
                                    calendar.add(Calendar.MONTH, 1);
                                }
                                months.add(new BeginDate(simpleDateFormat.format(endDate),false));
                                // The current month becomes the selection. The label takes
                                // characters 0 to 4 as the year and 5 to 7 as the month, giving
                                // "yyyy年MM月".
                                months.get(months.size()-1).setChecked(true);
                                requestMonth = months.get(months.size()-1).getDate();
                                time.setText(months.get(months.size()-1).getDate().substring(0,4)+"年"+months.get(months.size()-1).getDate().substring(5,7)+"月");
                                ++finish;
                                if(finish == 2){
                                    // Runs only when the building list has already arrived, so the
                                    // first load uses the chosen building.
                                    requestProjectSchedule(buildingId, page, requestMonth);
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                                Log.e(TAG, String.valueOf(e.getMessage()));
                            }

                        } else {
                            // Any status other than 1 leaves the month list empty and the counter
                            // unchanged.
                            Log.e(TAG, "Status:" + beginDateModel.getStatus());
                        }
                    }
                });
    }

    /**
     * 请求楼号列表.
     */
    private void requestFloor() {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectScheduleParent))
                .addParams("projectId", projectId + "")
                .addParams("userId", userId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        projectScheduleParentModel = new Gson().fromJson(response, ProjectScheduleParentModel.class);
                        if (projectScheduleParentModel.getStatus() == 1) {
                            // Copies each building's id and name into floors, all unchecked at
                            // first.
                            for(int count=0; count<projectScheduleParentModel.getData().size(); count++) {
                                floors.add(new Floor(projectScheduleParentModel.getData().get(count).getId(),
                                        projectScheduleParentModel.getData().get(count).getName(), false));
                            }
                            // A project with no buildings yet keeps buildingId 0 and an empty
                            // building label.
                            if (!floors.isEmpty()) {
                                floors.get(0).setChecked(true);
                                buildingType.setText(floors.get(0).getName());
                                buildingId = floors.get(0).getId();
                            }
                            // Counts even when the project has no buildings, so the schedule still
                            // loads with buildingId 0.
                            ++finish;
                            if(finish == 2){
                                requestProjectSchedule(buildingId, page, requestMonth);
                            }
                        } else {
                            Log.e(TAG, "Status:" + projectScheduleParentModel.getStatus());
                        }
                    }
                });
    }

    /**
     * 查询某个分部施工相关信息.
     */
    private void requestProjectSchedule(int buildingId, final int page, String month) {
        // The page parameter is final so the callbacks can read it. It shadows the field, which
        // the callbacks change through ProjectProgressActivity.this.page.
        Log.e(TAG, ":page:" + page);
        Log.e(TAG, ":buildingId:" + buildingId);
        Log.e(TAG, ":month:" + month);
        Log.e(TAG, ":projectId:" + projectId);
        Log.e(TAG, ":userId:" + userId);
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectSchedule))
                .addParams("projectId", projectId + "")
                .addParams("buildingId", buildingId + "")
                .addParams("searchMonth", month)
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", String.valueOf(NUMBER_OF_PAGE))
                .addParams("userId", userId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        // A failed load-more gives its page back, so the next pull-up asks for it again.
                        if(page > 0) {
                            ProjectProgressActivity.this.page--;
                        }
                        // Both indicators are stopped because the same method serves refresh and
                        // load-more, and only one of them is active.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        projectScheduleModel = new Gson().fromJson(response, ProjectScheduleModel.class);
                        if (projectScheduleModel.getStatus() == 1) {
                            // A refresh after three loaded pages clears all 30 rows and then adds
                            // the first 10 again.
                            if(page == 0) {
                                dataList.clear();
                            }
                            dataList.addAll(projectScheduleModel.getData());
                            // The adapter is created on the first response and then reused, since
                            // it keeps dataList itself and only needs notifyDataSetChanged.
                            if(adapter == null) {
                                adapter = new ProjectProgressAdapter(ProjectProgressActivity.this, dataList);
                                contentListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed status still binds the adapter so the list or empty view
                            // reflects dataList, and a load-more page is given back as in onError.
                            if(adapter == null) {
                                adapter = new ProjectProgressAdapter(ProjectProgressActivity.this, dataList);
                                contentListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            Log.e(TAG, "Status:" + projectScheduleModel.getStatus());
                            if(page > 0) {
                                ProjectProgressActivity.this.page--;
                            }
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always goes back to the first page of the current building and month.
                page = 0;
                requestProjectSchedule(buildingId, page, requestMonth);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Pre-increment moves the field before the request: from page 0 it asks for page
                // 1, and the callbacks bring it back to 0 on failure.
                requestProjectSchedule(buildingId, ++page, requestMonth);
            }
        });

        contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ProjectProgressActivity.this, ProjectProgressDetailActivity.class);
                // Position i matches dataList directly, because the adapter was built on that
                // list.
                intent.putExtra("taskId", dataList.get(i).getTaskId());
                startActivity(intent);
            }
        });

        buildingType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new content view and popup are made on every tap, so the list always reflects
                // the current floors and their checked flags.
                View contentView = LayoutInflater.from(ProjectProgressActivity.this).inflate(R.layout.progress_list_popwindow_layout, null);
                handleListView(contentView);
                // The popup is kept in popWindow so the item click handler set up just above can
                // dismiss it. It is assigned before the user can tap any item.
                popWindow = new CustomPopWindow.PopupWindowBuilder(ProjectProgressActivity.this)
                        .setView(contentView)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                        .setFocusable(true)//是否获取焦点
                        .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                        .create()//创建PopupWindow
                        .showAsDropDown(buildingType, 0, 0);
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same popup layout as the building picker, filled with months instead of
                // buildings.
                View contentView = LayoutInflater.from(ProjectProgressActivity.this).inflate(R.layout.progress_list_popwindow_layout, null);
                handleTimeListView(contentView);
                // Anchored under the building label, the same as the building picker.
                popWindow = new CustomPopWindow.PopupWindowBuilder(ProjectProgressActivity.this)
                        .setView(contentView)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                        .setFocusable(true)//是否获取焦点
                        .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                        .create()//创建PopupWindow
                        .showAsDropDown(buildingType, 0, 0);
            }
        });

        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the screen for adding progress; the button shows only when the visibility
                // rule in onCreate allows it.
                Intent increaseIntent = new Intent(ProjectProgressActivity.this, ProjectIncreaseProgressActivity.class);
                startActivity(increaseIntent);
            }
        });
    }

    /**
     * Wires the month list in a new popup to the shared months list and the selection state.
     */
    private void handleTimeListView(View contentView) {
        ListView popWindowList = contentView.findViewById(R.id.popwindow_listview);
        ProgressDatePopWindowListAdapter dateAdapter= new ProgressDatePopWindowListAdapter(this, months);
        popWindowList.setAdapter(dateAdapter);

        popWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every check before marking the tapped month, so only one month is ever
                // checked.
                for(int count=0; count<months.size(); count++) {
                    months.get(count).setChecked(false);
                }
                months.get(i).setChecked(true);
                requestMonth = months.get(i).getDate();
                // Same "yyyy年MM月" label format as in requestTime.
                time.setText(months.get(i).getDate().substring(0,4)+"年"+months.get(i).getDate().substring(5,7)+"月");
                dateAdapter.notifyDataSetChanged();
                //请求
                page = 0;
                requestProjectSchedule(buildingId, page, requestMonth);
                popWindow.dismiss();
            }
        });
    }

    /**
     * Wires the building list in a new popup. The local adapter here is separate from the
     * activity's list adapter field.
     */
    private void handleListView(View contentView) {
        ListView popWindowList = contentView.findViewById(R.id.popwindow_listview);
        final ProgressPopWindowListAdapter adapter = new ProgressPopWindowListAdapter(this, floors);
        popWindowList.setAdapter(adapter);

        popWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every check before marking the tapped building, so only one building is
                // ever checked.
                for(int count=0; count<floors.size(); count++) {
                    floors.get(count).setChecked(false);
                }
                floors.get(i).setChecked(true);
                buildingType.setText(floors.get(i).getName());
                buildingId = floors.get(i).getId();
                adapter.notifyDataSetChanged();
                //请求
                page = 0;
                requestProjectSchedule(buildingId, page, requestMonth);
                popWindow.dismiss();
            }
        });
    }

}
