package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) over the given key and IV texts; used for stored credentials, the signed
 * request parameters and shared templates. The app's own key texts are hidden and not in this build,
 * so an instance without a key fails every encrypt and decrypt (the callers then store and send nothing).
 */
public final class Crypto {
    private static Crypto instance;

    private final String key;
    private final String iv;

    /** The app's default key and IV: hidden, not in this build. */
    public Crypto() {
        this("", "");
    }

    public Crypto(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public static synchronized Crypto getInstance() {
        if (instance == null) {
            instance = new Crypto();
        }
        return instance;
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        if (key == null || key.isEmpty() || iv == null || iv.isEmpty()) {
            throw new GeneralSecurityException("no key");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public byte[] encrypt(String text) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Decrypts the text that encode gave for an encrypted value. */
    public byte[] decrypt(String encoded) throws GeneralSecurityException {
        return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded, Base64.NO_WRAP));
    }

    /** The encrypted bytes as text, as stored and sent. */
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeBytes(byte[] data) {
        return encode(data);
    }
}
