/*
 * onMeasure makes each cell as tall as it is wide. onDraw paints in layers from the CalendarDay in
 * state: at most one background chosen by priority (logged period, then predicted period, then
 * ovulation or fertile phase), the selection ring, the centred day number and the log dot. It adds
 * nothing until setState gives a day, and selected and marked are read on each draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;
import com.mc.miband1.R;

/**
 * One day cell of the menstrual calendar: the day number, a filled disc on logged period days, a
 * ring on predicted ones, a small disc on fertile and ovulation days, a ring when selected and a
 * dot under the number when the day has a log.
 */
public final class DayView extends View {
    public CalendarDay state;
    public boolean selected;
    public boolean marked;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DayView(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setState(CalendarDay state) {
        this.state = state;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square cells: the grid gives the width, the height follows it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CalendarDay day = this.state;
        if (day == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves 4 dp inside the shorter half-side for the selection ring drawn 2 dp further out;
        // a 48 px cell at density 2 gives radius 24 - 8 = 16 px and a ring radius of 20 px.
        float radius = Math.min(cx, cy) - 4 * density;
        int periodColor = ContextCompat.getColor(getContext(), R.color.heart);
        int fertileColor = ContextCompat.getColor(getContext(), R.color.steps);
        int textColor = MaterialColors.getColor(this, R.attr.colorOnSurface);

        shapePaint.setStyle(Paint.Style.FILL);
        if (day.period) {
            shapePaint.setColor(periodColor);
            canvas.drawCircle(cx, cy, radius, shapePaint);
            // A white number stays readable on the filled period disc; the other backgrounds keep
            // the theme's on-surface colour.
            textColor = 0xFFFFFFFF;
        } else if (day.predictedPeriod) {
            shapePaint.setStyle(Paint.Style.STROKE);
            shapePaint.setStrokeWidth(2 * density);
            shapePaint.setColor(periodColor);
            canvas.drawCircle(cx, cy, radius, shapePaint);
        } else if (day.phase == CalendarDay.PHASE_OVULATION || day.phase == CalendarDay.PHASE_FERTILE) {
            shapePaint.setColor(fertileColor);
            // Ovulation gets the stronger fill: alpha 160 of 255, against 70 for other fertile
            // days.
            shapePaint.setAlpha(day.phase == CalendarDay.PHASE_OVULATION ? 160 : 70);
            canvas.drawCircle(cx, cy, radius, shapePaint);
        }

        if (selected) {
            shapePaint.setStyle(Paint.Style.STROKE);
            shapePaint.setStrokeWidth(2 * density);
            shapePaint.setColor(MaterialColors.getColor(this, R.attr.colorPrimary));
            // Forces the ring opaque, whatever alpha the theme colour carries.
            shapePaint.setAlpha(255);
            canvas.drawCircle(cx, cy, radius + 2 * density, shapePaint);
        }

        textPaint.setColor(textColor);
        textPaint.setAlpha(day.inMonth ? 255 : 90);
        textPaint.setTypeface(day.today ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Centres the text vertically: ascent is negative, so subtracting half of ascent plus
        // descent puts the baseline below cy by half the glyph height.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(day.date.getDayOfMonth()), cx, baseline, textPaint);

        if (marked) {
            shapePaint.setStyle(Paint.Style.FILL);
            shapePaint.setColor(textColor);
            // The dot fades along with the number on days outside the shown month.
            shapePaint.setAlpha(day.inMonth ? 255 : 90);
            canvas.drawCircle(cx, cy + radius * 0.6f, 2 * density, shapePaint);
        }
    }
}
