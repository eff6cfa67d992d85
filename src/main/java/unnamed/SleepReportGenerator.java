/*
 * Builds a multi-page PDF sleep report from per-day sleep records and saves it in the app cache
 * directory. loadSleepDays turns a date range into one SleepDayEntry per calendar day. generatePdf
 * then attaches a detailed analysis to each night and builds the trend data. It draws the header,
 * summary rows, bar chart and nightly table, and then appends the trends page and the per-night
 * stat tables. The drawing helpers share one PageState, whose y field is the vertical cursor: each
 * helper calls advance with the height of its block, draws relative to y and then moves y past the
 * block. formatStatValue maps the numeric stat ids of the id arrays to display strings, and the
 * format helpers turn minute counts and timestamps into labels.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Every field is a static final constant, and every method is static and receives its drawing
 * state through the PageState and ChartPaints arguments.
 */
public class SleepReportGenerator {

    // Report palette
    public static final int colorAccent = Color.parseColor("#F50057");
    public static final int colorText = Color.parseColor("#212121");
    public static final int colorGray = Color.parseColor("#9E9E9E");
    public static final int colorDivider = Color.parseColor("#E0E0E0");
    public static final int colorLightGray = Color.parseColor("#BDBDBD");

    // In bed / asleep / awake bars of the overview chart
    public static final int colorLavender = Color.parseColor("#B0A8D8");
    /**
     * Lavender, deep purple and pink are used only for the three legend swatches under the
     * overview chart, while the bars themselves are filled with ChartPaints paints, so recolouring
     * one side does not change the other.
     */
    public static final int colorDeepPurple = Color.parseColor("#4B3F8F");
    public static final int colorPink = Color.parseColor("#F50057");

    // Sleep stage colours: deep, light, rem, awake
    public static final int colorPurple = Color.parseColor("#7B1FA2");
    public static final int colorOrchid = Color.parseColor("#BE68E2");
    public static final int colorLightBlue = Color.parseColor("#03A9F4");
    public static final int colorAmber = Color.parseColor("#FFC400");
    public static final int colorRose = Color.parseColor("#F50057");

    /**
     * Habit comparison rows colour their value green when the difference points in the better
     * direction for that metric, and dark red otherwise.
     */
    public static final int colorGreen = Color.parseColor("#2E7D32");
    public static final int colorDarkRed = Color.parseColor("#C62828");

    // Stat ids of the per-night tables and their column labels
    public static final int[] pageStatIds = {1, 2, 3, 4, 5, 6, 7, 8};
    public static final int[] sleepStatLabels = {
            R.string.sleep_score, R.string.sleep_efficiency, R.string.sleep_fall_asleep,
            R.string.sleep_awakenings, R.string.sleep_longest_awakening, R.string.sleep_in_bed_after,
            R.string.sleep_out_of_bed, R.string.sleep_not_worn};
    /**
     * Ids 22 to 24 get their label prefixed with the deep-sleep stage name in drawStatTable, so
     * their plain labels read as the first, middle and last third.
     */
    public static final int[] structureStatIds = {20, 21, 22, 23, 24, 25, 26, 27, 28, 29};
    public static final int[] sleepTypeLabels = {
            R.string.sleep_type_rem, R.string.sleep_type_light, R.string.sleep_third_first,
            R.string.sleep_third_middle, R.string.sleep_third_last, R.string.sleep_deep_first_3h,
            R.string.sleep_first_deep_after, R.string.sleep_first_rem_after, R.string.sleep_rem_cycles,
            R.string.sleep_stage_changes};
    /**
     * drawStatsSection skips this heart-rate table completely when simple UI mode is on.
     */
    public static final int[] heartStatIds = {40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51};
    public static final int[] heartStatLabels = {
            R.string.sleep_hr_resting, R.string.sleep_hr_lowest, R.string.sleep_hr_dip,
            R.string.sleep_hr_wake, R.string.sleep_hr_first_hour, R.string.sleep_hr_deep,
            R.string.sleep_hr_light, R.string.sleep_hr_rem, R.string.sleep_hr_steadiness,
            R.string.sleep_hr_episodes, R.string.spo2, R.string.sleep_hr_coverage};
    public static final int[] movementStatIds = {60, 61, 62, 63, 64, 65, 66, 67};
    public static final int[] movementStatLabels = {
            R.string.sleep_turnover, R.string.sleep_restless_period, R.string.sleep_movement_vs_usual,
            R.string.sleep_steps_before_bed, R.string.sleep_steps_earlier, R.string.sleep_last_activity,
            R.string.sleep_wind_down, R.string.sleep_watch_off_before_bed};

    public static void showToast(Activity activity, String text) {
        // Posting through a Handler bound to the activity's main looper lets a caller on a worker
        // thread show the message, because the ToastTask runs later on the main thread.
        new Handler(activity.getMainLooper())
                .post(new ToastTask(activity, text, 4));
    }

    // Signed duration label, for example "+1h 20m" / "-45m"
    public static String formatSignedDuration(int minutes) {
        // The sign is chosen here because formatDurationOrZero only receives the absolute value.
        // For example, -45 gives "-45m", 80 gives "+1h 20m" and 0 gives "0m" with no sign.
        String sign = minutes > 0 ? "+" : minutes < 0 ? "-" : "";
        return sign + formatDurationOrZero(Math.abs(minutes));
    }

    // Signed whole number label, positive numbers get a leading plus
    public static String formatSignedInt(int value) {
        // Only positive values need the explicit plus, because the minus of a negative number
        // comes from append itself. For example, 5 gives "+5", -3 gives "-3" and 0 gives "0".
        StringBuilder sb = new StringBuilder();
        if (value > 0)
            sb.append('+');
        sb.append(value);
        return sb.toString();
    }

    // Word wrapping by the glyph widths of the supplied paint, capped to maxLines;
    // the last allowed line is cut with an ellipsis when the rest does not fit.
    public static ArrayList wrapText(Paint paint, String text, float maxWidth, int maxLines) {
        // The result is a raw list of String lines. It is empty when the text is null or empty or
        // when maxLines is below one, and callers use that empty list to skip drawing.
        ArrayList lines = new ArrayList();
        if (TextUtils.isEmpty(text) || maxLines < 1)
            return lines;
        // Newlines are flattened to spaces, so only the measured width decides where lines break.
        String rest = text.replace('\n', ' ').trim();
        while (!rest.isEmpty()) {
            // When only one permitted line is left, the whole remainder goes onto it, either as is
            // when it fits or cut and ended with an ellipsis, and the loop ends there whatever
            // remains.
            if (lines.size() == maxLines - 1) {
                if (paint.measureText(rest) <= maxWidth) {
                    lines.add(rest);
                } else {
                    // Room for the ellipsis glyph is reserved before cutting. Math.max keeps the
                    // width at zero or above when maxWidth is narrower than the ellipsis itself.
                    float keep = Math.max(0f, maxWidth - paint.measureText("\u2026"));
                    int cut = paint.breakText(rest, true, keep, null);
                    lines.add(rest.substring(0, Math.max(0, cut)).trim() + "\u2026");
                }
                break;
            }
            // breakText returns how many leading characters of rest fit into maxWidth with this
            // paint.
            int take = paint.breakText(rest, true, maxWidth, null);
            if (take >= rest.length()) {
                lines.add(rest);
                break;
            }
            // The search runs backwards from index take, so it also finds a space sitting exactly
            // where the fitting run ends. For example, with "aaa bbb" and five characters fitting,
            // take is 5, the space at 3 is found, the line is "aaa" and rest becomes "bbb".
            int space = rest.lastIndexOf(' ', take);
            // Without a usable space the word is cut hard at take. The minimum of one character
            // makes sure every pass shortens rest, even when not a single glyph fits.
            int cutAt = space > 0 ? space : Math.max(1, take);
            lines.add(rest.substring(0, cutAt).trim());
            rest = rest.substring(cutAt).trim();
        }
        return lines;
    }

    public static TrendsResult buildTrendsData(Context context, ArrayList list) {
        // An empty list gives null, and drawTrendsPage draws nothing for null.
        if (list.isEmpty())
            return null;
        int scoredNights = 0;
        // The list is read as oldest day first: firstDayStart comes from its first entry, and
        // newestDayEnd is the start of the day after its last entry.
        long firstDayStart = ((SleepDayEntry) list.get(0)).dayStart;
        // The record load below starts at whichever is earlier: the first day minus the range
        // length (at least one day) minus 200 days (17280000000 ms), or the first day minus 366
        // days (31622400000 ms). It ends one day after newestDayEnd. For a 30-day range the
        // 366-day bound is earlier, and the range-based bound only wins for ranges longer than 166
        // days.
        long newestDayEnd = CommonHelper.addDays(1, ((SleepDayEntry) ListUtils.getFromEnd(1, list)).dayStart);
        // Records reach well behind the exported range for the baselines
        ArrayList records = SleepAnalysis.loadSleepRecords(context,
                Math.min(firstDayStart - Math.max(86400000L, newestDayEnd - firstDayStart) - 17280000000L,
                        firstDayStart - 31622400000L),
                86400000L + newestDayEnd);
        // The summary covers the exported window, judged against the user's sleep goal. Its
        // entries list supplies the NightRecord nights that the stage histogram and the score
        // drivers use below.
        SegmentState segment = SleepAnalysis.buildSleepSummary(records, firstDayStart, newestDayEnd,
                SleepAnalysis.getSleepGoal(context));
        ArrayList nights = segment.entries;
        TrendsResult result = new TrendsResult(segment, TrendPeriod.summarize(nights), newestDayEnd);
        // factorStats is the list owned by the result, so adding to it and sorting it here changes
        // what drawTrendsPage later reads through data.factorStats.
        ArrayList factorStats = (ArrayList) result.factorStats;
        // Movement of each night compared with the recent usual value
        for (SleepDayEntry night : (ArrayList<SleepDayEntry>) list) {
            // This loop walks the input SleepDayEntry list, not the summary nights. It reads
            // detail, which generatePdf attaches before it calls this method, so entries without
            // detail get no comparison.
            NightRecord nightData = night.night;
            if (nightData != null) {
                SleepDetailData detailData = night.detail;
                if (detailData != null && detailData.movementCount > 0) {
                    RecentStats baseline = SleepAnalysis.buildRecentStats(records, nightData);
                    // A comparison needs at least five baseline records and a positive usual
                    // value. For example, a count of 120 against a usual 100 gives round(20 * 100
                    // / 100) = 20, which formatStatValue shows as "+20%".
                    if (baseline.count >= 5) {
                        int usual = baseline.avgMovement;
                        if (usual > 0)
                            night.movementVsUsual = Math.round((night.detail.movementCount - usual) * 100.0F / usual);
                    }
                }
            }
        }
        // Average-night structure pattern
        if (nights.size() >= 7) {
            try {
                result.nightMatrix = SleepAnalysis.computeStageHistogram(context, new ArrayList<>(nights));
            } catch (Throwable ignored) {
            }
        }
        // Score drivers over the analysed nights
        LinkedHashMap acc = new LinkedHashMap();
        for (NightRecord night : (ArrayList<NightRecord>) nights) {
            SleepScore score = null;
            try {
                // A night whose score cannot be computed, whether by an exception or a null
                // result, is skipped and does not count toward scoredNights, so the half-of-nights
                // test below is relative to scored nights only.
                score = SleepScoreCalculator.calculateScore(context, night.data);
            } catch (Throwable ignored) {
            }
            if (score == null)
                continue;
            scoredNights++;
            for (SleepScoreFactor factor : (ArrayList<SleepScoreFactor>) score.factors) {
                // Factors are keyed by their name resource, so the same driver from different
                // nights accumulates into one Accumulator, kept in first-seen order until the
                // sort.
                Accumulator stat = (Accumulator) acc.get(factor.nameRes);
                if (stat == null) {
                    int nameRes = factor.nameRes;
                    stat = new Accumulator(nameRes);
                    acc.put(nameRes, stat);
                }
                stat.scoreSum += (double) factor.score;
                stat.weightSum += (double) factor.weight;
                // count is the number of scored nights that reported this factor. With 10 scored
                // nights, a factor seen on 5 passes the test below (5 * 2 >= 10) and one seen on 4
                // does not.
                stat.count++;
            }
        }
        // Keep the drivers present in at least half of the scored nights
        for (Accumulator stat : (Collection<Accumulator>) acc.values())
            if (stat.count * 2 >= scoredNights)
                factorStats.add(stat);
        // The order is set by MultiComparator with argument 20, and drawTrendsPage draws the
        // drivers in exactly this order.
        Collections.sort(factorStats, new MultiComparator(20));
        return result;
    }

    public static ArrayList loadSleepDays(Context context, long v1, long v2) {
        // The two bounds may come in either order. Both are snapped to the start of their day, and
        // the count is inclusive with a minimum of one. For example, v1 on the 3rd and v2 on the
        // 1st give entries for the 1st, 2nd and 3rd.
        long firstDayStart = CommonHelper.getDayStartCalendarMillis(Math.min(v1, v2));
        int dayCount = Math.max(1, CommonHelper.daysBetween(firstDayStart,
                CommonHelper.getDayStartCalendarMillis(Math.max(v1, v2))) + 1);
        ArrayList result = new ArrayList(dayCount);
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        HeartMonitorHelper.getInstance();
        for (int dayIndex = 0; dayIndex < dayCount; dayIndex++) {
            long dayStart = CommonHelper.addDays(dayIndex, firstDayStart);
            SleepDayData sleepDayData = SleepDayData.getSleepDayData(context, dayStart);
            // A day without data still gets an entry, with zero minutes and null intervals, heart
            // data and night. Callers everywhere test inBedMinutes > 0 before they use an entry.
            if (sleepDayData == null || sleepDayData.isEmpty()) {
                result.add(new SleepDayEntry(dayStart, 0L, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null));
                continue;
            }
            List intervals = sleepDayData.getIntervalsCached(context);
            List heartData = sleepDayData.getSleepHeartData(context, null);
            long[] stats = HeartMonitorHelper.computeHeartStats(userPreferences, heartData);
            long startTime = sleepDayData.getStartDateTime();
            long endTime = sleepDayData.getEndDateTime();
            int inBed = sleepDayData.getTotalMinutes(true);
            int asleep = sleepDayData.getTotalMinutes(false);
            int awake = sleepDayData.getAwake();
            // Count the awake phases (interval type 7)
            int awakenings = 0;
            if (intervals != null && !intervals.isEmpty()) {
                // Consecutive type-7 intervals count as one awakening, and a wake run at the very
                // start counts as well. For example, types 4, 7, 7, 5, 7 give two awakenings.
                boolean lastWasWake = false;
                for (Object interval : intervals) {
                    boolean isWake = ((SleepIntervalData) interval).getType() == 7;
                    if (isWake && !lastWasWake)
                        ++awakenings;
                    lastWasWake = isWake;
                }
            }
            int deep = sleepDayData.getTotalDeep();
            sleepDayData.getTotalLight();
            int rem = sleepDayData.getTotalREM();
            // Index 2 of the heart stats array becomes the row's minimum and index 0 its maximum.
            // generatePdf prints them as "min - max" and uses them to scale the heart rate line.
            int hrMin = (int) stats[2];
            int hrMax = (int) stats[0];
            int spo2 = sleepDayData.getInfo().getScore();
            // The entry is created without a detailed analysis. generatePdf fills date.detail
            // later, and many stats in formatStatValue stay empty until it does.
            NightRecord night = new NightRecord(sleepDayData);
            result.add(new SleepDayEntry(dayStart, startTime, endTime, inBed, asleep, awake, awakenings, deep, rem,
                    hrMin, hrMax, spo2, intervals, heartData, night));
        }
        return result;
    }

    // Value and optional second line of one stat of one night, null when it has none
    public static String[] formatStatValue(Context context, UserPreferences userPreferences, SleepDayEntry date, int stat) {
        // The result is {value, second line}, where the second line may be null. The method
        // returns null when the night is missing or the stat has no value. drawStatTable keeps a
        // column only if some night gives a non-null result, prints "-" for null cells, and uses a
        // non-null second line to make its rows taller.
        NightRecord sleepNight = date.night;
        int spo2 = date.spo2;
        if (sleepNight != null) {
            int awakeMinutes = sleepNight.awakeMinutes;
            int asleepTotalMinutes = sleepNight.sleepMinutes;
            SleepDetailData detailData = date.detail;
            SleepDayData.SleepInfo info = sleepNight.data.getInfo();
            // hasPhase follows scoreVersion >= 0 and chooses between the night's own values and
            // the detail values for awakenings. It also gates stats 6 and 8.
            boolean hasPhase = sleepNight.scoreVersion >= 0;
            // The detailed structure stats, ids 22 to 29, require detail with heart data and at
            // least 120 minutes asleep. Shorter nights show "-" in those columns.
            boolean detailedHeartAvailable = detailData != null && detailData.hasHeartData() && asleepTotalMinutes >= 120;
            String bpmUnit = context.getString(R.string.heart_bpm);

            // Stat ids as listed in the id arrays above
            switch (stat) {
                case 1: {
                    int score = sleepNight.score;
                    if (score > 0)
                        return new String[]{String.valueOf(score), null};
                    break;
                }
                case 2: {
                    int efficiency = sleepNight.efficiency;
                    // Without a stored efficiency, it is derived from asleep minutes over the
                    // in-bed window and capped at 100. For example, 420 asleep in a 480-minute
                    // window gives 87, shown as "87%".
                    if (efficiency <= 0) {
                        int inBedMinutes = (int) ((sleepNight.endMillis - sleepNight.startMillis) / 60000L);
                        efficiency = inBedMinutes > 0 ? Math.min(100, asleepTotalMinutes * 100 / inBedMinutes) : 0;
                    }
                    if (efficiency > 0)
                        return new String[]{StringUtils2.join(efficiency, "%"), null};
                    break;
                }
                case 3: {
                    int fallAsleep = sleepNight.fallAsleepMinutes;
                    if (fallAsleep > 0)
                        return new String[]{formatDuration(fallAsleep), null};
                    break;
                }
                case 4: {
                    // -1 marks no source at all. Zero awakenings is a real value and is printed as
                    // "0".
                    int awakenings = hasPhase ? sleepNight.awakenings : (detailData != null ? detailData.awakenings : -1);
                    if (awakenings >= 0)
                        return new String[]{String.valueOf(awakenings), null};
                    break;
                }
                case 5:
                    if (detailData != null && detailData.longestAwakeningMinutes > 0) {
                        // The second line carries the clock time of the longest awakening when it
                        // is known.
                        String at = detailData.longestAwakeningTime > 0L ? formatDateTime(context, detailData.longestAwakeningTime) : null;
                        return new String[]{formatDuration(detailData.longestAwakeningMinutes), at};
                    }
                    break;
                case 6:
                    if (hasPhase && info.nativeAwake > 0)
                        return new String[]{formatDuration(info.nativeAwake), null};
                    break;
                case 7:
                    if (detailData != null && detailData.outOfBedCount > 0) {
                        String duration = detailData.outOfBedMinutes > 0 ? formatDuration(detailData.outOfBedMinutes) : null;
                        return new String[]{String.valueOf(detailData.outOfBedCount), duration};
                    }
                    break;
                case 8:
                    if (hasPhase && info.nativeSpo2 > 0)
                        return new String[]{formatDuration(info.nativeSpo2), null};
                    break;
                case 20:
                    if (sleepNight.remMinutes > 0)
                        return new String[]{formatDuration(sleepNight.remMinutes), null};
                    break;
                case 21:
                    if (sleepNight.lightMinutes > 0)
                        return new String[]{formatDuration(sleepNight.lightMinutes), null};
                    break;
                case 22:
                    if (detailedHeartAvailable)
                        return new String[]{formatDurationOrZero(detailData.deepByThird[0]), null};
                    break;
                case 23:
                    if (detailedHeartAvailable)
                        return new String[]{formatDurationOrZero(detailData.deepByThird[1]), null};
                    break;
                case 24:
                    if (detailedHeartAvailable)
                        return new String[]{formatDurationOrZero(detailData.deepByThird[2]), null};
                    break;
                case 25:
                    if (detailedHeartAvailable)
                        return new String[]{formatDurationOrZero(detailData.deepFirst3h), null};
                    break;
                case 26:
                    if (detailedHeartAvailable && detailData.firstDeepAfter >= 0)
                        return new String[]{formatDurationOrZero(detailData.firstDeepAfter), null};
                    break;
                case 27:
                    if (detailedHeartAvailable && sleepNight.hasRemStages() && detailData.firstRemAfter >= 0)
                        return new String[]{formatDurationOrZero(detailData.firstRemAfter), null};
                    break;
                case 28:
                    if (detailedHeartAvailable && sleepNight.hasRemStages() && detailData.remCycles > 0)
                        return new String[]{String.valueOf(detailData.remCycles), null};
                    break;
                case 29:
                    if (detailedHeartAvailable && (asleepTotalMinutes + awakeMinutes) > 0) {
                        // Stage changes are normalised to changes per hour of asleep plus awake
                        // time. For example, 24 changes over 420 + 60 minutes give 24 * 60 / 480 =
                        // 3.0.
                        float perHour = detailData.stageChanges * 60.0F / (asleepTotalMinutes + awakeMinutes);
                        return new String[]{String.format(Locale.getDefault(), "%.1f", Float.valueOf(perHour)), null};
                    }
                    break;
                case 40:
                    if (sleepNight.restingHr > 0)
                        return new String[]{String.valueOf(sleepNight.restingHr), null};
                    break;
                case 41:
                    if (detailData != null && detailData.lowestHr > 0) {
                        String at = detailData.nadirTime > 0L ? formatDateTime(context, detailData.nadirTime) : null;
                        return new String[]{String.valueOf(detailData.lowestHr), at};
                    }
                    break;
                case 42:
                    // The dip is shown only when both the percentage and its baseline are
                    // positive.
                    if (detailData != null && detailData.dipPercent > 0 && detailData.dipBaseline > 0)
                        return new String[]{ListUtils.formatWithSuffix(detailData.dipPercent, "%", new StringBuilder()), null};
                    break;
                case 43:
                    if (detailData != null && detailData.wakeHrStart > 0 && detailData.wakeHrEnd > 0)
                        return new String[]{formatSignedInt(detailData.wakeHrEnd - detailData.wakeHrStart), null};
                    break;
                case 44:
                    if (detailData != null && detailData.firstHourHr > 0)
                        return new String[]{String.valueOf(detailData.firstHourHr), null};
                    break;
                case 45:
                    if (detailData != null && detailData.deepHr > 0)
                        return new String[]{String.valueOf(detailData.deepHr), null};
                    break;
                case 46:
                    if (detailData != null && detailData.lightHr > 0)
                        return new String[]{String.valueOf(detailData.lightHr), null};
                    break;
                case 47:
                    if (detailData != null && detailData.remHr > 0)
                        return new String[]{String.valueOf(detailData.remHr), null};
                    break;
                case 48:
                    if (detailData != null && detailData.steadiness > 0)
                        return new String[]{String.format(Locale.getDefault(), "%.1f",
                                Float.valueOf(detailData.steadiness / 10.0F)), null};
                    break;
                case 49:
                    if (detailData != null && detailData.hasHeartData() && detailData.hrEpisodeCount > 0)
                        return new String[]{String.valueOf(detailData.hrEpisodeCount),
                                detailData.hrEpisodeBpm + " " + bpmUnit};
                    break;
                case 50:
                    if (spo2 > 0)
                        return new String[]{StringUtils2.join(spo2, "%"), null};
                    break;
                case 51:
                    if (detailData != null && detailData.hasHeartData())
                        return new String[]{ListUtils.formatWithSuffix(detailData.coverage, "%", new StringBuilder()), null};
                    break;
                case 60:
                    // The turn-over count is shown only when it is present and isSetupComplete
                    // returns false.
                    if (info.isTurnOverPresent() && !userPreferences.isSetupComplete())
                        return new String[]{String.valueOf(info.getTurnOver()), null};
                    break;
                case 61:
                    if (detailData != null && detailData.restlessStart > 0L)
                        return new String[]{formatDateTime(context, detailData.restlessStart),
                                "- " + formatDateTime(context, detailData.restlessStart + 3600000L)};
                    break;
                case 62:
                    // Integer.MIN_VALUE means buildTrendsData computed no movement comparison for
                    // this entry.
                    if (date.movementVsUsual != Integer.MIN_VALUE)
                        return new String[]{formatSignedInt(date.movementVsUsual).concat("%"), null};
                    break;
                case 63:
                    if (detailData != null && detailData.isValid())
                        return new String[]{String.valueOf(detailData.stepsBeforeBed), null};
                    break;
                case 64:
                    if (detailData != null && detailData.isValid() && detailData.stepsEarlier > 0)
                        return new String[]{String.valueOf(detailData.stepsEarlier), null};
                    break;
                case 65:
                    if (detailData != null && detailData.isValid() && detailData.lastActivityTime > 0L)
                        return new String[]{formatDateTime(context, detailData.lastActivityTime), null};
                    break;
                case 66:
                    // The wind-down duration is only shown when the last activity time is known. A
                    // zero duration then reads "0m" instead of a dash.
                    if (detailData != null && detailData.isValid() && detailData.lastActivityTime > 0L)
                        return new String[]{formatDurationOrZero(detailData.windDownMinutes), null};
                    break;
                case 67:
                    // Watch-off time before bed is only shown at 10 percent or more.
                    if (detailData != null && detailData.isValid() && detailData.watchOffPercent >= 10)
                        return new String[]{ListUtils.formatWithSuffix(detailData.watchOffPercent, "%", new StringBuilder()), null};
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    public static String formatTimeOfDay(int minutes, Context context) {
        // Minutes may run past one day, because the trends code counts from the previous midnight,
        // so hours are wrapped modulo 24. For example, 1500 gives 01:00. If the app time format
        // throws, a zero-padded 24-hour "HH:mm" string is used instead.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, (minutes / 60) % 24);
        cal.set(Calendar.MINUTE, minutes % 60);
        try {
            return CommonHelper.getTimeFormat(3, context).format(cal.getTime());
        } catch (Exception e) {
            return String.format(Locale.getDefault(), "%02d:%02d", (minutes / 60) % 24, minutes % 60);
        }
    }

    // Longer period trends: alerts, summary, period split, score drivers, schedule,
    // regularity, goal, weekdays, average night, habits and records.
    public static void drawTrendsPage(Context context, PageState pageState, TrendsResult data) {
        // Nothing is drawn for null data or an empty night list. Every section after the title
        // reads the same summary and moves pageState.y down, so the sections appear in the order
        // they are called here.
        if (data == null)
            return;
        SegmentState summary = (SegmentState) data.state;
        SegmentBounds weekdaySums = summary.bounds;
        ArrayList nights = summary.entries;
        if (nights.isEmpty())
            return;

        final ChartPaints p = pageState.paints;
        final Paint axisTextPaint = p.centerLabelPaint;
        final Paint gridPaint = p.gridPaint;
        final Paint habitLabelPaint = p.weekPaint;
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // The 170 points requested here are more than the 70 the large header requests itself, so
        // room for the title and the first block below it is requested together.
        pageState.advance(170f);
        drawSectionHeader(pageState, context.getString(R.string.sleep_trends_title), true, 0);

        // Without the required tier only the purchase hint is shown
        boolean unlocked = FeatureFlags.getInstance().check(context, false) == FeatureFlags.code(107);
        if (!unlocked) {
            pageState.canvas.drawText(context.getString(R.string.in_app_purchase_3rd_app_title), 40f, pageState.y + 10f,
                    p.boldTextPaint);
            pageState.y += 20f;
            return;
        }

        ArrayList alerts = summary.alerts;
        // Fewer than five analysed nights leaves only a note, before any alert or summary is
        // drawn.
        if (nights.size() < 5) {
            drawNote(pageState, context.getString(R.string.trends_not_enough));
            return;
        }

        // Alerts are only drawn while data.validUntil is still later than the current clock.
        if (!alerts.isEmpty() && data.validUntil > System.currentTimeMillis()) {
            drawSectionHeader(pageState, context.getString(R.string.trends_alerts_title), false, colorAccent);
            for (Insight alert : (ArrayList<Insight>) alerts) {
                // Type 0 is a resting heart-rate rise with a "+" and the bpm unit, type 1 an
                // efficiency percentage, type 2 a signed schedule shift, and any other type a
                // sleep-debt duration.
                switch (alert.type) {
                    case 0:
                        drawInsightRow(pageState, context.getString(R.string.trends_alert_rest_hr),
                                TimeUtils.appendWithString(alert.value, R.string.heart_bpm, context, " ",
                                        new StringBuilder("+")));
                        break;
                    case 1:
                        drawInsightRow(pageState, context.getString(R.string.trends_alert_efficiency),
                                alert.value + "%");
                        break;
                    case 2:
                        drawInsightRow(pageState, context.getString(R.string.trends_alert_schedule),
                                formatSignedDuration(alert.value));
                        break;
                    default:
                        drawInsightRow(pageState, context.getString(R.string.trends_alert_debt),
                                formatDuration(alert.value));
                        break;
                }
            }
        }

        drawSectionHeader(pageState, context.getString(R.string.trends_summary_title), false, 0);

        ArrayList summaryRows = new ArrayList();
        int previousAverage = summary.previousAverageMinutes;
        // The comparison with the previous period appears as a hint only when a previous average
        // exists, meaning one greater than zero.
        String deltaText = previousAverage > 0
                ? (formatSignedDuration(summary.averageMinutes - previousAverage) + " "
                + context.getString(R.string.trends_vs_previous))
                : null;
        // With the include-extra preference, average awake time is added. For example, 420 asleep
        // plus 30 awake gives 450, shown as "7h 30m".
        int portion = summary.averageMinutes + (userPreferences.isSleepAverageIncludeExtra() ? summary.averageAwakeMinutes : 0);
        summaryRows.add(new TrendRow(context.getString(R.string.sleep_average),
                formatDuration(portion), deltaText, 0));
        if (summary.regularity >= 0) {
            summaryRows.add(new TrendRow(context.getString(R.string.trends_regularity),
                    "\u00b1" + formatDurationOrZero(summary.bedtimeVariation),
                    context.getString(R.string.trends_bedtime_variation), 0));
        }
        String goalLabel = context.getString(R.string.trends_goal_reached);
        String goalValue = summary.goalReachedNights + "/" + nights.size();
        StringBuilder goalHint = new StringBuilder();
        QueryFactory.appendString(context, R.string.trends_goal_hint, goalHint, " ");
        summaryRows.add(new TrendRow(goalLabel, goalValue,
                goalHint.append(formatDuration(summary.goalMinutes)).toString(), 0));
        summaryRows.add(new TrendRow(context.getString(R.string.trends_sleep_debt),
                formatDurationOrZero(summary.sleepDebt), context.getString(R.string.trends_debt_hint), 0));
        // The summary always has three or four rows, so the column count equals the row count and
        // all of them fit on one grid row.
        drawStatGrid(pageState, summaryRows, summaryRows.size() >= 4 ? 4 : summaryRows.size());

        // Insight bullets
        int bestStart = summary.bestBedtimeStart;
        // The best-bedtime insight needs a positive start and a window of at most 180 minutes.
        // Wider windows are only listed among the habit rows.
        if (bestStart > 0 && summary.bestBedtimeEnd - bestStart <= 180)
            drawInsightRow(pageState, context.getString(R.string.trends_insight_best_bedtime),
                    formatTimeOfDay(summary.bestBedtimeStart, context) + " - "
                            + formatTimeOfDay(summary.bestBedtimeEnd, context));
        // bounds.position is a Calendar weekday from 1 (Sunday) to 7 (Saturday) and indexes
        // getWeekdays(), whose index 0 is empty. A value of 0 means there is no outlier. The
        // difference is shown negated.
        if (weekdaySums.position != 0)
            drawInsightRow(pageState, context.getString(R.string.trends_insight_weekday),
                    new DateFormatSymbols(Locale.getDefault())
                            .getWeekdays()[weekdaySums.position]
                            + " " + formatSignedDuration(-weekdaySums.size));
        // Each insight has its own threshold: at least 30 extra minutes on free days, a mood gap
        // of at least 5 points, and a regularity index of 85 or more.
        if (summary.freeDayExtraMinutes >= 30)
            drawInsightRow(pageState, context.getString(R.string.trends_insight_free_days),
                    "+" + formatDuration(summary.freeDayExtraMinutes));
        if (summary.moodWith > 0 && summary.moodWith - summary.moodWithout >= 5)
            drawInsightRow(pageState, context.getString(R.string.trends_insight_mood),
                    summary.moodWith + " / " + summary.moodWithout);
        if (summary.regularityIndex >= 85)
            drawInsightRow(pageState, context.getString(R.string.trends_insight_regular), null);

        // Period split, proportional stacked bar with its legend
        PeriodAverages periodAverages = (PeriodAverages) data.periodAverages;
        // The four stage averages are summed as a float, so each segment width below is a fraction
        // of the whole bar. When the sum is zero the section is skipped.
        float periodTotal = periodAverages.deepMinutes + periodAverages.remMinutes + periodAverages.lightMinutes
                + periodAverages.awakeMinutes;
        final int[] segColors = {colorPurple, colorLightBlue, colorOrchid, colorAmber};
        if (!(periodTotal <= 0f)) {
            pageState.advance(130f);
            drawSectionHeader(pageState, context.getString(R.string.trends_period_title), false, 0);

            float barH = 12f;
            pageState.advance(56f);
            float barTop = pageState.y;
            int[] segMinutes = {periodAverages.deepMinutes, periodAverages.remMinutes, periodAverages.lightMinutes,
                    periodAverages.awakeMinutes};
            Paint segPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float barX = 40f;
            for (int i = 0; i < 4; i++) {
                if (segMinutes[i] > 0) {
                    segPaint.setColor(segColors[i]);
                    // 515 points is the width between the 40 and 555 margins, and each segment
                    // gets its share of it. For example, 90 deep minutes of 480 gives 96.56
                    // points. The drawn end is clamped to 555, while barX keeps the unclamped end.
                    float segEnd = barX + segMinutes[i] * 515f / periodTotal;
                    pageState.canvas.drawRect(barX, barTop, Math.min(555f, segEnd), barTop + barH, segPaint);
                    barX = segEnd;
                }
            }
            pageState.y = barTop + barH;
            // legendIdx collects colours in step with legendLabels, and only for segments with
            // minutes, so the legend lists exactly the segments that were drawn.
            ArrayList legendIdx = new ArrayList();
            ArrayList legendLabels = new ArrayList();
            String[] typeNames = {context.getString(R.string.sleep_type_deep), context.getString(R.string.sleep_type_rem),
                    context.getString(R.string.sleep_type_light), context.getString(R.string.sleep_type_awake)};
            for (int i = 0; i < 4; i++)
                if (segMinutes[i] > 0) {
                    legendIdx.add(segColors[i]);
                    legendLabels.add(typeNames[i] + " " + formatDuration(segMinutes[i]));
                }
            int[] legendColors = new int[legendIdx.size()];
            for (int i = 0; i < legendColors.length; i++)
                legendColors[i] = (Integer) legendIdx.get(i);
            pageState.y += 6f;
            drawLegend(pageState, legendColors, (String[]) legendLabels.toArray(new String[0]));
            drawNote(pageState, context.getString(R.string.trends_period_average));
        }

        // Score drivers
        if (!userPreferences.isHideSleepQuality() && !((ArrayList) data.factorStats).isEmpty()) {
            drawSectionHeader(pageState, context.getString(R.string.sleep_score_explain), false, 0);
            for (Accumulator stat : (ArrayList<Accumulator>) data.factorStats) {
                pageState.advance(16f);
                int count = stat.count;
                // The average factor score is clamped to 0 to 100. For example, a scoreSum of 780
                // over 10 nights gives 78, a bar 190 * 78 / 100 = 148.2 points long, and the level
                // "good" (65 to 84).
                int value = Math.max(0, Math.min(100, count > 0 ? (int) Math.round(stat.scoreSum / count) : 0));
                drawFittedText(pageState.canvas, p, context.getString(stat.nameRes), 40f, pageState.y + 9f,
                        habitLabelPaint, 190f, 7f, 0);
                pageState.canvas.drawRect(240f, pageState.y + 3f, 430f, pageState.y + 9f, p.fillPaint);
                pageState.canvas.drawRect(240f, pageState.y + 3f, 190f * value / 100f + 240f,
                        pageState.y + 9f, p.fillPaint2);
                String driverLevel = value >= 85 ? context.getString(R.string.sleep_level_excellent)
                        : value >= 65 ? context.getString(R.string.sleep_level_good)
                        : value >= 40 ? context.getString(R.string.sleep_level_fair)
                        : context.getString(R.string.sleep_level_low);
                drawFittedText(pageState.canvas, p, driverLevel, 555f, pageState.y + 9f,
                        p.dotPaint, 115f, 7f, 0);
                pageState.y += 16f;
            }
            if (summary.scoreMixed)
                drawNote(pageState, context.getString(R.string.trends_score_mixed));
        }

        // Bedtime calendar of the last 14 nights
        List recent = nights.size() > 14 ? nights.subList(nights.size() - 14, nights.size()) : nights;
        if (!recent.isEmpty()) {
            // The requested height is 11 points per night row plus room for the header, axis
            // labels and hint note, so the calendar is placed in one piece.
            pageState.advance(recent.size() * 11f + 14f + 4f + 28f + 14f + 24f);
            drawSectionHeader(pageState, context.getString(R.string.trends_schedule_title), false, 0);
            ArrayList bedTurn = new ArrayList();
            ArrayList wakeTurn = new ArrayList();
            for (NightRecord nightForBedTime : (List<NightRecord>) recent) {
                bedTurn.add(nightForBedTime.bedtimeMinute);
                wakeTurn.add(nightForBedTime.wakeMinute);
            }
            // The shaded band spans the median bedtime to the median wake time. It is drawn only
            // when the median bedtime is positive and the wake median is later.
            int medBed = (int) Math.round(SleepAnalysis.median(bedTurn));
            int medWake = (int) Math.round(SleepAnalysis.median(wakeTurn));

            float rowH = 11f;
            float calTop = pageState.y;
            float calHeight = recent.size() * rowH;
            // Time axis from 22:00 to 12:00 (minutes counted past the previous midnight)
            for (int tm = 1320; tm <= 2160; tm += 240) {
                // tm takes the values 1320, 1560, 1800 and 2040, so the grid labels read 22:00,
                // 02:00, 06:00 and 10:00. The next step, 2280, passes 2160 and ends the loop.
                float gx = xForMinute(tm);
                float calBottom = calTop + calHeight;
                pageState.canvas.drawLine(gx, calTop, gx, calBottom, gridPaint);
                pageState.canvas.drawText(String.format(Locale.getDefault(), "%02d:00", (tm / 60) % 24),
                        gx, calBottom + 10f, axisTextPaint);
            }
            if (medBed > 0 && medWake > medBed)
                pageState.canvas.drawRect(xForMinute(medBed), calTop, xForMinute(medWake),
                        calTop + calHeight, p.ringFillPaint);
            DateFormat rowDateFormat = new SimpleDateFormat("EEE d", Locale.getDefault());
            for (int i = 0; i < recent.size(); i++) {
                NightRecord nightSchedule = (NightRecord) recent.get(i);
                float rowY = i * rowH + calTop;
                drawFittedText(pageState.canvas, p, rowDateFormat.format(new Date(nightSchedule.endMillis)), 40f,
                        rowY + 8.25f, p.dotFillPaint, 44f, 5.5f, 0);
                float xBed = xForMinute(nightSchedule.bedtimeMinute);
                // The wake end is kept at least 2 points right of the bedtime, so a night whose
                // times map to the same or a reversed position still shows a short mark.
                float xWake = Math.max(xBed + 2f, xForMinute(nightSchedule.wakeMinute));
                // Free-day nights are drawn dimmed, at alpha 140 of 255.
                p.alphaPaint.setAlpha(nightSchedule.freeDay ? 140 : 255);
                pageState.canvas.drawRoundRect(xBed, rowY + 2f, xWake, rowY + rowH - 2f, 2f,
                        2f, p.alphaPaint);
            }
            // The cursor is set below the axis labels, which are drawn 10 points under the
            // calendar.
            pageState.y = calTop + calHeight + 14f;
            drawNote(pageState, context.getString(R.string.trends_schedule_hint));
        }

        // Schedule regularity stats
        ArrayList scheduleStats = new ArrayList();
        // Negative values of these summary fields leave their rows out of the schedule grid.
        if (summary.regularityIndex >= 0) {
            scheduleStats.add(new TrendRow(context.getString(R.string.trends_sri),
                    ListUtils.formatWithSuffix(summary.regularityIndex, "/100", new StringBuilder()),
                    context.getString(R.string.trends_sri_hint), 0));
        }
        if (summary.regularity >= 0) {
            scheduleStats.add(new TrendRow(context.getString(R.string.trends_bedtime_variation_row),
                    "\u00b1" + formatDurationOrZero(summary.bedtimeVariation), null, 0));
            scheduleStats.add(new TrendRow(context.getString(R.string.trends_wake_variation_row),
                    "\u00b1" + formatDurationOrZero(summary.wakeVariation), null, 0));
        }
        ArrayList bedTimes = new ArrayList();
        ArrayList wakeTimes = new ArrayList();
        for (NightRecord night : (ArrayList<NightRecord>) nights) {
            bedTimes.add(night.bedtimeMinute);
            wakeTimes.add(night.wakeMinute);
        }
        // The usual times are medians over all nights, unlike the calendar above, which uses only
        // the last 14.
        scheduleStats.add(new TrendRow(context.getString(R.string.trends_usual_times),
                formatTimeOfDay((int) Math.round(SleepAnalysis.median(bedTimes)), context)
                        + " - " + formatTimeOfDay((int) Math.round(SleepAnalysis.median(wakeTimes)), context),
                null, 0));
        scheduleStats.add(new TrendRow(context.getString(R.string.trends_midsleep),
                formatTimeOfDay(summary.midsleepMinute, context), null, 0));
        if (summary.socialJetLag >= 0)
            scheduleStats.add(new TrendRow(context.getString(R.string.trends_social_jet_lag),
                    formatDurationOrZero(summary.socialJetLag),
                    context.getString(R.string.trends_social_jet_lag_hint), 0));
        if (summary.freeDayExtraMinutes >= 0)
            scheduleStats.add(new TrendRow(context.getString(R.string.trends_free_day_sleep),
                    "+" + formatDurationOrZero(summary.freeDayExtraMinutes), null, 0));
        if (summary.chronotype >= 0) {
            // chronotype values 0, 1 and 2 index these early, intermediate and late labels.
            final int[] typeLabels = {R.string.trends_type_early, R.string.trends_type_intermediate,
                    R.string.trends_type_late};
            scheduleStats.add(new TrendRow(context.getString(R.string.trends_type),
                    context.getString(typeLabels[summary.chronotype]),
                    context.getString(R.string.trends_type_hint), 0));
        }
        drawSectionHeader(pageState, context.getString(R.string.trends_regularity), false, 0);
        drawStatGrid(pageState, scheduleStats, 3);

        // Sleep goal progress and streaks
        pageState.advance(128f);
        drawSectionHeader(pageState, context.getString(R.string.trends_goal_title), false, 0);

        float progH = 6f;
        pageState.advance(28f);
        // goalSpan keeps the divisor at one or more. For example, 9 goal nights of 12 fill 9 * 515
        // / 12 = 386.25 points of the bar.
        int goalSpan = Math.max(1, nights.size());
        pageState.canvas.drawRect(40f, pageState.y, 555f, pageState.y + progH, p.fillPaint);
        pageState.canvas.drawRect(40f, pageState.y, summary.goalReachedNights * 515f / goalSpan + 40f,
                pageState.y + progH, p.fillPaint2);
        StringBuilder progressText = new StringBuilder();
        QueryFactory.appendString(context, R.string.trends_goal_reached, progressText, " ");
        drawFittedText(pageState.canvas, p,
                progressText.append(summary.goalReachedNights).append("/").append(nights.size()).append(" \u00b7 ")
                        .append(formatDuration(summary.goalMinutes)).toString(),
                40f, pageState.y + 18f, p.hintPaint, 515f, 6f, 0);
        pageState.y += 28f;
        ArrayList goalRows = new ArrayList();
        goalRows.add(new TrendRow(context.getString(R.string.trends_goal_row), formatDuration(summary.goalMinutes), null, 0));
        goalRows.add(new TrendRow(context.getString(R.string.trends_goal_reached),
                summary.goalReachedNights + "/" + nights.size(), null, 0));
        goalRows.add(new TrendRow(context.getString(R.string.trends_sleep_debt),
                formatDurationOrZero(summary.sleepDebt),
                context.getString(R.string.trends_debt_hint), 0));
        goalRows.add(new TrendRow(context.getString(R.string.trends_debt_week),
                formatDurationOrZero(summary.weekDebt), null, 0));
        goalRows.add(new TrendRow(context.getString(R.string.trends_streak), String.valueOf(summary.currentStreak), null, 0));
        goalRows.add(new TrendRow(context.getString(R.string.trends_streak_longest),
                String.valueOf(summary.longestStreak), null, 0));
        if (summary.estimatedNeed > 0)
            goalRows.add(new TrendRow(context.getString(R.string.trends_estimated_need),
                    formatDuration(summary.estimatedNeed),
                    context.getString(R.string.trends_estimated_need_hint), 0));
        drawStatGrid(pageState, goalRows, 3);

        // Average sleep per weekday, shown when at least five weekdays have data
        int weekdaySet = 0;
        // Starting the maximum at 1 keeps the bar scaling below from dividing by zero when no
        // weekday has minutes.
        int weekdayMax = 1;
        // Indices 1 to 7 are Calendar weekdays from Sunday to Saturday, and index 0 of both arrays
        // is never read. A weekday counts as set when its secondary value is positive.
        for (int wd = 1; wd <= 7; wd++) {
            if (weekdaySums.secondary[wd] > 0)
                weekdaySet++;
            weekdayMax = Math.max(weekdayMax, weekdaySums.primary[wd]);
        }
        if (weekdaySet >= 5) {
            pageState.advance(166f);
            drawSectionHeader(pageState, context.getString(R.string.trends_weekdays_title), false, 0);
            String weekdayNote;
            if (weekdaySums.position != 0) {
                StringBuilder noteBuilder = new StringBuilder();
                QueryFactory.appendString(context, R.string.trends_insight_weekday, noteBuilder, " ");
                weekdayNote = noteBuilder.append(new DateFormatSymbols(Locale.getDefault())
                                .getWeekdays()[weekdaySums.position]).append(" ")
                        .append(formatSignedDuration(-weekdaySums.size)).toString();
            } else {
                weekdayNote = context.getString(R.string.trends_weekdays_hint);
            }
            drawNote(pageState, weekdayNote);
            pageState.advance(88f);
            // Bars always run Monday (2) to Sunday (1), whatever the locale's first day of the
            // week.
            final int[] weekOrder = {2, 3, 4, 5, 6, 7, 1};
            String[] shortDays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
            float wdBottom = pageState.y + 12f + 60f;
            pageState.canvas.drawLine(40f, wdBottom, 555f, wdBottom, gridPaint);
            for (int i = 0; i < 7; i++) {
                int wd = weekOrder[i];
                int v = weekdaySums.primary[wd];
                // 73.57143 is 515 / 7, so the seven slots span the full content width.
                float x = QueryFactory.slotCenter(i, 0.5f, 73.57143f, 40f);
                if (v > 0) {
                    float minutes = v;
                    // Bars scale so the largest weekday is 60 points tall. The value above each
                    // bar is in hours with one decimal, so 450 minutes reads "7.5".
                    float barTop = wdBottom - minutes * 60f / weekdayMax;
                    pageState.canvas.drawRect(x - 11f, barTop, x + 11f, wdBottom,
                            wd == weekdaySums.position ? p.highlightPaint : p.accentPaint2);
                    pageState.canvas.drawText(String.format(Locale.getDefault(), "%.1f", Float.valueOf(minutes / 60f)), x,
                            barTop - 3f, axisTextPaint);
                }
                pageState.canvas.drawText(shortDays[wd], x, wdBottom + 11f, axisTextPaint);
            }
            pageState.y = wdBottom + 18f;
        }

        // Average night stage profile by hour after sleep onset
        float[][] profile = (float[][]) data.nightMatrix;
        if (profile != null) {
            boolean anyBin = false;
            // The chart is drawn only if at least one hour bin has a positive total over its four
            // stages.
            for (float[] bin : profile)
                if (bin[0] + bin[1] + bin[2] + bin[3] > 0f)
                    anyBin = true;
            if (anyBin) {
                pageState.advance(202f);
                drawSectionHeader(pageState, context.getString(R.string.trends_average_night_title), false, 0);
                drawNote(pageState, context.getString(R.string.trends_average_night_hint));
                pageState.advance(94f);

                final int[] profileColors = {colorPurple, colorLightBlue, colorOrchid, colorAmber};
                // Each hour bin gets an equal share of 515 points, and bars are 60 percent of that
                // share but never wider than 26.
                float profileSlot = 515f / profile.length;
                float barW = Math.min(26f, 0.6f * profileSlot);
                float profileBottom = pageState.y + 4f + 70f;
                pageState.canvas.drawLine(40f, profileBottom, 555f, profileBottom, gridPaint);
                Paint profilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                for (int hr = 0; hr < profile.length; hr++) {
                    float cx = QueryFactory.slotCenter(hr, 0.5f, profileSlot, 40f);
                    float top = profileBottom;
                    for (int si = 0; si < 4; si++) {
                        float minutesInHour = profile[hr][si];
                        // Stage amounts of half a minute or less are not drawn, which avoids
                        // hairline slivers.
                        if (minutesInHour <= 0.5f)
                            continue;
                        // Each stage is capped at 60 minutes and scaled so 60 minutes is 70
                        // points, then stacked upward from the base line. For example, 30 deep
                        // minutes form a 35-point segment.
                        float segH = Math.min(60f, minutesInHour) * 70f / 60f;
                        profilePaint.setColor(profileColors[si]);
                        pageState.canvas.drawRect(cx - barW / 2f, top - segH, cx + barW / 2f, top, profilePaint);
                        top -= segH;
                    }
                    // Bins are labelled from 1 upward with the hour unit appended, counting hours
                    // after sleep onset.
                    pageState.canvas.drawText((hr + 1) + context.getString(R.string.hour), cx,
                            profileBottom + 11f, axisTextPaint);
                }
                pageState.y = profileBottom + 18f;
                drawLegend(pageState, profileColors, new String[]{
                        context.getString(R.string.sleep_type_deep),
                        context.getString(R.string.sleep_type_rem),
                        context.getString(R.string.sleep_type_light),
                        context.getString(R.string.sleep_type_awake)});
            }
        }

        // Habit comparisons, correlations, mood and best bedtime range
        ArrayList habitRows = new ArrayList();
        final int[] habitLabels = {R.string.sleep_habit_alcohol, R.string.sleep_habit_caffeine,
                R.string.sleep_habit_smoking, R.string.sleep_habit_ate_late, R.string.workout,
                R.string.sleep_habit_blocked_nose};
        final int[] habitMetricLabels = {R.string.sleep_hr_resting, R.string.sleep_type_deep,
                R.string.sleep_fall_asleep, R.string.sleep_awake_time, R.string.sleep_score};
        for (FactorComparison factor : (ArrayList<FactorComparison>) summary.habitComparisons) {
            // Metric 4 is the sleep score, hidden with the sleep quality setting
            if (factor.metric == 4 && userPreferences.isHideSleepQuality())
                continue;
            String diff;
            // Resting heart rate gets a signed number with the bpm unit, the score a plain signed
            // number, and the other metrics a signed duration.
            if (factor.metric != 0)
                diff = factor.metric != 4 ? formatSignedDuration(factor.difference) : formatSignedInt(factor.difference);
            else
                diff = formatSignedInt(factor.difference) + " " + context.getString(R.string.heart_bpm);
            // Higher is better for deep sleep and score, lower for the other metrics
            boolean good = factor.metric != 1 && factor.metric != 4 ? factor.difference < 0 : factor.difference > 0;
            StringBuilder labelBuilder = new StringBuilder();
            // The label reads "habit · metric". The hint lists nights with and without the habit,
            // followed by the trends_nights_with_without text.
            QueryFactory.appendString(context, habitLabels[factor.habit], labelBuilder, " \u00b7 ");
            String label = QueryFactory.appendStringTo(context, habitMetricLabels[factor.metric], labelBuilder);
            StringBuilder hintBuilder = new StringBuilder().append(factor.nightsWith).append(" / ");
            String hint = TimeUtils.appendWithString(factor.nightsWithout, R.string.trends_nights_with_without,
                    context, " ", hintBuilder);
            habitRows.add(new TrendRow(label, diff, hint, good ? colorGreen : colorDarkRed));
        }
        for (SampleStats timing : (ArrayList<SampleStats>) summary.correlations) {
            // A positive ratio picks the "more" wording. timing.count selects the subject: 0 for
            // steps, 1 for wind-down, and any other value for bedtime.
            boolean later = timing.ratio > 0.0;
            int labelRes;
            switch (timing.count) {
                case 0:
                    labelRes = later ? R.string.trends_corr_steps_more : R.string.trends_corr_steps_less;
                    break;
                case 1:
                    labelRes = later ? R.string.trends_corr_wind_more : R.string.trends_corr_wind_less;
                    break;
                default:
                    labelRes = later ? R.string.trends_corr_bedtime_more : R.string.trends_corr_bedtime_less;
                    break;
            }
            // A correlation of 0.6 or more in either direction is called strong, anything else
            // moderate. timing.offset is printed with the trends_nights text as the hint.
            String strength = context.getString(Math.abs(timing.ratio) >= 0.6 ? R.string.trends_corr_strong
                    : R.string.trends_corr_moderate);
            habitRows.add(new TrendRow(context.getString(labelRes), strength,
                    TimeUtils.appendWithString(timing.offset, R.string.trends_nights, context, " ",
                            new StringBuilder()), 0));
        }
        if (summary.moodWith > 0) {
            StringBuilder moodHint = new StringBuilder().append(summary.moodNightsWith).append(" / ");
            habitRows.add(new TrendRow(context.getString(R.string.trends_mood_row),
                    summary.moodWith + " / " + summary.moodWithout,
                    TimeUtils.appendWithString(summary.moodNightsWithout, R.string.trends_nights_with_without, context,
                            " ", moodHint),
                    0));
        }
        if (summary.bestBedtimeStart > 0)
            habitRows.add(new TrendRow(context.getString(R.string.trends_best_bedtime_row),
                    formatTimeOfDay(summary.bestBedtimeStart, context) + " - "
                            + formatTimeOfDay(summary.bestBedtimeEnd, context), null, 0));
        if (!habitRows.isEmpty()) {
            drawSectionHeader(pageState, context.getString(R.string.trends_habits_title), false, 0);
            drawNote(pageState, context.getString(R.string.trends_habits_hint));
            // Label and hint wrap within 383 points, which leaves 132 points before the value
            // column anchored at 555.
            float leftColW = 383f;
            for (TrendRow row : (ArrayList<TrendRow>) habitRows) {
                Paint hintPaint = p.hintPaint;
                ArrayList labelLines = wrapText(habitLabelPaint, row.label, leftColW, 3);
                ArrayList hintLines = wrapText(hintPaint, row.hint, leftColW, 2);
                float rowH = Math.max(0, labelLines.size() - 1) * 11.5f + 9f;
                if (!hintLines.isEmpty())
                    rowH += (hintLines.size() - 1) * 9f + 9.5f;
                rowH += 7f;
                pageState.advance(rowH);
                float ty = pageState.y + 9f;
                for (String line : (ArrayList<String>) labelLines) {
                    pageState.canvas.drawText(line, 40f, ty, habitLabelPaint);
                    ty += 11.5f;
                }
                // The hint starts 2 points higher than the next label line would, to sit close
                // under the label.
                ty -= 2f;
                for (String line : (ArrayList<String>) hintLines) {
                    pageState.canvas.drawText(line, 40f, ty, hintPaint);
                    ty += 9f;
                }
                drawFittedText(pageState.canvas, p, row.value, 555f, pageState.y + 9f, p.monthBoldPaint, 120f, 7f,
                        row.color);
                float lineY = pageState.y + rowH - 3.5f;
                pageState.canvas.drawLine(40f, lineY, 555f, lineY, p.gridLightPaint);
                pageState.y += rowH;
            }
        }

        // Records and period averages come last, followed by the disclaimer note.
        drawRecords(context, pageState, summary, userPreferences);

        drawNote(pageState, context.getString(R.string.trends_disclaimer));
    }

    // Bullet line with an optional value, inline when it fits after the last text line
    public static void drawInsightRow(PageState pageState, String text, String value) {
        // The bullet sits at x 43 and text starts at 52, so 503 points remain up to the 555
        // margin.
        ChartPaints p = pageState.paints;
        Paint textPaint = p.captionPaint;
        Paint valuePaint = p.markPaint;
        ArrayList lines = wrapText(textPaint, text, 503f, 3);
        // Empty text still gets one blank line, so a value always has a line to follow.
        if (lines.isEmpty())
            lines.add("");
        String lastLine = (String) ListUtils.getFromEnd(1, lines);
        boolean noValue = TextUtils.isEmpty(value);
        boolean valueInline = false;
        if (!noValue) {
            float lastLineEnd = textPaint.measureText(lastLine) + 6f;
            valueInline = valuePaint.measureText(value) + lastLineEnd <= 503f;
        }
        // The row is 4 points plus 12.5 per line, with one more line when the value has to go
        // below. For example, two text lines with the value beneath give 4 + 3 * 12.5 = 41.5.
        float rowH = 4f + (lines.size() + (noValue || valueInline ? 0 : 1)) * 12.5f;
        pageState.advance(rowH);
        pageState.canvas.drawCircle(43f, pageState.y + 6f, 2f, p.markFillPaint);
        float lineY = pageState.y + 9f;
        float lastY = lineY;
        for (String line : (ArrayList<String>) lines) {
            pageState.canvas.drawText(line, 52f, lineY, textPaint);
            lastY = lineY;
            lineY += 12.5f;
        }
        if (!noValue) {
            Canvas canvas = pageState.canvas;
            // An inline value starts 6 points after the measured end of the last text line, on the
            // same baseline.
            if (valueInline)
                canvas.drawText(value, textPaint.measureText(lastLine) + 52f + 6f, lastY, valuePaint);
            else
                drawFittedText(canvas, p, value, 52f, lineY, valuePaint, 503f, 7f, 0);
        }
        pageState.y += rowH;
    }

    public static void drawRecords(Context context, PageState pageState, SegmentState summary, UserPreferences userPreferences) {
        // Two grids are drawn under one header: records with the date of the night, then averages
        // over the period. If both are empty, nothing is drawn, not even the header.
        String bpmSuffix = QueryFactory.appendStringTo(context, R.string.heart_bpm, new StringBuilder(" "));
        // Record dates show an abbreviated month and day without the year.
        final int recordDateFlags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;

        ArrayList recordRows = new ArrayList();
        if (summary.firstItem != null)
            recordRows.add(new TrendRow(context.getString(R.string.trends_record_longest),
                    formatDuration(summary.firstItem.sleepMinutes),
                    DateUtils.formatDateTime(context, summary.firstItem.endMillis, recordDateFlags), 0));
        // Score rows are left out when sleep quality is hidden, both here and in the averages
        // below.
        if (summary.secondItem != null && !userPreferences.isHideSleepQuality())
            recordRows.add(new TrendRow(context.getString(R.string.trends_record_score),
                    String.valueOf(summary.secondItem.score),
                    DateUtils.formatDateTime(context, summary.secondItem.endMillis, recordDateFlags), 0));
        if (summary.fourthItem != null)
            recordRows.add(new TrendRow(context.getString(R.string.trends_record_rest_hr),
                    ListUtils.formatWithSuffix(summary.fourthItem.restingHr, bpmSuffix, new StringBuilder()),
                    DateUtils.formatDateTime(context, summary.fourthItem.endMillis, recordDateFlags), 0));
        if (summary.thirdItem != null)
            recordRows.add(new TrendRow(context.getString(R.string.trends_record_quick),
                    formatDuration(summary.thirdItem.fallAsleepMinutes),
                    DateUtils.formatDateTime(context, summary.thirdItem.endMillis, recordDateFlags), 0));
        NightRecord deepest = summary.fifthItem;
        if (deepest != null && deepest.deepMinutes > 0)
            recordRows.add(new TrendRow(context.getString(R.string.trends_record_deep),
                    formatDuration(summary.fifthItem.deepMinutes),
                    DateUtils.formatDateTime(context, summary.fifthItem.endMillis, recordDateFlags), 0));

        ArrayList periodRows = new ArrayList();
        if (summary.avgFallAsleepMinutes > 0)
            periodRows.add(new TrendRow(context.getString(R.string.trends_avg_fall_asleep),
                    formatDuration(summary.avgFallAsleepMinutes), null, 0));
        if (summary.avgWakeupsTenths > 0)
            periodRows.add(new TrendRow(context.getString(R.string.trends_avg_wakeups),
                    String.format(Locale.getDefault(), "%.1f", Float.valueOf(summary.avgWakeupsTenths / 10.0f)), null, 0));
        if (summary.avgEfficiency > 0)
            periodRows.add(new TrendRow(context.getString(R.string.sleep_efficiency),
                    ListUtils.formatWithSuffix(summary.avgEfficiency, "%", new StringBuilder()), null, 0));
        if (summary.avgRestingHr > 0)
            periodRows.add(new TrendRow(context.getString(R.string.trends_avg_rest_hr),
                    ListUtils.formatWithSuffix(summary.avgRestingHr, bpmSuffix, new StringBuilder()), null, 0));
        if (summary.avgScore > 0 && !userPreferences.isHideSleepQuality())
            periodRows.add(new TrendRow(context.getString(R.string.trends_avg_score),
                    String.valueOf(summary.avgScore),
                    summary.scoreMixed
                            ? context.getString(R.string.trends_score_mixed) : null, 0));
        if (summary.lastYearAverageMinutes > 0)
            periodRows.add(new TrendRow(context.getString(R.string.trends_vs_last_year),
                    formatSignedDuration(summary.averageMinutes - summary.lastYearAverageMinutes), null, 0));
        if (summary.unusualNights > 0)
            periodRows.add(new TrendRow(context.getString(R.string.trends_unusual_nights),
                    String.valueOf(summary.unusualNights),
                    context.getString(R.string.trends_unusual_nights_hint), 0));

        if (recordRows.isEmpty() && periodRows.isEmpty())
            return;
        drawSectionHeader(pageState, context.getString(R.string.trends_records_title), false, 0);
        drawStatGrid(pageState, recordRows, 3);
        // The 6-point gap only goes between two non-empty grids, because drawStatGrid returns at
        // once on an empty list.
        if (!recordRows.isEmpty() && !periodRows.isEmpty())
            pageState.y += 6f;
        drawStatGrid(pageState, periodRows, 3);
    }

    public static void drawStatsSection(Context context, PageState pageState,
                                        UserPreferences userPreferences, List statDates, DateFormat dateFormat) {
        // The four tables run in a fixed order, with the heart-rate table left out in simple UI
        // mode. Each table drops its own empty columns and is skipped when none remain.
        boolean simpleUi = userPreferences.getSimpleUIMode();
        drawStatTable(context, pageState, userPreferences, statDates, dateFormat,
                context.getString(R.string.sleep_hub_sleep_title),
                pageStatIds, sleepStatLabels);
        drawStatTable(context, pageState, userPreferences, statDates, dateFormat,
                context.getString(R.string.sleep_structure_title),
                structureStatIds, sleepTypeLabels);
        if (!simpleUi) {
            drawStatTable(context, pageState, userPreferences, statDates, dateFormat,
                    (context.getString(R.string.menu_hr) + " (" + context.getString(R.string.heart_bpm) + ")"),
                    heartStatIds, heartStatLabels);
        }
        drawStatTable(context, pageState, userPreferences, statDates, dateFormat,
                context.getString(R.string.sleep_hub_movement_title),
                movementStatIds, movementStatLabels);
        // Footnote for the "*" marked dates
        int qualityFlags = 0;
        // Flags of all recorded nights are OR-ed together, so the footnote names each kind that
        // appears at least once. For example, nights flagged 1 and 4 give 5, and the footnote
        // reads "* partial edited" in the localised words.
        for (Object d : statDates)
            if (((SleepDayEntry) d).inBedMinutes > 0)
                qualityFlags |= getDataQualityFlags((SleepDayEntry) d);
        if (qualityFlags != 0) {
            StringBuilder q = new StringBuilder("*");
            if ((qualityFlags & 1) != 0)
                q.append(' ').append(context.getString(R.string.sleep_data_quality_partial));
            if ((qualityFlags & 2) != 0)
                q.append(' ').append(context.getString(R.string.sleep_data_quality_estimated));
            if ((qualityFlags & 4) != 0)
                q.append(' ').append(context.getString(R.string.sleep_data_edited));
            pageState.y += 4f;
            drawNote(pageState, q.toString());
        }
    }

    public static void drawNote(PageState pageState, String text) {
        ChartPaints p = pageState.paints;
        // A note is at most four lines of 515 points. Empty text draws nothing and leaves the
        // cursor where it was.
        ArrayList lines = wrapText(p.noteTextPaint, text, 515f, 4);
        if (lines.isEmpty())
            return;
        // Each line takes 10 points, plus 6 points of padding for the block.
        float noteH = lines.size() * 10f + 6f;
        pageState.advance(noteH);
        float y = pageState.y + 8f;
        for (Object line : lines) {
            pageState.canvas.drawText((String) line, 40f, y, p.noteTextPaint);
            y += 10f;
        }
        pageState.y += noteH;
    }

    public static void drawStatTable(Context context, PageState pageState,
                                     UserPreferences userPreferences, List statDates, DateFormat dateFormat,
                                     String sectionTitle, int[] statIds, int[] statLabels) {
        // There are two phases: first the columns are chosen, then the nights are drawn in chunks
        // of at most eight columns, each chunk as its own table with the same title.
        ChartPaints p = pageState.paints;
        // Only the stats that have a value on at least one night become columns
        ArrayList rowDefs = new ArrayList();
        rows:
        for (int i = 0; i < statIds.length; i++) {
            // The score column is left out when sleep quality is hidden.
            if (statIds[i] == 1 && userPreferences.isHideSleepQuality())
                continue;
            for (Object o : statDates) {
                SleepDayEntry date = (SleepDayEntry) o;
                // Recorded nights are scanned until one gives a value for this stat. The first hit
                // adds the column and continue rows moves on to the next stat, so each stat
                // becomes at most one column.
                if (date.inBedMinutes <= 0 || formatStatValue(context, userPreferences, date, statIds[i]) == null)
                    continue;
                String label;
                switch (statIds[i]) {
                    case 22:
                    case 23:
                    case 24:
                        label = ListUtils.joinStrings(R.string.sleep_type_deep, statLabels[i], context, " \u00b7 ",
                                new StringBuilder());
                        break;
                    default:
                        label = context.getString(statLabels[i]);
                        break;
                }
                rowDefs.add(new StatRowDef(statIds[i], label));
                continue rows;
            }
        }
        if (rowDefs.isEmpty())
            return;

        // At most eight columns per table, spread evenly over the tables
        int tables = (rowDefs.size() + 7) / 8;
        int tableRows = (rowDefs.size() + tables - 1) / tables;
        for (int from = 0; from < rowDefs.size(); from += tableRows) {
            List chunk = rowDefs.subList(from, Math.min(rowDefs.size(), from + tableRows));
            int cols = chunk.size();
            // 441 points is the width from the first value column at 114 to the 555 margin.
            // Columns are 72 points wide at most, so a small chunk does not stretch across the
            // page.
            float colW = Math.min(72f, 441f / cols);

            ArrayList rowList = new ArrayList();
            boolean anyFallback = false;
            for (Object date : statDates) {
                SleepDayEntry d = (SleepDayEntry) date;
                if (d.inBedMinutes <= 0)
                    continue;
                String[][] vals = new String[cols][];
                boolean any = false;
                for (int ci = 0; ci < cols; ci++) {
                    String[] value = formatStatValue(context, userPreferences, d, ((StatRowDef) chunk.get(ci)).id);
                    vals[ci] = value;
                    if (value != null) {
                        if (value[1] != null)
                            anyFallback = true;
                        any = true;
                    }
                }
                // A night becomes a row only if at least one column of this chunk has a value, so
                // the same night may appear in one chunk and not in another.
                if (any)
                    rowList.add(new NightRow(d, vals));
            }
            if (rowList.isEmpty())
                continue;
            // Once any cell of the chunk has a second line, every row of the chunk gets the taller
            // 28-point height, which keeps the rows evenly spaced.
            final float rowH = anyFallback ? 28f : 20f;
            // Column headers wrap, the header band grows with the longest one
            ArrayList colHeaderLines = new ArrayList();
            int maxHeaderLines = 1;
            for (Object rd : chunk) {
                // Header labels wrap to at most three lines at the column width less 4 points, and
                // the header band grows by 9.5 points for each extra line of the longest header.
                ArrayList wrapped = wrapText(p.tinyPaint, ((StatRowDef) rd).label, colW - 4f, 3);
                colHeaderLines.add(wrapped);
                maxHeaderLines = Math.max(maxHeaderLines, wrapped.size());
            }
            float headerExtra = (maxHeaderLines - 1) * 9.5f;
            // The title, header and first row are requested together, so a header is not left at
            // the page bottom without a row.
            pageState.advance(38f + headerExtra + 20f + rowH);
            drawTableRows(context, pageState, sectionTitle, chunk, colHeaderLines, colW, headerExtra);
            for (Object rowObj : rowList) {
                NightRow rowData = (NightRow) rowObj;
                // A row that would pass 802 ends the page. The page number is drawn centred at
                // 297.5, the middle of the 40 and 555 margins, at 822. Then the page is finished,
                // a new one started, and the title and headers drawn again. generatePdf uses the
                // same steps.
                if (pageState.y + rowH > 802f) {
                    pageState.canvas.drawText(String.valueOf(pageState.pageNumber), 297.5f, 822f, p.centerTinyPaint);
                    pageState.document.finishPage(pageState.pageInfo);
                    pageState.newPage();
                    drawTableRows(context, pageState, sectionTitle, chunk, colHeaderLines, colW, headerExtra);
                }
                Canvas canvas = pageState.canvas;
                float rowY = pageState.y;
                drawFittedText(canvas, p, dateFormat.format(new Date(rowData.entry.dayStart))
                        + (getDataQualityFlags(rowData.entry) != 0 ? "*" : ""), 40f, rowY, p.monthPaint, 68f, 6.5f, 0);
                for (int i = 0; i < cols; i++) {
                    float cellX = i * colW + 114f;
                    String[] v = rowData.values[i];
                    float cellW = colW - 4f;
                    drawFittedText(canvas, p, v != null ? v[0] : "-", cellX, rowY,
                            p.yearDimPaint, cellW, 6.5f, 0);
                    if (v != null && v[1] != null)
                        drawFittedText(canvas, p, v[1], cellX, rowY + 9.5f,
                                p.ringPaint, cellW, 5.5f, 0);
                }
                float lineY = rowY + rowH - 10f;
                canvas.drawLine(40f, lineY, 555f, lineY, p.gridLightPaint);
                pageState.y += rowH;
            }
        }
    }

    // Title and column headers of a stat table
    public static void drawTableRows(Context context, PageState pageState, String sectionTitle, List chunk,
                                     ArrayList colHeaderLines, float colW, float headerExtra) {
        // Used both at the start of a table and after each page break. The extra 14-point gap only
        // applies when y is past 40, so a table at y 40 or less starts without it.
        final ChartPaints p = pageState.paints;
        float top = pageState.y;
        if (top > 40f) {
            top += 14f;
            pageState.y = top;
        }
        drawFittedText(pageState.canvas, p, sectionTitle, 40f, top + 10f,
                p.boldHeaderPaint, 515f, 8f, 0);
        pageState.y += 24f;
        pageState.canvas.drawText(context.getString(R.string.main_export_column_date), 40f, pageState.y, p.headerPaint);
        for (int ci = 0; ci < chunk.size(); ci++) {
            float cellX = ci * colW + 114f;
            float lineY = pageState.y;
            for (Object line : (List) colHeaderLines.get(ci)) {
                pageState.canvas.drawText((String) line, cellX, lineY, p.tinyPaint);
                lineY += 9.5f;
            }
        }
        // The rule goes under the tallest wrapped header, because headerExtra adds 9.5 points per
        // extra line, and the first row baseline is 16 points below it.
        float lineY = headerExtra + 4f + pageState.y;
        pageState.y = lineY;
        pageState.canvas.drawLine(40f, lineY, 555f, lineY, p.strokePaint);
        pageState.y += 16f;
    }

    // Draws text shrunk down to minTextSize, then cut with an ellipsis, to fit maxWidth
    public static void drawFittedText(Canvas canvas, ChartPaints paints, String text, float x, float y, Paint paint,
                                      float maxWidth, float minTextSize, int color) {
        // fillPaint3 is a shared scratch paint that is overwritten with the caller's paint on
        // every call, so its state after a call belongs to the last text drawn. The caller's paint
        // is never changed.
        Paint fitPaint = paints.fillPaint3;
        fitPaint.set(paint);
        if (text == null) {
            text = "";
        } else {
            float textSize = paint.getTextSize();
            // The size shrinks in steps of 0.5 down to minTextSize. For example, text at size 10
            // that only fits at 8.2 is drawn at 8.0. Text still too wide at the minimum is cut and
            // ended with an ellipsis.
            while (fitPaint.measureText(text) > maxWidth && textSize > minTextSize) {
                textSize = Math.max(minTextSize, textSize - 0.5f);
                fitPaint.setTextSize(textSize);
            }
            if (!(fitPaint.measureText(text) <= maxWidth)) {
                text = text.substring(0,
                        Math.max(0, fitPaint.breakText(text, true,
                                Math.max(0f, maxWidth - fitPaint.measureText("\u2026")), null)))
                        .trim() + "\u2026";
            }
        }
        // A colour of 0 means keep the paint's own colour, so 0 cannot be passed to draw in that
        // exact colour value.
        if (color != 0)
            fitPaint.setColor(color);
        canvas.drawText(text, x, y, fitPaint);
    }

    public static float drawInfoRow(Canvas canvas, ChartPaints paints, String label, String value, float y) {
        // The label sits at x 405 and the value at 485. An empty or null value prints "-", and the
        // returned y is 13 points lower for the next row.
        canvas.drawText(label, 405f, y, paints.labelPaint);
        canvas.drawText(TextUtils.isEmpty(value) ? "-" : value, 485f, y, paints.dimTextPaint);
        return y + 13f;
    }

    public static float drawLegendItem(Canvas canvas, ChartPaints p, float x, float y, int color, String label) {
        // The swatch is 8 by 8 points centred on y and the label starts 6 points to its right. The
        // returned x equals x plus the label width plus 36, which matches the item width
        // drawLegend uses to wrap.
        Paint swatchPaint = QueryFactory.newPaint(1, color);
        float swatchRight = 8f + x;
        float textY = y + 4f;
        canvas.drawRect(x, y - 4f, swatchRight, textY, swatchPaint);
        final Paint labelPaint = p.dayPaint;
        canvas.drawText(label, 6f + swatchRight, textY, labelPaint);
        return labelPaint.measureText(label) + (swatchRight + 10f) + 18f;
    }

    public static void drawLegend(PageState pageState, int[] colors, String[] labels) {
        final ChartPaints p = pageState.paints;
        final Paint labelPaint = p.dayPaint;
        // The first pass only counts rows, using the same wrap rule as the drawing pass, so the
        // advance height matches what is drawn. Both passes have to be changed together. colors
        // must have at least as many entries as labels.
        int rows = 1;
        float lx = 40f;
        for (String label : labels) {
            float w = labelPaint.measureText(label) + 18f + 18f;
            // An item moves to a new row only if the row already has one, so an item wider than
            // the page still goes onto a row by itself. The -18 leaves the trailing gap out of the
            // fit test.
            if (lx > 40f && lx + w - 18f > 555f) {
                rows++;
                lx = 40f;
            }
            lx += w;
        }
        pageState.advance(rows * 14 + 4);
        float ly = pageState.y + 6f;
        lx = 40f;
        for (int i = 0; i < labels.length; i++) {
            float w = labelPaint.measureText(labels[i]) + 18f + 18f;
            if (lx > 40f && w + lx - 18f > 555f) {
                ly += 14f;
                lx = 40f;
            }
            lx = drawLegendItem(pageState.canvas, p, lx, ly, colors[i], labels[i]);
        }
        // The cursor ends 12 points below the last legend row's centre line.
        pageState.y = ly + 12f;
    }

    // Grid of label / value / hint cells, cols per row
    public static void drawStatGrid(PageState pageState, ArrayList rows, int cols) {
        // Rows are drawn cols at a time in cells 515 / cols wide, and an empty list draws nothing.
        if (rows.isEmpty())
            return;
        ChartPaints p = pageState.paints;
        Paint hintPaint = p.hintPaint;
        float colW = 515f / cols;
        for (int from = 0; from < rows.size(); from += cols) {
            // Hints are wrapped first so the row height fits the longest one
            ArrayList hintsByCol = new ArrayList();
            int maxHintLines = 0;
            for (int i = 0; i < cols; i++) {
                List hintLines = new ArrayList();
                if (from + i < rows.size() && !TextUtils.isEmpty(((TrendRow) rows.get(from + i)).hint))
                    hintLines = wrapText(hintPaint, ((TrendRow) rows.get(from + i)).hint,
                            colW - 10f, 2);
                hintsByCol.add(hintLines);
                maxHintLines = Math.max(maxHintLines, hintLines.size());
            }
            // A grid row is 32 points, plus 9 per hint line and 3 of padding when any cell has a
            // hint. For example, a longest hint of two lines gives 32 + 21 = 53.
            float rowH = (maxHintLines > 0 ? maxHintLines * 9f + 3f : 0f) + 32f;
            pageState.advance(rowH);
            for (int i = 0; i < cols; i++) {
                // The last grid row may be partly filled, and the missing cells are skipped.
                if (from + i >= rows.size())
                    break;
                TrendRow row = (TrendRow) rows.get(from + i);
                float cellX = i * colW + 40f;
                float cellW = colW - 10f;
                drawFittedText(pageState.canvas, p, row.label, cellX, pageState.y + 9f, p.labelPaint,
                        cellW, 6.5f, 0);
                drawFittedText(pageState.canvas, p, row.value, cellX, pageState.y + 24f, p.boldDayPaint,
                        cellW, 7f, row.color);
                float hy = pageState.y + 34f;
                for (Object line : (List) hintsByCol.get(i)) {
                    pageState.canvas.drawText((String) line, cellX, hy, hintPaint);
                    hy += 9f;
                }
            }
            pageState.y += rowH;
        }
    }

    public static void drawSectionHeader(PageState pageState, String title, boolean large, int color) {
        // A large header requests 70 points and a normal one 80. The 10 or 14-point top gap is
        // added only when y is past 40. A large header advances y by 36 with a strong rule at 22,
        // a normal one by 28 with a light rule at 16.
        pageState.advance(large ? 70f : 80f);
        ChartPaints p = pageState.paints;
        float top = pageState.y;
        if (top > 40f) {
            top += large ? 10f : 14f;
            pageState.y = top;
        }
        Canvas canvas = pageState.canvas;
        if (large) {
            drawFittedText(canvas, p, title, 40f, top + 14f, p.titleBoldPaint, 515f, 10f, color);
            float lineY = pageState.y + 22f;
            pageState.canvas.drawLine(40f, lineY, 555f, lineY, p.strokePaint);
            pageState.y += 36f;
            return;
        }
        drawFittedText(canvas, p, title, 40f, top + 10f, p.boldHeaderPaint, 515f, 8f, color);
        float lineY = pageState.y + 16f;
        pageState.canvas.drawLine(40f, lineY, 555f, lineY, p.gridLightPaint);
        pageState.y += 28f;
    }

    public static float drawSummaryRow(Canvas canvas, ChartPaints p, String[] labels, String[] values, float y) {
        for (int i = 0; i < labels.length; i++) {
            // Four cells of 128.75 points, a quarter of 515, each with 120.75 for text. labels and
            // values must be the same length, and the next row starts 34 points lower.
            float cx = i * 128.75f + 40f;
            drawFittedText(canvas, p, labels[i], cx, y + 8f, p.hintSmallPaint, 120.75f, 7f, 0);
            drawFittedText(canvas, p, values[i], cx, y + 26f, p.boldTextPaint, 120.75f, 7f, 0);
        }
        return 34f + y;
    }

    public static float drawColumnHeaders(Context context, Canvas canvas, ChartPaints p, float y) {
        Paint headerPaint = p.headerPaint;
        // These x positions must match the cells generatePdf draws for each night: date 40, start
        // time 110, stage band from 150 to 300, then 310, 365, 420 and 465 for the durations and
        // 515 for heart rate. The first row baseline is 20 points under y.
        canvas.drawText(context.getString(R.string.main_export_column_date), 40f, y, headerPaint);
        canvas.drawText(context.getString(R.string.main_export_column_time), 110f, y, headerPaint);
        canvas.drawText(context.getString(R.string.sleep_report_pdf_col_phases), 150f, y, headerPaint);
        canvas.drawText(context.getString(R.string.time_duration), 310f, y, headerPaint);
        canvas.drawText(context.getString(R.string.sleep_report_pdf_col_asleep), 365f, y, headerPaint);
        canvas.drawText(context.getString(R.string.sleep_report_pdf_col_awake), 420f, y, headerPaint);
        canvas.drawText(context.getString(R.string.sleep_type_deep_short), 465f, y, headerPaint);
        canvas.drawText(context.getString(R.string.menu_hr), 515f, y, headerPaint);
        float lineY = y + 4f;
        canvas.drawLine(40f, lineY, 555f, lineY, p.strokePaint);
        return lineY + 16f;
    }

    public static String formatDuration(int minutes) {
        // Zero and negative minutes print "-". For example, 75 gives "1h 15m", 45 gives "45m" and
        // 120 gives "2h 0m", because minutes are printed whenever there is an hour.
        if (minutes <= 0)
            return "-";
        int h = minutes / 60;
        int m = minutes % 60;
        if (h > 0) return h + "h " + m + "m";
        return StringUtils2.join(m, "m");
    }

    // Like formatDuration, but zero and negative minutes read as "0m" instead of a dash
    public static String formatDurationOrZero(int minutes) {
        return minutes > 0 ? formatDuration(minutes) : "0m";
    }

    public static String formatDateTime(Context context, long ts) {
        // A zero or negative timestamp prints "-", otherwise the time is formatted with the app
        // format for style 3.
        if (ts <= 0L)
            return "-";
        DateFormat df = CommonHelper.getTimeFormat(3, context);
        return df.format(new Date(ts));
    }

    public static File generatePdf(Context context, ArrayList list) {
        // Steps run in a fixed order: select the days, attach detailed analysis, build trend data,
        // draw the first page, then the trends and stat sections, finish the last page, and write
        // the file. The result is the cache file, or null if writing fails, and the document is
        // closed before returning in both cases.
        UserPreferences userPreferences = UserPreferences.getInstance(context);

        PdfDocument document = new PdfDocument();
        ChartPaints paints = new ChartPaints();

        // Without the required tier the report covers the first five days only
        ArrayList statDates;
        // The full list is kept when the check equals FeatureFlags.code(103) or when there are
        // five entries or fewer. Otherwise the chart and tables get the first five. The summary
        // averages further down read list, not statDates.
        if (FeatureFlags.getInstance().check(context, false) == FeatureFlags.code(103) || list.size() <= 5) {
            statDates = list;
        } else {
            statDates = new ArrayList<>(list.subList(0, 5));
        }
        // Detailed analysis of up to 200 nights, newest first; failures leave the night without it
        try {
            int built = 0;
            // Entries are taken from the end of the list, newest first when the list is oldest
            // first, and at most 200 successful analyses are attached. Nights that already have
            // detail or have no record are skipped, and empty interval lists are passed as null.
            for (int idx = statDates.size() - 1; idx >= 0 && built < 200; idx--) {
                SleepDayEntry date = (SleepDayEntry) statDates.get(idx);
                List intervals = date.intervals;
                NightRecord night = date.night;
                if (date.inBedMinutes > 0 && night != null && date.detail == null) {
                    try {
                        if (intervals == null || intervals.isEmpty())
                            intervals = null;
                        SleepDetailData detailData = SleepDetailBuilder.build(context, night.data, intervals);
                        if (detailData != null) {
                            date.detail = detailData;
                            built++;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // A failing trends analysis only drops the trends section
        TrendsResult trendsData;
        try {
            // This must come after the detail loop, because buildTrendsData reads date.detail for
            // the movement comparison. An exception only sets the data to null, and drawTrendsPage
            // then draws nothing.
            trendsData = buildTrendsData(context, statDates);
        } catch (Throwable e) {
            trendsData = null;
        }

        PageState pageState = new PageState(document, paints);
        // This canvas only belongs to the first page. The nightly table reads pageState.canvas
        // again after each possible page break.
        final Canvas canvas = pageState.canvas;
        // Header with the logo
        float headerY = pageState.y;
        float logoCy = headerY + 12f;
        Paint flamePaint = QueryFactory.newPaint(Paint.ANTI_ALIAS_FLAG, colorAccent);
        flamePaint.setStyle(Paint.Style.FILL);
        // The logo is three overlapping filled circles: an accent disc, a white disc a little up
        // and left, and a second accent disc a little right, all placed relative to logoCy.
        canvas.drawCircle(51f, logoCy, 9.88f, flamePaint);
        Paint doughnutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        doughnutPaint.setColor(Color.WHITE);
        doughnutPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(49.96f, 0.52f + logoCy, 4.42f, doughnutPaint);
        Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(colorAccent);
        centerPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(52.3f, logoCy - 0.26f, 4.42f, centerPaint);

        canvas.drawText(context.getString(R.string.sleep_report_title),
                40f, 46f + headerY, paints.titlePaint);

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        String startLabel = context.getString(R.string.start);
        // statDates must not be empty, because get(0) here needs a first entry. The range label
        // runs from its first to its last day.
        String startDate = dateFormat.format(new Date(((SleepDayEntry) statDates.get(0)).dayStart));
        String endLabel = context.getString(R.string.end);
        long endDay = ((SleepDayEntry) TimeUtils.getFromEnd(1, statDates)).dayStart;
        canvas.drawText(startLabel + " " + startDate + " " + endLabel + " " + dateFormat.format(new Date(endDay)),
                40f, 64f + headerY, paints.subTextPaint);

        String username = userPreferences.getUsername();
        // The right column starts at x 555 with the username, when set, 16 points above the info
        // rows, which are then stacked 13 points apart.
        float rightY = headerY + 10f;
        if (!TextUtils.isEmpty(username)) {
            canvas.drawText(username, 555f, rightY, paints.yearPaint);
            rightY += 16f;
        }
        int birthdayYear = userPreferences.getBirthdayYear();
        int birthdayMonth = userPreferences.getBirthdayMonth();
        int birthdayDay = userPreferences.getBirthdayDay();
        String birthdayStr;
        // A year of zero or less prints "-". Otherwise the 1-based month is moved to Calendar's
        // 0-based month and month and day are clamped at their lower ends. For example, month 3
        // with day 0 gives March 1 of that year.
        if (birthdayYear <= 0) {
            birthdayStr = "-";
        } else {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.YEAR, birthdayYear);
            calendar.set(Calendar.MONTH, Math.max(0, birthdayMonth - 1));
            calendar.set(Calendar.DAY_OF_MONTH, Math.max(1, birthdayDay));
            birthdayStr = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale)
                    .format(calendar.getTime());
        }
        rightY = drawInfoRow(canvas, paints, context.getString(R.string.userprofile_birthday), birthdayStr, rightY);
        // Blood type is always printed as "-".
        rightY = drawInfoRow(canvas, paints, context.getString(R.string.heart_report_pdf_blood_type), "-", rightY);
        // isGender true picks entry 0 of the gender array, false picks entry 1.
        String gender = userPreferences.isGender() ? context.getResources().getStringArray(R.array.gender_array)[0]
                : context.getResources().getStringArray(R.array.gender_array)[1];
        drawInfoRow(canvas, paints, context.getString(R.string.userprofile_gender), gender, rightY);

        pageState.y = headerY + 78f;
        float summaryTop = pageState.y + 14f;
        // Summary stat row over all recorded days
        long totalInBed = 0L;
        long totalAsleep = 0L;
        long totalAwake = 0L;
        long totalAwakenings = 0L;
        int recordedDays = 0;
        for (Object o : list) {
            SleepDayEntry date = (SleepDayEntry) o;
            if (date.inBedMinutes <= 0) continue;
            totalInBed += (long) date.inBedMinutes;
            totalAsleep += (long) date.asleepMinutes;
            totalAwake += (long) date.awakeMinutes;
            totalAwakenings += (long) date.awakenings;
            recordedDays++;
        }
        int avgInBed = recordedDays > 0 ? Math.round(totalInBed * 1f / recordedDays) : 0;
        int avgAsleep = recordedDays > 0 ? Math.round(totalAsleep * 1f / recordedDays) : 0;
        int avgAwake = recordedDays > 0 ? Math.round(totalAwake * 1f / recordedDays) : 0;
        int avgAwakenings = recordedDays > 0 ? Math.round(totalAwakenings * 1f / recordedDays) : 0;

        // Every value goes through maskIfNotPurchased, so without a match the cells show the
        // purchase title text and not the number.
        float summaryBottom = drawSummaryRow(canvas, paints,
                new String[]{
                        context.getString(R.string.sleep_report_pdf_avg_in_bed),
                        context.getString(R.string.sleep_report_pdf_avg_asleep),
                        context.getString(R.string.sleep_report_pdf_avg_awake),
                        context.getString(R.string.sleep_report_pdf_avg_times_awake)
                },
                new String[]{
                        maskIfNotPurchased(context, formatDuration(avgInBed)),
                        maskIfNotPurchased(context, formatDuration(avgAsleep)),
                        maskIfNotPurchased(context, formatDuration(avgAwake)),
                        maskIfNotPurchased(context, String.valueOf(avgAwakenings))
                },
                summaryTop);

        // Second summary row: each average spans the days that carry the value,
        // the score only the days of the most frequent phase
        int[] phaseDayCounts = new int[4];
        for (Object od : list) {
            SleepDayEntry day = (SleepDayEntry) od;
            if (day.inBedMinutes > 0) {
                NightRecord night = day.night;
                if (night == null)
                    continue;
                int phase = night.scoreVersion;
                if (night.score > 0 && phase >= 0 && phase < 4)
                    phaseDayCounts[phase]++;
            }
        }
        int peakPhase = -1;
        // The strict greater-than keeps the lowest index on a tie. For example, counts {0, 4, 4,
        // 1} pick 1. With no scored night peakPhase stays -1, no night matches it, and the score
        // cell shows "-".
        for (int i = 0; i < 4; i++)
            if (phaseDayCounts[i] > 0 && (peakPhase < 0 || phaseDayCounts[i] > phaseDayCounts[peakPhase]))
                peakPhase = i;
        boolean scoreHidden = UserPreferences.getInstance(context).isHideSleepQuality();
        int scoreSum = 0, scoreDays = 0;
        int deepSum = 0, deepDays = 0;
        int remSum = 0, remDays = 0;
        int fallAsleepSum = 0, fallAsleepDays = 0;
        for (Object o : list) {
            SleepDayEntry day = (SleepDayEntry) o;
            if (day.inBedMinutes <= 0 || day.night == null)
                continue;
            NightRecord night = day.night;
            if (!scoreHidden && night.score > 0 && night.scoreVersion == peakPhase) {
                scoreSum += night.score;
                scoreDays++;
            }
            if (day.deepMinutes > 0) {
                deepSum += day.deepMinutes;
                deepDays++;
            }
            if (day.remMinutes > 0) {
                remSum += day.remMinutes;
                remDays++;
            }
            if (night.fallAsleepMinutes > 0) {
                fallAsleepSum += night.fallAsleepMinutes;
                fallAsleepDays++;
            }
        }
        // The second row is drawn, 8 points under the first, only when at least one of its four
        // averages has a day to average over.
        if (QueryFactory.maxOf(scoreDays, deepDays, remDays, fallAsleepDays) > 0) {
            summaryBottom = drawSummaryRow(canvas, paints,
                    new String[]{
                            context.getString(R.string.trends_avg_score),
                            context.getString(R.string.trends_avg_deep),
                            context.getString(R.string.trends_avg_rem),
                            context.getString(R.string.trends_avg_fall_asleep)
                    },
                    new String[]{
                            maskIfNotPurchased(context, scoreDays > 0 ? String.valueOf(Math.round(scoreSum * 1f / scoreDays)) : "-"),
                            maskIfNotPurchased(context, deepDays > 0 ? formatDuration(Math.round(deepSum * 1f / deepDays)) : "-"),
                            maskIfNotPurchased(context, remDays > 0 ? formatDuration(Math.round(remSum * 1f / remDays)) : "-"),
                            maskIfNotPurchased(context, fallAsleepDays > 0 ? formatDuration(Math.round(fallAsleepSum * 1f / fallAsleepDays)) : "-")
                    },
                    summaryBottom + 8f);
        }
        pageState.y = summaryBottom;

        float chartTop = summaryBottom + 18f;
        float chartBottom = 210f + chartTop;
        final float chartLeft = 66f;
        final float chartRight = 555f;

        // Y axis, at least 600 minutes, rounded up to whole hundreds
        int maxInBedMinutes = 600;
        for (Object o : statDates) {
            SleepDayEntry date = (SleepDayEntry) o;
            if (date.inBedMinutes > maxInBedMinutes)
                maxInBedMinutes = date.inBedMinutes;
        }
        // The axis is at least 600 minutes, rounded up to the next hundred. For example, a longest
        // night of 645 minutes gives 700, with grid lines and labels every 100 minutes.
        int yAxisMax = (int) (Math.ceil(maxInBedMinutes / 100.0) * 100.0);
        for (int minutes = 0; minutes <= yAxisMax; minutes += 100) {
            // Minutes map linearly onto the 210-point chart height, with 0 at chartBottom and
            // yAxisMax at chartTop.
            float gridY = chartBottom - (chartBottom - chartTop) * ((float) minutes / yAxisMax);
            canvas.drawLine(chartLeft, gridY, chartRight, gridY, paints.gridPaint);
            canvas.drawText(String.valueOf(minutes), 60f, gridY + 3f, paints.smallLabelPaint);
        }

        // Bars: in bed on the left, asleep with awake stacked on top on the right
        int totalDays = statDates.size();
        // 489 points, from 66 to 555, are shared evenly by all days, including days without data.
        // For example, 30 days give slots of 16.3 points, bars of 5.54 and the 1.5-point minimum
        // gap.
        float dayWidth = 489f / totalDays;
        float barWidth = Math.max(2f, 0.34f * dayWidth);
        float barGap = Math.max(1.5f, 0.18f * barWidth);
        for (int i = 0; i < totalDays; i++) {
            SleepDayEntry date = (SleepDayEntry) statDates.get(i);
            int inBedMinutes = date.inBedMinutes;
            int sleepMinutes = date.asleepMinutes;
            if (inBedMinutes > 0) {
                float centerX = QueryFactory.slotCenter(i, 0.5f, dayWidth, chartLeft);
                float scaleMax = yAxisMax;
                float chartHeight = chartBottom - chartTop;
                float halfGap = barGap / 2f;
                // The in-bed bar ends half a gap left of the slot centre. The right bar shows
                // asleep minutes from the base, with awake minutes stacked on top in the highlight
                // paint.
                canvas.drawRect(centerX - barWidth - halfGap, chartBottom - inBedMinutes / scaleMax * chartHeight,
                        centerX - halfGap, chartBottom, paints.accentPaint);
                float rightBarLeft = centerX + halfGap;
                float rightBarRight = rightBarLeft + barWidth;
                float sleepTop = chartBottom - sleepMinutes / scaleMax * chartHeight;
                canvas.drawRect(rightBarLeft, sleepTop, rightBarRight, chartBottom, paints.accentPaint2);
                int awakeMinutes = date.awakeMinutes;
                if (awakeMinutes > 0) {
                    canvas.drawRect(rightBarLeft, chartBottom - (sleepMinutes + awakeMinutes) / scaleMax * chartHeight,
                            rightBarRight, sleepTop, paints.highlightPaint);
                }
            }
        }

        // X axis, about ten labels plus the last day
        DateFormat axisFormat = new SimpleDateFormat("MMM d",
                context.getResources().getConfiguration().locale);
        // About ten labels are drawn, and the last day always gets one. For example, 30 days give
        // a step of 3, so days 0, 3 up to 27 and then 29 are labelled.
        int xAxisStep = Math.max(1, totalDays / 10);
        for (int i = 0; i < totalDays; i++) {
            if (i % xAxisStep == 0 || i == totalDays - 1) {
                float labelX = QueryFactory.slotCenter(i, 0.5f, dayWidth, chartLeft);
                canvas.drawText(axisFormat.format(new Date(((SleepDayEntry) statDates.get(i)).dayStart)),
                        labelX, chartBottom + 12f, paints.centerLabelPaint);
            }
        }

        pageState.y = chartBottom + 16f;
        float legendTop = pageState.y + 16f;
        // Legend items are chained left to right, each starting at the x returned by the previous
        // one.
        float legendX = drawLegendItem(canvas, paints, 40f, legendTop, colorLavender,
                context.getString(R.string.sleep_report_pdf_legend_in_bed));
        legendX = drawLegendItem(canvas, paints, legendX, legendTop, colorDeepPurple,
                context.getString(R.string.sleep_report_pdf_legend_asleep));
        drawLegendItem(canvas, paints, legendX, legendTop, colorPink,
                context.getString(R.string.sleep_report_pdf_legend_awake));

        // The column headers sit 22 points under the legend, and pageState.y then takes the first
        // row baseline they return.
        float headerRowY = legendTop + 8f + 14f;
        pageState.y = headerRowY;
        pageState.y = drawColumnHeaders(context, pageState.canvas, paints, headerRowY);

        // One table row per recorded night with its stage band and heart rate line
        DateFormat shortFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        for (Object o : statDates) {
            SleepDayEntry date = (SleepDayEntry) o;
            if (date.inBedMinutes <= 0) continue;
            float rowBaseline = pageState.y;
            // Each night row needs 30 points. A row that would pass 802 ends the page the same way
            // drawStatTable does and repeats the column headers on the new page.
            if (rowBaseline + 30f > 802f) {
                pageState.canvas.drawText(String.valueOf(pageState.pageNumber), 297.5f, 822f, paints.centerTinyPaint);
                pageState.document.finishPage(pageState.pageInfo);
                pageState.newPage();
                rowBaseline = drawColumnHeaders(context, pageState.canvas, paints, pageState.y);
                pageState.y = rowBaseline;
            }
            Canvas rowCanvas = pageState.canvas;
            int hrMax = date.hrMax;
            int hrMin = date.hrMin;

            rowCanvas.drawText(shortFormat.format(new Date(date.dayStart)), 40f, rowBaseline, paints.monthPaint);
            long sleepStartTime = date.startTime;
            Paint cellPaint = paints.yearDimPaint;
            rowCanvas.drawText(formatDateTime(context, sleepStartTime), 110f, rowBaseline, cellPaint);

            float stageBarTop = rowBaseline - 12f;
            List intervals = date.intervals;
            List heartSamples = date.heartData;
            if (intervals != null && !intervals.isEmpty()) {
                // The stage band maps the night from startTime to endTime onto x 150 to 300. For
                // example, an interval starting 2 hours into an 8-hour night starts at 150 + 37.5
                // = 187.5. Without a positive duration neither the band nor the heart line is
                // drawn.
                long sleepDuration = date.endTime - sleepStartTime;
                if (sleepDuration > 0L) {
                    float stageBarBottom = 9.900001f + stageBarTop;
                    Paint stagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    stagePaint.setStyle(Paint.Style.FILL);
                    for (Object intervalObj : intervals) {
                        SleepIntervalData intervalData = (SleepIntervalData) intervalObj;
                        int intervalColor;
                        // Interval types: 4 light, 5 deep, 7 awake, 8 rem
                        switch (intervalData.getType()) {
                            case 4:
                                intervalColor = colorOrchid;
                                break;
                            case 5:
                                intervalColor = colorPurple;
                                break;
                            case 7:
                                intervalColor = colorAmber;
                                break;
                            case 8:
                                intervalColor = colorLightBlue;
                                break;
                            default:
                                intervalColor = 0;
                                break;
                        }
                        // Interval types other than 4, 5, 7 and 8 are not drawn, which leaves gaps
                        // in the band.
                        if (intervalColor == 0)
                            continue;
                        float durationF = sleepDuration;
                        float left = (intervalData.getStartDateTime() - sleepStartTime) * 150f / durationF + 150f;
                        float right = (intervalData.getEndDateTime() - sleepStartTime) * 150f / durationF + 150f;
                        // Very short intervals are widened to half a point so they stay visible.
                        if (right - left < 0.5f) right = left + 0.5f;
                        stagePaint.setColor(intervalColor);
                        rowCanvas.drawRect(left, stageBarTop, right, stageBarBottom, stagePaint);
                    }
                    // Heart rate line under the stage band
                    if (heartSamples != null && heartSamples.size() > 1) {
                        float miniTop = stageBarBottom + 2f;
                        float miniBottom = stageBarTop + 18f;
                        // When the day's minimum or maximum is missing, 40 or 120 bpm is used, and
                        // the range is kept at least 5 bpm wide so the scale below never divides
                        // by zero.
                        int rMin = hrMin > 0 ? hrMin : 40;
                        int rMax = hrMax > 0 ? hrMax : 120;
                        if (rMax - rMin < 5) rMax = rMin + 5;

                        Path path = new Path();
                        boolean started = false;
                        for (Object o2 : heartSamples) {
                            HeartMonitorData sample = (HeartMonitorData) o2;
                            // Samples with an intensity of zero or less are skipped, and the path
                            // joins the samples on either side of them directly.
                            if (sample.getIntensity() <= 0) continue;
                            // x is clamped to the band, so samples outside the sleep window sit on
                            // its edges. y is clamped to the 6-point strip between the band and
                            // the row's lower edge.
                            float x = Math.max(150f,
                                    Math.min(300f, (sample.getTimestamp() - sleepStartTime) * 150f / sleepDuration + 150f));
                            float y = miniBottom - (miniBottom - miniTop)
                                    * Math.max(0f, Math.min(1f, (float) (sample.getIntensity() - rMin) / (rMax - rMin)));
                            if (!started) {
                                path.moveTo(x, y);
                                started = true;
                            } else {
                                path.lineTo(x, y);
                            }
                        }
                        if (started) rowCanvas.drawPath(path, paints.lineStrokePaint);
                    }
                }
            }

            rowCanvas.drawText(formatDuration(date.inBedMinutes), 310f, rowBaseline, cellPaint);
            rowCanvas.drawText(formatDuration(date.asleepMinutes), 365f, rowBaseline, cellPaint);
            rowCanvas.drawText(formatDuration(date.awakeMinutes), 420f, rowBaseline, cellPaint);
            rowCanvas.drawText(formatDuration(date.deepMinutes), 465f, rowBaseline, cellPaint);

            // The heart-rate cell shows "min - max" only when both values are positive, otherwise
            // "-".
            String hrLabel = (hrMin > 0 && hrMax > 0) ? (hrMin + " - " + hrMax) : "-";
            rowCanvas.drawText(hrLabel, 515f, rowBaseline, cellPaint);

            float nextRowY = rowBaseline + 30f;
            float lineY = nextRowY - 10f;
            rowCanvas.drawLine(40f, lineY, 555f, lineY, paints.gridLightPaint);
            pageState.y = nextRowY;
        }

        // The trends page and the stat tables each have their own catch, so a failure in one still
        // leaves the other and the saved file. A failure partway through a section can leave that
        // section partly drawn.
        try {
            drawTrendsPage(context, pageState, trendsData);
        } catch (Throwable ignored) {
        }
        try {
            drawStatsSection(context, pageState, userPreferences, statDates, shortFormat);
        } catch (Throwable ignored) {
        }

        // The last page gets its number and is finished here, because writeTo comes next and a
        // page still open at that point would not be complete in the file.
        pageState.canvas.drawText(String.valueOf(pageState.pageNumber), 297.5f, 822f, paints.centerTinyPaint);
        pageState.document.finishPage(pageState.pageInfo);

        File pdfFile = null;
        try {
            // The report always uses the same name in the cache directory, so each run replaces
            // the previous file. Any exception while writing makes the method return null.
            File outputDir = context.getCacheDir();
            File outputFile = new File(outputDir, "sleep_report.pdf");
            try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                document.writeTo(fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            pdfFile = outputFile;
        } catch (Exception e) {
            pdfFile = null;
        }

        document.close();
        return pdfFile;
    }

    public static String maskIfNotPurchased(Context context, String value) {
        // The value passes through only when the check equals FeatureFlags.code(107). Otherwise it
        // is replaced by the in_app_purchase_3rd_app_title text.
        if (FeatureFlags.getInstance().check(context, false) == FeatureFlags.code(107))
            return value;
        return context.getString(R.string.in_app_purchase_3rd_app_title);
    }

    // Bit field of the data confidence flags shown as "*" in date cells:
    // 1 partial, 2 estimated, 4 edited by the user
    public static int getDataQualityFlags(SleepDayEntry date) {
        // Without detail or a night record the result is 0. Quality 2 sets flag 1 and quality 3
        // sets no flag, while any other quality sets flag 2. A user-modified night adds 4, so
        // quality 0 on an edited night gives 6.
        SleepDetailData d = date.detail;
        int f = 0;
        if (d != null) {
            NightRecord night = date.night;
            if (night != null) {
                int quality = d.dataQuality;
                if (quality == 2)
                    f = 1;
                else if (quality != 3)
                    f = 2;
                if (night.data.isUserModified())
                    return f | 4;
            }
        }
        return f;
    }

    // X position of a minute past the previous midnight on the 20:00 - 36:00 schedule axis
    public static float xForMinute(int min) {
        // The input is clamped to 1200 to 2160 minutes past the previous midnight, which is 20:00
        // to 12:00 the next day. Those 960 minutes are spread over 467 points from x 88 to 555.
        // For example, 23:00 is 1380 minutes and gives 180 * 467 / 960 + 88 = 175.56.
        return (Math.max(1200, Math.min(2160, min)) - 1200f) * 467f / 960f + 88f;
    }
}
