/*
 * Turns a list of nights into trend data for SleepTrendsActivity: a summary for the period,
 * averages for it and for the preceding period, and one bar per day, week or month. Each bar's
 * bucket comes from Calendar arithmetic starting at period.start and is filled by
 * SleepTrendsActivity.filterNightsByRange. The results are wrapped in a ChartRefreshTask and
 * handed to UiUtils.runOnActivityUiSafe for the activity.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.mc.miband1.ui.sleep.SleepTrendsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

/**
 * Builds sleep-trend data and hands a ChartRefreshTask to the activity (kind 1; kind 0, a client
 * binder re-registration, is made nowhere and was dropped).
 */
public final class SleepTrendsTask2 implements Runnable {
    /**
     * Always 1 from the only constructor, so run takes the default branch.
     */
    public final int kind;
public final Object payload;
public final Object target;
public final Object extra;
public final int index;
public final int count;

public SleepTrendsTask2(SleepTrendsActivity target, ArrayList<NightRecord> nights,
                      TrendPeriod period, int refreshId, int queryId) {
    this.kind = 1;
        this.payload = nights;
        this.extra = period;
        this.index = refreshId;
        this.count = queryId;
        this.target = target;
}

@Override
    public final void run() {
        int i = this.kind;
        Object payload = this.payload;
        Object target = this.target;
    Object extra = this.extra;
        switch (i) {
            // Kind 0 (re-registering a client binder) is made nowhere; its body was dropped.
            default -> {
        SleepTrendsActivity activity = (SleepTrendsActivity) target;

            ArrayList<NightRecord> nights = (ArrayList<NightRecord>) payload;
        TrendPeriod period = (TrendPeriod) extra;
            int refreshId = this.index;
            int queryId = this.count;
            Context ctx = activity.getApplicationContext();

        // Build results
            SegmentState prof = SleepAnalysis.buildSleepSummary(nights, period.start, period.end, refreshId);
        // Averages over the summary entries for the current period.
        PeriodAverages averages = TrendPeriod.summarize(prof.entries);

            // Previous-period averages use the nights between previousStart and start.
            PeriodAverages prevAvg = TrendPeriod.summarize(
        SleepTrendsActivity.filterNightsByRange(period.previousStart, period.start, nights));

            long statsStart = period.start;
            long statsEnd = period.end;
        ArrayList<PeriodSummary> bars = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(statsStart);

            // period.type 0 gives seven daily bars, 1 gives weekly bars, and any other value gives
            // twelve monthly bars.
            switch (period.type) {
                case 1: {
                    Calendar wc = (Calendar) cal.clone();
            // Moves to the first day of the locale's week, keeping the time of day. If that lands
            // after statsStart, it steps back one week so the first bucket contains statsStart.
            wc.set(Calendar.DAY_OF_WEEK, wc.getFirstDayOfWeek());
            if (wc.getTimeInMillis() > statsStart) wc.add(Calendar.WEEK_OF_YEAR, -1);
            while (wc.getTimeInMillis() < statsEnd) {
                        long weekStart = wc.getTimeInMillis();
                wc.add(Calendar.WEEK_OF_YEAR, 1);
                        long weekEnd = wc.getTimeInMillis();
                // Clips each week to the period, so the first and last bars can cover fewer than
                // seven days.
                long cs = Math.max(weekStart, statsStart);
                long ce = Math.min(weekEnd, statsEnd);
                        // The label ends at ce - 1, so a bucket ending at midnight is shown ending
                        // on its last day, not the next one.
                        String weekRangeLabel = DateUtils.formatDateRange(ctx, cs, ce - 1,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
                        bars.add(new PeriodSummary(cs,
                DateUtils.formatDateTime(ctx, cs,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH),
                weekRangeLabel, SleepTrendsActivity.filterNightsByRange(cs, ce, nights), false));
            }
                    break;
                }
                default: {
                    // Twelve consecutive calendar months from period.start; period.end is not
                    // consulted here.
                    for (int m = 0; m < 12; m++) {
                        long ms = cal.getTimeInMillis();
                cal.add(Calendar.MONTH, 1);
                        long me = cal.getTimeInMillis();
                        bars.add(new PeriodSummary(ms,
                new SimpleDateFormat("MMM", Locale.getDefault()).format(ms),
                new SimpleDateFormat("LLLL", Locale.getDefault()).format(ms),
                SleepTrendsActivity.filterNightsByRange(ms, me, nights), false));
            }
                    break;
                }
                case 0: {
                    // Seven consecutive days from period.start; each bucket runs from ds up to the
                    // same time on the next day.
                    for (int d = 0; d < 7; d++) {
                        long ds = cal.getTimeInMillis();
                cal.add(Calendar.DAY_OF_YEAR, 1);
                ArrayList<NightRecord> dayNights = SleepTrendsActivity.filterNightsByRange(ds, cal.getTimeInMillis(), nights);
                        // Keep only the highest-scoring night of the day
                        if (dayNights.size() > 1) {
                            // Ties keep the earliest night in list order, since only a strictly
                            // higher score replaces best.
                            NightRecord best = dayNights.get(0);
                    for (NightRecord n : dayNights) {
                                if (n.score > best.score) best = n;
                    }
                    dayNights = new ArrayList<>();
                            dayNights.add(best);
                }
                        Calendar dayCal = Calendar.getInstance();
                dayCal.setTimeInMillis(ds);
                        // Saturday and Sunday bars are flagged through the last constructor
                        // argument.
                        int wd = dayCal.get(Calendar.DAY_OF_WEEK);
                        bars.add(new PeriodSummary(ds,
                new SimpleDateFormat("EEE", Locale.getDefault()).format(ds),
                DateUtils.formatDateTime(ctx, ds,
                        DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR
                                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL),
                dayNights, wd == Calendar.SUNDAY || wd == Calendar.SATURDAY));
            }
                    break;
                }
            }

            // refreshId was only used for the summary; queryId and this runnable are passed on
            // with the results.
            ChartRefreshTask task = new ChartRefreshTask(
                    this, queryId, prof, averages, prevAvg, bars);
            UiUtils.runOnActivityUiSafe(activity, new DispatchRunnable4(23, activity, task));
    }
}
}
}
