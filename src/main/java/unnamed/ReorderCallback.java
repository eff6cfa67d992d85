/*
 * Lets the morning setup list be reordered by dragging up or down, with swipe directions set to
 * zero so no row can be swiped away. Each move swaps the dragged entry with the target in the
 * adapter's items and notifies the adapter, keeping the list in screen order.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.MorningSetupActivity;

import java.util.Collections;

/**
 * Drag up and down to reorder the morning setup options; no swipe.
 */
public final class ReorderCallback extends ItemTouchHelper.SimpleCallback {

    public final MorningSetupActivity activity;

    public ReorderCallback(MorningSetupActivity activity) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.activity = activity;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A negative position means the holder is no longer bound to the adapter. Refusing that
        // move keeps Collections.swap from getting an invalid index.
        if (from < 0 || to < 0) {
            return false;
        }
        Collections.swap(this.activity.adapter.items, from, to);
        this.activity.adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
