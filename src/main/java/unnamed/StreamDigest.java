package unnamed;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/** Content hash of a stream, so the same file is known again whatever its URI. */
public final class StreamDigest {

    private StreamDigest() {
    }

    /** MD5 of everything the stream holds, as 32 lower-case hex characters; null when reading fails. Closes the stream. */
    public static String computeHash(InputStream stream) {
        try (InputStream is = stream) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[16384];
            int n;
            while ((n = is.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder hash = new StringBuilder();
            for (byte b : md.digest()) {
                hash.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hash.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
