/*
 * Binds amendment records to list rows, each row showing a review part and an optional
 * rectification part. The constructor also parses the "users" JSON from the "projectInfo"
 * preferences into projectUserInfoModel. getView inflates a row only when none is recycled, caches
 * its views in a ViewHolder, and on every call resets the visibility of reused widgets before
 * applying the record, since a recycled row keeps the previous record's state. Each part shows up
 * to nine photos loaded with Glide from photoHead plus the stored path, and tapping one opens
 * ZoomImageViewActivity with that full URL as "photoPath".
 */
package com.example.retygu.smartSite.adapter.RFIDExamine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.example.retygu.smartSite.model.RFIDExamine.RfidExamineAmendRecord;
import com.example.retygu.smartSite.model.safetyControl.ProjectUserInfoModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RFIDAmendRecordAdapter extends BaseAdapter{
    private Context context;
    /**
     * Kept as the caller's list itself; getCount and getView read it on every call, so after
     * changing it the caller must call notifyDataSetChanged.
     */
    private ArrayList<RfidExamineAmendRecord.DataBean> dataList;
	private ProjectUserInfoModel projectUserInfoModel;
	/**
	 * Read with "" as the default; Gson returns null for empty JSON, so projectUserInfoModel stays
	 * null when the key is missing.
	 */
	private final String users;

    public RFIDAmendRecordAdapter(Context context, ArrayList<RfidExamineAmendRecord.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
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
        // The position doubles as the ID, so IDs are not stable when records are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and all findViewById lookups happen once per new row; later calls reuse the
        // holder stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.amend_record_item_layout, null);

            holder.headImage=convertView.findViewById(R.id.amend_record_item_headImage);
            holder.name=convertView.findViewById(R.id.amend_record_item_name);
            holder.time=convertView.findViewById(R.id.amend_record_item_time);
            holder.des=convertView.findViewById(R.id.amend_record_item_des);
            holder.qualified=convertView.findViewById(R.id.amend_record_item_qualified);
            holder.recordImage1 = convertView
                    .findViewById(R.id.amend_record_item_photo_1);
            holder.recordImage2 = convertView
                    .findViewById(R.id.amend_record_item_photo_2);
            holder.recordImage3 = convertView
                    .findViewById(R.id.amend_record_item_photo_3);
            holder.recordImage4 = convertView
                    .findViewById(R.id.amend_record_item_photo_4);
            holder.recordImage5 = convertView
                    .findViewById(R.id.amend_record_item_photo_5);
            holder.recordImage6 = convertView
                    .findViewById(R.id.amend_record_item_photo_6);
            holder.recordImage7 = convertView
                    .findViewById(R.id.amend_record_item_photo_7);
            holder.recordImage8 = convertView
                    .findViewById(R.id.amend_record_item_photo_8);
            holder.recordImage9 = convertView
                    .findViewById(R.id.amend_record_item_photo_9);

            // Collecting the nine slots in order lets the loops below address photo i by list
            // index i.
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

            holder.rectifyHeadImage=convertView.findViewById(R.id.amend_record_item_rectify_headImage);
            holder.rectifyname=convertView.findViewById(R.id.amend_record_item_rectify_name);
            holder.rectifyTime=convertView.findViewById(R.id.amend_record_item_rectify_time);
            holder.rectifyDes=convertView.findViewById(R.id.amend_record_item_rectify_des);
            holder.rectifyQualified=convertView.findViewById(R.id.amend_record_item_rectify_qualified);
            holder.rectifyRecordImage1 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_1);
            holder.rectifyRecordImage2 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_2);
            holder.rectifyRecordImage3 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_3);
            holder.rectifyRecordImage4 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_4);
            holder.rectifyRecordImage5 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_5);
            holder.rectifyRecordImage6 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_6);
            holder.rectifyRecordImage7 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_7);
            holder.rectifyRecordImage8 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_8);
            holder.rectifyRecordImage9 = convertView
                    .findViewById(R.id.amend_record_item_rectify_photo_9);

            holder.rectify=convertView.findViewById(R.id.amend_record_item_rectifyRl);

            // Same ordered list as photos, for the nine rectification slots.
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

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(dataList.get(position).getReview_user());
        holder.des.setText(dataList.get(position).getIllustrate());
        // The constant comes first in equals, so a null status simply falls through to hiding the
        // badge; any text other than the two matched values also hides it.
        if ("合格".equals(dataList.get(position).getStatus())){
            holder.qualified.setVisibility(View.VISIBLE );
            Glide.with(context).load(R.mipmap.qualified).into(holder.qualified);
        }else if ("不合格".equals(dataList.get(position).getStatus())){
            holder.qualified.setVisibility(View.VISIBLE );
            Glide.with(context).load(R.mipmap.unqualified).into(holder.qualified);
        }else{
            holder.qualified.setVisibility(View.GONE);
        }

        // All nine slots are hidden first because a recycled row may still show more photos than
        // this record has, e.g. five shown before and two now leaves slots three to five hidden.
        for (int index=0;index<holder.photos.size();index++){
            holder.photos.get(index).setVisibility(View.GONE);
        }
        holder.time.setText(dataList.get(position).getReview_time());
        // Capped at nine, the number of slots: a record with 12 photos shows the first nine, and
        // one with none shows nothing.
        int photoCount = dataList.get(position).getPhotoList().size() > 9 ? 9
                : dataList.get(position).getPhotoList().size();
        for (int i = 0; i < photoCount; i++) {
            // 显示多个图片photos
            holder.photos.get(i).setVisibility(View.VISIBLE);
            // The URL is the photoHead string plus the stored path; default_pic is drawn if
            // loading fails.
            Glide.with(context).load(context.getResources().getString(R.string.photoHead)+dataList.get(position).getPhotoList().get(i))
					.error(R.mipmap.default_pic).into(holder.photos.get(i));
            // The anonymous listener needs a final copy of the index; it looks the path up in
            // dataList by position and index when tapped, not when the row is bound.
            final int finalI = i;
            holder.photos.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ZoomImageViewActivity.class);
                    intent.putExtra("photoPath", context.getResources().getString(R.string.photoHead)+dataList.get(position).getPhotoList().get(finalI));
                    context.startActivity(intent);
                }
            });

        }


        // A record without a rectification hides the whole rectification block; one with it shows
        // the block again, since a recycled row keeps its old state.
        if (dataList.get(position).getRectify()==null){
            // With no rectification the rectification views are left untouched, since the hidden
            // block covers them.
            holder.rectify.setVisibility(View.GONE);
        }else{
            holder.rectify.setVisibility(View.VISIBLE);
            holder.rectifyname.setText(dataList.get(position).getRectify().getUserName());
            holder.rectifyTime.setText(dataList.get(position).getRectify().getTime());

            // Rectification status "4" selects the qualified badge and "3" the unqualified one;
            // any other value, including null, hides the badge.
            if ("4".equals(dataList.get(position).getRectify().getStatus())){
                holder.rectifyQualified.setVisibility(View.VISIBLE );
                Glide.with(context).load(R.mipmap.qualified).into(holder.rectifyQualified);
            }else if ("3".equals(dataList.get(position).getRectify().getStatus())){
                holder.rectifyQualified.setVisibility(View.VISIBLE );
                Glide.with(context).load(R.mipmap.unqualified).into(holder.rectifyQualified);
            }else{
                holder.rectifyQualified.setVisibility(View.GONE);
            }

            // The same reset as for the review photos, done only when the block is visible.
            for (int index=0;index<holder.rectifyPhotos.size();index++){
                holder.rectifyPhotos.get(index).setVisibility(View.GONE);
            }
            // Capped at nine for the same reason as photoCount.
            int rectifyPhotoCount = dataList.get(position).getRectify().getResultPhotos().size() > 9 ? 9
                    : dataList.get(position).getRectify().getResultPhotos().size();
            for (int i = 0; i < rectifyPhotoCount; i++) {
                holder.rectifyPhotos.get(i).setVisibility(View.VISIBLE);
                Glide.with(context).load(context.getResources().getString(R.string.photoHead)+dataList.get(position).getRectify().getResultPhotos().get(i))
						.error(R.mipmap.default_pic).into(holder.rectifyPhotos.get(i));
                // Same final copy as in the review loop; the path is read from getResultPhotos at
                // tap time.
                final int finalI = i;
                holder.rectifyPhotos.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ZoomImageViewActivity.class);
                        intent.putExtra("photoPath", context.getResources().getString(R.string.photoHead)+dataList.get(position).getRectify().getResultPhotos().get(finalI));
                        context.startActivity(intent);
                    }
                });

            }
        }



        // The same view is handed back by the ListView as convertView when this row is recycled.
        return convertView;
    }

    /**
     * One per inflated row, stored as its tag; photos and rectifyPhotos keep the slots in order 1
     * to 9, and rectify is the block hidden for records without a rectification.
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
        ArrayList<ImageView> rectifyPhotos;

        RelativeLayout amend;
        RelativeLayout rectify;
    }
}
