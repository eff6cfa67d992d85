package unnamed;

/** The options and keys of the band's health channel requests. */
public final class HealthSyncOptions {

    public static final HealthSyncOption DEFAULT = HealthSyncOption.DEFAULT;

    /** The key under which the workout types are asked for; hidden like the app's other strings. */
    public static final String WORKOUT_TYPES = CommonHelper.decode("");

    private HealthSyncOptions() {
    }
}
