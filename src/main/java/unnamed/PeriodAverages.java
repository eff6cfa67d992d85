package unnamed;

/**
 * Averages of the nights of a period, in whole minutes: the four stages, the sleep without the
 * awake minutes, and the bedtime and wake time (minutes past the previous midnight). nightCount
 * is 0 when the period has no night, and then every average is 0.
 */
public class PeriodAverages {
    public int nightCount;
    public int deepMinutes;
    public int remMinutes;
    public int lightMinutes;
    public int awakeMinutes;
    public int totalMinutes;
    public int bedtime;
    public int wakeTime;
}
