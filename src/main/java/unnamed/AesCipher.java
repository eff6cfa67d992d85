package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES over whole 16-byte blocks, without padding: a 16-byte input gives a 16-byte output. */
public final class AesCipher {

    private AesCipher() {
    }

    /** mode is Cipher.ENCRYPT_MODE (1) or Cipher.DECRYPT_MODE (2); null when the key or data is unusable. */
    public static byte[] encrypt(byte[] key, int mode, byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
