/*
 * Holds one sleep result and its score. setResult checks that it gets 16 values and places the
 * first four minute offsets on the day each time field already holds. It copies the counts, keeps
 * the extra intervals that pass a state, duplicate and end-time test, and computes score with one
 * of two formulas chosen by values[14]. The constructors set the anchor dates and the defaults
 * that stay when setResult rejects its input.
 */
package com.velbeto.huamisleep;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.ChartStyler;
import unnamed.ErrorReporter;

public class SleepData {
    public ArrayList filteredIntervals;
    public boolean fullDaySleepDetection;
    /**
     * Holds -1 from either constructor until setResult copies values[13] into it.
     */
    public int sleepEfficiency;

    public int lightSleepMinutes;
    public int remMinutes;
    public int deepSleepMinutes;
    public int awakeCount;
    public int awakeMinutes;
    /**
     * setResult stores the wake offset plus 1440 here and the bed offset plus 1440 in
     * sleepStartMinute, so a bed offset of -60 becomes 1380.
     */
    public int sleepEndMinute;
    public int sleepStartMinute;
    public int onsetMinutes;
    public int wakeAfterSleep;
    public int restlessMinutes;
    public int movementCount;
    public int score;
    /**
     * setResult overwrites this from values[14] before choosing the formula: 0 selects the
     * age-based formula, any other value the feature formula.
     */
    public int algoVersion;
    public Date bedTime;
    public Date sleepTime;
    public Date wakeTime;
    public Date riseTime;
    public ArrayList sleepIntervals;

    public SleepData() {
        sleepIntervals = new ArrayList<SleepInterval>();
        filteredIntervals = new ArrayList<SleepInterval>();
        sleepEfficiency = -1;
        remMinutes = 0;
        score = 0;
        awakeMinutes = 0;
        restlessMinutes = 0;
        movementCount = 0;
        fullDaySleepDetection = false;
        algoVersion = 0;
        age = 30;

        // today at midnight
        Calendar midnightCal = ChartStyler.calendarWithFields(Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0);
        // Only hour and minute are passed to the helper above, so the seconds are zeroed here.
        midnightCal.set(Calendar.SECOND, 0);
        bedTime = new Date(midnightCal.getTimeInMillis());
        sleepTime = new Date(midnightCal.getTimeInMillis());
        wakeTime = new Date(midnightCal.getTimeInMillis());
        riseTime = new Date(midnightCal.getTimeInMillis());
    }

    public void setResult(int[] values, ArrayList<SleepInterval> sleep_intervals, ArrayList<SleepInterval> filtered_intervals) {
        // values: bed, sleep, wake and rise times (minutes from midnight), deep, light and REM minutes,
        // awake count, sleep onset, wake after sleep, awake minutes, restless minutes, movement count,
        // values[13], algorithm version, values[15]
        if (values == null || values.length != 16) {
            ErrorReporter.report("setResult needs exactly 16 values");
            return;
        }

        int bedRaw = values[0];
        int sleepRaw = values[1];
        int wakeRaw = values[2];
        int riseRaw = values[3];

        // Each time keeps the day of the field's current value and adds the offset to that day's
        // midnight, so -60 gives 23:00 the day before and 1500 gives 01:00 the day after. A
        // repeated call anchors on the previous result.
        bedTime = midnightOffset(bedRaw, bedTime);

        sleepTime = midnightOffset(sleepRaw, sleepTime);
        wakeTime = midnightOffset(wakeRaw, wakeTime);
        riseTime = midnightOffset(riseRaw, riseTime);

        deepSleepMinutes = values[4];
        lightSleepMinutes = values[5];
        remMinutes = values[6];

        awakeCount = values[7];
        onsetMinutes = values[8];
        wakeAfterSleep = values[9];

        sleepIntervals = sleep_intervals;
        ArrayList filtered = new ArrayList<SleepInterval>();
        if (filtered_intervals != null && !filtered_intervals.isEmpty()) {
            // A filtered interval is kept only if its state is not 128, no entry of
            // sleep_intervals has the same start and end, and either full-day detection is on or
            // its end modulo 1440 is at most 1080.
            for (SleepInterval candidate : filtered_intervals) {
                if (candidate.state != 128) {
                    // already there?
                    boolean exists = false;
                    if (sleep_intervals != null && !sleep_intervals.isEmpty()) {
                        for (SleepInterval interval : sleep_intervals) {
                            if (interval.start == candidate.start &&
                                    interval.end == candidate.end) {
                                exists = true;
                                break;
                            }
                        }
                    }
                    if (exists) {
                        continue;
                    }
                    // Java's modulo keeps the sign, so an end of -60 passes; 2000 gives 560 and
                    // passes, while 1200 fails unless full-day detection is on.
                    if (fullDaySleepDetection || candidate.end % (60 * 24) <= 18 * 60) {
                        filtered.add(candidate);
                    }
                }
            }
        }
        filteredIntervals = filtered;

        sleepStartMinute = bedRaw + 24 * 60;
        sleepEndMinute = wakeRaw + 24 * 60;

        Calendar midnightCal = Calendar.getInstance();
        midnightCal.clear();
        midnightCal.setTime(wakeTime);
        midnightCal.set(Calendar.HOUR_OF_DAY, 0);
        midnightCal.set(Calendar.MINUTE, 0);
        midnightCal.set(Calendar.SECOND, 0);
        Date midnightWakeupTime = midnightCal.getTime();

        awakeMinutes = values[10];

        restlessMinutes = values[11];

        movementCount = values[12];

        sleepEfficiency = values[13];
        algoVersion = values[14];
        int sleepCovSc = values[15];

        int sleepScore = 0;
        // A score is computed only when the awake count in values[7] is above 0; otherwise score
        // ends as 0.
        if (values.length > 14 && values[7] > 0) {
            if(algoVersion == 0){
            int true_start = values[0];
            int inferred_end = values[2] - 1;
            int sleep_onset = values[8];
            int wake_after_sleep = values[9];
            // Time in bed is wake minus bed minus onset, or 0 when the inferred end precedes the
            // start; bed -60, wake 420 and onset 15 give 419 + 60 - 15 + 1 = 465, and below 1 the
            // score stays 0.
            int time_in_bed = inferred_end >= true_start ? (inferred_end - true_start - sleep_onset + 1) : 0;
            if (time_in_bed >= 1) {
            double deviation_duration = time_in_bed;

            int deviation_asleep = values[5];

            int daily = 24*60;
            int weight = 30;

            // optimal sleep duration in hours by age
            double optimal_duration;
            if(age < 6){
                optimal_duration = 12.0;
            } else if (age >= 6 && age < 14){
                optimal_duration = 10.0;
            } else if (age >= 14 && age < 18){
                optimal_duration = 9.0;
            } else if (age >= 65){
                optimal_duration = 7.5;
            } else {
                optimal_duration = 8.0;
            }

            // Gaussian score around the optimal duration
            double sigma = deviation_duration / 60.0 - optimal_duration;
            // The duration part peaks at 30 at the optimum; 465 minutes against 8 hours gives
            // sigma -0.25 and about 29.9.
            double sleep_duration_score = Math.exp(sigma * sigma / -18.0) * weight;

            double rate_of_asleep = deviation_asleep / deviation_duration;

            // sleep start score around 22:00
            int start_of_sleep = true_start + daily;
            int optimalSleepTime;

            optimalSleepTime = 22;
            weight = 10;

            // The start offset plus 1440 is read in hours against 22, so a bed offset of -60 gives
            // sigma 1 and a start part of about 8.8.
            sigma = start_of_sleep / 60.0 - optimalSleepTime;

            double sleep_start_score = Math.exp(sigma * sigma * -0.125) * 10;

            double person_restlessness = rate_of_asleep *
                    rate_of_asleep;

            double restlessdecay = 1 - Math.exp(person_restlessness / -0.01387778);

            double restlessness_score = restlessdecay * 20;

            int max_sleep_onset = Math.max(sleep_onset, 0);

            // Negative onsets count as 0 and give the full 10; an onset of 15 gives about 9.3.
            double sleep_onset_score = Math.exp((double) max_sleep_onset * max_sleep_onset / -3200.0) * weight;

            double wake_after_sleep_score = Math.exp(
                    (double) wake_after_sleep * wake_after_sleep / -3.5553777799999997) * weight;

            double total_score = sleep_duration_score + sleep_start_score +
                    restlessness_score + sleep_onset_score + wake_after_sleep_score;

            // scales the sum of the partial scores to 0..100
            double percentage_of_sleep_errors = 1.25;

            // The parts top out at 30 + 10 + 20 + 10 + 10 = 80, which 1.25 maps to 100; the
            // example above sums to about 78.0 and truncates to 97.
            sleepScore = (int)(total_score*percentage_of_sleep_errors);
            if (sleepScore < 1) sleepScore = 1;
            if (sleepScore > 100) sleepScore = 100;
            }
            } // end algo version check
            else {
                int true_start = values[0];
                int inferred_end = values[2] - 1;
                int sleep_onset = values[8];
                int wake_after_sleep = values[9];
                int light_time = values[5];
                int remTime = values[6];
                // When start equals the inferred end, this branch computes nothing and score stays
                // 0.
                if (true_start != inferred_end) {
                    // Minute values are narrowed to short, so they keep their value only inside
                    // -32768..32767; awake_time below then equals awakeMinutes.
                    short start = (short) true_start;
                    short end = (short) inferred_end;
                    short window_start = (short) (true_start - awakeMinutes);
                    short window_end = (short) (restlessMinutes + inferred_end + 1);
                    // Counts minutes from the end of onset to the inferred end inclusive: start
                    // 1380, wake 1875 and onset 15 give 1874 - 1395 + 1 = 480.
                    float n_samples = end - (start + sleep_onset) + 1;
                    float invSampleTime = 1.0f / (n_samples + 1e-8f);
                    float lightRatio = light_time * invSampleTime;
                    float onsetRatio = sleep_onset * invSampleTime;
                    float remRatio;
                    if (remTime == 0) {
                        remRatio = 0.1f;
                    } else {
                        remRatio = remTime * invSampleTime;
                    }
                    int awake_time = start - window_start;
                    // Values are snapped: awake times 6..29 become 5, starts 1321..1379 become
                    // 1320, ends 1801..1859 become 1800, light ratios strictly between 0.15 and
                    // 0.2 become 0.15, and REM ratios strictly between 0.2 and 0.25 become 0.2.
                    float awake = awake_time >= 6 && awake_time <= 29 ? 5.0f : awake_time;
                    float startTime = true_start >= 1321 && true_start <= 1379 ? 1320.0f : start;
                    float light = lightRatio > 0.15f && lightRatio < 0.2f ? 0.15f : lightRatio;
                    float rem = remRatio > 0.2f && remRatio < 0.25f ? 0.2f : remRatio;
                    float sleepRatio = n_samples / ((float) window_end - window_start + 1e-8f);
                    float endTime = inferred_end >= 1801 && inferred_end <= 1859 ? 1800.0f : end;

                    // normalized features
                    float durationFeature = (clamp(n_samples, 20.0f, 900.0f) - 20.0f) / 880.0f;
                    float wakeFeature = clamp(wake_after_sleep * invSampleTime, 0.0f, 0.00794198f) / 0.00794198f + 1.0f;
                    float onsetFeature = clamp(onsetRatio, 0.0f, 0.15832768f) / 0.15832768f + 1.0f;
                    float awakeFeature = clamp(awake, 0.0f, 517.5459f) / 517.5459f + -0.02415245f;
                    float startFeature = (clamp(startTime, 1062.1611f, 2007.6537f) - 1062.1611f) / 945.49255f + -0.3044327f;
                    float lightFeature = (clamp(light, 0.0234335f, 0.30946183f) - 0.0234335f) / 0.28602833f + -0.5299003f;
                    float remFeature = clamp(rem, 0.0f, 0.30954343f) / 0.30954343f + -0.72687703f;
                    float endFeature = (clamp(endTime, 1597.792f, 2217.0476f) - 1597.792f) / 619.2556f + -0.3749793f;
                    float ratioFeature = (clamp(sleepRatio, 0.19743621f, 1.0f) - 0.19743621f) / 0.8025638f + -0.9f;

                    float durationCurve;
                    // The curve is logistic up to about 0.4545 and a downward parabola peaking at
                    // 0.5227 above it; both sides give about 0.885 at the joint.
                    if (durationFeature <= 0.45454544f) {
                        durationCurve = 1.0f / ((float) Math.exp((durationFeature + -0.25f) * -10.0f) + 1.0f);
                    } else {
                        float shifted = durationFeature + -0.52272725f;
                        durationCurve = (float) ((double) (-0.5f * shifted) * shifted + 0.8878118991851807);
                    }

                    // weighted sum, accumulated in this order
                    float logit = durationCurve * -5.0173388f;
                    logit += wakeFeature * wakeFeature * 0.55260223f;
                    logit += onsetFeature * onsetFeature * 2.0262265f;
                    logit += awakeFeature * awakeFeature * 0.21953131f;
                    logit += startFeature * startFeature * 0.55416423f;
                    logit += lightFeature * lightFeature * 1.1947641f;
                    logit += remFeature * remFeature * 0.9713839f;
                    logit += endFeature * endFeature * 0.22304745f;
                    logit += ratioFeature * ratioFeature * 0.2205582f;

                    // The score is 100 times one minus the logistic of the logit, truncated and
                    // clamped to 1..100: a logit of 0 gives 50, -2 gives 88.
                    sleepScore = (int) (float) (1.0f / ((float) Math.exp(-logit) + 1.0f) * -100.0 + 100.0);
                    if (sleepScore < 1) sleepScore = 1;
                    if (sleepScore > 100) sleepScore = 100;
                }
            }
        }
        score = sleepScore;

    }

    /**
     * Sets all four times to the given instant rather than midnight; midnightOffset later drops
     * the time of day, so only that instant's day matters to setResult.
     */
    public SleepData(long unixTime) {
        sleepIntervals = new ArrayList<SleepInterval>();
        filteredIntervals = new ArrayList<SleepInterval>();
        sleepEfficiency = -1;
        remMinutes = 0;
        score = 0;
        awakeCount = 0;
        awakeMinutes = 0;
        restlessMinutes = 0;
        movementCount = 0;
        fullDaySleepDetection = false;
        algoVersion = 0;
        age = 30;
        bedTime = new Date(unixTime);
        sleepTime = new Date(unixTime);
        wakeTime = new Date(unixTime);
        riseTime = new Date(unixTime);

        Calendar midnightCal = Calendar.getInstance();
        midnightCal.setTimeInMillis(unixTime);
        midnightCal.set(Calendar.HOUR_OF_DAY, 0);
        midnightCal.set(Calendar.MINUTE, 0);
        midnightCal.set(Calendar.SECOND, 0);
        Date midnightWakeupTime = midnightCal.getTime();
    }

    public int age;
    /**
     * The negated test sends NaN to min, so clamp(NaN, 20, 900) gives 20, and clamp(1000, 20, 900)
     * gives 900.
     */
    public static float clamp( float val, float min, float max )
    {
        if( !(val >= min) )
            return min;

        else if( val > max )
            return max;

        else
            return val;
    }
    // from the given midnight, create a date using the offset in minutes
    public static Date midnightOffset( int offset, Date midnight ) {
        // Drops the given date's time of day in the default time zone, then adds the offset in
        // minutes, so negative or large offsets land on earlier or later days.
        Calendar midnightCal = Calendar.getInstance();
        midnightCal.clear();
        midnightCal.setTime(midnight);
        midnightCal.set(Calendar.HOUR_OF_DAY, 0);
        midnightCal.set(Calendar.MINUTE, 0);
        midnightCal.set(Calendar.SECOND, 0);
        midnightCal.add(Calendar.MINUTE, offset);
        return midnightCal.getTime();
    }
}
