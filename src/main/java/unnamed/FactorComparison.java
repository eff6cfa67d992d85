package unnamed;

/**
 * How one night habit (0..5, the habit flags of SleepInfo) goes with one sleep metric: the median
 * difference of the metric between the nights with and without the habit, the number of nights on
 * each side, and the difference scaled per metric (effectSize), by which the comparisons are
 * ranked.
 */
public class FactorComparison {
    public int habit;
    public int metric;
    public int nightsWith;
    public int nightsWithout;
    public int difference;
    public double effectSize;
}
