/*
 * Returns, as this object's text form, a fixed string built anew from the hard-coded byte array
 * below.
 */
package com.amazon.identity.auth.device.utils;

class MCPartyResourceParser$5 {
    @Override
    public final String toString() {
        return new String(new byte[]{(byte) 99, (byte) 111, (byte) 109, (byte) 46, (byte) 109, (byte) 99, (byte) 46, (byte) 109, (byte) 105, (byte) 98, (byte) 97, (byte) 110, (byte) 100, (byte) 108, (byte) 105, (byte) 116, (byte) 101, (byte) 49});
    }
}
