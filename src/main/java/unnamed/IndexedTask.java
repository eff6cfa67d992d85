package unnamed;

/**
 * The notification steps of OneByoneScaleSupport: 0 turns on the notifications of the scale's
 * notify characteristic, 1 sends the user's data to the scale.
 */
public final class IndexedTask implements Runnable {
    public final OneByoneScaleSupport support;
    public final int kind;

    public IndexedTask(OneByoneScaleSupport support, int kind) {
        this.support = support;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                support.enableNotifications(support.serviceUuid, support.notifyCharUuid, DeviceUuids.DESCRIPTOR_CLIENT_CONFIG);
                return;
            default:
                support.sendUserInfo();
                return;
        }
    }
}
