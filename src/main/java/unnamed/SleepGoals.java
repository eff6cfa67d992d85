package unnamed;

/** The sleep goals offered on the sleep screen, in minutes: 6 to 10 hours in half-hour steps. */
public final class SleepGoals {
    public static final int[] VALUES = {360, 390, 420, 450, 480, 510, 540, 570, 600};

    private SleepGoals() {
    }
}
