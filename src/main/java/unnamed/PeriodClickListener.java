package unnamed;

import android.view.View;

import com.mc.miband1.ui.sleep.SleepTrendsActivity;

/**
 * Tabs and chips of the sleep trends screen: kind 1 shows the period type value (0 week, 1 month,
 * 2 year) around the time now shown, kind 0 draws the chart for the metric value.
 */
public final class PeriodClickListener implements View.OnClickListener {
    public final SleepTrendsActivity activity;
    public final int value;
    public final int kind;

    public PeriodClickListener(SleepTrendsActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SleepTrendsActivity activity = this.activity;
        if (kind == 1) {
            if (activity.selectedTab == value) {
                return;
            }
            activity.selectedTab = value;
            activity.period = TrendPeriod.of(value, activity.period.referenceTime);
            activity.reloadPeriod();
        } else {
            activity.chartMetric = value;
            activity.syncChipSelection();
            activity.updateChart();
        }
    }
}
