package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * The packet that makes the band vibrate count times for duration ms, with pause ms between.
 * The tree gives no byte layout of that command: create gives no packet (null), which
 * BLEManager.sendCommand refuses, so nothing is sent and the send reports false.
 */
public final class VibrationPacket {
    private VibrationPacket() {
    }

    public static BasePacket create(UserPreferences prefs, int duration, int pause, int count) {
        return null;
    }
}
