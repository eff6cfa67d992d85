package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Diagnostic events of the band link (commands asked for, refused, written), for the system log.
 */
public final class EventLog {

    private EventLog() {
    }

    public static void log(Context context, String tag, String message) {
        Log.i(tag, message);
    }
}
