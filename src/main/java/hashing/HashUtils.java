/*
 * Hashes the salt, then the text, with SHA-256 into a 64-character lower-case hex string, so a
 * given pair always gives the same result.
 */
package hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private HashUtils() {
    }

    /** SHA-256 of salt followed by text, as lower-case hex (safe as a file name). */
    public static String hash(String text, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            // A null text hashes the salt alone.
            if (text != null) {
                digest.update(text.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // The mask turns each signed byte into 0..255 and %02x pads it to two digits, so
                // byte -1 gives ff and byte 10 gives 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
