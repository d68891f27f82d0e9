/*
 * Shows the safety hazard screen as three fixed tabs (all, not rectified, rectified) over a pager,
 * with a button that opens the screen for adding a hidden trouble. It reuses the safety control
 * layout, and all its setup happens in onCreate without any network request. The labels and
 * fragments are paired by position in the shared view pager adapter, and after linking the tabs,
 * setTabLine spaces them by reflection.
 */
package com.example.retygu.smartSite.activity.safetyControl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.adapter.qualityControl.QualityHomeViewPagerAdapter;
import com.example.retygu.smartSite.fragment.safetyControl.SafetyHiddenTroubleAllFragment;
import com.example.retygu.smartSite.fragment.safetyControl.SafetyControlAmendFragment;
import com.example.retygu.smartSite.fragment.safetyControl.SafetyControlNotAmendFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SafetyHiddenTroubleActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, from the same layout ids as the safety control
     * screen.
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
     * Holds both of the lists below; the labels are plain text with no counts, so nothing
     * refreshes them.
     */
    private QualityHomeViewPagerAdapter adapter;
    private ArrayList<String> titles;
    private SafetyHiddenTroubleAllFragment allFragment;//全部
    private SafetyControlNotAmendFragment notAmendFragment;//未处理
    private SafetyControlAmendFragment amendFragment;//已整改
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

        title.setText("安全隐患");
        // The label order has to match the order of the fragments added below, because the adapter
        // pairs them by index.
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("未整改");
        titles.add("已整改");
        ArrayList<Fragment> fragments = new ArrayList<>();
        allFragment = new SafetyHiddenTroubleAllFragment();
        notAmendFragment = new SafetyControlNotAmendFragment();
        amendFragment = new SafetyControlAmendFragment();
        fragments.add(allFragment);
        fragments.add(notAmendFragment);
        fragments.add(amendFragment);
        adapter = new QualityHomeViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // This is called after setupWithViewPager because the tab views it adjusts exist only once
        // the tabs are linked; the margins of 30 are wider than the 10 used on the safety control
        // screen, to suit three tabs.
        setTabLine(tabLayout, 30, 30);


        // Unlike the safety control screen, the add button's visibility is never changed here, so
        // the layout's own setting applies.
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafetyHiddenTroubleActivity.this, IncreaseHiddenTroubleActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Uses the same reflective spacing as the safety control screen: every tab view gets zero
     * padding, weight 1 over zero width, and the given margins, so three tabs share the width
     * equally, and a missing mTabStrip field only prints a stack trace.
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
}
