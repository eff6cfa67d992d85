package unnamed;

/**
 * Refreshes a list when its adapter data changes (see ListChangeForwarder).
 */
public interface ListUpdater {
    void update(boolean changed);
}
