/*
 * Shows a five-tab pager of RFID inspection lists whose tab labels carry counts fetched from the
 * server, and caches the project's device list and user list as raw JSON in the "projectInfo"
 * preferences. onCreate reads the user, project and type ids from the "userInfo" preferences,
 * builds the fragments and fires three asynchronous POST requests. Only the count request touches
 * the pager: its first successful response creates the adapter, so no tabs appear until it
 * succeeds. A local broadcast with action "com.example.rfid.updata" reruns the count request to
 * refresh the labels, and onDestroy unregisters that receiver.
 */
package com.example.retygu.smartSite.activity.RFIDExamine;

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
import com.example.retygu.smartSite.fragment.rfidExamine.RFIDAmendFragment;
import com.example.retygu.smartSite.fragment.rfidExamine.RFIDFragment;
import com.example.retygu.smartSite.fragment.rfidExamine.RFIDImportantFragment;
import com.example.retygu.smartSite.fragment.rfidExamine.RFIDNotAmendFragment;
import com.example.retygu.smartSite.fragment.rfidExamine.RFIDVerifiedFragment;
import com.example.retygu.smartSite.model.RFIDExamine.RFIDCheckNumModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.Call;

public class RFIDListActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rfid_increase)
    TextView rfidIncrease;
    @BindView(R.id.rfid_tabLayout)
    TabLayout rfidTabLayout;
    @BindView(R.id.rfid_viewpager)
    ViewPager rfidViewpager;

    /**
     * Stays null until the first successful count response creates it; later responses reuse it
     * and only notify it of changes.
     */
    private QualityHomeViewPagerAdapter adapter;
    /**
     * The same list object is handed to the adapter, so requestCategory clears and refills it in
     * place rather than replacing it, letting notifyDataSetChanged pick up the new labels.
     */
    private ArrayList<String> titles;
    /**
     * Position i here pairs with position i in titles, so both lists must hold five entries in the
     * same order.
     */
    private ArrayList<Fragment> fragments;
    private RFIDFragment rfidFragment;
    private RFIDNotAmendFragment notAmendFragment;
    private RFIDAmendFragment amendFragment;
    private RFIDImportantFragment importantFragment;
    private RFIDVerifiedFragment verifiedFragment;
    /**
     * Read once in onCreate and sent as request parameters; each is -1 when the preference was
     * never stored.
     */
    private int userId, projectId, userType;
    private LocalBroadcastManager manager;
    private UpDataReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rfid_examine_list_layout);
        ButterKnife.bind(this);

        title.setText("RFID巡检");

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", -1);
        projectId = sharedPreferences.getInt("projectId", -1);
        userType = sharedPreferences.getInt("userType", -1);
        int depth = sharedPreferences.getInt("depth", -1);

        // Shown by default and hidden again further down when userType is 2.
        rfidIncrease.setVisibility(View.VISIBLE);

        titles = new ArrayList<>();
        // The request runs asynchronously and the adapter is built only in its response callback,
        // so it receives the fragments list filled below.
        requestCategory();

        fragments = new ArrayList<>();
        rfidFragment = new RFIDFragment();
        notAmendFragment = new RFIDNotAmendFragment();
        amendFragment = new RFIDAmendFragment();
        importantFragment = new RFIDImportantFragment();
        verifiedFragment = new RFIDVerifiedFragment();

        fragments.add(rfidFragment);
        fragments.add(notAmendFragment);
        fragments.add(amendFragment);
        fragments.add(importantFragment);
        fragments.add(verifiedFragment);

        // Both responses are only written to preferences here; nothing in this activity reads them
        // back.
        requestDevices();
        requestProjectUserInfo();

        // For userType 2 the add button stays hidden, and requestCategory also words the third tab
        // label differently.
        if (userType == 2) {
            rfidIncrease.setVisibility(View.GONE);
        }

        initEvent();

        //广播
        manager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action sent by whichever screen wants the tab counts refreshed.
        intentFilter.addAction("com.example.rfid.updata");
        receiver = new UpDataReceiver();
        manager.registerReceiver(receiver, intentFilter);
    }

    /**
     * Fetches the per-state counts and rebuilds the five tab labels, for example a total count of
     * 12 gives a first label ending in "(12)". It runs once from onCreate and again on each
     * refresh broadcast.
     */
    private void requestCategory() {
        // The receiver can call this while the activity is closing, so the progress dialog is
        // shown only when it is not finishing.
        if (!isFinishing()) {
            showDialog();
        }
        OkHttpUtils.post()
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getRfidDeviceCheckNum))
                .addParams("projectId", "" + projectId)
                .addParams("userId", "" + userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        closeDialog();
                        Log.e(TAG, s);
                        Gson mGson = new Gson();
                        RFIDCheckNumModel rfidCheckNumModel = mGson.fromJson(s, RFIDCheckNumModel.class);
                        // A status other than 1 is only logged, leaving the previous labels and
                        // adapter as they were.
                        if (rfidCheckNumModel.getStatus() == 1) {
                            titles.clear();
                            titles.add("巡查履历(" + rfidCheckNumModel.getData().getTotalCount() + ")");
                            titles.add("待整改(" + rfidCheckNumModel.getData().getNotRectification() + ")");
                            // Same count field either way; only the label text changes with the
                            // user type.
                            if (userType == 2) {
                                titles.add("已整改(" + rfidCheckNumModel.getData().getNotVerified() + ")");
                            } else {
                                titles.add("待复查(" + rfidCheckNumModel.getData().getNotVerified() + ")");
                            }
                            titles.add("复查不通过(" + rfidCheckNumModel.getData().getRectification() + ")");
                            titles.add("复查通过(" + rfidCheckNumModel.getData().getRectificated() + ")");
                            // setupWithViewPager is called in both branches because it rebuilds
                            // the tabs from the adapter's page titles, which is how the new counts
                            // reach the tab texts.
                            if (adapter == null) {
                                adapter = new QualityHomeViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
                                rfidViewpager.setAdapter(adapter);
                                rfidTabLayout.setupWithViewPager(rfidViewpager);
                            } else {
                                adapter.notifyDataSetChanged();
                                rfidTabLayout.setupWithViewPager(rfidViewpager);
                            }
                            // Reapplied after every setup because the tabs are recreated each
                            // time.
                            setTabLine(rfidTabLayout, 0, 0);
                        } else {
                            Log.e(TAG, "Status:" + rfidCheckNumModel.getStatus());
                        }
                    }
                });
    }

    /**
     * Fetches the project's users with user_type fixed to "0" and stores the raw response under
     * "users", replacing any earlier value.
     */
    private void requestProjectUserInfo() {
        showDialog();

        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL)
                        + getResources().getString(R.string.getProjectUserInfo))
                .addParams("projectId", String.valueOf(projectId))
                .addParams("user_type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeDialog();
                        Log.e(TAG, "user:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        closeDialog();
                        Log.e(TAG, "user:" + s);

                        SharedPreferences sharedPreferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("users", s);
                        editor.commit();

                    }
                });
    }

    /**
     * Reaches the TabLayout's private "mTabStrip" field by reflection, casts it to the
     * LinearLayout that holds the tab views, and gives each tab zero width with weight 1 so all
     * tabs share the strip width equally. If the field does not exist or cannot be read, the
     * exception is printed and the tabs keep their default layout.
     */
    public void setTabLine(TabLayout tab, final int leftDip, final int rightDip) {
        Class<?> tabLayout = tab.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(rfidTabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes each tab take an equal share, for example five tabs
                // each get a fifth of the strip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart(leftDip);
                params.setMarginEnd(rightDip);
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches every device with no parameters and stores the raw response under "devices",
     * replacing any earlier value.
     */
    private void requestDevices() {
        showDialog();

        OkHttpUtils
                .post()
                .url(getResources().getString(R.string.requestURL)
                        + getResources().getString(R.string.getAllDevice))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        closeDialog();
                        Log.e(TAG, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        closeDialog();
                        Log.e(TAG, s);

                        SharedPreferences sharedPreferences = getSharedPreferences("projectInfo", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("devices", s);
                        editor.commit();
                    }
                });
    }

    /**
     * The add button opens RFIDExaminePromptTwoActivity; the button is hidden for userType 2, so
     * only other users can reach it.
     */
    private void initEvent() {
        rfidIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RFIDListActivity.this, RFIDExaminePromptTwoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Left empty; listeners are attached in initEvent, called from onCreate.
     */
    @Override
    protected void initEvents() {

    }

    /**
     * Left empty; data loading starts from onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onCreate failing before the receiver was registered.
        if (manager != null && receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }

    /**
     * Any broadcast matching the registered filter simply refetches the counts; the intent's
     * contents are ignored.
     */
    class UpDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestCategory();
        }
    }
}
