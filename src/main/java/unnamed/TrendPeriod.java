package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * A period of the sleep trends: the calendar week (type 0), month (1) or year (2) that holds
 * referenceTime. start is its first moment and end the first moment after it; previousStart is the
 * start of the period of the same type just before it.
 */
public class TrendPeriod {
    public final int type;
    public final long referenceTime;
    public final long start;
    public final long end;
    public final long previousStart;

    public TrendPeriod(int type, long referenceTime, long start, long end, long previousStart) {
        this.type = type;
        this.referenceTime = referenceTime;
        this.start = start;
        this.end = end;
        this.previousStart = previousStart;
    }

    public static TrendPeriod of(int type, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int field;
        if (type == 0) {
            // Back to the locale's first day of the week.
            while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            field = Calendar.WEEK_OF_YEAR;
        } else if (type == 1) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            field = Calendar.MONTH;
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            field = Calendar.YEAR;
        }
        long start = calendar.getTimeInMillis();
        calendar.add(field, 1);
        long end = calendar.getTimeInMillis();
        calendar.setTimeInMillis(start);
        calendar.add(field, -1);
        return new TrendPeriod(type, time, start, end, calendar.getTimeInMillis());
    }

    /** The period as the trends screen names it: the week's first and last day, the month or the year. */
    public String getTitle(Context context) {
        if (type == 0) {
            return DateUtils.formatDateRange(context, start, end - 1,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        }
        if (type == 1) {
            return DateUtils.formatDateTime(context, start,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        }
        return DateUtils.formatDateTime(context, start, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY);
    }

    /**
     * Averages the nights, rounded to whole minutes. Bedtime and wake time are the averages of
     * the nights' minutes past the previous midnight.
     */
    public static PeriodAverages summarize(List<NightRecord> nights) {
        PeriodAverages averages = new PeriodAverages();
        int count = nights.size();
        averages.nightCount = count;
        if (count == 0) {
            return averages;
        }
        long deep = 0, rem = 0, light = 0, awake = 0, total = 0, bedtime = 0, wake = 0;
        for (NightRecord night : nights) {
            deep += night.deepMinutes;
            rem += night.remMinutes;
            light += night.lightMinutes;
            awake += night.awakeMinutes;
            total += night.sleepMinutes;
            bedtime += night.bedtimeMinute;
            wake += night.wakeMinute;
        }
        averages.deepMinutes = Math.round((float) deep / count);
        averages.remMinutes = Math.round((float) rem / count);
        averages.lightMinutes = Math.round((float) light / count);
        averages.awakeMinutes = Math.round((float) awake / count);
        averages.totalMinutes = Math.round((float) total / count);
        averages.bedtime = Math.round((float) bedtime / count);
        averages.wakeTime = Math.round((float) wake / count);
        return averages;
    }
}
