/*
 * Picks the first vibration write by firmware version: either an empty payload on CONTROL or the
 * byte 4 on uuid2a06.
 */
package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

import unnamed.CommonHelper;

import java.util.UUID;

public class WriteFirstVibrateAction extends WriteVibrateAction {

    private WriteFirstVibrateAction() {
        super(BleUuids.CONTROL, new byte[] {});
    }

    public static WriteFirstVibrateAction createForVersion(String deviceVersion) {
        if (CommonHelper.compareVersions(deviceVersion, "").intValue() >= 0) {
            if (CommonHelper.compareVersions(deviceVersion, "5.15.8.1").intValue() >= 0) {
                return new WriteFirstVibrateAction(BleUuids.uuid2a06, new byte[]{0x4});
            } else if (CommonHelper.compareVersions(deviceVersion, "5.15.1.1").intValue() >= 0) {
                return new WriteFirstVibrateAction();
            } else {
                return new WriteFirstVibrateAction(BleUuids.uuid2a06, new byte[]{0x4});
            }
        } else {
            return new WriteFirstVibrateAction();
        }
    }

    public WriteFirstVibrateAction(UUID uuid, byte[] data) {
        super(uuid, data);
    }

}
