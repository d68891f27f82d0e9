/*
 * A dialog that lists ProjectScheduleNewTreeModel.DataBean items with a DialogListAdapter, with a
 * title, a left image button and a right confirm text. The constructors store the context and list
 * and then call init. init inflates the layout, looks up the views, attaches the first adapter and
 * sizes the window. Title, button visibility and listeners are set through null-checked setters
 * after construction, and setAdapter can swap in any ListAdapter.
 */
package com.example.retygu.smartSite.view.projectProgress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.example.retygu.smartSite.adapter.projectProgress.DialogListAdapter;
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleNewTreeModel;

import java.util.List;

/*自定义弹出ListDialog*/
public class CustomListDialog extends Dialog {
    /**
     * Must be set before init, because init uses it to inflate the layout and build the adapter.
     */
    private Context context;
    private View dialogView;

    private TextView title;
    private TextView confirm;
    private ListView content;
    private ImageView leftButton;

    private DialogListAdapter adapter;
    /**
     * Read only by init, to build the first adapter.
     */
    private List<ProjectScheduleNewTreeModel.DataBean> dataList;

    public CustomListDialog(@NonNull Context context, List<ProjectScheduleNewTreeModel.DataBean> dataList) {
        super(context);
        this.context = context;
        this.dataList = dataList;
        init();
    }

    public CustomListDialog(@NonNull Context context, @StyleRes int themeResId, List<ProjectScheduleNewTreeModel.DataBean> dataList) {
        super(context, themeResId);
        this.context = context;
        this.dataList = dataList;
        init();
    }

    private void init() {
        // With a null parent, the root layout parameters from the XML are ignored, so the size
        // comes from the window attributes set below.
        dialogView = LayoutInflater.from(context).inflate(R.layout.project_increase_progress_dialog_layout, null);
        setContentView(dialogView);

        title = dialogView.findViewById(R.id.dialog_title);
        confirm = dialogView.findViewById(R.id.dialog_confirm);
        content = dialogView.findViewById(R.id.dialog_content_list);
        leftButton = dialogView.findViewById(R.id.dialog_left);

        adapter = new DialogListAdapter(context, dataList);
        content.setAdapter(adapter);

        Window dialogWindow = getWindow();
        // A transparent background keeps the default dialog frame from showing behind the layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        // 88% of the screen width, truncated: a 720-pixel-wide screen gives 633.
        lp.width = (int) (d.widthPixels * 0.88);
        // The height is a fixed 1280 pixels on every screen.
        lp.height = 1280;
        dialogWindow.setAttributes(lp);
    }


    /**
     * The parameter content shadows the ListView field of the same name.
     */
    public void setTitleText(String content) {
        if (null != title)
            title.setText(content);
    }

    public void setLeftButtonVisibility(int visibility) {
        if (null != leftButton)
            leftButton.setVisibility(visibility);
    }


    public void setRightButtonVisibility(int visibility) {
        if (null != confirm)
            confirm.setVisibility(visibility);
    }

    public void setListOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        if (null != content)
            content.setOnItemClickListener(itemClickListener);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        if (null != leftButton) {
            leftButton.setOnClickListener(listener);
        }
    }


    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        if (null != confirm) {
            confirm.setOnClickListener(listener);
        }
    }

    /**
     * Only the ListView gets the new adapter; the adapter field still refers to the one made in
     * init.
     */
    public void setAdapter(ListAdapter adapter) {
        content.setAdapter(adapter);
    }
}
