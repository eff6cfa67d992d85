package unnamed;

/**
 * A window of time from start to end, in ms (TimedRangeSource's current range).
 */
public class TimeWindow {
    public long start;
    public long end;
}
