/*
 * Carries a payload with a key index and no characteristic UUID, which stays null.
 */
package com.mc.miband1.bluetooth.action;

public class WriteEncryptAction extends WriteAction {

    public final short keyIndex;

    public WriteEncryptAction(short keyIndex, byte[] data) {
        super(null, data);
        this.keyIndex = keyIndex;
    }

    public short getKeyIndex() {
        return keyIndex;
    }
}
