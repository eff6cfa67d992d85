package com.mc.miband1.bluetooth.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * An icon with a text on the band's display. Its packet layout and the band's icon ids are not in
 * this build: the builders give no packet (null, an empty list, icon -1), so nothing is sent.
 */
public class WriteIconTextDisplayAction extends WriteAction {

    /** The packet for the icon and text; null: the layout is not in this build. */
    public static WriteIconTextDisplayAction create(Context context, String badge, String text, int iconId) {
        return null;
    }

    /** The band's icon id for the text; -1 (no icon): the ids are not in this build. */
    public static int getIconId(Context context, int defaultIconId, String deviceVersion, String text) {
        return -1;
    }

    /** The packets that show the text next to the icon; none: the layout is not in this build. */
    public static List<WriteAction> createActions(Context context, String deviceVersion, String text, int iconId) {
        return new ArrayList<>();
    }
}
