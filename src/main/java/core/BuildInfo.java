package core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.mc.miband1.ApplicationMC;

/** What kind of build of the app is running. */
public final class BuildInfo {

    private BuildInfo() {
    }

    /** A test build handed out before release: its version name says "beta". */
    public static boolean isBeta() {
        Context context = ApplicationMC.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null && info.versionName.toLowerCase().contains("beta");
        } catch (Exception e) {
            return false;
        }
    }

    /** A build made for debugging. */
    public static boolean isDebug() {
        Context context = ApplicationMC.getContext();
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
