/*
 * Lets the user draw red strokes over a photo file and writes the result back to that same file.
 * onCreate decodes the file named by the "photoPath" extra into a mutable ARGB_8888 copy, binds a
 * Canvas and a red round-capped Paint to it, and shows that copy in the ImageView. The touch
 * listener maps each finger position into the photo's pixels and draws a segment from the previous
 * point on every move. Confirm hands the copy to PhotoBitmapUtil.saveBitmap2file and returns the
 * path. Because the Canvas draws straight into the bitmap the view shows, invalidating the view is
 * enough to display each stroke.
 */
package com.example.retygu.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.retygu.R;
import com.example.retygu.common.logic.PhotoBitmapUtil;

/**
 * 图片编辑: shows the photo given as "photoPath" and lets the user mark it with a finger. Confirm
 * saves the marked photo over that file and returns its path as "data"; back returns
 * RESULT_CANCELED.
 */
public class EditPhotoActivity extends BaseActivity {

    private ImageView imageView;
    private String photoPath;
    // A mutable copy of the photo that the marks are drawn on.
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private float lastX, lastY;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_photo_layout);
        ((TextView) findViewById(R.id.title)).setText("编辑图片");
        imageView = findViewById(R.id.edit_photo_image);

        photoPath = getIntent().getStringExtra("photoPath");
        Bitmap source = BitmapFactory.decodeFile(photoPath);
        // A path that cannot be decoded closes the screen here, before initEvents runs, so no
        // listener is ever set up over a null canvas.
        if (source == null) {
            finish();
            return;
        }
        // A Canvas can only draw on a mutable bitmap, and a bitmap decoded from a file is
        // immutable by default, hence the copy.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        imageView.setImageBitmap(bitmap);

        initEvents();
    }

    @Override
    protected void initEvents() {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The touch point in the photo's own pixels, through the inverse of the fit.
                Matrix inverse = new Matrix();
                imageView.getImageMatrix().invert(inverse);
                // Padding is taken off first because the image matrix maps drawable pixels into
                // the content area inside the padding. For example, with no padding and a matrix
                // that only scales by 0.5, a touch at (100, 40) maps to photo pixel (200, 80).
                float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
                inverse.mapPoints(point);
                // DOWN only records the start point below, so a new stroke never joins the end of
                // the previous one; each MOVE draws one segment from the last point to this one.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    canvas.drawLine(lastX, lastY, point[0], point[1], paint);
                    imageView.invalidate();
                }
                lastX = point[0];
                lastY = point[1];
                // Returning true claims the gesture, so the later MOVE events keep coming to this
                // listener.
                return true;
            }
        });

        findViewById(R.id.edit_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.edit_photo_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The marked copy overwrites the original file, so the caller reads the edited
                // photo from the same path it passed in.
                PhotoBitmapUtil.saveBitmap2file(bitmap, photoPath);
                setResult(RESULT_OK, new Intent().putExtra("data", photoPath));
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
