package unnamed;

import android.content.Context;
import android.util.Log;

/** Reports a screen hosted by an activity that lacks the interface the screen talks to. */
public final class HostErrors {
    private HostErrors() {
    }

    public static void reportMissingHost(Context context) {
        Log.w("HostErrors", (context == null ? "null" : context.getClass().getName()) + " does not implement the host interface");
    }
}
