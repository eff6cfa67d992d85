package unnamed;

import android.content.Context;

/** Records numbered app events (band button presses, workout start and stop) in the usage log. */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(int event, Context context) {
        Analytics.logEvent(context, "tracked_event", String.valueOf(event));
    }
}
