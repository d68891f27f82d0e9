/*
 * Binds weighing records to list rows: each DetailListBean fills four text views with its car
 * number, material name, weight in tonnes and time. Rows are inflated once and then recycled, with
 * their views cached in a ViewHolder tag.
 */
package com.example.retygu.smartSite.adapter.materialControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.materialControl.MaterialInfoModel;

import java.util.List;

/**
 * Adapter for the loadometer's weighing rows: lorry, material, net weight and time.
 */
public class MaterialControlAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so adding to this list and then calling notifyDataSetChanged
     * adds rows.
     */
    private List<MaterialInfoModel.DataBean.DetailListBean> dataList;

    public MaterialControlAdapter(Context context, List<MaterialInfoModel.DataBean.DetailListBean> dataList) {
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
        ViewHolder viewHolder;
        // Only a new row pays for inflation and the four lookups; a recycled row gets its holder
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.material_control_list_item_layout, null);
            viewHolder.carNumber = convertView.findViewById(R.id.material_item_car_number);
            viewHolder.materialName = convertView.findViewById(R.id.material_item_name);
            viewHolder.weight = convertView.findViewById(R.id.material_item_weight);
            viewHolder.time = convertView.findViewById(R.id.material_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.carNumber.setText(dataList.get(position).getCar_number());
        viewHolder.materialName.setText(dataList.get(position).getMaterial_name());
        // Appends the 吨 unit to the weight as text; for example, a weight of 12.5 shows as 12.5吨.
        viewHolder.weight.setText(dataList.get(position).getWeight() + "吨");
        // All four views are set on every bind so that no text carries over from a reused row.
        viewHolder.time.setText(dataList.get(position).getTime());
        return convertView;
    }

    class ViewHolder {
        TextView carNumber;
        TextView materialName;
        TextView weight;
        TextView time;
    }
}
