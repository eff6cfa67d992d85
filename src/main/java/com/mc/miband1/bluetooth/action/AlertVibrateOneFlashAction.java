/*
 * Builds a write of the single byte 2 to characteristic uuid2a06.
 */
package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

public class AlertVibrateOneFlashAction extends WriteAction {

    public AlertVibrateOneFlashAction() {
        super(BleUuids.uuid2a06, new byte[]{2});
    }

}
