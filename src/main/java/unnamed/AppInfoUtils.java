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

    /** Whether the package is the OSM navigation app, the alternative navigation the app reads. */
    public static boolean isSupportedNavigationApp(String packageName) {
        return packageName != null && packageName.equals(AppConstants.osmPackage);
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
