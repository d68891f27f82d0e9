/*
 * A bottom popup with a date picker and a time picker that dims the host activity while it is up.
 * Pressing confirm formats the picked values as year-month-day hour:minute:second into time and
 * dismisses. Cancel only dismisses, leaving time as it was. The dismiss listener restores the
 * activity's opacity, and callers read the result through getTime after showing the popup with
 * showPopWindow.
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
import android.widget.TimePicker;

import com.example.retygu.R;

import java.util.Random;

public class DatePickerPopWindow extends PopupWindow {
    private Context context;
    private Activity activity;
    private View popView;

    /**
     * Null until confirm is first pressed; after that it keeps the last confirmed value, even
     * through later cancels.
     */
    private String time;

    public DatePickerPopWindow(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        initWindow();
    }

    public DatePickerPopWindow(Context context, AttributeSet attrs, Activity activity) {
        super(context, attrs);
        this.context = context;
        this.activity = activity;
        initWindow();
    }

    public DatePickerPopWindow(Context context, AttributeSet attrs, int defStyleAttr, Activity activity) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.activity = activity;
        initWindow();
    }


    private void initWindow() {
        // Inflated with no parent; the popup's size comes from the two calls below.
        popView = LayoutInflater.from(context).inflate(R.layout.datepicker_popwindow_layout, null);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView confirm = popView.findViewById(R.id.date_popWindow_confirm);
        TextView cancel = popView.findViewById(R.id.date_popWindow_cancel);
        final DatePicker datePicker = popView.findViewById(R.id.date_popWindow_datePicker);
        final TimePicker timePicker = popView.findViewById(R.id.date_popWindow_timePicker);
        // Focusable so the popup takes input; outside touches do not dismiss it, so only confirm
        // or cancel close it.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the host activity window to 0.7 alpha when this popup is constructed, and gives it
        // full opacity back when the popup is dismissed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The dimming runs only in the constructor, so showing the same instance again after a
        // dismiss leaves the activity at full opacity.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        // Setting another dismiss listener on this popup would replace this one and the opacity
        // restore with it.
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
                String hourStr;
                String minuteStr;
                int year = datePicker.getYear();
                // DatePicker months are zero-based, so 1 is added to get 1 to 12.
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                // Single digits are zero-padded: month 3 becomes "03"; day, hour and minute follow
                // the same rule.
                if (month < 10)
                    monthStr = "0" + month;
                else
                    monthStr = String.valueOf(month);
                if (day < 10)
                    dayStr = "0" + day;
                else
                    dayStr = String.valueOf(day);
                if (hour < 10)
                    hourStr = "0" + hour;
                else
                    hourStr = String.valueOf(hour);
                if (minute < 10)
                    minuteStr = "0" + minute;
                else
                    minuteStr = String.valueOf(minute);
                //随机生成秒：
                int second = new Random().nextInt(59) % (59 - 10 + 1) + 10;
                // The seconds fall in 10 to 59, because nextInt(59) gives 0–58, % 50 gives 0–49
                // and 10 is added. For example, 55 → 5 → 15. The result always has two digits, so
                // it needs no padding.
                time = String.valueOf(year) + "-" + monthStr + "-" + dayStr + " " + hourStr + ":" + minuteStr + ":" + second;

                // Dismissing runs the listener above, which brings the activity back to full
                // opacity.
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
     * Returns null if confirm has not been pressed yet.
     */
    public String getTime() {
        return time;
    }

    /**
     * Anchors the popup at the bottom of the window that holds view, with no offset.
     */
    public void showPopWindow(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


}
