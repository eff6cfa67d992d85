/*
 * Turns raw activity samples into heart rate records, and summarizes lists of heart records for
 * display and export. syncHeartData and saveWorkoutHeartData read ActivityData rows in ascending
 * time through ContentProviderDB. They build a HeartMonitorData from each row with a heart value,
 * filter it by UserPreferences and hand each kept record as a bundle to ContentProviderDB.call.
 * The other static methods take lists of HeartMonitorData from the caller: some trim the list in
 * place, others return averages, statistics, zone shares, colors, titles or labels. Settings are
 * read from a Context or passed in by the caller.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class HeartMonitorHelper {

    /**
     * Shared instance, set lazily by getInstance; it is the only field, so the static methods
     * share no state through it.
     */
    public static HeartMonitorHelper instance;

    /**
     * Converts activity samples from timestamp onward, and up to timestampEnd when it is positive,
     * into heart records. Returns the timestamp of the last sample handed to
     * ContentProviderDB.call, or 0 when none was. Samples are read in ascending order, so
     * timestampLast, which the sleep-heart rule below uses, always holds the previous kept sample.
     */
    public static long syncHeartData(Context context, long timestamp, long timestampEnd){
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        QueryBuilder2 queryBuilder = new QueryBuilder2();
        // Subtracting 1 lets the greater-than bound admit a sample taken exactly at timestamp; the
        // end bound adds 1 for the same reason.
        queryBuilder.whereLongGreater(timestamp-1, "timestamp");
        queryBuilder.and();
        queryBuilder.whereIntGreater(1, "heartValue");
        if(timestampEnd > 0){
            queryBuilder.and();
            queryBuilder.whereLongLess(timestampEnd+1, "timestamp");
        }
        queryBuilder.orderAscending("timestamp");
        List<ActivityData> activityDataList = ContentProviderDB.getDataList(context, "", queryBuilder, ActivityData.class, false);
        List<SleepData> sleepDataList = new ArrayList<SleepData>();

        long timestampLast = 0;

        HeartMonitorData last = null;

        // The sleep query needs a first sample. With two or more samples it also bounds
        // startDateTime by the last sample, giving sessions that overlap the sampled span; with
        // one sample only the end bound applies.
        if(activityDataList.size() >= 1){
            //Get sleep data that contains active data
            queryBuilder = new QueryBuilder2();
            queryBuilder.whereLongGreater(activityDataList.get(0).getTimestamp(), "endDateTime");
            if(activityDataList.size() >= 2) {
                queryBuilder.and();
                queryBuilder.whereLongLess(activityDataList.get(activityDataList.size() - 1).getTimestamp(), "startDateTime");
            }
            queryBuilder.orderAscending("endDateTime");
            sleepDataList = ContentProviderDB.getDataList(context, "", queryBuilder, SleepData.class, false);
        }

        //Half-width in ms of the window used to look for an existing record
        int twoMinutes = 90000;
        if(userPreferences != null){
            // Example: an interval of 120 seconds gives 120 * 1000 - 30000 = 90000 ms, the same as
            // the default.
            twoMinutes = userPreferences.getHeartMonitorInterval() * 1000 - 30000;
        }

        Calendar calendar = Calendar.getInstance();

        for(ActivityData activityData : activityDataList){
            if(activityData.getHeartValue() == 0)
                continue;

            HeartMonitorData heartMonitorData = new HeartMonitorData(activityData.getTimestamp(), activityData.getHeartValue());

            boolean sleepingHeart = false;
            // A sample counts as sleeping if any listed session contains its time; the loop keeps
            // scanning after a match, but the result is the same.
            for(SleepData sleepData : sleepDataList){
                if(sleepData != null && sleepData.containsTime(activityData.getTimestamp(), false)){
                    sleepingHeart = true;
                }
            }

            if(!sleepingHeart){
                //Determine if sleeping
                boolean dayActive = false;
                // On a weekend with the weekend sleeping time option on, only the weekend window
                // is consulted; otherwise the weekday window is used, if enabled. dayActive can
                // only be true when userPreferences is non-null, so the unguarded call below is
                // reached only with preferences.
                if(userPreferences != null && userPreferences.isSleepingTimeWeekend()) {
                    Calendar calendarDay = Calendar.getInstance();
                    calendarDay.setTimeInMillis(activityData.getTimestamp());
                    dayActive = CommonHelper.isWeekend(calendarDay);
                }
                if(dayActive) {
                    sleepingHeart = userPreferences.isInSleepingTimeWeekend(activityData.getTimestamp(), true);
                }else if(userPreferences != null && userPreferences.isSleepingTime()) {
                    sleepingHeart = userPreferences.isInSleepingTime(activityData.getTimestamp(), false);
                }
            }

            if(!sleepingHeart && userPreferences != null && userPreferences.isSleepHeart()) {
                //Treat a measure close to the previous stored one, outside the hours 12 to 20, as sleeping
                calendar.setTimeInMillis(activityData.getTimestamp());
                // timestampLast starts at 0, so the first sample never passes the 241000 ms test.
                // Example: a sample at 22:10, 200 s after the last kept one, falls in hour 22,
                // outside 12 to 20, and is marked sleeping; at 15:00 it would not be.
                if (activityData.getTimestamp() - timestampLast < 241000 && !(calendar.get(Calendar.HOUR_OF_DAY) > 11 && calendar.get(Calendar.HOUR_OF_DAY) < 21)) {
                    sleepingHeart = true;
                }
            }

            // Mode 2 checks the record that ContentProviderDB.getData returns for the window of
            // twoMinutes on either side. If that record has no value, it is hidden and passed back
            // to ContentProviderDB.call. If it has a value at another time, the new sample is
            // hidden instead. If its timestamp is the same, neither record changes.
            if(userPreferences != null && userPreferences.getHeartMonitorMode() == 2) {
                //Look for an existing visible record around this one
                long timestampMax = heartMonitorData.getTimestamp() + (long) twoMinutes;
                long timestampMin = heartMonitorData.getTimestamp() - (long) twoMinutes;


                queryBuilder = QueryFactory.greaterOrEqual(timestampMin, "timestamp");
                queryBuilder.whereLongLess(timestampMax, "timestamp");
                queryBuilder.and();
                queryBuilder.whereNotTrue("hidden");
                HeartMonitorData heartMonitorDataExisting = (HeartMonitorData) ContentProviderDB.getData(context, "", queryBuilder, HeartMonitorData.class);
                if(heartMonitorDataExisting != null){
                    if(heartMonitorDataExisting.getIntensity() == 0){
                        //Existing one has no BPM value, so we set it to hidden
                        heartMonitorDataExisting.setHidden(true);
                        ContentProviderDB.call(context, "", ContentProviderDB.toBundle(heartMonitorDataExisting));
                    }else{
                        //Existing one has BPM value
                        if(heartMonitorDataExisting.getTimestamp() != heartMonitorData.getTimestamp()){
                            //Another record with a value is in range, so this one is hidden as a duplicate
                            heartMonitorData.setHidden(true);
                        }
                    }
                }
            }

            //Detect duplicates
            boolean duplicateEntry = false;
            if(userPreferences != null){
                if(userPreferences.getHeartMonitorMode() == 0){
                    // Mode 0 cuts the timestamp to whole seconds and searches 59 s on either side
                    // for the same intensity. Example: 1000500 ms rounds to 1000000, giving a
                    // window from 941000 up to 1059000.
                    long timestampStart = heartMonitorData.getTimestamp()/1000*1000-59000;
                    long timestampRoundedEnd = heartMonitorData.getTimestamp()/1000*1000;
                    queryBuilder = QueryFactory.greaterOrEqual(timestampStart, "timestamp");
                    queryBuilder.whereLongLess(timestampRoundedEnd + 59000, "timestamp");
                    queryBuilder.and();
                    queryBuilder.whereIntEquals(heartMonitorData.getIntensity(), "intensity");
                    HeartMonitorData heartMonitorDataExisting = (HeartMonitorData) ContentProviderDB.getData(context, "", queryBuilder, HeartMonitorData.class);
                    if (heartMonitorDataExisting != null && heartMonitorDataExisting.getIntensity() > 0) {
                        // The same heart value is already stored within a minute, skip it to avoid duplicates.
                        duplicateEntry = true;
                    }
                }
            }

            // The sleeping verdict is stored through setIsActivityValue before the range filter
            // runs, and that filter applies only to samples not judged sleeping.
            heartMonitorData.setIsActivityValue(sleepingHeart);

            // The filter is off while its end bound is 0 or less. Example: with bounds 40 and 180,
            // values of 35 or 190 are dropped. A drop reuses duplicateEntry, so the sample is not
            // stored and timestampLast does not move.
            if(!sleepingHeart && userPreferences != null && userPreferences.isHeartMonitorRangeFilter() && userPreferences.getHeartMonitorRangeFilterEnd() > 0){
                int val = heartMonitorData.getIntensity();
                if(val < userPreferences.getHeartMonitorRangeFilterStart() || val > userPreferences.getHeartMonitorRangeFilterEnd()){
                    duplicateEntry = true;
                }
            }

            // Only kept samples advance timestampLast and last, so both the returned timestamp and
            // the sleep-heart gap refer to records actually passed on.
            if(!duplicateEntry) {
                ContentProviderDB.call(context, "", ContentProviderDB.toBundle(heartMonitorData));
                timestampLast = activityData.getTimestamp();

                last = heartMonitorData;
            }
        }

        // Skipped in mode 0 and when no sample was kept; reset runs before applyHeartData receives
        // the newest kept record.
        if(last != null && userPreferences != null && userPreferences.getHeartMonitorMode() != 0) {
            BatteryInfo.reset();
            BatteryInfo.applyHeartData(context, last);
        }

        return timestampLast;
    }

    /**
     * Converts every activity sample from timestamp onward, with no end bound, into heart records
     * marked as workout. Unlike syncHeartData, it does no sleep detection, hiding or duplicate
     * check. Its only filter is the workout range, which is off while its end bound is 0 or less.
     */
    public static void saveWorkoutHeartData(Context context, long timestamp) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        QueryBuilder2 queryBuilder = new QueryBuilder2();
        queryBuilder.whereLongGreater(timestamp - 1, "timestamp");
        queryBuilder.orderAscending("timestamp");
        List<ActivityData> activityDataList = ContentProviderDB.getDataList(context, "", queryBuilder, ActivityData.class, false);

        for (ActivityData activityData : activityDataList) {
            if(activityData.getHeartValue() == 0)
                continue;

            HeartMonitorData heartMonitorData = new HeartMonitorData(activityData.getTimestamp(), activityData.getHeartValue());
            heartMonitorData.setIsWorkout(true);

            // Post filtering outside of workout range
            if(userPreferences != null && userPreferences.isWorkoutHeartRangeFilter() && userPreferences.getWorkoutHeartRangeFilterEnd() > 0){
                int val = heartMonitorData.getIntensity();
                if(val < userPreferences.getWorkoutHeartRangeFilterStart() || val > userPreferences.getWorkoutHeartRangeFilterEnd()){
                    continue;
                }
            }

            ContentProviderDB.call(context, "", ContentProviderDB.toBundle(heartMonitorData));
        }
    }

    /**
     * The first two entries are never removed, because a check needs both a previous and a second
     * previous entry. Example: 09:59:50 at 80, 10:00:05 at 70 and 10:00:35 at 70 removes the last;
     * had the first been at 10:00:01, it would stay.
     */
    public static void removeDuplicateIntensity(ArrayList<HeartMonitorData> heartMonitorDataList){
        //Remove values with the same intensity as the previous one in the same minute, unless the one before that is in the same minute too

        List<HeartMonitorData> removeList = new ArrayList<HeartMonitorData>();
        HeartMonitorData dataPrev1 = null;
        HeartMonitorData dataPrev2 = null;
        Calendar calendarPrev1 = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarPrev2 = Calendar.getInstance();
        for(HeartMonitorData heartMonitorData: heartMonitorDataList){
            if(dataPrev2 != null && dataPrev1 != null) {
                calendarPrev1.setTimeInMillis(dataPrev1.getDateTime());
                calendarNow.setTimeInMillis(heartMonitorData.getDateTime());
                calendarPrev2.setTimeInMillis(dataPrev2.getDateTime());
                if (dataPrev1.getIntensity() == heartMonitorData.getIntensity() && CommonHelper.isSameMinute(calendarPrev1, calendarNow)) {
                    if (!CommonHelper.isSameMinute(calendarNow, calendarPrev2)) {
                        removeList.add(heartMonitorData);
                    }
                }
            }
            // The two-entry window moves over every entry, including those marked for removal, so
            // every check compares against the list as it was.
            dataPrev2 = dataPrev1;
            dataPrev1 = heartMonitorData;
        }
        // Removal waits until after the loop because changing an ArrayList during its for-each
        // iteration throws ConcurrentModificationException.
        heartMonitorDataList.removeAll(removeList);
    }

    /**
     * Exports stored heart records with timestamps from timestampFrom up to but excluding
     * timestampTo, filtered on intensity and oldest first, as rows for CsvExporter. asCsv and
     * fileName are passed to it unchanged.
     */
    public static void exportHeartData(Context context, long timestampFrom, long timestampTo, boolean asCsv, String fileName) {
        // Make lists for exporting
        QueryBuilder2 queryBuilder = QueryFactory.greaterOrEqual(timestampFrom, "timestamp");
        queryBuilder.whereLongLess(timestampTo, "timestamp");
        queryBuilder.and();
        queryBuilder.whereIntGreater(1, "intensity");
        queryBuilder.orderAscending("timestamp");
        ArrayList<HeartMonitorData> heartMonitorDataList = ContentProviderDB.getDataList(context, "", queryBuilder, HeartMonitorData.class, false);
        ArrayList<Object[]> rows = new ArrayList<>();
        // The header row comes first, with heart rate, timestamp, date and time in the same column
        // order as each data row.
        rows.add(new Object[]{
                context.getString(R.string.main_heart_monitor_export_column_heartrate),
                context.getString(R.string.main_export_column_timestamp),
                context.getString(R.string.main_export_column_date),
                context.getString(R.string.main_export_column_time)});
        // Dates use the medium style of the configuration locale; times use
        // CommonHelper.getTimeFormat with style argument 2.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        DateFormat timeFormat = CommonHelper.getTimeFormat(2, context);
        for(HeartMonitorData heartMonitorData: heartMonitorDataList){

            Date date = new Date(heartMonitorData.getTimestamp());
            rows.add(new Object[]{heartMonitorData.getIntensity(), heartMonitorData.getTimestamp(), dateFormat.format(date), timeFormat.format(date)});
        }
        try {
            new CsvExporter().export(context, rows, asCsv, fileName);
        } catch (Exception e) {
            CommonHelper.sendSupportEmail(context, e.getMessage());
        }
    }

    /**
     * Averages only positive intensities, rounded to the nearest whole number. Example: 70, 0 and
     * 75 give 145 / 2 = 72.5, which rounds to 73. A single-entry list returns its intensity
     * unfiltered, even 0; empty or all-zero lists return 0.
     */
    public static int averageIntensity(ArrayList<HeartMonitorData> heartMonitorDataList){
        if(heartMonitorDataList.isEmpty())
            return 0;
        if(heartMonitorDataList.size() == 1)
            return heartMonitorDataList.get(0).getIntensity();

        int total = 0;
        int totalMeasure = 0;
        for(HeartMonitorData data: heartMonitorDataList){
            if(data.getIntensity() > 0) {
                total += data.getIntensity();
                totalMeasure++;
            }
        }

        if(totalMeasure == 0)
            return 0;

        return Math.round((total*1.0f)/(totalMeasure*1.0f));
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static HeartMonitorHelper getInstance() {
        if(instance == null){
            instance = new HeartMonitorHelper();
        }
        return instance;
    }

    /**
     * Returns nine values in this order: max, rounded average, min, timestamp of the first
     * minimum, timestamp of the first maximum, count at or below average, count above average,
     * number of measured entries, and the rounded average of values below heart zone 6. Null
     * entries and zero intensities are skipped, and a null list yields all zeros. userPreferences
     * is read whenever the list is non-null.
     */
    public static long[] computeHeartStats(UserPreferences userPreferences, List<HeartMonitorData> dataList) {
        long[] heartStats = new long[9];
        if(dataList != null){
            long heartSum = 0;
            int heartCount = 0;
            int maxValue = 0;
            int minValue = Integer.MAX_VALUE;

            long startHeartTimestamp = 0;
            long endHeartTimestamp = 0;

            for(HeartMonitorData data : dataList) {
                if(data == null || data.getIntensity() == 0)
                    continue;
                // Strict comparisons keep the timestamp of the first entry that reaches each
                // extreme; later equal values do not replace it.
                if (maxValue < data.getIntensity()) {
                    maxValue = data.getIntensity();
                    endHeartTimestamp = data.getTimestamp();
                }
                if(minValue > data.getIntensity()){
                    minValue = data.getIntensity();
                    startHeartTimestamp = data.getTimestamp();
                }
                heartSum += data.getIntensity();
                heartCount++;
            }

            heartStats[0] = maxValue;
            if (heartCount > 0) {
                heartStats[1] = (int) Math.round(heartSum / (heartCount * 1.0));
            }
            // If minValue is still Integer.MAX_VALUE, no entry was measured, so 0 is reported.
            heartStats[2] = minValue == Integer.MAX_VALUE ? 0 : minValue;
            heartStats[3] = startHeartTimestamp;
            heartStats[4] = endHeartTimestamp;

            int zone6 = userPreferences.getHeartZone6();
            int aboveAverage = 0;
            int belowAverage = 0;
            int totalBelowZone6 = 0;
            int countBelowZone6 = 0;

            for (HeartMonitorData data : dataList) {
                if(data == null || data.getIntensity() == 0)
                    continue;
                // An entry equal to the average counts as below. This pass compares getValue, not
                // getIntensity, while its skip test still uses getIntensity.
                if (data.getValue() > heartStats[1])
                    aboveAverage++;
                else
                    belowAverage++;

                if(data.getValue() < zone6){
                    totalBelowZone6 += data.getValue();
                    countBelowZone6++;
                }
            }
            heartStats[5] = belowAverage;
            heartStats[6] = aboveAverage;
            heartStats[7] = heartCount;
            // Slot 8 stays 0 when no entry falls below zone 6.
            if(countBelowZone6 > 0){
                heartStats[8] = Math.round((totalBelowZone6*1.0f)/(countBelowZone6*1.0f));
            }

        }
        return heartStats;
    }

    /**
     * Returns a zone color. Zones 1 to 4 use the plain color getters and zones 5 and 6 the
     * OrDefault ones; any other number, including 0, falls through to zone 6.
     */
    public static int getZoneValue(int zone, Context context){
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int zoneColor;
        if(zone == 1)
            zoneColor = userPreferences.getHeartZone1Color(context);
        else if(zone == 2)
            zoneColor = userPreferences.getHeartZone2Color(context);
        else if(zone == 3)
            zoneColor = userPreferences.getHeartZone3Color(context);
        else if(zone == 4)
            zoneColor = userPreferences.getHeartZone4Color(context);
        else if(zone == 5)
            zoneColor = userPreferences.getHeartZone5ColorOrDefault(context);
        else
            zoneColor = userPreferences.getHeartZone6ColorOrDefault(context);

        return zoneColor;
    }

    /**
     * Any zone number outside 1 to 5 gets the zone 6 title.
     */
    public static String getZoneTitle(int zone, Context context){
        String zoneTitle;
        if(zone == 1)
            zoneTitle = context.getString(R.string.heart_zone1_title);
        else if(zone == 2)
            zoneTitle = context.getString(R.string.heart_zone2_title);
        else if(zone == 3)
            zoneTitle = context.getString(R.string.heart_zone3_title);
        else if(zone == 4)
            zoneTitle = context.getString(R.string.heart_zone4_title);
        else if(zone == 5)
            zoneTitle = context.getString(R.string.heart_zone5_title);
        else
            zoneTitle = context.getString(R.string.heart_zone6_title);

        return zoneTitle;
    }

    /**
     * Returns six labels for zones 1 to 6. Label k runs from zone k+1's threshold to zone k's, so
     * the thresholds are read as descending; the last runs from 0 to zone 6. Only the last is
     * built by plain concatenation; the other five pass a StringBuilder to
     * QueryFactory.appendStringTo with the bpm resource.
     */
    public static String[] getZoneLabels(Context context, UserPreferences userPreferences){
        String[] heartZoneLabels = new String[]{
                QueryFactory.appendStringTo(context, R.string.heart_bpm, new StringBuilder().append(userPreferences.getHeartZone2()).append(" ").append(context.getString(R.string.heart_bpm)).append(" - ").append(userPreferences.getHeartZone1()).append(" ")),
                QueryFactory.appendStringTo(context, R.string.heart_bpm, new StringBuilder().append(userPreferences.getHeartZone3()).append(" ").append(context.getString(R.string.heart_bpm)).append(" - ").append(userPreferences.getHeartZone2()).append(" ")),
                QueryFactory.appendStringTo(context, R.string.heart_bpm, new StringBuilder().append(userPreferences.getHeartZone4()).append(" ").append(context.getString(R.string.heart_bpm)).append(" - ").append(userPreferences.getHeartZone3()).append(" ")),
                QueryFactory.appendStringTo(context, R.string.heart_bpm, new StringBuilder().append(userPreferences.getHeartZone5()).append(" ").append(context.getString(R.string.heart_bpm)).append(" - ").append(userPreferences.getHeartZone4()).append(" ")),
                QueryFactory.appendStringTo(context, R.string.heart_bpm, new StringBuilder().append(userPreferences.getHeartZone6()).append(" ").append(context.getString(R.string.heart_bpm)).append(" - ").append(userPreferences.getHeartZone5()).append(" ")),
                "0"+" "+context.getString(R.string.heart_bpm)+" - "+userPreferences.getHeartZone6()+" "+context.getString(R.string.heart_bpm),
        };

        return heartZoneLabels;
    }

    /**
     * Returns twelve ints: slots 0 to 5 hold the percentage of entries in zones 1 to 6, and slots
     * 6 to 11 the seconds credited to those zones. getZone must return 1 to 6 to keep the indexing
     * in range.
     */
    public static int[] computeZonePercents(UserPreferences userPreferences, ArrayList<HeartMonitorData> heartMonitorDataList) {
        int[] zones = new int[12];
        HeartMonitorData prev = null;
        HeartMonitorData prev2 = null;
        int countTimeTotal = 0;
        // The first pass sums gaps between neighbours; prev2 is simply the previous entry. The
        // total is divided by the entry count, not the gap count, then converted to seconds.
        // Example: three entries 60 s apart give 120000 / 3 / 1000 = 40, so no single gap credits
        // more than 40 s.
        for(HeartMonitorData data : heartMonitorDataList){
            if(prev2 != null){
                long timeDiff = Math.abs(data.getTimestamp() - prev2.getTimestamp());
                countTimeTotal += timeDiff;
            }
            prev2 = data;
        }
        int countTimeAvg = 0;
        if(heartMonitorDataList.size() > 0)
            countTimeAvg = countTimeTotal/heartMonitorDataList.size()/1000;
        int prevZone = -1;
        for(HeartMonitorData data : heartMonitorDataList){
            int z = data.getZone(userPreferences);
            zones[z-1]++;
            if(prev != null){
                int timeDiffSec = (int)(Math.abs(data.getTimestamp() - prev.getTimestamp())/1000);
                // Across a zone change, the gap is credited to the previous zone when the current
                // intensity is strictly closer to the rounded midpoint, and to the current zone
                // otherwise, ties included. Example: previous 100 and current 111 give
                // round(105.5) = 106 and distances 6 and 5, so the previous zone is credited; with
                // the pair reversed, the current zone is.
                if(prevZone != z){
                    int intensitySlope = Math.round((data.getIntensity()+prev.getIntensity())/2.0f);
                    if(Math.abs(intensitySlope-prev.getIntensity()) > Math.abs(intensitySlope-data.getIntensity())){
                        zones[prevZone+5] += Math.min(timeDiffSec, countTimeAvg);
                    }else{
                        zones[z+5] += Math.min(timeDiffSec, countTimeAvg);
                    }
                }else{
                    zones[z+5] += Math.min(timeDiffSec, countTimeAvg);
                }
            }
            prev = data;
            prevZone = z;
        }

        // Only the first six slots become percentages. For an empty list, 0 is divided by 0.0,
        // giving NaN, which Math.round turns into 0, so every slot comes back 0.
        for(int i = 0; i < 6; i++){
            double zoneDouble = zones[i]/(heartMonitorDataList.size()*1.0) * 100.0;
            zones[i] = (int)Math.round(zoneDouble);
        }
        return zones;
    }

    /**
     * Removes in place each entry that lies within getHeartGraphHideDiffMinutes minutes of the
     * entry before it and differs from it by at least getHeartGraphHideDiffPerc percent. Example:
     * 105 after 70 is 150 percent, a difference of 50, so it is removed at a threshold of 30. The
     * first entry is compared with itself, a difference of 0.
     */
    public static void filterOutliers(UserPreferences userPreferences, ArrayList<HeartMonitorData> heartMonitorDataList) {
        List<HeartMonitorData> removeList = new ArrayList<HeartMonitorData>();
        if (heartMonitorDataList.isEmpty())
            return;
        HeartMonitorData checkOut = heartMonitorDataList.get(0);
        for(HeartMonitorData data : heartMonitorDataList){
            if(Math.abs(data.getTimestamp()-checkOut.getTimestamp())<=userPreferences.getHeartGraphHideDiffMinutes()*60000
                    && Math.abs(100.0 - data.getIntensity()*1.0/checkOut.getIntensity()*100) >= userPreferences.getHeartGraphHideDiffPerc()){
                removeList.add(data);
            }
            // The reference moves to every entry, removed or not, so after a spike the next entry
            // is compared against the spike and can be removed too. When the earlier intensity is
            // 0 and the current one is positive, the ratio is infinite, so that entry is removed
            // if it lies within the time limit.
            checkOut = data;
        }

        heartMonitorDataList.removeAll(removeList);
    }
}
