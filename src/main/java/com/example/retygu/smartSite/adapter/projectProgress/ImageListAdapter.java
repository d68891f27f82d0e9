/*
 * Shows each file of a folder as a Glide-loaded thumbnail, building the full path as dirPath, then
 * "/", then the file name. The selection lives in selectImgs: getView reads it to show or hide
 * each check mark, and a tap rewrites it, redraws the grid and passes the set to the listener. The
 * listener receives the adapter's own set, not a copy, so a reference it keeps changes on the next
 * tap.
 */
package com.example.retygu.smartSite.adapter.projectProgress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.retygu.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The images of one folder in a grid. A tap selects that image alone (the callers take one
 * photo at a time) and reports the selection, absolute paths in a HashSet, to the listener.
 */
public class ImageListAdapter extends BaseAdapter {
    private Context context;
    private List<String> fileNames;
    private String dirPath;
    private GetSelectImagesListener listener;
    /**
     * Holds at most one path, since each tap clears the set before adding.
     */
    private HashSet<String> selectImgs = new HashSet<String>();

    public ImageListAdapter(Context context, List<String> fileNames, String dirPath, GetSelectImagesListener listener) {
        this.context = context;
        this.fileNames = fileNames;
        this.dirPath = dirPath;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_list_item_layout, null);
        }
        // Example: dirPath "dir" and file "a.jpg" give "dir/a.jpg". The same string is the
        // selection key, so it must be built the same way here and in the click handler.
        final String path = dirPath + "/" + fileNames.get(position);
        ImageView image = convertView.findViewById(R.id.image_list_item_image);
        // A file that Glide cannot load shows default_pic instead.
        Glide.with(context).load(path).error(R.mipmap.default_pic).into(image);
        convertView.findViewById(R.id.image_list_item_select).setVisibility(selectImgs.contains(path) ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so the captured path matches the image now shown in
        // a recycled view.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImgs.clear();
                selectImgs.add(path);
                // Redrawing before the callback hides the mark on the image that was selected
                // before.
                notifyDataSetChanged();
                listener.getSelectImagesListener(selectImgs);
            }
        });
        return convertView;
    }

    public interface GetSelectImagesListener {
        void getSelectImagesListener(Set<String> selectImgs);
    }
}
