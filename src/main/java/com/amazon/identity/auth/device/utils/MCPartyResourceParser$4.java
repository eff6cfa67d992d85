/*
 * Returns, as this object's text form, a fixed string built from the hard-coded byte array below.
 */
package com.amazon.identity.auth.device.utils;

class MCPartyResourceParser$4 {
    @Override
    public final String toString() {
        return new String(new byte[]{(byte) 99, (byte) 111, (byte) 109, (byte) 46, (byte) 109, (byte) 99, (byte) 46, (byte) 97, (byte) 109, (byte) 97, (byte) 122, (byte) 102, (byte) 105, (byte) 116, (byte) 49});
    }
}
