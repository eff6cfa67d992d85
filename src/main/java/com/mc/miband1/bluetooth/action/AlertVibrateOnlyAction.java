package com.mc.miband1.bluetooth.action;

import g7.BandUuids;

public class AlertVibrateOnlyAction extends WriteAction {

    public AlertVibrateOnlyAction() {
        super(BandUuids.ALERT, new byte[]{4});
    }

}
