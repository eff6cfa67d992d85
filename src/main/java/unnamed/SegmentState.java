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
    public final ArrayList entries = new ArrayList();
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

    public SegmentState() {
    }
}
