/*
 * Declares an active check plus start, per-row handle and finish callbacks.
 */
package unnamed;

public interface SelectionCallback {
    boolean isActive();

    void start(BandCommand command, ColumnKey key);

    void handle(ReminderManager.Link row);

    void finish(BandCommand command, ColumnKey key);
}
