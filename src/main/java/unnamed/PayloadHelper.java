package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * Encrypts and decrypts the text of an exported settings file (AES through Crypto, as the app's
 * other stored texts). The app's key texts are hidden and not in this build, so every call fails
 * with a GeneralSecurityException and the caller reports the file as unreadable.
 */
public final class PayloadHelper {
    /** The app's IV text for settings files: hidden, not in this build. */
    public final String key = CommonHelper.decode("");

    /** mode 1 encrypts text, mode 2 decrypts it; password and iv are the cipher's key and IV texts. */
    public final String crypt(int mode, String text, String password, String iv) throws GeneralSecurityException {
        Crypto crypto = new Crypto(password, iv);
        if (mode == 2) {
            return new String(crypto.decrypt(text.trim()), StandardCharsets.UTF_8);
        }
        return Crypto.encode(crypto.encrypt(text));
    }
}
