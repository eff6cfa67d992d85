/*
 * RecyclerView adapter that shows each CalendarDay in days through a DayView. Binding passes the
 * day to the view, marks it selected when its date equals selectedDate, and copies the day's
 * marked flag. It then redraws the view and attaches a click listener that holds this adapter and
 * the day.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;

import java.time.LocalDate;

import java.util.ArrayList;

/**
 * Adapter that binds the calendar days to day views.
 */
public final class MenstrualCalendarAdapter extends RecyclerView.Adapter {

    public final MenstrualCycleActivity activity;
    public final ArrayList days = new ArrayList();
    public LocalDate selectedDate;

    public MenstrualCalendarAdapter(MenstrualCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayViewHolder dayHolder = (DayViewHolder) holder;
        CalendarDay state = (CalendarDay) days.get(position);
        DayView view = dayHolder.view;
        view.setState(state);
        LocalDate localDate = this.selectedDate;
        // A null selectedDate means no day is highlighted.
        boolean selected = localDate != null && state.date.equals(localDate);
        boolean marked = state.marked;
        view.selected = selected;
        view.marked = marked;
        // selected and marked are plain fields set after setState, so the view is invalidated to
        // redraw with them.
        view.invalidate();
        // A new listener is attached on every bind because a recycled holder may now show a
        // different day.
        view.setOnClickListener(new DayClickListener(3, this, state));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DayView dayView = new DayView(parent.getContext());
        return new DayViewHolder(dayView);
    }

    @Override
    public final int getItemCount() {
        return this.days.size();
    }
}
