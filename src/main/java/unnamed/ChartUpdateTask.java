/*
 * Fills a combined chart with eight days of one of three metrics, chosen by chartType. Case 0
 * draws stacked daily bars from StressData.getStressBarX plus an average line, case 1 does the
 * same with Spo2Data.getSpo2BarX, and any other value draws PaiBean bars alone. Each branch asks
 * DataSyncReceiver.callProvider for rows starting now and spanning 8 days, then parses them with
 * ContentProviderDB.getDataList and reverses their order. It then builds entries, day labels,
 * styled data sets and the x-axis formatter. The chart, axis and fragment come in through the
 * constructor and are only read, and execute stops without drawing when the fragment has no
 * context.
 */
package unnamed;

import com.mc.miband1.modelVirtual.PaiBean;
import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StressData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ChartUpdateTask extends SafeRunnable {
    /**
     * Selects the branch in execute: 0 and 1 build bar-plus-line charts, and every other value
     * builds the bar-only chart.
     */
    public final int chartType;
    public final CombinedChart chart;
    /**
     * Receives the DateAxisFormatter2 with the day labels in each branch, while setupXAxis is
     * handed combinedChart.getXAxis() separately.
     */
    public final XAxis xAxis;
    public final ChartsFragment fragment;

    public ChartUpdateTask(ChartsFragment fragment, CombinedChart chart, XAxis xAxis, int chartType) {
        super();
        this.chartType = chartType;
        this.chart = chart;
        this.xAxis = xAxis;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        ArrayList arrayList;
        int i = this.chartType;
        AxisBase axis = this.xAxis;
        androidx.fragment.app.Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                Context context = fragment.getContext();
                // A fragment without a context has no resources or colors to offer, so nothing is
                // queried or drawn and the chart keeps its previous data.
                if (context != null) {
                    UserPreferences.getInstance(context);
                    Bundle bundle = new Bundle();
                    // The request covers 8 days counted from the current time, and all three
                    // branches send these same two keys.
                    bundle.putLong("startDay", System.currentTimeMillis());
                    bundle.putInt("days", 8);
                    // The provider result is turned into DailySummary objects, and the key string
                    // picks the data set for this branch only.
                    List p = ContentProviderDB.getDataList(DataSyncReceiver.callProvider(context, "0693d441-e302-4281-93d0-1fc9cb977703", bundle), DailySummary.class);
                    // The list is reversed before any x position is assigned, so bars and labels
                    // run opposite to the order the provider returned.
                    Collections.reverse(p);
                    ArrayList arrayList2 = new ArrayList();
                    ArrayList arrayList3 = new ArrayList();
                    arrayList = new ArrayList();
                    Calendar calendar = Calendar.getInstance();
                    int x = 0;
                    // 100 is the starting sentinel for the running minimum of minValue over days
                    // that have data.
                    int lowestMinimum = 100;
                    for (DailySummary dailySummary : (List<DailySummary>) p) {
                        calendar.setTimeInMillis(dailySummary.timestamp);
                        // Only days with a positive average get a point on the line, so the line
                        // skips days without a value while every day still gets a bar.
                        if (dailySummary.value > 0.0d) {
                            arrayList3.add(new Entry(x, (float) dailySummary.value));
                            lowestMinimum = Math.min((int) dailySummary.minValue, lowestMinimum);
                        }
                        // An empty summary still gets a bar entry of five zero segments, so it
                        // keeps its x slot and its label; otherwise the five stack values come
                        // from StressData.getStressBarX.
                        BarEntry barEntry = dailySummary.isEmpty() ? new BarEntry(x, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, dailySummary) : new BarEntry(x, StressData.getStressBarX(dailySummary), dailySummary);
                        // StringUtils.addBarEntry files the entry into the bar list and returns
                        // the x used for the next day, with 1 passed as the step.
                        x = StringUtils.addBarEntry(barEntry, dailySummary, arrayList2, barEntry, x, 1);
                        // One label per summary is appended in the same loop order as the bars and
                        // is later handed to DateAxisFormatter2.
                        arrayList.add(ViewUtils2.formatDayLabel(context, dailySummary.timestamp));
                    }
                    // If no day had a positive value, or every minValue was 100 or more, the
                    // sentinel is still 100 and the axis floor falls back to 0.
                    if (lowestMinimum == 100) {
                        lowestMinimum = 0;
                    }
                    LineDataSet lineDataSet = new LineDataSet(arrayList3, fragment.getString(R.string.average));
                    BarDataSet barDataSet = new BarDataSet(arrayList2, fragment.getString(R.string.main_tab_heart_monitor));
                    // Five colors match the five stack segments of each bar entry, and the first
                    // segment takes the background color.
                    barDataSet.setColors(ContextCompat.getColor(context, R.color.background), ContextCompat.getColor(context, R.color.weight_result_bluelight), ContextCompat.getColor(context, R.color.weight_result_green), ContextCompat.getColor(context, R.color.weight_result_yellow), ContextCompat.getColor(context, R.color.weight_result_red));
                    barDataSet.setValueTextSize(11.0f);
                    barDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                    // Bar segments carry no value text; only the average line prints its numbers.
                    barDataSet.setDrawValues(false);
                    lineDataSet.setDrawValues(true);
                    lineDataSet.setValueTextSize(11.0f);
                    lineDataSet.setValueTextColor(ContextCompat.getColor(context, R.color.primaryTextHighContrastColor));
                    lineDataSet.setColors(new int[]{ContextCompat.getColor(context, R.color.steps)});
                    lineDataSet.setLineWidth(3.5f);
                    lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.steps));
                    lineDataSet.setCircleRadius(6.0f);
                    lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.steps));
                    lineDataSet.setHighlightEnabled(false);
                    BarData barData = new BarData(barDataSet);
                    barData.setBarWidth(0.6f);
                    LineData lineData = new LineData(lineDataSet);
                    CombinedData combinedData = new CombinedData();
                    CombinedChart combinedChart = this.chart;
                    // setupXAxis receives the negated bar width (-0.6) and the spacing values 2
                    // and 3, and its result, together with the number of bar entries, goes to
                    // ChartStyler.applyBarWidth to size the bars.
                    ChartStyler.applyBarWidth(barData, 2.0f, arrayList2.size(), StringUtils.setupXAxis(-barData.getBarWidth(), 2.0f, 3.0f, combinedChart.getXAxis(), combinedChart));
                    combinedData.setData(barData);
                    combinedData.setData(lineData);
                    // Mode 3 of ChartValueFormatter formats this chart's values; the SpO2 branch
                    // uses 4 and the bar-only branch uses 6.
                    combinedData.setValueFormatter(new ChartValueFormatter(3));
                    axis.setValueFormatter(new DateAxisFormatter2(arrayList));
                    combinedChart.setData(combinedData);
                    // The left axis starts 20% under the lowest daily minimum and never below
                    // zero: a lowest minValue of 35 gives 35 * 0.8 = 28, and the sentinel fallback
                    // of 0 gives 0.
                    combinedChart.getAxisLeft().setAxisMinimum(Math.max(lowestMinimum * 0.8f, 0.0f));
                    // ChartAnimation is started with 100 and two true flags after setData, so it
                    // runs over the data just installed.
                    new ChartAnimation(combinedChart, combinedChart.getAnimator(), combinedChart.getViewPortHandler(), 100, true, true).start();
                    // postInvalidate queues the redraw on the UI thread and may be called from any
                    // thread.
                    combinedChart.postInvalidate();
                    break;
                }
                break;
            // Same steps as case 0, with its own provider key, Spo2Data.getSpo2BarX for the
            // stacks, a different label and color order, and formatter mode 4.
            case 1:
                Context context2 = fragment.getContext();
                if (context2 != null) {
                    UserPreferences.getInstance(context2);
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("startDay", System.currentTimeMillis());
                    bundle2.putInt("days", 8);
                    List p2 = ContentProviderDB.getDataList(DataSyncReceiver.callProvider(context2, "6604a2b1-f6b2-4f68-a307-19b5e4322096", bundle2), DailySummary.class);
                    Collections.reverse(p2);
                    ArrayList arrayList4 = new ArrayList();
                    ArrayList arrayList5 = new ArrayList();
                    arrayList = new ArrayList();
                    Calendar calendar2 = Calendar.getInstance();
                    int x = 0;
                    int lowestMinimum = 100;
                    Iterator it2 = p2.iterator();
                    while (it2.hasNext()) {
                        DailySummary dailySummary2 = (DailySummary) it2.next();
                        calendar2.setTimeInMillis(dailySummary2.timestamp);
                        if (dailySummary2.value > 0.0d) {
                            arrayList5.add(new Entry(x, (float) dailySummary2.value));
                            lowestMinimum = Math.min((int) dailySummary2.minValue, lowestMinimum);
                        }
                        BarEntry barEntry2 = dailySummary2.isEmpty() ? new BarEntry(x, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, dailySummary2) : new BarEntry(x, Spo2Data.getSpo2BarX(dailySummary2), dailySummary2);
                        x = StringUtils.addBarEntry(barEntry2, dailySummary2, arrayList4, barEntry2, x, 1);
                        arrayList.add(ViewUtils2.formatDayLabel(context2, dailySummary2.timestamp));
                    }
                    if (lowestMinimum == 100) {
                        lowestMinimum = 0;
                    }
                    LineDataSet lineDataSet2 = new LineDataSet(arrayList5, fragment.getString(R.string.average));
                    BarDataSet barDataSet2 = new BarDataSet(arrayList4, fragment.getString(R.string.spo2));
                    // After the background entry come the four colors of case 0 in reverse order,
                    // from red to light blue.
                    barDataSet2.setColors(ContextCompat.getColor(context2, R.color.background), ContextCompat.getColor(context2, R.color.weight_result_red), ContextCompat.getColor(context2, R.color.weight_result_yellow), ContextCompat.getColor(context2, R.color.weight_result_green), ContextCompat.getColor(context2, R.color.weight_result_bluelight));
                    barDataSet2.setValueTextSize(11.0f);
                    barDataSet2.setValueTextColor(ContextCompat.getColor(context2, R.color.primaryTextHighContrastColor));
                    barDataSet2.setDrawValues(false);
                    lineDataSet2.setDrawValues(true);
                    lineDataSet2.setValueTextSize(11.0f);
                    lineDataSet2.setValueTextColor(ContextCompat.getColor(context2, R.color.primaryTextHighContrastColor));
                    lineDataSet2.setColors(new int[]{ContextCompat.getColor(context2, R.color.steps)});
                    lineDataSet2.setLineWidth(3.5f);
                    lineDataSet2.setCircleColor(ContextCompat.getColor(context2, R.color.steps));
                    lineDataSet2.setCircleRadius(6.0f);
                    lineDataSet2.setFillColor(ContextCompat.getColor(context2, R.color.steps));
                    lineDataSet2.setHighlightEnabled(false);
                    BarData barData2 = new BarData(barDataSet2);
                    barData2.setBarWidth(0.6f);
                    LineData lineData2 = new LineData(lineDataSet2);
                    CombinedData combinedData2 = new CombinedData();
                    CombinedChart combinedChart2 = this.chart;
                    ChartStyler.applyBarWidth(barData2, 2.0f, arrayList4.size(), StringUtils.setupXAxis(-barData2.getBarWidth(), 2.0f, 3.0f, combinedChart2.getXAxis(), combinedChart2));
                    combinedData2.setData(barData2);
                    combinedData2.setData(lineData2);
                    combinedData2.setValueFormatter(new ChartValueFormatter(4));
                    axis.setValueFormatter(new DateAxisFormatter2(arrayList));
                    combinedChart2.setData(combinedData2);
                    // Same floor rule as case 0: a lowest minValue of 90 gives an axis minimum of
                    // 72.
                    combinedChart2.getAxisLeft().setAxisMinimum(Math.max(lowestMinimum * 0.8f, 0.0f));
                    new ChartAnimation(combinedChart2, combinedChart2.getAnimator(), combinedChart2.getViewPortHandler(), 100, true, true).start();
                    combinedChart2.postInvalidate();
                    break;
                }
                break;
            // Any chartType other than 0 or 1 lands here and draws bars only, with no average line
            // and no axis minimum.
            default:
                Context context3 = fragment.getContext();
                if (context3 != null) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putLong("startDay", System.currentTimeMillis());
                    bundle3.putInt("days", 8);
                    // Rows are parsed as PaiBean instead of DailySummary, with the same 8-day
                    // bundle.
                    List p3 = ContentProviderDB.getDataList(DataSyncReceiver.callProvider(context3, "6c58ba08-c326-4ec0-b9dd-00386d08f2d3", bundle3), PaiBean.class);
                    Collections.reverse(p3);
                    ArrayList arrayList6 = new ArrayList();
                    arrayList = new ArrayList();
                    int x = 0;
                    for (PaiBean dayMoreData : (List<PaiBean>) p3) {
                        // A bean reporting isZero gets five zero segments so the day keeps its
                        // slot; others get their segments from PaiBean.toBarSegmentsFromBean.
                        BarEntry barEntry3 = dayMoreData.isZero() ? new BarEntry(x, new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f}, dayMoreData) : new BarEntry(x, PaiBean.toBarSegmentsFromBean(dayMoreData), dayMoreData);
                        barEntry3.setData(dayMoreData);
                        arrayList6.add(barEntry3);
                        // Here x advances by exactly one per day, so with 8 beans the bars sit at
                        // x = 0 to 7 and each label index matches its x.
                        x++;
                        arrayList.add(ViewUtils2.formatDayLabel(context3, dayMoreData.getTimestamp()));
                    }
                    BarDataSet barDataSet3 = new BarDataSet(arrayList6, fragment.getString(R.string.main_tab_activity_score));
                    // Five colors again, one per stack segment, starting with weight_result_gain.
                    barDataSet3.setColors(ContextCompat.getColor(context3, R.color.weight_result_gain), ContextCompat.getColor(context3, R.color.weight_result_red), ContextCompat.getColor(context3, R.color.weight_result_yellow), ContextCompat.getColor(context3, R.color.weight_result_green), ContextCompat.getColor(context3, R.color.weight_result_blue));
                    barDataSet3.setValueTextSize(11.0f);
                    // Unlike the other branches, setDrawValues(false) is not called, so the bars
                    // keep MPAndroidChart's default of drawing their values at size 11.
                    barDataSet3.setValueTextColor(ContextCompat.getColor(context3, R.color.primaryTextHighContrastColor));
                    BarData barData3 = new BarData(barDataSet3);
                    barData3.setBarWidth(0.6f);
                    CombinedData combinedData3 = new CombinedData();
                    CombinedChart combinedChart3 = this.chart;
                    ChartStyler.applyBarWidth(barData3, 2.0f, arrayList6.size(), StringUtils.setupXAxis(-barData3.getBarWidth(), 2.0f, 3.0f, combinedChart3.getXAxis(), combinedChart3));
                    combinedData3.setData(barData3);
                    combinedData3.setValueFormatter(new ChartValueFormatter(6));
                    axis.setValueFormatter(new DateAxisFormatter2(arrayList));
                    combinedChart3.setData(combinedData3);
                    // BarChartAnimation is run with execute instead of the ChartAnimation used by
                    // the branches with a line.
                    new BarChartAnimation(combinedChart3, combinedChart3.getAnimator(), combinedChart3.getViewPortHandler()).execute();
                    combinedChart3.postInvalidate();
                    break;
                }
                break;
        }
    }
}
