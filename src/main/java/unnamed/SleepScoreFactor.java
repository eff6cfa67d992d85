package unnamed;

/**
 * One factor of a night's sleep score: its name resource, how well the night did on it in percent
 * of the best value, and its weight (the points it cost).
 */
public class SleepScoreFactor {
    public final int nameRes;
    public final double score;
    public final double weight;

    public SleepScoreFactor(int nameRes, double score, double weight) {
        this.nameRes = nameRes;
        this.score = score;
        this.weight = weight;
    }
}
