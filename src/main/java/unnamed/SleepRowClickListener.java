package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

/**
 * Click of a night row on a page of the statistics screen (week, month or year page): the screen
 * selects the night's day, as a tap on the sleep chart does; with showTrend set it opens the
 * sleep trends from that night. The kind names the page that made the row.
 */
public final class SleepRowClickListener implements View.OnClickListener {
    public final Fragment page;
    public final SleepDayData data;
    public final boolean showTrend;
    public final int kind;

    public SleepRowClickListener(Fragment page, SleepDayData data, boolean showTrend, int kind) {
        this.page = page;
        this.data = data;
        this.showTrend = showTrend;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.data == null) {
            return;
        }
        Object host = null;
        if (this.page instanceof ChartListenerO) {
            host = ((ChartListenerO) this.page).chartHost;
        } else if (this.page instanceof ChartListenerL) {
            host = ((ChartListenerL) this.page).chartHost;
        } else if (this.page instanceof ChartListenerQ) {
            host = ((ChartListenerQ) this.page).chartHost;
        }
        if (this.showTrend && host instanceof StatisticsHealthActivity) {
            ((StatisticsHealthActivity) host).showSleepTrend(this.data.getDayDate());
            return;
        }
        DayRowClickListener.selectDay(host, this.data.getDayDate());
    }
}
