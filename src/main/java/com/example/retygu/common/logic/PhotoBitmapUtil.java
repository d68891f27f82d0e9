package com.example.retygu.common.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.example.retygu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、选图后的图片处理: 压缩, 水印, 保存, 删除.
 */
public class PhotoBitmapUtil {

    /**
     * Decodes the image behind the uri (file:// or the FileProvider's content://), sampled down by
     * a power of two until it fits within width x height, e.g. 1920x2560 into 480x800 at 1/4.
     */
    public static Bitmap compressByResolution(Context context, Uri uri, int width, int height) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        close(input);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        close(input);
        return bitmap;
    }

    private static void close(InputStream input) {
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bitmap into a new ARGB_8888 bitmap of the same size and draws white 20px text on
     * a rounded background near the bottom-right corner. An empty mark returns the input bitmap
     * unchanged.
     */
    public static Bitmap createWatermark(Context context, Bitmap bitmap, String mark) {
        if (!TextUtils.isEmpty(mark)) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            Bitmap icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(icon);
            canvas.drawBitmap(bitmap, 0, 0, null);
            if (!TextUtils.isEmpty(mark)) {
                Paint mPaint = new Paint();
                Rect bounds = new Rect();
                mPaint.setTextSize(20);
                mPaint.setShadowLayer(0.5f, 0f, 1f, Color.BLACK);
                mPaint.setAntiAlias(true);// 抗锯齿
                mPaint.getTextBounds(mark, 0, mark.length(), bounds); // 文字边界
                mPaint.setColor(Color.WHITE);
                float x = w - bounds.width() - 30;
                float y = h - bounds.height();
                Paint mPaintRect = new Paint();
                mPaintRect.setColor(context.getResources().getColor(R.color.water_mark_background));
                mPaintRect.setAntiAlias(true); // 设置画笔的锯齿效果
                canvas.drawRoundRect(new RectF(x - 10, y - 15 - 10,
                        bounds.width() + x + 10, bounds.height() + y - 10), 5, 5, mPaintRect);
                Log.e("draw", "textX:" + x + "textY：" + y + " textX+textBounds.width():" + x + bounds.width()
                        + "textY+ textBounds.height():" + y + bounds.height());
                canvas.drawText(mark, x, y, mPaint);
            }
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            bitmap = icon;
        }
        return bitmap;
    }

    /**
     * Writes JPEG at quality 80. It only writes a bitmap, when external storage is mounted and has
     * at least 10000 bytes free. Otherwise it writes nothing and returns false. The parent folders are
     * created first, because the cache directory may not exist yet.
     */
    public static boolean saveBitmap2file(Bitmap bmp, String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 80;
        OutputStream stream = null;
        boolean flag = false;
        try {
            // 判断sd卡上的空间
            if (bmp == null || !Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || Environment.getExternalStorageDirectory().getFreeSpace() < 10000) {
                // SD空间不足

            } else {
                File file = new File(filename);
                file.getParentFile().mkdirs();
                stream = new FileOutputStream(filename);
                flag = bmp.compress(format, quality, stream);
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Empties the folder at path (all of its tree), then deletes path itself, a folder or a file,
     * when deleteThisPath is set.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleteFolderFile(files[i].getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
