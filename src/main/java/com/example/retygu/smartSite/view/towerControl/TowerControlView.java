/*
 * A custom layout showing four gauge rows: range, moment, height and weight. Each row compares a
 * current reading from TowerBean.DataBean with its rated value. setCont works out value ÷ rated
 * for each row and uses it to fill the progress bar and percent text. It also slides the row's
 * indicator along through a left margin from ComputePx and shows the rated value with a unit
 * label. The views come from inflating the content layout and binding, so setCont must only run
 * after construction finishes.
 */
package com.example.retygu.smartSite.view.towerControl;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.utils.SmartSiteDensityUtil;
import com.example.retygu.smartSite.model.towerControl.TowerBean;
import com.zhy.autolayout.AutoLinearLayout;

public class TowerControlView extends AutoLinearLayout {


    private int freshWidth;

    @BindView(R.id.tower_content_picture_1)
    RelativeLayout tower_content_picture_1;
    @BindView(R.id.progress_percent_1)
    TextView progress_percent_1;
    @BindView(R.id.progressBar_1)
    ProgressBar progressBar_1;
    @BindView(R.id.tower_content_1)
    TextView tower_content_1;
    @BindView(R.id.tower_content_picture_2)
    RelativeLayout tower_content_picture_2;
    @BindView(R.id.progress_percent_2)
    TextView progress_percent_2;
    @BindView(R.id.progressBar_2)
    ProgressBar progressBar_2;
    @BindView(R.id.tower_content_2)
    TextView tower_content_2;
    @BindView(R.id.tower_content_picture_3)
    RelativeLayout tower_content_picture_3;
    @BindView(R.id.progress_percent_3)
    TextView progress_percent_3;
    @BindView(R.id.progressBar_3)
    ProgressBar progressBar_3;
    @BindView(R.id.tower_content_3)
    TextView tower_content_3;
    @BindView(R.id.tower_content_picture_4)
    RelativeLayout tower_content_picture_4;
    @BindView(R.id.progress_percent_4)
    TextView progress_percent_4;
    @BindView(R.id.progressBar_4)
    ProgressBar progressBar_4;
    @BindView(R.id.tower_content_4)
    TextView tower_content_4;

    private ScrollView scrollView;

    /**
     * Kept for the dp-to-pixel conversions in ComputePx.
     */
    Context context;

    public TowerControlView(Context context) {
        super(context);
        this.context=context;
        initView(context);
    }

    public TowerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
    }

    public TowerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context);
    }

    private void initView(Context context){
        View view=inflate(context, R.layout.tower_content_layout,this);
        ButterKnife.bind(this);
        Resources resources=getResources();
        DisplayMetrics dm=resources.getDisplayMetrics();
        float density=dm.density;
        int width=dm.widthPixels;
        int height=dm.heightPixels;


        scrollView=view.findViewById(R.id.tower_content_scroll_view);
        // Turns on nested scrolling for the inner scroll view so it can share scroll gestures with
        // a nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(scrollView,true);


        freshWidth=640;

    }


    // left margin of the indicator for the given fill ratio of the bar
    private double ComputePx(double percent){
        int px46dp=SmartSiteDensityUtil.dip2px(context,46);
        int px280dp=SmartSiteDensityUtil.dip2px(context, 280);
        int px27dp=SmartSiteDensityUtil.dip2px(context, 27);
        // The bar is taken to start 46dp in and span 280dp, and 27dp is subtracted from the point
        // at that ratio. At density 2 and ratio 0.5 this gives 92 + 560 × 0.5 − 54 = 318 px. Ratio
        // 0 gives 19dp, and ratios above 1 land past the bar's end.
        double left=px46dp+px280dp*percent-px27dp;
        return  left;
    }

    public void setCont(TowerBean.DataBean dataBean){
        // Logs the rated weight at error level on every call.
        Log.e("========",String.valueOf(dataBean.getWeight_rated()));
        double percent;
        int percentS;

        // Ratio of current range to rated range; the other three rows repeat this pattern with
        // their own pair of values and unit label.
        percent=dataBean.getCrange()/dataBean.getCrange_rated();
        // The cast truncates toward zero, so a ratio of 0.756 becomes 75.
        percentS=(int)(percent*100);
        // The cast holds only while the indicator's parent in the layout is a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tower_content_picture_1.getLayoutParams();
        layoutParams.setMargins((int)ComputePx(percent),0,0,0);
        tower_content_picture_1.setLayoutParams(layoutParams);
        progress_percent_1.setText(percentS+"%");
        // ProgressBar clamps the value to its range, while the percent text above shows the
        // unclamped number.
        progressBar_1.setProgress(percentS);
        tower_content_1.setText(dataBean.getCrange_rated()+"nn");


        percent=dataBean.getMoment()/dataBean.getMoment_rated();
        percentS=(int)(percent*100);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tower_content_picture_2.getLayoutParams();
        layoutParams1.setMargins((int)ComputePx(percent),0,0,0);
        tower_content_picture_2.setLayoutParams(layoutParams1);
        progress_percent_2.setText(percentS+"%");
        progressBar_2.setProgress(percentS);
        tower_content_2.setText(dataBean.getMoment_rated()+"N.n");

        percent=dataBean.getHeight()/dataBean.getHeight_rated();
        percentS=(int)(percent*100);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) tower_content_picture_3.getLayoutParams();
        layoutParams2.setMargins((int)ComputePx(percent),0,0,0);
        tower_content_picture_3.setLayoutParams(layoutParams2);
        progress_percent_3.setText(percentS+"%");
        progressBar_3.setProgress(percentS);
        tower_content_3.setText(dataBean.getHeight_rated()+"米");

        // Weight row; its rated value is also the one written to the log at the top of this
        // method.
        percent=dataBean.getWeight()/dataBean.getWeight_rated();
        percentS=(int)(percent*100);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) tower_content_picture_4.getLayoutParams();
        layoutParams3.setMargins((int)ComputePx(percent),0,0,0);
        tower_content_picture_4.setLayoutParams(layoutParams3);
        progress_percent_4.setText(percentS+"%");
        progressBar_4.setProgress(percentS);
        tower_content_4.setText(dataBean.getWeight_rated()+"t");


    }
}
