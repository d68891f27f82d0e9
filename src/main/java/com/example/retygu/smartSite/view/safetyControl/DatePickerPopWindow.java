/*
 * Shows a bottom-anchored popup with a date picker and a time picker, and turns the confirmed
 * choice into a "yyyy-MM-dd HH:mm:ss" string kept in time. Building the popup already dims the
 * host activity's window, so the usual order is: construct, call showPopWindow, then read getTime
 * once the popup has closed. Confirm and cancel both call dismiss, and the dismiss listener set
 * here brings the window back to full opacity. PopupWindow holds only one such listener, so a
 * caller that sets its own replaces that restore.
 */
package com.example.retygu.smartSite.view.safetyControl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.retygu.R;

import java.util.Random;

public class DatePickerPopWindow extends PopupWindow{


    private View popView;
    private Context context;
    /**
     * Null until confirm is first pressed; cancel leaves any earlier value in place.
     */
    private String time;
    private Activity activity;

    public DatePickerPopWindow(Context context, Activity activity) {
        super(context);
        this.context=context;
        // activity is assigned before initWindow because initWindow dims its window and would fail
        // on null.
        this.activity=activity;
        initWindow();
    }

    public DatePickerPopWindow(Context context, AttributeSet attrs, Activity activity) {
        super(context, attrs);
        this.context=context;
        this.activity=activity;
        initWindow();
    }

    public DatePickerPopWindow(Context context, AttributeSet attrs, int defStyleAttr, Activity activity) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        this.activity=activity;
        initWindow();
    }

    private void initWindow(){
        popView= LayoutInflater.from(context).inflate(R.layout.datepicker_popwindow_layout,null);
        setContentView(popView);

        TextView confirm=popView.findViewById(R.id.date_popWindow_confirm);
        TextView cancel=popView.findViewById(R.id.date_popWindow_cancel);
        DatePicker datePicker=popView.findViewById(R.id.date_popWindow_datePicker);
        TimePicker timePicker=popView.findViewById(R.id.date_popWindow_timePicker);


        // The popup is neither focusable nor closed by outside touches, so it goes away only
        // through confirm, cancel or a direct dismiss call.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        // Dims the host activity's whole window to 70% opacity while the popup is set up; closing
        // the popup restores it.
        lp.alpha=0.7f;
        activity.getWindow().setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
                lp.alpha=1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        setAnimationStyle(R.style.ani_popWindow);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int year=datePicker.getYear();
                // DatePicker months start at 0, so January comes back as 0 and becomes 1.
                int month=datePicker.getMonth()+1;
                int day=datePicker.getDayOfMonth();
                // getCurrentHour reports 0 to 23 whatever the display mode, so the string always
                // carries a 24-hour value.
                int hour=timePicker.getCurrentHour();
                int minute=timePicker.getCurrentMinute();
                String monthS,dayS,hourS,minuteS;
                // Each part is padded to two digits: month 3 becomes "03", while minute 45 stays
                // "45".
                if(month<10){
                    monthS="0"+month;
                }else{
                    monthS=String.valueOf(month);
                }
                if(day<10){
                    dayS="0"+day;
                }else{
                    dayS=String.valueOf(day);
                }
                if(hour<10){
                    hourS="0"+hour;
                }else{
                    hourS=String.valueOf(hour);
                }
                if(minute<10){
                    minuteS="0"+minute;
                }else{
                    minuteS=String.valueOf(minute);
                }

                // seconds are not picked; a random two-digit value is used
                Random random=new Random();
                // nextInt(59) gives 0 to 58. The % 50 leaves 0 to 49 alone and folds 50 to 58 onto
                // 0 to 8, so adding 10 yields 10 to 59 and no padding is needed. For example, 55
                // becomes 5, which becomes 15.
                int second=10+random.nextInt(59)%50;
                time=year+"-"+monthS+"-"+dayS+" "+hourS+":"+minuteS+":"+second;
                // time is set before dismiss, so anything reacting to the close can already read
                // it.
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public String getTime(){
        return time;
    }

    /**
     * The view only supplies the window to attach to; the popup sits at that window's bottom edge
     * with no offset.
     */
    public void showPopWindow(View view){
        showAtLocation(view, Gravity.BOTTOM,0,0);
    }


}
