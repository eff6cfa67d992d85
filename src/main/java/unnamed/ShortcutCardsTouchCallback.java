/*
 * Lets the shortcut cards be reordered by vertical drags. Each move swaps the two cards in the
 * adapter's list and reports the move, so the stored order matches the rows on screen. The swipe
 * directions are 0, so the empty onSwiped is not triggered.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.ShortcutCardsActivity;

import java.util.Collections;

/**
 * Drag up and down to reorder the shortcut cards; no swipe.
 */
public final class ShortcutCardsTouchCallback extends ItemTouchHelper.SimpleCallback {

    public final ShortcutCardsActivity activity;

    public ShortcutCardsTouchCallback(ShortcutCardsActivity activity) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.activity = activity;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A negative position means a holder no longer bound to an item; returning false skips the
        // swap instead of passing -1 to Collections.swap.
        if (from < 0 || to < 0) {
            return false;
        }
        Collections.swap(this.activity.cardsAdapter.items, from, to);
        this.activity.cardsAdapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
