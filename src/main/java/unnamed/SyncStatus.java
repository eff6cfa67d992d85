/*
 * Abstract contract reporting three status checks: ready, connected and active.
 */
package unnamed;

public abstract class SyncStatus {

    public abstract boolean isReady();

    public abstract boolean isConnected();

    public abstract boolean isActive();
}
