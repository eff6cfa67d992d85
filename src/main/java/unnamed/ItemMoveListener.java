/*
 * Callbacks for a node added at or removed from a position.
 */
package unnamed;

public interface ItemMoveListener {
    public void onItemAdded(Node node, int position);

    public void onItemRemoved(Node node, int position);
}
