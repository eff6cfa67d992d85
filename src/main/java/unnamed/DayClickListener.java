package unnamed;

import android.view.View;

import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;

import java.time.YearMonth;

/**
 * A tap on a menstrual calendar day: the day becomes the selected one and the month is built
 * again, so the phase and prediction shown follow it; a day of a neighbouring month opens that
 * month.
 */
public final class DayClickListener implements View.OnClickListener {
    public final int kind;
    public final MenstrualCalendarAdapter adapter;
    public final CalendarDay day;

    public DayClickListener(int kind, MenstrualCalendarAdapter adapter, CalendarDay day) {
        this.kind = kind;
        this.adapter = adapter;
        this.day = day;
    }

    @Override
    public final void onClick(View view) {
        MenstrualCycleActivity activity = this.adapter.activity;
        activity.selectedDate = this.day.date;
        this.adapter.selectedDate = this.day.date;
        this.adapter.notifyDataSetChanged();
        if (!this.day.inMonth) {
            activity.displayedMonth = YearMonth.from(this.day.date);
            activity.renderMonth(this.day);
        }
        activity.refresh();
    }
}
