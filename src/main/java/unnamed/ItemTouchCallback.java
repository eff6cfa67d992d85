/*
 * ItemTouchHelper calls onMove at each step of a vertical drag, handing the two adapter positions
 * to the activity's moveCard with false. When the drag ends, clearView saves the cards only if the
 * activity's hasChanges flag is set, and clears that flag first.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.LoyaltyCardsActivity;

/**
 * Drag to reorder the loyalty cards. Moves are kept in memory while dragging and saved once the
 * drag ends.
 */
public final class ItemTouchCallback extends ItemTouchHelper.SimpleCallback {

    public final LoyaltyCardsActivity activity;

    public ItemTouchCallback(LoyaltyCardsActivity activity) {
        // Only up and down drags are allowed; swipe directions are 0, so swiping is off and
        // onSwiped can stay empty.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.activity = activity;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return this.activity.moveCard(source.getAdapterPosition(), target.getAdapterPosition(), false);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (this.activity.hasChanges) {
            this.activity.hasChanges = false;
            this.activity.saveCards();
        }
    }
}
