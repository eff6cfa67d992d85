package unnamed;

/**
 * The usual values of the nights before a given night (at most the last 14 within 30 days):
 * medians of the sleep, deep and fall-asleep minutes, resting heart rate, score (same scoring
 * version only), bedtime (minute of the day), awakenings and movements, with the largest score and
 * sleep. count is the number of nights used; a median needing a minimum of nights is 0 without it.
 */
public class RecentStats {
    public int count;
    public int avgSleep;
    public int avgDeep;
    public int avgFall;
    public int avgHr;
    public int avgScore;
    public int avgBedtime;
    public int avgAwakenings;
    public int avgMovement;
    public int maxScore;
    public int maxSleep;
}
