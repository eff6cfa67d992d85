package unnamed;

import android.content.Context;
import android.util.Log;

/** Billing stand-in: reports a main purchase. No server call is made in this build; it is only logged. */
public final class MainPurchaseReporter {
    public final void report(Context context, String event, String orderId, String purchaseToken, String sku) {
        Log.i("MainPurchaseReporter", "purchase not reported (no server in this build): " + sku);
    }
}
