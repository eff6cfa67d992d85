package unnamed;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.mc.miband1.R;

/**
 * Shows the SpO2 zone pie of a day on the UI thread: the pie data, with the day's average in the
 * centre and the minimum - maximum range under it. zones holds the four percentages the pie is
 * made of.
 */
public final class PieChartPostAction implements Runnable {
    public final View parentView;
    public final int[] zones;
    public final Context context;
    public final int maximum;
    public final int average;
    public final int minimum;
    public final PieData pieData;

    public PieChartPostAction(View parentView, int[] zones, Context context, int maximum, int average, int minimum, PieData pieData) {
        this.parentView = parentView;
        this.zones = zones;
        this.context = context;
        this.maximum = maximum;
        this.average = average;
        this.minimum = minimum;
        this.pieData = pieData;
    }

    @Override
    public final void run() {
        PieChart pieChart = parentView.findViewById(R.id.chartSpo2Zones);
        if (pieChart == null) {
            return;
        }
        pieChart.setCenterText(average + "%\n" + minimum + " - " + maximum + "%");
        pieChart.setData(pieData);
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
}
