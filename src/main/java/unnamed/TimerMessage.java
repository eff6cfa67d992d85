package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * The packet that shows a title with a time in seconds (a timer) on the band's screen. The tree
 * gives no byte layout of that command: create gives no packet (null), which
 * BLEManager.sendCommand refuses, so nothing is sent and the send reports false.
 */
public final class TimerMessage {
    private TimerMessage() {
    }

    public static BasePacket create(BLEManager manager, String title, int seconds) {
        return null;
    }
}
