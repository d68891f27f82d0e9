/*
 * Lists ProjectUserInfoModel users in a dialog with a title, a left image button and a right
 * confirm text. Construction calls init, which inflates the layout, locates the views, binds a
 * DialogUserListAdapter over the supplied list and sizes the window. Nothing further is needed
 * before show. Titles, button visibility and click handling are supplied afterwards through the
 * setters, and each one skips a view the layout lacks.
 */
package com.example.retygu.smartSite.view.safetyControl;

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
import com.example.retygu.smartSite.adapter.safetyControl.DialogUserListAdapter;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;

import java.util.List;

public class CustomUserListDialog extends Dialog {
    private Context context;
    private View dialogView;
    private TextView title,confirm;
    private ImageView leftButton;
    private ListView content;
    /**
     * Built in init and kept only here; setAdapter does not replace it.
     */
    private DialogUserListAdapter adapter;

    private List<ProjectUserInfoModel.ListBean> dataList;

    /**
     * Context and list are stored before init so the inflater and adapter receive them.
     */
    public CustomUserListDialog(@NonNull Context context, List<ProjectUserInfoModel.ListBean> dataList) {
        super(context);
        this.context=context;
        this.dataList=dataList;
        init();
    }

    public CustomUserListDialog(@NonNull Context context, @StyleRes int themeResId, List<ProjectUserInfoModel.ListBean> dataList) {
        super(context, themeResId);
        this.context=context;
        this.dataList=dataList;
        init();
    }
    private void init(){
        dialogView= LayoutInflater.from(context).inflate(R.layout.project_increase_progress_dialog_layout,null);
        setContentView(dialogView);
        title=dialogView.findViewById(R.id.dialog_title);
        confirm=dialogView.findViewById(R.id.dialog_confirm);
        content=dialogView.findViewById(R.id.dialog_content_list);
        leftButton=dialogView.findViewById(R.id.dialog_left);
        adapter=new DialogUserListAdapter(context,dataList);
        content.setAdapter(adapter);
        Window dialogWindow=getWindow();
        // 0 is a transparent ARGB color, so the window shows only what the layout draws.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp=dialogWindow.getAttributes();
        DisplayMetrics d=context.getResources().getDisplayMetrics();
        // With a 1440 px wide screen this is 1440*0.88 = 1267.2, truncated to 1267.
        lp.width=(int)(d.widthPixels*0.88);
        // The height is a fixed 680 raw pixels whatever the number of users.
        lp.height=680;
        dialogWindow.setAttributes(lp);
    }

    public void setTitleText(String titleStr){
        if (title!=null){
            title.setText(titleStr);
        }
    }

    public void setLeftButtonVisibility(int visibility){
        if (leftButton!=null){
            leftButton.setVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility){
        if (confirm!=null){
            confirm.setVisibility(visibility);
        }
    }

    /**
     * Position and id arrive at the caller's listener; the dialog does not dismiss itself on a
     * tap.
     */
    public void setListOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        if (content!=null){
            content.setOnItemClickListener(clickListener);
        }
    }
    public void setLeftButtonOnClickListener(View.OnClickListener clickListener){
        if (leftButton!=null){
            leftButton.setOnClickListener(clickListener);
        }
    }

    public void setRightButtonOnClickListener(View.OnClickListener clickListener){
        if (confirm!=null){
            confirm.setOnClickListener(clickListener);
        }
    }

    /**
     * content is known to be non-null because init already set an adapter on it.
     */
    public void setAdapter(ListAdapter adapter) {
        this.content.setAdapter(adapter);
    }
}
