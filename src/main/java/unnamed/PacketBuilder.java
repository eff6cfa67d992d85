package unnamed;

import java.util.ArrayList;

/**
 * Builds the packets that set one of the band's vibrations (type: 0 notifications, 1 calls,
 * 4 reminders, 5 and 6 alarms, 7 disconnection, 8 the app's default): either the band's own
 * vibration for the type or the user's pattern of on/off durations in ms.
 * The tree gives no byte layout of that command, so no packet is built and nothing is sent.
 */
public final class PacketBuilder {
    private PacketBuilder() {
    }

    /** The packets that give type the band's own vibration; end marks the last setting sent. */
    public static ArrayList build(byte type, boolean end) {
        return new ArrayList();
    }

    /** The packets that give type the vibration pattern (pairs of on and off durations in ms). */
    public static ArrayList build(byte type, int[] pattern, boolean custom, boolean end) {
        return new ArrayList();
    }

    public static ArrayList buildVibration(byte type, int[] pattern, boolean custom, boolean end) {
        return build(type, pattern, custom, end);
    }
}
