/*
 * Draws grid lines between RecyclerView cells. getItemOffsets reserves a strip of size pixels on
 * the right and at the bottom of every cell, and onDraw paints those strips in the divider colour.
 * Both methods use the same size, so the lines fill exactly the reserved gaps.
 */
package com.example.retygu.smartSite.view.constructionControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.retygu.R;
import com.example.retygu.common.utils.SmartSiteDensityUtil;

/**
 * Grid lines of the readings: a 1dp line right of and below each cell.
 */
public class ConstructionDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int size;

    public ConstructionDividerItemDecoration(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.construction_divider));
        // One dp converted to pixels; it serves both as the gap and as the line thickness.
        size = SmartSiteDensityUtil.dip2px(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Vertical strip right of the cell, reaching size further down so it fills the corner
            // where it meets the strip under the cell.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            // Horizontal strip under the cell, spanning only the cell's width; the corner square
            // comes from the vertical strip.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
