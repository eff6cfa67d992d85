/*
 * Draws a progress indicator as two filled circles centred in the view: a background circle inset
 * from the view's height, and a progress circle whose radius grows with a 0–100 value. The colours
 * are read from XML attributes once at construction, and setProgress clamps its input and triggers
 * a redraw. The progress paint is dropped on detach and rebuilt from the stored colour on attach.
 */
package com.mc.miband1.ui.steps;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mc.miband1.R;

public class CircleProgressView extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    private int progress = 50;
    private int backgroundColor;
    private int progressColor;
    /**
     * Inset in pixels; half of it is taken off each radius so that the circles sit inside the
     * view's height.
     */
    private final int strokeWidth = 25;

    public CircleProgressView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    @TargetApi(21)
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    /**
     * Every constructor ends here. Without attributes both colours stay 0, and both paints are
     * built from whichever colours are set.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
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

    public void setProgress(int progress) {
        // Clamps to 0–100, so 150 becomes 100 and -5 becomes 0, before the value is stored and a
        // redraw is scheduled.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        this.progress = progress;
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int size = this.getHeight();
        // size / 2 is integer division before the float math. With height 200 and progress 50 this
        // gives 100 * 50 / 100 - 12.5 = 37.5, and at progress 100 it reaches 87.5, the background
        // radius.
        float progressSize = size / 2 * progress / 100.0F - strokeWidth / 2.0F;

        canvas.drawCircle(this.getWidth() / 2, size / 2, size / 2  - strokeWidth / 2.0F, backgroundPaint);
        canvas.drawCircle(this.getWidth() / 2, size / 2, progressSize  , progressPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the paint that onDetachedFromWindow cleared, using the progress colour read at
        // construction.
        if (progressPaint == null) {
            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setColor(progressColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressPaint = null;
    }
}
