/*
 * A Runnable whose behaviour is picked by mode: 0 forwards action code 3 to the holder's listener,
 * and any other value rebuilds the holder's heart chart from today's stored readings. The rebuild
 * reads the holder's itemView, context and preferences. It queries readings, optionally filters
 * outliers, picks one intensity value and fills the LineChart. Finally it posts a ViewUpdateTask
 * to the holder's handler, so the holder must already have its view, listener and handler in
 * place.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.ArrayList;

public final class HeartChartUpdater2 implements Runnable {
    /**
     * Any value other than 0 takes the chart-rebuild branch; there is no separate case for other
     * numbers.
     */
    public final int mode;
    public final HeartRateViewHolder holder;

    public HeartChartUpdater2(HeartRateViewHolder heartRateViewHolder, int originalCount) {
        this.mode = originalCount;
        this.holder = heartRateViewHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int heartType = HeartRateViewHolder.heartType;
                // The card's tap: menu action 3 opens the heart screen.
                this.holder.listener.onErrorCode(3);
                return;
            }
            default: {
                HeartRateViewHolder heartRateViewHolder = this.holder;
                View view = heartRateViewHolder.itemView;
                int heartType = HeartRateViewHolder.heartType;
                // Only a missing itemView at the start skips everything, including the
                // ViewUpdateTask post at the end.
                if (view == null) {
                    return;
                }
                // Both day bounds come from this single reading, so the start and end always
                // describe the same calendar day.
                long millis = TimeUtils.nowMillis();
                Context context = heartRateViewHolder.getContext();
                QueryBuilder2 queryBuilder = new QueryBuilder2();
                queryBuilder.whereLongGreater(CommonHelper.getDayStartCalendarMillis(millis), "timestamp");
                // The conditions are joined with and(), so a row must pass all of them: inside
                // today's bounds, the intensity test against 1, and hidden not true.
                queryBuilder.and();
                queryBuilder.whereLongLess(CommonHelper.getDayEnd(millis), "timestamp");
                queryBuilder.and();
                queryBuilder.whereIntGreater(1, "intensity");
                queryBuilder.and();
                queryBuilder.whereNotTrue("hidden");
                queryBuilder.orderAscending("timestamp");
                // Used only when the builder's minimum is still Integer.MAX_VALUE, which the
                // renderer would otherwise receive as its minimum.
                int minIntensityFallback = 0;
                ArrayList<HeartMonitorData> arrayList = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", queryBuilder, HeartMonitorData.class, false);
                int intensity;
                if (arrayList.size() > 0) {
                    UserPreferences userPreferences = UserPreferences.getInstance(heartRateViewHolder.getContext());
                    // Filtering needs more than two readings and the preference switched on. It
                    // runs before the intensity is read, so that value comes from the filtered
                    // list.
                    if (arrayList.size() > 2 && userPreferences != null && userPreferences.isHeartGraphHideDiffEnabled()) {
                        HeartMonitorHelper.getInstance();
                        HeartMonitorHelper.filterOutliers(userPreferences, arrayList);
                    }
                    intensity = ((HeartMonitorData) ListUtils.getItem(1, arrayList)).getIntensity();
                } else {
                    // With no readings, the ViewUpdateTask below receives intensity 0.
                    intensity = 0;
                }
                View view2 = heartRateViewHolder.itemView;
                if (view2 != null) {
                    LineChart chart = (LineChart) view2.findViewById(R.id.chartHomeHeart);
                    if (chart != null) {
                        // true when the chart shows placeholder data instead of measurements
                        boolean placeholder = false;
                        ArrayList<HeartMonitorData> snapshot = arrayList;
                        // An empty result is swapped for placeholder data, so the chart still
                        // draws, and the flag tells the renderer the values are not real.
                        if (arrayList.size() == 0) {
                            snapshot = HeartRateViewHolder.emptyHeartData();
                            placeholder = true;
                        } else if (arrayList.size() > 60) {
                            try {
                                DataListUtils.trimTo(60, arrayList);
                                placeholder = false;
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                snapshot = HeartRateViewHolder.emptyHeartData();
                                placeholder = true;
                            }
                        }
                        Context chartContext = heartRateViewHolder.getContext();
                        if (chartContext != null) {
                            UserPreferences chartPreferences = UserPreferences.getInstance(chartContext);
                            // Both stay 0 if snapshot has no entries, and then the builder and the
                            // axis formatter get a zero range.
                            long startTimestamp = 0L;
                            long endTimestamp = 0L;
                            if (snapshot.size() > 0) {
                                startTimestamp = snapshot.get(0).getTimestamp();
                                endTimestamp = ((HeartMonitorData) TimeUtils.getItemAt(1, snapshot)).getTimestamp();
                            }
                            HeartChartDataBuilder heartChartDataBuilder = new HeartChartDataBuilder(startTimestamp);
                            heartChartDataBuilder.addSamples(chartPreferences, snapshot);
                            LineData lineData = new LineData(heartChartDataBuilder.getDataSets(chartContext, true));
                            lineData.setValueTextSize(10.0f);
                            lineData.setValueTextColor(ContextCompat.getColor(chartContext, R.color.primaryTextHighContrastColor));
                            lineData.setDrawValues(true);
                            if (chart.getRenderer() instanceof HeartChartRenderer) {
                                HeartChartRenderer renderer = (HeartChartRenderer) chart.getRenderer();
                                int minIntensity = heartChartDataBuilder.minIntensity;
                                // For example, a builder minimum of 62 is passed as 62.0f, while
                                // an untouched Integer.MAX_VALUE becomes 0.0f.
                                float minValue = minIntensity != Integer.MAX_VALUE ? minIntensity : minIntensityFallback;
                                // The renderer is only configured when the chart already uses a
                                // HeartChartRenderer; any other renderer keeps its own settings.
                                renderer.configure(placeholder, minValue, heartChartDataBuilder.maxIntensity, CommonHelper.dpToPx(chartContext, 14.0f), true);
                            }
                            DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(chartContext, startTimestamp, endTimestamp, 1000, true, false, true, true);
                            XAxis xAxis = chart.getXAxis();
                            xAxis.setValueFormatter(dateAxisFormatter);
                            // The axis formatter and renderer are replaced on every run, so they
                            // always match the current start and end timestamps.
                            chart.setXAxisRenderer(new TimeAxisRenderer(chart.getViewPortHandler(), xAxis, chart.getTransformer(YAxis.AxisDependency.LEFT)));
                            // Data is set only after the renderer and axis are configured.
                            // postInvalidate lets the redraw be requested from a non-UI thread.
                            chart.setData(lineData);
                            chart.postInvalidate();
                        }
                    }
                }
                // The view captured at the start is passed along, even if the chart was not found
                // and nothing was drawn.
                heartRateViewHolder.handler.post(new ViewUpdateTask(heartRateViewHolder, view, intensity, 8, false));
                return;
            }
        }
    }
}
