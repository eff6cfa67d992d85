package com.mc.miband1.helper;

import android.content.Context;
import unnamed.MiFitConnectionHelper;

/**
 * The older name of the companion app checks; the checks themselves are MiFitConnectionHelper's.
 */
public final class MiFitHelper {

    /**
     * The sync from the companion app is offered only while the app counts as installed (the
     * user's installed override included).
     */
    public static boolean shouldHideMiFitSync(Context context) {
        return !MiFitConnectionHelper.isBandConnected(context, false);
    }

    /**
     * True when the band's firmware is too old for the font/text updates.
     */
    public static boolean isAppUpdateNeeded(Context context) {
        return MiFitConnectionHelper.needsFirmwareUpdate(context);
    }
}
