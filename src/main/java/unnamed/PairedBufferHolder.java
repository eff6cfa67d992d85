package unnamed;

/**
 * Two role holders plus a 32-slot TouchPoint array that starts as all null.
 */
public class PairedBufferHolder {
    public final MultiRoleHolder queueA = new MultiRoleHolder();
    public final MultiRoleHolder queueB = new MultiRoleHolder();
    public TouchPoint[] buffers = new TouchPoint[32];
}
