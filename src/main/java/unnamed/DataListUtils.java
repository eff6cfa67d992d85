package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.ui.heartmonitor.HeartMonitorSettingsActivity;

import java.util.ArrayList;
import java.util.Date;

/** The heart rate page of the fitness tabs, where the floating button measures the heart rate. */
public class DataListUtils extends BaseFragment {

    /** The samples of the range the chart shows, oldest first. */
    public ArrayList<HeartMonitorData> heartData = new ArrayList<>();
    /** When the chart was last drawn and with how many samples: a redraw within a second with as many is skipped. */
    public long lastUpdateTime;
    public int lastDataSize;
    /** When the heart monitor switch last asked for confirmation (its own revert is ignored for 4 s after). */
    public long lastClickTime;
    /** When a confirmed change was allowed to pass the switch without asking again; 0 when none is. */
    public long lastSwitchTime;
    public long resetTime;
    public long toggleTime;
    /** The custom interval of the chart; the interval picker changes these dates in place. */
    public final Date intervalMin = new Date(System.currentTimeMillis() - 86400000L);
    public final Date intervalMax = new Date();
    /** The interval and range the chart shows. */
    public final ChartState chartState = new ChartState(this);
    /** The host activity when it runs tasks after an ad; null otherwise. */
    public HomeHost host;
    /** The host activity's message line (a loading notice while the chart reloads); null when it has none. */
    public BaseInterface baseInterface;
    /** The rows of the log list under the chart. */
    public HeartRateLogAdapter logAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeHost) {
            this.host = (HomeHost) context;
        }
        if (context instanceof BaseInterface) {
            this.baseInterface = (BaseInterface) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
        this.baseInterface = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_heart, container, false);
    }

    @Override
    public void onViewCreated(View view) {
        UserPreferences prefs = UserPreferences.getInstance(getContext());
        // The heart monitor options row (the page's action 3 presses it) opens the heart monitor settings.
        view.findViewById(R.id.relativeHeartMonitorOpt).setOnClickListener(v -> startActivity(new Intent(getContext(), HeartMonitorSettingsActivity.class)));
        applyChartType(this.chartState, this.chartState, prefs.getHeartGraphInterval(), false);
        reloadChart(this.chartState, false, false);
    }

    /** Loads the chart of state (the page's own when null) again on a background thread. */
    public void reloadChart(ChartState state, boolean keepSelection, boolean scrollDown) {
        View view = this.rootView;
        if (view == null) {
            return;
        }
        ChartState shown = state != null ? state : this.chartState;
        new Thread(new HeartChartUpdater(this, shown.start, shown.end, view, keepSelection, scrollDown)).start();
    }

    /**
     * The heart rate samples between start and end, oldest first, without hidden ones; start and
     * end 0 take the range the chart shows. Outliers are dropped when the user asked for it.
     * Background thread.
     */
    public ArrayList<HeartMonitorData> loadHeartData(long start, long end) {
        Context context = getContext();
        if (context == null) {
            return new ArrayList<>();
        }
        if (start == 0 && end == 0) {
            start = this.chartState.start;
            end = this.chartState.end;
        }
        QueryBuilder2 queryBuilder = new QueryBuilder2();
        queryBuilder.whereLongGreater(start, "timestamp");
        queryBuilder.and();
        queryBuilder.whereLongLess(end, "timestamp");
        queryBuilder.and();
        queryBuilder.whereIntGreater(1, "intensity");
        queryBuilder.and();
        queryBuilder.whereNotTrue("hidden");
        queryBuilder.orderAscending("timestamp");
        ArrayList<HeartMonitorData> list = ContentProviderDB.queryList(context, "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", queryBuilder, HeartMonitorData.class, false);
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (list.size() > 2 && prefs != null && prefs.isHeartGraphHideDiffEnabled()) {
            HeartMonitorHelper.getInstance();
            HeartMonitorHelper.filterOutliers(prefs, list);
        }
        return list;
    }

    /** Draws data on chart, time along the x axis in seconds from the first sample. Any thread. */
    public void setupChart(LineChart chart, ArrayList<HeartMonitorData> data) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (UserPreferences.getInstance(context).isHeartChartLimitPoints() && data.size() > 140) {
            limitPoints(140, data);
        }
        long first = data.isEmpty() ? this.chartState.start : data.get(0).getTimestamp();
        long last = data.isEmpty() ? this.chartState.end : data.get(data.size() - 1).getTimestamp();
        ArrayList<Entry> entries = new ArrayList<>();
        for (HeartMonitorData sample : data) {
            entries.add(new Entry((sample.getTimestamp() - first) / 1000f, sample.getIntensity()));
        }
        int color = ContextCompat.getColor(context, R.color.heart);
        DateAxisFormatter dateFormat = new DateAxisFormatter(context, first, last, 1000, true, false, false);
        chart.post(() -> {
            Description description = new Description();
            description.setText("");
            chart.setDescription(description);
            chart.getLegend().setEnabled(false);
            chart.getAxisRight().setEnabled(false);
            chart.setNoDataText(context.getString(R.string.no_data_found));
            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(dateFormat);
            chart.getAxisLeft().setGridColor(Color.parseColor("#EEEEEE"));
            if (entries.isEmpty()) {
                chart.clear();
                return;
            }
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setColor(color);
            dataSet.setDrawCircles(false);
            dataSet.setDrawValues(false);
            dataSet.setLineWidth(1.5f);
            chart.setData(new LineData(dataSet));
            chart.invalidate();
        });
    }

    /** Shows the average, the highest and the lowest heart rate of data and lists data in the log. Any thread. */
    public void updateStats(ArrayList<HeartMonitorData> data, boolean keepSelection, boolean scrollDown) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        HeartMonitorData max = null;
        HeartMonitorData min = null;
        long sum = 0;
        for (HeartMonitorData sample : data) {
            sum += sample.getIntensity();
            if (max == null || sample.getIntensity() > max.getIntensity()) {
                max = sample;
            }
            if (min == null || sample.getIntensity() < min.getIntensity()) {
                min = sample;
            }
        }
        String bpm = " " + context.getString(R.string.heart_bpm);
        String avgText = data.isEmpty() ? "-" : Math.round(sum / (double) data.size()) + bpm;
        String maxText = max == null ? "-" : max.getIntensity() + bpm;
        String minText = min == null ? "-" : min.getIntensity() + bpm;
        String maxTime = max == null ? "" : max.getDateTimeShort(context);
        String minTime = min == null ? "" : min.getDateTimeShort(context);
        UiUtils.runOnFragmentUi(this, () -> {
            View view = this.rootView;
            if (view == null) {
                return;
            }
            setText(view, R.id.textViewHeartAvgRateValue, avgText);
            setText(view, R.id.textViewHeartMaxRateValue, maxText);
            setText(view, R.id.textViewHeartMaxRateDateTime, maxTime);
            setText(view, R.id.textViewHeartMinRateValue, minText);
            setText(view, R.id.textViewHeartMinRateDateTime, minTime);
            // The log list shows the same samples; RunnableTask (kind 2) swaps the adapter in,
            // keeping the picked row when keepSelection is set, and scrolls down when asked.
            this.logAdapter = new HeartRateLogAdapter(context, data);
            new RunnableTask(this, keepSelection, data, scrollDown, 2).run();
        });
    }

    private static void setText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /** Shares the heart rate chart as a picture. */
    public void shareChart() {
        View view = this.rootView;
        if (view != null) {
            CommonHelper.shareViewAsImage(getActivity(), view.findViewById(R.id.heart_chart));
        }
    }

    /** The heart monitor interval changed: the band gets the heart monitor settings again. */
    public void refreshState() {
        sync(getContext());
    }

    /** Applies the heart monitor switch: the setting is saved, sent to the band and the chart reloaded. */
    public void applyHeartMonitor(boolean enabled) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        prefs.setHeartMonitorEnabled(enabled);
        prefs.savePreferences(context);
        sync(context);
        reloadChart(this.chartState, false, false);
    }

    /** Saves the heart monitor settings and sends them to the band through the service. */
    public static void sync(Context context) {
        if (context == null) {
            return;
        }
        UserPreferences.getInstance(context).savePreferences(context);
        new WorkoutActionRunnable(context, 2).run();
    }

    /**
     * Sets the range of target from the chart menu's interval item itemId: the custom interval
     * takes the dates of source's page, any other item the current day. With reload set the chart
     * is loaded again.
     */
    public static void applyChartType(ChartState target, ChartState source, int itemId, boolean reload) {
        if (target == null) {
            return;
        }
        DataListUtils page = source != null ? source.dataList : target.dataList;
        if (itemId == R.id.menu_heart_custom_interval && page != null) {
            target.start = page.intervalMin.getTime();
            target.end = page.intervalMax.getTime();
        } else {
            long now = System.currentTimeMillis();
            target.start = CommonHelper.getDayStartCalendarMillis(now);
            target.end = CommonHelper.getDayEnd(now);
        }
        target.intervalId = itemId;
        if (reload && target.dataList != null) {
            target.dataList.reloadChart(target, true, false);
        }
    }

    /** Thins list in place to at most max samples, evenly over its length; the first and the last stay. */
    public static void limitPoints(int max, ArrayList<HeartMonitorData> list) {
        int size = list.size();
        if (max < 2 || size <= max) {
            return;
        }
        ArrayList<HeartMonitorData> kept = new ArrayList<>(max);
        for (int i = 0; i < max; i++) {
            kept.add(list.get((int) ((long) i * (size - 1) / (max - 1))));
        }
        list.clear();
        list.addAll(kept);
    }

    /** Keeps only the last count samples of list (the most recent ones), in place. */
    public static void trimTo(int count, ArrayList<HeartMonitorData> list) {
        if (list.size() > count) {
            list.subList(0, list.size() - count).clear();
        }
    }
}
