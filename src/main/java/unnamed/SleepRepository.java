/*
 * Stores, rebuilds and reports sleep records through ContentProviderDB calls: it reads day
 * records, saves manual entries, exports CSV tables and detects sleep from per-minute ActivityData
 * samples. trySyncSleep works out a time range from stored markers and the newest day record, then
 * calls syncSleepRange, which calls syncSleepData. That method either feeds a byte stream of
 * samples to SleepParser, hands the range to SleepSourceSyncer or SleepRangeSyncer, or loops
 * detectSleepWindows/detectSleepWindowsV2 over the activity list. The singleton's fields carry
 * state between these calls: window bounds, minute counters, the day last cleared, the days
 * touched and the resync and unchanged flags. syncSleepData must create affectedDays before
 * detection starts, because saveSleepSummary appends to it.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import com.joaomgcd.taskerpluginlibrary.extensions.PublicKt;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.ui.assistant.tasker.ActivityValueSleepEvent;
import com.mc.miband1.ui.assistant.tasker.BackgroundWorkRunner;
import com.mc.miband1.ui.assistant.tasker.TaskerActions;

import java.util.TimeZone;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SleepRepository {
    /**
     * Shared instance, created lazily by getInstance on the first call.
     */
    public static SleepRepository instance;
    /**
     * First and last sample timestamps of the window most recently found by a detect method;
     * syncSleepData reads windowEnd to drop the samples already handled.
     */
    public long windowStart;
    public long windowEnd;
    /**
     * Minute counters for the window being counted; both detect methods reset them to zero before
     * each counting pass and pass them to saveSleepSummary.
     */
    public int deepMinutes;
    public int remMinutes;
    public int totalMinutes;
    /**
     * Day key (local midnight plus 1 ms) that ensureDayProcessed last cleared, so each day's
     * stored data is cleared at most once in a run; syncSleepData sets it to 0 before and after
     * detection.
     */
    public long lastDayStart;
    /**
     * Day keys (midnight plus 1 ms) of the windows saved by saveSleepSummary; syncSleepData
     * refreshes only those days' records and then sets the list back to null.
     */
    public ArrayList affectedDays;
    /**
     * End of the last interval that addSleepInterval actually stored; the detect methods fill the
     * gap from it to the window end with a type 4 interval.
     */
    public long lastIntervalEnd;
    /**
     * Set by the parser path when the provider reports nothing changed; trySyncSleep clears it
     * first and later passes its negation as the merge argument of notifySleepData.
     */
    public volatile boolean unchanged;
    /**
     * True only while resyncSleepRange runs syncSleepData; the parser path then ignores the last
     * parsed end, so older sleep is parsed again.
     */
    public volatile boolean resyncing;

    public static SleepRepository getInstance() {
        SleepRepository result = instance;
        if (result == null) {
            result = new SleepRepository();
            instance = result;
        }
        return result;
    }

    /**
     * Queries day records dated after today's start minus 10 s and before now plus 7 days
     * (604800000 ms), in ascending order, and converts the provider reply into one SleepDayData;
     * any failure is logged and rethrown as a plain Exception.
     */
    public static SleepDayData getLatestSleepDay(Context context) throws Exception {
        try {
            QueryBuilder2 params = new QueryBuilder2();
            // The 10 s margin keeps a record dated right at the day start inside the strict
            // greater-than bound.
            params.whereLongGreater(CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()) - 10000L, "dayDate");
            params.and();
            params.whereLongLess(System.currentTimeMillis() + 604800000L, "dayDate");
            params.orderAsc("dayDate");
            return (SleepDayData) ContentProviderDB.fromBundle(ContentProviderDB.call(context, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(params)), SleepDayData.class);
        } catch (Exception e2) {
            e2.printStackTrace();
            throw new Exception();
        }
    }

    /**
     * Same query as getLatestSleepDay, but the lower bound is moved back by one day plus 10 s
     * (86410000 ms) so yesterday's record qualifies; any failure returns null instead of throwing.
     */
    public static SleepDayData getRecentSleepDay(Context context) {
        try {
            QueryBuilder2 params = new QueryBuilder2();
            params.whereLongGreater(CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()) - 86410000L, "dayDate");
            params.and();
            params.whereLongLess(System.currentTimeMillis() + 604800000L, "dayDate");
            params.orderAsc("dayDate");
            return (SleepDayData) ContentProviderDB.fromBundle(ContentProviderDB.call(context, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(params)), SleepDayData.class);
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * Returns six averages over the days with a positive total: total, deep, light and awake
     * minutes, bedtime and wake time, both in seconds since midnight; days with no sleep are not
     * counted, and an empty list gives all zeros.
     */
    public static int[] computeAverageTimes(ArrayList arrayList) {
        int[] averages = new int[6];
        Calendar instance = Calendar.getInstance();
        Iterator it = arrayList.iterator();
        int size = 0;
        while (it.hasNext()) {
            SleepDayData sleepDayData = (SleepDayData) it.next();
            if (sleepDayData.getTotalMinutes(true) > 0) {
                averages[0] = averages[0] + sleepDayData.getTotalMinutes(true);
                averages[1] = averages[1] + sleepDayData.getTotalDeep();
                averages[2] = averages[2] + sleepDayData.getTotalLight();
                averages[3] = averages[3] + sleepDayData.getAwake();
                instance.setTimeInMillis(sleepDayData.getStartDateTime());
                int startHour = instance.get(Calendar.HOUR_OF_DAY);
                // Bedtimes after midnight count as the previous evening
                if (startHour < 7) {
                    startHour += 24;
                }
                // Example: bedtimes 23:30 (84600 s) and 01:00 (shifted to 25 h, 90000 s) average
                // to 87300 s, i.e. 00:15 the next day; without the shift the average would be
                // 12:15, so this value can exceed 86400.
                averages[4] = averages[4] + (startHour * 3600) + (instance.get(Calendar.MINUTE) * 60) + instance.get(Calendar.SECOND);
                instance.setTimeInMillis(sleepDayData.getEndDateTime());
                // Wake times are not shifted, because they fall within a single morning.
                averages[5] = averages[5] + (instance.get(Calendar.HOUR_OF_DAY) * 3600) + (instance.get(Calendar.MINUTE) * 60) + instance.get(Calendar.SECOND);
                size++;
            }
        }
        // The guard stops a division by zero when no day had sleep; the sums are plain int
        // additions.
        if (size > 0) {
            averages[0] = averages[0] / size;
            averages[1] = averages[1] / size;
            averages[2] = averages[2] / size;
            averages[3] = averages[3] / size;
            averages[4] = averages[4] / size;
            averages[5] = averages[5] / size;
        }
        return averages;
    }

    /**
     * True when the stored parser version is an offline code according to SleepParserVersion, or
     * when it is 0 and isMiBand6 reports true; trySyncSleep and syncSleepRange use this to choose
     * a sync range.
     */
    public static boolean usesSleepTracking(UserPreferences userPreferences) {
        return SleepParserVersion.isOfflineVersionCode(userPreferences.getSleepParserVersion()) || (userPreferences.getSleepParserVersion() == 0 && userPreferences.isMiBand6());
    }

    /**
     * Shows or hides six flag icons from flags B to G of sleepInfo; a null view does nothing, but
     * sleepInfo itself is dereferenced without a check.
     */
    public static void showSleepFlags(View view, SleepDayData.SleepInfo sleepInfo) {
        if (view == null) {
            return;
        }
        DialogUtils.setVisible(view.findViewById(R.id.imageViewAlcohol), sleepInfo.isFlagB());
        DialogUtils.setVisible(view.findViewById(R.id.imageViewCaffeine), sleepInfo.isFlagC());
        DialogUtils.setVisible(view.findViewById(R.id.imageViewSmoking), sleepInfo.isFlagD());
        DialogUtils.setVisible(view.findViewById(R.id.imageViewAteLate), sleepInfo.isFlagE());
        DialogUtils.setVisible(view.findViewById(R.id.imageViewWorkout), sleepInfo.isFlagF());
        DialogUtils.setVisible(view.findViewById(R.id.imageViewBlockedNose), sleepInfo.isFlagG());
    }

    /**
     * Records a manual sleep from startTime to endTime. Stored intervals and sleep records inside
     * the range (widened by 1 s) are sent to one provider key, SleepRangeSyncer rebuilds the
     * range, and then a user-modified SleepData and day record are built either from the given
     * minutes or from the synced intervals. Zero bounds return null.
     */
    public static SleepDayData saveManualSleep(Context context, long startTime, long endTime, int lightMinutes, int deepMinutes, int awakeMinutes, int remMinutes) {
        if (startTime == 0 || endTime == 0) {
            return null;
        }
        QueryBuilder2 intervalQuery = new QueryBuilder2();
        // The 1 s margins let records that start or end exactly on the bounds match the strict
        // comparisons.
        intervalQuery.whereLongGreater(startTime - 1000, "startDateTime");
        intervalQuery.and();
        intervalQuery.whereLongLess(endTime + 1000, "endDateTime");
        Iterator it = ContentProviderDB.queryList(context, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", intervalQuery, SleepIntervalData.class, false).iterator();
        while (it.hasNext()) {
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle((SleepIntervalData) it.next()));
        }
        QueryBuilder2 sleepQuery = QueryFactory.greaterThan(startTime - 1000, "startDateTime");
        sleepQuery.whereLongLess(endTime + 1000, "endDateTime");
        Iterator it2 = ContentProviderDB.queryList(context, "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", sleepQuery, SleepData.class, false).iterator();
        while (it2.hasNext()) {
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle((SleepData) it2.next()));
        }
        new SleepRangeSyncer();
        SleepSyncResult syncResult = SleepRangeSyncer.syncRange(context, startTime, endTime, false, false);
        // Any explicit minute count, or a sync that produced no sleep days, takes the branch that
        // trusts the caller's numbers instead of the synced intervals.
        if (lightMinutes != 0 || deepMinutes != 0 || awakeMinutes != 0 || remMinutes != 0 || syncResult.sleepDays == null || syncResult.sleepDays.size() == 0) {
            syncResult.sleepDays = new ArrayList<>();
            if (QueryFactory.sum(lightMinutes, deepMinutes, awakeMinutes, remMinutes) == 0) {
                // With all four counts zero the whole span counts as light sleep: 23:00 to 07:00
                // gives (28800000 / 1000 / 60) = 480 light minutes.
                lightMinutes = (int) ((endTime - startTime) / 1000 / 60);
            }
            SleepData sleepData = new SleepData(startTime, endTime, lightMinutes, deepMinutes, awakeMinutes, remMinutes);
            sleepData.setUserModified(true);
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepData));
            // A single type 4 interval covers the whole span, so the day has interval data even
            // without stage detail.
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(new SleepIntervalData(startTime, endTime, 4)));
            SleepDayData sleepDayData = sleepData.getSleepDayData(context);
            sleepDayData.reCalc(context);
            sleepDayData.setUserModified(true);
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData));
            // Moving the manual edit mark up to endTime makes the next trySyncSleep start after
            // this span and leaves it untouched.
            saveLastManualEdit(context, endTime);
            CommonHelper.sendInternalAction(context, "6bb1c722-b9a9-49f5-85e8-31a43e70121f");
            CommonHelper.sendInternalAction(context, "com.mc.miband.uiSleepRefresh");
            return sleepDayData;
        }
        // Otherwise, stage minutes are added up from the synced intervals that lie inside the
        // range: type 5 adds to deep, type 8 to awake, type 7 to REM; every inside interval is
        // stored whatever its type.
        ArrayList insideIntervals = new ArrayList();
        if (syncResult.intervals != null) {
            Iterator it3 = syncResult.intervals.iterator();
            while (it3.hasNext()) {
                SleepIntervalData sleepIntervalData = (SleepIntervalData) it3.next();
                if (sleepIntervalData.insideInterval(startTime, endTime)) {
                    if (sleepIntervalData.getType() == 5) {
                        deepMinutes += sleepIntervalData.getDurationMinutes();
                    } else if (sleepIntervalData.getType() == 8) {
                        awakeMinutes += sleepIntervalData.getDurationMinutes();
                    } else if (sleepIntervalData.getType() == 7) {
                        remMinutes += sleepIntervalData.getDurationMinutes();
                    }
                    insideIntervals.add(sleepIntervalData);
                    ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepIntervalData));
                }
            }
        }
        // Uncovered edges are filled with type 4 intervals: the whole span when no interval is
        // inside, otherwise the stretch before the first and after the last inside interval, taken
        // in list order.
        if (insideIntervals.size() == 0) {
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(new SleepIntervalData(startTime, endTime, 4)));
        } else {
            SleepIntervalData firstInterval = (SleepIntervalData) insideIntervals.get(0);
            if (firstInterval.getStartDateTime() > startTime) {
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(new SleepIntervalData(startTime, firstInterval.getStartDateTime(), 4)));
            }
            SleepIntervalData lastInterval = (SleepIntervalData) ListUtils.getFromEnd(1, insideIntervals);
            if (lastInterval.getEndDateTime() < endTime) {
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(new SleepIntervalData(lastInterval.getEndDateTime(), endTime, 4)));
            }
        }
        // Light minutes are what is left of the span: 480 minutes with 90 deep, 20 awake and 100
        // REM gives 480 - 90 - 20 - 100 = 270.
        SleepData sleepData2 = new SleepData(startTime, endTime, (((int) ((endTime - startTime) / 60000)) - deepMinutes) - awakeMinutes - remMinutes, deepMinutes, awakeMinutes, remMinutes);
        sleepData2.setUserModified(true);
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepData2));
        SleepDayData sleepDayData2 = sleepData2.getSleepDayData(context);
        sleepDayData2.reCalc(context);
        sleepDayData2.setUserModified(true);
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData2));
        saveLastManualEdit(context, endTime);
        CommonHelper.sendInternalAction(context, "6bb1c722-b9a9-49f5-85e8-31a43e70121f");
        CommonHelper.sendInternalAction(context, "com.mc.miband.uiSleepRefresh");
        return sleepDayData2;
    }

    /**
     * Stores a sleep record of the given minutes starting at startTime, then adds it to its day
     * record through updateMinutes when getSleepDayData returns one; without a day record only the
     * sleep record is saved.
     */
    public static void addSleepMinutes(long startTime, int minutes, Context context) {
        SleepData sleepData = new SleepData(startTime, startTime + (minutes * 60000), minutes, 0, minutes);
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepData));
        SleepDayData sleepDayData = sleepData.getSleepDayData(context);
        if (sleepDayData != null) {
            sleepDayData.updateMinutes(sleepData);
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData));
        }
    }

    /**
     * Writes a CSV of sleep records that start after startTime and end before endTime, oldest
     * first: a header row, then one row per record with the start and end both as epoch
     * milliseconds and as formatted text, then minutes, heart rate figures and quality text. An
     * export failure is passed to sendSupportEmail with the exception message.
     */
    public static void exportSleepData(Context context, long startTime, long endTime, boolean share, String fileName) {
        QueryBuilder2 sleepQuery = QueryFactory.greaterThan(startTime, "startDateTime");
        sleepQuery.whereLongLess(endTime, "endDateTime");
        sleepQuery.orderAsc("startDateTime");
        ArrayList<SleepData> sleepList = ContentProviderDB.queryList(context, "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", sleepQuery, SleepData.class, false);
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Object[]{context.getString(R.string.main_sleep_export_column_start_sleep), context.getString(R.string.main_sleep_export_column_start_sleep), context.getString(R.string.main_sleep_export_column_end_sleep), context.getString(R.string.main_sleep_export_column_end_sleep), context.getString(R.string.main_sleep_export_column_total_sleep), context.getString(R.string.main_sleep_export_column_deep_sleep), context.getString(R.string.main_sleep_export_column_light_sleep), context.getString(R.string.main_sleep_export_column_avg_heart_rate_sleep), context.getString(R.string.main_sleep_export_column_max_heart_rate_sleep), context.getString(R.string.main_sleep_export_column_min_heart_rate_sleep), context.getString(R.string.sleep_quality_title)});
        // The formatter uses the device's default time zone and locale, so the text columns follow
        // local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        for (SleepData sleepData : sleepList) {
            UserPreferences instance = UserPreferences.getInstance(context);
            List<HeartMonitorData> sleepHeartData = sleepData.getSleepHeartData(context, new HeartDataFilter(instance));
            HeartMonitorHelper.getInstance();
            // computeHeartStats returns max, avg and min in that order; the row puts them in the
            // header order avg, max, min.
            long[] heartStats = HeartMonitorHelper.computeHeartStats(UserPreferences.getInstance(context), sleepHeartData);
            int maxHeart = (int) heartStats[0];
            int avgHeart = (int) heartStats[1];
            int minHeart = (int) heartStats[2];
            arrayList.add(new Object[]{Long.valueOf(sleepData.getStartDateTime()), simpleDateFormat.format(Long.valueOf(sleepData.getStartDateTime())), Long.valueOf(sleepData.getEndDateTime()), simpleDateFormat.format(Long.valueOf(sleepData.getEndDateTime())), Integer.valueOf(sleepData.getTotalMinutes(true)), Integer.valueOf(sleepData.getTotalDeep()), Integer.valueOf(sleepData.getTotalLight()), Integer.valueOf(avgHeart), Integer.valueOf(maxHeart), Integer.valueOf(minHeart), sleepData.getSleepQualityText(context)});
        }
        try {
            new CsvExporter().export(context, arrayList, share, fileName);
        } catch (Exception e2) {
            CommonHelper.sendSupportEmail(context, e2.getMessage());
        }
    }

    /**
     * Writes a CSV of sleep intervals inside the range (bounds widened by 1 s), oldest first, with
     * start and end as milliseconds and text, a readable type and duration in minutes; export
     * errors go to sendSupportEmail.
     */
    public static void exportSleepIntervals(Context context, long startTime, long endTime, boolean share, String fileName) {
        QueryBuilder2 intervalQuery = new QueryBuilder2();
        intervalQuery.whereLongGreater(startTime - 1000, "startDateTime");
        intervalQuery.and();
        intervalQuery.whereLongLess(endTime + 1000, "endDateTime");
        intervalQuery.orderAsc("startDateTime");
        ArrayList<SleepIntervalData> intervalList = ContentProviderDB.queryList(context, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", intervalQuery, SleepIntervalData.class, false);
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Object[]{context.getString(R.string.main_sleep_export_column_start_sleep), context.getString(R.string.main_sleep_export_column_start_sleep), context.getString(R.string.main_sleep_export_column_end_sleep), context.getString(R.string.main_sleep_export_column_end_sleep), context.getString(R.string.main_sleep_export_column_type_sleep), context.getString(R.string.main_sleep_export_column_minutes_sleep)});
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        for (SleepIntervalData sleepIntervalData : intervalList) {
            arrayList.add(new Object[]{Long.valueOf(sleepIntervalData.getStartDateTime()), simpleDateFormat.format(Long.valueOf(sleepIntervalData.getStartDateTime())), Long.valueOf(sleepIntervalData.getEndDateTime()), simpleDateFormat.format(Long.valueOf(sleepIntervalData.getEndDateTime())), sleepIntervalData.getTypeDescriptionReadable(context), Integer.valueOf(sleepIntervalData.getDurationMinutes())});
        }
        try {
            new CsvExporter().export(context, arrayList, share, fileName);
        } catch (Exception e2) {
            CommonHelper.sendSupportEmail(context, e2.getMessage());
        }
    }

    /**
     * Returns the sleep records the first provider call gives for the range widened by 100 ms, or
     * an empty list when there is no reply or no "data" entry, so the result is never null. Two
     * more provider calls follow for intervals and for the range itself, and their replies are
     * ignored; the records are read before those calls run.
     */
    public static ArrayList fetchSleepDataForRange(Context context, long startTime, long endTime) {
        QueryBuilder2 sleepQuery = new QueryBuilder2();
        sleepQuery.whereLongGreater(startTime - 100, "startDateTime");
        sleepQuery.and();
        sleepQuery.whereLongLess(endTime + 100, "endDateTime");
        Bundle response = ContentProviderDB.call(context, "427e32dd-0036-45eb-bc65-98223db81567", ContentProviderDB.queryToBundle(sleepQuery));
        ArrayList parcelableArrayList = null;
        if (response != null) {
            // The class loader must be set before getParcelableArrayList so the SleepData
            // parcelables can be rebuilt from the bundle.
            response.setClassLoader(SleepData.class.getClassLoader());
            parcelableArrayList = response.getParcelableArrayList("data");
        }
        if (parcelableArrayList == null) {
            parcelableArrayList = new ArrayList();
        }
        QueryBuilder2 intervalQuery = QueryFactory.greaterThan(startTime - 100, "startDateTime");
        intervalQuery.whereLongLess(endTime + 100, "endDateTime");
        ContentProviderDB.call(context, "c835baaa-8c4a-4530-806e-9a21c19ef9ff", ContentProviderDB.queryToBundle(intervalQuery));
        QueryBuilder2 rangeQuery = new QueryBuilder2();
        rangeQuery.whereLongGreater(startTime - 100, "startDateTime");
        rangeQuery.and();
        rangeQuery.whereLongLess(endTime + 100, "endDateTime");
        Bundle rangeBundle = ContentProviderDB.queryToBundle(rangeQuery);
        // The explicit range bounds repeat the 100 ms widening used in the query.
        rangeBundle.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", startTime - 100);
        rangeBundle.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", 100 + endTime);
        ContentProviderDB.call(context, "a90f8c45-5971-43b1-9a24-3c738fe95d29", rangeBundle);
        return parcelableArrayList;
    }

    /**
     * Takes a snapshot of the range's sleep records, runs syncSleepData over the range, then
     * restores snapshot records that the resync left uncovered.
     */
    public final void resyncSleepRange(Context context, long startTime, long endTime, int mode) {
        List<SleepData> previousSleep = fetchSleepDataForRange(context, startTime, endTime);
        // The flag is cleared in finally, so an exception inside syncSleepData cannot leave later
        // parser runs ignoring the last parsed end.
        this.resyncing = true;
        try {
            syncSleepData(mode, startTime, endTime, context, false);
        } finally {
            this.resyncing = false;
        }
        for (SleepData sleepData : previousSleep) {
            SleepDayData sleepDayData = sleepData.getSleepDayData(context);
            // A snapshot record is written back, along with its day and with saveIntervals set,
            // when its day record was just created or the day now holds under 4 minutes while the
            // old record had more than 4.
            if (sleepDayData.isJustCreated() || (sleepDayData.getTotalMinutes(true) < 4 && sleepData.getTotalMinutes(true) > 4)) {
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData));
                Bundle sleepBundle = ContentProviderDB.toBundle(sleepData);
                sleepBundle.putBoolean("saveIntervals", true);
                ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", sleepBundle);
            }
        }
    }

    /**
     * Sends the sleep record's computed intervals and the record itself to the provider key that
     * saveManualSleep uses for records inside an edited range, then recalculates the day. A day
     * left with zero minutes goes to that same key; otherwise it is saved as user-modified.
     */
    public static void mergeSleepData(SleepDayData sleepDayData, SleepData sleepData, Context context) {
        // The day's end is read before reCalc, so the manual edit mark uses the end from before
        // the merge.
        long endDateTime = sleepDayData.getEndDateTime();
        for (SleepIntervalData sleepIntervalData : sleepData.calcIntervals(context)) {
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(sleepIntervalData));
        }
        ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(sleepData));
        sleepDayData.reCalc(context);
        if (sleepDayData.getTotalMinutes(true) == 0) {
            ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(sleepDayData));
        } else {
            sleepDayData.setUserModified(true);
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData));
        }
        saveLastManualEdit(context, endDateTime);
        CommonHelper.sendInternalAction(context, "com.mc.miband.uiSleepRefresh");
        CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.done));
    }

    /**
     * Keeps "lastSleepEditManual" at the larger of the stored value (0 when missing) and
     * updatedTimestamp, so the mark never moves back: stored 1000 with new 500 stays 1000. A null
     * context does nothing.
     */
    public static void saveLastManualEdit(Context context, long updatedTimestamp) {
        if (context == null) {
            return;
        }

        long currentValue = 0;
        Bundle bundle = new Bundle();
        bundle.putString("key", "lastSleepEditManual");
        BaseBundle result = ContentProviderDB.call(context, "72b3029c-32bc-4707-9ab0-6a05e4780143", bundle);
        if (result != null) {
            currentValue = result.getLong("data", 0);
        }

        long newValue = Math.max(updatedTimestamp, currentValue);
        Bundle putBundle = new Bundle();
        putBundle.putString("key", "lastSleepEditManual");
        putBundle.putLong("value", newValue);
        ContentProviderDB.call(context, "6ce31288-5c78-4922-b66f-780935bc879b", putBundle);
    }

    /**
     * Skips a null day, and an empty day unless force is set. With merge set it reports the day to
     * AnalyticsSender, stores the notification text in BackgroundWorkRunner.values and, when the
     * integration is enabled, requests a Tasker query. The notification thread starts when force
     * is set or the sleep notification preference is on, whatever merge is.
     */
    public static void notifySleepData(Context context, boolean force, SleepDayData day, boolean merge) {
        if (day == null || (!force && day.isEmpty())) {
            return;
        }
        if (merge) {
            AnalyticsSender.getInstance().onSleepData(context, day);
            String value = day.getNotificationText(context);
            BackgroundWorkRunner.values.put("9e6f365d-7cca-4b93-b157-2e50869651d6", value);
            if (TaskerActions.Companion.isIntegrationEnabled(context)) {
                PublicKt.requestQuery(ActivityValueSleepEvent.class, context, null);
            }
        }
        UserPreferences instance = UserPreferences.getInstance(context);
        if (force || instance.isSleepNotification()) {
            new Thread(new DispatchTask2(context, force, day, 16)).start();
        }
    }

    /**
     * Syncs sleep for a range and returns a status: 1 or 2 from a completed parse, -1 when there
     * are too few samples, -2 when nothing was produced, or the status of the syncer that ran.
     * Parser versions 6, 7 and 99 return 1 at once without any work; an endTime of 0 means now.
     */
    public final int syncSleepData(int mode, long startTime, long endTime, Context context, boolean retry) {
        UserPreferences instance = UserPreferences.getInstance(context);
        if (instance.getSleepParserVersion() == 6 || instance.getSleepParserVersion() == 7 || instance.getSleepParserVersion() == 99) {
            return 1;
        }
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        if (instance.isFirmwareSupportingSleepParser()) {
            int result = -2;
            boolean allowAppSync;
            // The external path is taken on retry, or when the device is not using local tracking:
            // the version is not an offline code and is not "0 on a Mi Band 6".
            if (retry || (instance.getSleepParserVersion() != 0 || !instance.isMiBand6()) && !SleepParserVersion.isOfflineVersionCode(instance.getSleepParserVersion())) {
                // Version 98 tries SleepSourceSyncer first; the app syncer still runs unless that
                // returned 1, -1 or 2.
                if (!retry && instance.getSleepParserVersion() == 98) {
                    new SleepSourceSyncer();
                    result = SleepSourceSyncer.sync(context, startTime, endTime, 0);
                    allowAppSync = result != 1 && result != -1 && result != 2;
                } else {
                    allowAppSync = true;
                }
            } else {
                // Local parser path; allowAppSync is set to false after it, so SleepRangeSyncer
                // never runs here.
                new SleepParser();
                result = -2;
                // Parsing only runs for ranges of at most 6 days (518400000 ms); a longer or
                // reversed range leaves the result at -2.
                if (endTime <= 0 || startTime <= endTime && endTime - startTime <= 518400000L) {
                    try {
                        parse:
                        {
                            // The stream starts at the start of the day before startTime, so sleep
                            // that began the previous evening is included.
                            Calendar dayBefore = Calendar.getInstance();
                            dayBefore.setTimeInMillis(startTime);
                            dayBefore.add(Calendar.DAY_OF_YEAR, -1);
                            long fromDay = CommonHelper.getDayStartCalendarMillis(dayBefore.getTimeInMillis());
                            QueryBuilder2 activityQuery = new QueryBuilder2();
                            activityQuery.whereLongGreater(fromDay, "timestamp");
                            if (endTime > 0) {
                                activityQuery.and();
                                activityQuery.whereLongLess(endTime + 1, "timestamp");
                            }
                            activityQuery.orderAsc("timestamp");
                            ArrayList activityList = DatabaseInitializer.filterActivities(ContentProviderDB.queryList(context, "eda1409b-f397-4155-8ee0-1d6ae9c1e388", activityQuery, ActivityData.class, false), false);
                            // Ten samples or fewer are too few to parse and give -1.
                            if (activityList.size() <= 10) {
                                result = -1;
                                break parse;
                            }
                            Calendar today = Calendar.getInstance();
                            Calendar sampleTime = Calendar.getInstance();
                            // Each minute becomes 8 bytes in the order written below, and the
                            // parser reads them starting at fromDay.
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            long lastTimestamp = fromDay;
                            boolean hasHour0 = false;
                            boolean hasHour3 = false;
                            boolean hasHour5 = false;
                            for (ActivityData data : (ArrayList<ActivityData>) activityList) {
                                // Minutes without samples are filled with empty records
                                while (data.getTimestamp() - lastTimestamp > 60000L) {
                                    // A gap record is 126 followed by seven zeros. Example:
                                    // samples at 00:00 and 00:03 give two gap records, for 00:01
                                    // and 00:02, because the loop stops once the difference is no
                                    // longer above 60000 ms.
                                    stream.write(126);
                                    for (int k = 0; k < 7; k++) {
                                        stream.write(0);
                                    }
                                    lastTimestamp += 60000L;
                                    // 69120 bytes is 8640 records, six days of minutes; a stream
                                    // past that size ends the parse with result -2.
                                    if (stream.size() > 69120) {
                                        break parse;
                                    }
                                }
                                stream.write((byte) data.getCategory());
                                stream.write((byte) data.getIntensity());
                                stream.write((byte) data.getSteps());
                                stream.write((byte) data.getHeartValue());
                                stream.write((byte) data.getRetain());
                                stream.write((byte) data.getSleepProbPosture());
                                stream.write((byte) data.getSleepProbDeep());
                                stream.write((byte) data.getSleepProbRem());
                                lastTimestamp = data.getTimestamp();
                                // The hour flags record whether today's samples include hours 0, 3
                                // and 5; all three give status 1, otherwise a successful parse
                                // returns 2.
                                if (!hasHour0 || !hasHour3 || !hasHour5) {
                                    sampleTime.setTimeInMillis(data.getTimestamp());
                                }
                                if (!hasHour0 && CommonHelper.isSameDayCalendar(sampleTime, today) && sampleTime.get(Calendar.HOUR_OF_DAY) == 0) {
                                    hasHour0 = true;
                                }
                                if (!hasHour3 && CommonHelper.isSameDayCalendar(sampleTime, today) && sampleTime.get(Calendar.HOUR_OF_DAY) == 3) {
                                    hasHour3 = true;
                                }
                                if (!hasHour5 && CommonHelper.isSameDayCalendar(sampleTime, today) && sampleTime.get(Calendar.HOUR_OF_DAY) == 5) {
                                    hasHour5 = true;
                                }
                            }
                            UserPreferences parserPreferences = UserPreferences.getInstance(context);
                            ArrayList extraSleep = new ArrayList<>();
                            // Extra records the parser collects in the side list are appended and
                            // checked like the main results.
                            ArrayList parsedSleep = SleepParser.parse(stream.toByteArray(), fromDay, parserPreferences, extraSleep);
                            parsedSleep.addAll(extraSleep);
                            for (SleepData data : (ArrayList<SleepData>) parsedSleep) {
                                // Any record with negative minutes, a reversed span, or a span too
                                // long for its minutes ends the whole parse with nothing saved.
                                if (data.getTotalLight() < 0 || data.getTotalDeep() < 0) {
                                    Charset charset = CommonHelper.DEFAULT_CHARSET;
                                    break parse;
                                }
                                if (data.getStartDateTime() > data.getEndDateTime()) {
                                    Charset charset = CommonHelper.DEFAULT_CHARSET;
                                    break parse;
                                }
                                // A record's span may exceed its counted minutes by at most 10
                                // minutes (600000 ms): a 480-minute span needs at least 470
                                // counted minutes.
                                if (data.getEndDateTime() - data.getStartDateTime()
                                        > (data.getTotalLight() + data.getTotalDeep() + data.getAwake()
                                        + data.getTotalREMMinutes() + data.getNonwearMinutes()) * 60000L + 600000L) {
                                    Charset charset = CommonHelper.DEFAULT_CHARSET;
                                    break parse;
                                }
                                // Sleep ending shortly after the last sample is cut to that sample
                                if (data.getEndDateTime() > lastTimestamp && data.getEndDateTime() - lastTimestamp < 300000L) {
                                    // Example: a record ending 07:04 with the last sample at 07:00
                                    // loses 4 minutes and ends at 07:00; only overruns under 5
                                    // minutes (300000 ms) are trimmed.
                                    int extraMinutes = (int) ((data.getEndDateTime() - lastTimestamp) / 60000L);
                                    data.setEndDateTime(lastTimestamp);
                                    data.setTotalMinutes(data.getTotalMinutes(true) - extraMinutes);
                                    data.setTotalREM(data.getTotalLight() - extraMinutes);
                                    SleepIntervalData intervalLast = data.getIntervalLast();
                                    if (intervalLast != null && intervalLast.getEndDateTime() > lastTimestamp
                                            && intervalLast.getEndDateTime() - lastTimestamp < 300000L) {
                                        intervalLast.setEndDateTime(lastTimestamp);
                                    }
                                }
                                // The native info's validTo follows the possibly trimmed end, so
                                // the exact-range check further down can still match.
                                SleepDayData.SleepInfo nativeSleepInfo = data.getNativeSleepInfo();
                                if (nativeSleepInfo != null) {
                                    nativeSleepInfo.validTo = data.getEndDateTime();
                                }
                            }
                            long lastParsedEnd;
                            // Records ending at or before the last parsed end are dropped; during
                            // a resync the limit is 0, so nothing is dropped.
                            if (getInstance().resyncing) {
                                lastParsedEnd = 0L;
                            } else {
                                lastParsedEnd = SleepParser.getLastParsedEnd(context);
                            }
                            if (lastParsedEnd > 0L) {
                                Iterator sleepIterator = parsedSleep.iterator();
                                while (sleepIterator.hasNext()) {
                                    if (((SleepData) sleepIterator.next()).getEndDateTime() <= lastParsedEnd) {
                                        sleepIterator.remove();
                                    }
                                }
                            }
                            Bundle bundle = new Bundle();
                            bundle.setClassLoader(SleepData.class.getClassLoader());
                            bundle.putParcelableArrayList("sleepData", parsedSleep);
                            // The bundle carries the local day bounds, from midnight to the next
                            // midnight.
                            Calendar currentDay = Calendar.getInstance();
                            currentDay.set(Calendar.HOUR_OF_DAY, 0);
                            currentDay.set(Calendar.MINUTE, 0);
                            currentDay.set(Calendar.SECOND, 0);
                            currentDay.set(Calendar.MILLISECOND, 0);
                            bundle.putLong("currentDayStart", currentDay.getTimeInMillis());
                            currentDay.add(Calendar.DAY_OF_YEAR, 1);
                            bundle.putLong("currentDayEnd", currentDay.getTimeInMillis());
                            // Sample timestamps feed findWindows; windows before the last parsed
                            // end are removed and the rest merged with the parsed sleep, and
                            // windows are sent only when there is at least one.
                            int size = activityList.size();
                            long[] timestamps = new long[size];
                            for (int index = 0; index < size; index++) {
                                timestamps[index] = ((ActivityData) activityList.get(index)).getTimestamp();
                            }
                            long[] windows = SleepWindowHelper.mergeWithSleep(parsedSleep, SleepWindowHelper.removeBefore(SleepWindowHelper.findWindows(timestamps, fromDay, lastTimestamp), lastParsedEnd));
                            if (windows.length > 0) {
                                bundle.putLongArray("windows", windows);
                            }
                            Bundle response = ContentProviderDB.call(context, "7cfe3f2b-8c1a-4ef4-91b7-02a556b2dcb9", bundle);
                            // Only a reply with success set updates data and the status; otherwise
                            // the result stays -2.
                            if (response != null && response.getBoolean("success", false)) {
                                ArrayList savedSleep = ContentProviderDB.parseList(response, SleepData.class);
                                boolean changed = response.getBoolean("changed", true);
                                // When the provider reports no change, parsed records over 4
                                // minutes with no day record are still handled, and changed
                                // becomes true only if any were found.
                                if (!changed) {
                                    for (SleepData data : (ArrayList<SleepData>) parsedSleep) {
                                        if (data.getTotalMinutes(true) > 4
                                                && SleepDayData.getSleepDayData(context, data.getEndDateTime()) == null) {
                                            savedSleep.add(data);
                                        }
                                    }
                                    changed = !savedSleep.isEmpty();
                                }
                                getInstance().unchanged = !changed;
                                HashSet<Long> updatedDays = new HashSet<>();
                                // Records of 4 minutes or less are skipped. New day records are
                                // always saved; an existing one is saved only when reCalcParserV9
                                // returns true.
                                for (SleepData data : (ArrayList<SleepData>) savedSleep) {
                                    if (data.getTotalMinutes(true) <= 4) {
                                        continue;
                                    }
                                    data.calcIntervalsHeartAvg(context);
                                    updatedDays.add(CommonHelper.getDayStartCalendarMillis(data.getSleepDayDataTime()));
                                    SleepDayData sleepDayData = data.getSleepDayData(context);
                                    if (!sleepDayData.isJustCreated() && !sleepDayData.reCalcParserV9(context, data)) {
                                        continue;
                                    }
                                    if (sleepDayData.getInfo().getTurnOver() == 0) {
                                        sleepDayData.calcTurnOver(context);
                                    }
                                    SleepDayData.SleepInfo nativeSleepInfo = data.getNativeSleepInfo();
                                    // Native info is copied onto the day only for records the user
                                    // has not modified and whose range matches the info exactly.
                                    if (nativeSleepInfo != null && !data.isUserModified()
                                            && nativeSleepInfo.validFrom == data.getStartDateTime()
                                            && nativeSleepInfo.validTo == data.getEndDateTime()) {
                                        sleepDayData.getInfo().copyFrom(nativeSleepInfo);
                                        sleepDayData.prepareSave();
                                    }
                                    ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData));
                                }
                                // Days the provider reports as affected and not handled above get
                                // reCalcParserV9 with a null record; the set's add returning false
                                // stops a day from being handled twice.
                                long[] affectedDayDates = response.getLongArray("affectedDayDates");
                                if (affectedDayDates != null) {
                                    for (long dayDate : affectedDayDates) {
                                        long affectedDay = CommonHelper.getDayStartCalendarMillis(dayDate);
                                        if (updatedDays.add(affectedDay)) {
                                            SleepDayData sleepDayData = SleepDayData.getSleepDayData(context, affectedDay);
                                            if (sleepDayData != null) {
                                                sleepDayData.reCalcParserV9(context, null);
                                            }
                                        }
                                    }
                                }
                                result = hasHour0 && hasHour3 && hasHour5 ? 1 : 2;
                            }
                        }
                    } catch (Exception | LinkageError e) {
                        e.printStackTrace();
                    }
                }
                allowAppSync = false;
            }
            if (allowAppSync) {
                new SleepRangeSyncer();
                result = SleepRangeSyncer.syncRange(context, startTime, endTime, true, true).status;
            }
            return result;
        }
        // Heuristic path for firmware without the sleep parser. affectedDays must exist before
        // detection, because saveSleepSummary adds to it.
        this.affectedDays = new ArrayList();
        QueryBuilder2 activityQuery = new QueryBuilder2();
        // The bounds take samples from startTime inclusive to endTime inclusive.
        activityQuery.whereLongGreater(startTime - 1, "timestamp");
        if (endTime > 0) {
            activityQuery.and();
            activityQuery.whereLongLess(endTime + 1, "timestamp");
        }
        activityQuery.orderAsc("timestamp");
        List<ActivityData> activityList = DatabaseInitializer.filterActivities(ContentProviderDB.queryList(context, "eda1409b-f397-4155-8ee0-1d6ae9c1e388", activityQuery, ActivityData.class, false), false);
        this.lastDayStart = 0;
        long previousEnd = 0;
        // Each pass detects one window in the remaining samples, then drops the samples up to
        // windowEnd; the loop ends when detection returns false or throws.
        while (true) {
            boolean found = false;
            try {
                // Mode 200 picks detectSleepWindowsV2; every other mode uses detectSleepWindows.
                if (mode == 200) {
                    found = detectSleepWindowsV2(context, activityList);
                } else {
                    found = detectSleepWindows(context, activityList);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            if (!found) {
                break;
            }
            // windowEnd is never allowed below the previous end, so the trimmed list only shrinks.
            if (this.windowEnd < previousEnd) {
                this.windowEnd = previousEnd;
            }
            // Always move forward so the same window is not detected again
            if (previousEnd == this.windowEnd) {
                // Example: previous end and windowEnd both 03:00:00 move windowEnd to 03:02:01, so
                // at least that stretch is dropped.
                this.windowEnd += 121000;
            }
            try {
                int count = 0;
                boolean remainingFound = false;
                List<ActivityData> remaining = new ArrayList<>();
                // Finds the first sample after windowEnd and keeps a subList view from there; when
                // none is later, the list becomes empty and the next detection returns false.
                for (int index = 0; index < activityList.size(); index++) {
                    if (activityList.get(index).getTimestamp() > this.windowEnd) {
                        remaining = activityList.subList(count, activityList.size());
                        remainingFound = true;
                        break;
                    } else {
                        count++;
                    }
                }
                if (remainingFound) {
                    activityList = remaining;
                } else {
                    activityList = new ArrayList<>();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return -2;
            }
            previousEnd = this.windowEnd;
        }
        // Afterwards every sleep record starting after startTime minus 1 s is read, but only those
        // whose end date's key is in affectedDays update a day record.
        QueryBuilder2 sleepQuery = new QueryBuilder2();
        sleepQuery.whereLongGreater(startTime - 1000, "startDateTime");
        sleepQuery.orderAsc("startDateTime");
        List<SleepData> sleepRange = ContentProviderDB.queryList(context, "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", sleepQuery, SleepData.class, false);
        boolean hasSleepData = false;
        if (sleepRange.size() > 0) {
            hasSleepData = true;
        }
        for (SleepData interval : sleepRange) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(interval.getEndDateTime());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 1);
            if (this.affectedDays != null) {
                if (!this.affectedDays.contains(cal.getTimeInMillis())) {
                    continue;
                }
            }
            QueryBuilder2 dayQuery = new QueryBuilder2();
            dayQuery.whereLongEquals(cal.getTimeInMillis(), "dayDate");
            SleepDayData sleepDayData = (SleepDayData) ContentProviderDB.fromBundle(ContentProviderDB.call(context, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(dayQuery)), SleepDayData.class);
            // A missing day record is built from the sleep record; an existing one is updated only
            // if not user-modified, yet it is saved either way.
            if (sleepDayData == null) {
                sleepDayData = new SleepDayData(interval.getStartDateTime(), interval.getEndDateTime(), interval.getTotalLight(), interval.getTotalDeep(), interval.getAwake(), interval.getTotalMinutes(true));
            } else if (!sleepDayData.isUserModified()) {
                sleepDayData.updateMinutes(interval);
            }
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData));
            interval.calcIntervalsHeartAvg(context);
        }
        this.affectedDays = null;
        this.lastDayStart = 0;
        // Returns 1 when any sleep record exists after startTime, including ones stored earlier,
        // and -2 otherwise.
        if (hasSleepData) {
            return 1;
        }
        return -2;
    }

    /**
     * Synchronized, so only one caller at a time can run it on this instance. It returns false
     * without syncing for a completed setup with the stored preference flag set, for parser
     * version 10 after setup, and for versions 6, 7 and 99; otherwise it syncs and returns true.
     */
    public final synchronized boolean trySyncSleep(int mode, Context context) {
        UserPreferences instance = UserPreferences.getInstance(context);
        if (instance.isSetupComplete() && context.getSharedPreferences("mibandservice", 0).getBoolean("82e7a27c-c35a-4266-94f3-2025774d3ad5", false)) {
            return false;
        }
        if (instance.isSetupComplete() && instance.getSleepParserVersion() == 10 || instance.getSleepParserVersion() == 6 || instance.getSleepParserVersion() == 7 || instance.getSleepParserVersion() == 99) {
            return false;
        }
        this.unchanged = false;
        CommonHelper.sendInternalAction(context, "9ecba177-f4c6-4065-9dc5-41e280dc5ee5");
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeZone(TimeZone.getTimeZone("GMT"));
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 1);
        // The back limit comes from "lastSleepDataSync2"; a value in the future counts as absent.
        Bundle bundle = new Bundle();
        bundle.putString("key", "lastSleepDataSync2");
        BaseBundle result = ContentProviderDB.call(context, "72b3029c-32bc-4707-9ab0-6a05e4780143", bundle);
        long backLimit = 0;
        if (result != null) {
            backLimit = result.getLong("data");
            if (backLimit > System.currentTimeMillis()) {
                backLimit = 0;
            }
        }
        // Finds the newest day record with more than 10 minutes or a user edit, dated before now
        // plus 7 days; only one row is requested.
        QueryBuilder2 lastDayQuery = new QueryBuilder2();
        lastDayQuery.beginGroup();
        lastDayQuery.whereIntGreater(10, "totalMinutes");
        lastDayQuery.or();
        lastDayQuery.whereBooleanEquals("userModified", true);
        lastDayQuery.endGroup();
        lastDayQuery.and();
        lastDayQuery.whereLongLess(System.currentTimeMillis() + 604800000L, "dayDate");
        lastDayQuery.orderDesc("dayDate");
        lastDayQuery.limit = 1;
        SleepDayData sleepDayData = (SleepDayData) ContentProviderDB.fromBundle(ContentProviderDB.call(context, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(lastDayQuery)), SleepDayData.class);
        long toTime;
        // The sync end defaults to that day's end, and the back limit to its day date when no
        // stored limit exists.
        if (sleepDayData != null && (sleepDayData.getTotalMinutes(true) > 10 || sleepDayData.isUserModified())) {
            toTime = sleepDayData.getEndDateTime();
            if (backLimit == 0) {
                backLimit = sleepDayData.getDayDate();
            }
        } else {
            toTime = 0;
        }
        // 432000000 ms is 5 days: a sync end more than 5 days from now in either direction is
        // replaced by the night start 5 days ago, and a missing back limit becomes the day start 5
        // days ago.
        if (Math.abs(System.currentTimeMillis() - toTime) > 432000000L) {
            toTime = CommonHelper.getNightStart(System.currentTimeMillis() - 432000000L);
        }
        if (backLimit == 0 || backLimit > System.currentTimeMillis()) {
            backLimit = CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis() - 432000000L);
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("key", "lastSleepEditManual");
        BaseBundle result2 = ContentProviderDB.call(context, "72b3029c-32bc-4707-9ab0-6a05e4780143", bundle2);
        long manualEditLimit = 0;
        if (result2 != null) {
            // The manual edit mark plus 61 s raises both bounds so the sync skips manually edited
            // sleep: an edit ending 07:00 gives 07:01:01. A future value is ignored.
            manualEditLimit = result2.getLong("data") + 61000L;
            if (manualEditLimit > System.currentTimeMillis()) {
                manualEditLimit = 0;
            }
        }
        long fromTime = Math.max(backLimit, manualEditLimit);
        long toTime2 = Math.max(toTime, manualEditLimit);
        // The whole-day option parses always when its start is 0; otherwise only when the sync end
        // is today and later in the day than the configured start, e.g. a 10:00 start (36000 s)
        // and an end at 11:15 (40500 s) allow it.
        boolean parseAllDay = false;
        if (instance.isSleepParseAllDay()) {
            if (instance.getSleepParserAllDayStart() == 0) {
                parseAllDay = true;
            } else if (CommonHelper.isSameDay(System.currentTimeMillis(), toTime2)) {
                // The sleep end must be later in the day than the configured all-day start
                int startHours = instance.getSleepParserAllDayStart() / 3600;
                int allDayStart = instance.getSleepParserAllDayStart();
                int startHoursSeconds = startHours * 3600;
                int startMinutes = (allDayStart - startHoursSeconds) / 60;
                Calendar calendar = new GregorianCalendar();
                calendar.setTimeInMillis(toTime2);
                int endHoursSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600;
                parseAllDay = calendar.get(Calendar.MINUTE) * 60 + endHoursSeconds > startMinutes * 60 + startHoursSeconds;
            }
        }
        // Same-day whole-day parsing without local tracking calls syncSleepData directly in retry
        // mode from the sync end to now; the other cases sync the whole range.
        if (parseAllDay) {
            if (!CommonHelper.isSameDay(System.currentTimeMillis(), fromTime) || usesSleepTracking(instance)) {
                syncSleepRange(context, fromTime, toTime2, mode);
            } else {
                syncSleepData(mode, toTime2, 0, context, true);
            }
        } else if (usesSleepTracking(instance) || sleepDayData == null || !CommonHelper.isSameDay(sleepDayData.getDayDate(), System.currentTimeMillis()) || !sleepDayData.isUserModified()) {
            syncSleepRange(context, fromTime, toTime2, mode);
        } else {
            CommonHelper.formatTimestamp(fromTime);
        }
        // After syncing, the latest day is read; if that fails, null goes to notifySleepData,
        // which then does nothing.
        boolean notify = !this.unchanged;
        getInstance();
        SleepDayData latestSleepDay = null;
        try {
            latestSleepDay = getLatestSleepDay(context);
        } catch (Exception ee) {}
        notifySleepData(context, false, latestSleepDay, notify);
        return true;
    }

    /**
     * Runs syncSleepData from 20 minutes (1200000 ms) before endTime up to now; dayStart only
     * decides whether to run. It runs for whole-day parsing, local tracking, a dayStart that is
     * not today, or a last sync before 08:00.
     */
    public final void syncSleepRange(Context context, long dayStart, long endTime, int mode) {
        UserPreferences instance = UserPreferences.getInstance(context);
        if (instance.getSleepParserVersion() == 6 || instance.getSleepParserVersion() == 7 || instance.getSleepParserVersion() == 99) {
            return;
        }
        long lastSyncTime = DataCleaner.getLastSyncTime(context);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastSyncTime);
        if (instance.isSleepParseAllDay() || usesSleepTracking(instance) || CommonHelper.getDayStartCalendarMillis(dayStart) != CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()) || cal.get(Calendar.HOUR_OF_DAY) < 8) {
            int syncResult = syncSleepData(mode, endTime - 1200000L, 0, context, false);
            int parserCalcHour = instance.getSleepParserCalcHour();
            Calendar instance2 = Calendar.getInstance();
            // On status 1, once the current hour has reached the configured calc hour, the last
            // sync's day start is stored as "lastSleepDataSync2", the back limit trySyncSleep
            // reads next time.
            if (syncResult == 1 && instance2.get(Calendar.HOUR_OF_DAY) >= parserCalcHour && System.currentTimeMillis() > CommonHelper.getDayStartCalendarMillis(lastSyncTime)) {
                Bundle bundle = new Bundle();
                bundle.putString("key", "lastSleepDataSync2");
                bundle.putLong("value", CommonHelper.getDayStartCalendarMillis(lastSyncTime));
                ContentProviderDB.call(context, "6ce31288-5c78-4922-b66f-780935bc879b", bundle);
                return;
            }
            return;
        }
        CommonHelper.formatTimestamp(dayStart);
    }

    /**
     * Clears a day once per run before its sleep is rebuilt: for an existing day record that is
     * not user-modified it sends the day to the provider and issues calls for the sleep records
     * and intervals in its range and in its calendar day. Returns false only for a user-modified
     * day, and true when there is no record or the day was already handled.
     */
    public final boolean ensureDayProcessed(Context context, long timestamp) {
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTimeInMillis(timestamp);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 1);
        if (this.lastDayStart != dayStart.getTimeInMillis()) {
            QueryBuilder2 dayQuery = new QueryBuilder2();
            dayQuery.whereLongEquals(dayStart.getTimeInMillis(), "dayDate");
            SleepDayData sleepDayData = (SleepDayData) ContentProviderDB.fromBundle(ContentProviderDB.call(context, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(dayQuery)), SleepDayData.class);
            if (sleepDayData != null) {
                long startDateTime = sleepDayData.getStartDateTime();
                long endDateTime = sleepDayData.getEndDateTime();
                // Days edited by the user are never recalculated
                if (sleepDayData.isUserModified()) {
                    return false;
                }
                ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(sleepDayData));
                this.lastDayStart = dayStart.getTimeInMillis();
                QueryBuilder2 sleepQuery = new QueryBuilder2();
                sleepQuery.whereLongGreater(startDateTime - 1000, "startDateTime");
                sleepQuery.and();
                sleepQuery.whereLongLess(endDateTime + 1000, "endDateTime");
                ContentProviderDB.call(context, "427e32dd-0036-45eb-bc65-98223db81567", ContentProviderDB.queryToBundle(sleepQuery));
                Calendar dayEnd = Calendar.getInstance();
                dayEnd.setTimeInMillis(dayStart.getTimeInMillis());
                // The day's end is the key plus 23:59:59, i.e. 23:59:59.001, so the second pair of
                // queries covers records ending anywhere in that calendar day.
                dayEnd.add(Calendar.HOUR_OF_DAY, 23);
                dayEnd.add(Calendar.MINUTE, 59);
                dayEnd.add(Calendar.SECOND, 59);
                QueryBuilder2 daySleepQuery = new QueryBuilder2();
                daySleepQuery.whereLongGreater(dayStart.getTimeInMillis(), "endDateTime");
                daySleepQuery.and();
                daySleepQuery.whereLongLess(dayEnd.getTimeInMillis(), "endDateTime");
                ContentProviderDB.call(context, "427e32dd-0036-45eb-bc65-98223db81567", ContentProviderDB.queryToBundle(daySleepQuery));
                QueryBuilder2 intervalQuery = new QueryBuilder2();
                intervalQuery.whereLongGreater(startDateTime - 1000, "startDateTime");
                intervalQuery.and();
                intervalQuery.whereLongLess(endDateTime + 1000, "endDateTime");
                ContentProviderDB.call(context, "c835baaa-8c4a-4530-806e-9a21c19ef9ff", ContentProviderDB.queryToBundle(intervalQuery));
                QueryBuilder2 dayIntervalQuery = new QueryBuilder2();
                dayIntervalQuery.whereLongGreater(dayStart.getTimeInMillis(), "endDateTime");
                dayIntervalQuery.and();
                dayIntervalQuery.whereLongLess(dayEnd.getTimeInMillis(), "endDateTime");
                ContentProviderDB.call(context, "c835baaa-8c4a-4530-806e-9a21c19ef9ff", ContentProviderDB.queryToBundle(dayIntervalQuery));
            }
        }
        return true;
    }

    /**
     * Stores only intervals longer than 120001 ms, just over two minutes; lastIntervalEnd moves
     * only when an interval is stored.
     */
    public final void addSleepInterval(Context context, long startTime, long endTime, int type) {
        if (endTime - startTime > 120001) {
            this.lastIntervalEnd = endTime;
            SleepIntervalData sleepIntervalData = new SleepIntervalData(startTime, endTime, type);
            sleepIntervalData.setEndDateTime(endTime);
            sleepIntervalData.setType(type);
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepIntervalData));
        }
    }

    /**
     * Saves a summary only when more than 2 minutes were counted, passing samples minus deep as
     * the third constructor argument, and adds the end day's key, midnight plus 1 ms, to
     * affectedDays. affectedDays must not be null.
     */
    public final void saveSleepSummary(Context context, long startTime, long endTime, int samples, int deep, int rem) {
        if (samples > 2) {
            SleepData sleepData = new SleepData(startTime, endTime, samples - deep, deep, rem);
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepData));
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(endTime);
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 1);
            this.affectedDays.add(Long.valueOf(instance.getTimeInMillis()));
        }
    }

    /**
     * Finds the first sample with category 4 or 5 and builds a window around it; with none, or an
     * empty or null list, it returns false. It then splits the window into type 4 and type 5
     * intervals and saves a summary.
     */
    public final boolean detectSleepWindows(Context context, List list) {
        int quietCount = 0;
        if (list == null) {
            return false;
        }
        if (list.size() == 0) {
            return false;
        }
        int lastIndex = list.size() - 1;
        int category = ((ActivityData) list.get(0)).getCategory();
        int sleepIndex = 0;
        while (true) {
            if (category == 5) {
                break;
            } else if (category == 4) {
                break;
            } else if (sleepIndex >= lastIndex) {
                break;
            } else {
                sleepIndex++;
                category = ((ActivityData) list.get(sleepIndex)).getCategory();
            }
        }
        if (category == 5 || category == 4) {
            int[] awakeCategories = {0, 11, 21};
            int[] sleepCategories = {4, 5};
            // The start search begins one sample before the first sleep sample and moves back over
            // categories 0, 11 and 21, at most 70 samples.
            int startIndex = sleepIndex - 1;
            if (startIndex < 0) {
                startIndex = 0;
            }
            int startCategory = ((ActivityData) list.get(startIndex)).getCategory();
            while (CommonHelper.containsInt(awakeCategories, startCategory) && startIndex > 0) {
                if (sleepIndex - startIndex >= 70) {
                    break;
                } else if (startIndex >= list.size() - 1) {
                    break;
                } else {
                    startIndex--;
                    startCategory = ((ActivityData) list.get(startIndex)).getCategory();
                }
            }
            if (startIndex < 0) {
                startIndex = 0;
            }
            int startIntensity = ((ActivityData) list.get(startIndex)).getIntensity();
            // The start then moves forward past samples that are neither fully still (category 0
            // with intensity 0) nor in a sleep category.
            while (((startCategory != 0 || startIntensity != 0) && !CommonHelper.containsInt(sleepCategories, startCategory)) && startIndex < list.size() - 1) {
                startIndex++;
                startIntensity = ((ActivityData) list.get(startIndex)).getIntensity();
                startCategory = ((ActivityData) list.get(startIndex)).getCategory();
            }
            if (startIndex < 0) {
                startIndex = 0;
            }
            if (startIndex >= list.size()) {
                startIndex = list.size() - 1;
            }
            int[] restCategories = {0, 11, 21, 4, 5};
            int[] walkCategories = {1, 3};
            int endCategory = ((ActivityData) list.get(sleepIndex)).getCategory();
            int endIndex = sleepIndex;
            while (CommonHelper.containsInt(restCategories, endCategory) && endIndex < list.size() - 1) {
                int nextIndex = endIndex + 1;
                endCategory = ((ActivityData) list.get(nextIndex)).getCategory();
                // A single short light walk between rest samples does not end the window
                if (CommonHelper.containsInt(walkCategories, endCategory) && ((ActivityData) list.get(nextIndex)).getIntensity() <= 50
                        && nextIndex < list.size() - 2) {
                    // The sample after the walk is tested; if it is a rest sample the scan
                    // continues from there, otherwise the end falls on the walk sample.
                    endIndex += 2;
                    if (CommonHelper.containsInt(restCategories, ((ActivityData) list.get(endIndex)).getCategory())) {
                        endCategory = ((ActivityData) list.get(endIndex)).getCategory();
                        continue;
                    }
                }
                endIndex = nextIndex;
            }
            // The scan stops on the first non-rest sample, so the end steps back one to the last
            // rest sample.
            endIndex--;
            if (endIndex < 0) {
                endIndex = 0;
            }
            int endCategory2 = ((ActivityData) list.get(endIndex)).getCategory();
            int endIntensity = ((ActivityData) list.get(endIndex)).getIntensity();
            // Trailing category 0 samples with intensity above 20 are trimmed off the end.
            while (endCategory2 == 0 && endIntensity > 20 && endIndex > 0) {
                endIndex--;
                endIntensity = ((ActivityData) list.get(endIndex)).getIntensity();
                endCategory2 = ((ActivityData) list.get(endIndex)).getCategory();
            }
            if (endIndex < 0) {
                endIndex = 0;
            }
            // A window over 16 hours (57600000 ms) from the first sleep sample is cut to the last
            // sample of the first unbroken run of categories 4 and 5; if that is still too long,
            // the end falls back to the start.
            if (((ActivityData) list.get(endIndex)).getTimestamp() - ((ActivityData) list.get(sleepIndex)).getTimestamp() > 57600000L) {
                int sleepCategory = ((ActivityData) list.get(sleepIndex)).getCategory();
                int[] sleepOnlyCategories = {4, 5};
                for (endIndex = sleepIndex; CommonHelper.containsInt(sleepOnlyCategories, sleepCategory) && endIndex < list.size() - 1; endIndex++, sleepCategory = ((ActivityData) list.get(endIndex)).getCategory()) {
                }
                endIndex--;
                if (endIndex < 0) {
                    endIndex = 0;
                }
                if (((ActivityData) list.get(endIndex)).getTimestamp() - ((ActivityData) list.get(sleepIndex)).getTimestamp() > 57600000L) {
                    endIndex = startIndex;
                }
            }
            this.windowStart = ((ActivityData) list.get(startIndex)).getTimestamp();
            this.windowEnd = ((ActivityData) list.get(endIndex)).getTimestamp();
            // For a user-modified day it returns true without saving, so syncSleepData still moves
            // past this window.
            if (!ensureDayProcessed(context, this.windowEnd)) {
                return true;
            }
            this.totalMinutes = 0;
            this.deepMinutes = 0;
            this.remMinutes = 0;
            long intervalStart = ((ActivityData) list.get(startIndex)).getTimestamp();
            long quietStart = 0;
            long lastSample = 0;
            int quietIntensity = 0;
            // Samples less than 50 s after the last counted one are skipped, so each minute is
            // counted once.
            for (; startIndex <= endIndex; startIndex++) {
                if (((ActivityData) list.get(startIndex)).getTimestamp() - lastSample >= 50000) {
                    this.totalMinutes++;
                    lastSample = ((ActivityData) list.get(startIndex)).getTimestamp();
                    int intensity = ((ActivityData) list.get(startIndex)).getIntensity();
                    int sampleCategory = ((ActivityData) list.get(startIndex)).getCategory();
                    int steps = ((ActivityData) list.get(startIndex)).getSteps();
                    // A quiet sample has intensity 3 or less, category 0, 4 or 5, and no steps.
                    if (intensity <= 3 && (sampleCategory == 0 || sampleCategory == 4 || sampleCategory == 5) && steps == 0) {
                        quietCount++;
                        if (quietStart == 0) {
                            quietStart = ((ActivityData) list.get(startIndex)).getTimestamp();
                        }
                        quietIntensity += intensity;
                    } else {
                        // A long enough quiet run counts as deep sleep
                        if (quietCount > 10 && quietIntensity <= 7) {
                            // Example: 12 quiet samples with total intensity 5 add 12 deep
                            // minutes, a type 4 interval up to the run and a type 5 interval for
                            // the run.
                            this.deepMinutes += quietCount;
                            long quietEnd = ((ActivityData) list.get(startIndex)).getTimestamp();
                            if (quietStart - intervalStart > 4) {
                                addSleepInterval(context, intervalStart, quietStart, 4);
                            }
                            addSleepInterval(context, quietStart, quietEnd, 5);
                            intervalStart = ((ActivityData) list.get(startIndex)).getTimestamp();
                        }
                        quietStart = 0;
                        quietCount = 0;
                        quietIntensity = 0;
                    }
                }
            }
            if (quietStart - intervalStart > 4) {
                addSleepInterval(context, intervalStart, this.windowEnd, 4);
            }
            // The stretch from the last stored interval to the window end is filled with a type 4
            // interval.
            if (this.lastIntervalEnd > 0 && this.windowEnd - this.lastIntervalEnd > 1000) {
                addSleepInterval(context, this.lastIntervalEnd, this.windowEnd, 4);
            }
            saveSleepSummary(context, this.windowStart, this.windowEnd, this.totalMinutes, this.deepMinutes, this.remMinutes);
            return true;
        }
        return false;
    }

    /**
     * Needs at least three samples. It uses either a marker window starting at a sample with
     * category -128 followed by zero intensity, or a heart window found from dense heart rate
     * readings; then it splits the window into type 4, 5 and 7 intervals. Apart from a short list
     * it always returns true, even when the window is rejected.
     */
    public final boolean detectSleepWindowsV2(Context context, List list) {
        int quietCount = 0;
        if (list == null || list.size() <= 2) {
            return false;
        }
        int category = ((ActivityData) list.get(0)).getCategory();
        int intensity = ((ActivityData) list.get(1)).getIntensity();
        int scanIndex = 0;
        // Look for the sleep marker category (-128) without following activity
        while ((category != -128 || intensity > 0) && scanIndex < list.size() - 1) {
            int nextIndex = scanIndex + 1;
            category = ((ActivityData) list.get(nextIndex)).getCategory();
            // The intensity comes from the sample after the one whose category is checked; at the
            // end of the list the previous intensity is kept.
            if (scanIndex + 2 < list.size()) {
                intensity = ((ActivityData) list.get(scanIndex + 2)).getIntensity();
            }
            scanIndex = nextIndex;
        }
        int startIndex = 0;
        int endIndex = 0;
        int heartCount = 0;
        long lastHeart = 0;
        // A run is a series of heart readings each less than 10 minutes after the previous one.
        // After a gap over 10 minutes, a run spanning more than 180 samples is kept and the scan
        // stops; a shorter one is discarded.
        for (int index = 0; index < list.size(); index++) {
            ActivityData activityData = (ActivityData) list.get(index);
            if (activityData.getHeartValue() > 0 && activityData.getTimestamp() - lastHeart < 600000) {
                if (startIndex == 0) {
                    startIndex = index;
                }
                endIndex = index;
            } else if (activityData.getTimestamp() - lastHeart > 600000) {
                if (endIndex - startIndex > 180) {
                    break;
                }
                startIndex = 0;
                heartCount = 0;
            }
            if (activityData.getHeartValue() > 0) {
                lastHeart = activityData.getTimestamp();
                heartCount++;
            }
        }
        int heartSpan = endIndex - startIndex;
        // A heart window spans 181 to 719 samples with fewer than 3 samples per reading: a span of
        // 300 with 120 readings gives 2 and qualifies, while 90 readings gives 3 and does not.
        boolean heartWindow = heartSpan > 180 && heartSpan < 720 && heartCount > 0 && heartSpan / heartCount < 3;
        if (!heartWindow && category != -128) {
            return false;
        }
        int[] idleCategories = {0, 10};
        // Marker path: the window extends over samples with category 0 or below, or 10, and one
        // active sample is allowed when the sample two ahead has category 0 or below and intensity
        // under 80.
        if (!heartWindow) {
            int scanCategory = ((ActivityData) list.get(scanIndex)).getCategory();
            int index = scanIndex;
            while ((scanCategory <= 0 || CommonHelper.containsInt(idleCategories, scanCategory)) && index < list.size() - 1) {
                int nextIndex = index + 1;
                scanCategory = ((ActivityData) list.get(nextIndex)).getCategory();
                // A single active sample between quiet samples does not end the window
                if (scanCategory > 0 && !CommonHelper.containsInt(idleCategories, scanCategory) && nextIndex < list.size() - 2) {
                    index += 2;
                    if (((ActivityData) list.get(index)).getCategory() <= 0
                            && ((ActivityData) list.get(index)).getIntensity() < 80) {
                        scanCategory = ((ActivityData) list.get(index)).getCategory();
                        continue;
                    }
                }
                index = nextIndex;
            }
            endIndex = index - 1;
            startIndex = scanIndex;
            if (endIndex < 0) {
                endIndex = 0;
            }
        } else {
            // Heart path: intensity is summed over the run, leaving out category 10 samples with
            // intensity 20 and intensity 255 samples with 5 steps or fewer, and the start restarts
            // when more than 20 samples average above 20. For example, 25 samples summing 600
            // average 24.
            scanIndex = startIndex;
            int intensitySum = 0;
            for (; scanIndex < endIndex; scanIndex++) {
                ActivityData activityData = (ActivityData) list.get(scanIndex);
                if ((activityData.getCategory() != 10 || activityData.getIntensity() != 20)
                        && (activityData.getIntensity() != 255 || activityData.getSteps() > 5)) {
                    intensitySum += activityData.getIntensity();
                }
                int span = scanIndex - startIndex;
                // Restart the window after a too active stretch
                if (span > 20 && intensitySum / span > 20) {
                    startIndex = scanIndex;
                    intensitySum = 0;
                }
            }
        }
        // The 16-hour cap is measured from scanIndex; the end is cut to the first unbroken run of
        // categories 0, -127 and -128, and falls back to the start if still too long.
        if (((ActivityData) list.get(endIndex)).getTimestamp() - ((ActivityData) list.get(scanIndex)).getTimestamp() > 57600000L) {
            int markerCategory = ((ActivityData) list.get(scanIndex)).getCategory();
            int[] markerCategories = {0, -127, -128};
            for (endIndex = scanIndex; CommonHelper.containsInt(markerCategories, markerCategory) && endIndex < list.size() - 1; endIndex++, markerCategory = ((ActivityData) list.get(endIndex)).getCategory()) {
            }
            endIndex--;
            if (endIndex < 0) {
                endIndex = 0;
            }
            if (((ActivityData) list.get(endIndex)).getTimestamp() - ((ActivityData) list.get(scanIndex)).getTimestamp() > 57600000L) {
                endIndex = startIndex;
            }
        }
        this.windowStart = ((ActivityData) list.get(startIndex)).getTimestamp();
        this.windowEnd = ((ActivityData) list.get(endIndex)).getTimestamp();
        Calendar startCalendar = new GregorianCalendar();
        startCalendar.setTimeInMillis(this.windowStart);
        Calendar endCalendar = new GregorianCalendar();
        endCalendar.setTimeInMillis(this.windowEnd);
        int windowIntensity = 0;
        for (int index = startIndex; index < endIndex; index++) {
            ActivityData activityData = (ActivityData) list.get(index);
            if ((activityData.getCategory() != 10 || activityData.getIntensity() != 20)
                    && (activityData.getIntensity() != 255 || activityData.getSteps() > 5)) {
                windowIntensity += activityData.getIntensity();
            }
        }
        // The window is kept only if it has more than one sample, its average intensity (with the
        // same exclusions) is 20 or less, it starts at 08:xx or earlier or ends on another day of
        // the year, and its day is not user-modified.
        if (endIndex != startIndex && windowIntensity / (endIndex - startIndex) <= 20
                && (startCalendar.get(Calendar.HOUR_OF_DAY) <= 8 || startCalendar.get(Calendar.DAY_OF_YEAR) != endCalendar.get(Calendar.DAY_OF_YEAR))
                && ensureDayProcessed(context, this.windowEnd)) {
            this.totalMinutes = 0;
            this.deepMinutes = 0;
            this.remMinutes = 0;
            long intervalStart = ((ActivityData) list.get(startIndex)).getTimestamp();
            int activeIntensity = 0;
            int quietIntensity = 0;
            int activeCount = 0;
            long quietStart = 0;
            long lastSample = 0;
            long activeStart = 0;
            for (; startIndex <= endIndex; startIndex++) {
                if (((ActivityData) list.get(startIndex)).getTimestamp() - lastSample >= 50000) {
                    this.totalMinutes++;
                    lastSample = ((ActivityData) list.get(startIndex)).getTimestamp();
                    int sampleIntensity = ((ActivityData) list.get(startIndex)).getIntensity();
                    int sampleCategory = ((ActivityData) list.get(startIndex)).getCategory();
                    int steps = ((ActivityData) list.get(startIndex)).getSteps();
                    // Samples with intensity under 5, category 0 or below and no steps are quiet;
                    // intensity above 10 is active; intensity from 5 to 10 closes the current
                    // runs.
                    if (sampleIntensity < 5 && sampleCategory <= 0 && steps == 0) {
                        quietCount++;
                        if (quietStart == 0) {
                            quietStart = ((ActivityData) list.get(startIndex)).getTimestamp();
                        }
                        quietIntensity += sampleIntensity;
                    } else if (sampleIntensity > 10) {
                        activeCount++;
                        if (activeStart == 0) {
                            activeStart = ((ActivityData) list.get(startIndex)).getTimestamp();
                        }
                        activeIntensity += sampleIntensity;
                    } else {
                        if (quietCount > 10 && quietIntensity <= 7) {
                            this.deepMinutes += quietCount;
                            long quietEnd = ((ActivityData) list.get(startIndex)).getTimestamp();
                            if (quietStart - intervalStart > 4000) {
                                addSleepInterval(context, intervalStart, quietStart, 4);
                            }
                            addSleepInterval(context, quietStart, quietEnd, 5);
                            intervalStart = ((ActivityData) list.get(startIndex)).getTimestamp();
                        } else if (activeCount > 10 && intervalStart - this.windowStart > 240000 && quietStart - intervalStart >= 60000
                                && activeIntensity / ((quietStart - intervalStart) / 60000) > 15) {
                            this.remMinutes += activeCount;
                            long activeEnd = ((ActivityData) list.get(startIndex)).getTimestamp();
                            if (activeStart - intervalStart > 4000) {
                                addSleepInterval(context, intervalStart, activeStart, 4);
                            }
                            // REM runs are stored as type 7 and the stretch before them as type 4,
                            // matching the types saveManualSleep counts as REM.
                            addSleepInterval(context, activeStart, activeEnd, 7);
                            intervalStart = ((ActivityData) list.get(startIndex)).getTimestamp();
                        }
                        quietStart = 0;
                        activeStart = 0;
                        activeIntensity = 0;
                        quietCount = 0;
                        quietIntensity = 0;
                        activeCount = 0;
                    }
                }
            }
            // After counting, the remaining stretch and the gap after the last stored interval are
            // filled with type 4 intervals before the summary is saved.
            if (quietStart - intervalStart > 4) {
                addSleepInterval(context, intervalStart, this.windowEnd, 4);
            }
            if (this.lastIntervalEnd > 0 && this.windowEnd - this.lastIntervalEnd > 1000) {
                addSleepInterval(context, this.lastIntervalEnd, this.windowEnd, 4);
            }
            saveSleepSummary(context, this.windowStart, this.windowEnd, this.totalMinutes, this.deepMinutes, this.remMinutes);
        }
        return true;
    }
}
