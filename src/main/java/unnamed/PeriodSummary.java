package unnamed;

import java.util.List;

/**
 * One bar of the sleep trends chart: a day, week or month starting at time, with its short axis
 * label, its title and the nights ending in it. The stage minutes, bedtime and wake time (minutes
 * past the previous midnight) are averages over those nights; the heart range is the lowest and
 * highest resting heart rate among them.
 */
public class PeriodSummary {
    public final long time;
    public final String axisLabel;
    public final String title;
    public final boolean weekend;
    /** The first night of the bar, or null. */
    public final NightRecord night;
    public final int nightCount;
    public float deepMinutes;
    public float remMinutes;
    public float lightMinutes;
    public float awakeMinutes;
    public int bedtime;
    public int wakeTime;
    public long startTime;
    public long endTime;
    public int heartMin;
    public int heartMax;

    public PeriodSummary(long time, String axisLabel, String title, List<NightRecord> nights, boolean weekend) {
        this.time = time;
        this.axisLabel = axisLabel;
        this.title = title;
        this.weekend = weekend;
        this.nightCount = nights.size();
        this.night = nights.isEmpty() ? null : nights.get(0);
        if (nights.isEmpty()) {
            return;
        }
        long bedSum = 0;
        long wakeSum = 0;
        for (NightRecord record : nights) {
            deepMinutes += record.deepMinutes;
            remMinutes += record.remMinutes;
            lightMinutes += record.lightMinutes;
            awakeMinutes += record.awakeMinutes;
            bedSum += record.bedtimeMinute;
            wakeSum += record.wakeMinute;
            if (record.restingHr > 0) {
                heartMin = heartMin == 0 ? record.restingHr : Math.min(heartMin, record.restingHr);
                heartMax = Math.max(heartMax, record.restingHr);
            }
        }
        deepMinutes /= nightCount;
        remMinutes /= nightCount;
        lightMinutes /= nightCount;
        awakeMinutes /= nightCount;
        bedtime = (int) (bedSum / nightCount);
        wakeTime = (int) (wakeSum / nightCount);
        startTime = nights.get(0).startMillis;
        endTime = nights.get(nightCount - 1).endMillis;
    }

    public boolean hasData() {
        return nightCount > 0;
    }

    /** Average minutes of sleep, with the awake minutes when includeAwake is set. */
    public float totalMinutes(boolean includeAwake) {
        return deepMinutes + remMinutes + lightMinutes + (includeAwake ? awakeMinutes : 0f);
    }

    /** The stages in chart order: deep, REM, awake (0 unless includeAwake) and light. */
    public float[] stageMinutes(boolean includeAwake) {
        return new float[]{deepMinutes, remMinutes, includeAwake ? awakeMinutes : 0f, lightMinutes};
    }
}
