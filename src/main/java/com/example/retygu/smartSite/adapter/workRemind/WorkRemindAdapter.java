/*
 * Binds a list of work-remind records to list rows. getView reuses recycled rows through a
 * ViewHolder kept in each row's tag and fills five text fields straight from the record. It then
 * maps the record's status string to a label and a color. The adapter reads the caller's list on
 * every call, so changes the owner makes show up after notifyDataSetChanged.
 */
package com.example.retygu.smartSite.adapter.workRemind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.smartSite.model.workRemind.WorkRemindInfoModel;

import java.util.List;

public class WorkRemindAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept as the caller's own list rather than a copy, so getCount and getView always see its
     * current contents.
     */
    private List<WorkRemindInfoModel.DataBean> dataList;

    public WorkRemindAdapter(Context context,List<WorkRemindInfoModel.DataBean> dataList){
        this.context=context;
        this.dataList=dataList;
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
        // The row position doubles as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        // A null convertView means there is no recycled row, so the six views are looked up once
        // and stored in the tag; rebinding a recycled row then skips findViewById entirely.
        if(convertView==null){
            viewHolder = new ViewHolder();
            // With a null root, the layout params declared on the item layout's root are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.work_remind_list_item_layout, null);
            viewHolder.name=convertView.findViewById(R.id.work_remind_item_name);
            viewHolder.question=convertView.findViewById(R.id.work_remind_item_question_des);
            viewHolder.operator=convertView.findViewById(R.id.work_remind_item_operator);
            viewHolder.amend=convertView.findViewById(R.id.work_remind_item_amend);
            viewHolder.time=convertView.findViewById(R.id.work_remind_item_time);
            viewHolder.status=convertView.findViewById(R.id.work_remind_item_amend_status);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.name.setText(dataList.get(position).getDanger_kind());
        viewHolder.question.setText(dataList.get(position).getName());
        viewHolder.operator.setText(dataList.get(position).getUser_check());
        viewHolder.amend.setText(dataList.get(position).getUser_liable());
        viewHolder.time.setText(dataList.get(position).getTime_check());
        // Only these four status strings are matched. The first is shown with a shorter label, and
        // the other three show the status text itself, each in its own color.
        if("已整改未复查".equals(dataList.get(position).getStatus())){
            viewHolder.status.setText("已整改");
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.text_pass));
        }else if("待整改".equals(dataList.get(position).getStatus())){
            viewHolder.status.setText(dataList.get(position).getStatus());
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.text_yellow));
        }else if("复查不通过".equals(dataList.get(position).getStatus())){
            viewHolder.status.setText(dataList.get(position).getStatus());
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.text_light_red));
        }else if("复查通过".equals(dataList.get(position).getStatus())){
            viewHolder.status.setText(dataList.get(position).getStatus());
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.text_light_blue));
        }
        return convertView;
    }

    /**
     * Caches one row's views so getView can rebind a recycled row without searching its hierarchy
     * again.
     */
    class ViewHolder{
        TextView name;
        TextView question;
        TextView operator;
        TextView amend;
        TextView time;
        TextView status;
    }
}
