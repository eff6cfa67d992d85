/*
 * Draws one bar per night between bedtime and wake-up, scaled onto a shared time axis. Callers
 * fill nights and the two medians before the view is measured and drawn. onMeasure reads only the
 * list's size to choose the height. onDraw finds the axis from all nights and both medians, then
 * draws bars, dashed median lines and the two end labels below the rows.
 */
package com.mc.miband1.ui.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import java.util.ArrayList;

import unnamed.CommonHelper;
import unnamed.NightRecord;
import unnamed.SleepStageViews;

/**
 * The sleep schedule of the trends screen: one row a night, a bar from bedtime to wake-up on a
 * common time axis, with dashed lines at the median bedtime and the median wake-up time and the
 * axis' whole hours at both ends. Times count the minutes of NightRecord (past the midnight
 * before the night, so 23:00 is 1380 and 07:00 the next morning 1860).
 */
public class SleepScheduleView extends View {
    /**
     * One row per element, in list order from top to bottom.
     */
    public ArrayList<NightRecord> nights = new ArrayList<>();
    /**
     * Minutes on NightRecord's scale; each median also widens the axis.
     */
    public int medianBedtime;
    public int medianWakeTime;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint medianPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every bar, so onDraw allocates no rectangles.
     */
    private final RectF rect = new RectF();

    public SleepScheduleView(Context context) {
        this(context, null);
    }

    public SleepScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(ContextCompat.getColor(context, R.color.deep_sleep));
        medianPaint.setColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        medianPaint.setStyle(Paint.Style.STROKE);
        medianPaint.setStrokeWidth(CommonHelper.dpToPx(context, 1.0f));
        // Dashes 4 dp long with 3 dp gaps, drawn in a 1 dp stroke.
        medianPaint.setPathEffect(new DashPathEffect(new float[]{CommonHelper.dpToPx(context, 4.0f), CommonHelper.dpToPx(context, 3.0f)}, 0.0f));
        textPaint.setColor(ContextCompat.getColor(context, R.color.primaryTextColor));
        textPaint.setTextSize(CommonHelper.dpToPx(context, 11.0f));
    }

    /**
     * Each night row is 14 dp tall.
     */
    private int rowHeight() {
        return CommonHelper.dpToPx(getContext(), 14.0f);
    }

    /**
     * Strip below the rows that holds the hour labels.
     */
    private int labelHeight() {
        return CommonHelper.dpToPx(getContext(), 18.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = nights == null ? 0 : nights.size();
        // An empty list still reserves one row. For example, 7 nights take 7 * 14 + 18 = 116 dp
        // plus padding.
        int height = getPaddingTop() + getPaddingBottom() + Math.max(1, rows) * rowHeight() + labelHeight();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no nights nothing is drawn, and the reserved row stays blank.
        if (nights == null || nights.isEmpty()) {
            return;
        }
        // The axis runs over every bar and both medians, widened to whole hours.
        int first = Math.min(medianBedtime, medianWakeTime);
        int last = Math.max(medianBedtime, medianWakeTime);
        for (NightRecord night : nights) {
            // Every night counts here, including those the bar loop skips.
            first = Math.min(first, night.bedtimeMinute);
            last = Math.max(last, night.wakeMinute);
        }
        // Rounds down to the hour: 1395 (23:15) becomes 1380.
        first = (int) Math.floor(first / 60.0d) * 60;
        // Rounds up to the hour and keeps at least one hour of span, so scale never divides by
        // zero. If every value is 1380, last becomes 1440.
        last = Math.max(first + 60, (int) Math.ceil(last / 60.0d) * 60);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Pixels per minute. With first 1380, last 1860 and a 480 px width, 23:00 maps to 0 px and
        // 07:00 maps to 480 px.
        float scale = width / (last - first);
        int rowHeight = rowHeight();
        float top = getPaddingTop();
        // Corners are rounded by 30 percent of the row height.
        float barRadius = rowHeight * 0.3f;
        for (int i = 0; i < nights.size(); i++) {
            NightRecord night = nights.get(i);
            // A night whose wake-up is at or before bedtime draws no bar but keeps its row.
            if (night.wakeMinute <= night.bedtimeMinute) {
                continue;
            }
            // The bar takes the middle 60 percent of its row, with 20 percent above and below.
            float rowTop = top + i * rowHeight + rowHeight * 0.2f;
            rect.set(left + (night.bedtimeMinute - first) * scale, rowTop,
                    left + (night.wakeMinute - first) * scale, rowTop + rowHeight * 0.6f);
            canvas.drawRoundRect(rect, barRadius, barRadius, barPaint);
        }
        // Median lines span every row, including rows without a bar.
        float rowsBottom = top + nights.size() * rowHeight;
        float bedX = left + (medianBedtime - first) * scale;
        float wakeX = left + (medianWakeTime - first) * scale;
        canvas.drawLine(bedX, top, bedX, rowsBottom, medianPaint);
        canvas.drawLine(wakeX, top, wakeX, rowsBottom, medianPaint);
        // Label baseline sits at 80 percent of the label strip.
        float textY = rowsBottom + labelHeight() * 0.8f;
        String startLabel = SleepStageViews.formatTime(first, getContext());
        String endLabel = SleepStageViews.formatTime(last, getContext());
        canvas.drawText(startLabel, left, textY, textPaint);
        // The end label is right-aligned to the padded edge by measuring its width.
        canvas.drawText(endLabel, left + width - textPaint.measureText(endLabel), textY, textPaint);
    }
}
