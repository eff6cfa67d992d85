/*
 * Compares two list entries for a diff. They are the same item when primary, secondary and
 * tertiary keys all match, and have the same contents when their getContent values are equal.
 */
package unnamed;

public final class ItemDiffCallback extends DiffCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Both items must be ListEntry instances, and a null key on the old item throws.
        return ((ListEntry) oldItem).getPrimaryKey().equals(
                ((ListEntry) newItem).getPrimaryKey()) && ((ListEntry) oldItem).getSecondaryKey()
                .equals(((ListEntry) newItem).getSecondaryKey()) && ((ListEntry) oldItem).getTertiaryKey()
                .equals(((ListEntry) newItem).getTertiaryKey());
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return ((ListEntry) oldItem).getContent().equals(((ListEntry) newItem).getContent());
    }
}
