/*
 * Writes 0xFA, 1 and the icon id's low byte to uuid2a46.
 */
package com.mc.miband1.bluetooth.action;

import unnamed.BleUuids;

public class IconV2Action extends WriteAction {

    public IconV2Action(int iconId) {
        super(BleUuids.uuid2a46, new byte[] { (byte)0xFA, (byte) 1, (byte) iconId });
    }

}
