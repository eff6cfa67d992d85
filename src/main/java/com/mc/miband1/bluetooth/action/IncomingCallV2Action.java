package com.mc.miband1.bluetooth.action;

import g7.BandUuids;

import oa.CallConfig;

public class IncomingCallV2Action extends WriteAction {

    public IncomingCallV2Action(CallConfig callConfig) {
        super(callConfig.isV2Enabled() ? BandUuids.CALL : BandUuids.ALERT, callConfig.isV2Enabled() ? new byte[]{} : new byte[]{});
    }

}
