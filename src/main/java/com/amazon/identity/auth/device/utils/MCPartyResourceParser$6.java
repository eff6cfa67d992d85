/*
 * Returns, as this object's text form, a fixed string built on each call from the hard-coded bytes
 * below.
 */
package com.amazon.identity.auth.device.utils;

class MCPartyResourceParser$6 {
    @Override
    public final String toString() {
        return new String(new byte[]{(byte) 99, (byte) 111, (byte) 109, (byte) 46, (byte) 109, (byte) 99, (byte) 46, (byte) 97, (byte) 109, (byte) 97, (byte) 122, (byte) 102, (byte) 105, (byte) 116, (byte) 108, (byte) 105, (byte) 116, (byte) 101, (byte) 49});
    }
}
