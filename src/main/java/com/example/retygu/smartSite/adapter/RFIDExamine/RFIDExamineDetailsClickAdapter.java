/*
 * Lists RFID examine result choices in the dialog list item layout, each row showing one choice's
 * getExacontent text. The adapter sets no click handling of its own.
 */
package com.example.retygu.smartSite.adapter.RFIDExamine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineContentClickModel;

import java.util.List;

/**
 * The results a check item can be given, one per row of the choice dialog. The dialog's item
 * click listener handles the pick.
 */
public class RFIDExamineDetailsClickAdapter extends BaseAdapter {
    private Context context;
    private List<RfidExamineContentClickModel.DataBean> dataList;

    public RFIDExamineDetailsClickAdapter(Context context, List<RfidExamineContentClickModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The row count follows the live size of the list passed in.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the DataBean itself, so a click listener can read the chosen entry by position.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its text view is cached in the tag; later binds reuse
        // that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_layout, null);
            holder.des = convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rewritten on each bind so that a reused row shows the current entry.
        holder.des.setText(dataList.get(position).getExacontent());
        return convertView;
    }

    class ViewHolder {
        TextView des;//检查结果
    }
}
