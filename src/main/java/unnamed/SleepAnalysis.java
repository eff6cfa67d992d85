/*
 * Turns per-night sleep records into summary statistics. loadSleepRecords reads day rows from the
 * content provider, drops short ones and merges nights that start close together.
 * buildSleepSummary splits the records into the chosen range, the equally long range before it and
 * the same range a year earlier, then fills one SegmentState with averages, regularity, debt,
 * streaks, weekday patterns, habit comparisons, rank correlations and alerts. buildRecentStats
 * gives medians over recent nights before an anchor, and computeStageHistogram averages stage
 * minutes per hour. The numeric helpers at the end are shared by all of them and return 0 on empty
 * input; the streak and latest-night logic read list order as time order.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static methods, so the class is never instantiated for state; every result lives in
 * the returned objects.
 */
public abstract class SleepAnalysis {
    public static final int[] SLEEP_START_MINUTES = new int[]{
        360, 390, 420, 450, 480, 510, 540, 570, 600
    };

    // Spearman rank correlation between a per-night value and a paired metric; only strong ones are kept.
    public static void correlateFeature(SegmentState state, int userFeature) {
        // Feature 0 pairs efficiency with fall-asleep minutes, feature 1 pairs awakenings with
        // fall-asleep minutes, and any other code pairs bedtime minute with duration. A night
        // missing either value is skipped, so each pair comes from one night where both are
        // usable.
        List<double[]> valuePairs = new ArrayList<>();
        for (NightRecord record : state.entries) {
            double recordValue;
            double pairedValue;
            if (userFeature == 0) {
                SleepDetailData detail = record.detail;
                // Feature 0 reads efficiency from record.detail rather than record.efficiency, so
                // a night needs a detail object that reports isValid.
                if (detail == null || !detail.isValid() || record.fallAsleepMinutes <= 0) {
                    continue;
                }
                recordValue = record.detail.efficiency;
                pairedValue = record.fallAsleepMinutes;
            } else if (userFeature == 1) {
                SleepDetailData detail = record.detail;
                // Nights with zero awakenings are excluded, so this correlation never sees
                // uninterrupted nights.
                if (detail == null || detail.awakenings <= 0 || record.fallAsleepMinutes <= 0) {
                    continue;
                }
                recordValue = detail.awakenings;
                pairedValue = record.fallAsleepMinutes;
            } else if (record.getDurationMinutes() <= 0) {
                continue;
            } else {
                recordValue = record.bedtimeMinute;
                pairedValue = record.getDurationMinutes();
            }
            valuePairs.add(new double[]{recordValue, pairedValue});
        }
        // With fewer than 14 usable pairs nothing is added to correlations.
        if (valuePairs.size() < 14) {
            return;
        }
        // values holds the first column of each pair and intervals the second, in the same order,
        // so index i refers to one night in both.
        int pairCount = valuePairs.size();
        double[] values = new double[pairCount];
        double[] intervals = new double[valuePairs.size()];
        for (int i = 0; i < pairCount; ++i) {
            values[i] = valuePairs.get(i)[0];
            intervals[i] = valuePairs.get(i)[1];
        }
        double r = 0.0;
        if (pairCount >= 3) {
            // Spearman's coefficient is computed as Pearson's on ranks. Tied values share an
            // average rank, so {5, 5, 7} ranks as {1.5, 1.5, 3}.
            double[] rankX = SleepAnalysis.rankValues(values);
            double[] rankY = SleepAnalysis.rankValues(intervals);
            double sumX = 0.0;
            double sumY = 0.0;
            for (int i = 0; i < pairCount; ++i) {
                sumX += rankX[i];
                sumY += rankY[i];
            }
            // With ranks from rankValues, each mean rank is (n+1)/2; for 14 pairs that is 7.5.
            double meanX = sumX / pairCount;
            double meanY = sumY / pairCount;
            double varX = 0.0;
            double cov = 0.0;
            double varY = 0.0;
            for (int i = 0; i < pairCount; ++i) {
                double dx = rankX[i] - meanX;
                double dy = rankY[i] - meanY;
                cov += dy * dx;
                varX += dx * dx;
                varY += dy * dy;
            }
            // If every value in one column is equal, its rank variance is zero, r stays 0, and the
            // threshold below then adds nothing.
            if (varX != 0.0 && varY != 0.0) {
                r = cov / Math.sqrt(varX * varY);
            }
        }
        // Strong correlations of either sign are kept: r = -0.40 is stored, r = 0.30 is not. count
        // carries the feature code, ratio the coefficient and offset the number of pairs.
        if (Math.abs(r) >= 0.35) {
            SampleStats insight = new SampleStats();
            insight.count = userFeature;
            insight.ratio = r;
            insight.offset = valuePairs.size();
            state.correlations.add(insight);
        }
    }

    /**
     * Range membership is decided by each record's endMillis, with rangeStartMs included and
     * rangeEndMs excluded. Records ending at or after rangeEndMs are ignored everywhere except the
     * year-ago window.
     */
    public static SegmentState buildSleepSummary(ArrayList<NightRecord> allRecords, long rangeStartMs, long rangeEndMs, int goalMinutes) {
        long nowMs = System.currentTimeMillis();
        // The span is at least one day. A 7-day range puts the previous window at the 7 days
        // before rangeStartMs.
        long spanMs = Math.max(86_400_000L, rangeEndMs - rangeStartMs);
        long previousStartMs = rangeStartMs - spanMs;

        SegmentState state = new SegmentState();
        // Capping at the current time means a range that ends in the future measures streaks,
        // weekly debt and alert gaps from now.
        state.startTime = Math.min(rangeEndMs, nowMs);
        Math.round(spanMs * 1.0 / 86_400_000.0);
        state.goalMinutes = goalMinutes;
        List<NightRecord> recent = new ArrayList<>();
        List<NightRecord> history = new ArrayList<>();
        // history keeps every record ending before rangeEndMs in input order, entries those ending
        // inside the range, and recent those ending in the previous window.
        for (NightRecord record : allRecords) {
            if (record.endMillis >= rangeEndMs) {
                continue;
            }
            history.add(record);
            if (record.endMillis >= rangeStartMs) {
                state.entries.add(record);
            } else if (record.endMillis >= previousStartMs) {
                recent.add(record);
            }
        }
        // With no nights in range, only startTime and goalMinutes are set.
        if (state.entries.isEmpty()) {
            return state;
        }
        // The year-ago window is the range shifted back 365 days with both ends inclusive. It
        // scans allRecords, so it does not depend on history.
        long oneYearAgoStartMs = rangeStartMs - 365L * 86_400_000L;
        long oneYearAgoEndMs = rangeEndMs - 365L * 86_400_000L;
        List<NightRecord> oneYearAgo = new ArrayList<>();
        for (NightRecord record : allRecords) {
            if (record.endMillis < oneYearAgoStartMs || record.endMillis > oneYearAgoEndMs) {
                continue;
            }
            oneYearAgo.add(record);
        }
        // At least 5 nights are needed, otherwise lastYearAverageMinutes keeps its default. The same
        // rule applies to previousAverageMinutes below.
        if (oneYearAgo.size() >= 5) {
            // Both baselines average sleepMinutes and are rounded to whole minutes.
            ArrayList<Integer> scores = new ArrayList<>();
            for (NightRecord record : oneYearAgo) {
                scores.add(record.sleepMinutes);
            }
            state.lastYearAverageMinutes = (int) Math.round(SleepAnalysis.mean(scores));
        }
        if (recent.size() >= 5) {
            ArrayList<Integer> etcNumbers = new ArrayList<>();
            for (NightRecord record : recent) {
                etcNumbers.add(record.sleepMinutes);
            }
            state.previousAverageMinutes = (int) Math.round(SleepAnalysis.mean(etcNumbers));
        }
        ArrayList<Integer> scores = new ArrayList<>();
        ArrayList<Integer> dSleepList = new ArrayList<>();
        ArrayList<Integer> sleepList = new ArrayList<>();
        ArrayList<Integer> lSleepList = new ArrayList<>();
        ArrayList<Integer> mAvgList = new ArrayList<>();
        ArrayList<Integer> mlAvgList = new ArrayList<>();
        ArrayList<Integer> nList = new ArrayList<>();
        ArrayList<Integer> oList = new ArrayList<>();
        ArrayList<Integer> pList = new ArrayList<>();

        // Only score versions 0..3 on nights with a positive score are counted. Other version
        // values are ignored.
        int[] categoryCounts = new int[4];
        for (NightRecord record : state.entries) {
            int category = record.scoreVersion;
            if (category >= 0 && category < 4 && record.score > 0) {
                ++categoryCounts[category];
            }
        }
        // maxCat becomes the dominant score version that the score average, the best-score night
        // and the score habit metric below all filter on.
        int maxCat = -1;
        for (int i = 0; i < 4; ++i) {
            int count = categoryCounts[i];
            // The strict comparison lets ties keep the lowest version. maxCat stays -1 when
            // nothing was counted.
            if (count > 0 && (maxCat < 0 || count > categoryCounts[maxCat])) {
                maxCat = i;
            }
        }
        state.scoreVersion = maxCat;
        // jj counts how many versions have at least one scored night.
        int jj = 0;
        for (int count : categoryCounts) {
            if (count <= 0) continue;
            ++jj;
        }
        // True when nights fall into more than one score version.
        state.scoreMixed = jj > 1;
        ArrayList<Integer> peakList = new ArrayList<>();
        for (NightRecord r : state.entries) {
            int score = r.sleepMinutes;
            int r2 = r.scoreVersion;
            int r3 = r.score;
            scores.add(score);
            dSleepList.add(r.deepMinutes);
            // REM minutes come only from nights with REM stages, so that average is taken over
            // those nights alone.
            if (r.hasRemStages()) {
                sleepList.add(r.remMinutes);
            }
            lSleepList.add(r.awakeMinutes);
            nList.add(r.bedtimeMinute);
            // A fall-asleep time of zero is treated as missing, and the same holds for efficiency
            // and resting HR below.
            if (r.fallAsleepMinutes > 0) {
                oList.add(r.fallAsleepMinutes);
            }
            // Awakenings are included when the night has a positive score or a non-negative score
            // version. A night failing both keeps its awakenings out of the average.
            if (r3 > 0 || r2 >= 0) {
                pList.add(r.awakenings);
            }
            if (r.efficiency > 0) {
                mAvgList.add(r.efficiency);
            }
            if (r.restingHr > 0) {
                mlAvgList.add(r.restingHr);
            }
            // peakList takes only nights from the dominant score version.
            if (r3 <= 0) continue;
            if (r2 != maxCat) continue;
            peakList.add(r3);
        }
        // Only averages stored in state matter downstream. Each is 0 when its list is empty,
        // because mean returns 0 on empty input.
        state.averageMinutes = (int)Math.round(SleepAnalysis.mean(scores));
        Math.round(SleepAnalysis.mean(dSleepList));
        Math.round(SleepAnalysis.mean(sleepList));
        state.averageAwakeMinutes = (int)Math.round(SleepAnalysis.mean(lSleepList));
        Math.round(SleepAnalysis.mean(nList));
        state.avgFallAsleepMinutes = (int)Math.round(SleepAnalysis.mean(oList));
        // Wakeups are kept in tenths: a mean of 1.37 awakenings is stored as 14.
        state.avgWakeupsTenths = (int)Math.round(SleepAnalysis.mean(pList) * 10.0);
        state.avgEfficiency = (int)Math.round(SleepAnalysis.mean(mAvgList));
        state.avgRestingHr = (int)Math.round(SleepAnalysis.mean(mlAvgList));
        // avgScore is 0 when no night of the dominant version has a positive score.
        state.avgScore = (int)Math.round(SleepAnalysis.mean(peakList));
        ArrayList<Integer> nList2 = new ArrayList<>();
        ArrayList<Integer> oList2 = new ArrayList<>();
        ArrayList<Integer> pList2 = new ArrayList<>();
        ArrayList<Integer> qList = new ArrayList<>();
        for (NightRecord r : state.entries) {
            nList2.add(r.bedtimeMinute);
            oList2.add(r.wakeMinute);
            pList2.add(r.midSleepMinute);
            qList.add(r.sleepMinutes);
        }
        // The mid-sleep median is set for any non-empty range, even one with fewer than 5 nights.
        state.midsleepMinute = (int)Math.round(SleepAnalysis.median(pList2));
        // Variation, regularity, the regularity index, social jet lag and chronotype all need at
        // least 5 nights in range.
        if (state.entries.size() >= 5) {
            double heartStd = SleepAnalysis.stdDev(nList2);
            double heartSpreadStd = SleepAnalysis.stdDev(oList2);
            // bedtimeVariation and wakeVariation are sample standard deviations of bedtime and
            // wake minutes, rounded.
            state.bedtimeVariation = (int)Math.round(heartStd);
            state.wakeVariation = (int)Math.round(heartSpreadStd);
            double heartStdHours = heartStd / 60.0;
            double scoreStd = SleepAnalysis.stdDev(qList);
            // Bedtime stability is 10·exp(-h²/2.88), where h is the bedtime deviation in hours. A
            // deviation of 72 minutes gives h = 1.2 and 10·e^-0.5 ≈ 6.07.
            double stability = Math.exp(-(heartStdHours * heartStdHours) / 2.88) * 10.0;
            // 12800 = 2×80², a sigma of 80 score points. Each part lies in 0..10, so regularity is in
            // 0..100.
            double scoreStability = Math.exp(-(scoreStd * scoreStd) / 12800.0) * 10.0;
            // The two parts are summed and scaled by 5. A bedtime part of 6.07 and a sleep-length
            // part of 10 give 80.35, stored as 80.
            state.regularity = (int)Math.round((scoreStability + stability) * 5.0);

            // Share of 5-minute slots with the same asleep/awake state on consecutive nights
            long regularSum = 0L;
            long pairCount = 0L;
            // Only neighbouring entries whose end times are 20 to 28 hours apart are compared.
            // Pairs with a skipped or extra night in between add nothing.
            for (int i = 0; i + 1 < state.entries.size(); ++i) {
                NightRecord firstRecord = state.entries.get(i);
                NightRecord mainRecord = state.entries.get(i + 1);
                long onsetOffset = mainRecord.endMillis - firstRecord.endMillis;
                if (onsetOffset < 72_000_000L || onsetOffset > 100_800_000L) continue;
                // Sampling starts 12 hours before the first night ends and takes 288 five-minute
                // points over 24 hours. Each point is tested against the first night, and the same
                // point shifted 24 hours later against the next night.
                long offset = firstRecord.endMillis - 43_200_000L;
                for (int m = 0; m < 1440; m += 5) {
                    long minuteMoment = m * 60_000L + offset;
                    boolean inFirst = minuteMoment >= firstRecord.startMillis && minuteMoment < firstRecord.endMillis;
                    long nextMinute = minuteMoment + 86_400_000L;
                    boolean inMain = nextMinute >= mainRecord.startMillis && nextMinute < mainRecord.endMillis;
                    // A sample matches when both nights are asleep or both are awake at that time.
                    if (inFirst == inMain) {
                        regularSum++;
                    }
                    pairCount++;
                }
            }
            // The index is the percentage of matching samples, for example 250 of 288 gives 87. It
            // is -1 when no neighbouring pair qualified.
            state.regularityIndex = pairCount == 0L ? -1 : (int)Math.round(regularSum * 100.0 / pairCount);
            ArrayList<Integer> nap = new ArrayList<>();
            ArrayList<Integer> mainList = new ArrayList<>();
            ArrayList<Integer> napScores = new ArrayList<>();
            ArrayList<Integer> mainScores = new ArrayList<>();
            // nap and napScores collect mid-sleep and sleep minutes of free days, while mainList
            // and mainScores collect work days.
            for (NightRecord r : state.entries) {
                boolean c = r.freeDay;
                int sc = r.sleepMinutes;
                int mi = r.midSleepMinute;
                if (c) {
                    nap.add(mi);
                    napScores.add(sc);
                    continue;
                }
                mainList.add(mi);
                mainScores.add(sc);
            }
            // At least 3 free-day and 3 work-day nights are needed. Otherwise socialJetLag,
            // freeDayExtraMinutes and chronotype
            // keep their defaults.
            if (nap.size() >= 3 && mainList.size() >= 3) {
                double napMedian = SleepAnalysis.median(nap);
                // socialJetLag is the absolute difference between the free-day and work-day median
                // mid-sleep minutes.
                state.socialJetLag = (int)Math.round(Math.abs(napMedian - SleepAnalysis.median(mainList)));
                double napScoreMean = SleepAnalysis.mean(napScores);
                double mainScoreMean = SleepAnalysis.mean(mainScores);
                // freeDayExtraMinutes can be negative when work-day nights are longer.
                state.freeDayExtraMinutes = (int)Math.round(napScoreMean - mainScoreMean);
                // A 2:5 blend of the free-day and work-day means. For example, 100 and 80 give 85.71, so
                // napMedian drops by (100-85.71)×0.5 ≈ 7.14.
                double blended = (2.0 * napScoreMean + mainScoreMean * 5.0) / 7.0;
                // The correction applies only when free-day sleep exceeds the blend, which happens
                // exactly when free days sleep longer than work days.
                if (napScoreMean > blended) {
                    napMedian -= (napScoreMean - blended) * 0.5;
                }
                Math.round(napMedian);
                // The offset is measured in hours past minute 1440. For example, 1680 gives 4
                // hours and chronotype 1, because 3 to 5 hours inclusive map to 1, less maps to 0
                // and more maps to 2.
                double relativeOffset = (napMedian - 1440.0) / 60.0;
                state.chronotype = relativeOffset < 3.0 ? 0 : (relativeOffset <= 5.0 ? 1 : 2);
            }
        }
        // The weekly window is the 7 days before startTime, not before rangeEndMs.
        long weekStart = state.startTime - 7L * 86_400_000L;
        // goalReachedNights counts nights meeting the goal. sleepDebt sums shortfalls over the whole
        // range, and weekDebt sums them for the last 7 days only. For example, a goal of 480 and a sleep
        // of 450 add 30.
        for (NightRecord r : state.entries) {
            if (r.sleepMinutes >= state.goalMinutes) {
                ++state.goalReachedNights;
            }
            int enc4 = Math.max(0, state.goalMinutes - r.sleepMinutes);
            state.sleepDebt += enc4;
            // Nights ending before weekStart add to sleepDebt only.
            if (r.endMillis < weekStart) continue;
            state.weekDebt += enc4;
        }
        // A streak is a run of goal-meeting nights whose end times are under 36 hours apart. A
        // miss resets it to 0 and a longer gap restarts it at 1, so three met nights 24 hours
        // apart give 3.
        int goalStreak = 0;
        NightRecord prev = null;
        for (NightRecord r : state.entries) {
            boolean goalHit = r.sleepMinutes >= state.goalMinutes;
            boolean consecutive = prev != null && r.endMillis - prev.endMillis < 129_600_000L;
            goalStreak = goalHit ? (consecutive && goalStreak > 0 ? ++goalStreak : 1) : 0;
            state.longestStreak = Math.max(state.longestStreak, goalStreak);
            prev = r;
        }
        int currentStreak = 0;
        // The running streak counts as current only if the last night in range ended under 36
        // hours before startTime; otherwise currentStreak is 0.
        if (prev != null && state.startTime - prev.endMillis < 129_600_000L) {
            currentStreak = goalStreak;
        }
        state.currentStreak = currentStreak;
        ArrayList<Integer> napStreak = new ArrayList<>();
        // Starts at 2 because each free-day night needs two earlier records. It must fall within 180
        // days of startTime. The two records before it must both meet the goal, with gaps under 36
        // hours.
        for (int ix = 2; ix < history.size(); ++ix) {
            NightRecord r = history.get(ix);
            // This scan uses history, not entries, so free days before the range but within 180
            // days can contribute.
            if (!r.freeDay || r.endMillis < state.startTime - 180L * 86_400_000L) continue;
            NightRecord prev1 = history.get(ix - 1);
            NightRecord prev2 = history.get(ix - 2);
            if (r.endMillis - prev1.endMillis >= 129_600_000L || prev1.endMillis - prev2.endMillis >= 129_600_000L) continue;
            if (prev1.sleepMinutes < state.goalMinutes || prev2.sleepMinutes < state.goalMinutes) continue;
            napStreak.add(r.sleepMinutes);
        }
        // estimatedNeed is set only from at least 3 qualifying free-day nights, as the median of
        // their sleep minutes.
        if (napStreak.size() >= 3) {
            state.estimatedNeed = (int)Math.round(SleepAnalysis.median(napStreak));
        }
        // Weekday values index an 8-slot array; the loops below read only 1 to 7, and a value
        // outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        long[] category = new long[8];
        for (NightRecord r : state.entries) {
            int dow = r.weekday;
            category[dow] += r.sleepMinutes;
            // secondary counts nights per weekday, and primary gets the integer mean sleep minutes
            // for each weekday that has nights.
            ++state.bounds.secondary[dow];
        }
        int weekSum = 0;
        int bestDayScore = 0;
        // bestDayScore counts weekdays with at least one night, and weekSum adds up their
        // averages.
        for (int wd = 1; wd <= 7; ++wd) {
            int nights = state.bounds.secondary[wd];
            if (nights <= 0) continue;
            state.bounds.primary[wd] = (int)(category[wd] / nights);
            weekSum += state.bounds.primary[wd];
            ++bestDayScore;
        }
        // At least 5 weekdays must have data. The shortest weekday is chosen among those with at
        // least 2 nights, and the strict comparison keeps the lower weekday on ties.
        if (bestDayScore >= 5) {
            int bestDay = 0;
            for (int wd = 1; wd <= 7; ++wd) {
                if (state.bounds.secondary[wd] < 2) continue;
                if (bestDay == 0 || state.bounds.primary[wd] < state.bounds.primary[bestDay]) {
                    bestDay = wd;
                }
            }
            if (bestDay != 0) {
                // The other weekdays' averages are averaged with integer division. For averages
                // 420, 430, 440, 450 and 400, the lowest is 400, the others average 435, and a
                // lift of 35 reaches 20, so that day is stored.
                int othersAvg = (weekSum - state.bounds.primary[bestDay]) / (bestDayScore - 1);
                int bestLift = othersAvg - state.bounds.primary[bestDay];
                if (bestLift >= 20) {
                    state.bounds.position = bestDay;
                    state.bounds.size = bestLift;
                }
            }
        }
        // For each of six habit flags, five metrics are compared between nights with and without
        // the flag. At most one comparison is kept per flag: the metric whose median gap is
        // largest relative to its scale.
        for (int group = 0; group <= 5; ++group) {
            FactorComparison bestCorr = null;
            for (int feature = 0; feature <= 4; ++feature) {
                ArrayList<Double> withValues = new ArrayList<>();
                ArrayList<Double> withoutValues = new ArrayList<>();
                for (NightRecord r : state.entries) {
                    double v;
                    int feat = state.scoreVersion;
                    switch (feature) {
                        case 0: {
                            v = r.restingHr;
                            break;
                        }
                        case 1: {
                            v = r.deepMinutes;
                            break;
                        }
                        case 2: {
                            v = r.fallAsleepMinutes;
                            break;
                        }
                        case 3: {
                            v = r.awakeMinutes;
                            break;
                        }
                        default: {
                            // The score metric counts only scores whose version equals the
                            // dominant one; any other night yields 0.
                            v = r.scoreVersion == feat ? r.score : 0.0;
                        }
                    }
                    // Non-positive values are skipped. For feature 4 this leaves only peaks from
                    // the dominant score version.
                    if (v <= 0.0) continue;
                    SleepDayData.SleepInfo info = r.data.getInfo();
                    boolean cond = switch (group) {
                        case 0 -> info.isFlagB();
                        case 1 -> info.isFlagC();
                        case 2 -> info.isFlagD();
                        case 3 -> info.isFlagE();
                        case 4 -> info.isFlagF();
                        default -> info.isFlagG();
                    };
                    if (cond) {
                        withValues.add(v);
                        continue;
                    }
                    withoutValues.add(v);
                }
                // Each side needs at least 4 nights, or the metric is skipped for this flag.
                if (withValues.size() < 4 || withoutValues.size() < 4) continue;
                double diff = SleepAnalysis.median(withValues) - SleepAnalysis.median(withoutValues);
                // Each scale turns the median gap into a multiple of a minimum meaningful change.
                // Deep-sleep medians of 95 and 75 give 20/15 ≈ 1.33, which passes the threshold of
                // 1.
                double featureScale = switch (feature) {
                    case 0 -> 3.0;
                    case 1 -> 15.0;
                    case 2 -> 5.0;
                    case 3 -> 10.0;
                    default -> 4.0;
                };
                double evidence = Math.abs(diff) / featureScale;
                if (evidence < 1.0) continue;
                // The strict comparison means an equal effect keeps the metric found first, the
                // one with the lower number.
                if (bestCorr != null && evidence <= bestCorr.effectSize) continue;
                bestCorr = new FactorComparison();
                bestCorr.habit = group;
                bestCorr.metric = feature;
                bestCorr.nightsWith = withValues.size();
                bestCorr.nightsWithout = withoutValues.size();
                bestCorr.difference = (int)Math.round(diff);
                bestCorr.effectSize = evidence;
            }
            if (bestCorr == null) continue;
            state.habitComparisons.add(bestCorr);
        }
        // After sorting with the comparator, only the first three comparisons are kept.
        Collections.sort(state.habitComparisons, new MultiComparator(22));
        if (state.habitComparisons.size() > 3) {
            state.habitComparisons = new ArrayList<>(state.habitComparisons.subList(0, 3));
        }
        // Each call adds at most one correlation, so the list ends up with zero to three entries.
        SleepAnalysis.correlateFeature(state, 0);
        SleepAnalysis.correlateFeature(state, 1);
        SleepAnalysis.correlateFeature(state, 2);
        // Mood values 1 and 2 group a night's duration with one set and values above 2 with the
        // other, while 0 or negative moods are ignored. Counts are always stored, but both means
        // need at least 3 nights on each side.
        ArrayList<Integer> mainDurations = new ArrayList<>();
        ArrayList<Integer> napDurations = new ArrayList<>();
        for (NightRecord r : state.entries) {
            int kind;
            if (r.getDurationMinutes() <= 0) continue;
            int sleepKind = r.data.getInfo().getMood();
            if (sleepKind == 1 || sleepKind == 2) {
                kind = 1;
            } else if (sleepKind > 2) {
                kind = -1;
            } else {
                kind = 0;
            }
            if (kind > 0) {
                mainDurations.add(r.getDurationMinutes());
                continue;
            }
            if (kind >= 0) continue;
            napDurations.add(r.getDurationMinutes());
        }
        state.moodNightsWith = mainDurations.size();
        state.moodNightsWithout = napDurations.size();
        if (mainDurations.size() >= 3 && napDurations.size() >= 3) {
            state.moodWith = (int)Math.round(SleepAnalysis.mean(mainDurations));
            state.moodWithout = (int)Math.round(SleepAnalysis.mean(napDurations));
        }
        // With at least 10 nights, the first max(4, n/3) nights in comparator order supply
        // bedtimes; 12 nights give 4 and 30 give 10. Their 25th and 75th percentiles bound the
        // best bedtime.
        if (state.entries.size() >= 10) {
            List<NightRecord> sorted = new ArrayList<>(state.entries);
            Collections.sort(sorted, new MultiComparator(23));
            int sleepPoint = Math.max(4, sorted.size() / 3);
            ArrayList<Integer> counts = new ArrayList<>();
            for (int i = 0; i < sleepPoint && i < sorted.size(); ++i) {
                counts.add(sorted.get(i).bedtimeMinute);
            }
            state.bestBedtimeStart = (int)Math.round(SleepAnalysis.percentile(counts, 0.25));
            state.bestBedtimeEnd = (int)Math.round(SleepAnalysis.percentile(counts, 0.75));
        }
        // Strict comparisons make ties keep the earliest night. thirdItem holds the quickest
        // positive fall-asleep time, fourthItem the lowest positive resting HR, and fifthItem the most deep
        // minutes.
        for (NightRecord r : state.entries) {
            if (state.firstItem == null || r.sleepMinutes > state.firstItem.sleepMinutes) {
                state.firstItem = r;
            }
            // secondItem is the best-scoring night within the dominant score version only.
            if (r.score > 0 && r.scoreVersion == state.scoreVersion) {
                if (state.secondItem == null || r.score > state.secondItem.score) {
                    state.secondItem = r;
                }
            }
            if (r.fallAsleepMinutes > 0 && (state.thirdItem == null || r.fallAsleepMinutes < state.thirdItem.fallAsleepMinutes)) {
                state.thirdItem = r;
            }
            if (r.restingHr > 0 && (state.fourthItem == null || r.restingHr < state.fourthItem.restingHr)) {
                state.fourthItem = r;
            }
            // The first night always becomes fifthItem, and later nights replace it only with
            // strictly more deep minutes.
            if (state.fifthItem != null && r.deepMinutes <= state.fifthItem.deepMinutes) continue;
            state.fifthItem = r;
        }
        // A night is unusual when its sleep length or bedtime is more than 2.5 robust spreads from
        // the median. The spread is floored at 20 minutes: with a median of 420 and a spread of
        // 30, a 330-minute night scores 3 and is counted.
        if (state.entries.size() >= 10) {
            ArrayList<Integer> outlierScores = new ArrayList<>();
            ArrayList<Integer> heartRates = new ArrayList<>();
            for (NightRecord r : state.entries) {
                outlierScores.add(r.sleepMinutes);
                heartRates.add(r.bedtimeMinute);
            }
            double scoreMedian = SleepAnalysis.median(outlierScores);
            double scoreSpread = Math.max(20.0, SleepAnalysis.robustSpread(outlierScores));
            double heartMedian = SleepAnalysis.median(heartRates);
            double heartSpread = Math.max(20.0, SleepAnalysis.robustSpread(heartRates));
            for (NightRecord r : state.entries) {
                double z1 = Math.abs((double)r.sleepMinutes - scoreMedian) / scoreSpread;
                double z2 = Math.abs((double)r.bedtimeMinute - heartMedian) / heartSpread;
                if (!(z1 > 2.5) && !(z2 > 2.5)) continue;
                ++state.unusualNights;
            }
        }
        // Alerts need at least 8 records in history; otherwise the state is returned without them.
        if (history.size() < 8) {
            return state;
        }
        NightRecord previous = (NightRecord) ListUtils.getFromEnd(1, history);
        long gapMillis = state.startTime - previous.endMillis;
        // prevMinHr holds the latest record's mid-sleep minute and prevSteps its efficiency,
        // whatever the names suggest.
        int prevMinHr = previous.midSleepMinute;
        int prevSteps = previous.efficiency;
        // No alerts are produced when that record ended more than 3 days before startTime.
        if (gapMillis > 259_200_000L) {
            return state;
        }
        ArrayList<Integer> recentMilestones = new ArrayList<>();
        // The baseline uses up to 14 records before the last three, with a positive resting HR
        // only, and at least 7 of them.
        for (int j = Math.max(0, history.size() - 17); j < history.size() - 3; ++j) {
            if (history.get(j).restingHr <= 0) continue;
            recentMilestones.add(history.get(j).restingHr);
        }
        List<Insight> insights = state.alerts;
        if (recentMilestones.size() >= 7) {
            double medianMilestones = SleepAnalysis.median(recentMilestones);
            double extraSum = 0.0;
            int extraCount = 0;
            for (int j = history.size() - 3; j < history.size(); ++j) {
                if (history.get(j).restingHr <= 0) continue;
                double extra = (double)history.get(j).restingHr - medianMilestones;
                // Type 0 fires only when all three recent records have resting HR at least 5 above
                // the baseline median. A baseline of 58 and readings of 64, 65 and 66 give
                // excesses 6, 7 and 8, stored as 7.
                if (extra < 5.0) continue;
                ++extraCount;
                extraSum += extra;
            }
            if (extraCount >= 3) {
                Insight insight = new Insight();
                insight.type = 0;
                insight.value = (int)Math.round(extraSum / extraCount);
                insights.add(insight);
            }
        }
        if (history.size() >= 2) {
            NightRecord previous2 = (NightRecord) ListUtils.getFromEnd(2, history);
            // Type 1 fires when the two latest efficiencies are both between 1 and 79; the value
            // is their integer mean, so 75 and 78 give 76.
            if (prevSteps > 0 && previous2.efficiency > 0 && prevSteps < 80 && previous2.efficiency < 80) {
                Insight insight = new Insight();
                insight.type = 1;
                insight.value = (prevSteps + previous2.efficiency) / 2;
                insights.add(insight);
            }
        }
        ArrayList<Integer> recentMinHr = new ArrayList<>();
        // The mid-sleep baseline uses up to 14 records before the latest one; with 20 records that
        // is indexes 5 to 18.
        for (int j = Math.max(0, history.size() - 15); j < history.size() - 1; ++j) {
            recentMinHr.add(history.get(j).midSleepMinute);
        }
        if (recentMinHr.size() >= 7) {
            double medianHr = SleepAnalysis.median(recentMinHr);
            // Type 2 stores the signed difference, so a mid-sleep 100 minutes later than the
            // median gives +100 and 100 minutes earlier gives -100.
            if (Math.abs((double)prevMinHr - medianHr) > 90.0) {
                Insight insight = new Insight();
                insight.type = 2;
                insight.value = (int)Math.round((double)prevMinHr - medianHr);
                insights.add(insight);
            }
        }
        // Type 3 fires when the last week's accumulated shortfall reaches 300 minutes.
        if (state.weekDebt >= 300) {
            Insight insight = new Insight();
            insight.type = 3;
            insight.value = state.weekDebt;
            insights.add(insight);
        }
        return state;
    }

    // Average minutes per sleep stage for each of the first 9 hours after sleep start.
    public static float[][] computeStageHistogram(Context context, ArrayList<NightRecord> jpLabels) {
        // bins is indexed by hour and stage; n[hour] counts the nights long enough to cover that
        // hour and becomes the divisor.
        float[][] bins = new float[9][4];
        int[] n = new int[9];
        // An empty input returns all zeros without querying.
        if (jpLabels.isEmpty()) {
            return bins;
        }
        long minStart = Long.MAX_VALUE;
        long maxEnd = Long.MIN_VALUE;
        for (NightRecord record : jpLabels) {
            minStart = Math.min(minStart, record.startMillis);
            maxEnd = Math.max(maxEnd, record.endMillis);
        }
        // Intervals are fetched for the whole span of the nights, with a 1-second margin on each
        // side, sorted by start so the per-night scan can stop early.
        QueryBuilder2 qb = new QueryBuilder2();
        qb.whereLongGreater(minStart - 1000L, "startDateTime");
        qb.and();
        qb.whereLongLess(maxEnd + 1000L, "endDateTime");
        qb.orderAscending("startDateTime");
        ArrayList<SleepIntervalData> allIntervals = ContentProviderDB.queryList(context, "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", qb, SleepIntervalData.class, false);
        SleepRepository.getInstance();
        // lo only moves forward: intervals that end at or before a night's start are passed over
        // for good. This relies on the nights arriving in ascending start order.
        int lo = 0;
        for (NightRecord record : jpLabels) {
            while (lo < allIntervals.size() && allIntervals.get(lo).getEndDateTime() <= record.startMillis) {
                ++lo;
            }
            for (int idx = lo; idx < allIntervals.size(); ++idx) {
                SleepIntervalData interval = allIntervals.get(idx);
                long recEnd = record.endMillis;
                long recStart = record.startMillis;
                // Because intervals are sorted by start, the first one starting at or after the
                // night's end means no later one overlaps.
                if (interval.getStartDateTime() >= recEnd) {
                    break;
                }
                long start = interval.getStartDateTime();
                long end = interval.getEndDateTime();
                if (end > recStart) {
                    int stage;
                    // Only interval types 4, 5, 7 and 8 are counted, mapped to stage columns 2, 0,
                    // 3 and 1; any other type is skipped.
                    switch (interval.getType()) {
                        case 4:
                            stage = 2;
                            break;
                        case 5:
                            stage = 0;
                            break;
                        case 7:
                            stage = 3;
                            break;
                        case 8:
                            stage = 1;
                            break;
                        default:
                            continue;
                    }
                    // Each minute of the interval adds one to the hour bucket measured from the
                    // night's start. floorDiv keeps minutes just before the start in hour -1,
                    // where they are dropped, and a minute 90 minutes in lands in hour 1.
                    for (; start < end; start += 60_000L) {
                        int hour = (int)Math.floorDiv(start - recStart, 3_600_000L);
                        if (hour >= 0 && hour < 9) {
                            bins[hour][stage] += 1.0f;
                        }
                    }
                }
            }
            // A night adds to the divisor of hour h only if it lasts at least h+1 hours, so a
            // 7.5-hour night counts for hours 0 to 6.
            for (int hour = 0; hour < 9; ++hour) {
                if (record.endMillis - record.startMillis >= (hour + 1) * 3_600_000L) {
                    ++n[hour];
                }
            }
        }
        // Hours with fewer than 3 covering nights are zeroed. Other hours hold the average minutes
        // per stage per night.
        for (int hour = 0; hour < 9; ++hour) {
            if (n[hour] < 3) {
                Arrays.fill(bins[hour], 0.0f);
                continue;
            }
            for (int i = 0; i < 4; ++i) {
                bins[hour][i] /= (float)n[hour];
            }
        }
        return bins;
    }

    /**
     * The pool holds records that start before the anchor and no more than 30 days earlier. Only
     * the last 14 in list order are used, as a subList view of the pool.
     */
    public static RecentStats buildRecentStats(ArrayList<NightRecord> allRecords, NightRecord anchor) {
        long datePeriod = 2_592_000_000L;
        List<NightRecord> pool = new ArrayList<>();
        for (NightRecord r : allRecords) {
            if (r.startMillis >= anchor.startMillis || anchor.startMillis - r.startMillis > datePeriod) continue;
            pool.add(r);
        }
        List<NightRecord> pool3 = pool.size() > 14 ? pool.subList(pool.size() - 14, pool.size()) : pool;
        RecentStats stats = new RecentStats();
        stats.count = pool3.size();
        ArrayList<Integer> magnitude = new ArrayList<>();
        ArrayList<Integer> operAR = new ArrayList<>();
        ArrayList<Integer> operB = new ArrayList<>();
        ArrayList<Integer> operC = new ArrayList<>();
        ArrayList<Integer> operD = new ArrayList<>();
        ArrayList<Integer> operE = new ArrayList<>();
        ArrayList<Integer> operF = new ArrayList<>();
        ArrayList<Integer> operG = new ArrayList<>();
        ArrayList<Integer> operH = new ArrayList<>();
        for (NightRecord r : pool3) {
            int rClone = r.sleepMinutes;
            int r2 = r.scoreVersion;
            int r3 = r.score;
            magnitude.add(rClone);
            operAR.add(r.deepMinutes);
            if (r.hasRemStages()) {
                operB.add(r.remMinutes);
            }
            operE.add(r.bedtimeMinute);
            if (r.fallAsleepMinutes > 0) {
                operC.add(r.fallAsleepMinutes);
            }
            if (r.restingHr > 0) {
                operD.add(r.restingHr);
            }
            // The score median and maxScore consider only nights whose score version equals the
            // anchor's.
            if (r3 > 0 && r2 == anchor.scoreVersion) {
                operF.add(r3);
            }
            // Awakenings count when positive or when the night has a score, so a scored night with
            // no awakenings adds a zero.
            if (r.awakenings > 0 || r3 > 0) {
                operG.add(r.awakenings);
            }
            if (r.detail != null && r.detail.movementCount > 0) {
                operH.add(r.detail.movementCount);
            }
            // maxScore counts only scores of the anchor's score version.
            stats.maxScore = Math.max(stats.maxScore, (int)(r2 == anchor.scoreVersion ? r3 : 0));
            stats.maxSleep = Math.max(stats.maxSleep, r.sleepMinutes);
        }
        stats.avgSleep = (int)Math.round(SleepAnalysis.median(magnitude));
        stats.avgDeep = (int)Math.round(SleepAnalysis.median(operAR));
        Math.round(SleepAnalysis.median(operB));
        // Fall time, HR, score, awakenings and movement need at least 3 values, otherwise they are
        // 0. Sleep, deep minutes and bedtime are set from any count and are 0 when empty.
        stats.avgFall = operC.size() >= 3 ? (int)Math.round(SleepAnalysis.median(operC)) : 0;
        stats.avgHr = operD.size() >= 3 ? (int)Math.round(SleepAnalysis.median(operD)) : 0;
        stats.avgScore = operF.size() >= 3 ? (int)Math.round(SleepAnalysis.median(operF)) : 0;
        stats.avgBedtime = (int)Math.round(SleepAnalysis.median(operE));
        stats.avgAwakenings = operG.size() >= 3 ? (int)Math.round(SleepAnalysis.median(operG)) : 0;
        stats.avgMovement = operH.size() >= 3 ? (int)Math.round(SleepAnalysis.median(operH)) : 0;
        return stats;
    }

    /**
     * A stored goal of 0 falls back to PreferenceStore with a default of 480. Any result outside
     * 240 to 840 becomes 480, so 900 gives 480 while 300 stays.
     */
    public static int getSleepGoal(Context context) {
        int log = UserPreferences.getInstance(context).getSleepGoalMinutes();
        if (log == 0) {
            log = PreferenceStore.getInt(context, 480, "sleepGoalMinutes");
        }
        int am = log;
        if (am < 240 || am > 840) {
            am = 480;
        }
        return am;
    }

    public static ArrayList<NightRecord> loadSleepRecords(Context context, long fromMs, long toMs) {
        // Rows are selected with dayDate from fromMs inclusive to toMs exclusive, ascending.
        QueryBuilder2 qb = QueryFactory.greaterOrEqual(fromMs, "dayDate");
        qb.whereLongLess(toMs, "dayDate");
        qb.orderAscending("dayDate");
        ArrayList<SleepDayData> records = ContentProviderDB.queryList(
                context,
                "1e0b7ee0-85b6-4c0f-b0c7-0bc8f48664fa",
                qb,
                SleepDayData.class,
                false);
        ArrayList<NightRecord> out = new ArrayList<>();
        for (SleepDayData day : records) {
            boolean merged;
            NightRecord record = new NightRecord(day);
            // Records with less than 120 minutes of sleep or lasting less than 4 hours are dropped.
            if (record.sleepMinutes < 120 || record.endMillis - record.startMillis < 14_400_000L) {
                continue;
            }
            merged = false;
            if (!out.isEmpty()) {
                // Only the last kept record is compared. With starts at 0, 5 and 10 hours, the
                // 10-hour night merges if the 5-hour one replaced the first, since the gap is 5
                // hours. It stays separate if the first was kept, since the gap is 10 hours.
                NightRecord previous = (NightRecord) ListUtils.getFromEnd(1, out);
                // Records starting within 6 hours of each other count as the same night; keep the longer one
                if (Math.abs(previous.startMillis - record.startMillis) < 21_600_000L) {
                    // Replacement happens only on strictly more sleep. On a tie the earlier
                    // record stays.
                    if (record.sleepMinutes > previous.sleepMinutes) {
                        out.set(out.size() - 1, record);
                    }
                    merged = true;
                }
            }
            if (merged) continue;
            out.add(record);
        }
        return out;
    }

    // Median absolute deviation scaled to match a standard deviation.
    public static double robustSpread(ArrayList<? extends Number> values) {
        if (values.isEmpty()) {
            return 0.0;
        }
        double median = SleepAnalysis.median(values);
        ArrayList<Double> deviations = new ArrayList<>();
        for (Number value : values) {
            deviations.add(Math.abs(value.doubleValue() - median));
        }
        // The factor scales the median absolute deviation to a standard deviation for normal data.
        // For {1, 2, 3, 4, 100} the median is 3, the deviations have median 1, and the result is
        // 1.4826.
        return SleepAnalysis.median(deviations) * 1.4826;
    }

    /**
     * Empty input gives 0.0, which callers cannot tell apart from a true mean of zero.
     */
    public static double mean(ArrayList<? extends Number> numbers) {
        if (numbers.isEmpty()) {
            return 0.0;
        }
        double sum = 0.0;
        for (Number n : numbers) {
            sum += n.doubleValue();
        }
        return sum / (double)numbers.size();
    }

    public static double median(ArrayList<? extends Number> numbers) {
        int s;
        if (numbers.isEmpty()) {
            return 0.0;
        }
        // Values are copied into an array before sorting, so the caller's list order is untouched.
        // {4, 1, 3, 2} gives (2 + 3) / 2 = 2.5.
        double[] array = new double[numbers.size()];
        for (s = 0; s < array.length; ++s) {
            array[s] = numbers.get(s).doubleValue();
        }
        Arrays.sort(array);
        s = array.length / 2;
        return array.length % 2 == 1 ? array[s] : (array[s - 1] + array[s]) / 2.0;
    }

    public static double percentile(ArrayList<? extends Number> numbers, double percentile) {
        if (numbers.isEmpty()) {
            return 0.0;
        }
        double[] array = new double[numbers.size()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = numbers.get(i).doubleValue();
        }
        Arrays.sort(array);
        // position is (n-1)·percentile. For 5 values at 0.25 it is 1.0, so lower and upper are
        // both 1. A percentile outside 0 to 1 indexes past the array and throws.
        double position = (double)(array.length - 1) * percentile;
        int lower = (int)Math.floor(position);
        int upper = (int)Math.ceil(position);
        double lowerValue = array[lower];
        return QueryFactory.productSum(position, lower, array[upper] - lowerValue, lowerValue);
    }

    // Ranks starting at 1; ties share their average rank.
    public static double[] rankValues(double[] values) {
        int i;
        int n = values.length;
        Integer[] idx = new Integer[n];
        for (i = 0; i < n; ++i) {
            idx[i] = i;
        }
        // idx is sorted instead of values, so each rank can be written back to the original
        // position of its value.
        Arrays.sort(idx, new RankIndexComparator(values, 0));
        double[] ranks = new double[n];
        i = 0;
        while (i < n) {
            int j = i;
            // Equal values next to each other in idx form a run that shares the average of their
            // 1-based positions; a run at i = 1, j = 2 gets 2.5.
            while (j + 1 < n && values[idx[j + 1]] == values[idx[i]]) {
                ++j;
            }
            double average = (double)(i + j) / 2.0 + 1.0;
            for (int k = i; k <= j; ++k) {
                ranks[idx[k]] = average;
            }
            i = j + 1;
        }
        return ranks;
    }

    /**
     * This is the sample standard deviation, dividing by n-1, and it returns 0 for fewer than two
     * values. {1, 3} gives √2 ≈ 1.414.
     */
    public static double stdDev(ArrayList<? extends Number> numbers) {
        if (numbers.size() < 2) {
            return 0.0;
        }
        double mean = SleepAnalysis.mean(numbers);
        double sum = 0.0;
        for (Number n : numbers) {
            double diff = n.doubleValue() - mean;
            sum += diff * diff;
        }
        return Math.sqrt(sum / (double)(numbers.size() - 1));
    }
}
