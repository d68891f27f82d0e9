/*
 * Shows the quality-control home screen: a tab strip over four fragment pages whose tab labels
 * carry counts fetched from the server. onCreate reads user and project values from stored
 * preferences, decides whether the add button is shown, starts the count request and builds the
 * fragment list. Each successful response rewrites the shared titles list and either creates the
 * pager adapter or refreshes it. A local broadcast receiver repeats the request whenever another
 * screen signals an update, and it is unregistered in onDestroy.
 */
package com.example.retygu.smartSite.activity.qualityControl;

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
import com.example.retygu.smartSite.fragment.quality.QualityControlAmendFragment;
import com.example.retygu.smartSite.fragment.quality.QualityControlImportantFragment;
import com.example.retygu.smartSite.fragment.quality.QualityControlNotAmendFragment;
import com.example.retygu.smartSite.fragment.quality.QualityVerifiedFragment;
import com.example.retygu.smartSite.model.qualityControl.CategoryModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.Call;

public class QualityControlActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.quality_increase)
    TextView increase;

    @BindView(R.id.quality_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.quality_viewpager)
    ViewPager viewpager;

    /**
     * Stays null until the first successful count response, which is how requestCategory tells a
     * first load from a refresh.
     */
    private QualityHomeViewPagerAdapter adapter;

    private QualityControlNotAmendFragment notAmendFragment;
    private QualityControlAmendFragment amendFragment;
    private QualityControlImportantFragment importantFragment;
    private QualityVerifiedFragment verifiedFragment;

    /**
     * Tab labels, cleared and refilled in place on each successful response; the same list object
     * is the one handed to the adapter.
     */
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    /**
     * Read from preferences in onCreate; a missing key leaves -1, which is still sent to the
     * server as the string "-1".
     */
    private int userId, projectId, userType;

    private LocalBroadcastManager manager;
    private QualityUpDataReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_control_layout);

        // Binding must follow setContentView so the ids exist, and must come before title and
        // increase are used.
        ButterKnife.bind(this);
        title.setText("质量管理");

        //获取参数
        SharedPreferences mSharePreferences = this.getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = mSharePreferences.getInt("userId", -1);
        projectId = mSharePreferences.getInt("projectId", -1);
        userType = mSharePreferences.getInt("userType", -1);
        int roleType = mSharePreferences.getInt("roleType", -1);
        int depth = mSharePreferences.getInt("depth", -1);

        // The add button shows only for this exact combination; for example depth 2, userType 1,
        // roleType 2 shows it, while the same values with userType 2 hide it.
        if (depth == 2 && userType != 2 && roleType == 2) {
            increase.setVisibility(View.VISIBLE);
        } else {
            increase.setVisibility(View.GONE);
        }

        titles = new ArrayList<>();
        // The request is started before the fragments below are created; its result only touches
        // fragments inside the response callback.
        requestCategory();

        fragments = new ArrayList<>();
        notAmendFragment = new QualityControlNotAmendFragment();
        amendFragment = new QualityControlAmendFragment();
        importantFragment = new QualityControlImportantFragment();
        verifiedFragment = new QualityVerifiedFragment();
        // Page order here sets which fragment sits under each tab label, so it must match the
        // order in which the response handler adds titles.
        fragments.add(notAmendFragment);
        fragments.add(amendFragment);
        fragments.add(importantFragment);
        fragments.add(verifiedFragment);

        initEvent();

        manager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // This action string is the only one the receiver listens for; a sender must use the same
        // string through LocalBroadcastManager.
        intentFilter.addAction("com.example.quality.updata");
        receiver = new QualityUpDataReceiver();
        manager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    private void initEvent() {
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QualityControlActivity.this, IncreaseQualityHiddenTroubleActivity.class);
                startActivity(intent);
            }
        });
    }

    private void requestCategory() {
        // Skips the progress dialog when the activity is already finishing, as can happen when a
        // broadcast triggers a refresh late.
        if (!isFinishing()) {
            showDialog();
        }
        // Posts projectId and userId to the base URL joined with the category path, both taken
        // from string resources.
        OkHttpUtils.post().url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.qualityCategory))
                .addParams("projectId", projectId + "")
                .addParams("userId", userId + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeDialog();
                // On failure the dialog is closed and the tabs keep whatever labels they had, or
                // stay empty before the first success.
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                closeDialog();
                Log.e(TAG, response);

                Gson gson = new Gson();
                CategoryModel model = gson.fromJson(response, CategoryModel.class);
                // Only status 1 updates the tabs; any other status is logged and leaves the labels
                // unchanged.
                if (model.getStatus() == 1) {
                    titles.clear();
                    // Each label is fixed text followed by its count in parentheses, so a count of
                    // 3 gives the label then "(3)".
                    titles.add("待整改(" + model.getShow().getNotRectification() + ")");
                    // Only the second label depends on user type: userType 2 gets one wording,
                    // every other value, including -1, gets the other.
                    if (userType == 2) {
                        titles.add("已整改(" + model.getShow().getRectification() + ")");
                    } else {
                        titles.add("待复查(" + model.getShow().getRectification() + ")");
                    }
                    titles.add("复查不通过(" + model.getShow().getNotVerified() + ")");
                    titles.add("复查通过(" + model.getShow().getVerified() + ")");

                    // The first success creates the adapter and attaches the tabs; later ones
                    // notify the existing adapter and attach again so the tabs pick up the new
                    // labels.
                    if (adapter == null) {
                        adapter = new QualityHomeViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
                        viewpager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewpager);
                    } else {
                        adapter.notifyDataSetChanged();
                        tabLayout.setupWithViewPager(viewpager);
                    }
                    // Margins are reapplied after each setup, because attaching the pager again
                    // can rebuild the tab views.
                    setTabLine(tabLayout, 10, 10);
                } else {
                    Log.e(TAG, "Status:" + model.getStatus());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");

        // Unregisters the receiver so broadcasts no longer trigger requests for this destroyed
        // screen.
        if (manager != null) {
            if (receiver != null) {
                manager.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * Every matching broadcast simply reruns requestCategory, which refreshes the tab counts.
     */
    class QualityUpDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            requestCategory();
        }
    }

    /**
     * Gives every tab view an equal share of the strip width with the given start and end margins,
     * replacing its padding.
     */
    public void setTabLine(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the TabLayout's private field named mTabStrip by reflection; if that field
            // does not exist, the exception is printed and no tab is changed.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");

            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            ll_tab = (LinearLayout) tabStrip.get(this.tabLayout);

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 splits the strip evenly, so four tabs each get a quarter
                // of the width before margins.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(leftDip);
                params.setMarginEnd(rightDip);
                child.setLayoutParams(params);
                // Invalidating each child asks for a redraw with its new padding and layout
                // params.
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
