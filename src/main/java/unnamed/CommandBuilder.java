package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * A vibration command: an alert level written to the band's alert level characteristic (0x2a06).
 * Level 1 is a mild alert, 2 a strong one, 3 a strong one that also flashes the lights. The
 * factories build the commands the alert tasks need; a stop is a SpecialStep (level 0).
 */
public class CommandBuilder extends BasePacket {

    private static final byte LEVEL_MILD = 1;
    private static final byte LEVEL_HIGH = 2;
    private static final byte LEVEL_HIGH_LED = 3;

    /** Vibration length, pause and count asked for; the band plays its own pattern for a level. */
    public final int length;
    public final int pause;
    public final int count;

    public CommandBuilder(byte level, int length, int pause, int count) {
        super(BleUuids.uuid2a06, new byte[]{level});
        this.length = length;
        this.pause = pause;
        this.count = count;
    }

    /** The strong vibration used for alerts. */
    public static CommandBuilder create(UserPreferences preferences) {
        return new CommandBuilder(LEVEL_HIGH, 0, 0, 1);
    }

    public static CommandBuilder create(UserPreferences preferences, int length, int pause, int count) {
        return new CommandBuilder(LEVEL_HIGH, length, pause, count);
    }

    public static CommandBuilder fromPreferences(UserPreferences preferences) {
        return create(preferences);
    }

    /** Starts a vibration of length ms, with the lights too when withLed is set. */
    public static CommandBuilder start(UserPreferences preferences, int length, boolean withLed) {
        return new CommandBuilder(withLed ? LEVEL_HIGH_LED : LEVEL_HIGH, length, 0, 1);
    }

    /** Stops the vibration under way. */
    public static SpecialStep stop(UserPreferences preferences) {
        return SpecialStep.create(preferences);
    }

    /** A test vibration at level mode (1 to 3). */
    public static CommandBuilder createVibration(UserPreferences preferences, int mode, boolean withLed) {
        int level = Math.max(LEVEL_MILD, Math.min(LEVEL_HIGH_LED, withLed ? LEVEL_HIGH_LED : mode));
        return new CommandBuilder((byte) level, 0, 0, 1);
    }

    /** A vibration at the given level. */
    public static CommandBuilder build(UserPreferences preferences, int level, int length, int count) {
        return new CommandBuilder((byte) level, length, 0, count);
    }


}
