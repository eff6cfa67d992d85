/*
 * Wraps one BillingClient built for the activity; the constructor creates it and starts connecting
 * at once, and queries, purchase flows and acknowledgements go through it only while connected.
 * Query and product-details answers arrive on billing threads and are posted to a main-looper
 * handler before reaching the listener, so the query timeout and the answer never race. A pending
 * onConnected runnable is shared between connect and the setup callback and runs at most once.
 * After release, or when the client could not be built, calls that need the store return early,
 * run their callback at once or report SERVICE_DISCONNECTED.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's link to the store's billing service: it connects, queries the purchases the user
 * owns, starts purchase flows and acknowledges purchases, and hands what the store answers to its
 * listener. connectionState is -1 while not connected, 1 while connecting and 0 once connected.
 * Where the store's billing service cannot be reached the connection never comes up, and no
 * purchase is reported: the licences stay unpaid.
 */
public final class PurchaseUtils implements PurchasesUpdatedListener, BillingClientStateListener {

    public static final String TAG = "PurchaseUtils";

    public final Activity activity;
    public final BillingUpdatesListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BillingClient billingClient;
    public int connectionState = -1;
    public boolean released;
    /** The product of the purchase flow started last. */
    public String pendingSku;
    /**
     * Runnable waiting for the connection; a later connect call replaces it, and it is cleared
     * before it runs.
     */
    private Runnable onConnected;

    public PurchaseUtils(Activity activity, BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Building the client can throw; billingClient then stays null and each store call below
        // returns early.
        try {
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        } catch (RuntimeException e) {
            billingClient = null;
        }
        connect(null);
    }

    /**
     * The first product of the purchase, or an empty string when it lists none.
     */
    public static String getSku(Purchase purchase) {
        List<String> products = purchase.getProducts();
        return products.isEmpty() ? "" : products.get(0);
    }

    public static boolean matchesSku(Purchase purchase, String sku) {
        // A null or empty sku never matches, so an unset product id cannot count as owned.
        return purchase != null && sku != null && !sku.isEmpty() && purchase.getProducts().contains(sku);
    }

    public static boolean containsSku(String sku, List purchases) {
        if (purchases == null) {
            return false;
        }
        // Elements that are not Purchase objects are skipped rather than failing the cast.
        for (Object purchase : purchases) {
            if (purchase instanceof Purchase && matchesSku((Purchase) purchase, sku)) {
                return true;
            }
        }
        return false;
    }

    /** Connects to the billing service; onConnected runs once it is connected. */
    public final void connect(Runnable onConnected) {
        if (released || billingClient == null) {
            return;
        }
        this.onConnected = onConnected;
        // Already connected and ready: the runnable runs at once on the caller's thread instead of
        // reconnecting.
        if (connectionState == 0 && billingClient.isReady()) {
            runConnected();
            return;
        }
        connectionState = 1;
        try {
            billingClient.startConnection(this);
        } catch (RuntimeException e) {
            // If startConnection throws, the state falls back to not connected so a later connect
            // tries again.
            connectionState = -1;
        }
    }

    private void runConnected() {
        // Clearing before running means the runnable runs once, and a connect made from inside it
        // keeps its own runnable.
        Runnable runnable = onConnected;
        onConnected = null;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            connectionState = 0;
            runConnected();
        } else {
            connectionState = -1;
            // A failed setup drops the waiting runnable, so it never runs.
            onConnected = null;
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Only the state changes; no reconnect starts here, the next connect call makes it.
        connectionState = -1;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK answer with a null list reports nothing; any other code, such as a cancelled
        // purchase, goes to the listener as a status.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            listener.onPurchasesUpdated(new ArrayList(purchases));
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onStatusChanged(billingResult.getResponseCode());
        }
    }

    /**
     * Queries the purchases the user owns (the store answers the active ones, whatever
     * activeOnly says) and hands them to the listener. onDone runs when the answer came, when
     * timeoutMillis passed first, or at once while not connected.
     */
    public final void runQuery(final Runnable onDone, long timeoutMillis, String name, boolean activeOnly) {
        if (released || billingClient == null || connectionState != 0) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        // finished is shared by the timeout and the answer; both run on the main handler, so
        // whichever runs first wins without a lock. Example: with timeoutMillis 10000 and an
        // answer after 12 seconds, onDone runs at 10 seconds and the late purchases are dropped.
        final boolean[] finished = {false};
        final Runnable finish = () -> {
            if (!finished[0]) {
                finished[0] = true;
                if (onDone != null) {
                    onDone.run();
                }
            }
        };
        handler.postDelayed(finish, timeoutMillis);
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryPurchasesAsync(params, (billingResult, purchases) -> handler.post(() -> {
            if (finished[0]) {
                return;
            }
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onPurchasesUpdated(new ArrayList(purchases));
            }
            // The answer came first, so the pending timeout is cancelled and onDone runs now.
            handler.removeCallbacks(finish);
            finish.run();
        }));
    }

    /** Checks the licence again against the purchases the store reports. */
    public final void verifyLicense(String token) {
        runQuery(null, 10000L, "verifyLicense", false);
    }

    public final String getPendingSku() {
        return pendingSku;
    }

    /** Starts the store's purchase flow for the product; failures reach the listener as status. */
    public final void launchBillingFlow(String sku) {
        // The product is remembered even when the flow cannot start.
        pendingSku = sku;
        if (released || billingClient == null || connectionState != 0) {
            listener.onStatusChanged(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, details) -> handler.post(() -> {
            // An unknown product id or a failed lookup is reported as ITEM_UNAVAILABLE.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                listener.onStatusChanged(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
                return;
            }
            ProductDetails productDetails = details.get(0);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()))
                    .build();
            BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
            // Only the start of the flow is checked here; the purchase itself comes back through
            // onPurchasesUpdated.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                listener.onStatusChanged(result.getResponseCode());
            }
        }));
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // Already acknowledged purchases are skipped, so this may be called for every owned
        // purchase.
        if (released || billingClient == null || purchase.isAcknowledged()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(params, billingResult -> {
        });
    }

    /** Ends the connection; the client answers nothing more. */
    public final void release() {
        // Set first, so connect, runQuery and acknowledgePurchase return early from now on.
        released = true;
        connectionState = -1;
        // Dropping all handler messages cancels pending query timeouts and posted answers, so
        // their onDone callbacks never run.
        handler.removeCallbacksAndMessages(null);
        if (billingClient != null) {
            try {
                billingClient.endConnection();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
