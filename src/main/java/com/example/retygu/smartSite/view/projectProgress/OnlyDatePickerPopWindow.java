/*
 * A bottom popup with only a date picker that dims the host activity while it is up. Pressing
 * confirm stores the picked date as a year-month-day string at midnight in time and dismisses.
 * Cancel only dismisses. The dismiss listener restores the activity's opacity, and callers read
 * the result with getTime.
 */
package com.example.retygu.smartSite.view.projectProgress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.retygu.R;

public class OnlyDatePickerPopWindow extends PopupWindow {
    private Context context;
    private Activity activity;
    private View popView;

    /**
     * Null until confirm is pressed; a later cancel keeps the previous value.
     */
    private String time;

    public OnlyDatePickerPopWindow(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        initWindow();
    }

    public OnlyDatePickerPopWindow(Context context, AttributeSet attrs, Activity activity) {
        super(context, attrs);
        this.context = context;
        this.activity = activity;
        initWindow();
    }

    public OnlyDatePickerPopWindow(Context context, AttributeSet attrs, int defStyleAttr, Activity activity) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.activity = activity;
        initWindow();
    }


    private void initWindow() {
        // Inflated without a parent, and sized by the wrap-content calls below.
        popView = LayoutInflater.from(context).inflate(R.layout.only_datepicker_popwindow_layout, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView confirm = popView.findViewById(R.id.only_date_popWindow_confirm);
        TextView cancel = popView.findViewById(R.id.only_date_popWindow_cancel);
        final DatePicker datePicker = popView.findViewById(R.id.only_date_popWindow_datePicker);
        // Focusable so the popup receives input; outside touches do not close it.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the host activity window to 0.7 alpha when this popup is constructed, and gives it
        // full opacity back when the popup is dismissed.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // Replacing this dismiss listener would also drop the opacity restore, and because the
        // dimming happens only at construction, a second show of the same instance is not dimmed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        setAnimationStyle(R.style.ani_popWindow);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String monthStr;
                String dayStr;
                int year = datePicker.getYear();
                // DatePicker months start at 0, so adding 1 gives 1 to 12.
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                // Zero-padding gives two digits: month 3 becomes "03", and day 9 becomes "09".
                if (month < 10)
                    monthStr = "0" + month;
                else
                    monthStr = String.valueOf(month);
                if (day < 10)
                    dayStr = "0" + day;
                else
                    dayStr = String.valueOf(day);
                // The time part is always 00:00:00, so month 3 and day 9 give the year followed by
                // "-03-09 00:00:00".
                time = String.valueOf(year) + "-" + monthStr + "-" + dayStr + " 00:00:00";

                // Dismissing triggers the listener that restores the activity's opacity.
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Returns null until a date has been confirmed.
     */
    public String getTime() {
        return time;
    }

    /**
     * Places the popup at the bottom of the window that holds view, with no offset.
     */
    public void showPopWindow(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


}
