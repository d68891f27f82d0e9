/*
 * Lists Floor items by name in dialog_list_item_layout and sets each row's background from that
 * item's isChecked flag. The adapter holds the caller's list and keeps no selection of its own.
 * The click handler must update the flags and call notifyDataSetChanged for the highlight to move;
 * if several items are checked, several rows light up.
 */
package com.example.retygu.smartSite.adapter.projectProgress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.projectProgress.Floor;

import java.util.ArrayList;

/**
 * The buildings of the progress filter. The checked one is highlighted; the rows leave their clicks to the
 * list's OnItemClickListener.
 */
public class ProgressPopWindowListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Floor> dataList;

    public ProgressPopWindowListAdapter(Context context, ArrayList<Floor> dataList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_layout, null);
        }
        TextView content = convertView.findViewById(R.id.item_content);
        content.setText(dataList.get(position).getName());
        // The background is reset on each bind in both cases, because a recycled view may still
        // carry the previous row's colour.
        content.setBackgroundColor(context.getResources().getColor(dataList.get(position).isChecked()
                ? R.color.dialog_selected_background : R.color.white));
        return convertView;
    }
}
