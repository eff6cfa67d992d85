package unnamed;

/**
 * The band's own sleep score corrected for the night's turnovers (changes of lying position):
 * restless nights lose up to four points, which the score screen shows as the turnover factor.
 * The cap of four is what that factor (100 + adjustment * 25) implies; the calm rate and the one
 * point per extra turnover an hour are this build's own choice, the tree shows no rate.
 */
public final class SleepScoreCalc {

    /** Turnovers per hour of sleep that are still counted as a calm night. */
    public static final double CALM_TURNOVERS_PER_HOUR = 5;

    /** The most points the turnovers can take off. */
    public static final double MAX_PENALTY = 4;

    private SleepScoreCalc() {
    }

    /**
     * 0 or less: one point off for each turnover per hour of sleep above the calm rate, at most
     * MAX_PENALTY. No sleep time gives 0.
     */
    public static double movementAdjustment(double totalMinutes, int turnOver) {
        if (totalMinutes <= 0 || turnOver <= 0) {
            return 0;
        }
        double perHour = turnOver / (totalMinutes / 60.0);
        return -Math.min(MAX_PENALTY, Math.max(0, perHour - CALM_TURNOVERS_PER_HOUR));
    }

    /**
     * The native score with the turnover correction, kept within 1..100; without turnover data
     * the native score as it is.
     */
    public static int sleepScore(int nativeScore, int turnOver, double totalMinutes, boolean turnOverPresent) {
        if (!turnOverPresent) {
            return nativeScore;
        }
        long score = Math.round(nativeScore + movementAdjustment(totalMinutes, turnOver));
        return (int) Math.max(1, Math.min(100, score));
    }
}
