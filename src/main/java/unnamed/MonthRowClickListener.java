package unnamed;

import android.view.View;

/**
 * Click of a month row on a year page of the statistics screen: the screen selects the month's
 * first day. The kind names the section that made the row.
 */
public final class MonthRowClickListener implements View.OnClickListener {
    public final ChartListenerQ page;
    public final DailySummary data;
    public final int kind;

    public MonthRowClickListener(ChartListenerQ page, DailySummary data, int kind) {
        this.page = page;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.page != null && this.data != null) {
            DayRowClickListener.selectDay(this.page.chartHost, this.data.timestamp);
        }
    }
}
