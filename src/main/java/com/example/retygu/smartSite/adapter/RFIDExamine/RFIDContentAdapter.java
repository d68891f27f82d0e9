/*
 * Adapts RFID examine content entries to list rows, each showing the entry's result text and its
 * check content. Rows are recycled through a ViewHolder stored as the view's tag, and the list
 * passed in is kept by reference.
 */
package com.example.retygu.smartSite.adapter.RFIDExamine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineContentModel;

import java.util.List;

/**
 * The failed check items on the hazard form, each with its result, in the rows of the examine
 * details list; read-only.
 */
public class RFIDContentAdapter extends BaseAdapter {
    private Context context;
    private List<RfidExamineContentModel.DataBean> dataList;

    public RFIDContentAdapter(Context context, List<RfidExamineContentModel.DataBean> dataList) {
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
        ViewHolder holder;
        // Only a new row is inflated and searched for its views; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rfid_examine_details_item_layout, null);
            holder.choose = convertView.findViewById(R.id.rfid_examine_choose_view);
            holder.content = convertView.findViewById(R.id.rfid_examine_content_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The choose view gets getExacontent, the result, and the content view gets getContent.
        // Both are set on every call so that a reused row drops the old entry's text.
        holder.choose.setText(dataList.get(position).getExacontent());
        holder.content.setText(dataList.get(position).getContent());
        return convertView;
    }

    class ViewHolder {
        TextView choose;//检查结果
        TextView content;//检查内容
    }
}
