package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.ui.MainAppActivity;

import java.lang.ref.WeakReference;

/**
 * Single holder of the add-on offer: the product that a watched ad unlocks, and the activity the
 * offer is shown from. No purchase can be verified in this build, so the add-ons stay on their
 * ad-supported variant.
 */
public final class BillingManager {

    private static BillingManager instance;

    /** Product id of the add-ons that an ad unlocks. */
    public final String sku;

    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    private BillingManager() {
        this.sku = (String) AppConstants.thirdSku.get();
    }

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /** Remembers the activity that shows the offer. */
    public final void bind(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /** True while the add-ons run on their ad-supported variant rather than a bought one. */
    public final boolean hasAds(Context context) {
        return true;
    }

    /** Opens the main screen, where the purchase is offered. */
    public static void start(Activity activity) {
        getInstance().bind(activity);
        Intent intent = new Intent(activity, MainAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
