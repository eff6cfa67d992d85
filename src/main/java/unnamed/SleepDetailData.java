package unnamed;

import java.io.Serializable;

/**
 * The detailed analysis of one night, kept in the night's SleepInfo: awakenings, out-of-bed
 * spells, how the stages spread over the night, the heart rate during sleep and the activity
 * before bed. Times are epoch milliseconds, durations minutes and rates bpm; a value of 0 (or -1
 * for the "after" delays) means it could not be computed.
 */
public class SleepDetailData implements Serializable {
    /** 3 complete data, 2 heart rate for only part of the night, 1 or 0 estimated (no heart rate or no stages). */
    public int dataQuality;
    /** Minutes asleep as a percentage of the minutes in bed. */
    public int efficiency;

    public int awakenings;
    /** Minutes from going to bed to the first sleep. */
    public int fallAsleepMinutes;
    public int longestAwakeningMinutes;
    public long longestAwakeningTime;
    public int outOfBedCount;
    public int outOfBedMinutes;
    /** Number of turn-overs (movements) during the night. */
    public int movementCount;
    /** Start of the most restless hour of the night. */
    public long restlessStart;

    /** Minutes of deep, REM and light sleep in each third of the night. */
    public int[] deepByThird;
    public int[] remByThird;
    public int[] lightByThird;
    public int deepFirst3h;
    public int firstDeepAfter = -1;
    public int firstRemAfter = -1;
    public int remCycles;
    public int stageChanges;
    /** Type of the last sleep interval of the night. */
    public int lastStage;

    public int lowestHr;
    public long nadirTime;
    public int dipPercent;
    public int dipBaseline;
    public int wakeHrStart;
    public int wakeHrEnd;
    public int firstHourHr;
    public int deepHr;
    public int lightHr;
    public int remHr;
    /** Spread of the heart rate, in tenths of bpm. */
    public int steadiness;
    public int hrEpisodeCount;
    public int hrEpisodeBpm;
    public long hrEpisodeTime;
    /** Share of the night covered by heart rate samples, in percent. */
    public int coverage;

    /** Activity before bed; stepsBeforeBed is -1 when no step data was found. */
    public int stepsBeforeBed = -1;
    public int stepsEarlier;
    public long lastActivityTime;
    public int windDownMinutes;
    public int watchOffPercent;

    /**
     * True when the activity before bed could be read.
     */
    public boolean isValid() {
        return stepsBeforeBed >= 0;
    }

    public boolean hasHeartData() {
        return lowestHr > 0 && coverage > 0;
    }

    public boolean hasStageThirds() {
        return deepByThird != null && remByThird != null && lightByThird != null
                && deepByThird.length == 3 && remByThird.length == 3 && lightByThird.length == 3;
    }
}
