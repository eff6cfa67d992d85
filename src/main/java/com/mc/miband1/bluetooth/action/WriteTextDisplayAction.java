package com.mc.miband1.bluetooth.action;

import android.content.Context;

/**
 * Text shown on the band's display. The text layout of the band is not in this build.
 */
public class WriteTextDisplayAction extends WriteAction {

    /** The text as the band would show it; null: the band's text format is not in this build. */
    public static String formatText(Context context, String deviceVersion, String text, boolean badge) {
        return null;
    }
}
