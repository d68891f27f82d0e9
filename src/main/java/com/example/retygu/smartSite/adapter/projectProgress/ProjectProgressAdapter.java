/*
 * Binds project schedule entries to list rows, each showing a photo, a description, a status line
 * and a date. getView inflates a row only when no recycled one is given, caches its child views in
 * a ViewHolder kept on the view's tag, and on every call refills them from the entry at that
 * position.
 */
package com.example.retygu.smartSite.adapter.projectProgress;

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
import com.example.retygu.smartSite.model.projectProgress.ProjectScheduleModel;

import java.util.ArrayList;

public class ProjectProgressAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProjectScheduleModel.DataBean> dataList;

    public ProjectProgressAdapter(Context context, ArrayList<ProjectScheduleModel.DataBean> dataList) {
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
        // A recycled row arrives as convertView with its holder already on the tag, so the lookups
        // by id run once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.progress_list_item_layout, null);
            holder.projectPhoto = convertView.findViewById(R.id.progress_list_item_photo);
            holder.name = convertView.findViewById(R.id.progress_list_item_name);
            holder.taskStatus = convertView.findViewById(R.id.progress_list_item_task_status);
            holder.progressStatus = convertView.findViewById(R.id.progress_list_item_progress_status);
            holder.time = convertView.findViewById(R.id.progress_list_item_progress_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //添加数据
        if (!TextUtils.isEmpty(dataList.get(position).getPhoto())) {
            // The stored photo value is a relative path appended to the photoHead string resource;
            // a failed load falls back to default_pic, and an empty or null path shows default_pic
            // directly without a network load.
            Glide.with(context).load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getPhoto()).error(R.mipmap.default_pic)
                    .into(holder.projectPhoto);
        } else {
            Glide.with(context).load(R.mipmap.default_pic).into(holder.projectPhoto);
        }
        holder.name.setText(dataList.get(position).getDescribe());
        // The status line is the entry's name followed directly by its floor with no separator,
        // e.g. name "A" and floor "B" give "AB".
        holder.progressStatus.setText(dataList.get(position).getName()+dataList.get(position).getFloor());
            // Shows only the first 10 characters of photo_time; a null value leaves the date empty,
            // and one shorter than 10 characters is shown whole.
            String photoTime = dataList.get(position).getPhoto_time();
            holder.time.setText(photoTime != null && photoTime.length() > 10 ? photoTime.substring(0,10) : photoTime);
        return convertView;
    }

    /**
     * Cached child views of one row, stored on the row's tag so recycled rows skip the id lookups.
     */
    class ViewHolder {
        ImageView projectPhoto;
        TextView name;
        TextView taskStatus;
        TextView progressStatus;
        TextView time;
    }
}
