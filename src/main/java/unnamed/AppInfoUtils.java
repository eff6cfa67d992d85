package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The navigation apps whose notifications the app reads.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The installed OSM navigation app, or null when it is not installed. */
    public static ApplicationInfo findApp(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(AppConstants.osmPackage, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
