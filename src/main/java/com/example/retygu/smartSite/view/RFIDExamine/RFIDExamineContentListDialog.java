/*
 * Shows a list of RfidExamineContentClickModel.DataBean entries in a custom Dialog built from an
 * inflated layout. Both constructors store the context and the list, then call init, which finds
 * the title, confirm, list and left-image views, binds a RFIDExamineDetailsClickAdapter and sizes
 * the window. The public setters change text, visibility, listeners or the adapter after
 * construction, and every one except setAdapter does nothing if its view was not found.
 */
package com.example.retygu.smartSite.view.RFIDExamine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.adapter.RFIDExamine.RFIDExamineDetailsClickAdapter;
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineContentClickModel;

import java.util.List;

public class RFIDExamineContentListDialog extends Dialog {
    private Context context;
    private TextView title,confirm;
    private ListView content;
    private ImageView leftButton;
    private View dialogView;
    private List<RfidExamineContentClickModel.DataBean> dataList;
    private RFIDExamineDetailsClickAdapter adapter;

    public RFIDExamineContentListDialog(@NonNull Context context, List<RfidExamineContentClickModel.DataBean> dataList){
        super(context);
        this.context=context;
        this.dataList=dataList;
        // init reads both context and dataList, so the assignments above must stay before this
        // call.
        init();
    }

    public RFIDExamineContentListDialog(@NonNull Context context, @StyleRes int themeResId, List<RfidExamineContentClickModel.DataBean> dataList) {
        super(context, themeResId);
        this.context = context;
        this.dataList=dataList;
        init();
    }

    private void init() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.project_increase_progress_dialog_layout, null);
        setContentView(dialogView);
        title = dialogView.findViewById(R.id.dialog_title);
        confirm = dialogView.findViewById(R.id.dialog_confirm);
        content = dialogView.findViewById(R.id.dialog_content_list);
        leftButton = dialogView.findViewById(R.id.dialog_left);

        adapter=new RFIDExamineDetailsClickAdapter(context,dataList);
        content.setAdapter(adapter);

        Window dialogWindow = getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows and the default dialog background does not.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕
        // The width is 88 percent of the screen width, cut down to an int; on a screen 1080 pixels
        // wide that is (int) 950.4 = 950 pixels.
        lp.width = (int) (d.widthPixels * 0.88); // 设置宽度
        // Window layout sizes are raw pixels, so this height does not scale with screen density
        // and covers more of a low-density screen.
        lp.height = 680; // 设置高度
        dialogWindow.setAttributes(lp);
    }
    public void setTitleText(String titleStr) {
        if (title != null)
            title.setText(titleStr);
    }
    public void setLeftButtonVisibility(int visibility) {
        if (leftButton != null)
            leftButton.setVisibility(visibility);
    }
    public void setRightButtonVisibility(int visibility) {
        if (confirm != null)
            confirm.setVisibility(visibility);
    }
    public void setListOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        if (content != null)
            content.setOnItemClickListener(clickListener);
    }
    public void setLeftButtonOnClickListener(View.OnClickListener clickListener) {
        if (leftButton != null)
            leftButton.setOnClickListener(clickListener);
    }
    public void setRightButtonOnClickListener(View.OnClickListener clickListener) {
        if (confirm != null)
            confirm.setOnClickListener(clickListener);
    }
    /**
     * This replaces the adapter that init set on the list view, but the adapter field still points
     * to the first adapter.
     */
    public void setAdapter(ListAdapter adapter) {
        this.content.setAdapter(adapter);
    }
}
