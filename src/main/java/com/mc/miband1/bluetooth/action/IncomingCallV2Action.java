/*
 * Builds a write whose characteristic is CALL_CONTROL when the call config has V2 enabled,
 * otherwise uuid2a06.
 */
package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

import oa.CallConfig;

public class IncomingCallV2Action extends WriteAction {

    public IncomingCallV2Action(CallConfig callConfig) {
        super(callConfig.isV2Enabled() ? BleUuids.CALL_CONTROL : BleUuids.uuid2a06, callConfig.isV2Enabled() ? new byte[]{} : new byte[]{});
    }

}
