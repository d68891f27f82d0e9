/*
 * A custom linear layout that inflates a cover-flow item layout into itself and binds its title
 * text view; setCont shows the given title there.
 */
package com.example.retygu.smartSite.view.towerControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;

public class CoverFlowItemView extends LinearLayout {

    @BindView(R.id.tower_cover_title)
    TextView towerCoverTitle;

    public CoverFlowItemView(Context context) {
        super(context);
        initView(context);
    }

    public CoverFlowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CoverFlowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating into this must come before binding, because the binding looks the title up among
     * the freshly added children.
     */
    private void initView(Context context){
        inflate(context, R.layout.cover_flow_item_layout,this);
        ButterKnife.bind(this);

    }

    public void setCont(String titleS, String typeS){
        towerCoverTitle.setText(titleS);
    }
}
