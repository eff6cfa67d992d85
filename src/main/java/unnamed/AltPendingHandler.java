package unnamed;

import android.util.Log;

/** Billing stand-in: a pending purchase stays unpaid until the store completes it. */
public final class AltPendingHandler {
    public final void handle() {
        Log.i("AltPendingHandler", "purchase pending: licence stays unpaid");
    }
}
