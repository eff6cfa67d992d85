/*
 * Custom view that draws a vibration pattern as one horizontal bar. setVibratePattern stores a
 * copy of the array and asks for a redraw. onMeasure fixes the height at 16dp plus padding. onDraw
 * first paints the whole bar in the faint pause colour, then lays even-indexed entries over it in
 * the solid colour, each as wide as its share of the summed times.
 */
package com.mc.miband1.ui.customVibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a vibration pattern as a bar: the pattern holds alternating vibration and pause times in
 * milliseconds, each shown as a segment whose width is its share of the total time; vibrations are
 * filled, pauses left empty.
 */
public class CustomVibrationBar extends View {
    private final Paint vibrationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pausePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] pattern = new int[0];

    public CustomVibrationBar(Context context) {
        this(context, null);
    }

    public CustomVibrationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        // Fallback colour, used when the theme gives no accent or gives it as something other than
        // a colour integer.
        int color = 0xFF2196F3;
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = value.data;
        }
        vibrationPaint.setColor(color);
        pausePaint.setColor(color);
        // Same hue as vibrations but alpha 40 of 255, so pauses read as a faint track under the
        // filled segments.
        pausePaint.setAlpha(40);
    }

    public void setVibratePattern(int[] pattern) {
        // Null becomes an empty array so onDraw never sees null, and the clone keeps later changes
        // to the caller's array out of the bar.
        this.pattern = pattern == null ? new int[0] : pattern.clone();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is 16dp; resolveSize lets an exact parent size, or a smaller at-most
        // limit, win over it.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long total = 0;
        for (int time : pattern) {
            // Negative times count as zero, so they neither shrink the total nor draw a segment
            // backwards.
            total += Math.max(0, time);
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, top, left + width, bottom, pausePaint);
        // An empty, all-zero or all-negative pattern leaves only the pause track and avoids a
        // division by zero below.
        if (total <= 0) {
            return;
        }
        float x = left;
        for (int i = 0; i < pattern.length; i++) {
            // Example: {200, 100, 200} on a 500 px content width gives a total of 500 and segments
            // of 200, 100 and 200 px, with the first and third filled.
            float segment = width * Math.max(0, pattern[i]) / total;
            // Even indexes are vibrations; odd ones are pauses, already covered by the background
            // rectangle, so only x moves past them.
            if (i % 2 == 0) {
                canvas.drawRect(x, top, x + segment, bottom, vibrationPaint);
            }
            x += segment;
        }
    }
}
