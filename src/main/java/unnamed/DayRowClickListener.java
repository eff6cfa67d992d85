package unnamed;

import android.view.View;

import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

/**
 * Click of a day row on a week page of the statistics screen: the screen selects that day, as a
 * tap on the chart does (StatisticsHealthChartListener). The kind names the section that made the
 * row.
 */
public final class DayRowClickListener implements View.OnClickListener {
    public final ChartListenerO page;
    public final DailySummary data;
    public final int kind;

    public DayRowClickListener(ChartListenerO page, DailySummary data, int kind) {
        this.page = page;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.page != null && this.data != null) {
            selectDay(this.page.chartHost, this.data.timestamp);
        }
    }

    /** Selects the day on the statistics screen that hosts a page; other hosts are ignored. */
    public static void selectDay(Object chartHost, long day) {
        if (chartHost instanceof StatisticsHealthActivity) {
            ((StatisticsHealthActivity) chartHost).selectDay(day);
        }
    }
}
