package unnamed;

import android.content.Context;
import android.util.Log;

/** Billing stand-in: reports an extra purchase. No server call is made in this build; it is only logged. */
public final class ExtraPurchaseReporter {
    public final void report(Context context, String productSku, String orderId, String purchaseToken, String sku) {
        Log.i("ExtraPurchaseReporter", "purchase not reported (no server in this build): " + sku);
    }
}
