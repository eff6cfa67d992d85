package unnamed;

import android.content.Context;
import android.util.Log;

/** Billing stand-in: a pending extra purchase stays unpaid until the store completes it. */
public final class ExtraPendingHandler {
    public final void handle(Context context) {
        Log.i("ExtraPendingHandler", "purchase pending: licence stays unpaid");
    }
}
