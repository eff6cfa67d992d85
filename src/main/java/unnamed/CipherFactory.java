package unnamed;

import javax.crypto.spec.SecretKeySpec;

/** The AES key of the band's encrypted channel, from the agreed key bytes; null for a key of the wrong size. */
public final class CipherFactory {
    private CipherFactory() {
    }

    public static SecretKeySpec create(byte[] key) {
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            return null;
        }
        return new SecretKeySpec(key, "AES");
    }
}
