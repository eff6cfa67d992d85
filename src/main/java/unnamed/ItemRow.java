package unnamed;

/** A row of a list that hands its item to the list's listener when clicked. */
public final class ItemRow {
    public interface Listener {
        void onItemClick(Object item);
    }

    public final Listener listener;
    public final Object item;

    public ItemRow(Listener listener, Object item) {
        this.listener = listener;
        this.item = item;
    }
}
