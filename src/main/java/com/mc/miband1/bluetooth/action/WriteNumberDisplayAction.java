/*
 * Turns a number into band display actions chosen by user preference. The number can become one
 * icon-plus-text action, a list of icon and text actions, or a raw number write to uuid2a06. The
 * icon-based paths take their UUIDs and bytes from WriteIconTextDisplayAction, and the result is
 * always a new list.
 */
package com.mc.miband1.bluetooth.action;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;

import unnamed.BleUuids;

import h7.BandAction;

import java.util.ArrayList;
import java.util.List;

public class WriteNumberDisplayAction extends WriteAction {

    public static List<BandAction> buildDefaultNumberActions(Context context, String deviceVersion, int number) {
        return buildNumberActions(context, 10, deviceVersion, number);
    }

    public static List<BandAction> buildNumberActions(Context context, int ignore, String deviceVersion, int number) {
        List<BandAction> actionList = new ArrayList<>();

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences.isNumberAsTextIcon()) {
            String badge = WriteTextDisplayAction.formatText(context, deviceVersion, null, true);
            WriteIconTextDisplayAction icon = WriteIconTextDisplayAction.create(context, badge, String.valueOf(number), -1);
            actionList.add(new WriteNumberDisplayAction(icon));
        } else if (userPreferences.isNumberAsIconText()) {
            int iconBg = WriteIconTextDisplayAction.getIconId(context, -1, deviceVersion, String.valueOf(number));
            List<WriteAction> itemList = WriteIconTextDisplayAction.createActions(context, deviceVersion, String.valueOf(number), iconBg);
            actionList.addAll(itemList);
        } else {
            actionList.add(new WriteNumberDisplayAction(number));
        }

        return actionList;
    }

    // Three digits
    public WriteNumberDisplayAction(int number) {
        // The value is capped at 999 and stored low byte first. For example, 300 gives 0x2C, 0x01,
        // and 1500 becomes 999, giving 0xE7, 0x03. Negative input is not capped, so -1 gives 0xFF,
        // 0xFF.
        super(BleUuids.uuid2a06, new byte[]{(byte) 0xFD, 2, (byte) (Math.min(number, 999) & 0xff), (byte) ((Math.min(number, 999) >> 8) & 0xff)});
    }

    // Display icon instead of the number
    public WriteNumberDisplayAction(WriteIconTextDisplayAction iconId) {
        // Copies the icon action's UUID and payload; the WriteAction constructor clones the
        // payload again.
        super(iconId.getUuid(), iconId.getData());
    }
}
