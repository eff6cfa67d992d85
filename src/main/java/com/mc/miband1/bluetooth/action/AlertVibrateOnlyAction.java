/*
 * Builds a write of the single byte 4 to characteristic uuid2a06.
 */
package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

public class AlertVibrateOnlyAction extends WriteAction {

    public AlertVibrateOnlyAction() {
        super(BleUuids.uuid2a06, new byte[]{4});
    }

}
