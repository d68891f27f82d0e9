/*
 * Runs the home screen: reads the stored user and project ids, fills a header with the current
 * project's summary, then builds a three-column grid of menu tiles below it, each tile opening a
 * feature screen. Data loads in a fixed chain: requestProjectInfo, then requestProjectRiskNum,
 * then requestUserMenu, each started from the previous one's success callback. Pull-to-refresh and
 * picking a project in the popup restart the chain at the project info step, and a local
 * risk-warning broadcast restarts it at the risk count step. The shared state is the userId,
 * projectId, risknum and itemList fields, the "userInfo" SharedPreferences, and one progress
 * dialog that spans the whole chain.
 */
package com.example.retygu.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.adapter.MainProjectListAdapter;
import com.example.retygu.common.model.LoginBean;
import com.example.retygu.common.model.ProjectHomeInfoModel;
import com.example.retygu.common.model.ProjectRiskNumModel;
import com.example.retygu.common.model.UserMenuModel;
import com.example.retygu.common.utils.SmartSiteDensityUtil;
import com.example.retygu.smartSite.activity.RFIDDevice.RFIDDeviceActivity;
import com.example.retygu.smartSite.activity.RFIDExamine.RFIDListActivity;
import com.example.retygu.smartSite.activity.constructionControl.ConstructionActivity;
import com.example.retygu.smartSite.activity.materialControl.MaterialControlActivity;
import com.example.retygu.smartSite.activity.projectDetail.ProjectDetailActivity;
import com.example.retygu.smartSite.activity.projectProgress.ProjectProgressActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityControlActivity;
import com.example.retygu.smartSite.activity.qualityControl.QualityHiddenTroubleActivity;
import com.example.retygu.smartSite.activity.riskWarning.RiskWarningActivity;
import com.example.retygu.smartSite.activity.safetyControl.SafetyControlActivity;
import com.example.retygu.smartSite.activity.safetyControl.SafetyHiddenTroubleActivity;
import com.example.retygu.smartSite.activity.securityExamine.SecurityExamineActivity;
import com.example.retygu.smartSite.activity.towerControl.TowerControlActivity;
import com.example.retygu.smartSite.activity.workRemind.WorkRemindActivity;
import com.example.retygu.smartSite.view.home.RoundProgressBar;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The risk-warning receiver is registered at the end of onCreate and unregistered in onDestroy, so
 * broadcasts only reach this screen while it exists.
 */
public class MainActivity extends Activity {
    @BindView(R.id.home_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.home_layout_headImage)
    ImageView headImage;
    @BindView(R.id.home_layout_name)
    TextView name;
    @BindView(R.id.home_layout_setting)
    ImageView setting;
    @BindView(R.id.home_header_refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Replaced by a new instance on every successful menu response; it reads labels straight from
     * itemList rather than from its own copy.
     */
    private  CommonAdapter adapter;
    /**
     * Also recreated on each menu response, so the header view is attached to a fresh wrapper
     * every time.
     */
    private  HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Read from preferences with a default of -1; if nothing was stored, every request sends the
     * string "-1" as userId.
     */
    private  int userId;
    private  String userName;
    private  int userType;
    private  int depth;/*判断是否为专家用户:2是专家*/
    private  int projectId;/*工程编号*/
    private  int risknum;/*风险预警数目*/

    private  TextView  group;
    private  TextView  projectName;
    private  TextView  unSecurityNum;
    private  TextView  unQualityNum;
    private  TextView  unInspectRfidNum;
    private  TextView  userCount;
    private  TextView  warterQuality;
    private  TextView  powerQuality;
    private  RelativeLayout  projectHead;
    private  ImageView  headerdown;
    
    /**
     * Inflated once in onCreate with no parent, so the same view can be added as the header of
     * each new wrapper.
     */
    private View headView;
    private  RoundProgressBar home_round_progress;
    /**
     * Comes from the launching intent; the project popup uses the clicked row index to pick an
     * entry from this list, so the popup's rows must stay in the same order.
     */
    private  List<LoginBean.UserInfoBean.ProjectInfoListBean> projectInfoList;
    private LocalBroadcastManager manager;
    private RiskWarningReceiver receiver;
    /**
     * Menu labels from the server, one per grid tile; label text drives both the tile icon and the
     * screen a click opens.
     */
    private  ArrayList<String> itemList=new ArrayList<>();
    private  ArrayList<String> itemList2=new ArrayList<>();
    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    protected final String TAG=getClass().getSimpleName();
    /**
     * Null whenever no loading dialog is showing; showDialog and closeDialog rely on that to keep
     * at most one open.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_person_mangement_layout);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
         // getSerializableExtra returns null when the extra is absent, so this field can be null
         // if the caller did not pass the list.
         projectInfoList = (List<LoginBean.UserInfoBean.ProjectInfoListBean>) getIntent().getSerializableExtra("projectInfoList");
        // No parent is given, so the layout's root params are not applied until the wrapper
        // attaches it as a header.
        headView = LayoutInflater.from(this).inflate(R.layout.person_management_header, null);
        home_round_progress = headView.findViewById(R.id.header_round_progress);
        projectName= headView.findViewById(R.id.header_projectName);
        unSecurityNum= headView.findViewById(R.id.header_not_modified);
        unQualityNum= headView.findViewById(R.id.header_no_output);
        unInspectRfidNum= headView.findViewById(R.id.header_no_output_hidden_trouble);
        userCount= headView.findViewById(R.id.header_userCount);
        warterQuality= headView.findViewById(R.id.header_water_yield);
        group= headView.findViewById(R.id.header_group);
        powerQuality= headView.findViewById(R.id.header_electricity);
        projectHead= headView.findViewById(R.id.header_project_layout);
        // Looked up in the activity's own content view, unlike the other header fields, which come
        // from headView.
        headerdown= findViewById(R.id.header_down);
        itemList =new ArrayList<>();
        //存取userid；
        SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Each value falls back to -1 (or an empty name) when the key was never written, for
        // example before a first login stored them.
        userId= userInfo.getInt("userId",-1);
        projectId= userInfo.getInt("projectId",-1);
        userName= userInfo.getString("userName","");
        userType= userInfo.getInt("userType",-1);
        depth= userInfo.getInt("depth",-1);

        // The refresh listener is set before the first request so a pull during the initial load
        // already restarts the chain.
        initEvent();

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen receives the stored user name as the "name" extra.
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                intent.putExtra("name",userName);
                startActivity(intent);
            }
        });
        //非专家用户有权限切换工程
        if (depth!=2){
            // The title, the project area and the arrow all open the same project picker, anchored
            // under projectHead.
            headerdown.setVisibility(View.VISIBLE);
            projectHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PopupWindows(MainActivity.this, projectHead);
                }
            });
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PopupWindows(MainActivity.this, projectHead);
                }
            });
            headerdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PopupWindows(MainActivity.this, projectHead);
                }
            });
        }else{
            headerdown.setVisibility(View.GONE);
        }
        // Starts the load chain; the menu grid appears only after the project info and risk count
        // calls have both answered.
        requestProjectInfo();
        //监听风险预警广播，更新风险预警数目
        //获取实例
        manager = LocalBroadcastManager.getInstance(this);
        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts sent through LocalBroadcastManager with exactly this action string reach
        // RiskWarningReceiver.
        intentFilter.addAction("com.example.retygu.warning");
        receiver = new RiskWarningReceiver();
        manager.registerReceiver(receiver, intentFilter);

    }

    /**
     * Empties the menu before asking the server for it again; the grid's adapter still points at
     * the same list object, so it shows no tiles until the response rebuilds it.
     */
    private void initDataList(){
        itemList.clear();
        requestUserMenu();
}
    /**
     * Fetches the labels of the pages the user may open and replaces the grid adapter with one
     * built from them.
     */
    private void requestUserMenu() {
        // The risk count step closed the previous dialog just before this call, so a new one opens
        // for the menu request.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getUserRole))
                .addParams("userId", userId+"")
                .build()
                .execute(new StringCallback() {
                    // On failure the existing grid is kept; only the dialog and the refresh
                    // spinner are cleared.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        // Status 1 means success; any other status only logs and leaves itemList
                        // as initDataList emptied it.
                        UserMenuModel userMenuModel=new Gson().fromJson(response,UserMenuModel.class);
                        if (userMenuModel.getStatus()==1){
                            // Rebuilt from scratch so a repeated response cannot append the same
                            // labels twice.
                            itemList.clear();
                            for (int i = 0; i < userMenuModel.getList().size() ; i++) {
                                itemList.add(userMenuModel.getList().get(i).getName());
                            }
                            //存取roletype
                            SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = userInfo.edit();
                            // Only the first menu entry's role type is stored, and it overwrites
                            // any earlier value under "roleType".
                            int roleType = userMenuModel.getList().get(0).getRoleType();
                            edit.putInt("roleType",roleType);
                            // commit writes synchronously, so the value is on disk before the grid
                            // is built.
                            edit.commit();
                            //判断menu是否为空
                              if (itemList.get(0).isEmpty()) {
                                  Toast.makeText(getApplicationContext(),"该用户未分配页面权限！",Toast.LENGTH_SHORT).show();
                                  itemList.clear();
                              }
                            // Built over the itemList field itself, so later clears of that list
                            // change what this adapter shows.
                            adapter =new CommonAdapter<String>(MainActivity.this,R.layout.person_management_home_item_layout,itemList) {
                                @Override
                                protected void convert(ViewHolder holder, String s, int position) {
                                    // The position received here counts the one header view the
                                    // wrapper puts first, so position 1 is the first tile and maps
                                    // to itemList index 0; the s argument is not used.
                                    holder.setText(R.id.person_management_name,itemList.get(position-1));
                                    switch (itemList.get(position-1)){
                                        case "工程概述":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.project_detail);
                                            break;
                                        case "项目进度":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.project_progress);
                                            break;
                                        case "风险预警":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.risk_warning);
                                            // The badge is made visible only for a positive count,
                                            // for example risknum 3 shows "3"; for zero nothing
                                            // here changes the badge.
                                            if (risknum>0){
                                                holder.setVisible(R.id.person_management_number,true);
                                                holder.setText(R.id.person_management_number,risknum+"");
                                            }
                                            break;
                                        case "工作提醒":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.work_remind);
                                            break;
                                        case "质量整改":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.rfid_device);
                                            break;
                                        case "安全整改":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.rfid_device);
                                            break;
                                        case "RFID整改":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.rfid_device);
                                            break;
                                        case "RFID巡检":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.rfid);
                                            break;
                                        case "质量管理":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.quality_control);
                                            break;
                                        case "安全管理":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.safety_management);
                                            break;
                                        case "物料监控":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.material_control);
                                            break;
                                        case "塔吊监控":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.tower_control);
                                            break;
                                        case "绿色施工监控":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.construction_control);
                                            break;
                                        case "RFID设备":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.rfid_device);
                                            break;
                                        case "安保巡检":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.rfid);
                                            break;
                                        case "视频监控":
                                            holder.setImageResource(R.id.person_management_headImage,R.mipmap.video_icon);
                                            break;
                                            default:
                                    }

                                }
                            };
                            // Click positions carry the same one-row header offset as convert.
                            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    String item=itemList.get(position-1);
                                    if (!TextUtils.isEmpty(item)) {
                                        // Labels map to screens by exact text; several labels
                                        // share a screen (the two quality labels, the two safety
                                        // labels, the two RFID list labels), and a label with no
                                        // case, such as the video one, does nothing on click.
                                        switch (item) {
                                            case "工程概述":
                                                Intent projectDetailIntent = new Intent(MainActivity.this, ProjectDetailActivity.class);
                                                startActivity(projectDetailIntent);
                                                break;
                                            case "项目进度":
                                                Intent progressIntent = new Intent(MainActivity.this, ProjectProgressActivity.class);
                                                startActivity(progressIntent);
                                                break;
                                            case "风险预警":
                                                Intent riskWarningIntent = new Intent(MainActivity.this, RiskWarningActivity.class);
                                                startActivity(riskWarningIntent);
                                                break;
                                            case "质量管理":
                                                Intent qualityControlIntent = new Intent(MainActivity.this, QualityControlActivity.class);
                                                startActivity(qualityControlIntent);
                                                break;
                                            case "绿色施工监控":
                                                Intent constructionIntent = new Intent(MainActivity.this, ConstructionActivity.class);
                                                startActivity(constructionIntent);
                                                break;
                                            case "物料监控":
                                                Intent materialControlIntent = new Intent(MainActivity.this, MaterialControlActivity.class);
                                                startActivity(materialControlIntent);
                                                break;
                                            case "质量整改":
                                                Intent qualityAmendIntent = new Intent(MainActivity.this, QualityControlActivity.class);
                                                startActivity(qualityAmendIntent);
                                                break;
                                            case "安全整改":
                                                Intent safetyAmendIntent = new Intent(MainActivity.this, SafetyControlActivity.class);
                                                startActivity(safetyAmendIntent);
                                                break;
                                            case "RFID整改":
                                                Intent rfidAmendIntent = new Intent(MainActivity.this, RFIDListActivity.class);
                                                startActivity(rfidAmendIntent);
                                                break;
                                            case "工作提醒":
                                                Intent workRemindIntent = new Intent(MainActivity.this, WorkRemindActivity.class);
                                                startActivity(workRemindIntent);
                                                break;
                                            case "塔吊监控":
                                                Intent towerControlIntent = new Intent(MainActivity.this, TowerControlActivity.class);
                                                startActivity(towerControlIntent);
                                                break;
                                            case "安全管理":
                                                Intent safetyControlIntent = new Intent(MainActivity.this, SafetyControlActivity.class);
                                                startActivity(safetyControlIntent);
                                                break;
                                            case "RFID设备":
                                                Intent rfidDeviceIntent = new Intent(MainActivity.this, RFIDDeviceActivity.class);
                                                startActivity(rfidDeviceIntent);
                                                break;
                                            case "RFID巡检":
                                                Intent rfidIntent = new Intent(MainActivity.this, RFIDListActivity.class);
                                                startActivity(rfidIntent);
                                                break;
                                            case "安保巡检":
                                                Intent securityIntent = new Intent(MainActivity.this, SecurityExamineActivity.class);
                                                startActivity(securityIntent);
                                                break;
                                            // These two labels can be opened but have no icon case
                                            // in convert, so their tiles keep the layout's default
                                            // image.
                                            case "安全隐患":
                                                startActivity(new Intent(MainActivity.this, SafetyHiddenTroubleActivity.class));
                                                break;
                                            case "质量隐患":
                                                startActivity(new Intent(MainActivity.this, QualityHiddenTroubleActivity.class));
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                    // Returning true consumes the long press, so it triggers
                                    // nothing else.
                                    return true;
                                }
                            });
                            // The header is added before the wrapper is set on the list, so it
                            // appears as the first row above the tiles.
                            headerAndFooterWrapper =new HeaderAndFooterWrapper(adapter);
                            headerAndFooterWrapper.addHeaderView(headView);
                            recyclerView.setAdapter(headerAndFooterWrapper);
                        }else{
                            Log.e(TAG,"Status:"+userMenuModel.getStatus());
                        }
                        // Runs for both success and non-1 status so the pull-to-refresh spinner
                        // always stops once a response arrives.
                        refreshLayout.finishRefresh();
                     }
                });
    }

    /**
     * First step of the chain: loads the selected project's summary into the header using the
     * current projectId field.
     */
    private void requestProjectInfo() {
        // This dialog stays open through the risk count request and is closed in that request's
        // callbacks.
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectInfo))
                .addParams("projectId", projectId+"")
                .addParams("userId", userId+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // No closeDialog here, because the chain continues straight into the risk
                        // count request.
                        Log.e(TAG, response);
                        ProjectHomeInfoModel projectHomeInfoModel=new Gson().fromJson(response,ProjectHomeInfoModel.class);
                        // On a non-1 status the header keeps whatever values it showed before.
                        if (projectHomeInfoModel.getStatus()==1){
                            //工程概述
                            home_round_progress.setTextSize(SmartSiteDensityUtil.dip2px(MainActivity.this, 50));
                            home_round_progress.setTextColor(Color.rgb(74, 208, 196));
                            home_round_progress.setCircleProgressColor(Color.rgb(74, 208, 196));
                            // The completion percentage from the server drives how far the ring is
                            // filled.
                            home_round_progress.setProgress(projectHomeInfoModel.getData().getAccompulishPercent());
                            projectName.setText(projectHomeInfoModel.getData().getName());
                            unSecurityNum.setText(String.valueOf(projectHomeInfoModel.getData().getUnSecurityNum()));
                            unQualityNum.setText(String.valueOf(projectHomeInfoModel.getData().getUnQualityNum()));
                            unInspectRfidNum.setText(String.valueOf(projectHomeInfoModel.getData().getUnInspectRfidNum()));
                            // Each line is the label resource, two spaces, then the value, for
                            // example a shift value of 2 shows as "<group label>  2".
                            userCount.setText(getResources().getString(R.string.user_count) + "  " + projectHomeInfoModel.getData().getKind());
                            // Water is suffixed with tonnes and power with kilowatt-hours, for
                            // example 120 shows as "<water label>  120吨".
                            warterQuality.setText(getResources().getString(R.string.wartekr_quality) + "  " + projectHomeInfoModel.getData().getWarterQuality()+"吨");
                            group.setText(getResources().getString(R.string.group_count) + "  "+ projectHomeInfoModel.getData().getShift());
                            powerQuality.setText(getResources().getString(R.string.power_quality) + "  " + projectHomeInfoModel.getData().getPowerQuality() + "度");
                            name.setText("项目  "+projectHomeInfoModel.getData().getName());
                        }else{
                            Log.e(TAG,"Status:"+projectHomeInfoModel.getStatus());
                        }
                        //查询该项目的风险预警数目
                        requestProjectRiskNum();
                    }
                });
    }

    /**
     * Second step of the chain: it opens no dialog of its own and closes whichever one is showing,
     * so when the broadcast triggers it alone, the close is a no-op.
     */
    private void requestProjectRiskNum() {
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getProjectRiskNum))
                .addParams("projectId", projectId+"")
                .addParams("userId", userId+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, response);
                        ProjectRiskNumModel projectRiskNumModel = new Gson().fromJson(response, ProjectRiskNumModel.class);
                        // Stored before rebuilding the menu so the new adapter's convert reads the
                        // fresh count for the risk tile badge.
                        risknum=projectRiskNumModel.getRiskNum();
                        // Every new risk count rebuilds the whole menu grid, not just the badge.
                        initDataList();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Pull-to-refresh reruns the full chain, starting from the project info request.
     */
    private void initEvent() {
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重新获取工程信息
                requestProjectInfo();
            }
        });
    }

    /**
     * Drop-down project picker shown under the header; choosing a row switches projectId, saves it
     * and reloads the screen.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.rfid_device_poplist_layout, null);
            // Matches the anchor's current width, so the list lines up with the project header.
            setWidth(parent.getWidth());
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so the focusable popup can be dismissed by touching
            // outside it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            //获取窗口对象及参数对象修改对话框背景透明度
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.3f;
            getWindow().setAttributes(lp);
            //获取窗口对象及参数对象修改对话框背景透明度
            getWindow().setAttributes(lp);

            setOutsideTouchable(true);

            setContentView(view);
            // Shown before the list gets its adapter; the rows appear once the adapter is set just
            // below.
            showAsDropDown(parent);


            ListView list_rfid_device = view.findViewById(R.id.list_rfid_device);
            // Rows come from projectInfoList, and the row index is used to look the project back
            // up on click.
            MainProjectListAdapter adapter = new MainProjectListAdapter(mContext,projectInfoList);
            list_rfid_device.setAdapter(adapter);
            list_rfid_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Updates the field first, because requestProjectInfo and
                    // requestProjectRiskNum read projectId when they build their requests.
                    projectId=projectInfoList.get(i).getId();
                    //存取projectId；
                    SharedPreferences userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = userInfo.edit();
                    // Saved so that the next onCreate starts on the chosen project.
                    edit.putInt("projectId",projectId);
                    edit.commit();
                    // Reloads the header, the risk count and the menu for the new project, then
                    // closes the picker.
                    requestProjectInfo();
                    PopupWindows.this.dismiss();
                }
            });
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity on every dismissal, whether it follows a row click or
                    // an outside touch.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });

        }
    }

    private void showNoneDialog() {
        AlertDialog.Builder noProjectDialog = new AlertDialog.Builder(this);
        noProjectDialog.setMessage(R.string.home_info_null_msg);
        noProjectDialog.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        noProjectDialog.show();
    }

    /**
     * Only one progress dialog exists at a time. A call while one is showing is ignored, and so is
     * a call from a request chain that goes on after the activity was destroyed.
     */
    public void showDialog() {
        if (progressDialog == null && !isDestroyed()) {
            progressDialog = ProgressDialog.show(this, "提示", "努力加载中...");
        }
    }

    /**
     * Resets the field to null so the next showDialog can open a new dialog.
     */
    public void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog still showing would leak the destroyed activity's window.
        closeDialog();
        // Both are set in onCreate; the check skips unregistering if onCreate stopped before
        // registering.
        if (manager != null && receiver != null){
            manager.unregisterReceiver(receiver);
        }
    }

    /**
     * Any broadcast with the warning action reruns the chain from the risk count step, which also
     * rebuilds the menu grid.
     */
    class RiskWarningReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the current projectId, so after a project switch the count is fetched for the
            // newly chosen project.
            requestProjectRiskNum();
        }
    }
}
