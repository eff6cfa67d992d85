/*
 * Runnable that either hides the bar chart together with the steps day info container, or loads
 * the given data into the chart, resets its zoom and shows both. The container is looked up in the
 * owner's root view at run time and is skipped when that view or the container is missing.
 */
package unnamed;

import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.mc.miband1.R;

public final class BarChartUpdater implements Runnable {

    public final boolean hideChart;
    public final BarChart chart;
    public final BarData data;
    public final SettingsOwner owner;

    public BarChartUpdater(SettingsOwner owner, boolean hideChart, BarChart barChart, BarData barData) {
        this.hideChart = hideChart;
        this.chart = barChart;
        this.data = barData;
        this.owner = owner;
    }

    @Override
    public final void run() {
        View infoContainer = null;
        View view = owner.rootView;
        if (view != null) {
            infoContainer = view.findViewById(R.id.containerStepsDayInfo);
        }
        boolean hideChart = this.hideChart;
        BarChart barChart = this.chart;
        if (hideChart) {
            barChart.setVisibility(View.GONE);
            if (infoContainer != null) {
                infoContainer.setVisibility(View.GONE);
            }
        } else {
            barChart.setData(this.data);
            // fitScreen drops any earlier zoom and pan, so new data starts at the full view; the
            // zoom call uses factor 1.0 on both axes and keeps that scale.
            barChart.fitScreen();
            barChart.zoom(1.0F, 1.0F, 0.0F, barChart.getCenterOfView().getY(), barChart.getAxisLeft().getAxisDependency());
            barChart.setVisibility(View.VISIBLE);
            if (infoContainer != null) {
                infoContainer.setVisibility(View.VISIBLE);
            }
            barChart.invalidate();
        }
    }
}
