package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * One key/value entry of the band's weather list; on the wire each part is a
 * zero-terminated UTF-8 string (as {@link WeatherSyncManager#readCString} reads it).
 */
public class WeatherEntry {

    public final String key;
    public final String value;

    public WeatherEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeCString(out, key);
        writeCString(out, value);
        return out.toByteArray();
    }

    static void writeCString(ByteArrayOutputStream out, String s) {
        if (s != null) {
            byte[] bytes = s.getBytes(WeatherSyncManager.UTF8_CHARSET);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
    }
}
