/*
 * Home list view holder for the steps card. bind shows or hides the last-week container according
 * to the user preference, attaches a click animation and sets up a static line chart with touch,
 * scaling, legend and description off, a four-label bottom x axis, a hidden left axis starting at
 * zero and no right axis. It then loads the data on a new background thread. bindWithPayloads
 * ignores its payloads and does a full bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;
import java.util.List;

public class StepsChartViewHolder extends HomeAdapter.BaseHolder {

    public static final int DEFAULT_INDEX = 0;

    public StepsChartViewHolder(View view, WeakReference<Context> context, DeviceCallback deviceCallback) {
        super(view, context, deviceCallback);
    }

    @Override
    public final void bind() {
        Context context = getContext();
        // Without a context nothing is changed, not even the visibility or the click handler.
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.getShowHomeLastWeekAvg()) {
            // A layout without the container is left alone in both branches.
            if (this.itemView.findViewById(R.id.containerStepsLastWeek) != null) {
                this.itemView.findViewById(R.id.containerStepsLastWeek).setVisibility(View.VISIBLE);
            }
        } else if (this.itemView.findViewById(R.id.containerStepsLastWeek) != null) {
            this.itemView.findViewById(R.id.containerStepsLastWeek).setVisibility(View.GONE);
        }
        animateClick(this.itemView, new TaskRunnable7(this, 28));
        View view = this.itemView;
        Context chartContext = getContext();
        LineChart lineChart = (LineChart) view.findViewById(R.id.stepsChart);
        // Chart setup needs both the chart view and a context; if either is missing it is skipped,
        // but the data thread below is still started.
        if (!(lineChart == null || chartContext == null)) {
            lineChart.setRenderer(new StepsLineRenderer(chartContext, lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler()));
            lineChart.getDescription().setEnabled(false);
            lineChart.setTouchEnabled(false);
            lineChart.setDragEnabled(false);
            lineChart.setScaleEnabled(false);
            lineChart.setDrawGridBackground(false);
            lineChart.setHighlightPerDragEnabled(false);
            lineChart.setPinchZoom(false);
            lineChart.getLegend().setEnabled(false);

            XAxis xAxis = lineChart.getXAxis();
            ChartStyler.styleXAxis(chartContext, R.color.primaryTextColor, xAxis, false, true);
            // Forcing the count to 4 spaces the labels evenly whatever the data range.
            xAxis.setLabelCount(4, true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);

            YAxis axisLeft = lineChart.getAxisLeft();
            axisLeft.setDrawGridLines(false);
            // A minimum of 0 keeps the line's baseline at zero even though the axis itself is
            // hidden.
            axisLeft.setAxisMinimum(0.0F);
            axisLeft.setEnabled(false);

            lineChart.getAxisRight().setEnabled(false);
        }
        // Each bind starts its own thread with the context and preferences, so repeated binds run
        // the loader more than once.
        new Thread(new DispatchRunnable2(1, this, context, userPreferences)).start();
    }

    @Override
    public final void bindWithPayloads(List payloads) {
        bind();
    }
}
