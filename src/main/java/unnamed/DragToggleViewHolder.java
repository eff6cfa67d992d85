package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.woxthebox.draglistview.DragItemAdapter;

// Drag list view holder with a label and a toggle; clicks do nothing and long clicks are consumed.
public final class DragToggleViewHolder extends DragItemAdapter.ViewHolder {

    public TextView titleView;
    public CompoundButton checkBox;

    public DragToggleViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
        super(itemView, handleResId, dragOnLongPress);
    }

    /**
     * Returning true consumes the long click. onItemClicked is left empty, so taps on the row do
     * nothing here.
     */
    @Override
    public boolean onItemLongClicked(View view) {
        return true;
    }

    @Override
    public void onItemClicked(View view) {

    }

}
