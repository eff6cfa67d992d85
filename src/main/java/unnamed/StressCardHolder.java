/*
 * Binds the home-screen stress card. bind sets up the warning banners and click handlers, then
 * starts a background thread. refreshStressChart loads today's stress samples into the card's line
 * chart. The official-app warning depends on band connection, setup state and a stored flag, while
 * the monitoring banner depends on isStressAllDay. refreshStressChart ends by posting a
 * DispatchRunnable2 with the loaded list to mainHandler.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StressData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StressCardHolder extends HomeAdapter.BaseHolder {
    public static final int VIEW_TYPE = 0;

    public StressCardHolder(View view, WeakReference<Context> weakReference, DeviceCallback homeEvents) {
        super(view, weakReference, homeEvents);
    }

    @Override
    public final void bind() {
        boolean showOfficialAppWarning;
        Context context = getContext();
        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        // Nothing is bound while the holder has no context or preferences.
        if (userPreferences == null || context == null) {
            return;
        }
        animateClick(this.itemView, new ViewAction(this, 0));
        showOfficialAppWarning = false;
        // The warning appears only when the band is connected, setup is not complete, and the
        // stored flag, read with default false, is still false.
        if (MiFitConnectionHelper.isBandConnected(context, false) && !userPreferences.isSetupComplete()) {
            PreferenceStore.INSTANCE.getClass();
            if (!PreferenceStore.getBoolean(context, "247ab89e-d9b2-4ffd-bd12-d79f7cd0a906", false)) {
                showOfficialAppWarning = true;
            }
        }
        this.itemView.findViewById(R.id.containerOfficialAppWarning).setVisibility(showOfficialAppWarning ? View.VISIBLE : View.GONE);
        if (showOfficialAppWarning) {
            ((TextView) this.itemView.findViewById(R.id.textViewOfficialAppWarning)).setText(ListUtils.joinStrings(R.string.no_data_official_app_installed, R.string.no_data_official_app_installed_hint, context, "\n", new StringBuilder()));
        }
        this.itemView.findViewById(R.id.containerOfficialAppWarning).setOnClickListener(new WarningClickListener(6));
        View warningContainer = this.itemView.findViewById(R.id.containerOfficialAppWarning);
        String hideText = context.getString(R.string.hide);
        UiTask hideAction = new UiTask(5, this, context);
        if (warningContainer != null) {
            // ActionClickListener gets the localized hide text and a UiTask bound to this holder
            // and context, and is attached only if the container is found.
            warningContainer.setOnClickListener(new ActionClickListener(context, hideText, hideAction, false, 10));
        }
        // The disabled-monitoring banner is hidden when monitoring is all day and shown
        // otherwise.
        if (userPreferences.isStressAllDay()) {
            this.itemView.findViewById(R.id.containerMonitoringDisabledWarning).setVisibility(View.GONE);
        } else {
            this.itemView.findViewById(R.id.containerMonitoringDisabledWarning).setVisibility(View.VISIBLE);
        }
        this.itemView.findViewById(R.id.containerMonitoringDisabledWarning).setOnClickListener(new ViewHolderOwner(this, 0));
        final View addButton = this.itemView.findViewById(R.id.imageViewStressAdd);
        DialogUtils.setClickListener(new ViewHolderOwner(this, 1), addButton);
        // ViewAction mode 1 runs on a new thread, so bind returns without waiting for it.
        new Thread(new ViewAction(this, 1)).start();
    }

    /**
     * Queries today's stress samples and draws them; a null view skips everything, including the
     * final post.
     */
    public final void refreshStressChart(View view) {
        if (view == null) {
            return;
        }
        long now = TimeUtils.now();
        Context context = this.getContext();
        QueryBuilder2 queryBuilder = new QueryBuilder2();
        // The query covers the local day containing now, both bounds inclusive, ordered by
        // timestamp, so the first and last entries give the time span.
        queryBuilder.greaterOrEqual(CommonHelper.getStartOfDay(now), "timestamp");
        queryBuilder.and();
        queryBuilder.lessOrEqual(CommonHelper.getEndOfDay(now), "timestamp");
        queryBuilder.orderBy("timestamp");
        int i = 0;
        final ArrayList stressList = ContentProviderDB.queryList(context, "001c6c78-66c4-4bc0-bc99-b15f029f4381", queryBuilder, StressData.class, false);
        View view2 = this.itemView;
        if (view2 != null) {
            final LineChart lineChart = (LineChart) view2.findViewById(R.id.chartHomeStress);
            if (lineChart != null) {
                Context context2 = getContext();
                if (context2 != null) {
                    // With no samples the chart only gets a no-data text, but the empty list is
                    // still posted below.
                    if (stressList.size() == 0) {
                        lineChart.setNoDataText(context2.getString(R.string.no_data_found));
                    } else {
                        UserPreferences.getInstance(context2);
                        long timestamp;
                        long lastTimestamp;
                        if (stressList.size() > 0) {
                            timestamp = ((StressData) stressList.get(0)).getTimestamp();
                            lastTimestamp = ((StressData) ListUtils.getFromEnd(1, stressList)).getTimestamp();
                        } else {
                            timestamp = 0L;
                            lastTimestamp = 0L;
                        }
                        // The formatter covers the span from the first to the last sample
                        // timestamp.
                        DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(context2, timestamp, lastTimestamp, 1000, true, false, true, true);
                        XAxis xAxis = lineChart.getXAxis();
                        xAxis.setValueFormatter(dateAxisFormatter);
                        lineChart.setXAxisRenderer(new TimeAxisRenderer(lineChart.getViewPortHandler(), xAxis, lineChart.getTransformer(YAxis.AxisDependency.LEFT)));
                        // StressChartData starts at the first timestamp, spreads the samples into
                        // its sets and exposes minValue and maxValue for the renderer.
                        StressChartData stressChartData = new StressChartData(timestamp);
                        stressChartData.distributeStressData(stressList);
                        ArrayList dataSets = stressChartData.createStressSet(context2);
                        LineData lineData = new LineData(dataSets);
                        lineData.setValueTextSize(10.0f);
                        lineData.setValueTextColor(ContextCompat.getColor(context2, R.color.primaryTextHighContrastColor));
                        lineData.setDrawValues(true);
                        // The range is configured only when the chart uses a HeartChartRenderer;
                        // any other renderer is left as it is.
                        if (lineChart.getRenderer() instanceof HeartChartRenderer) {
                            HeartChartRenderer renderer = (HeartChartRenderer) lineChart.getRenderer();
                            // When minValue is still Integer.MAX_VALUE the lower bound passed is
                            // i, which is 0; a real minValue such as 20 is passed as is.
                            int minValue = stressChartData.minValue;
                            // Integer.MAX_VALUE means no minimum was found
                            renderer.configure(false, minValue != Integer.MAX_VALUE ? minValue : i, stressChartData.maxValue, CommonHelper.dpToPx(context2, 14.0f), true);
                        }
                        lineChart.setData(lineData);
                        // postInvalidate queues the redraw and works from any thread.
                        lineChart.postInvalidate();
                    }
                }
            }
        }
        // The loaded list, empty or not, is handed to DispatchRunnable2 mode 2 on mainHandler
        // after the chart is updated.
        DispatchRunnable2 postAction = new DispatchRunnable2(2, this, view, stressList);
        mainHandler.post(postAction);
    }
}
