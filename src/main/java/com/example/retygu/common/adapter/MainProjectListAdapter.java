/*
 * Serves the project list it is given as rows, one per project, each showing the project's name. A
 * row view handed back for reuse only gets its text replaced.
 */
package com.example.retygu.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.common.model.LoginBean;

import java.util.List;

/**
 * Rows of the home screen's project-switch popup: one project name each.
 */
public class MainProjectListAdapter extends BaseAdapter {

    private Context context;
    private List<LoginBean.UserInfoBean.ProjectInfoListBean> dataList;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size.
     */
    public MainProjectListAdapter(Context context, List<LoginBean.UserInfoBean.ProjectInfoListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the project's id; callers that need the project use
        // getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView inflates a new row; a recycled row keeps its view and just
        // gets the new name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_project_list_item_layout, null);
        }
        ((TextView) convertView.findViewById(R.id.main_project_item_name)).setText(dataList.get(position).getName());
        return convertView;
    }
}
