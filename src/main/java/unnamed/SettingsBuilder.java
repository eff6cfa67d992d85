package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A change of the band's settings (module 10): the new values by key, with the value width the
 * band reported for each key in settings. The band's ids for the keys are not in this build (see
 * {@link SettingKey}), so send builds no packet and sends nothing.
 */
public final class SettingsBuilder {
    public final Map settings;
    public final LinkedHashMap<SettingKey, byte[]> values = new LinkedHashMap<>();
    public final LinkedHashMap<SettingKey, ValueType> types = new LinkedHashMap<>();

    public SettingsBuilder(Map settings) {
        this.settings = settings;
    }

    public SettingsBuilder setBoolean(SettingKey key, boolean value) {
        return setBytes(key, new byte[]{(byte) (value ? 1 : 0)});
    }

    public SettingsBuilder setByte(SettingKey key, byte value) {
        return setBytes(key, new byte[]{value});
    }

    public SettingsBuilder setString(SettingKey key, String value) {
        return setBytes(key, value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    /** A time of day: its hour and minute. */
    public SettingsBuilder setDate(SettingKey key, Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        return setBytes(key, new byte[]{(byte) calendar.get(Calendar.HOUR_OF_DAY), (byte) calendar.get(Calendar.MINUTE)});
    }

    public SettingsBuilder setType(SettingKey key, ValueType type) {
        types.put(key, type);
        return this;
    }

    public SettingsBuilder setBytes(SettingKey key, byte[] value) {
        values.put(key, value);
        return this;
    }

    /** Not in this build: the band's setting ids are unknown, so nothing is sent and null is returned. */
    public BandResponse send(BLEManager manager) {
        return null;
    }
}
