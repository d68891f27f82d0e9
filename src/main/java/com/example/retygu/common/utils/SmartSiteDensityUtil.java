package com.example.retygu.common.utils;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen's density.
 */
public class SmartSiteDensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
