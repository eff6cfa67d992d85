package com.mc.miband1.helper;

import android.text.TextUtils;

import com.mc.miband1.ServiceActions;

/** Where the app keeps its files in external storage, and which companion checks it answers. */
public final class AppEnvironment {
    /** The app's folder below the external storage root (backups, firmware files). */
    public static final String FOLDER_PATH = "/miband/mibandnotify";

    private AppEnvironment() {
    }

    /** The band companion's security check is answered only when its response action is defined. */
    public static boolean isMiBandCheckEnabled() {
        return !TextUtils.isEmpty(ServiceActions.ACTION_MIBAND_SECURITY_RESPONSE);
    }

    /** The watch companion's security check is answered only when its response action is defined. */
    public static boolean isAmazfitCheckEnabled() {
        return !TextUtils.isEmpty(ServiceActions.ACTION_AMAZFIT_SECURITY_RESPONSE);
    }
}
