package com.mc.miband1.bluetooth.action;

import g7.BandUuids;

public class IconV2Action extends WriteAction {

    public IconV2Action(int iconId) {
        super(BandUuids.ICON, new byte[] { (byte)0xFA, (byte) 1, (byte) iconId });
    }

}
