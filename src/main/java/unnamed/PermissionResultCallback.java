package unnamed;

/**
 * The answer to the band's runtime permission request made by a device screen (kind 0 Bluetooth
 * scan and connect, kind 1 location, kind 2 the permissions missing before the band service
 * starts): once granted the band service is started again.
 */
public final class PermissionResultCallback implements PermissionResultListener {
    public final BaseDeviceActivity activity;
    public final int kind;

    public PermissionResultCallback(BaseDeviceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean granted) {
        BaseDeviceActivity activity = this.activity;
        activity.permissionPending = false;
        if (!granted || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.restartBandService();
    }
}
