package unnamed;

/**
 * A time window held as raw hour and minute fields (start and end), set from time pickers.
 */
public final class TimeRange {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
