/*
 * Custom View that draws two rectangles on every frame. The first is the background colour over
 * the full bounds; the second is the progress colour from x = 0 to the progress share of the
 * width. The colours are read once from XML attributes in the constructors. setProgress stores a
 * clamped value, and invalidate() makes onDraw repaint with it.
 */
package com.mc.miband1.ui.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mc.miband1.R;

/**
 * The bar form of CircleProgressView: a background bar over the whole view and, over it, a
 * progress bar filled from the left by progress percent. Reads the same two colour attributes.
 */
public class RectProgressView extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    /**
     * Starts at 50, so a new view draws half filled until setProgress is called.
     */
    private int progress = 50;
    private int backgroundColor;
    private int progressColor;

    public RectProgressView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public RectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public RectProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Index 1 of the CircleProgressView styleable gives the background colour and index 0
            // the progress colour. A missing attribute yields 0, which is fully transparent.
            // Without attrs, both colours stay 0 and nothing visible is drawn.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, 0, 0);
            try {
                backgroundColor = a.getInteger(1, 0);
                progressColor = a.getInteger(0, 0);
            } finally {
                a.recycle();
            }
        }
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
    }

    /**
     * Clamps to 0..100, as CircleProgressView does.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundPaint == null || progressPaint == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        // The float division keeps a fractional edge. Example: width 300 at progress 33 fills from
        // 0 to 99.0 pixels.
        canvas.drawRect(0, 0, width * progress / 100.0F, height, progressPaint);
    }
}
