/*
 * Shows a three-tab screen of hidden-trouble lists with fixed labels, plus a button that opens the
 * screen for adding a new entry. onCreate builds the labels and fragments, attaches them to the
 * pager through the shared adapter class, and then adjusts the tab margins. No data is requested
 * here and nothing is refreshed later, so the labels never change after creation.
 */
package com.example.retygu.smartSite.activity.qualityControl;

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
import com.example.retygu.smartSite.fragment.quality.QualityControlAllFragment;
import com.example.retygu.smartSite.fragment.quality.QualityControlAmendFragment;
import com.example.retygu.smartSite.fragment.quality.QualityControlNotAmendFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 质量隐患
 */

public class QualityHiddenTroubleActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.safety_increase)
    TextView increase;

    @BindView(R.id.safety_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.safety_viewpager)
    ViewPager viewpager;

    private QualityHomeViewPagerAdapter adapter;

    private QualityControlAllFragment allFragment;
    private QualityControlNotAmendFragment notAmendFragment;
    private QualityControlAmendFragment amendFragment;

    private String[] titles;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safety_control_layout);

        ButterKnife.bind(this);
        title.setText("质量隐患");

        // Labels are fixed and hold no counts; their order must match the order of the fragments
        // added below.
        titles = new String[]{"全部", "待整改", "已整改"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        allFragment = new QualityControlAllFragment();
        notAmendFragment = new QualityControlNotAmendFragment();
        amendFragment = new QualityControlAmendFragment();
        fragments.add(allFragment);
        fragments.add(notAmendFragment);
        fragments.add(amendFragment);

        // The array is copied into a new ArrayList because the adapter takes a list, not an array.
        adapter = new QualityHomeViewPagerAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(titles)), fragments);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // The larger margins than on the home screen suit three tabs; margins must be set after
        // setupWithViewPager has created the tab views.
        setTabLine(tabLayout, 30, 30);

        // Opens the same add screen that the quality-control home screen's button opens.
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QualityHiddenTroubleActivity.this, IncreaseQualityHiddenTroubleActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Splits the strip width evenly among the tabs with the given start and end margins and
     * removes their padding.
     */
    public void setTabLine(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Depends on the TabLayout having a private field named mTabStrip; without it the
            // exception is printed and the tabs keep their default layout.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");

            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            ll_tab = (LinearLayout) tabStrip.get(this.tabLayout);

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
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
}
