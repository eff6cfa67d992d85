package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Holds the DayView of one menstrual calendar cell. */
public final class DayViewHolder extends RecyclerView.ViewHolder {
    public final DayView view;

    public DayViewHolder(DayView view) {
        super(view);
        this.view = view;
    }
}
