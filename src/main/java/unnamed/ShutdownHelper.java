/*
 * Forwards a shutdown request to the worker of the owner passed in.
 */
package unnamed;

public final class ShutdownHelper {

    public final ShutdownOwner owner;

    public ShutdownHelper(ShutdownOwner shutdownOwner) {
        this.owner = shutdownOwner;
    }

    public final void shutdown() {
        this.owner.worker.shutdown();
    }
}
