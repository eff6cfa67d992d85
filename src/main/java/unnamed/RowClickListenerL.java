package unnamed;

import android.view.View;

/**
 * Click of a week row on a month page (stress, SpO2 and other sections) of the statistics screen: the screen selects the week's
 * first day. The kind names the section that made the row.
 */
public final class RowClickListenerL implements View.OnClickListener {
    public final ChartListenerL page;
    public final DailySummary data;
    public final int kind;

    public RowClickListenerL(ChartListenerL page, DailySummary data, int kind) {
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
