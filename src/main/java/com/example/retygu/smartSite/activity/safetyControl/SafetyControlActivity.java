/*
 * Shows the safety management screen as four tabs whose labels carry per-status counts fetched
 * from the server. onCreate reads the user's ids and role from the userInfo preferences, decides
 * whether the add button is shown, and starts three requests: the category counts, the project
 * devices and the project users. The tab adapter is built only when the category response arrives,
 * and it pairs the titles list with the four fragments created in onCreate. A local broadcast
 * re-runs the category request so the counts refresh, and the receiver is unregistered in
 * onDestroy.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.qualityControl.QualityHomeViewPagerAdapter;
import com.example.retygu.smartSite.fragment.safetyControl.SafetyControlAmendFragment;
import com.example.retygu.smartSite.fragment.safetyControl.SafetyControlImportantFragment;
import com.example.retygu.smartSite.fragment.safetyControl.SafetyControlNotAmendFragment;
import com.example.retygu.smartSite.fragment.safetyControl.SafetyVerifiedFragment;
import com.example.retygu.smartSite.model.qualityControl.CategoryModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.Call;

//安全管理界面
public class SafetyControlActivity extends BaseActivity {


    /**
     * The four views are assigned by ButterKnife.bind in onCreate, so none of them may be used
     * before that call.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.safety_increase)
    TextView increase;
    @BindView(R.id.safety_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.safety_viewpager)
    ViewPager viewpager;

    /**
     * Read from the userInfo preferences in onCreate, each defaulting to -1 when its key is
     * missing; projectId and userId are sent as strings in the category request.
     */
    private int projectId, userType,roleType,userId;
    /**
     * Stays null until the first successful category response creates it; later responses only
     * refresh it.
     */
    private QualityHomeViewPagerAdapter adapter;
    /**
     * The order of this list fixes the tab order and has to match the four labels built in
     * requestCategory.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Shared with the adapter by reference; requestCategory clears and refills this same list so
     * the adapter sees the new counts.
     */
    private ArrayList<String> titles;
    private SafetyControlNotAmendFragment notAmendFragment;//待处理
    private SafetyControlAmendFragment amendFragment;//已处理
    private SafetyControlImportantFragment importantFragment;//重要事件
    private SafetyVerifiedFragment verifiedFragment;//已通过
    /**
     * Registered with the local broadcast manager in onCreate and unregistered in onDestroy.
     */
    private UpDataReceiver receiver;
    private LocalBroadcastManager manager;
    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_control_layout);
        ButterKnife.bind(this);
        title.setText("安全管理");
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);
        projectId = preferences.getInt("projectId", -1);
        userType = preferences.getInt("userType", -1);
        roleType = preferences.getInt("roleType",-1);
        int depth = preferences.getInt("depth", -1);
        // The add button appears only for roleType 2 at depth 2 when userType is not 2; for
        // example roleType 2, depth 2 and userType 1 show it, while a missing key, read as -1,
        // hides it.
        if (roleType==2&&depth==2&&userType!=2){
            increase.setVisibility(View.VISIBLE);
        }else {
            increase.setVisibility(View.GONE);
        }
        // titles must exist before requestCategory runs, because its callback clears and fills
        // this list.
        titles = new ArrayList<>();
        // The request is asynchronous, and its callback reads the fragments list that the lines
        // below fill.
        requestCategory();
        fragments = new ArrayList<>();
        notAmendFragment = new SafetyControlNotAmendFragment();
        amendFragment = new SafetyControlAmendFragment();
        importantFragment = new SafetyControlImportantFragment();
        verifiedFragment = new SafetyVerifiedFragment();
        fragments.add(notAmendFragment);
        fragments.add(amendFragment);
        fragments.add(importantFragment);
        fragments.add(verifiedFragment);

        // Both responses are stored unparsed in the projectInfo preferences.
        requestDevices();//获取项目设备
        requestProjectUserInfo();//获取项目人员

        initEvent();

        // Any local broadcast with this action makes the receiver call requestCategory again, so
        // the tab counts follow changes announced elsewhere.
        manager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.safety.updata");
        receiver = new UpDataReceiver();
        manager.registerReceiver(receiver, intentFilter);
    }
    /**
     * 获取项目人员
     */
    private void requestProjectUserInfo(){
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL)+getResources().getString(R.string.getProjectUserInfo))
                .addParams("projectId",String.valueOf(projectId))
                .addParams("user_type","0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, "user:"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        Log.e(TAG, "user:"+response );
                        //这里存一份项目人员数据
                        SharedPreferences preferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("users",response);
                        edit.commit();
                    }
                });
    }

    /**
     * 获取当前项目所有设备
     */
    private void requestDevices() {
        showDialog();
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL)+getResources().getString(R.string.getAllDevice))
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
                        //这里存一份设备数据
                        SharedPreferences preferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("devices",response);
                        edit.commit();
                    }
                });
    }

    private void initEvent() {
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafetyControlActivity.this, IncreaseHiddenTroubleActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the per-status counts for this project and user, then rebuilds the four tab labels
     * and attaches or refreshes the pager adapter; a status other than 1 is only logged, and the
     * tabs keep their previous labels.
     */
    private void requestCategory() {
        // The dialog is skipped while the activity is finishing, because this method also runs
        // from the broadcast receiver.
        if (!isFinishing()) {
            showDialog();
        }
        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.securityCategory))
                .addParams("projectId", projectId + "")
                .addParams("userId",userId+"")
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
                        CategoryModel categoryModel = new Gson().fromJson(response, CategoryModel.class);
                        if (categoryModel.getStatus() == 1) {
                            // Clearing first keeps the list at exactly four labels on each
                            // refresh.
                            titles.clear();
                            titles.add("待整改(" + categoryModel.getShow().getNotRectification() + ")");
                            // Only the second label depends on userType: 2 shows "rectified" and
                            // any other value "awaiting re-check". With counts 3, 5, 1 and 7 and
                            // userType 2, the labels are 待整改(3), 已整改(5), 复查不通过(1) and 复查通过(7).
                            if (userType == 2) {
                                titles.add("已整改(" + categoryModel.getShow().getRectification() + ")");
                            } else {
                                titles.add("待复查(" + categoryModel.getShow().getRectification() + ")");
                            }
                            titles.add("复查不通过(" + categoryModel.getShow().getNotVerified() + ")");
                            titles.add("复查通过(" + categoryModel.getShow().getVerified() + ")");
                            // The first success creates the adapter and links the tabs. Later
                            // successes notify the adapter and call setupWithViewPager again so
                            // that the tabs are rebuilt from the updated titles.
                            if (adapter == null) {
                                adapter = new QualityHomeViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
                                viewpager.setAdapter(adapter);
                                tabLayout.setupWithViewPager(viewpager);
                            } else {
                                adapter.notifyDataSetChanged();
                                tabLayout.setupWithViewPager(viewpager);
                            }
                            // Applied after each setup because the tabs are recreated, which drops
                            // the earlier layout params.
                            setTabLine(tabLayout, 10, 10);
                        } else {
                            Log.e(TAG, "Status:" + categoryModel.getStatus());
                        }
                    }
                });
    }

    /**
     * Reaches TabLayout's private mTabStrip container by reflection and gives every tab view zero
     * padding, equal weight and the given start and end margins in pixels; if the field is not
     * found, the stack trace is printed and the tabs keep their default layout.
     */
    public void setTabLine(TabLayout tab, int left, int right){
        try{
            //拿到tabLayout的mTabStrip属性
            Field mTabStripField=tab.getClass().getDeclaredField("mTabStrip");
            mTabStripField.setAccessible(true);
            LinearLayout ll_tab=(LinearLayout)mTabStripField.get(tabLayout);
            for (int i=0;i<ll_tab.getChildCount();i++){
                View child=ll_tab.getChildAt(i);
                child.setPadding(0,0,0,0);
                // Width 0 with weight 1 splits the strip evenly, so four tabs each take a quarter
                // of the width, less their margins.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1);
                layoutParams.setMarginStart(left);
                layoutParams.setMarginEnd(right);
                child.setLayoutParams(layoutParams);
                child.invalidate();

            }
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }
    }
    /**
     * Carries no state of its own; it only triggers a fresh count request on the outer activity.
     */
    class UpDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            requestCategory();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate has registered the
        // receiver.
        if (manager != null && receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }
}
