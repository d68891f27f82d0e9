/*
 * Supplies the rows of a list. Each row is a review record of a safety issue and shows the issue
 * description, the reviewer and review time, a pass or fail badge and up to nine issue photos.
 * When the record carries a rectification, the row also shows a second block with that person,
 * time, badge and up to nine result photos. The constructor reads a JSON string stored under
 * "users" in the "projectInfo" preferences and parses it with Gson. getView inflates a row or
 * reuses one through a view holder, resets every photo slot, then fills it from the record at that
 * position. Tapping a photo opens ZoomImageViewActivity with that photo's full path.
 */
package com.example.retygu.smartSite.adapter.safetyControl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.retygu.R;
import com.example.retygu.smartSite.activity.projectProgress.ZoomImageViewActivity;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;
import com.example.retygu.smartSite.model.safetyControl.SafetyReviewInfoModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AmendRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held as the caller's own list, so getCount and getView always read whatever that list
     * currently contains.
     */
    private ArrayList<SafetyReviewInfoModel.ListBean> dataList;
    private ProjectUserInfoModel projectUserInfoModel;
    /**
     * Raw JSON text read once in the constructor; it is the empty string when the key is absent,
     * because that is the default passed to getString.
     */
    private final String users;

    public AmendRecordAdapter(Context context, ArrayList<SafetyReviewInfoModel.ListBean> data) {
        this.context = context;
        this.dataList = data;
        SharedPreferences sharedPreferences = context.getSharedPreferences("projectInfo", Context.MODE_PRIVATE);
        users = sharedPreferences.getString("users", "");

        if (users != null) {
            // Gson maps the stored JSON onto the fields of ProjectUserInfoModel by name.
            projectUserInfoModel = (new Gson()).fromJson(users, ProjectUserInfoModel.class);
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
        // The row index doubles as the id, so an id only identifies a record while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.amend_record_item_layout, null);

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
            holder.amend = convertView.findViewById(R.id.amend_record_item_amendRl);

            // Keeping the nine slots in layout order lets the fill loop address slot i by index,
            // so photo i of a record always lands in the i-th slot.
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

            holder.rectifyHeadImage = convertView.findViewById(R.id.amend_record_item_rectify_headImage);
            holder.rectifyname = convertView.findViewById(R.id.amend_record_item_rectify_name);
            holder.rectifyTime = convertView.findViewById(R.id.amend_record_item_rectify_time);
            holder.rectifyDes = convertView.findViewById(R.id.amend_record_item_rectify_des);
            holder.rectifyQualified = convertView.findViewById(R.id.amend_record_item_rectify_qualified);
            holder.rectifyRecordImage1 = convertView.findViewById(R.id.amend_record_item_rectify_photo_1);
            holder.rectifyRecordImage2 = convertView.findViewById(R.id.amend_record_item_rectify_photo_2);
            holder.rectifyRecordImage3 = convertView.findViewById(R.id.amend_record_item_rectify_photo_3);
            holder.rectifyRecordImage4 = convertView.findViewById(R.id.amend_record_item_rectify_photo_4);
            holder.rectifyRecordImage5 = convertView.findViewById(R.id.amend_record_item_rectify_photo_5);
            holder.rectifyRecordImage6 = convertView.findViewById(R.id.amend_record_item_rectify_photo_6);
            holder.rectifyRecordImage7 = convertView.findViewById(R.id.amend_record_item_rectify_photo_7);
            holder.rectifyRecordImage8 = convertView.findViewById(R.id.amend_record_item_rectify_photo_8);
            holder.rectifyRecordImage9 = convertView.findViewById(R.id.amend_record_item_rectify_photo_9);
            holder.rectify = convertView.findViewById(R.id.amend_record_item_rectifyRl);

            holder.rectifyPhotos = new ArrayList<>();
            holder.rectifyPhotos.add(holder.rectifyRecordImage1);
            holder.rectifyPhotos.add(holder.rectifyRecordImage2);
            holder.rectifyPhotos.add(holder.rectifyRecordImage3);
            holder.rectifyPhotos.add(holder.rectifyRecordImage4);
            holder.rectifyPhotos.add(holder.rectifyRecordImage5);
            holder.rectifyPhotos.add(holder.rectifyRecordImage6);
            holder.rectifyPhotos.add(holder.rectifyRecordImage7);
            holder.rectifyPhotos.add(holder.rectifyRecordImage8);
            holder.rectifyPhotos.add(holder.rectifyRecordImage9);

            // Attaching the holder to the row lets later calls with this recycled row skip all of
            // the findViewById lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //隐患描述
        holder.des.setText(dataList.get(position).getIllustrate());
        //是否通过
        Log.e("TAG",dataList.get(position).getStatus() + ":");
        // Status 4 shows the qualified icon, status 3 the unqualified icon, and any other value
        // hides the badge entirely.
        if (dataList.get(position).getStatus() == 4) {
            holder.qualified.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.mipmap.qualified)
                    .into(holder.qualified);
        } else if (dataList.get(position).getStatus() == 3) {
            holder.qualified.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.mipmap.unqualified)
                    .into(holder.qualified);
        } else {
            holder.qualified.setVisibility(View.GONE);
        }

        //隐患图片
        for (int i = 0; i < holder.photos.size(); i++) {
            holder.photos.get(i).setVisibility(View.GONE);
        }

        // The bound is the smaller of the photo count and 9. With 12 photos, slots 0 to 8 are
        // filled and the rest are ignored; with 3 photos, slots 0 to 2 become visible and 3 to 8
        // stay hidden. getPhoto() must not return null here.
        for (int i = 0; i < (dataList.get(position).getPhoto().size() > 9 ? 9 : dataList.get(position).getPhoto().size()); i++) {
            holder.photos.get(i).setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getPhoto().get(i))
                    .error(R.mipmap.default_pic)
                    .into(holder.photos.get(i));
            // The anonymous listener can only capture an effectively final local, so the loop
            // index is copied before the listener is built.
            final int finalI = i;
            holder.photos.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ZoomImageViewActivity.class);
                    // The path is read from dataList again when the tap happens, with the same
                    // photoHead prefix as the image shown, and passed to the zoom screen as the
                    // "photoPath" extra.
                    intent.putExtra("photoPath", context.getResources().getString(R.string.photoHead) + dataList.get(position).getPhoto().get(finalI));
                    context.startActivity(intent);
                }
            });
        }
        //隐患发现时间
        holder.time.setText(dataList.get(position).getReviewTime());
        //隐患发现人
        holder.name.setText(dataList.get(position).getReviewUser());

        //隐患整改
        if (dataList.get(position).getRectify() == null) {
            // With no rectification the whole block is hidden and none of its views are touched.
            holder.rectify.setVisibility(View.GONE);
        } else {
            holder.rectify.setVisibility(View.VISIBLE);
            //整改人
            holder.rectifyname.setText(dataList.get(position).getRectify().getUserName());
            holder.rectifyTime.setText(dataList.get(position).getRectify().getTime());
            //是否隐患通过
            if ("4".equals(dataList.get(position).getRectify().getStatus())) {
                holder.rectifyQualified.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.mipmap.qualified)
                        .into(holder.rectifyQualified);
            } else if ("3".equals(dataList.get(position).getRectify().getStatus())) {
                holder.rectifyQualified.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(R.mipmap.unqualified)
                        .into(holder.rectifyQualified);
            } else {
                holder.rectifyQualified.setVisibility(View.GONE);
            }
            //整改照片
            for (int i = 0; i < holder.rectifyPhotos.size(); i++) {
                holder.rectifyPhotos.get(i).setVisibility(View.GONE);
            }

            // Uses the same bound of at most 9, taken from getResultPhotos(). For example, 5
            // result photos fill slots 0 to 4.
            for (int i = 0; i < (dataList.get(position).getRectify().getResultPhotos().size() > 9 ? 9 : dataList.get(position).getRectify().getResultPhotos().size()); i++) {
                holder.rectifyPhotos.get(i).setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(context.getResources().getString(R.string.photoHead) + dataList.get(position).getRectify().getResultPhotos().get(i))
                        .error(R.mipmap.default_pic)
                        .into(holder.rectifyPhotos.get(i));
                final int finalI = i;
                holder.rectifyPhotos.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ZoomImageViewActivity.class);
                        // The result photo path is rebuilt at tap time from the current list
                        // contents, using the same prefix as the displayed image.
                        intent.putExtra("photoPath", context.getResources().getString(R.string.photoHead) + dataList.get(position).getRectify().getResultPhotos().get(finalI));
                        context.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches one row's views. A holder is created once per inflated row and stored as that row's
     * tag.
     */
    class ViewHolder {
        ImageView headImage;
        TextView name;
        TextView time;
        TextView des;
        ImageView qualified;
        ImageView recordImage1;
        ImageView recordImage2;
        ImageView recordImage3;
        ImageView recordImage4;
        ImageView recordImage5;
        ImageView recordImage6;
        ImageView recordImage7;
        ImageView recordImage8;
        ImageView recordImage9;
        /**
         * The nine issue photo slots in layout order, so they can be indexed by photo position.
         */
        ArrayList<ImageView> photos;
        ImageView rectifyHeadImage;
        TextView rectifyname;
        TextView rectifyTime;
        TextView rectifyDes;
        ImageView rectifyQualified;
        ImageView rectifyRecordImage1;
        ImageView rectifyRecordImage2;
        ImageView rectifyRecordImage3;
        ImageView rectifyRecordImage4;
        ImageView rectifyRecordImage5;
        ImageView rectifyRecordImage6;
        ImageView rectifyRecordImage7;
        ImageView rectifyRecordImage8;
        ImageView rectifyRecordImage9;
        /**
         * The nine rectification result slots, indexed the same way as photos.
         */
        ArrayList<ImageView> rectifyPhotos;
        RelativeLayout amend;
        RelativeLayout rectify;
    }
}
