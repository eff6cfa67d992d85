package unnamed;

/** Log tag of the activity sync. */
public final class StaticConfig {
    public static final String text = "ActivitySync";

    private StaticConfig() {
    }
}
