package unnamed;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.mc.miband1.R;

/**
 * Runs when the SpO2 page's day holds no samples: the zone pie of a day shown before is cleared
 * (on the view's thread), so no old values stay next to the empty day.
 */
public final class DataLoadTask implements Runnable {
    public final Spo2StatsSection section;
    public final Context context;
    public final View view;

    public DataLoadTask(Spo2StatsSection section, Context context, View view) {
        this.section = section;
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        view.post(new Runnable() {
            @Override
            public void run() {
                PieChart pieChart = view.findViewById(R.id.chartSpo2Zones);
                if (pieChart != null) {
                    pieChart.setCenterText("");
                    pieChart.clear();
                }
            }
        });
    }
}
