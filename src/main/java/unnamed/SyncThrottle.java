package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Sends the phone's calendar events to the band as reminders, at most once a minute. A request
 * that comes sooner is held back and runs when the minute is over, if the band is still
 * connected then.
 */
public final class SyncThrottle {

    private static final long MIN_INTERVAL = 60000L;
    private static SyncThrottle instance;

    /** Time of the last sync, in milliseconds. */
    public long lastRun;

    private BLEManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized SyncThrottle getInstance() {
        if (instance == null) {
            instance = new SyncThrottle();
        }
        return instance;
    }

    /** Remembers the band that later requests sync to. */
    public final void register(BLEManager manager) {
        this.manager = manager;
    }

    /** Syncs now, whatever the time of the last sync. */
    public final void sync(BLEManager manager) {
        register(manager);
        handler.removeCallbacksAndMessages(null);
        lastRun = System.currentTimeMillis();
        manager.syncAlarms(false);
    }

    public final void trigger(BLEManager manager) {
        sync(manager);
    }

    /** Syncs now when the last sync is a minute old, else once the minute is over. */
    public final void apply(BLEManager manager) {
        register(manager);
        long wait = MIN_INTERVAL - (System.currentTimeMillis() - lastRun);
        if (wait <= 0) {
            sync(manager);
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new CancelCallback(8, this, manager), wait);
    }

    /** Runs a held-back sync, if the band still has a connection. */
    public final void checkThrottle(Object connection) {
        BLEManager manager = this.manager;
        if (connection != null && manager != null) {
            sync(manager);
        }
    }

    /** A calendar change outside the service: syncs to the registered band, if any. */
    public final void triggerSync(Context context) {
        BLEManager manager = this.manager;
        if (manager != null) {
            apply(manager);
        }
    }
}
