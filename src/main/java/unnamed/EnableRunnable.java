/*
 * Enables the device support reached through the owning scale listener and only then sets its
 * enabled flag, so the flag stays unchanged if enable() throws.
 */
package unnamed;

public final class EnableRunnable implements Runnable {
    public final AbstractDeviceSupport.ScaleListener owner;
    public EnableRunnable(AbstractDeviceSupport.ScaleListener owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
        AbstractDeviceSupport supportInstance = owner.device;
        supportInstance.enable();
        supportInstance.enabled = true;
    }
}
