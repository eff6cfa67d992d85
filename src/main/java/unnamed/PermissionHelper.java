package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The health data permission that the health monitoring rows need on devices that ask for it
 * (UserPreferences.requiresHealthPermission): the body sensors permission.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.BODY_SENSORS") == PackageManager.PERMISSION_GRANTED;
    }
}
