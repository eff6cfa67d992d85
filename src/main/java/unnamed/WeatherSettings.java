package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The band's weather settings: a little-endian int of flags (1 = enabled byte,
 * 2 = primary entry, 4 = secondary entry) followed by the parts it names,
 * the layout {@link WeatherSyncManager#readSettings} reads.
 */
public class WeatherSettings {

    public final Boolean enabled;
    public final WeatherEntry primary;
    public final WeatherEntry secondary;

    public WeatherSettings(Boolean enabled, WeatherEntry primary, WeatherEntry secondary) {
        this.enabled = enabled;
        this.primary = primary;
        this.secondary = secondary;
    }

    public byte[] encode() {
        int flags = 0;
        if (enabled != null) flags |= 1;
        if (primary != null) flags |= 2;
        if (secondary != null) flags |= 4;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(flags & 255);
        out.write((flags >> 8) & 255);
        out.write((flags >> 16) & 255);
        out.write((flags >> 24) & 255);

        if (enabled != null) {
            out.write(enabled ? 1 : 0);
        }
        if (primary != null) {
            byte[] b = primary.encode();
            out.write(b, 0, b.length);
        }
        if (secondary != null) {
            byte[] b = secondary.encode();
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }
}
