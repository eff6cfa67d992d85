/*
 * Helper for step data kept as per-day running totals, where each StepsData holds the day's total
 * so far and a "last" flag. It writes and reads that data through ContentProviderDB calls keyed by
 * fixed strings. Raw readings become activity segments through buildStepSegments and then
 * mergeStepSegments, and become per-interval increments through computeStepDeltas. Step counts are
 * turned into distances by the estimate methods and formatDistance. adjustStepsInRange and
 * splitStepsInRange edit in-memory lists in place; saveAllSteps writes such lists, and
 * verifySavedSteps or verifySavedStepsBetween reread the stored range and compare it with them.
 * The only shared state is the lazily created instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class StepsHelper {
    /**
     * Set by getInstance on first use. Being public, it can also be assigned directly from
     * outside.
     */
    public static StepsHelper instance;

    public static StepsHelper getInstance() {
        // Check-then-create without locking, so the first call decides which object later calls
        // get.
        if (instance == null)
            instance = new StepsHelper();

        return instance;
    }

    /**
     * Each call starts a new thread running StepsRangeTask over from..to and returns at once,
     * without waiting for it or returning any result.
     */
    public final void loadStepsAsync(Context context, long from, long to) {
        new Thread(new StepsRangeTask(this, context, from, to)).start();
    }

    /**
     * Maps a reason key to localized text. When stepStatus is true the reason is ignored and only
     * the "done" text is returned. Otherwise reason must be non-null, because the prefix checks
     * call methods on it.
     */
    public static String getSyncErrorMessage(Context context, String reason, boolean stepStatus) {
        if (stepStatus)
            return context.getString(R.string.done);

        String detail = null;

        // The exact keys are compared with equals, so "save_failed" does not capture keys such as
        // "save_failed_day_…". Those suffixed keys fall through to the prefix checks below.
        if ("invalid_range".equals(reason))
            detail = context.getString(R.string.steps_error_invalid_range);
        else if ("no_data".equals(reason))
            detail = context.getString(R.string.steps_error_no_data);
        else if ("invalid_input_values".equals(reason))
            detail = context.getString(R.string.steps_error_invalid_input_values);
        else if ("invalid_removed_delta".equals(reason))
            detail = context.getString(R.string.steps_error_invalid_removed_delta);
        else if ("invalid_edit".equals(reason))
            detail = context.getString(R.string.steps_error_invalid_edit);
        else if ("save_failed".equals(reason))
            detail = context.getString(R.string.steps_error_save_failed);
        else if ("verification_failed".equals(reason))
            detail = context.getString(R.string.steps_error_verification_failed);
        else if (reason.startsWith("delete_failed_day_")) {
            // Per-day keys carry a timestamp after their final underscore. formatDayFromKey
            // renders it in parentheses after the message.
            detail = context.getString(R.string.steps_error_delete_failed_day)
                + " (" + formatDayFromKey(reason) + ")";
        } else if (reason.startsWith("save_failed_day_")) {
            detail = context.getString(R.string.steps_error_save_failed_day)
                + " (" + formatDayFromKey(reason) + ")";
        } else if (reason.startsWith("verification_failed_day_")) {
            detail = context.getString(R.string.steps_error_verification_failed_day)
                + " (" + formatDayFromKey(reason) + ")";
        } else if (reason.startsWith("exception_")) {
            StringBuilder builder = new StringBuilder();
            // The text after the "exception_" prefix is placed inside the brackets. For example,
            // "exception_Timeout" ends with "[Timeout]".
            QueryFactory.appendString(context, R.string.steps_error_exception, builder, " [");
            detail = builder.append(reason.substring("exception_".length())).append("]").toString();
        } else {
            // An unrecognized key is shown verbatim in brackets, so new reasons still produce a
            // readable message.
            detail = context.getString(R.string.steps_error_unknown) + " [" + reason + "]";
        }

        // Every failure message starts with the localized "failed" text and ": ".
        return context.getString(R.string.failed) + ": " + detail;
    }

    // Formats the timestamp after the last '_' of the key; returns the key unchanged if it cannot be parsed
    public static String formatDayFromKey(String reason) {
        try {
            // If the key has no underscore, idx is -1 and the whole key is parsed, so a purely
            // numeric key is formatted as well. For "save_failed_day_12345", only "12345" is
            // parsed.
            int idx = reason.lastIndexOf('_');
            reason = CommonHelper.formatTimestamp(Long.parseLong(reason.substring(idx + 1)));
        } catch (Exception e) {
        }

        return reason;
    }

    /**
     * Cuts a time-ordered list of cumulative readings into segments that each span just over 590
     * s. Example: (0 ms, 100), (300000, 150), (600000, 200), (900000, 260). The first segment runs
     * 0→600000 with 200 steps, because the sum starts from the first reading's own value. The
     * final segment runs 600000→900000 with 60 steps. An empty list gives an empty result.
     */
    public static ArrayList<StepSegment> buildStepSegments(Context context, List<StepsData> steps) {
        ArrayList<StepSegment> segments = new ArrayList<>();

        long fstTs;
        int sumSteps;
        int lstSteps;
        if (steps.size() > 0) {
            // sumSteps starts at the first reading's absolute count, and lstSteps equals it, so
            // the first loop pass adds zero.
            fstTs = steps.get(0).getDateTime();
            sumSteps = steps.get(0).getSteps();
            lstSteps = steps.get(0).getSteps();
        } else {
            fstTs = 0;
            lstSteps = 0;
            sumSteps = 0;
        }

        for(StepsData sd : steps) {
            // The delta is added before the gap test, so the reading that closes a segment counts
            // toward that segment. Its time also becomes the start of the next one.
            sumSteps += (sd.getSteps() - lstSteps);
            // The comparison is strictly greater than 590000 ms. A reading exactly 590 s after the
            // segment start stays in the current segment.
            if (sd.getDateTime() - fstTs > 590000L) {
                segments.add(new StepSegment(context, fstTs, sd.getDateTime(), sumSteps));
                fstTs = sd.getDateTime();
                sumSteps = 0;
            }
            // lstSteps always tracks the previous reading, so a counter that drops produces a
            // negative delta in sumSteps.
            lstSteps = sd.getSteps();
        }
        // Close the final segment if we have at least one element
        if (steps.size() > 0) {
            StepsData lastData = (StepsData) ListUtils.elementFromEnd(1, steps);
            // After the loop, lstSteps holds the last reading's count. When lastData is that
            // reading, the first two terms cancel and only sumSteps is added.
            segments.add(new StepSegment(context, fstTs, lastData.getDateTime(), lastData.getSteps() - lstSteps + sumSteps));
        }

        return segments;
    }


    /**
     * Joins consecutive segments with positive steps into runs, and bridges single zero-step gaps.
     * Example: steps [50, 0, 30, 0, 0] give one merged segment from segment 0's start to segment
     * 2's end, holding 80 steps. At index 1 the next segment is positive, so the run stays open.
     * At index 3 the next segment is zero, so the run closes.
     */
    public static ArrayList<StepSegment> mergeStepSegments(Context context, ArrayList<StepSegment> segments) {
        ArrayList<StepSegment> finalSegments = new ArrayList<>();

        long startSegment = 0;
        long firstStartSegment = 0;
        int whichSegment = 1;
        int sumSteps = 0;
        if (segments.size() > 1) {
            sumSteps = segments.get(0).steps;
            // startSegment == 0 marks "no run open", so the code relies on real start times being
            // non-zero.
            if (sumSteps > 0) {
                startSegment = segments.get(0).startTime;
                firstStartSegment = segments.get(0).firstStart;
            }

            do {
                StepSegment segmentCandidate = segments.get(whichSegment);
                StepSegment curSegment = segments.get(whichSegment - 1);
                StepSegment nextSegment;
                if (whichSegment < segments.size() - 1)
                    nextSegment = segments.get(whichSegment + 1); else nextSegment = null;

                StepSegment nextNextSegment;
                if (whichSegment < segments.size() - 2)
                    nextNextSegment = segments.get(whichSegment + 2); else nextNextSegment = null;

                int candidateSteps = segmentCandidate.steps;
                // Every candidate's steps are added, including zero or negative ones, before
                // deciding whether the run closes.
                sumSteps += candidateSteps;
                if (candidateSteps > 0) {
                    if (startSegment == 0) {
                        startSegment = segmentCandidate.startTime;
                        firstStartSegment = segmentCandidate.firstStart;
                    }
                } else if ((candidateSteps != 0 || nextSegment == null || nextSegment.steps <= 0) && sumSteps > 0) {
                    // An idle segment not followed by activity closes the current segment
                    finalSegments.add(new StepSegment(context, startSegment, curSegment.endTime, firstStartSegment, curSegment.lastValue, sumSteps));
                    sumSteps = 0;
                    startSegment = 0;
                    firstStartSegment = 0;
                }
                // The loop starts at index 1 because each step looks back at index whichSegment -
                // 1.
                whichSegment += 1;
            } while (whichSegment < segments.size());

            // Create the last one
            if (sumSteps > 0) {
                StepSegment last = (StepSegment) TimeUtils.elementFromEnd(1, segments);
                // The open run is closed with the final element's end. If no run start was
                // recorded, its firstStart is used.
                finalSegments.add(new StepSegment(context, startSegment, last.endTime, firstStartSegment == 0 ? last.firstStart : firstStartSegment, last.lastValue, sumSteps));
            }
        }

        return finalSegments;
    }


    /**
     * Scales a step count by a length factor, and the result is truncated toward zero. With height
     * 170 and 1000 steps: type 4 gives 1600000 / (2520 − 170·13.5·0.393701) ≈ 989.8, so 989. The
     * default path gives 1000·170·0.414/100 = 703.8, so 703. A custom 75 percent gives 750. Type 4
     * is tested first and wins over a custom step length.
     */
    public static int estimateSteps(int steps, StepProfile up, int type) {
        int pace = up.getHeight();

        if (type == 4) {
            return (int) (1.0 / (2520.0 - pace * 13.5 * 0.393701) * steps * 1600.0);
        }
        if (up.isCustomStepLength()) {
            return (int) (up.getStepLengthPercent() / 100.0 * steps);
        }
        return (int) (steps * pace * 0.414 / 100.0);
    }

    public static int estimateStepsForWorkout(int nativeSteps, UserPreferences userPreferences, Workout workout) {
        // Without a workout, type 1 is used, so the type-4 formula is never reached on this path.
        if (workout == null)
            return estimateSteps(nativeSteps, userPreferences, 1);
        double avg = workout.calcStepLengthAvg();
        // A positive per-workout average takes priority and is rounded rather than truncated. For
        // example, an average of 80 with 1000 steps gives 800.
        if (avg > 0)
            return (int) Math.round((nativeSteps * avg / 100));
        // The fallback repeats estimateSteps inline, using the workout's own type.
        int height = userPreferences.getHeight();
        int type = workout.getType();

        if (type == 4)
            return (int) (1.0 / (2520.0 - height * 13.5 * 0.393701) * nativeSteps * 1600.0);
        else if (userPreferences.isCustomStepLength())
            return (int) ((userPreferences.getStepLengthPercent() / 100.0) * nativeSteps);
        else {
            return (int) (nativeSteps * height * .414 / 100);
        }
    }


    /**
     * A custom workout step length applies only when it is enabled and positive. For example, 72
     * with 1001 steps gives round(720.72) = 721. Otherwise it falls back to estimateSteps with the
     * given type.
     */
    public static int estimateStepsWithCustomLength(int nativeSteps, UserPreferences userPreferences, int type) {
        if (userPreferences.isWorkoutStepLengthCustom() && userPreferences.getWorkoutStepLength() > 0)
            return (int) Math.round((userPreferences.getWorkoutStepLength() / 100.0) * nativeSteps);
        else return estimateSteps(nativeSteps, userPreferences, type);
    }

    public static int distanceToSteps(UserPreferences userPreferences, int distance) {
        // Inverse of the custom-percent estimate. For example, a distance of 750 with 75 percent
        // gives round(1000.0) = 1000 steps.
        return (int) Math.round(distance / (userPreferences.getStepLengthPercent() / 100.0));
    }

    /**
     * Returns a list of distinct StepsData objects, each filled through set from the matching
     * original. splitStepsInRange uses it to snapshot values before it edits them.
     */
    public static ArrayList<StepsData> copySteps(ArrayList<StepsData> original) {
        ArrayList<StepsData> copied = new ArrayList<>();
        for (StepsData oData : original) {
            StepsData newData = new StepsData();
            newData.set(oData);
            copied.add(newData);
        }
        return copied;
    }

    /**
     * Stores sd with the given count and keeps a single latest visible record per day flagged
     * last. A null sd does nothing.
     */
    public static void saveSteps(StepsData sd, int steps, Context context) {
        if (sd != null) {
            QueryBuilder2 queryBuilder = new QueryBuilder2();
            // The bounds come from sd's own day, so only records of that day are examined.
            queryBuilder.whereLongGreater(CommonHelper.getDayStartCalendarMillis(sd.getDateTime()), "dateTime");
            queryBuilder.and();
            queryBuilder.whereLongLess(CommonHelper.getDayEnd(sd.getDateTime()), "dateTime");
            queryBuilder.and();
            queryBuilder.whereBoolEquals("hidden", false);
            queryBuilder.orderDescending("dateTime");
            // The query is ordered by descending dateTime, so the parsed object is the newest
            // visible record of the day, or null.
            StepsData lastStepsData = (StepsData) ContentProviderDB.parseObject(ContentProviderDB.call(context,
                    "4cd8ec9d-ea5e-42b1-a197-39736cc58b5c", ContentProviderDB.queryToBundle(queryBuilder)), StepsData.class);

            if (lastStepsData != null) {
                // When a stored record is newer than sd, that record keeps or gains the last flag,
                // and sd's flag is left as it was.
                if (lastStepsData.getDateTime() > sd.getDateTime()) {
                    if (!lastStepsData.isLast()) {
                        lastStepsData.setLast(true);
                        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(lastStepsData));
                    }
                } else {
                    // sd at or after the newest stored record, or with no stored record at all, is
                    // marked last.
                    sd.setLast(true);
                }
            } else {
                sd.setLast(true);
            }
            sd.setSteps(steps);
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sd));
            // Only readings under 300000 ms (5 minutes) old push the count to BatteryInfo.
            if (System.currentTimeMillis() - sd.getDateTime() < 300000L) {
                BatteryInfo.getInstance().updateSteps(context, steps, false);
            }
            // Sent after every non-null save, even when the count is unchanged.
            CommonHelper.sendInternalAction(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
        }
    }


    public static void exportSteps(Context context, long fromDate, long toDate, boolean share, String customName) {
        // Selects records from fromDate up to toDate. The first row is a localized header,
        // followed by one row per record: steps, raw timestamp, date, time.
        QueryBuilder2 queryBuilder = QueryFactory.fromDate(fromDate, "dateTime");
        queryBuilder.whereLongLess(toDate, "dateTime");
        ArrayList<StepsData> stepsList = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder, StepsData.class, false);
        ArrayList<Object[]> listToExport = new ArrayList<>();
        listToExport.add(new Object[]{context.getString(R.string.main_steps_export_column_steps),
                context.getString(R.string.main_export_column_timestamp),
                context.getString(R.string.main_export_column_date),
                context.getString(R.string.main_export_column_time)});
        for (StepsData stepsData : stepsList) {
            listToExport.add(new Object[]{stepsData.getSteps(), stepsData.getDateTime(), stepsData.getDate(context),
                    stepsData.getTime(context)});
        }
        // Only the export step is guarded. On failure the trace is printed and a "failed" message
        // is sent, but the database query above is outside the try.
        try {
            CsvExporter csvExporter = new CsvExporter();
            csvExporter.export(context, listToExport, share, customName);
        } catch (Exception e) {
            e.printStackTrace();
            CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.failed));
        }
    }

    /**
     * Only the list is cloned, so the StepsData objects are shared and their counts change in the
     * caller's list, while the caller's order is untouched. Lists with fewer than two entries are
     * left alone.
     */
    public static void normalizeSteps(List<StepsData> list) {
        if (list.size() >= 2) {
            ArrayList<StepsData> clonedList = new ArrayList<>(list);
            // The clone is reversed when it runs from higher to lower counts, so the scan always
            // goes toward increasing values.
            if (clonedList.get(0).getSteps() > ((StepsData) ListUtils.getFromEnd(1, clonedList)).getSteps())
                Collections.reverse(clonedList);

            int lastGoodSteps = clonedList.get(0).getSteps();
            for (StepsData sd : clonedList) {
                int currentSteps = sd.getSteps();
                // Only counts above 100000 that are not below the running base are rebased.
                // Example: [150000, 152000, 153500] becomes [0, 2000, 1500]. Values of 100000 or
                // less are left alone and do not move the base.
                if (currentSteps > 100000 && currentSteps >= lastGoodSteps) {
                    sd.setSteps(currentSteps - lastGoodSteps);
                    lastGoodSteps = currentSteps;
                }
            }
        }
    }

    /**
     * Builds text such as "1.5" plus the unit name. Null preferences give an empty string.
     */
    public static String formatDistance(Context context, int nativeSteps, int sessionType, int distance) {
        UserPreferences up = UserPreferences.getInstance(context);
        if (up != null) {
            if (distance == 0)
                distance = StepsHelper.estimateStepsWithCustomLength(nativeSteps, up, sessionType);

            float convertedDistance = 0;
            // Unit 1 selects miles, converted with the factor 0.621371. Any other value selects
            // kilometres.
            if (up.getDistanceUnit() == 1)
                convertedDistance = distance / 1000f * 0.621371F;
            else
                convertedDistance = distance / 1000f;

            DecimalFormat df;
            // Decimals follow the converted distance: two below 100, one below 1000, otherwise
            // none.
            if (convertedDistance < 100)
                df = new DecimalFormat("#0.00", new DecimalFormatSymbols(UiUtils.applyLanguageLocale(context)));
            else if (convertedDistance < 1000)
                df = new DecimalFormat("#0.0", new DecimalFormatSymbols(UiUtils.applyLanguageLocale(context)));
            else
                df = new DecimalFormat("#0", new DecimalFormatSymbols(UiUtils.applyLanguageLocale(context)));

            // Example: 1500 in km gives "1.50", which the loops below trim to "1.5". 2000 gives
            // "2.00", then "2.", then "2". 10000 in miles gives 6.21371, formatted as "6.21".
            String distanceStr = df.format(convertedDistance);

            // Trailing zeros are removed only after a decimal point, so an integer such as "100"
            // keeps its zeros.
            while (distanceStr.contains(".") && distanceStr.endsWith("0"))
                distanceStr = StringUtils2.dropLast(1, 0, distanceStr);

            if (distanceStr.endsWith("."))
                distanceStr = StringUtils2.dropLast(1, 0, distanceStr);

            // The result is the number, a space, and the full unit name chosen by the same unit
            // setting.
            return ChartStyler.toBuilder(distanceStr, " ")
                    .append(context.getString(up.getDistanceUnit() == 1 ?
                            R.string.unit_miles_fullname : R.string.unit_km_fullname)).toString();
        }

        return "";
    }


    /**
     * Returns the count of the newest record from the start of dayInSec's day up to toNormalToSec.
     * If that record is not on the same day as toNormalToSec, or no record is found, it returns 0.
     */
    public static int getFirstStepsOnDay(Context context, long dayInSec, long toNormalToSec) {
        QueryBuilder2 queryBuilder = QueryFactory.fromDate(CommonHelper.getDayStartCalendarMillis(dayInSec), "dateTime");
        queryBuilder.whereLongLess(toNormalToSec, "dateTime");
        queryBuilder.orderDescending("dateTime");
        // The limit of 1 with descending order fetches only the latest matching record.
        queryBuilder.limit = 1;
        ArrayList<StepsData> steps = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder, StepsData.class, false);
        if (steps.size() > 0) {
            StepsData data = steps.get(0);
            if (CommonHelper.isSameDay(data.getDateTime(), toNormalToSec)) {
                return data.getSteps();
            }
        }

        return 0;
    }


    /**
     * Averages only positive counts, using integer division. For example, [100, 0, 250] gives
     * 350/2 = 175. With no positive entry, a fresh StepsData is returned with its last flag and
     * steps never set.
     */
    public static StepsData averageSteps(ArrayList<StepsData> list) {
        // Find out average
        int sumSteps = 0;
        int countSteps = 0;

        StepsData avgData = new StepsData();
        for (StepsData sd : list) {
            if (sd.getSteps() > 0) {
                sumSteps += sd.getSteps();
                countSteps += 1;
            }
        }

        if (countSteps > 0) {
            avgData.setLast(true);
            avgData.setSteps((int) (sumSteps / countSteps));
        }

        return avgData;
    }

    /**
     * Rereads [startTimestamp, endTimestamp) in ascending time order and requires the stored rows
     * to match stepsList one-to-one. stepsList must therefore be sorted ascending and hold exactly
     * the rows in that range. Five fields are compared for each pair.
     */
    public static boolean verifySavedSteps(Context context, ArrayList<StepsData> stepsList, long startTimestamp, long endTimestamp) {
        QueryBuilder2 queryBuilder = new QueryBuilder2();
        queryBuilder.addCondition("dateTime", ">=", Long.toString(startTimestamp));
        queryBuilder.and();
        queryBuilder.whereLongLess(endTimestamp, "dateTime");
        queryBuilder.orderAscending("dateTime");
        ArrayList<StepsData> saved = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder, StepsData.class, true);
        // A count mismatch fails early. isValidStepsSequence also rejects same-day drops, strict
        // time order violations and negative counts.
        if (saved.size() != stepsList.size() || !isValidStepsSequence(saved))
            return false;
        for (int i = 0; i < stepsList.size(); i++) {
            StepsData expected = stepsList.get(i);
            StepsData actual = saved.get(i);
            if (actual.getDateTime() != expected.getDateTime() ||
                actual.getSteps() != expected.getSteps() ||
                actual.isLast() != expected.isLast() ||
                actual.isHidden() != expected.isHidden() ||
                actual.getSyncedGFit() != expected.getSyncedGFit())
                return false;
        }
        return true;
    }

    /**
     * Like verifySavedSteps, but it accepts same-day drops and additionally requires that no
     * stored row lies inside [verifyFromSec, verifyToSec], with both bounds inclusive.
     */
    public static boolean verifySavedStepsBetween(Context context, ArrayList<StepsData> stepsList, long startTimestamp,
            long endTimestamp, long verifyFromSec, long verifyToSec) {
        QueryBuilder2 queryBuilder = new QueryBuilder2();
        queryBuilder.addCondition("dateTime", ">=", Long.toString(startTimestamp));
        queryBuilder.and();
        queryBuilder.whereLongLess(endTimestamp, "dateTime");
        queryBuilder.orderAscending("dateTime");
        ArrayList<StepsData> saved = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder, StepsData.class, true);
        // isValidSteps only checks time order and non-negative counts, so same-day decreases pass
        // here.
        if (saved.size() != stepsList.size() || !isValidSteps(saved))
            return false;
        for (int i = 0; i < stepsList.size(); i++) {
            StepsData expected = stepsList.get(i);
            StepsData actual = saved.get(i);
            if (actual.getDateTime() != expected.getDateTime() ||
                actual.getSteps() != expected.getSteps() ||
                actual.isLast() != expected.isLast() ||
                actual.isHidden() != expected.isHidden() ||
                actual.getSyncedGFit() != expected.getSyncedGFit())
                return false;
        }
        // Since the stored rows already equal stepsList, this also means stepsList itself must
        // have nothing inside the excluded range.
        for (StepsData stepsData : saved) {
            if (stepsData.getDateTime() >= verifyFromSec && stepsData.getDateTime() <= verifyToSec)
                return false;
        }
        return true;
    }


    /**
     * Requires non-null entries, strictly increasing dateTime (so duplicate timestamps fail) and
     * non-negative counts. An empty list is valid.
     */
    public static boolean isValidSteps(ArrayList<StepsData> amount) {
        long lastDateTime = Long.MIN_VALUE;
        for (StepsData data : amount) {
            if (data == null || data.getDateTime() <= lastDateTime || data.getSteps() < 0) {
                return false;
            }
            lastDateTime = data.getDateTime();
        }
        return true;
    }

    /**
     * Adds to isValidSteps the rule that counts never fall within one day. For example, 500 then
     * 300 on the same day fails, while 300 on the next day passes, because the day boundary resets
     * the running total.
     */
    public static boolean isValidStepsSequence(ArrayList<StepsData> amount) {
        long lastDateTime = Long.MIN_VALUE;
        int lastSteps = 0;
        boolean hasLast = false;
        for (StepsData data : amount) {
            if (data == null || data.getDateTime() <= lastDateTime || data.getSteps() < 0) {
                return false;
            }
            if (hasLast && CommonHelper.isSameDay(lastDateTime, data.getDateTime()) && data.getSteps() < lastSteps) {
                return false;
            }
            lastDateTime = data.getDateTime();
            lastSteps = data.getSteps();
            hasLast = true;
        }
        return true;
    }

    public static boolean isIntRange(long value) {
        // Accepts only values from 0 to Integer.MAX_VALUE, so callers can safely cast to int and
        // reject negative results.
        return value >= 0 && value <= Integer.MAX_VALUE;
    }


    /**
     * Turns activity samples newer than medianRefreshTs, and older than timestampTo when that is
     * positive, into cumulative per-day StepsData records. It writes each day's records and
     * returns the timestamp of the final sample, or 0 when there are none.
     */
    public static long saveStepsFromActivity(Context context, long medianRefreshTs, long timestampTo) {
        QueryBuilder2 queryBuilder = new QueryBuilder2();
        queryBuilder.whereLongGreater(medianRefreshTs, "timestamp");
        if (timestampTo > 0) {
            queryBuilder.and();
            queryBuilder.whereLongLess(timestampTo, "timestamp");
        }
        queryBuilder.orderAscending("timestamp");
        ArrayList<ActivityData> activityList = DatabaseInitializer.filterActivities(ContentProviderDB.queryList(context, "eda1409b-f397-4155-8ee0-1d6ae9c1e388", queryBuilder, ActivityData.class, false), true);

        if (activityList.size() == 0)
            return 0;

        // lastTimestamp starts at the first sample's time, so the first sample is merged into
        // later ones unless it is the day's last sample or the final one.
        long lastTimestamp = activityList.get(0).getTimestamp();
        Calendar tsCalendar = Calendar.getInstance();
        Calendar tsCalendar2 = Calendar.getInstance();
        Calendar tsCalendar3 = Calendar.getInstance();
        ArrayList<StepsData> stepsBuffer = new ArrayList<>();
        StepsData lastStepsData = null;

        int sumSteps = 0;
        for (int i = 0; i < activityList.size(); i++) {
            ActivityData activityData = activityList.get(i);
            tsCalendar2.setTimeInMillis(activityData.getTimestamp());

            if (i < activityList.size() - 1)
                tsCalendar3.setTimeInMillis(activityList.get(i + 1).getTimestamp());
            else tsCalendar3.setTimeInMillis(activityData.getTimestamp());

            // sumSteps keeps growing through merged samples and is reset only after a day change,
            // which makes each record a running daily total.
            sumSteps += activityData.getSteps();

            boolean sameDay = tsCalendar2.get(Calendar.YEAR) == tsCalendar3.get(Calendar.YEAR)
                    && tsCalendar2.get(Calendar.DAY_OF_YEAR) == tsCalendar3.get(Calendar.DAY_OF_YEAR);

            // Samples of the same day less than 10 minutes apart are combined, except the last one
            if (sameDay && activityData.getTimestamp() - lastTimestamp < 600000L && i != activityList.size() - 1)
                continue;

            // A record is flagged last when it is the final sample, or when the following sample
            // falls on another day.
            boolean last = (i == activityList.size() - 1 || !sameDay);
            StepsData newStepsData = new StepsData(activityData.getTimestamp(), sumSteps, last);
            int nextSumSteps;
            if (!sameDay)
                nextSumSteps = 0;
            else
                nextSumSteps = sumSteps;

            if (lastStepsData != null) {
                tsCalendar.setTimeInMillis(lastStepsData.getDateTime());
                // When this sample's day differs from the previously emitted record's day, that
                // earlier record is rewritten as its day's final total.
                if (tsCalendar2.get(Calendar.YEAR) != tsCalendar.get(Calendar.YEAR)
                        || tsCalendar2.get(Calendar.DAY_OF_YEAR) != tsCalendar.get(Calendar.DAY_OF_YEAR)) {
                    // Update the last steps of the previous day and mark as last
                    int previousDayLast = lastStepsData.getSteps();
                    long tsTmp = lastStepsData.getDateTime();

                    SharedPreferences prefs = context.getSharedPreferences("mibandservsteps", Context.MODE_PRIVATE);

                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(tsTmp);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    // The preferences key is the day's midnight plus 1 ms, written as a decimal
                    // string.
                    cal.set(Calendar.MILLISECOND, 1);

                    int savedToday = prefs.getInt("" + cal.getTimeInMillis(), 0);
                    cal.add(Calendar.DAY_OF_YEAR, -1);
                    // If the stored value equals the previous day's stored value, it is ignored.
                    // Example: record 8000 with stored 8200 and previous day 5000 rewrites 8200.
                    // If both days store 8200, the record stays at 8000.
                    if (savedToday == prefs.getInt("" + cal.getTimeInMillis(), 0))
                        savedToday = 0;

                    lastStepsData.setSteps(Math.max(previousDayLast, savedToday));
                    lastStepsData.setLast(true);
                    ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(lastStepsData));
                }
            }

            stepsBuffer.add(newStepsData);
            lastTimestamp = activityData.getTimestamp();

            // Save to db only if last
            if (last && sumSteps > 1 && stepsBuffer.size() > 0) {
                long tsFrom = stepsBuffer.get(0).getDateTime();
                long tsTo = ((StepsData) ListUtils.getFromEnd(1, stepsBuffer)).getDateTime();

                // When the flushed day is today, tsTo is stretched to the end of today for the
                // provider call below.
                if (CommonHelper.isSameDay(tsTo, new Date().getTime()))
                    tsTo = CommonHelper.getDayEnd(new Date().getTime());

                QueryBuilder2 executorQueryBuilder = QueryFactory.fromDate(tsFrom, "dateTime");
                executorQueryBuilder.whereLongLess(tsTo, "dateTime");
                executorQueryBuilder.and();
                executorQueryBuilder.whereBoolEquals("hidden", false);
                Bundle args = ContentProviderDB.queryToBundle(executorQueryBuilder);
                args.putLong("c9e80b76-95cd-41f5-94ef-694cb810649c", tsFrom);
                args.putLong("f4ad3c15-24f9-4945-b6d1-2ea5e47aca2b", tsTo);
                // Before the buffered records are written, one provider call receives the
                // visible-record query for tsFrom..tsTo plus both bounds as extra arguments.
                ContentProviderDB.call(context, "4e9d3db4-0009-4894-99a2-9fb82e2d548a", args);
                // Save to the database
                for (StepsData save : stepsBuffer) {
                    ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(save));
                }

                stepsBuffer.clear();
            }

            lastStepsData = newStepsData;
            sumSteps = nextSumSteps;
        }

        // As in saveSteps, only a record under 5 minutes old updates BatteryInfo.
        if (lastStepsData != null && System.currentTimeMillis() - lastStepsData.getDateTime() < 300000L) {
            BatteryInfo.getInstance().updateSteps(context, lastStepsData.getSteps(), true);
        }

        return lastTimestamp;
    }

    /**
     * Scales the gain inside the edit range from oldSteps to currentSteps and shifts later
     * readings by the change, editing existingSteps in place. The list must be in ascending time
     * order, because the base is the last reading seen before the range. Readings already changed
     * stay changed if a later value fails isIntRange.
     */
    public static boolean adjustStepsInRange(ArrayList<StepsData> existingSteps, long startEditRangeTimestamp,
                                             long endEditRangeTimestamp, int oldSteps, int currentSteps) {
        // With nothing to scale, the edit is accepted only when it asks for no change.
        if (existingSteps.size() == 0 || oldSteps <= 0) {
            if (oldSteps != currentSteps) {
                return false;
            }
            return true;
        }
        boolean hasBase = false;
        int baseSteps = 0;
        boolean hasAfter = false;
        int nextSteps = 0;
        for (StepsData data : existingSteps) {
            if (data.getDateTime() < startEditRangeTimestamp) {
                baseSteps = data.getSteps();
                hasBase = true;
            } else if (data.getDateTime() <= endEditRangeTimestamp) {
                nextSteps = data.getSteps();
                hasAfter = true;
            }
        }
        if (!hasAfter) {
            if (oldSteps != currentSteps) {
                return false;
            }
            return true;
        }
        // Example: 1000 before the range, 1400 and 1800 inside it, 2500 after, with oldSteps 800
        // and currentSteps 400. origDelta is 800 and the ratio is 0.5. newTotal is 400, so
        // removedDelta is −400. The readings become 1200, 1400 and 2100.
        long origDelta = nextSteps - (hasBase ? baseSteps : 0);
        // A negative gain means the counter fell inside the range, which the scaling cannot
        // handle.
        if (origDelta < 0) {
            return false;
        }
        if (origDelta == 0) {
            if (oldSteps != currentSteps) {
                return false;
            }
            return true;
        }
        double ratio = (double) currentSteps / (double) oldSteps;
        // The ratio uses oldSteps, not origDelta, so the caller's old value decides the scale.
        long newTotal = Math.round(origDelta * ratio);
        long removedDelta = newTotal - origDelta;
        if (!isIntRange(newTotal)) {
            return false;
        }
        long adjustedBase = hasBase ? baseSteps : 0;
        for (StepsData lstData : existingSteps) {
            long curTs = lstData.getDateTime();
            if (curTs >= startEditRangeTimestamp && curTs <= endEditRangeTimestamp) {
                // Each in-range reading is scaled by its distance from the base, which keeps the
                // range increasing when the ratio is positive.
                long deltaAtCurTs = lstData.getSteps() - (hasBase ? baseSteps : 0);
                long scaledDelta = Math.round(deltaAtCurTs * ratio);
                long newSteps = adjustedBase + scaledDelta;
                if (!isIntRange(newSteps)) {
                    return false;
                }
                lstData.setSteps((int) newSteps, true);
            } else if (curTs > endEditRangeTimestamp) {
                // Readings after the range are shifted by the same absolute amount, so their
                // increments stay unchanged.
                long adjustedSteps = lstData.getSteps() + removedDelta;
                if (!isIntRange(adjustedSteps)) {
                    return false;
                }
                lstData.setSteps((int) adjustedSteps, true);
            }
        }
        return true;
    }

    /**
     * Removes readings inside the inclusive range, subtracts the range's gain from later readings,
     * validates the result and appends one StepsGroup for the day. Later readings are edited in
     * place in fullStepsList, and may stay edited even when false is returned.
     */
    public static boolean splitStepsInRange(ArrayList<StepsData> fullStepsList,
                                            long startDiffRangeTimestamp, long endDiffRangeTimestamp,
                                            ArrayList<StepsGroup> rawGroupsForRange) {
        if (fullStepsList.size() == 0) {
            return true;
        }
        boolean rangeHasSteps = false;
        for (StepsData data : fullStepsList) {
            if (data.getDateTime() >= startDiffRangeTimestamp && data.getDateTime() <= endDiffRangeTimestamp) {
                rangeHasSteps = true;
                break;
            }
        }
        // The snapshot is taken before any edit, so later checks can compare against the original
        // counts and positions.
        ArrayList<StepsData> originalSnapshot = copySteps(fullStepsList);
        ArrayList<StepsData> remaining = new ArrayList<>();
        if (fullStepsList.size() != 0) {
            StepsData last = null;
            StepsData lastBeforeDiffRange = null;
            for (StepsData data : fullStepsList) {
                if (data.getDateTime() < startDiffRangeTimestamp) {
                    lastBeforeDiffRange = data;
                } else if (data.getDateTime() <= endDiffRangeTimestamp) {
                    last = data;
                }
            }
            if (last == null) {
                remaining.addAll(fullStepsList);
            } else {
                // The range gain is the last in-range count minus the last count before the range,
                // or the whole count when nothing precedes the range.
                long rangeDelta = last.getSteps();
                if (lastBeforeDiffRange != null) {
                    rangeDelta -= lastBeforeDiffRange.getSteps();
                }
                if (last.getSteps() < 0 ||
                    (lastBeforeDiffRange != null && lastBeforeDiffRange.getSteps() < 0) ||
                    rangeDelta < 0) {
                    return false;
                }
                int previousSteps = last.getSteps();
                boolean steadyIncrease = true;
                for (StepsData data : fullStepsList) {
                    if (data.getDateTime() >= startDiffRangeTimestamp && data.getDateTime() <= endDiffRangeTimestamp) {
                        continue;
                    }
                    if (data.getDateTime() > endDiffRangeTimestamp) {
                        int nextSteps = data.getSteps();
                        // Subtraction stops at the first later reading that drops below its
                        // predecessor, and the flag never resets. Example: before 1000, in range
                        // 1600, after 1700, 400, 900. The gain is 600, so 1700 becomes 1100, while
                        // 400 and 900 stay as they are.
                        if (steadyIncrease && nextSteps < previousSteps) {
                            steadyIncrease = false;
                        }
                        if (steadyIncrease) {
                            long adjustedSteps = nextSteps - rangeDelta;
                            if (!isIntRange(adjustedSteps)) {
                                return false;
                            }
                            data.setSteps((int) adjustedSteps, true);
                        }
                        previousSteps = nextSteps;
                    }
                    remaining.add(data);
                }
            }
        }
        // Only a range that held readings produces a group. The shift above still applies either
        // way.
        if (!rangeHasSteps) {
            return true;
        }
        if (!isValidSteps(remaining)) {
            return false;
        }
        HashMap<Long, Integer> originalStepsByTs = new HashMap<>();
        HashMap<Long, Integer> originalIndexByTs = new HashMap<>();
        HashSet<Long> changedTimestamps = new HashSet<>();
        for (int i = 0; i < originalSnapshot.size(); i++) {
            StepsData original = originalSnapshot.get(i);
            originalStepsByTs.put(original.getDateTime(), original.getSteps());
            originalIndexByTs.put(original.getDateTime(), i);
        }
        // Every remaining timestamp must exist in the snapshot, and changed counts must stay
        // within the int range.
        for (StepsData data : remaining) {
            Integer origSteps = originalStepsByTs.get(data.getDateTime());
            if (origSteps == null) {
                return false;
            }
            if (data.getSteps() != origSteps) {
                changedTimestamps.add(data.getDateTime());
            }
            if (changedTimestamps.contains(data.getDateTime()) && !isIntRange(data.getSteps())) {
                return false;
            }
        }
        StepsData previousRemaining = null;
        // A same-day decrease in the result is allowed only if the snapshot had a same-day drop
        // between the two readings' original positions. In the example, 1100 then 400 passes
        // because the original went from 1700 to 400.
        for (StepsData data : remaining) {
            if (previousRemaining != null &&
                CommonHelper.isSameDay(previousRemaining.getDateTime(), data.getDateTime()) &&
                data.getSteps() < previousRemaining.getSteps()) {
                Integer previousOriginalIndex = originalIndexByTs.get(previousRemaining.getDateTime());
                Integer currentOriginalIndex = originalIndexByTs.get(data.getDateTime());
                Integer previousOriginalSteps = originalStepsByTs.get(previousRemaining.getDateTime());
                Integer currentOriginalSteps = originalStepsByTs.get(data.getDateTime());
                if (previousOriginalIndex == null || currentOriginalIndex == null ||
                    currentOriginalIndex <= previousOriginalIndex ||
                    currentOriginalIndex >= originalSnapshot.size()) {
                    return false;
                }
                // A decrease is only accepted if the original data already had a same-day decrease in between
                boolean hasOriginalDrop = false;
                for (int k = previousOriginalIndex; k < currentOriginalIndex; k++) {
                    StepsData previousOriginal = originalSnapshot.get(k);
                    StepsData nextOriginal = originalSnapshot.get(k + 1);
                    if (CommonHelper.isSameDay(previousOriginal.getDateTime(), nextOriginal.getDateTime()) &&
                        nextOriginal.getSteps() < previousOriginal.getSteps()) {
                        hasOriginalDrop = true;
                        break;
                    }
                }
                if (!hasOriginalDrop) {
                    return false;
                }
            }
            previousRemaining = data;
        }
        // The day is taken from the first element's timestamp, and the raw range is clamped to
        // that day.
        long dayStart = CommonHelper.getDayStartCalendarMillis(fullStepsList.get(0).getDateTime());
        long dayEnd = CommonHelper.getDayEnd(fullStepsList.get(0).getDateTime());
        long rawStart = Math.max(startDiffRangeTimestamp, dayStart);
        long rawEnd = Math.min(endDiffRangeTimestamp, dayEnd);
        rawGroupsForRange.add(new StepsGroup(dayStart, dayEnd, rawStart, rawEnd, remaining));
        return true;
    }

    /**
     * Converts cumulative readings into per-interval increments, in place. The first element is
     * never changed or returned. Example: same-day [100, 250, 250, 400] returns the second and
     * fourth entries, each set to 150. Entries with zero or negative increments are still
     * rewritten but left out of the result.
     */
    public static ArrayList<StepsData> computeStepDeltas(List<StepsData> fullStepsList) {
        ArrayList<StepsData> stepDiffList = new ArrayList<>();
        if (fullStepsList.size() > 1) {
            StepsData last = fullStepsList.get(0);
            int previousStepsValue = last.getSteps();
            for (int k = 1; k < fullStepsList.size(); k++) {
                StepsData current = fullStepsList.get(k);
                // On a new day the base becomes the reading itself, so its increment is 0 and it
                // is dropped.
                if (!CommonHelper.isSameDay(current.getDateTime(), last.getDateTime())) {
                    previousStepsValue = current.getSteps();
                }
                int currentStepsValue = current.getSteps();
                current.setSteps(current.getSteps() - previousStepsValue, true);
                if (current.getSteps() > 0) {
                    stepDiffList.add(current);
                }
                // The base is the original count saved before the overwrite, not the newly stored
                // increment.
                previousStepsValue = currentStepsValue;
                last = current;
            }
        }
        return stepDiffList;
    }

    /**
     * Writes each record and ignores the call results.
     */
    public static void saveStepsList(Context context, ArrayList<StepsData> list) {
        for (StepsData save : list) {
            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(save));
        }
    }

    public static boolean saveAllSteps(Context context, ArrayList<StepsData> list) {
        for (StepsData save : list) {
            // Stops at the first call returning null. Records written before it stay stored.
            if (ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(save)) == null) {
                return false;
            }
        }
        return true;
    }
}
