package unnamed;

import java.util.List;

/**
 * One calendar day of the sleep report: the night's times and minutes, its awakenings, heart rate
 * range and SpO2, its intervals and heart samples, and the night itself. A day without sleep has
 * inBedMinutes 0 and null lists and night. detail and movementVsUsual are filled in later.
 */
public class SleepDayEntry {
    public final long dayStart;
    public final long startTime;
    public final long endTime;
    public final int inBedMinutes;
    public final int asleepMinutes;
    public final int awakeMinutes;
    public final int awakenings;
    public final int deepMinutes;
    public final int remMinutes;
    public final int hrMin;
    public final int hrMax;
    public final int spo2;
    public final List intervals;
    public final List heartData;
    public final NightRecord night;
    public SleepDetailData detail;
    /** Movement of the night against the usual value in percent; Integer.MIN_VALUE when unknown. */
    public int movementVsUsual = Integer.MIN_VALUE;

    public SleepDayEntry(long dayStart, long startTime, long endTime, int inBedMinutes, int asleepMinutes,
                         int awakeMinutes, int awakenings, int deepMinutes, int remMinutes, int hrMin, int hrMax,
                         int spo2, List intervals, List heartData, NightRecord night) {
        this.dayStart = dayStart;
        this.startTime = startTime;
        this.endTime = endTime;
        this.inBedMinutes = inBedMinutes;
        this.asleepMinutes = asleepMinutes;
        this.awakeMinutes = awakeMinutes;
        this.awakenings = awakenings;
        this.deepMinutes = deepMinutes;
        this.remMinutes = remMinutes;
        this.hrMin = hrMin;
        this.hrMax = hrMax;
        this.spo2 = spo2;
        this.intervals = intervals;
        this.heartData = heartData;
        this.night = night;
        this.detail = night != null ? night.detail : null;
    }
}
