package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Redraws one row of a list after its item changed: DispatchRunnable5 (kind 21) is given the
 * row's position counted from 1 and redraws that row of the owner's adapter.
 */
public final class ItemRefreshCallback {
    public final Owner owner;

    public ItemRefreshCallback(Owner owner) {
        this.owner = owner;
    }

    /** The list whose row is redrawn. */
    public static final class Owner {
        public final RecyclerView.Adapter adapter;

        public Owner(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }
    }
}
