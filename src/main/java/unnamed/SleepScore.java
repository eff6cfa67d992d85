package unnamed;

import java.util.ArrayList;

/**
 * The sleep score of a night as SleepScoreCalculator explains it: the band's own score, the valid
 * score, whether the simple model was used, a better score the night would reach with extraMinutes
 * more sleep (0 when none), and the factors behind the score.
 */
public class SleepScore {
    public int nativeScore;
    public int validScore;
    public boolean simpleModel;
    public int improvedScore;
    public int extraMinutes;
    public final ArrayList<SleepScoreFactor> factors = new ArrayList<>();
}
