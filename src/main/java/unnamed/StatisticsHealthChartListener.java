/*
 * Turns a tapped chart point into a day selection on the statistics activity reached through
 * owner.chartHost. The mode fixes which data type the entry must carry and which date goes to
 * selectDay. Daily summaries use their timestamp, sleep days their day date and workouts their
 * start time. Entries whose data does not match are ignored, except in mode 4.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

public final class StatisticsHealthChartListener implements OnChartValueSelectedListener {
    /**
     * Modes 0, 1, 3, 5 and 6 expect DailySummary, mode 2 expects SleepDayData, mode 4 expects
     * DailySummary without a type check, and any other value expects Workout.
     */
    public final int mode;
    /**
     * Its chartHost is cast to StatisticsHealthActivity on every selection, so it must be one.
     */
    public final ChartListenerQ owner;

    /**
     * Clearing the selection leaves the last selected day in place.
     */
    @Override
    public final void onNothingSelected() {
    }

    private final void onValueSelected4() {
    }

    private final void onValueSelected11() {
    }

    private final void onValueSelected12() {
    }

    private final void onValueSelected13() {
    }

    private final void onValueSelected14() {
    }

    private final void onValueSelected15() {
    }

    private final void onValueSelected16() {
    }

    private final void onValueSelectedNoOp() {
    }

    public StatisticsHealthChartListener(ChartListenerQ chartListenerQ, int i) {
        this.mode = i;
        this.owner = chartListenerQ;
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        switch (this.mode) {
            // Skips points with no DailySummary and points whose summary is empty, so blank days
            // on the chart cannot be selected.
            case 0:
                if (entry.getData() instanceof DailySummary) {
                    DailySummary dailySummary = (DailySummary) entry.getData();
                    if (!dailySummary.isEmpty()) {
                        ((StatisticsHealthActivity) this.owner.chartHost).selectDay(dailySummary.timestamp);
                        return;
                    }
                    return;
                }
                return;
            // Modes 1, 3, 5 and 6 behave exactly like mode 0.
            case 1:
                if (entry.getData() instanceof DailySummary) {
                    DailySummary dailySummary2 = (DailySummary) entry.getData();
                    if (!dailySummary2.isEmpty()) {
                        ((StatisticsHealthActivity) this.owner.chartHost).selectDay(dailySummary2.timestamp);
                        return;
                    }
                    return;
                }
                return;
            // Sleep points select by getDayDate rather than by a timestamp field.
            case 2:
                if (!(entry.getData() instanceof SleepDayData)) {
                    return;
                }
                ((StatisticsHealthActivity) this.owner.chartHost).selectDay(((SleepDayData) entry.getData()).getDayDate());
                return;
            case 3:
                if (entry.getData() instanceof DailySummary) {
                    DailySummary dailySummary3 = (DailySummary) entry.getData();
                    if (!dailySummary3.isEmpty()) {
                        ((StatisticsHealthActivity) this.owner.chartHost).selectDay(dailySummary3.timestamp);
                        return;
                    }
                    return;
                }
                return;
            // Casts without an instanceof check, so the data must be a DailySummary or null. Null
            // is ignored, and unlike mode 0 an empty summary is still selected.
            case 4:
                DailySummary dailySummary4 = (DailySummary) entry.getData();
                if (dailySummary4 != null) {
                    ((StatisticsHealthActivity) this.owner.chartHost).selectDay(dailySummary4.timestamp);
                    return;
                }
                return;
            case 5:
                if (entry.getData() instanceof DailySummary) {
                    DailySummary dailySummary5 = (DailySummary) entry.getData();
                    if (!dailySummary5.isEmpty()) {
                        ((StatisticsHealthActivity) this.owner.chartHost).selectDay(dailySummary5.timestamp);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                if (entry.getData() instanceof DailySummary) {
                    DailySummary dailySummary6 = (DailySummary) entry.getData();
                    if (!dailySummary6.isEmpty()) {
                        ((StatisticsHealthActivity) this.owner.chartHost).selectDay(dailySummary6.timestamp);
                        return;
                    }
                    return;
                }
                return;
            // The only branch that checks for a null entry. It selects the day of the workout's
            // start date time.
            default:
                if (entry == null || !(entry.getData() instanceof Workout)) {
                    return;
                }
                ((StatisticsHealthActivity) this.owner.chartHost).selectDay(((Workout) entry.getData()).getStartDateTime());
                return;
        }
    }
}
