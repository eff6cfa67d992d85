/*
 * Computes a sleep score breakdown for one night of SleepDayData. It returns null when the native
 * info is invalid, the native score is not positive, or total sleep is under one minute. When
 * nativeDuration is 0, five bell-shaped scores for duration, bedtime, deep ratio, awake time and
 * awakenings are added through addFactor. Otherwise computeFactorValues gives nine weighted terms
 * whose sum is a logit, toScore maps that logit to 1–100, and each term becomes a factor together
 * with the score change it causes. The model also reruns with 30 extra minutes to offer an
 * improved score. A turnover factor is added when the movement adjustment is negative, and the
 * factors are sorted at the end.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public abstract class SleepScoreCalculator {

    /**
     * Indexed 0–8 in the order of computeFactorValues' result and FACTOR_LABELS. The two bound
     * arrays hold the lowest and highest value that each normalized input can take, for example 1
     * and 2 for the awakenings and awake terms.
     */
    public static final float[] LOWER_BOUNDS = new float[]{0.0759f, 1, 1, -0.02415245f, -0.3044327f, -0.5299003f, -0.72687703f, -0.3749793f, -0.9f};
    public static final float[] UPPER_BOUNDS = new float[]{0.8878119f, 2, 2, 0.97584754f, 0.6955673f, 0.4700997f, 0.27312297f, 0.6250207f, 0.1f};
    /**
     * Term 0 is weight times input; every other term is weight times input squared.
     */
    public static final float[] BASE_WEIGHTS = new float[]{-5.0173388f, 0.55260223f, 2.0262265f, 0.21953131f, 0.55416423f, 1.1947641f, 0.9713839f, 0.22304745f, 0.2205582f};

    public static SleepScore calculateScore(Context context, SleepDayData sleepData) {
        SleepDayData.SleepInfo info = sleepData.getInfo();

        if (!sleepData.hasValidNativeInfo() || info.nativeScore <= 0)
            return null;

        UserPreferences userPreferences = UserPreferences.getInstance(context);
        int age = userPreferences == null ? 0 : userPreferences.getBirthdayAge(false);
        // No preferences or an unknown age falls back to 30.
        if (age == 0) {
            age = 30;
        }

        SleepScore sleepScore = new SleepScore();
        sleepScore.nativeScore = info.nativeScore;
        sleepScore.validScore = sleepData.getValidSleepScore();
        sleepScore.simpleModel = info.nativeDuration == 0;

        int totalSleepTime = sleepData.getTotalMinutes(false);
        int totalAwakeMinutes = sleepData.getAwake();
        int totalDeep = sleepData.getTotalDeep();
        int totalRem = sleepData.getTotalREM();

        if (totalSleepTime < 1) {
            return null;
        }

        // Get start and end time
        Calendar cr = Calendar.getInstance();
        cr.setTimeInMillis(sleepData.getStartDateTime());

        Calendar crInOrig = Calendar.getInstance();
        crInOrig.setTimeInMillis(sleepData.getEndDateTime());

        // Minutes after midnight, with 1440 added before noon so that bedtimes after midnight rank
        // after evening ones. Example: 23:30 gives 1410 and 01:15 gives 1515. The end time always
        // gets 1440 added, so 07:00 gives 1860.
        int startMinutes = cr.get(Calendar.HOUR_OF_DAY) * 60 + cr.get(Calendar.MINUTE);
        if (cr.get(Calendar.HOUR_OF_DAY) < 12) {
            startMinutes += 24 * 60;
        }
        int inMinutes = 24 * 60 + crInOrig.get(Calendar.HOUR_OF_DAY) * 60 + crInOrig.get(Calendar.MINUTE);

        ArrayList<SleepScoreFactor> factors = sleepScore.factors;

        int awakenings = info.nativeRem;

        if (sleepScore.simpleModel) {

            double idealDurationHours;
            if (age < 6) {
                idealDurationHours = 12;
            } else if (age < 14) {
                idealDurationHours = 10;
            } else if (age < 18) {
                idealDurationHours = 9;
            } else if (age < 65) {
                idealDurationHours = 8;
            } else {
                idealDurationHours = 7.5;
            }
            // Example: 7 hours of sleep at age 30, with an ideal of 8 hours, gives 30·exp(−1/18) ≈
            // 28.4 out of 30.
            double durationScoreValue = 30 * Math.exp(-Math.pow(((totalSleepTime / 60.0) - idealDurationHours), 2) / 18);

            final double idealBedTimeHours = 22;
            // Example: a start at 23:00 gives 10·exp(−0.125) ≈ 8.8; a start at 01:00 counts as
            // hour 25, giving 10·exp(−1.125) ≈ 3.2.
            double bedTimeScoreValue = 10 * Math.exp(-0.125 * Math.pow((startMinutes / 60.0 - idealBedTimeHours), 2));

            double deepScoreValue = 20 * (1 - Math.exp(-Math.pow(totalDeep / (double) totalSleepTime, 2) / 0.01387778));

            // Zero awake minutes scores the full 10; 40 minutes gives 10·exp(−0.5) ≈ 6.1.
            double awakeDurationScoreValue = 10 * Math.exp(-Math.pow(Math.max(totalAwakeMinutes, 0), 2) / 3200);

            double awakeningsScoreValue = 10 * Math.exp(-Math.pow(awakenings, 2) / 3.5553777799999997);

            addFactor(sleepScore, R.string.sleep_score_factor_duration, durationScoreValue, 30);
            addFactor(sleepScore, R.string.sleep_score_factor_bedtime, bedTimeScoreValue, 10);
            addFactor(sleepScore, R.string.sleep_score_factor_deep, deepScoreValue, 20);
            addFactor(sleepScore, R.string.sleep_score_factor_awake_time, awakeDurationScoreValue, 10);
            addFactor(sleepScore, R.string.sleep_score_factor_awakenings, awakeningsScoreValue, 10);
        } else {
            int nativeLightSleep = info.nativeLight;
            int nativeFallAsleep = info.nativeAwake;

            float[] nodeValues = computeFactorValues(
                    totalSleepTime,
                    totalAwakeMinutes,
                    totalDeep,
                    totalRem,
                    awakenings,
                    nativeLightSleep,
                    nativeFallAsleep,
                    startMinutes,
                    inMinutes
            );

            // The logit is the plain sum of the nine terms; a larger logit gives a lower score in
            // toScore.
            float logit = 0;
            for (int i = 0; i < nodeValues.length; ++i) {
                logit += nodeValues[i];
            }
            float preciseScore = toScore(logit);

            // For each term, its possible extremes come from the bound arrays. A squared term
            // whose input range straddles zero has 0 as its minimum. The range has a floor of 1e-6
            // so the division cannot be by zero. The percentage is 100·(1 − diff/range), floored
            // at 0. The impact is the score with the term's excess over its minimum removed, minus
            // the full score. Example: min 0, range 0.5 and value 0.1 give 80%.
            for (int i = 0; i < 9; ++i) {
                float lowerBound = LOWER_BOUNDS[i];
                float nodeScoreWithoutPenalty;
                if (i == 0) {
                    nodeScoreWithoutPenalty = BASE_WEIGHTS[0] * lowerBound;
                } else {
                    nodeScoreWithoutPenalty = BASE_WEIGHTS[i] * lowerBound * lowerBound;
                }

                float upperBound = UPPER_BOUNDS[i];
                float nodeScoreWithPenalty;
                if (i == 0) {
                    nodeScoreWithPenalty = BASE_WEIGHTS[0] * upperBound;
                } else {
                    nodeScoreWithPenalty = BASE_WEIGHTS[i] * upperBound * upperBound;
                }

                float minNodeScore = Math.min(nodeScoreWithoutPenalty, nodeScoreWithPenalty);
                float maxNodeScore = Math.max(nodeScoreWithoutPenalty, nodeScoreWithPenalty);
                if (i > 0
                        && LOWER_BOUNDS[i] < 0
                        && UPPER_BOUNDS[i] > 0
                )
                    minNodeScore = 0;
                float nodeScoreRange = Math.max(1e-6f, maxNodeScore - minNodeScore);
                float nodeScoreDiff = Math.max(0, nodeValues[i] - minNodeScore);

                float nodeScoreWithPenaltyPreciseScore = toScore(logit - nodeScoreDiff);
                factors.add(new SleepScoreFactor(FACTOR_LABELS[i], (1.0 - Math.min(1, nodeScoreDiff / nodeScoreRange)) * 100.0, nodeScoreWithPenaltyPreciseScore - preciseScore));
            }

            // sleep end time adjustment
            boolean modifySleepEnd = false;
            // The 30-minute projection runs only when the rounded model score is within 1 of the
            // native score.
            if (Math.abs(Math.round(preciseScore) - sleepScore.nativeScore) <= 1) {
                modifySleepEnd = true;
            }

            if (modifySleepEnd) {
                // Adds 30 minutes to both the total sleep and the end time; every other input is
                // unchanged.
                float[] nodeValues_extra = computeFactorValues(
                        totalSleepTime + 30,
                        totalAwakeMinutes,
                        totalDeep,
                        totalRem,
                        awakenings,
                        nativeLightSleep,
                        nativeFallAsleep,
                        startMinutes,
                        inMinutes + 30
                );
                float logit_extra = 0;
                for (int i = 0; i < nodeValues_extra.length; ++i) {
                    logit_extra += nodeValues_extra[i];
                }
                int score_extra = Math.round(toScore(logit_extra));

                // The projection is offered only when it beats the native score.
                if (score_extra > sleepScore.nativeScore) {
                    sleepScore.improvedScore = score_extra;
                    sleepScore.extraMinutes = 30;
                }
            }
        }

        // A positive improved score is recalculated by SleepScoreCalc using the night's turnover
        // data and total minutes.
        if (sleepScore.improvedScore > 0) {
            SleepDayData.SleepInfo sdInfo = sleepData.getInfo();
            sleepScore.improvedScore = SleepScoreCalc.sleepScore(sleepScore.improvedScore, sdInfo.getTurnOver(), sleepData.getTotalMinutes(true), sdInfo.isTurnOverPresent());
        }

        double movementScoreAdjustment = sleepData.getMovementScoreAdjustment();
        if (movementScoreAdjustment < 0) {
            // Example: an adjustment of −2 gives a 50% factor with an impact of 2.
            factors.add(new SleepScoreFactor(R.string.sleep_turnover, 100 + movementScoreAdjustment * 100 / 4, -movementScoreAdjustment));
        }

        Collections.sort(factors, new MultiComparator(21));

        return sleepScore;
    }

    public static float clamp(float value, float min, float max) {
        // A NaN value fails min <= value and so returns min.
        if (!(min <= value)) {
            return min;
        }
        if (value <= max) {
            return value;
        }
        return max;
    }

    /**
     * Score = 100 − 100·sigmoid(logit), clamped to 1–100. Example: logit 0 gives 50; logit 2 gives
     * about 11.9.
     */
    public static float toScore(float logit) {
        return Math.max(1f,
                Math.min(100f, 100 - 1f / (1 + (float) Math.exp((double) (-logit))) * 100f)
        );
    }

    public static float[] computeFactorValues(
            int sleepTime,
            int totalAwakeMinutes,
            int totalDeep,
            int totalRemInput,
            int awakenings,
            int lightSleep,
            int fallAsleep,
            int startMinutes,
            int endMinutes
    ) {
        // The 1e-8 keeps every ratio finite when sleepTime is 0.
        float x0 = 1e-8f + sleepTime;
        float x1 = totalDeep / x0;
        float x2 = totalAwakeMinutes / x0;
        // No REM minutes uses a fixed ratio of 0.1 rather than 0.
        float x3 = totalRemInput == 0 ? 0.1f : totalRemInput / x0;

        // Efficiency uses the start time and light sleep before they are snapped
        float x8 = sleepTime / (1e-8f + (endMinutes - startMinutes) + lightSleep + fallAsleep + 1);

        // Inputs that fall inside these narrow bands are moved to a band edge, so any value within
        // a band scores the same.
        if (lightSleep >= 6 && lightSleep <= 29)
            lightSleep = 5;

        if (startMinutes >= 1321 && startMinutes <= 1379)
            startMinutes = 1320;

        if (x1 > 0.15f && x1 < 0.2f)
            x1 = 0.15f;
        if (x3 > 0.2f && x3 < 0.25f)
            x3 = 0.2f;

        float x7 = startMinutes;

        if (endMinutes >= 1801 && endMinutes <= 1859)
            endMinutes = 1800;

        // Sleep time is clamped to 20–900 and scaled to 0–1. Example: 480 minutes gives about
        // 0.5227, so the parabola's shift is 0 and the term reaches its peak of 0.8878.
        float x0OutsideLowerBound = Math.max(20, Math.min(900, x0));
        float x0Norm = (x0OutsideLowerBound - 20) / (900 - 20);
        // Logistic rise up to the threshold, parabolic fall-off above it
        float x0Out;
        if (x0Norm <= 0.45454544f) {
            x0Out = 1f / ((float) Math.exp((x0Norm - 0.25f) * -10f) + 1f);
        } else {
            float x0Shifted = x0Norm - 0.52272725f;
            x0Out = (float) ((double) (-0.5f * x0Shifted) * x0Shifted + 0.8878118991851807);
        }

        // Awakenings per minute are capped, scaled to 0–1 and shifted to 1–2; the awake-time ratio
        // below is handled the same way.
        float x1Norm = Math.max(0, Math.min(0.00794198f, awakenings / x0)) / 0.00794198f;
        float x1Out = 1 + x1Norm;

        float x2Norm = Math.max(0, Math.min(0.15832768f, x2)) / 0.15832768f;
        float x2Out = 1 + x2Norm;

        // Each remaining input is clamped to its own range, scaled to 0–1, and shifted by its
        // entry in LOWER_BOUNDS.
        float x3Norm = Math.max(0, Math.min(517.5459f, lightSleep)) / 517.5459f;
        float x3Out = -0.02415245f + x3Norm;

        float x7Norm = (Math.max(1062.1611f, Math.min(2007.6537f, x7)) - 1062.1611f) / (2007.6537f - 1062.1611f);
        float x7Out = -0.3044327f + x7Norm;

        float x1OutsideLowerBound = Math.max(0.0234335f, Math.min(0.30946183f, x1));
        float x1Norm2 = (x1OutsideLowerBound - 0.0234335f) / (0.30946183f - 0.0234335f);
        float x1Out2 = -0.5299003f + x1Norm2;

        float x3Norm2 = Math.max(0, Math.min(0.30954343f, x3)) / 0.30954343f;
        float x3Out2 = -0.72687703f + x3Norm2;

        float x7OutsideLowerBound = (Math.max(1597.792f, Math.min(2217.0476f, endMinutes)) - 1597.792f) / (2217.0476f - 1597.792f);
        float x7Out2 = -0.3749793f + x7OutsideLowerBound;

        float x8OutsideLowerBound = Math.max(0.19743621f, Math.min(1, x8));
        float x8Norm2 = (x8OutsideLowerBound - 0.19743621f) / (1 - 0.19743621f);
        float x8Out2 = -0.9f + x8Norm2;

        // Slots 1 and 5 both come from sleep data ratios (awakenings and deep), and slots 4 and 7
        // come from the start and end times; the order matches FACTOR_LABELS.
        float[] result = new float[9];

        result[0] = BASE_WEIGHTS[0] * x0Out;
        result[1] = BASE_WEIGHTS[1] * x1Out * x1Out;
        result[2] = BASE_WEIGHTS[2] * x2Out * x2Out;
        result[3] = BASE_WEIGHTS[3] * x3Out * x3Out;
        result[4] = BASE_WEIGHTS[4] * x7Out * x7Out;
        result[5] = BASE_WEIGHTS[5] * x1Out2 * x1Out2;
        result[6] = BASE_WEIGHTS[6] * x3Out2 * x3Out2;
        result[7] = BASE_WEIGHTS[7] * x7Out2 * x7Out2;
        result[8] = BASE_WEIGHTS[8] * x8Out2 * x8Out2;

        return result;
    }

    public final static int[] FACTOR_LABELS = new int[]{R.string.sleep_score_factor_duration, R.string.sleep_score_factor_awakenings, R.string.sleep_score_factor_awake_time, R.string.sleep_fall_asleep, R.string.sleep_score_factor_bedtime, R.string.sleep_score_factor_deep, R.string.sleep_score_factor_rem, R.string.sleep_score_factor_wake_time, R.string.sleep_score_factor_efficiency};

    public static void addFactor(SleepScore finalScore, int labelResId, double score, double maxScore) {
        // Stores the score as a percentage of its maximum, with the shortfall times 1.25 as its
        // impact. Example: 8.8 out of 10 gives 88% and an impact of 1.5.
        finalScore.factors.add(new SleepScoreFactor(labelResId, 100 * score / maxScore, (maxScore - score) * 1.25));
    }
}
