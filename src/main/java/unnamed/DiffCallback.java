/*
 * Abstract checks for whether two items are the same item and whether their contents are equal.
 */
package unnamed;

public abstract class DiffCallback {
    public abstract boolean areItemsTheSame(Object oldItem, Object newItem);

    public abstract boolean areContentsTheSame(Object oldItem, Object newItem);
}
