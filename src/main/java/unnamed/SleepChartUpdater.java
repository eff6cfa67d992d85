/*
 * Applies a prepared LineData set to a sleep chart, then shows or hides the chart and its detail
 * and legend views to match. The fragment builds this runnable with the data, the sleep list and
 * three legend flags, and run does the view work. When owner.rootView is null, only the chart
 * itself is updated.
 */
package unnamed;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.mc.miband1.R;

import java.util.List;

public final class SleepChartUpdater implements Runnable {

    /**
     * The fields are fixed at construction, so run always applies the snapshot taken when the
     * runnable was built.
     */
    public final LineChart chart;
    public final LineData data;
    public final List sleepList;
    public final boolean showRem;
    public final boolean showAwake;
    public final boolean showWalking;
    public final SleepFragment owner;

    public SleepChartUpdater(final SleepFragment owner, final LineChart chart, final LineData data, final List sleepList, final boolean showRem, final boolean showAwake, final boolean showWalking) {
        this.chart = chart;
        this.data = data;
        this.sleepList = sleepList;
        this.showRem = showRem;
        this.showAwake = showAwake;
        this.showWalking = showWalking;
        this.owner = owner;
    }

    @Override
    public final void run() {
        LineChart chart = this.chart;
        // Highlights are cleared before the data is swapped, so no stale highlight refers to
        // entries of the replaced data set.
        chart.highlightValues(null);
        try {
            chart.setData(this.data);
            chart.notifyDataSetChanged();
        } catch (Error e) {
            e.printStackTrace();
        }
        chart.invalidate();
        // An empty sleep list hides the chart, the details container and the legend. Any non-empty
        // list shows all three, whatever the data holds.
        if (sleepList.size() < 1) {
            chart.setVisibility(View.GONE);
            if (owner.rootView != null) {
                DialogUtils.setViewVisibility(View.GONE, owner.rootView.findViewById(R.id.containerSleepDetailsInfo));
                DialogUtils.setViewVisibility(View.GONE, owner.rootView.findViewById(R.id.relativeLegend));
            }
        } else {
            chart.setVisibility(View.VISIBLE);
            if (owner.rootView != null) {
                DialogUtils.setViewVisibility(View.VISIBLE, owner.rootView.findViewById(R.id.containerSleepDetailsInfo));
                DialogUtils.setViewVisibility(View.VISIBLE, owner.rootView.findViewById(R.id.relativeLegend));
            }
        }
        // The three legend entries are toggled independently of the empty-list check. An entry can
        // be set VISIBLE while its enclosing relativeLegend is GONE.
        if (owner.rootView != null) {
            if (showRem) {
                DialogUtils.setViewVisibility(View.VISIBLE, owner.rootView.findViewById(R.id.containerRemSleepLegend));
            } else {
                DialogUtils.setViewVisibility(View.GONE, owner.rootView.findViewById(R.id.containerRemSleepLegend));
            }
            if (showAwake) {
                DialogUtils.setViewVisibility(View.VISIBLE, owner.rootView.findViewById(R.id.containerAwakeSleepLegend));
            } else {
                DialogUtils.setViewVisibility(View.GONE, owner.rootView.findViewById(R.id.containerAwakeSleepLegend));
            }
            if (showWalking) {
                DialogUtils.setViewVisibility(View.VISIBLE, owner.rootView.findViewById(R.id.containerWalkingSleepLegend));
            } else {
                DialogUtils.setViewVisibility(View.GONE, owner.rootView.findViewById(R.id.containerWalkingSleepLegend));
            }
        }
    }
}
