package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;

import java.util.Collections;

/**
 * Drag callback that reorders the world clocks list.
 */
public final class WorldClockDragCallback extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {

    public final ZeppOSWorldClocksActivity activity;

    public WorldClockDragCallback(ZeppOSWorldClocksActivity activity) {
        super(3, 0);
        this.activity = activity;
    }

    // moves the dragged clock to the target position
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                           RecyclerView.ViewHolder target) {
        int srcPos = source.getAdapterPosition();
        int tgtPos = target.getAdapterPosition();
        // A negative adapter position means the holder is no longer bound to an item.
        if (srcPos < 0 || tgtPos < 0) return false;
        // Each move swaps two entries as the drag passes them; only the flag is set so reloading
        // waits for clearView.
        Collections.swap(activity.clocks, srcPos, tgtPos);
        activity.adapter.notifyItemMoved(srcPos, tgtPos);
        activity.changed = true;
        return true;
    }

    // no swipe handling
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) { }

    // reloads the clocks once a reorder has happened
    @Override
    public final void clearView(RecyclerView recyclerView,
                        RecyclerView.ViewHolder viewHolder) {
        // The flag is cleared before reloading so each reorder reloads once.
        super.clearView(recyclerView, viewHolder);
        if (activity.changed) {
            activity.changed = false;
            activity.loadClocks();
        }
    }
}
