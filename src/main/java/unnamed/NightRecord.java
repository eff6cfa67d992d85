package unnamed;

import com.mc.miband1.model2.SleepDayData;

import java.util.Calendar;

/**
 * The figures of one night, read once from its SleepDayData for the trends, the insights and the
 * report. Durations are minutes; bedtimeMinute, wakeMinute and midSleepMinute count the minutes
 * past the midnight before the wake-up day (23:00 is 1380, 07:00 the next morning is 1860).
 */
public class NightRecord {
    public final SleepDayData data;
    /** The detailed analysis stored with the night, or null. */
    public final SleepDetailData detail;
    public final long dayDate;
    public final long startMillis;
    public final long endMillis;

    /**
     * The sleep score and the scoring it comes from: 0 for the score of the band's native sleep
     * data, -1 when the night has no score. Only scores of one version are comparable.
     */
    public final int score;
    public final int scoreVersion;

    public final int sleepMinutes;
    public final int awakeMinutes;
    public final int deepMinutes;
    public final int lightMinutes;
    public final int remMinutes;
    /** Minutes asleep as a percentage of the minutes in bed. */
    public final int efficiency;
    public final int restingHr;
    public final int fallAsleepMinutes;
    public final int awakenings;

    public final int bedtimeMinute;
    public final int wakeMinute;
    public final int midSleepMinute;
    /** Calendar day of the week of the wake-up day, 1 (Sunday) to 7. */
    public final int weekday;
    /** True when the wake-up day is a Saturday or a Sunday. */
    public final boolean freeDay;

    public NightRecord(SleepDayData day) {
        this.data = day;
        SleepDayData.SleepInfo info = day.getInfo();
        this.detail = info.getExtra();
        this.dayDate = day.getDayDate();
        this.startMillis = day.getStartDateTime();
        this.endMillis = day.getEndDateTime();

        int nativeScore = day.getValidSleepScore();
        this.score = Math.max(0, nativeScore);
        this.scoreVersion = nativeScore > 0 ? 0 : -1;

        this.sleepMinutes = day.getTotalMinutes(false);
        this.awakeMinutes = day.getAwake();
        this.deepMinutes = day.getTotalDeep();
        this.lightMinutes = day.getTotalLight();
        this.remMinutes = day.getTotalREM();
        int inBedMinutes = day.getTotalMinutes(true);
        this.efficiency = inBedMinutes > 0 ? Math.min(100, this.sleepMinutes * 100 / inBedMinutes) : 0;
        this.restingHr = detail != null ? detail.lowestHr : 0;
        this.fallAsleepMinutes = detail != null ? detail.fallAsleepMinutes : 0;
        this.awakenings = detail != null ? detail.awakenings : 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.endMillis);
        this.weekday = calendar.get(Calendar.DAY_OF_WEEK);
        this.freeDay = this.weekday == Calendar.SATURDAY || this.weekday == Calendar.SUNDAY;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        long base = calendar.getTimeInMillis();
        this.bedtimeMinute = (int) ((this.startMillis - base) / 60_000L);
        this.wakeMinute = (int) ((this.endMillis - base) / 60_000L);
        this.midSleepMinute = (this.bedtimeMinute + this.wakeMinute) / 2;
    }

    /** Minutes in bed, from the start to the end of the night. */
    public int getDurationMinutes() {
        return (int) ((endMillis - startMillis) / 60_000L);
    }

    public boolean hasRemStages() {
        return remMinutes > 0;
    }
}
