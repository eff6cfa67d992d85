/*
 * Builds a write of an empty payload to the PERFORMANCE characteristic.
 */
package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

public class WriteButtonPerformanceMode extends WriteAction {

    public WriteButtonPerformanceMode() {
        super(BleUuids.PERFORMANCE, new byte[]{});
    }

}
