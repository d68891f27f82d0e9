/*
 * Backs a single-choice list in a dialog, showing each child node's name and highlighting one row
 * at a time. A parallel list of booleans, one per item, holds the selection. The constructor
 * preselects the first row, and a tap on a row's text calls setChecked, which rebuilds the flags
 * and refreshes the list. getChecked reads the chosen index back.
 */
package com.example.retygu.smartSite.adapter.projectProgress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleTreeModel;

import java.util.ArrayList;
import java.util.List;

public class DialogListRadioAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectScheduleTreeModel.DataBean.ChildListBean> dataList;

    /**
     * One flag per entry of dataList, indexed by position; getView and getChecked both index it by
     * position, so it must stay as long as dataList.
     */
    private ArrayList<Boolean> isChecked;

    public DialogListRadioAdapter(Context context, List<ProjectScheduleTreeModel.DataBean.ChildListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        //设置都为未选择状态
        isChecked = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            isChecked.add(i, false);
        }
        // Preselects row 0 so getChecked has an answer before any tap; for an empty list no flag
        // exists, so nothing is set.
        if (!isChecked.isEmpty()) {
            isChecked.set(0, true);
        }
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
            holder.des = convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.des.setText(dataList.get(position).getChild_name());
        //判断是否选择，选择的背景颜色
        if (isChecked.get(position)) {
            holder.des.setBackgroundColor(context.getResources().getColor(R.color.dialog_selected_background));
        } else
            holder.des.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final position of the row it was bound for; a recycled
                // view gets a new listener on its next bind.
                setChecked(position);
            }
        });

        return convertView;
    }

    //设置为选择状态
    public void setChecked(int pos) {
        // Rebuilds every flag as false before marking pos, so exactly one stays true; a pos
        // outside 0 to size minus 1 makes set throw.
        isChecked.clear();
        for (int i = 0; i < dataList.size(); i++) {
            isChecked.add(i, false);
        }
        isChecked.set(pos, true);
        //刷新界面
        notifyDataSetChanged();
    }

    /**
     * 得到选中项的下标
     */
    public int getChecked() {
        //寻找当前被选中项的下标
        int i;
        for (i = 0; i < dataList.size(); i++) {
            if (isChecked.get(i)) return i;
        }
        // Reached only when no flag is true, as with an empty list, so 0 comes back then as well.
        return 0;
    }

    class ViewHolder {
        TextView des;
    }
}
