package unnamed;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.mc.miband1.R;

import java.lang.ref.WeakReference;

/**
 * Home card of the heart checks: a tap explains the current status, and each bind asks for the
 * latest days of heart data (HeartChartCallback fills the chart and sets the status).
 */
public class CovidStatusHolder extends HomeAdapter.BaseHolder {
    public static final int VIEW_TYPE = 18;

    /** 1 normal, -1 check warning, 0 not enough data. */
    public int covidStatus;

    public CovidStatusHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    /** Shows the computed status as the description of the card's chart. */
    public final void showCovidStatus() {
        Context context = getContext();
        if (context == null || this.itemView == null) {
            return;
        }
        BarChart chart = this.itemView.findViewById(R.id.chartHomeCovid);
        if (chart == null) {
            return;
        }
        int text = this.covidStatus == 1 ? R.string.covid_status_ok
                : this.covidStatus == -1 ? R.string.covid_status_check_warning : R.string.covid_status_missing_data;
        chart.getDescription().setEnabled(true);
        chart.getDescription().setText(context.getString(text));
        chart.invalidate();
    }

    @Override
    public final void bind() {
        if (getContext() == null) {
            return;
        }
        animateClick(this.itemView, new CovidStatusAction(this, 0));
        new Thread(new CovidStatusAction(this, 1)).start();
    }
}
