/*
 * Lists ProjectScheduleNewTreeModel nodes by name, one per row, in the dialog list item layout,
 * without a view holder.
 */
package com.example.retygu.smartSite.adapter.projectProgress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleNewTreeModel;

import java.util.List;

/**
 * The nodes of one level of the task tree, one name a row. The rows leave their clicks to the
 * list's OnItemClickListener.
 */
public class DialogDeviceNameListAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectScheduleNewTreeModel.DataBean> dataList;

    public DialogDeviceNameListAdapter(Context context, List<ProjectScheduleNewTreeModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Hands out the same list the adapter reads, so a click handler can map a position to its
     * node, and changes to the list show in the rows after notifyDataSetChanged.
     */
    public List<ProjectScheduleNewTreeModel.DataBean> getDataList() {
        return dataList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no row to reuse; the text view is looked up again on every
        // call, since no holder caches it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_layout, null);
        }
        ((TextView) convertView.findViewById(R.id.item_content)).setText(dataList.get(position).getName());
        return convertView;
    }
}
