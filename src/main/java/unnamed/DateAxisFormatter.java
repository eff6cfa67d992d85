/*
 * Turns chart axis positions into date and time labels. The constructor picks one of three modes
 * from the span et - st: time only below 88000000, date only above 259000000, otherwise date
 * followed by time. formatValue maps a position back to a timestamp through startTime and
 * timeScale, may snap it to an hour or half-hour boundary, and then formats it for the chosen
 * mode.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateAxisFormatter implements IAxisValueFormatter {

    /**
     * Weak, so the formatter does not keep the Context reachable; once it is cleared, the
     * date-based labels come back empty.
     */
    public final WeakReference<Context> contextRef;
    public final long startTime;
    public final long timeScale;

    public final int formatFlags;
    public SimpleDateFormat timeFormat;
    public final Date reusableDate;

    public final boolean hideFirstLabel;
    public final boolean hideLastLabel;
    public final boolean forceDateTime;
    public boolean dateOnly;
    public boolean timeOnly;

    public DateAxisFormatter(Context ctx, long st, long et, int sc, boolean useTop, boolean hideFirst, boolean hideLast) {
        this(ctx, st, et, sc, useTop, hideFirst, hideLast, false);
    }

    public DateAxisFormatter(Context ctx, long st, long et, int sc) {
        this(ctx, st, et, sc, false, false, false);
    }

    public DateAxisFormatter(Context ctx,
                             long st,
                             long et,
                             int sc,
                             boolean useTop,
                             boolean hideFirst,
                             boolean hideLast,
                             boolean forceDateTime) {
        contextRef = new WeakReference<>(ctx);
        startTime = st;
        timeScale = sc;

        formatFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH;
        timeFormat = null;
        try {
            // A failure leaves timeFormat null, which makes the time-based labels return an empty
            // string instead of throwing.
            timeFormat = CommonHelper.getTimeFormat(3, ctx);
        } catch (Exception ignored) {

        }
        reusableDate = new Date();
        hideFirstLabel = hideFirst;
        hideLastLabel = hideLast;
        this.forceDateTime = forceDateTime;

        dateOnly = false;
        timeOnly = false;
        long diff = et - st;
        // Example: a span of 86400000 is under the first bound, so only times are shown.
        if (diff < 88000000) {
            timeOnly = true;
        } else if (diff > 259000000) {
            dateOnly = true;
        }
    }

    /**
     * Allows one more label when date or time alone is shown or useTop is set, and one more again
     * on screens whose density exceeds 2, giving 5, 4 or 3.
     */
    public final int computeLabelCount(Context ctx, boolean useTop) {
        if (useTop
                || dateOnly
                || timeOnly) {
            if (UiUtils.getDensity(ctx) > 2) {
                return 5;
            } else {
                return 4;
            }
        } else {
            if (UiUtils.getDensity(ctx) > 2) {
                return 4;
            } else {
                return 3;
            }
        }
    }

    public final String formatValue(float value, int index, int total, float duration, boolean gridValue) {
        // With no start time the value is formatted as a duration instead of as a date.
        if (startTime == 0) {
            return CommonHelper.formatDuration((int) value, contextRef.get());
        }

        long longValue = (int) value * timeScale + startTime;
        reusableDate.setTime(longValue);

        // Example with timeScale 1000: duration 10000 exceeds 7200 but not 14400, so the time is
        // cut back to a multiple of 1800000 ms since the epoch, turning 6000000 into 5400000.
        if (!dateOnly && total > 0 && duration > 7200000 / timeScale) {
            boolean modify = true;
            // Grid values are always snapped unless forceDateTime is set; other labels skip
            // snapping only when they are a hidden first or last label.
            if (!gridValue || forceDateTime) {
                if (hideFirstLabel && index == 0) {
                    modify = false;
                }
                if (hideLastLabel && index == total) {
                    modify = false;
                }
            }
            if (modify) {
                long reminder = longValue % (duration > 14400000 / timeScale ? 3600000 : 1800000);
                reusableDate.setTime(longValue - reminder);
            }
        }

        if (dateOnly) {
            if (contextRef == null || contextRef.get() == null) {
                return "";
            }
            return DateUtils.formatDateTime(contextRef.get(), reusableDate.getTime(), formatFlags);
        }

        if (timeOnly) {
            if (timeFormat == null) {
                return "";
            }
            return timeFormat.format(reusableDate);
        }

        if (contextRef == null || contextRef.get() == null
                || timeFormat == null) {
            return "";
        }

        return DateUtils.formatDateTime(contextRef.get(), reusableDate.getTime(), formatFlags) + " " + timeFormat.format(reusableDate);
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // Passing -1 for total makes total > 0 false, so labels from this path are never snapped.
        return formatValue(value, -1, -1, -1, false);
    }

}
