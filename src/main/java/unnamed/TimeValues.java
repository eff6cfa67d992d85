package unnamed;

public final class TimeValues {

    private TimeValues() {
    }

    /** The time at the given epoch milliseconds. */
    public static TimeValue ofMillis(Long millis) {
        return new TimeValue(millis.longValue());
    }
}
