package unnamed;

/**
 * Runs one action when the permissions were granted and another when they were not. Kind 22 is
 * the settings import waiting for the Bluetooth connect permission.
 */
public final class PermissionResultHandler implements PermissionResultListener {
    public final int kind;
    public final Object owner;
    public final Runnable onGranted;
    public final Runnable onDenied;

    public PermissionResultHandler(int kind, Object owner, Runnable onGranted, Runnable onDenied) {
        this.kind = kind;
        this.owner = owner;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    @Override
    public void onResult(boolean granted) {
        Runnable action = granted ? onGranted : onDenied;
        if (action != null) {
            action.run();
        }
    }
}
