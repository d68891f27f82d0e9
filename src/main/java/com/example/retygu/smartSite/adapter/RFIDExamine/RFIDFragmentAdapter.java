/*
 * Shows records as rows with a device name, a status text and a check time, and colors the status
 * by its value. getView inflates a row once and keeps its three text views in a ViewHolder stored
 * as the view's tag, so recycled rows skip findViewById. Every bind rewrites all three texts from
 * the record at that position.
 */
package com.example.retygu.smartSite.adapter.RFIDExamine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.RFIDExamine.RFIDListModel;

import java.util.List;

public class RFIDFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<RFIDListModel.DataBean> dataList;

    public RFIDFragmentAdapter(Context context, List<RFIDListModel.DataBean> dataList) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rfid_fragment_list_item_layout, null);
            holder.name = convertView.findViewById(R.id.rfid_list_item_name);
            holder.result = convertView.findViewById(R.id.rfid_list_item_result);
            holder.time = convertView.findViewById(R.id.rfid_list_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(dataList.get(position).getDevice_name());
        // The status string is displayed unchanged, and the same string picks the color below.
        holder.result.setText(dataList.get(position).getStatus());

        // A null or empty time is set to "" explicitly so a recycled row does not keep the
        // previous record's time.
        if(!TextUtils.isEmpty(dataList.get(position).getTimeCheck())){
            holder.time.setText(dataList.get(position).getTimeCheck());
        }else{
            holder.time.setText("");
        }

        // Each of the four known status strings gets its own color. Any other status leaves the
        // color untouched, so the row keeps whatever tint it was last given.
        if ("待整改".equals(dataList.get(position).getStatus())) {
            holder.result.setTextColor(context.getResources().getColor(R.color.text_yellow));
        } else if ("已整改未复查".equals(dataList.get(position).getStatus())) {
            holder.result.setTextColor(context.getResources().getColor(R.color.text_pass));
        } else if ("复查不通过".equals(dataList.get(position).getStatus())) {
            holder.result.setTextColor(context.getResources().getColor(R.color.text_light_red));
        } else if ("复查通过".equals(dataList.get(position).getStatus())){
            holder.result.setTextColor(context.getResources().getColor(R.color.text_light_blue));
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;//设备名称
        TextView result;//检测结果
        TextView time;//检测时间
    }
}
