/*
 * Funnels the range-changed (with and without payload), inserted, moved and removed notifications
 * of a RecyclerView adapter into the one abstract onChanged, so a subclass reacts to each of them
 * the same way and ignores positions and counts.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChangeObserver extends RecyclerView.AdapterDataObserver {
    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public abstract void onChanged();
}
