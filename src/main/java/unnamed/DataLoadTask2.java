package unnamed;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.mc.miband1.R;

/**
 * Runs when the stress page's day holds no samples: the zone pie of a day shown before is cleared
 * (on the view's thread), so no old values stay next to the empty day.
 */
public final class DataLoadTask2 implements Runnable {
    public final StressStatsPage page;
    public final Context context;
    public final View view;

    public DataLoadTask2(StressStatsPage page, Context context, View view) {
        this.page = page;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        view.post(new Runnable() {
            @Override
            public void run() {
                PieChart pieChart = view.findViewById(R.id.chartStressZones);
                if (pieChart != null) {
                    pieChart.setCenterText("");
                    pieChart.clear();
                }
            }
        });
    }
}
