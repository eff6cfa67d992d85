package unnamed;

import android.util.Log;

/** Billing stand-in: a pending purchase stays unpaid until the store completes it. */
public final class MainPendingHandler {
    public final void handle() {
        Log.i("MainPendingHandler", "purchase pending: licence stays unpaid");
    }
}
