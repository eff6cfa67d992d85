/*
 * Holds a name with three SampleStats, one overall and two parts, and merges the two parts into a
 * single count-weighted mean.
 */
package unnamed;

public final class WeightedMean {
    public final String name;

    public final SampleStats overall;

    public final SampleStats first;
    public final SampleStats second;

    public WeightedMean(String name, SampleStats overall, SampleStats first, SampleStats second) {
        this.name = name;
        this.overall = overall;
        this.first = first;
        this.second = second;
    }

    /** Mean of both parts weighted by their counts; an empty part is ignored. */
    public final double getCombinedMean() {
        SampleStats first = this.first;
        int firstCount = first.count;
        SampleStats second = this.second;
        if (firstCount == 0) {
            return second.mean;
        }
        int secondCount = second.count;
        double firstMean = first.mean;
        if (secondCount == 0) {
            return firstMean;
        }
        // For example, a first part of 2 samples with mean 10 and a second of 3 with mean 20 give
        // (60 + 20) / 5 = 16. If both counts are 0, the second mean is returned.
        return (second.mean * secondCount + firstMean * firstCount) / (firstCount + secondCount);
    }
}
