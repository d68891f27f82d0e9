/*
 * Lists the NewType.ListBean names for one level of the category tree, one row each, from a list
 * held by reference. getDataList hands back that same list. A caller can read the item at a
 * clicked position, or change the contents in place and call notifyDataSetChanged to show another
 * level.
 */
package com.example.retygu.smartSite.adapter.safetyControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.qualityControl.NewType;

import java.util.List;

/**
 * One level of the hazard category tree. The dialog's list item click makes the choice.
 */
public class DialogDangerTypeListAdapter extends BaseAdapter {
    private Context context;
    private List<NewType.ListBean> dataList;

    public DialogDangerTypeListAdapter(Context context, List<NewType.ListBean> data) {
        this.context = context;
        this.dataList = data;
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
        ViewHolder holder;
        // Inflates and looks up the text view once per new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_layout, null);
            holder.des = convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.des.setText(dataList.get(position).getName());
        return convertView;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what getCount and getView
     * report.
     */
    public List<NewType.ListBean> getDataList() {
        return dataList;
    }

    class ViewHolder {
        TextView des;
    }
}
