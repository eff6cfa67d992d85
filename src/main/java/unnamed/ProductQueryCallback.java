/*
 * Fills a price dialog from a billing product details answer. The answer is checked on the calling
 * thread, then the views are updated on the UI thread, where the state passed in through shown and
 * shownCount is changed. That state may be shared with other callbacks, so several answers
 * together fill one dialog without filling a view twice.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows the store prices of productIds in the dialog's view: the price of productIds[i] (followed
 * by suffix) goes into the TextView with id textViewIds[i]. shown marks the products already
 * shown and shownCount[0] counts them; once a price is shown the views with disclaimerIds are made
 * visible. Nothing happens once the activity, dialog or view is gone or the dialog is closed.
 */
public final class ProductQueryCallback implements ProductDetailsResponseListener {
    public final WeakReference<Activity> activityRef;
    public final WeakReference<AlertDialog> dialogRef;
    public final WeakReference<View> viewRef;
    public final String[] productIds;
    public final int[] textViewIds;
    public final String suffix;
    /**
     * Indexed like productIds; textViewIds must be at least as long as productIds, or the loop
     * below goes out of bounds.
     */
    public final boolean[] shown;
    /**
     * A one-element array, so the count can be changed inside the lambda and seen by whoever else
     * holds it.
     */
    public final int[] shownCount;
    public final int[] disclaimerIds;

    public ProductQueryCallback(WeakReference<Activity> activityRef, WeakReference<AlertDialog> dialogRef, WeakReference<View> viewRef,
                                String[] productIds, int[] textViewIds, String suffix, boolean[] shown, int[] shownCount, int[] disclaimerIds) {
        this.activityRef = activityRef;
        this.dialogRef = dialogRef;
        this.viewRef = viewRef;
        this.productIds = productIds;
        this.textViewIds = textViewIds;
        this.suffix = suffix;
        this.shown = shown;
        this.shownCount = shownCount;
        this.disclaimerIds = disclaimerIds;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> details) {
        // A failed query or a null list leaves the dialog as it is.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null) {
            return;
        }
        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Views may only be touched on the UI thread, so the work is posted there.
        activity.runOnUiThread(() -> {
            AlertDialog dialog = dialogRef.get();
            View view = viewRef.get();
            // The dialog may have closed between the answer and the posted run, so this is checked
            // again here.
            if (dialog == null || view == null || !dialog.isShowing()) {
                return;
            }
            for (ProductDetails productDetails : details) {
                ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
                // Products without a one-time offer, such as subscriptions, are skipped and never
                // get a price here.
                if (offer == null) {
                    continue;
                }
                for (int i = 0; i < productIds.length; i++) {
                    // A product already shown is not overwritten by a later answer; if an id
                    // appears twice in productIds, each of its positions is filled.
                    if (shown[i] || !productDetails.getProductId().equals(productIds[i])) {
                        continue;
                    }
                    TextView textView = view.findViewById(textViewIds[i]);
                    // A missing text view leaves shown[i] false, so a later answer can still fill
                    // it.
                    if (textView != null) {
                        textView.setText(offer.getFormattedPrice() + suffix);
                        shown[i] = true;
                        shownCount[0]++;
                    }
                }
            }
            // The count is cumulative: with 2 of 3 prices shown it is 2, and a later answer that
            // adds none still makes the disclaimers visible.
            if (shownCount[0] > 0) {
                for (int id : disclaimerIds) {
                    View disclaimer = view.findViewById(id);
                    if (disclaimer != null) {
                        disclaimer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
