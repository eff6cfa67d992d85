/*
 * Builds LED writes on the CONTROL characteristic. createLedForVersion sends the caller's LED
 * bytes only to devices that fail both version comparisons. Every other device gets an empty
 * payload, and the given bytes are dropped.
 */
package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

import unnamed.CommonHelper;

import java.util.UUID;

public class WriteLEDAction extends WriteAction {

    public static WriteLEDAction createLedForVersion(String deviceVersion, byte[] led) {
        if (CommonHelper.compareVersions(deviceVersion, "5.15.1.1").intValue() >= 0 || CommonHelper.compareVersions(deviceVersion, "4.15.1.1").intValue() >= 0) {
            return new WriteLEDAction(BleUuids.CONTROL, new byte[]{});
        } else {
            return new WriteLEDAction(led);
        }
    }

    public WriteLEDAction(byte[] led) {
        super(BleUuids.CONTROL, led);
    }

    public WriteLEDAction(UUID uuid, byte[] data) {
        super(uuid, data);
    }

}
