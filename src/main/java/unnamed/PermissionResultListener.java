package unnamed;

/** Told whether every runtime permission a PermissionRequest asked for is granted. */
public interface PermissionResultListener {
    void onResult(boolean granted);
}
