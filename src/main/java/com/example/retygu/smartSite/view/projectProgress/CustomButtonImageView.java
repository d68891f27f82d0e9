/*
 * A FrameLayout holding a photo ImageView and a delete icon, both inflated from
 * photo_custom_view_layout. setImageBitmap and deleteImageDrawable keep the delete icon in step
 * with the photo. The first shows the photo and the icon and clears the frame's background. The
 * second empties the image, puts a placeholder drawable back as the background and hides the icon.
 * Click listeners are routed to the inner views instead of the frame.
 */
package com.example.retygu.smartSite.view.projectProgress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.retygu.R;

public class CustomButtonImageView extends FrameLayout {
    private ImageView imageView;
    private ImageView delete;
    private View view;
    private Context context;

    public CustomButtonImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public CustomButtonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Passing true attaches the layout to this frame and returns the frame itself, so the
        // lookups below search its children.
        view = LayoutInflater.from(context).inflate(R.layout.photo_custom_view_layout, this, true);
        imageView = view.findViewById(R.id.content_imageView);
        delete = view.findViewById(R.id.delete_imageView);
        // At construction the delete icon shows only if the layout itself gives the image a
        // drawable.
        if (imageView.getDrawable() != null) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks go to the inner ImageView, so a tap on the frame outside the image does not reach
     * this listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        imageView.setOnClickListener(l);
    }

    public void setDeleteClickListener(OnClickListener l) {
        delete.setOnClickListener(l);
    }

    public void setImageViewVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setDeleteVisibility(int visibility) {
        delete.setVisibility(visibility);
    }

    public Drawable getImageViewDrawable() {
        return imageView.getDrawable();
    }

    public int getImageViewVisibility() {
        return imageView.getVisibility();
    }

    /**
     * Unlike setImageBitmap, this leaves the delete icon's visibility and the background as they
     * were.
     */
    public void setImageViewDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bm) {
        imageView.setImageBitmap(bm);
        // Removes the placeholder background so it does not show around or behind the photo.
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        delete.setVisibility(VISIBLE);
    }

    /**
     * photoDrawable is a drawable resource id that becomes the frame's placeholder background.
     */
    public void deleteImageDrawable(int photoDrawable) {
        // Both image slots are cleared so no earlier photo stays visible.
        imageView.setImageBitmap(null);
        imageView.setImageDrawable(null);
        setBackground(getResources().getDrawable(photoDrawable));
        delete.setVisibility(GONE);
    }

}
