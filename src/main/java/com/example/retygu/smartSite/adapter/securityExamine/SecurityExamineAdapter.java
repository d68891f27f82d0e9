/*
 * Binds patrol records to security_examine_list_item_layout, filling three text views from each
 * ListBean's address, patroller and check time. The views are looked up once per new row and kept
 * in a ViewHolder tag. Each bind overwrites all three texts, so a recycled row shows only its
 * current record. The list is read by reference, so the caller updates it and then calls
 * notifyDataSetChanged.
 */
package com.example.retygu.smartSite.adapter.securityExamine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.securityExamine.SecurityListModel;

import java.util.ArrayList;

/**
 * Rows of the patrol history: place, patroller and time. It keeps the list it was given.
 */
public class SecurityExamineAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SecurityListModel.ListBean> dataList;

    public SecurityExamineAdapter(Context context, ArrayList<SecurityListModel.ListBean> dataList) {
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
        // The id is the row index, not the record's own id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their three views cached in the tagged holder; a recycled row
        // reads them from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.security_examine_list_item_layout, null);
            holder.addr = convertView.findViewById(R.id.security_examine_item_addr);
            holder.checkUser = convertView.findViewById(R.id.security_examine_item_checkUser);
            holder.time = convertView.findViewById(R.id.security_examine_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.addr.setText(dataList.get(position).getAddr());
        holder.checkUser.setText(dataList.get(position).getCheckUser());
        holder.time.setText(dataList.get(position).getTimeCheck());
        return convertView;
    }

    class ViewHolder {
        TextView addr;//巡检地点
        TextView checkUser;//巡检人
        TextView time;//巡检时间
    }
}
