package unnamed;

import android.content.Context;

/** State of the band's service discovery and data sync, shared by the tasks that drive them. */
public final class SyncState {
    /** Whether a sync result is still waiting to be shown, and its message (error -2 only). */
    public static volatile boolean pending;
    public static volatile String pendingMessage;

    public Context context;
    public volatile boolean active;
    public int retryCount;
}
