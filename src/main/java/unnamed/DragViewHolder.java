package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.woxthebox.draglistview.DragItemAdapter;

/**
 * Row of a reorderable list: the title and the switch that shows or hides the entry.
 */
public class DragViewHolder extends DragItemAdapter.ViewHolder {

    public TextView titleView;
    public CompoundButton toggleView;

    public DragViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
        super(itemView, handleResId, dragOnLongPress);
    }
}
