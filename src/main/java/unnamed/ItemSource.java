package unnamed;

/**
 * Something a dialog or a timed value acts on or shows: a text, or a pending range of data to
 * load (PendingItem).
 */
public interface ItemSource {
}
