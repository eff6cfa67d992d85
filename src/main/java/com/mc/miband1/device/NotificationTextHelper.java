package com.mc.miband1.device;

import android.content.Context;

import com.mc.miband1.bluetooth.action.WriteAction;

/** The band packet of a notification text. */
public final class NotificationTextHelper {
    private NotificationTextHelper() {
    }

    /** The packet's layout is not in this build: null, which the send path refuses. */
    public static WriteAction createTextAction(Context context, String text, int type, Object icon, boolean vibrate, boolean keepScreen) {
        return null;
    }
}
