package com.mc.miband1.keys;

/**
 * The key pair of the band's ECDH handshake. The curve and key generation the band expects are not
 * in this build: asking for a key fails, so the handshake stops before anything is sent with it.
 */
public final class Ecdh {

    /** Counts the handshakes begun, modulo 10. */
    public static int sessionIndex;

    private static final String NOT_IN_BUILD = "ECDH key pair not in this build";

    public static byte[] getPublicKey() {
        throw new IllegalStateException(NOT_IN_BUILD);
    }

    public static byte[] getPrivateKey() {
        throw new IllegalStateException(NOT_IN_BUILD);
    }

    /** The secret shared with the band, from our private key and the band's public key. */
    public byte[] deriveSharedKey(byte[] privateKey, byte[] remotePublicKey) {
        throw new IllegalStateException(NOT_IN_BUILD);
    }
}
