package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** Whether Google Play services, which the Drive backup and sign-in need, can be used on this phone. */
public final class PlayServicesChecker {
    private PlayServicesChecker() {
    }

    /**
     * True when Play services are available; otherwise, with showError and an activity, the
     * system dialog that lets the user fix a resolvable problem is shown.
     */
    public static boolean isAvailable(Context context, boolean showError) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(context);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        if (showError && context instanceof Activity && availability.isUserResolvableError(result)) {
            availability.getErrorDialog((Activity) context, result, 1).show();
        }
        return false;
    }
}
