package unnamed;

import java.util.ArrayList;

/**
 * Mutable accumulator with no logic of its own. Counters, heart rate limits and minutes all start
 * at 0.
 */
public final class SegmentState {
    public long startTime;
    public int totalCount;
    public int validCount;
    public int awakeMinutes;
    public int lightMinutes;
    public int deepMinutes;
    public int remMinutes;
    public int restlessMinutes;
    public int awakeCount;
    public int lightCount;
    public int runLength;
    public int longestRun;
    public int deepCount;
    public int gapLength;
    public int remCount;
    public int longestGap;
    public int restlessCount;
    public int stepTotal;
    public int wakeUpCount;
    public int gapCount;
    public int heartRateTotal;
    public int heartRateSamples;
    public int minHeartRate;
    public int maxHeartRate;
    public int firstMinute;
    public int lastMinute;
    public int currentMinute;
    public boolean finished;
    public final ArrayList<NightRecord> entries = new ArrayList<>();
    /**
     * The index fields use -1 to mean that no matching entry has been found yet.
     */
    public int sleepStartIndex = -1;
    public int sleepEndIndex = -1;
    public int firstAwakeIndex = -1;
    public int lastAwakeIndex = -1;
    public int firstDeepIndex = -1;
    public int lastDeepIndex = -1;
    public final SegmentBounds bounds = new SegmentBounds();
    /**
     * Not final, unlike the other lists, so the whole list may be swapped out.
     */
    public ArrayList pendingItems = new ArrayList();
    public final ArrayList segments = new ArrayList();
    public final ArrayList events = new ArrayList();
    public NightRecord firstItem;
    public NightRecord secondItem;
    public NightRecord thirdItem;
    public NightRecord fourthItem;
    public NightRecord fifthItem;

    /**
     * The sleep summary of a range of nights (SleepAnalysis.buildSleepSummary). firstItem to
     * fifthItem are its record nights: the longest sleep, the best score, the quickest to fall
     * asleep, the lowest resting heart rate and the most deep sleep. Durations are minutes, times
     * minutes past the previous midnight; the figures that start at -1 keep it when there were too
     * few nights to compute them.
     */
    public int goalMinutes;
    public int averageMinutes;
    public int averageAwakeMinutes;
    public int previousAverageMinutes;
    public int lastYearAverageMinutes;
    /** The score version most nights have, and whether the nights mix several. */
    public int scoreVersion;
    public boolean scoreMixed;
    public int avgScore;
    public int avgFallAsleepMinutes;
    /** Average awakenings per night, times ten. */
    public int avgWakeupsTenths;
    public int avgEfficiency;
    public int avgRestingHr;
    public int midsleepMinute;
    public int bedtimeVariation;
    public int wakeVariation;
    /** 0..100 from the spread of the bedtimes and of the scores. */
    public int regularity = -1;
    /** Percentage of matching asleep/awake minutes on consecutive nights. */
    public int regularityIndex = -1;
    public int socialJetLag = -1;
    public int freeDayExtraMinutes = -1;
    /** 0 early, 1 intermediate, 2 late. */
    public int chronotype = -1;
    public int goalReachedNights;
    public int sleepDebt;
    public int weekDebt;
    public int currentStreak;
    public int longestStreak;
    public int estimatedNeed;
    public int bestBedtimeStart;
    public int bestBedtimeEnd;
    public int unusualNights;
    /** Average sleep and number of nights with a good mood and with a poor one. */
    public int moodWith;
    public int moodWithout;
    public int moodNightsWith;
    public int moodNightsWithout;
    public ArrayList<FactorComparison> habitComparisons = new ArrayList<>();
    public final ArrayList<SampleStats> correlations = new ArrayList<>();
    public final ArrayList<Insight> alerts = new ArrayList<>();

    public SegmentState() {
    }
}
