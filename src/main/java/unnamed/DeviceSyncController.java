/*
 * Holds a device connection and sync settings, and starts a SyncSession in the INITIAL phase from
 * a snapshot of the settings. The Context constructor builds the connection itself.
 */
package unnamed;

import android.content.Context;

public class DeviceSyncController {
    public CachedState cachedState;
    public final DeviceConnection connection;
    public final SyncSettings settings;
    public SyncSession session;

    public DeviceSyncController(final DeviceConnection connection, final SyncSettings settings) {
        this.connection = connection;
        this.settings = settings;
        final IndexedCallback callback = new IndexedCallback(this, 23);
        this.session = new SyncSession(SyncPhase.INITIAL, settings.snapshot());
        // The listener is assigned only after session is set, so a callback arriving through it
        // finds a non-null session.
        connection.listener = callback;
    }

    public DeviceSyncController(final Context context, final SyncSettings settings) {
        this(new DeviceConnection(context), settings);
    }
}
