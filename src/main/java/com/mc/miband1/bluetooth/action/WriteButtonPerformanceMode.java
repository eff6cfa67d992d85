package com.mc.miband1.bluetooth.action;

import g7.BandUuids;

public class WriteButtonPerformanceMode extends WriteAction {

    public WriteButtonPerformanceMode() {
        super(BandUuids.PERFORMANCE, new byte[]{});
    }

}
