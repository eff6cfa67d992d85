/*
 * Formats the sleep chart's bar value labels and axis labels as clock or hours-and-minutes text,
 * and reacts when the user taps a bar. Labels are blank for zero. Stacked bars with at least eight
 * values show their total on the segments at positions 3 and 7, and other segments are labelled
 * only when the all-labels preference is on. A tap stores the chosen day in the SleepFragment,
 * shows its details, reports a one-line summary to the host and may scroll the details into view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

public final class SleepChartFormatter implements OnChartValueSelectedListener, IAxisValueFormatter, IValueFormatter {
    public final SleepFragment owner;

    public SleepChartFormatter(SleepFragment sleepFragment) {
        this.owner = sleepFragment;
    }

    /**
     * Prefers the day's own total, which honors the include-awake preference; bars without
     * SleepDayData fall back to the rounded sum of their positive stacked values, e.g. 419.6
     * becomes 420.
     */
    public String formatBarLabel(UserPreferences userPreferences, BarEntry barEntry) {
        Object data = barEntry.getData();
        if (data instanceof SleepDayData) {
            this.owner.getContext();
            return UiUtils.formatMinutesClock(((SleepDayData) data).getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()));
        }
        this.owner.getContext();
        return UiUtils.formatMinutesClock(Math.round(barEntry.getPositiveSum()));
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value == 0.0f) {
            return "";
        }
        if (entry instanceof BarEntry) {
            UserPreferences instance = UserPreferences.getInstance(this.owner.getContext());
            BarEntry barEntry = (BarEntry) entry;
            // Shorter bars skip the position check and are labelled with their own value below.
            if (barEntry.getYVals().length >= 8) {
                float yVal2 = barEntry.getYVals()[2];
                float yVal6 = barEntry.getYVals()[6];
                // With values [30, 0, 0, 60, ...] and all-labels off, value 60 matches position 3
                // and shows the bar total while 30 returns blank; with all-labels on, 30 falls
                // through to its own clock text.
                if (!instance.isSleepChartAllLabels()) {
                    if (!(value == barEntry.getYVals()[3] || value == barEntry.getYVals()[7])) {
                        return "";
                    }
                    return formatBarLabel(instance, barEntry);
                } else if (value == barEntry.getYVals()[3] || value == barEntry.getYVals()[7]) {
                    return formatBarLabel(instance, barEntry);
                }
            }
        }
        this.owner.getContext();
        return UiUtils.formatMinutesClock((int) value);
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        SleepFragment sleepFragment = this.owner;
        // Assigned before the null check, so a bar without day data clears the previous selection
        // and nothing else happens.
        sleepFragment.sleepData = (SleepDayData) entry.getData();
        if (sleepFragment.sleepData != null) {
            // Recorded only while chartTapHintShown is false.
            if (!sleepFragment.chartTapHintShown) {
                PreferenceStore.INSTANCE.getClass();
                PreferenceStore.recordChartTap(sleepFragment.getContext());
            }
            UserPreferences instance = UserPreferences.getInstance(sleepFragment.getContext());
            BaseInterface baseInterface = sleepFragment.host;
            if (baseInterface != null) {
                SleepDayData sleepDayData = sleepFragment.sleepData;
                Context context = sleepFragment.getContext();
                baseInterface.onResult(0, sleepDayData.getDateShort(context) + " " + sleepFragment.getContext().getString(R.string.sleep_graph_hint_sleptfor) + " " + UiUtils.formatDuration(sleepFragment.sleepData.getTotalMinutes(instance.isSleepIncludeAwakeMinutes()), (Context) sleepFragment.getContext()));
            }
            sleepFragment.showSleepData(sleepFragment.sleepData);
            if (!instance.getDisableUIEffects()) {
                View view = sleepFragment.rootView;
                if (view != null) {
                    ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollViewSleepMonitorMain);
                    View detailsContainer = sleepFragment.rootView.findViewById(R.id.containerSleepDetails);
                    if (scrollView != null) {
                        // Posting runs the scroll on a later pass of the view's message queue,
                        // after showSleepData has updated the views.
                        scrollView.post(new ScrollViewPostRunnable(scrollView, detailsContainer, 1));
                    }
                }
            }
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {
        if (value == 0.0f) {
            return "";
        }
        return UiUtils.formatHoursMinutes((int) value, this.owner.getContext());
    }
}
