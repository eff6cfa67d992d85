package unnamed;

/**
 * The commands of a workout that runs on the band and the phone together (start, settings, live
 * data shown); code is the command's first byte on the band's workout
 * characteristic. The band's command bytes are not in this build: every code is null, and the
 * workout characteristic (BleUuids.UUID_WORKOUT) is not in it either, so none is sent.
 */
public enum WorkoutCommand {
    START,
    CONFIG,
    SHOW,
    STOP;

    public final Byte code = null;
}
