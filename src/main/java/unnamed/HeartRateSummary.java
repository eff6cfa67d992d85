package unnamed;

/**
 * Heart rate readings of a time range as the heart charts read them (a DailySummary): the lowest,
 * highest and average value and how many readings there were, starting at the given time. A range
 * without readings keeps all values 0.
 */
public class HeartRateSummary extends DailySummary {

    public HeartRateSummary(long from) {
        super(from);
    }

    public final void setValues(int min, int max, int sum, int count) {
        setStats(min, max, sum, count);
    }
}
