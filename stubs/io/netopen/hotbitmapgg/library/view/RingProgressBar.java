// Stand-in for RingProgressBar (io.netopen.hotbitmapgg), which no registry this build reaches serves: only the members the app calls.
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring whose arc shows progress out of max, with the percentage in its middle. */
public class RingProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10f);
        textPaint.setColor(Color.GREEN);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36f);
    }

    /** Sets the progress, kept between 0 and max, and draws it. */
    public synchronized void setProgress(int progress) {
        if (progress < 0) throw new IllegalArgumentException("The progress of 0");
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - half;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(Color.GREEN);
        canvas.drawArc(oval, -90f, max == 0 ? 0f : 360f * progress / max, false, ringPaint);
        int percent = max == 0 ? 0 : (int) (progress * 100f / max);
        canvas.drawText(percent + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
