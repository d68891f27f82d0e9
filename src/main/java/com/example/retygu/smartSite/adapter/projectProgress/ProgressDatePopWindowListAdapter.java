/*
 * Lists BeginDate items in dialog_list_item_layout, turning each date string into year and month
 * text. A row is painted dialog_selected_background when its item's isChecked is true and white
 * otherwise. The checked flags live in the items, so the click handler sets them and calls
 * notifyDataSetChanged to move the highlight.
 */
package com.example.retygu.smartSite.adapter.projectProgress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.projectProgress.BeginDate;

import java.util.ArrayList;

/**
 * The months of the progress filter, shown as yyyy年MM月. The checked one is highlighted; the rows leave their clicks to the
 * list's OnItemClickListener.
 */
public class ProgressDatePopWindowListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BeginDate> dataList;

    public ProgressDatePopWindowListAdapter(Context context, ArrayList<BeginDate> dataList) {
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
        String date = dataList.get(position).getDate();
        // Characters 0 to 3 become the year and 5 to 6 the month, so a string shaped yyyy-MM...
        // reads yyyy年MM月. A string shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        content.setText(date.substring(0, 4) + "年" + date.substring(5, 7) + "月");
        // One of the two colours is set on every bind, so a recycled row never keeps a stale
        // highlight.
        content.setBackgroundColor(context.getResources().getColor(dataList.get(position).isChecked()
                ? R.color.dialog_selected_background : R.color.white));
        return convertView;
    }
}
