package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Google Fit is reached through the companion health app (HealthDataSync): access is there when
 * that app is installed in a version that takes the app's requests (50 or later, as for Google
 * Sheets).
 */
public final class GoogleFitHelper {
    private static GoogleFitHelper instance;

    /** The result of the last checkAccess. */
    public volatile boolean hasAccess;

    private GoogleFitHelper() {
    }

    public static synchronized GoogleFitHelper getInstance() {
        if (instance == null) {
            instance = new GoogleFitHelper();
        }
        return instance;
    }

    public static boolean isCompanionReady(Context context) {
        String packageName = HealthDataSync.companionPackage;
        return CommonHelper.isPackageInstalled(context, packageName) && CommonHelper.getVersionCodeOf(context, packageName) >= 50;
    }

    /** Checks the access and then runs onChecked on the activity's main thread. */
    public void checkAccess(Activity activity, Runnable onChecked) {
        this.hasAccess = isCompanionReady(activity.getApplicationContext());
        activity.runOnUiThread(onChecked);
    }
}
