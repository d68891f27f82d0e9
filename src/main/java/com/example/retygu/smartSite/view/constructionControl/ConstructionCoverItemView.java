/*
 * A LinearLayout that inflates cover_flow_item_layout into itself and binds its title TextView
 * with ButterKnife. Every constructor does this, so the title is ready as soon as the view exists,
 * and callers fill it through setCont.
 */
package com.example.retygu.smartSite.view.constructionControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;

public class ConstructionCoverItemView extends LinearLayout {
    @BindView(R.id.tower_cover_title)
    TextView titleView;

    public ConstructionCoverItemView(Context context) {
        super(context);
        this.initView(context);
    }

    public ConstructionCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }


    public ConstructionCoverItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }


    /**
     * Inflating must come before bind, because binding looks for tower_cover_title among the
     * children this inflate attaches to the view.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.cover_flow_item_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Only the title reaches the screen; it goes into the TextView that was bound at construction.
     */
    public void setCont(String title, String isChecked) {
        titleView.setText(title);
    }
}
