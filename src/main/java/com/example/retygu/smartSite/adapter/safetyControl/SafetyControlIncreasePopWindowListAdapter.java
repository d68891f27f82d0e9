/*
 * Shows project users in dialog_list_item_layout and keeps the picked ones in markList, apart from
 * the displayed data. Each bind colours the name by whether markList contains its bean and
 * installs a click listener that toggles that bean in markList, then redraws every row. Membership
 * is tested with the bean's equals method. markList is not touched when rows change, so beans no
 * longer shown can remain marked.
 */
package com.example.retygu.smartSite.adapter.safetyControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice grid of project users (通知人). Tapping a name marks or unmarks it; the marked users
 * are read with getMarkList, in the order they were marked.
 */
public class SafetyControlIncreasePopWindowListAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectUserInfoModel.ListBean> dataList;
    /**
     * Holds marks in tap order: tapping A then B gives [A, B], and tapping A again removes it,
     * leaving [B].
     */
    private ArrayList<ProjectUserInfoModel.ListBean> markList;

    public SafetyControlIncreasePopWindowListAdapter(Context context, List<ProjectUserInfoModel.ListBean> data) {
        this.context = context;
        this.dataList = data;
        markList = new ArrayList<>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_layout, null);
            holder.name = convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(dataList.get(position).getName());
        // The background is set in both branches, because a recycled row may still show the last
        // row's highlight.
        if (markList.contains(dataList.get(position))) {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.dialog_selected_background));
        } else {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The listener is replaced on every bind, so the captured position matches the user now
        // shown in a recycled view.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (markList.contains(dataList.get(position))) {
                    markList.remove(dataList.get(position));
                } else {
                    markList.add(dataList.get(position));
                }
                // Redraws all rows so the tapped one picks up its new background.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Returns the live list, not a copy, so later taps keep changing what the caller holds.
     */
    public ArrayList<ProjectUserInfoModel.ListBean> getMarkList() {
        return markList;
    }

    class ViewHolder {
        TextView name;
    }
}
