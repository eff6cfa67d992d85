/*
 * Tests for the heart chart summaries, the stored heart day figures, sleep interval detection,
 * sleep day totals and the breath and HRV chart binding. Each test starts with fresh preferences
 * and a newly opened data store. It saves its records with saveRecords and runs the code under
 * test through AppDataStore.offMain. It then reads the results back from the returned summary, the
 * stored day, the stored intervals or the sample lists. All timestamps come from at(), which
 * builds March 2026 times in the default time zone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Faults found in the sleep, steps and heart rate jobs, as the data store answers them. */
@RunWith(RobolectricTestRunner.class)
public class FaultsSleepStepsHeartTest {
    private Context context;
    private DataSyncReceiver store;

    @Before
    public void openStore() {
        UserPreferences.replaceInstance(new UserPreferences());
        context = RuntimeEnvironment.getApplication();
        store = AppDataStore.open(context);
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /**
     * clear() zeroes the seconds and milliseconds, so each result is an exact minute. For example,
     * at(10, 8, 0) is 08:00:00.000 on March 10.
     */
    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /** Heart readings of March 10th (60, 80, 100) and 11th (50, 70). */
    private void storeHeartReadings() {
        store.saveRecords(new ArrayList<>(Arrays.asList(
                new HeartMonitorData(at(10, 8, 0), 60), new HeartMonitorData(at(10, 9, 0), 80),
                new HeartMonitorData(at(10, 10, 0), 100),
                new HeartMonitorData(at(11, 8, 0), 50), new HeartMonitorData(at(11, 9, 0), 70))), true, false);
    }

    // ---- heart rate: the heart chart's day, week and month summaries ----

    @Test
    public void heartRangeSummaryComesBackAsTheDailySummaryTheChartReads() throws Exception {
        storeHeartReadings();

        // The range runs from midnight on the 10th to one millisecond before midnight on the 11th,
        // so only the readings 60, 80 and 100 fall inside it. That gives a minimum of 60, a
        // maximum of 100 and an average of 240 / 3 = 80.
        DailySummary day = AppDataStore.offMain(() -> HeartRateChartFragment.loadRangeSummary(context, at(10, 0, 0), at(11, 0, 0) - 1));

        assertEquals(60, day.getMinValue());
        assertEquals(100, day.getMaxValue());
        assertEquals(80, day.getAverage());
    }

    private DailySummary march() throws Exception {
        Calendar march = Calendar.getInstance();
        march.setTimeInMillis(at(1, 0, 0));
        // The calendar is set to March 1 at 00:00, and summarizeMonth takes the month from it.
        return AppDataStore.offMain(() -> HeartRateChartFragment.summarizeMonth(context, march));
    }

    @Test
    public void heartMonthSummaryAveragesTheDaysOfTheMonth() throws Exception {
        storeHeartReadings();

        DailySummary month = march();

        // the days' averages 80 and 60, the lowest and highest reading of the month
        assertEquals(70, month.getAverage());
        // Averaging all five readings directly would give 360 / 5 = 72, so 70 shows that the month
        // averages the daily averages.
        assertEquals(50, month.getMinValue());
        assertEquals(100, month.getMaxValue());
    }

    @Test
    public void heartDayFiguresAreStoredOnTheDayTheyWereReadNotTheDayBefore() throws Exception {
        storeHeartReadings();

        // The month summary is called only for its side effect of storing the day figures. Its
        // return value is discarded.
        march();

        // The 10th averages (60 + 80 + 100) / 3 = 80 and the 11th averages (50 + 70) / 2 = 60. The
        // 9th has no readings and reads back as 0.
        assertEquals(80, DataSyncReceiver.getDataDay(DataDay.buildDate(at(10, 12, 0))).getHeartAvg());
        assertEquals(60, DataSyncReceiver.getDataDay(DataDay.buildDate(at(11, 12, 0))).getHeartAvg());
        assertEquals(0, DataSyncReceiver.getDataDay(DataDay.buildDate(at(9, 12, 0))).getHeartAvg());
    }

    /** A week that starts on the 25-hour day the clocks go back (Berlin, Sunday 25 October 2026) reaches its last day. */
    @Test
    public void heartWeekStartingOnTheDayTheClocksGoBackLoadsItsLastDay() throws Exception {
        // The default time zone and locale are saved here and restored in the finally block, so
        // the other tests keep their own week and date rules.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // In the US locale weeks start on Sunday, so the Sunday of the clock change is the first
        // day of the week.
        Locale.setDefault(Locale.US);
        try {
            Calendar sunday = Calendar.getInstance();
            sunday.clear();
            // Noon keeps both readings away from the hour in which the clocks change.
            sunday.set(2026, Calendar.OCTOBER, 25, 12, 0);
            Calendar saturday = (Calendar) sunday.clone();
            saturday.set(Calendar.DAY_OF_MONTH, 31);
            store.saveRecords(new ArrayList<>(Arrays.asList(new HeartMonitorData(sunday.getTimeInMillis(), 50),
                    new HeartMonitorData(saturday.getTimeInMillis(), 70))), true, false);
            HeartRateChartFragment chart = new HeartRateChartFragment();

            AppDataStore.offMain(() -> {
                chart.loadWeek(context, saturday);
                return null;
            });

            // The week's last entry must hold the Saturday reading, which averages to 70.
            assertEquals(70, chart.weekDataList.get(chart.weekDataList.size() - 1).getAverage());
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    /**
     * A night from 01:00 that the app's own detector reads: 20 still minutes, a stir, 20 light minutes, 15
     * restless ones, a stir and still again. The restless minutes are stored as awake, not as deep sleep.
     */
    @Test
    public void restlessMinutesOfTheNightAreStoredAsAwake() throws Exception {
        // Minutes 0 to 19 stay at 0. Minute 20 is 7. Minutes 21 to 40 are 3, minutes 41 to 55 are
        // 20, minute 56 is 7, minutes 57 to 74 are 3 and minutes 75 to 79 are 40.
        int[] intensities = new int[80];
        Arrays.fill(intensities, 20, 75, 3);
        Arrays.fill(intensities, 41, 56, 20);
        intensities[20] = 7;
        intensities[56] = 7;
        Arrays.fill(intensities, 75, 80, 40);
        ArrayList<ActivityData> samples = new ArrayList<>();
        for (int i = 0; i < intensities.length; i++) {
            // The first sample's kind byte is -128, minutes 1 to 74 use 0 and minutes 75 to 79 use
            // 1.
            samples.add(new ActivityData(at(10, 1, i), (short) intensities[i], (short) 0, (byte) (i == 0 ? -128 : i < 75 ? 0 : 1),
                    (short) 0, (short) 0, (short) 0, (short) 0, (short) 0));
        }
        store.saveRecords(samples, true, false);

        AppDataStore.offMain(() -> SleepRepository.getInstance().syncSleepData(200, at(10, 0, 0), 0, context, false));

        ArrayList<String> stored = new ArrayList<>();
        // The list comparison below depends on order, so the intervals must come back sorted by
        // their start.
        for (Object interval : new QueryBuilder2().find(SleepIntervalData.class)) {
            stored.add(((SleepIntervalData) interval).getStartDateTime() + ":" + ((SleepIntervalData) interval).getType());
        }
        // Each entry reads start:type. The run that begins at 01:41, where intensity 20 starts, is
        // the one that must carry the type given to awake time.
        assertEquals(Arrays.asList(at(10, 1, 0) + ":5", at(10, 1, 20) + ":4", at(10, 1, 41) + ":7", at(10, 1, 56) + ":4"), stored);
    }

    // ---- sleep: a sleep day's totals ----

    @Test
    public void sleepDayTotalsTakeInEverySleepEndingBeforeTheEveningCutOff() throws Exception {
        // the night to the 10th (480 minutes) and an afternoon nap on the 10th (60 minutes)
        store.saveRecords(new ArrayList<>(Arrays.asList(new SleepData(at(9, 23, 0), at(10, 7, 0), 300, 180, 0),
                new SleepData(at(10, 14, 0), at(10, 15, 0), 60, 0, 0))), true, false);
        SleepDayData day = new SleepDayData(SleepDayData.getSleepDayDataTime(at(10, 15, 0)));

        AppDataStore.offMain(() -> {
            day.reCalc(context);
            return null;
        });

        // 480 minutes of night plus the 60-minute nap give 540, and the day ends when the nap ends
        // at 15:00.
        assertEquals(540, day.getTotalMinutes(true));
        assertEquals(at(10, 15, 0), day.getEndDateTime());
    }

    @Test
    public void shorterSleepsInsideTheNightAreLeftOutOfItsTotals() throws Exception {
        // the night to the 10th (480 minutes) and two shorter records inside it
        store.saveRecords(new ArrayList<>(Arrays.asList(new SleepData(at(9, 23, 0), at(10, 7, 0), 300, 180, 0),
                new SleepData(at(10, 1, 0), at(10, 2, 0), 60, 0, 0), new SleepData(at(10, 3, 0), at(10, 4, 0), 60, 0, 0))), true, false);
        SleepDayData day = new SleepDayData(SleepDayData.getSleepDayDataTime(at(10, 7, 0)));

        AppDataStore.offMain(() -> {
            day.reCalc(context);
            return null;
        });

        // Adding every record would give 480 + 60 + 60 = 600. A total of 480 shows that the two
        // records inside the night are skipped.
        assertEquals(480, day.getTotalMinutes(true));
    }

    @Test
    public void samplesOutsideTheNightLeaveItsBreathAndHrvCharts() throws Exception {
        // the night from 3,600 s to 7,200 s; a sample at 100 s lies before it
        View view = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme)).inflate(R.layout.main_fragment_sleep, null);
        SleepDayData night = new SleepDayData();
        // The lists are taken once and held by reference, so the assertions see any samples the
        // bind calls remove from them.
        List breath = night.getInfo().getSleepEntries();
        List hrv = night.getInfo().getHeartEntries();

        breath.add(breathSample(100));
        SleepFragment.bindBreathChart(context, view, night, 3_600_000L, 7_200_000L, null);
        // The window bounds are given in milliseconds and the sample times in seconds. At 100 s,
        // the sample lies before 3,600 s and is removed.
        assertEquals(0, breath.size());
        breath.add(breathSample(100));
        breath.add(breathSample(5000));
        SleepFragment.bindBreathChart(context, view, night, 3_600_000L, 7_200_000L, null);
        // The sample at 5,000 s lies inside the 3,600 s to 7,200 s window and is kept. List.equals
        // compares the samples through their equals method.
        assertEquals(Arrays.asList(breathSample(5000)), breath);

        hrv.add(hrvSample(100));
        SleepFragment.bindHrvChart(context, view, night, 3_600_000L, 7_200_000L, null);
        assertEquals(0, hrv.size());
        hrv.add(hrvSample(100));
        hrv.add(hrvSample(5000));
        SleepFragment.bindHrvChart(context, view, night, 3_600_000L, 7_200_000L, null);
        assertEquals(Arrays.asList(hrvSample(5000)), hrv);
    }

    /**
     * Only the time differs between breath samples; the rate is always 15.
     */
    private static SleepDayData.SleepInfo.HeartRateSample breathSample(int time) {
        SleepDayData.SleepInfo.HeartRateSample sample = new SleepDayData.SleepInfo.HeartRateSample();
        sample.time = time;
        sample.heartRate = 15;
        return sample;
    }

    /**
     * Only the time differs between HRV samples; the delay is always 42 ms.
     */
    private static SleepDayData.SleepInfo.TimeOffsetSample hrvSample(int time) {
        SleepDayData.SleepInfo.TimeOffsetSample sample = new SleepDayData.SleepInfo.TimeOffsetSample();
        sample.time = time;
        sample.delayMsec = 42;
        return sample;
    }
}
