/*
 * Checks how activity minutes saved to the store become StepsData rows and daily totals. sync
 * saves the samples, then runs StepsHelper.saveStepsFromActivity off the main thread starting one
 * millisecond before the first sample. storedSteps reads the resulting rows back, sorted by time.
 * The last test checks mergeActivities instead: a new batch of minutes must be added without
 * overwriting a minute that is already stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.LongSparseArray;

import com.mc.miband1.helper.db.ContentProviderDB;

import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Minute samples synced from the band become cumulative steps rows and each day's total. */
@RunWith(RobolectricTestRunner.class)
public class StepsJobTest {
    private static final long M = 60000L;
    private Context context;
    private DataSyncReceiver store;

    @Before
    public void openStore() {
        context = RuntimeEnvironment.getApplication();
        store = AppDataStore.open(context);
    }

    /**
     * A fixed day and time in the default time zone; clear() first zeroes seconds, millis and
     * every other field, so the result depends only on the arguments.
     */
    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Only the time and the step count vary between samples; the step count is narrowed to short.
     */
    private static ActivityData sample(long time, int steps) {
        return new ActivityData(time, (short) 40, (short) steps, (byte) 1, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0);
    }

    /** The band's samples stored as the activity sync stores them, then turned into steps. */
    private long sync(ActivityData... samples) throws Exception {
        store.saveRecords(new ArrayList<>(Arrays.asList(samples)), true, false);
        // Starting one millisecond before the first sample includes that sample; the first test
        // expects the returned value to be the last sample's time.
        return AppDataStore.offMain(() -> StepsHelper.saveStepsFromActivity(context, samples[0].getTimestamp() - 1, 0));
    }

    private static ArrayList<StepsData> storedSteps() {
        ArrayList<StepsData> rows = new QueryBuilder2().find(StepsData.class);
        rows.sort(Comparator.comparingLong(StepsData::getDateTime));
        return rows;
    }

    @Test
    public void syncedSamplesAreStoredAsCumulativeStepsAndTheDayTotal() throws Exception {
        // Samples of 100, 250 and 400 steps at 08:00, 08:20 and 08:40.
        long last = sync(sample(at(10, 8, 0), 100), sample(at(10, 8, 20), 250), sample(at(10, 8, 40), 400));

        assertEquals(at(10, 8, 40), last);
        ArrayList<StepsData> rows = storedSteps();
        // the first sample is merged into the next one (under 10 minutes apart)
        assertEquals(2, rows.size());
        // 350 = 100 + 250, so the 08:00 sample is folded into the 08:20 row; the next row adds
        // 400, for a running total of 750.
        assertEquals(350, rows.get(0).getSteps());
        assertFalse(rows.get(0).isLast());
        assertEquals(750, rows.get(1).getSteps());
        // Only the day's final row is flagged as last, and the day's total equals that row's
        // running count.
        assertTrue(rows.get(1).isLast());
        assertEquals(750, DataSyncReceiver.getDataDay(DataDay.buildDate(at(10, 8, 0))).getSteps());
    }

    @Test
    public void theCountStartsAgainAfterMidnightAndEachDayKeepsItsOwnTotal() throws Exception {
        // Two samples late on day 10 (23:00 and 23:30) and two after midnight on day 11 (00:30 and
        // 01:00).
        sync(sample(at(10, 23, 0), 100), sample(at(10, 23, 30), 200), sample(at(11, 0, 30), 50), sample(at(11, 1, 0), 70));

        // Day 10 totals 100 + 200 = 300, and day 11 starts again from zero: 50 + 70 = 120; noon
        // only picks which day to read.
        assertEquals(300, DataSyncReceiver.getDataDay(DataDay.buildDate(at(10, 12, 0))).getSteps());
        assertEquals(120, DataSyncReceiver.getDataDay(DataDay.buildDate(at(11, 12, 0))).getSteps());
        ArrayList<StepsData> rows = storedSteps();
        StepsData lastOfFirstDay = rows.stream().filter(r -> r.getDateTime() == at(10, 23, 30)).findFirst().get();
        // The last row before midnight is flagged as last for its day, even though later rows
        // exist.
        assertTrue(lastOfFirstDay.isLast());
    }

    /** A synced batch around a stored minute keeps that minute as it was and stores the new minutes beside it. */
    @Test
    public void aSyncedBatchAroundAStoredMinuteLeavesThatMinuteAndAddsTheOthers() {
        // One stored minute at 08:10 with 300 steps; the batch then brings 08:05 (50 steps) and
        // 08:15 (70 steps) on either side of it.
        store.saveRecords(new ArrayList<>(Arrays.asList(sample(at(12, 8, 10), 300))), true, false);
        LongSparseArray<ActivityData> batch = new LongSparseArray<>();
        batch.put(at(12, 8, 5), sample(at(12, 8, 5), 50));
        batch.put(at(12, 8, 15), sample(at(12, 8, 15), 70));

        // The batch has no 08:10 entry, so this checks that merging puts the new minutes beside
        // the stored one without touching it.
        store.mergeActivities(ContentProviderDB.sparseArrayValues(batch));

        ArrayList<ActivityData> rows = new QueryBuilder2().find(ActivityData.class);
        rows.sort(Comparator.comparingLong(ActivityData::getTimestamp));
        assertEquals(3, rows.size());
        assertEquals(at(12, 8, 10), rows.get(1).getTimestamp());
        // After sorting, the middle row is the old 08:10 minute, still with 300 steps.
        assertEquals(300, rows.get(1).getSteps());
    }
}
