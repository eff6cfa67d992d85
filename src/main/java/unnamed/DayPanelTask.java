package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model2.SleepDayData;

import java.text.DateFormat;

/**
 * Header of the sleep day page: one row with the night's date, its start and end times and the
 * minutes of deep, light and REM sleep and awake time. Each value shows its change from the
 * previous night in minutes when that night is loaded. A night with one minute of sleep or less
 * gives no row.
 */
public final class DayPanelTask implements Runnable {
    public final SleepChartRenderer renderer;
    public final ViewGroup container;
    public final Context context;

    public DayPanelTask(SleepChartRenderer renderer, ViewGroup container, Context context) {
        this.renderer = renderer;
        this.container = container;
        this.context = context;
    }

    @Override
    public final void run() {
        container.removeAllViews();
        SleepDayData day = renderer.dayData;
        if (day == null || day.getTotalMinutes(true) <= 1) {
            return;
        }
        SleepDayData previous = renderer.previousDay;
        if (previous != null && previous.getTotalMinutes(true) <= 1) {
            previous = null;
        }
        View row = View.inflate(context, R.layout.list_row_sleep_info, null);
        setText(row, R.id.textViewSleepTitle, day.getDateLongWithName(context));
        setText(row, R.id.textViewDateTime, day.getDateLongWithName(context));
        setText(row, R.id.textViewDateTimeStart, CommonHelper.formatTime(day.getStartDateTime(), DateFormat.SHORT, context));
        setText(row, R.id.textViewDateTimeEnd, CommonHelper.formatTime(day.getEndDateTime(), DateFormat.SHORT, context));
        setText(row, R.id.textViewDeepMinutes, CommonHelper.formatMinutes(day.getTotalDeep(), context));
        setText(row, R.id.textViewLightMinutes, CommonHelper.formatMinutes(day.getTotalLight(), context));
        setText(row, R.id.textViewRemMinutes, CommonHelper.formatMinutes(day.getTotalREM(), context));
        setText(row, R.id.textViewSleepAwake, CommonHelper.formatMinutes(day.getAwake(), context));
        String unit = " min";
        setText(row, R.id.textViewStartSleepGain, previous == null ? "" : UiUtils.formatSignedValue(clockDifference(day.getStartDateTime(), previous.getStartDateTime()), unit));
        setText(row, R.id.textViewEndSleepGain, previous == null ? "" : UiUtils.formatSignedValue(clockDifference(day.getEndDateTime(), previous.getEndDateTime()), unit));
        setText(row, R.id.textViewSleepDeepGain, previous == null ? "" : UiUtils.formatSignedValue(day.getTotalDeep() - previous.getTotalDeep(), unit));
        setText(row, R.id.textViewSleepLightGain, previous == null ? "" : UiUtils.formatSignedValue(day.getTotalLight() - previous.getTotalLight(), unit));
        setText(row, R.id.textViewSleepRemGain, previous == null ? "" : UiUtils.formatSignedValue(day.getTotalREM() - previous.getTotalREM(), unit));
        setText(row, R.id.textViewSleepAwakeGain, previous == null ? "" : UiUtils.formatSignedValue(day.getAwake() - previous.getAwake(), unit));
        container.addView(row);
    }

    /**
     * Difference in minutes between the clock times of two moments, the shorter way round
     * midnight: 00:10 against 23:50 is +20.
     */
    private static int clockDifference(long millis, long previousMillis) {
        int difference = minutesOfDay(millis) - minutesOfDay(previousMillis);
        if (difference > 720) {
            difference -= 1440;
        } else if (difference <= -720) {
            difference += 1440;
        }
        return difference;
    }

    /** Minutes after the local midnight of the given time. */
    private static int minutesOfDay(long millis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(java.util.Calendar.HOUR_OF_DAY) * 60 + calendar.get(java.util.Calendar.MINUTE);
    }

    private static void setText(View row, int id, String text) {
        TextView textView = row.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
