/*
 * Draws a circular progress indicator in onDraw from the view's current size: a background ring,
 * an arc over it that sweeps clockwise from the top for the progress out of 100, and the
 * percentage text centred inside. Each setter stores its value and calls invalidate, so the next
 * draw uses it. One Paint and one RectF are reused across draws and restyled at each step.
 */
package com.example.retygu.smartSite.view.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home header's round progress: a grey ring, an arc over it for the progress (out of 100,
 * starting at the top) and the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int roundColor = Color.rgb(230, 230, 230);
    private int circleProgressColor = Color.GREEN;
    private int textColor = Color.GREEN;
    private float textSize = 40;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is a twelfth of the shorter side thick, e.g. 24px for a 288px wide view.
        float roundWidth = Math.min(getWidth(), getHeight()) / 12f;
        // Half the stroke is taken off so the ring's outer edge meets the view's edge; for 288px
        // that gives 144 - 12 = 132.
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        //圆环
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
        //进度
        paint.setColor(circleProgressColor);
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // -90 degrees is the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees. Progress is not
        // clamped before use.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        //百分比
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        // The size set by the caller is in pixels; it is kept inside the ring.
        paint.setTextSize(Math.min(textSize, radius * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred on centerY.
        canvas.drawText(progress + "%", centerX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        invalidate();
    }

    /**
     * The value is stored as given, with no range check.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
