package unnamed;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.mc.miband1.R;

/**
 * Runs when the SpO2 page's day holds no samples: the zone pie of a day shown before is cleared
 * (on the view's thread), so no old values stay next to the empty day. DataLoadTask2 does the same
 * for the stress page's pie.
 */
public class DataLoadTask implements Runnable {
    public final Context context;
    public final View view;
    public final int chartId;

    public DataLoadTask(Spo2StatsSection section, Context context, View view) {
        this(context, view, R.id.chartSpo2Zones);
    }

    public DataLoadTask(Context context, View view, int chartId) {
        this.context = context;
        this.view = view;
        this.chartId = chartId;
    }

    @Override
    public final void run() {
        view.post(new Runnable() {
            @Override
            public void run() {
                PieChart pieChart = view.findViewById(chartId);
                if (pieChart != null) {
                    pieChart.setCenterText("");
                    pieChart.clear();
                }
            }
        });
    }
}
