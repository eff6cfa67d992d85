/*
 * Wraps a javax.crypto Mac for the named algorithm. The constructor looks it up and records its
 * output length, and init must give it a key before it can compute. Lookup and key failures are
 * rethrown as IllegalArgumentException.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * An HMAC of the named algorithm (for example "HmacSHA256"), keyed with init.
 */
public final class HmacFunction implements PseudoRandomFunction {
    public final String algorithm;
    public final Mac mac;
    /** Output length in bytes. */
    public final int macSize;

    public HmacFunction(String algorithm) {
        this.algorithm = algorithm;
        try {
            this.mac = Mac.getInstance(algorithm);
        } catch (GeneralSecurityException e) {
            // An unsupported algorithm name fails here, at construction.
            throw new IllegalArgumentException(e);
        }
        this.macSize = this.mac.getMacLength();
    }

    public final void init(byte[] key) {
        try {
            // The key is tagged with the same algorithm name the Mac was obtained with.
            this.mac.init(new SecretKeySpec(key, this.algorithm));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
