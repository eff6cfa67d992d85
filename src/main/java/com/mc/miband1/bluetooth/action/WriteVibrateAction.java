package com.mc.miband1.bluetooth.action;

import java.util.UUID;

/** A write that makes the band vibrate. */
public class WriteVibrateAction extends WriteAction {

    public WriteVibrateAction(UUID uuid, byte[] data) {
        super(uuid, data);
    }
}
