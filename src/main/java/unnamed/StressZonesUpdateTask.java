package unnamed;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.mc.miband1.R;

/**
 * Shows the stress zone pie of a day on the UI thread: the pie data (made of the four zone
 * percentages), with the day's average in the centre and the minimum - maximum range under it.
 */
public final class StressZonesUpdateTask implements Runnable {
    public final View view;
    public final int[] percentages;
    public final Context context;
    public final int min;
    public final int avg;
    public final int max;
    public final PieData pieData;

    public StressZonesUpdateTask(View view, int[] percentages, Context context, int min, int avg, int max, PieData pieData) {
        this.view = view;
        this.percentages = percentages;
        this.context = context;
        this.min = min;
        this.avg = avg;
        this.max = max;
        this.pieData = pieData;
    }

    @Override
    public final void run() {
        PieChart pieChart = view.findViewById(R.id.chartStressZones);
        if (pieChart == null) {
            return;
        }
        pieChart.setCenterText(avg + "\n" + min + " - " + max);
        pieChart.setData(pieData);
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
}
