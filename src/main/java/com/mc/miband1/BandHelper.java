package com.mc.miband1;

import android.content.Context;

/**
 * Licence status of the band features, as the settings screens read it. 2098 stands for an
 * activated PRO licence and 1024 for none. No licence can be verified in this build, so every
 * lookup answers 1024 and the PRO-only settings stay locked.
 */
public final class BandHelper {

    public static final int STATUS_NONE = 1024;

    private BandHelper() {
    }

    public static int getStatus(Context context, boolean refresh) {
        return STATUS_NONE;
    }


    public static int getBandType(Context context, boolean refresh) {
        return getStatus(context, refresh);
    }

}
