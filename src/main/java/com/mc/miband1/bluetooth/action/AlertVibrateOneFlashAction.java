package com.mc.miband1.bluetooth.action;

import g7.BandUuids;

public class AlertVibrateOneFlashAction extends WriteAction {

    public AlertVibrateOneFlashAction() {
        super(BandUuids.ALERT, new byte[]{2});
    }

}
