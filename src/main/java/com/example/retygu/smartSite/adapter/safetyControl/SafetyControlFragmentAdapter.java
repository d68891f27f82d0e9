/*
 * Fills the rows of an inspection list. Each row shows a floor icon loaded with Glide, a name
 * built from the floor order and floor, a level label, the check date, and a status label with its
 * own text colour. getView reuses rows through a view holder and reads every value from the record
 * at that position.
 */
package com.example.retygu.smartSite.adapter.safetyControl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.retygu.R;
import com.example.retygu.smartSite.model.qualityControl.QualityControlModel;

import java.util.List;

public class SafetyControlFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<QualityControlModel.ListBean> dataList;

    public SafetyControlFragmentAdapter(Context context, List<QualityControlModel.ListBean> data) {
        this.context = context;
        this.dataList = data;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.safety_control_list_item_layout, null);

            holder.projectPhoto = convertView.findViewById(R.id.safety_control_list_item_photo);
            holder.name = convertView.findViewById(R.id.safety_control_list_item_name);
            holder.level = convertView.findViewById(R.id.safety_control_list_item_level);
            holder.result = convertView.findViewById(R.id.safety_control_list_item_result);
            holder.time = convertView.findViewById(R.id.safety_control_list_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon URL is the photoHead string resource followed by the record's floor icon path;
        // default_pic is shown if the load fails.
        Glide.with(context)
                .load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getFloorIcon())
                .error(R.mipmap.default_pic)
                .into(holder.projectPhoto);
        holder.name.setText(dataList.get(position).getFloorOrder()+dataList.get(position).getFloor());
        // The raw statusResult is shown first, and it stays on screen for any value other than "1"
        // to "4", which the mapping below replaces.
        holder.result.setText(dataList.get(position).getStatusResult());
        // TextUtils.isEmpty treats both null and "" as empty. Otherwise only the first ten
        // characters are kept, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd"; the check time must
        // be at least ten characters long.
        if (!TextUtils.isEmpty(dataList.get(position).getCheckTime())){
            holder.time.setText(dataList.get(position).getCheckTime().substring(0, 10));
        }else {
            holder.time.setText("");
        }


        // Levels 1 to 4 become the labels for first to fourth level.
        if (dataList.get(position).getLevel() == 1) {
            holder.level.setText("一级");
        } else if (dataList.get(position).getLevel() == 2) {
            holder.level.setText("二级");
        } else if (dataList.get(position).getLevel() == 3) {
            holder.level.setText("三级");
        } else if (dataList.get(position).getLevel() == 4) {
            holder.level.setText("四级");
        }

        // Status "1" is pending rectification (yellow), "2" is rectified but not yet reviewed
        // (text_pass), "3" is review failed (light red), and "4" is review passed (light blue).
        if ("1".equals(dataList.get(position).getStatusResult())) {
            holder.result.setText("待整改");
            holder.result.setTextColor(context.getResources().getColor(R.color.text_yellow));
        } else if ("2".equals(dataList.get(position).getStatusResult())) {
            holder.result.setText("已整改未复查 ");
            holder.result.setTextColor(context.getResources().getColor(R.color.text_pass));
        } else if ("3".equals(dataList.get(position).getStatusResult())) {
            holder.result.setText("复查不通过");
            holder.result.setTextColor(context.getResources().getColor(R.color.text_light_red));
        } else if ("4".equals(dataList.get(position).getStatusResult())) {
            holder.result.setText("复查通过");
            holder.result.setTextColor(context.getResources().getColor(R.color.text_light_blue));
        }

        return convertView;
    }

    /**
     * Holds the five views of one row; it is created with the row and reused through the row's
     * tag.
     */
    class ViewHolder {
        ImageView projectPhoto;
        TextView name;
        TextView level;
        TextView result;
        TextView time;
    }
}
