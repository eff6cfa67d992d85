/*
 * setProgress and setInnerColor store a value and call invalidate, which makes the view redraw
 * through onDraw. onDraw fits the largest square into the view and centres it. It then draws, in
 * order, the inner disc, the faint full arc and the progress arc on top.
 */
package com.mc.miband1.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge drawn as an open arc: the unfinished part in a faint stroke, the progress (0 to 100) over
 * it, and the disc inside the arc filled with the inner colour. The widgets inflate it off-screen
 * and draw it into a bitmap.
 */
public class ArcProgress extends View {

    /**
     * The progress scale: setProgress clamps to 0..MAX, and onDraw turns the value into a fraction
     * of ARC_ANGLE.
     */
    private static final int MAX = 100;
    /**
     * The sweep of the full arc; the other 90 degrees form the open gap.
     */
    private static final float ARC_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress;
    private int innerColor = Color.TRANSPARENT;
    private int finishedColor = Color.WHITE;
    private int unfinishedColor = Color.argb(80, 255, 255, 255);

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, for example 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setInnerColor(int innerColor) {
        this.innerColor = innerColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Nothing is drawn while the view has zero width or height, such as before layout.
        if (size <= 0) {
            return;
        }
        // The stroke is one twelfth of the square side, so a side of 120 gives a stroke of 10.
        float stroke = size / 12f;
        // The rectangle is inset by half a stroke so the round stroke stays inside the view. For a
        // 200x120 view: size 120, stroke 10, left 40 + 5 = 45, top 5, rectangle 45,5 to 155,115.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        arcRect.set(left, top, left + size - stroke, top + size - stroke);

        innerPaint.setColor(innerColor);
        // The radius stops the disc at the stroke's inner edge. With a rectangle 110 wide, the
        // radius is 55 - 5 = 50.
        canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2f - stroke / 2f, innerPaint);

        // Canvas angles run clockwise from three o'clock, so 270 - 135 = 135 degrees starts at the
        // lower left. The 270-degree sweep ends at the lower right, leaving the gap at the bottom.
        float startAngle = 270f - ARC_ANGLE / 2f;
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(unfinishedColor);
        canvas.drawArc(arcRect, startAngle, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(finishedColor);
        // Drawn after the faint arc so it covers it. Progress 40 sweeps 270 * 40 / 100 = 108
        // degrees.
        canvas.drawArc(arcRect, startAngle, ARC_ANGLE * progress / MAX, false, arcPaint);
    }
}
