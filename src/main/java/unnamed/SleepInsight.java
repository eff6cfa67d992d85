package unnamed;

/**
 * One line of the sleep insights card with its priority: the insights are sorted by descending
 * score and the first two are shown.
 */
public class SleepInsight {
    public final double score;
    public final CharSequence text;

    public SleepInsight(double score, CharSequence text) {
        this.score = score;
        this.text = text;
    }
}
