package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

/**
 * Turns a tap on a point of a line chart into a day selection on the statistics screen that
 * hosts the chart's page. The kind says which chart the listener serves.
 */
public final class LineSelectListener implements OnChartValueSelectedListener {
    public final Object owner;
    public final int kind;

    public LineSelectListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** The day an entry's data stands for, or 0 when it stands for none. */
    static long dayOf(Object data) {
        if (data instanceof DailySummary) {
            DailySummary summary = (DailySummary) data;
            return summary.isEmpty() ? 0L : summary.timestamp;
        }
        if (data instanceof SleepDayData) {
            return ((SleepDayData) data).getDayDate();
        }
        return 0L;
    }

    /** Selects the day of entry on the statistics screen that hosts owner, if it is one. */
    static void selectDay(Object owner, Entry entry) {
        long day = entry == null ? 0L : dayOf(entry.getData());
        if (day <= 0L || !(owner instanceof Fragment)) {
            return;
        }
        Activity host = ((Fragment) owner).getActivity();
        if (host instanceof StatisticsHealthActivity) {
            ((StatisticsHealthActivity) host).selectDay(day);
        }
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        selectDay(owner, entry);
    }

    /** Clearing the selection keeps the current day. */
    @Override
    public final void onNothingSelected() {
    }
}
