/*
 * Feeds a list of RFID devices to an AdapterView, one row per device showing its device name. The
 * list passed in is kept by reference, so changes to it show after notifyDataSetChanged.
 */
package com.example.retygu.smartSite.adapter.RFIDDevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.RFIDDevice.RFIDReceiveModel;

import java.util.List;

/**
 * Device names in the picker popup of the bind screen.
 */
public class RFIDReceiveAdapter extends BaseAdapter {
    private Context context;
    private List<RFIDReceiveModel.DataBean> dataList;

    public RFIDReceiveAdapter(Context context, List<RFIDReceiveModel.DataBean> dataList) {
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
        // The position doubles as the row id, so ids follow the list order rather than the device.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its name view is cached in a ViewHolder set as the tag. A
        // recycled row reuses that holder and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rfid_device_poplist_item_layout, null);
            holder.name = convertView.findViewById(R.id.rfid_device_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, because a recycled row still shows its old device.
        holder.name.setText(dataList.get(position).getDeviceName());
        return convertView;
    }

    class ViewHolder {
        TextView name;//设备名称
    }
}
