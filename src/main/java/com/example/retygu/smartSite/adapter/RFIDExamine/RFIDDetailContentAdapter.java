/*
 * Shows a list of plain strings, one per row, in the shared dialog list item layout; each string
 * is set exactly as it is, with no formatting.
 */
package com.example.retygu.smartSite.adapter.RFIDExamine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;

import java.util.List;

/**
 * The failed check items of an RFID hazard, one text per row of the detail screens.
 */
public class RFIDDetailContentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; getCount and getView read it live, so edits show after
     * notifyDataSetChanged.
     */
    private List<String> dataList;

    public RFIDDetailContentAdapter(Context context, List<String> dataList) {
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
        // Inflates and caches the item_content view only for a new row; a recycled row takes the
        // holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dialog_list_item_layout, null);
            holder.content = convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row still holds its previous text.
        holder.content.setText(dataList.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView content;//检查内容
    }
}
