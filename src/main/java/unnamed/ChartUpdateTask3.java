package unnamed;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

/**
 * Adds the night's heart rate line and SpO2 lines (either may be null) to the sleep detail
 * chart, which already shows the sleep phases, and keeps the x axis on the night's span (seconds
 * from startDate to endDate).
 */
public final class ChartUpdateTask3 implements Runnable {
    public final SleepChartRenderer renderer;
    public final LineChart chart;
    public final LineDataSet heartLine;
    public final ArrayList<ILineDataSet> spo2Lines;
    public final long endDate;
    public final long startDate;
    public final Context context;

    public ChartUpdateTask3(SleepChartRenderer renderer, LineChart chart, LineDataSet heartLine, ArrayList<ILineDataSet> spo2Lines, long endDate, long startDate, Context context) {
        this.renderer = renderer;
        this.chart = chart;
        this.heartLine = heartLine;
        this.spo2Lines = spo2Lines;
        this.endDate = endDate;
        this.startDate = startDate;
        this.context = context;
    }

    @Override
    public final void run() {
        LineData lineData = chart.getLineData();
        if (lineData == null) {
            lineData = new LineData();
            chart.setData(lineData);
        }
        if (spo2Lines != null) {
            for (ILineDataSet set : spo2Lines) {
                lineData.addDataSet(set);
            }
        }
        if (heartLine != null) {
            lineData.addDataSet(heartLine);
        }
        if (endDate > startDate) {
            chart.getXAxis().setAxisMinimum(0f);
            chart.getXAxis().setAxisMaximum((endDate - startDate) / 1000f);
        }
        lineData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}
