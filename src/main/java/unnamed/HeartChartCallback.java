/*
 * Handles a result Bundle by classifying the heart reading picked by TimeUtils.elementFromEnd into
 * holder.covidStatus, then draws the whole history as a bar chart on the holder's view. The status
 * is 0 when the data is too partial or empty, -1 when that intensity is at least 10 above the
 * average, and 1 otherwise. A HeartDataRunnable is then posted to the main thread, unless the
 * bundle or the history list was missing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.ArrayList;

public final class HeartChartCallback extends DataSyncReceiver.ActionTask {
    public final CovidStatusHolder holder;

    public HeartChartCallback(CovidStatusHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Setting the class loader lets the HeartMonitorData parcelables in the list be
        // unmarshalled.
        bundle.setClassLoader(HeartMonitorData.class.getClassLoader());
        int partialDataCounter = bundle.getInt("partialDataCounter");
        int partialDataIntraDay = bundle.getInt("partialDataIntraDay");
        int hrAvgCounter = bundle.getInt("hrAvgCounter");
        double hrAvg = bundle.getDouble("hrAvg");
        ArrayList historyCovid = bundle.getParcelableArrayList("resultCovid");
        if (historyCovid == null) {
            return;
        }
        CovidStatusHolder holder = this.holder;
        holder.covidStatus = 0;
        // Status 0 is forced by any partial counter of 2 or more, by having no average samples
        // (which also avoids dividing by zero), or by a zero intensity on the chosen entry.
        if (partialDataCounter >= 2 || partialDataIntraDay >= 2
                || hrAvgCounter == 0
                || ((HeartMonitorData) TimeUtils.elementFromEnd(1, historyCovid)).getIntensity() == 0) {
            holder.covidStatus = 0;
        } else if ((double) ((HeartMonitorData) TimeUtils.elementFromEnd(1, historyCovid)).getIntensity() >= (hrAvg / hrAvgCounter) + 10) {
            holder.covidStatus = -1;
        } else {
            holder.covidStatus = 1;
        }

        View itemView = holder.itemView;
        if (itemView != null) {
            BarChart chart = itemView.findViewById(R.id.chartHomeCovid);
            if (chart != null) {
                Context context = holder.getContext();
                if (context != null) {
                    UserPreferences.getInstance(context);

                    ArrayList labels = new ArrayList<>();
                    int index = 0;
                    ArrayList entries = new ArrayList<>();
                    for (HeartMonitorData data : (ArrayList<HeartMonitorData>) historyCovid) {
                        // The bar's x value is its list position, so the label added at the same
                        // index names that bar's day.
                        BarEntry barEntry = new BarEntry(index, new float[]{data.getIntensity()});
                        barEntry.setData(data);
                        entries.add(barEntry);
                        labels.add(UiUtils.formatDayName(context, data.getTimestamp()));
                        index++;
                    }

                    BarDataSet barDataSet = new BarDataSet(entries, context.getString(R.string.main_tab_heart_monitor));
                    barDataSet.setColor(ContextCompat.getColor(context, R.color.heart));
                    barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));

                    ArrayList dataSets = new ArrayList<>();
                    dataSets.add(barDataSet);
                    BarData data = new BarData(dataSets);
                    data.setValueTextSize(12);
                    data.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                    data.setDrawValues(true);
                    data.setValueFormatter(new ChartValueFormatter(5));

                    XAxis xAxis = chart.getXAxis();
                    // Granularity 1 keeps the axis at one label per bar index.
                    xAxis.setGranularity(1.0f);
                    xAxis.setAvoidFirstLastClipping(false);
                    xAxis.setValueFormatter(new DateAxisFormatter2(labels));

                    chart.setData(data);
                    // postInvalidate schedules the redraw on the UI thread.
                    chart.postInvalidate();
                }
            }
        }
        // This is posted even when the view, chart or context was missing.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new HeartDataRunnable(this, 0));
    }

}
