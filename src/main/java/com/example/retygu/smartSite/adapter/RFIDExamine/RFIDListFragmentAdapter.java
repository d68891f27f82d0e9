/*
 * Shows records as rows with a photo, device name, level, status text and check time. getView
 * inflates a row once and keeps its five views in a ViewHolder stored as the tag. On every bind it
 * loads the photo with Glide, fills the texts, turns the numeric level 1 to 4 into a label and
 * colors the status by its value. The time and status-color rules match those of the simpler
 * record list without photo and level.
 */
package com.example.retygu.smartSite.adapter.RFIDExamine;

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
import com.example.retygu.smartSite.model.RFIDExamine.RFIDListModel;

import java.util.List;

public class RFIDListFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<RFIDListModel.DataBean> dataList;

    public RFIDListFragmentAdapter(Context context, List<RFIDListModel.DataBean> dataList) {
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
        //加载项目照片,失败时显示默认图片
        Glide.with(context)
                .load(context.getResources().getString(R.string.photoHead)+dataList.get(position).getPhoto())
                .error(R.mipmap.default_pic)
                .into(holder.projectPhoto);
        // Name and status are always overwritten, so recycled rows never show the previous
        // record's values here.
        holder.name.setText(dataList.get(position).getDevice_name());
        holder.result.setText(dataList.get(position).getStatus());

        // A null or empty time is set to "" explicitly so a recycled row does not keep the
        // previous record's time.
        if(!TextUtils.isEmpty(dataList.get(position).getTimeCheck())){
            holder.time.setText(dataList.get(position).getTimeCheck());
        }else{
            holder.time.setText("");
        }

        // Levels 1 to 4 map to the labels 一级 through 四级. Any other value, including 0, sets no
        // text, so a recycled row keeps the level label of the record it showed before.
        if(dataList.get(position).getLevel()==1){
            holder.level.setText("一级");
        }else if(dataList.get(position).getLevel()==2){
            holder.level.setText("二级");
        }else if(dataList.get(position).getLevel()==3){
            holder.level.setText("三级");
        }else if (dataList.get(position).getLevel()==4){
            holder.level.setText("四级");
        }

        // Each of the four known status strings gets its own color. Any other status leaves the
        // row's last color in place.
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
        ImageView projectPhoto;//项目照片
        TextView name;//设备名称
        TextView level;//检查等级
        TextView result;//检测结果
        TextView time;//检测时间
    }
}
