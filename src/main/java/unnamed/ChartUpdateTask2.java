/*
 * Finishes the layout of a grouped bar chart that already holds its bar data, and does nothing if
 * the owning fragment is detached, being removed or has no view. It shows the chart and its
 * legend, and switches between the pace and time legend texts. It then sizes and groups the bars
 * and scrolls to the last entry. A message view is shown only when there are more entries than the
 * visible range.
 */
package unnamed;

import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.mc.miband1.R;

import java.util.ArrayList;

/**
 * Applies the grouped bar layout to a chart. $srcMethod 0 reads its ChartRefreshTask's source as ChartFragment
 * and any other value as HeartWorkoutsFragment; both branches lay out the chart the same way.
 */
public final class ChartUpdateTask2 implements Runnable {
    public final View $cLegend;

    public final View $cMessageView;

    public final BarChart $cView;

    /**
     * Must hold at least one BarEntry, because run scrolls to the last entry's x value and
     * compares the list size with $range.
     */
    public final ArrayList $entries;

    public final boolean $isFirst;

    /**
     * Widest visible x range, and also the entry count above which the message view is shown.
     */
    public final int $range;

    /**
     * Must be a ChartRefreshTask whose source is the fragment type chosen by $srcMethod, since run
     * casts both without checking.
     */
    public final Runnable this_updateChartData;

    /**
     * Number of bar groups the x axis spans.
     */
    public final int $groupCount;

    public final int $srcMethod;

    public ChartUpdateTask2(Runnable runnable, BarChart barChart, View view, boolean z, int i, int i2, ArrayList arrayList, View view2, int i3) {
        this.$srcMethod = i3;
        this.$cView = barChart;
        this.$cLegend = view;
        this.$isFirst = z;
        this.$groupCount = i;
        this.$range = i2;
        this.$entries = arrayList;
        this.$cMessageView = view2;
        this.this_updateChartData = runnable;
    }

    @Override
    public final void run() {
        switch (this.$srcMethod) {
            case 0: {
                ChartFragment fragment = (ChartFragment) ((ChartRefreshTask) this.this_updateChartData).source;
                // Stopping here leaves a departing fragment's chart and views untouched.
                if (fragment.isDetached() || fragment.isRemoving())
                    return;
                View v = fragment.getView();
                if (v == null)
                    return;
                this.$cView.setVisibility(View.VISIBLE);
                this.$cLegend.setVisibility(View.VISIBLE);
                if (this.$isFirst) {
                    // The first variant shows the pace legend and hides the time legend, the
                    // other does the reverse.
                    StringUtils2.setVisibilities(v, R.id.textViewLegendPace, View.VISIBLE, R.id.textViewLegendTime, View.GONE);
                } else {
                    StringUtils2.setVisibilities(v, R.id.textViewLegendPace, View.GONE, R.id.textViewLegendTime, View.VISIBLE);
                }
                // Set before the axis maximum is computed, because the group width read on the
                // next lines depends on the bar width.
                this.$cView.getBarData().setBarWidth(0.18f);
                this.$cView.getXAxis().setAxisMinimum(0.0f);
                // The axis spans $groupCount groups. The group width is data sets × (0.18 + 0.02) +
                // 0.4, so with two data sets one group is 0.8 wide and 10 groups give a maximum of
                // 8.0.
                this.$cView.getXAxis().setAxisMaximum(this.$groupCount * this.$cView.getBarData().getGroupWidth(0.4f, 0.02f) + 0.0f);
                // Uses the same group space 0.4 and bar space 0.02 as the axis sizing and starts
                // at x 0, so the groups fill the axis exactly.
                this.$cView.groupBars(0.0f, 0.4f, 0.02f);
                // With fewer groups than the range, for example 3 groups and a range of 7, the
                // user can zoom in no further than 3 units.
                this.$cView.setVisibleXRangeMinimum(Math.min(this.$range, this.$groupCount));
                this.$cView.setVisibleXRangeMaximum(this.$range);
                this.$cView.moveViewToX(((BarEntry) this.$entries.get(this.$entries.size() - 1)).getX());
                this.$cView.invalidate();
                // With a range of 7, seven entries hide the message and eight entries show it.
                this.$cMessageView.setVisibility((this.$entries.size() <= this.$range) ? View.GONE : View.VISIBLE);
                return;
            }
            default: {
                HeartWorkoutsFragment fragment = (HeartWorkoutsFragment) ((ChartRefreshTask) this.this_updateChartData).source;
                if (fragment.isDetached() || fragment.isRemoving())
                    return;
                View v = fragment.getView();
                if (v == null)
                    return;
                this.$cView.setVisibility(View.VISIBLE);
                this.$cLegend.setVisibility(View.VISIBLE);
                if (this.$isFirst) {
                    StringUtils2.setVisibilities(v, R.id.textViewLegendPace, View.VISIBLE, R.id.textViewLegendTime, View.GONE);
                } else {
                    StringUtils2.setVisibilities(v, R.id.textViewLegendPace, View.GONE, R.id.textViewLegendTime, View.VISIBLE);
                }
                this.$cView.getBarData().setBarWidth(0.18f);
                this.$cView.getXAxis().setAxisMinimum(0.0f);
                this.$cView.getXAxis().setAxisMaximum(this.$groupCount * this.$cView.getBarData().getGroupWidth(0.4f, 0.02f) + 0.0f);
                this.$cView.groupBars(0.0f, 0.4f, 0.02f);
                this.$cView.setVisibleXRangeMinimum(Math.min(this.$range, this.$groupCount));
                this.$cView.setVisibleXRangeMaximum(this.$range);
                this.$cView.moveViewToX(((BarEntry) this.$entries.get(this.$entries.size() - 1)).getX());
                this.$cView.invalidate();
                this.$cMessageView.setVisibility((this.$entries.size() <= this.$range) ? View.GONE : View.VISIBLE);
                return;
            }
        }
    }
}
