package unnamed;

/**
 * Sums of one sleep score factor over the analysed nights, keyed by the factor's name resource.
 */
public class Accumulator {
    public final int nameRes;
    public double scoreSum;
    public double weightSum;
    public int count;

    public Accumulator(int nameRes) {
        this.nameRes = nameRes;
    }
}
