package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.mc.miband1.R;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

import java.util.Calendar;

/**
 * One section of the health statistics (steps, sleep, heart rate, weight, ...). The statistics
 * pages hold a section and ask it to load and draw one period: a day (line chart), a week (its
 * days, on a {@link ChartListenerO} page), a month (its weeks, on a {@link ChartListenerL} page)
 * or a year (its months, on a {@link ChartListenerQ} page). Each load fills the lists that the
 * matching draw and attach methods read, so the load runs first.
 */
public abstract class BaseChartFragment {

    /**
     * Writes the change of current against previous, relative to current (80 after 60 gives
     * +25%), into gainView. A rise is shown in dark green and a fall in dark red; with
     * lowerIsBetter the colours are swapped. With no base (previous 0) or no current value the
     * text stays empty.
     */
    public static void applyGainText(Context context, TextView gainView, double current, double previous, boolean lowerIsBetter) {
        gainView.setText("");
        if (previous == 0.0 || current == 0.0) {
            return;
        }
        double diff = (current - previous) / current;
        gainView.setText(UiUtils.formatSignedValue(100.0 * diff, "%"));
        boolean worse = lowerIsBetter ? diff > 0.0 : diff < 0.0;
        gainView.setTextColor(ContextCompat.getColor(context, worse ? R.color.darkred : R.color.darkgreen));
    }

    /** The section's number, the "type" the statistics screen is opened with. */
    public abstract int getType();

    public abstract boolean isCollapsible();

    /** Whether the pages list the period's rows under the chart. */
    public abstract boolean hasSummary();

    /** Loads the samples of the day that holds the given time. */
    public abstract void onTimeChanged(Context context, long timeMillis);

    /** Loads the days of the week that holds the given time. */
    public abstract void loadWeek(Context context, Calendar selectedTime);

    /** Loads the weeks of the month that holds the given time. */
    public abstract void loadWeeks(Context context, Calendar selectedTime);

    /** Loads the twelve months of the year that holds the given time. */
    public abstract void loadMonths(Context context, Calendar selectedTime);

    /** Draws the week loaded by loadWeek. */
    public abstract void drawWeekChart(Context context, CombinedChart chart);

    /** Draws the month loaded by loadWeeks. */
    public abstract void drawMonthlyChart(Context context, CombinedChart chart);

    /** Draws the year loaded by loadMonths. */
    public abstract void drawDailyChart(Context context, CombinedChart chart);

    public abstract void styleWeekChart(Context context, ChartListenerO listener, CombinedChart chart);

    public abstract void styleMonthChart(Context context, ChartListenerL listener, CombinedChart chart);

    public abstract void styleChart(Context context, ChartListenerQ listener, CombinedChart chart);

    /** Fills the week page's list under the chart. */
    public abstract void attachContent(Context context, ChartListenerO listener, ViewGroup layoutContent);

    /** Fills the month page's list under the chart. */
    public abstract void attachMonthContent(Context context, ChartListenerL listener, ViewGroup layoutContent);

    /** Fills the year page's list under the chart. */
    public abstract void attachYearContent(Context context, ChartListenerQ listener, ViewGroup layoutContent);

    /** Sets up the day's line chart (and the views beside it) in view. */
    public abstract void styleLineChart(Context context, View view, LineChart lineChart);

    /** Draws the day loaded by onTimeChanged. */
    public abstract void drawLineChart(Context context, View view, LineChart lineChart);

    /** Fills the day's list. */
    public abstract void addHeader(Context context, ViewGroup cardBody);

    /** Sections that have no settings screen ignore its result. */
    public void onSettingsResult(int requestCode) {
    }

    /** Sections that have no settings screen leave the menu as it is. */
    public void updateMenu(Menu menu) {
    }

    /** Opens the section's settings screen; sections without one do nothing. */
    public void startSettings(StatisticsHealthActivity activity) {
    }

    /** Only the sections that override it have a value here. */
    public int getIconRes(Context context) {
        throw new UnsupportedOperationException();
    }
}
