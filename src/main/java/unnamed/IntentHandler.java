package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tracks a state that broadcasts report: readStorageState gives the current value from the last
 * sticky broadcast of createFilter, handleIntent turns each later broadcast into a value, and
 * deliver keeps the newest one.
 */
public abstract class IntentHandler {
    public final Context context;
    public final ReceiverConfig config;
    public Object state;

    public IntentHandler(Context context, ReceiverConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public abstract Object readStorageState();

    public abstract IntentFilter createFilter();

    public abstract void handleIntent(Intent intent);

    /** Keeps newState; an equal value changes nothing. */
    public final void deliver(Object newState) {
        synchronized (this) {
            if (this.state != null && this.state.equals(newState)) {
                return;
            }
            this.state = newState;
        }
    }
}
