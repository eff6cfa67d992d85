/*
 * Builds a write of the single byte 3 to characteristic uuid2a06.
 */
package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

public class AlertVibrateFlashAction extends WriteAction {

    public AlertVibrateFlashAction() {
        super(BleUuids.uuid2a06, new byte[]{3});
    }

}
