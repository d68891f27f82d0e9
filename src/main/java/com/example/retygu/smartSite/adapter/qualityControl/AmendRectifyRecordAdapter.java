/*
 * Lists the rectification records of a quality issue, each with its author, time, a pass or fail
 * badge and up to nine photos. The constructor reads a JSON string of project users from the
 * "projectInfo" preferences and parses it with Gson. getView reuses rows through a ViewHolder on
 * the tag, sets the badge from the record's status code, spreads the comma-separated photo list
 * across nine fixed image slots, and makes each shown photo open ZoomImageViewActivity with its
 * full address.
 */
package com.example.retygu.smartSite.adapter.qualityControl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.retygu.R;
import com.example.retygu.smartSite.activity.projectProgress.ZoomImageViewActivity;
import com.example.retygu.smartSite.model.qualityControl.QualityRecordListModel;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AmendRectifyRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<QualityRecordListModel.ListBean> dataList;
    private final String users;
    private ProjectUserInfoModel projectUserInfoModel;

    public AmendRectifyRecordAdapter(Context context, ArrayList<QualityRecordListModel.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;

        // Reads the users JSON kept under the "users" key; a missing key yields the empty default.
        SharedPreferences sharedPreferences = context.getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
        users = sharedPreferences.getString("users", "");
        if (users != null) {
            Gson gson = new Gson();
            projectUserInfoModel = gson.fromJson(users, ProjectUserInfoModel.class);

        }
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.amend_record_rectify_item_layout, null);
            holder.headImage = convertView.findViewById(R.id.amend_record_item_headImage);
            holder.name = convertView.findViewById(R.id.amend_record_item_name);
            holder.time = convertView.findViewById(R.id.amend_record_item_time);
            holder.des = convertView.findViewById(R.id.amend_record_item_des);
            holder.qualified = convertView.findViewById(R.id.amend_record_item_qualified);
            holder.recordImage1 = convertView.findViewById(R.id.amend_record_item_photo_1);
            holder.recordImage2 = convertView.findViewById(R.id.amend_record_item_photo_2);
            holder.recordImage3 = convertView.findViewById(R.id.amend_record_item_photo_3);
            holder.recordImage4 = convertView.findViewById(R.id.amend_record_item_photo_4);
            holder.recordImage5 = convertView.findViewById(R.id.amend_record_item_photo_5);
            holder.recordImage6 = convertView.findViewById(R.id.amend_record_item_photo_6);
            holder.recordImage7 = convertView.findViewById(R.id.amend_record_item_photo_7);
            holder.recordImage8 = convertView.findViewById(R.id.amend_record_item_photo_8);
            holder.recordImage9 = convertView.findViewById(R.id.amend_record_item_photo_9);
            // Collecting the nine slots in order lets getView address them by index, matching the
            // photo path at the same index.
            holder.photos = new ArrayList<>();
            holder.photos.add(holder.recordImage1);
            holder.photos.add(holder.recordImage2);
            holder.photos.add(holder.recordImage3);
            holder.photos.add(holder.recordImage4);
            holder.photos.add(holder.recordImage5);
            holder.photos.add(holder.recordImage6);
            holder.photos.add(holder.recordImage7);
            holder.photos.add(holder.recordImage8);
            holder.photos.add(holder.recordImage9);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断是否合格
        Log.e("TAG", "" + dataList.get(position).getStatus());
        // Status "4" shows the qualified badge, "3" the unqualified one, and any other value, null
        // included, hides the badge; equals is called on the literal so a null status cannot throw
        // here.
        if ("4".equals(dataList.get(position).getStatus())) {
            holder.qualified.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.qualified).into(holder.qualified);
        } else if ("3".equals(dataList.get(position).getStatus())) {
            holder.qualified.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.unqualified).into(holder.qualified);
        } else {
            holder.qualified.setVisibility(View.GONE);
        }

        // Splits the stored photo list on commas, e.g. "a.jpg,b.jpg" gives two paths; every slot
        // is then hidden because a recycled row still shows the photos of the record it held
        // before.
        final String[] photoPaths = dataList.get(position).getPhotos().split(",");
        for (int i = 0; i < holder.photos.size(); i++) {
            holder.photos.get(i).setVisibility(View.GONE);
        }
        // Caps the shown photos at nine, the number of slots: 12 paths show the first 9, and 2
        // paths show slots 1 and 2 only. An empty photos string splits into one empty path, so one
        // slot is still shown.
        int count = photoPaths.length > 9 ? 9 : photoPaths.length;
        for (int i = 0; i < count; i++) {
            holder.photos.get(i).setVisibility(View.VISIBLE);
            Glide.with(context).load(context.getResources().getString(R.string.photoHead) + photoPaths[i]).error(R.mipmap.default_pic).into(holder.photos.get(i));
            // Copy of i for the anonymous listener, which needs an effectively final value; each
            // slot thus opens its own photo.
            final int finalI = i;
            holder.photos.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ZoomImageViewActivity.class);
                    // The viewer gets the same full address Glide loaded, the photoHead prefix
                    // plus the path, under the "photoPath" extra.
                    intent.putExtra("photoPath", context.getResources().getString(R.string.photoHead) + photoPaths[finalI]);
                    context.startActivity(intent);
                }
            });
        }

        holder.time.setText(dataList.get(position).getTime());
        holder.name.setText(dataList.get(position).getUserName());

        return convertView;
    }

    /**
     * Views of one record row; photos holds the nine image slots in display order.
     */
    class ViewHolder {
        ImageView headImage;
        TextView name;
        TextView time;
        TextView des;
        ImageView qualified;
        ImageView recordImage1, recordImage2, recordImage3, recordImage4, recordImage5, recordImage6, recordImage7, recordImage8, recordImage9;
        ArrayList<ImageView> photos;
    }
}
