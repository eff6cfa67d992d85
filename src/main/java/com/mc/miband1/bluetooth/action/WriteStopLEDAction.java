package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

import unnamed.CommonHelper;

import java.util.UUID;

public class WriteStopLEDAction extends WriteAction {

    public static WriteStopLEDAction createStopLedForVersion(String deviceVersion) {
        if (CommonHelper.compareVersions(deviceVersion, "5.15.1.1").intValue() >= 0) {
            return new WriteStopLEDAction(BleUuids.CONTROL, new byte[]{19});
        } else {
            return new WriteStopLEDAction();
        }
    }

    public WriteStopLEDAction() {
        super(BleUuids.CONTROL, new byte[]{});
    }

    public WriteStopLEDAction(UUID uuid, byte[] data) {
        super(uuid, data);
    }

}
