/*
 * Shows a single image in a ZoomImageView, under the title "图片". The image comes from the file
 * path passed in the "photoPath" intent extra. All the setup happens in onCreate, and the other
 * lifecycle hooks do nothing extra.
 */
package com.example.retygu.smartSite.activity.projectProgress;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.retygu.R;
import com.example.retygu.common.activity.BaseActivity;
import com.example.retygu.smartSite.view.projectProgress.ZoomImageView;

public class ZoomImageViewActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.illegal_zoomImageView)
    ZoomImageView zoomImageView;


    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks up these ids in
        // the content view.
        setContentView(R.layout.illegal_zoom_image_layout);
        ButterKnife.bind(this);
        title.setText("图片");
        String path = getIntent().getStringExtra("photoPath");
        // If the extra is missing or empty, the view is left without an image and the screen shows
        // only the title.
        if(!TextUtils.isEmpty(path)){
            // The activity is passed along with the path, so the view can load the bitmap from the
            // path itself.
            zoomImageView.setImageBitmap(this,path);
        }
    }

    /**
     * This BaseActivity hook is overridden with no work.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
