/*
 * Shows a full-width popup list of image folders from a FolderModel list passed in once. A
 * BaseAdapter draws each row with the folder's first image loaded by Glide, its name and its image
 * count. A row tap looks the folder up in the same list by position and hands it to the listener
 * set through setOnDirSelectedListener. Being focusable and touchable outside, the popup closes on
 * a tap outside it.
 */
package com.example.retygu.smartSite.view.projectProgress;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.retygu.R;
import com.example.retygu.smartSite.model.projectProgress.FolderModel;

import java.util.List;

/**
 * The folders holding images, each with its first image, name and count; a tap hands the folder
 * to the OnDirSelectedListener.
 */
public class ListImageDirPopupWindow extends PopupWindow {

    private OnDirSelectedListener listener;

    public ListImageDirPopupWindow(final Context context, final List<FolderModel> folderModels) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_image_dir_layout, null);
        setContentView(view);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is 70% of the screen height, e.g. 1344px on a 1920px tall display; the cast cuts
        // off any fraction.
        setHeight((int) (d.heightPixels * 0.7));
        setFocusable(true);
        setOutsideTouchable(true);

        ListView listView = view.findViewById(R.id.list_image_dir);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Count and items are read from the list given to the constructor, so rows and
                // taps refer to the same entries.
                return folderModels.size();
            }

            @Override
            public Object getItem(int position) {
                return folderModels.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is inflated only when no recycled view is offered; a recycled row is
                // refilled below with this position's folder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_image_dir_item_layout, null);
                }
                FolderModel folder = folderModels.get(position);
                // A missing or failing image shows the default picture instead.
                Glide.with(context).load(folder.getFirstImgPath()).error(R.mipmap.default_pic)
                        .into((ImageView) convertView.findViewById(R.id.list_image_dir_item_image));
                ((TextView) convertView.findViewById(R.id.list_image_dir_item_name)).setText(folder.getName());
                ((TextView) convertView.findViewById(R.id.list_image_dir_item_count)).setText(folder.getCount() + "张");
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A tap before any listener is set does nothing.
                if (listener != null) {
                    listener.onSelected(folderModels.get(position));
                }
            }
        });
    }

    /**
     * May be called after construction, since the click handler reads the field only when a tap
     * arrives.
     */
    public void setOnDirSelectedListener(OnDirSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDirSelectedListener {
        void onSelected(FolderModel folderModel);
    }
}
