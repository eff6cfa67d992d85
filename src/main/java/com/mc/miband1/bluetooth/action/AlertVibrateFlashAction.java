package com.mc.miband1.bluetooth.action;

import g7.BandUuids;

public class AlertVibrateFlashAction extends WriteAction {

    public AlertVibrateFlashAction() {
        super(BandUuids.ALERT, new byte[]{3});
    }

}
