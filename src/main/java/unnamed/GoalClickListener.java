package unnamed;

import android.view.View;

import com.mc.miband1.ui.sleep.SleepTrendsActivity;

/**
 * Clicks of the sleep trends screen: kinds 0 and 4 open the sleep goal dialog, 1 and 2 go to the
 * previous and the next period (no period after the current one), 3 opens the selected part of
 * the period.
 */
public final class GoalClickListener implements View.OnClickListener {
    public final SleepTrendsActivity activity;
    public final int kind;

    public GoalClickListener(SleepTrendsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SleepTrendsActivity activity = this.activity;
        TrendPeriod period = activity.period;
        switch (kind) {
            case 1:
                // The previous period of the same length: the one that holds previousStart.
                activity.period = TrendPeriod.of(period.type, period.previousStart);
                activity.reloadPeriod();
                return;
            case 2:
                if (period.end > System.currentTimeMillis()) {
                    return;
                }
                // The end is exclusive, so it is the first moment of the next period.
                activity.period = TrendPeriod.of(period.type, period.end);
                activity.reloadPeriod();
                return;
            case 3:
                if (activity.selectedSummary != null) {
                    activity.openSummary(activity.selectedSummary);
                }
                return;
            default:
                activity.showGoalDialog();
                return;
        }
    }
}
