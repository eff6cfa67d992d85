/*
 * Turns a stored Base64 string back into text: a string that starts with the prefix from
 * StringConstants2.getCachedText() carries gzip-compressed bytes, any other string is plain
 * Base64. decode strips the prefix, Base64-decodes, and runs gunzip only for prefixed input;
 * failures end in null rather than an exception.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public class Base64GzipCodec {

    /**
     * Returns null for null or empty input and for input equal to the prefix alone. Bytes become a
     * String in the platform default charset; invalid Base64, or a null from gunzip, which makes
     * new String throw, is caught and also yields null.
     */
    public static String decode(String encoded) {
        if (!TextUtils.isEmpty(encoded) && !StringConstants2.getCachedText().equals(encoded)) {
            try {
                if (encoded.startsWith(StringConstants2.getCachedText())) {
                    encoded = encoded.substring(StringConstants2.getCachedText().length());
                    byte[] decoded = Base64.decode(encoded, 0);
                    decoded = gunzip(decoded);
                    return new String(decoded);
                } else {
                    byte[] decoded = Base64.decode(encoded, 0);
                    return new String(decoded);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Inflates a whole gzip byte array in 1024-byte chunks; returns null when the data has no gzip
     * header, because the GZIPInputStream constructor throws, or when reading fails midway.
     */
    public static byte[] gunzip(byte[] data) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            GZIPInputStream gis = new GZIPInputStream(bis);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int bytesRead;
            try {
                while ((bytesRead = gis.read(buffer, 0, 1024)) != -1) {
                    bos.write(buffer, 0, bytesRead);
                }
                // The result is taken before closing, so a failure while closing is only logged
                // and the data is still returned.
                byte[] result = bos.toByteArray();

                try {
                    bos.flush();
                    bos.close();
                    gis.close();
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    gis.close();
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
