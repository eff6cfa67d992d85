package unnamed;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

/**
 * Value labels of the home sleep chart that a HomeChartTask builds: the same labels as the sleep
 * page's chart (SleepChartFormatter), with the context taken from the task's home fragment.
 */
public final class TaskValueFormatter implements IValueFormatter {
    public final HomeChartTask task;
    public final int kind;

    public TaskValueFormatter(HomeChartTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    /** The night's total (include-awake setting honoured), else the sum of the stacked values. */
    private static String formatBarLabel(UserPreferences userPreferences, BarEntry barEntry) {
        Object data = barEntry.getData();
        if (data instanceof SleepDayData) {
            return UiUtils.formatMinutesClock(((SleepDayData) data).getTotalMinutes(userPreferences.isSleepIncludeAwakeMinutes()));
        }
        return UiUtils.formatMinutesClock(Math.round(barEntry.getPositiveSum()));
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Zero values get no label, so empty segments stay blank.
        if (value == 0.0f) {
            return "";
        }
        Context context = ((HomeFragment2) this.task.owner).getContext();
        if (entry instanceof BarEntry && context != null) {
            UserPreferences instance = UserPreferences.getInstance(context);
            BarEntry barEntry = (BarEntry) entry;
            // Stacks of eight values show the night's total on the light segment (3 weekdays,
            // 7 weekends); with all-labels off every other segment is blank.
            if (barEntry.getYVals() != null && barEntry.getYVals().length >= 8) {
                boolean totalSlot = value == barEntry.getYVals()[3] || value == barEntry.getYVals()[7];
                if (totalSlot) {
                    return formatBarLabel(instance, barEntry);
                }
                if (!instance.isSleepChartAllLabels()) {
                    return "";
                }
            }
        }
        return UiUtils.formatMinutesClock((int) value);
    }
}
