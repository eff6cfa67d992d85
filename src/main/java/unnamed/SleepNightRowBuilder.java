package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;

/**
 * Selection of the sleep trends screen's parts: the rows of the nights list open their part
 * (DispatchClickListener kind 21), and a bar picked in the period chart is shown in the selection
 * area (its entry carries the PeriodSummary); nothing picked shows the period average again.
 */
public final class SleepNightRowBuilder implements OnChartValueSelectedListener {
    public final SleepTrendsActivity activity;

    public SleepNightRowBuilder(SleepTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        if (entry != null && entry.getData() instanceof PeriodSummary) {
            activity.showSelection((PeriodSummary) entry.getData());
        }
    }

    @Override
    public final void onNothingSelected() {
        activity.showSelection(null);
    }
}
