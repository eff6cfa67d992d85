package unnamed;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Taps on the sleep detail chart: each selection counts toward the tap hint (after a few it is no
 * longer shown); clearing the selection removes the chart's highlight.
 */
public final class SleepChartSelectListener implements OnChartValueSelectedListener {
    public final SleepFragment fragment;
    public final LineChart chart;

    public SleepChartSelectListener(SleepFragment fragment, LineChart chart) {
        this.fragment = fragment;
        this.chart = chart;
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        if (this.fragment.getContext() != null && !this.fragment.chartTapHintShown) {
            PreferenceStore.recordChartTap(this.fragment.getContext());
        }
    }

    @Override
    public final void onNothingSelected() {
        this.chart.highlightValues(null);
    }
}
