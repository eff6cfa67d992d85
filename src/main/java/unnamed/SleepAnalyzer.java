/*
 * Turns raw per-minute band records into sleep sessions, one day at a time, by feeding SleepLib
 * with minute buffers. These cover the previous day, the current day and an empty day.
 * parseSleepDays runs the library once per day and converts its main result into SleepData with
 * intervals and totals. When all-day parsing is enabled, it also groups the library's extra
 * intervals into more sessions through appendSleepData. buildMinuteData reshapes the 8-byte
 * records into the buffers the library takes. getLastSleepEditTime reads a stored manual-edit time
 * through the content provider.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.velbeto.huamisleep.SleepInterval;
import com.velbeto.huamisleep.SleepLib;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class SleepAnalyzer {

    public static ArrayList parseSleepDays(byte[] data, long startTimestamp, UserPreferences userPreferences, ArrayList allIntervals) {
        // Each day takes 1440 minutes × 8 bytes = 11520 bytes, and the count rounds up. 11520
        // bytes give 1 day, and 11521 give 2.
        int daysReading = (data.length + (24 * 60 * 8) - 1) / (24 * 60 * 8);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startTimestamp);
        // A start at 20:00 or later belongs to the next day. For example, 22:30 moves forward 24
        // hours and is then truncated to that day's midnight.
        if (c.get(Calendar.HOUR_OF_DAY) >= 24 - 4) {
            c.add(Calendar.HOUR_OF_DAY, 24);
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int gender = userPreferences.isGender() ? 1 : 0;
        int age = userPreferences.getBirthdayAge(false);
        int height = userPreferences.getHeight2();
        float weight = (float) userPreferences.getWeightKg();
        MultiModeCallback bufferEmpty = buildMinuteData(null, 0, true);
        ArrayList result = new ArrayList();
        // With several days, day 0 is used only as the previous-day data for day 1, so the loop
        // and the calendar both start one day later. A single day is processed with the empty
        // buffer standing in as its previous day.
        int day = daysReading > 1 ? 1 : 0;
        c.add(Calendar.DAY_OF_YEAR, day);
        for (; day < daysReading; day++) {
            MultiModeCallback bufferPrevDay = (MultiModeCallback) (day == 0 ? bufferEmpty : buildMinuteData(data, day - 1, false));
            MultiModeCallback bufferDay = buildMinuteData(data, day, false);
            com.velbeto.huamisleep.SleepData sleepData = new com.velbeto.huamisleep.SleepData(c.getTimeInMillis());
            sleepData.t = userPreferences.isSleepParseAllDay();
            sleepData.v = age == 0 ? 30 : age;
            SleepData sd;
            // SleepLib is driven through static calls, so the whole configure, process and read
            // sequence is serialized on its class. freeData runs in finally so that a failed run
            // still releases the loaded data.
            synchronized (SleepLib.class) {
                try {
                    SleepLib.setFullDaySleepDetection(true);
                    byte b = -1;
                    // Parser versions 80 to 83 map to algorithm versions 0 to 3. Any other setting
                    // passes -1.
                    switch (userPreferences.getSleepParserVersion()) {
                        case 80:
                            b = 0;
                            break;
                        case 81:
                            b = 1;
                            break;
                        case 82:
                            b = 2;
                            break;
                        case 83:
                            b = 3;
                            break;
                    }
                    SleepLib.setAlgoVersion(b);
                    // The activity buffers are passed as three consecutive days: previous,
                    // current, then the empty one. Heart-rate buffers go in only for the two real
                    // days.
                    SleepLib.setData(gender, height, weight, age, (byte[]) bufferPrevDay.target, (byte[]) bufferDay.target, (byte[]) bufferEmpty.target, (byte[]) bufferPrevDay.holder, (byte[]) bufferDay.holder);
                    SleepLib.setRemDetection(true);
                    SleepLib.process();
                    SleepLib.getResult(sleepData);
                } finally {
                    SleepLib.freeData();
                }
            }
            // A day yields no main session when the library reports i ≤ 0, or when the interval
            // list l is null or has at most two entries.
            if (sleepData.i <= 0 || sleepData.l == null || sleepData.l.size() <= 2) {
                sd = null;
            } else {
                Calendar bedCalendar = Calendar.getInstance();
                bedCalendar.setTime(sleepData.a);
                Calendar wakeCalendar = Calendar.getInstance();
                wakeCalendar.setTime(sleepData.d);
                Calendar dayCalendar = (Calendar) c.clone();
                dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
                dayCalendar.set(Calendar.MINUTE, 0);
                dayCalendar.set(Calendar.SECOND, 0);
                dayCalendar.set(Calendar.MILLISECOND, 0);
                // dayOffset counts the steps from this day's midnight to the wake date, giving up
                // once it passes 366 steps. If the day is Monday and wake is Tuesday 07:00, the
                // offset is 1, so the bed and wake times below move back one day.
                int dayOffset = 0;
                Calendar copy2 = (Calendar) wakeCalendar.clone();
                copy2.set(Calendar.HOUR_OF_DAY, 0);
                copy2.set(Calendar.MINUTE, 0);
                copy2.set(Calendar.SECOND, 0);
                copy2.set(Calendar.MILLISECOND, 0);
                while (!CommonHelper.isSameDayCalendar(dayCalendar, copy2) && Math.abs(dayOffset) <= 366) {
                    if (dayCalendar.before(copy2)) {
                        dayCalendar.add(Calendar.DAY_OF_YEAR, 1);
                        dayOffset++;
                    } else {
                        dayCalendar.add(Calendar.DAY_OF_YEAR, -1);
                        dayOffset--;
                    }
                }
                // When bed and wake fall on the same date and wake is after 16:00, the session is
                // shifted back one more day.
                if (CommonHelper.isSameDayCalendar(bedCalendar, wakeCalendar) && wakeCalendar.get(Calendar.HOUR_OF_DAY) > 16) {
                    dayOffset++;
                }
                bedCalendar.add(Calendar.DAY_OF_YEAR, -dayOffset);
                wakeCalendar.add(Calendar.DAY_OF_YEAR, -dayOffset);
                long beforeMaxTimeGap = bedCalendar.getTimeInMillis();
                long afterMinTimeGap = wakeCalendar.getTimeInMillis();
                SleepData sd2 = new SleepData(beforeMaxTimeGap, afterMinTimeGap, sleepData.g, sleepData.h, sleepData.o, sleepData.j);
                ArrayList<SleepIntervalData> sleepIntervalDataArrayList = new ArrayList<>();
                int totalREM = 0, totalREMMinutes = 0, totalNREM = 0, awake = 0, totalNonWearAwake = 0;
                long lastEndTime = beforeMaxTimeGap;
                // Intervals are laid end to end from the bed time, each lasting end − start + 1
                // minutes. An interval from minute 10 to minute 39 lasts 30 minutes. Gaps in the
                // library's minute indexes are therefore not kept.
                for (Object item : sleepData.l) {
                    SleepInterval interval = (SleepInterval) item;
                    int duration = interval.end - interval.start + 1;
                    if (duration <= 0) continue;
                    long intervalStart = lastEndTime;
                    long intervalEnd = intervalStart + duration * 60000L;
                    // Non-wear intervals (type 3) are stored with type 9
                    sleepIntervalDataArrayList.add(new SleepIntervalData(intervalStart, intervalEnd, interval.state == 3 ? 9 : interval.state));
                    if (interval.state == 4) {
                        totalREM += duration;
                    } else if (interval.state == 5) {
                        totalNREM += duration;
                    } else if (interval.state == 8) {
                        totalREMMinutes += duration;
                    } else if (interval.state == 3) {
                        totalNonWearAwake += duration;
                    } else {
                        awake += duration;
                    }
                    lastEndTime = intervalEnd;
                }
                sd2.setIntervals(sleepIntervalDataArrayList);
                // Because of rounding to whole minutes, the first and last interval are snapped to
                // the exact bed and wake times.
                if (!sleepIntervalDataArrayList.isEmpty()) {
                    sleepIntervalDataArrayList.get(0).setStartDateTime(beforeMaxTimeGap);
                    sleepIntervalDataArrayList.get(sleepIntervalDataArrayList.size() - 1).setEndDateTime(afterMinTimeGap);
                }
                sd2.setTotalREM(totalREM);
                sd2.setTotalNREM(totalNREM);
                sd2.setTotalREMMinutes(totalREMMinutes);
                sd2.setAwake(awake);
                // Non-wear minutes are kept separately and are not part of the total.
                sd2.setTotalMinutes(totalREM + totalNREM + totalREMMinutes + awake);
                sd2.setNonwearMinutes(totalNonWearAwake);
                int movementCount = sleepData.s;
                // If the library reports no turn-overs, they are counted here from minute b to
                // minute e. This runs only when the range lies within the 3 × 1440 minutes of the
                // three buffers. Minute 1500, for example, reads byte (1500 − 1440) × 7 = 420 of
                // the current-day buffer.
                if (movementCount == 0 && sleepData.b >= 0 && sleepData.b < sleepData.e && sleepData.e < 24 * 60 * 3) {
                    for (int i = sleepData.b; i < sleepData.e; i++) {
                        byte value;
                        if (i < 24 * 60) {
                            value = ((byte[]) bufferPrevDay.target)[i * 7];
                        } else if (i < 24 * 60 * 2) {
                            value = ((byte[]) bufferDay.target)[(i - 24 * 60) * 7];
                        } else {
                            value = ((byte[]) bufferEmpty.target)[(i - 24 * 60 * 2) * 7];
                        }
                        if ((value & 0x0F) == 9) movementCount++;
                    }
                }
                sd2.setTurnOver(movementCount);
                sd2.setTurnOverPresent(true);
                sd = sd2;
            }
            if (sd != null) {
                result.add(sd);
                SleepDayData.SleepInfo sleepInfo = new SleepDayData.SleepInfo();
                sleepInfo.validFrom = sd.getStartDateTime();
                sleepInfo.validTo = sd.getEndDateTime();
                sleepInfo.nativeScore = sleepData.p;
                sleepInfo.nativeDuration = sleepData.u;
                sleepInfo.nativeDeep = Math.max(0, sleepData.n);
                sleepInfo.nativeLight = Math.max(0, sleepData.q);
                sleepInfo.nativeAwake = Math.max(0, sleepData.r);
                sleepInfo.nativeRem = Math.max(0, sleepData.k);
                // The nativeSpo2 field is filled with the non-wear minutes.
                sleepInfo.nativeSpo2 = sd.getNonwearMinutes();
                sd.setNativeSleepInfo(sleepInfo);
            }
            // In all-day mode the extra intervals m are sorted and split into groups. A new group
            // starts when an interval begins more than one minute after the latest end seen so
            // far. Intervals whose end is before their start are skipped.
            if (userPreferences.isSleepParseAllDay()) {
                ArrayList temp = new ArrayList();
                if (sleepData.m != null && !sleepData.m.isEmpty()) {
                    ArrayList sleepsFiltered = new ArrayList(sleepData.m);
                    Collections.sort(sleepsFiltered, new MultiComparator(12));
                    Calendar dateReference = (Calendar) c.clone();
                    dateReference.set(Calendar.HOUR_OF_DAY, 0);
                    dateReference.set(Calendar.MINUTE, 0);
                    long dateReferenceMillis = QueryFactory.setFieldsAndGetTime(dateReference, Calendar.SECOND, 0, Calendar.MILLISECOND, 0);
                    int lastSleepEnd = Integer.MIN_VALUE;
                    ArrayList potentialSleep = new ArrayList();
                    for (Object item : sleepsFiltered) {
                        SleepInterval interval = (SleepInterval) item;
                        if (interval.end < interval.start) continue;
                        if (!potentialSleep.isEmpty() && interval.start > lastSleepEnd + 1) {
                            appendSleepData(temp, potentialSleep, dateReferenceMillis);
                            potentialSleep = new ArrayList();
                        }
                        potentialSleep.add(interval);
                        lastSleepEnd = Math.max(lastSleepEnd, interval.end);
                    }
                    if (!potentialSleep.isEmpty()) {
                        appendSleepData(temp, potentialSleep, dateReferenceMillis);
                    }
                }
                allIntervals.addAll(temp);
            }
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    /**
     * Builds one session from a group of intervals and adds it to result, but only if the group
     * contains some sleep.
     */
    public static void appendSleepData(ArrayList result, ArrayList sleepsFiltered, long dateReferenceMillis) {
        ArrayList<SleepIntervalData> sleepIntervalData = new ArrayList<>();
        int totalREM = 0, totalNREM = 0, totalREMMinutes = 0, totalAwake = 0, totalNonWear = 0;
        long lastEndTime = Long.MIN_VALUE;
        for (Object item : sleepsFiltered) {
            SleepInterval interval = (SleepInterval) item;
            // Minute indexes count from the previous day's midnight, so 1440 is subtracted. The
            // end is taken as inclusive, so 1439 is subtracted. Minutes 1500 to 1559 become 01:00
            // to 02:00 of the reference day, which is 60 minutes.
            long intervalStartMillis = dateReferenceMillis + (interval.start - 1440) * 60000L;
            long intervalEndMillis = dateReferenceMillis + (interval.end - 1439) * 60000L;
            // An interval that overlaps the previous one is clipped to start where the previous
            // one ended. If nothing is left after clipping, it is dropped.
            if (intervalStartMillis < lastEndTime) {
                // Bad interval
                intervalStartMillis = lastEndTime;
            }
            int intervalMinutes = (int) ((intervalEndMillis - intervalStartMillis) / 60000L);
            if (intervalMinutes <= 0) continue;
            // Non-wear intervals (type 3) are stored with type 9
            sleepIntervalData.add(new SleepIntervalData(intervalStartMillis, intervalEndMillis, interval.state == 3 ? 9 : interval.state));
            if (interval.state == 5) {
                totalNREM += intervalMinutes;
            } else if (interval.state == 4) {
                totalREM += intervalMinutes;
            } else if (interval.state == 8) {
                totalREMMinutes += intervalMinutes;
            } else if (interval.state == 3) {
                totalNonWear += intervalMinutes;
            } else {
                totalAwake += intervalMinutes;
            }
            lastEndTime = intervalEndMillis;
        }
        if (sleepIntervalData.isEmpty()) return;
        int totalSleep = totalREM + totalNREM + totalREMMinutes;
        // Groups that contain only awake or non-wear time produce no session.
        if (totalSleep > 0) {
            long beforeMaxTimeGap = sleepIntervalData.get(0).getStartDateTime();
            long afterMinTimeGap = ((SleepIntervalData) ListUtils.getFromEnd(1, sleepIntervalData)).getEndDateTime();
            SleepData sleepData = new SleepData(beforeMaxTimeGap, afterMinTimeGap, totalREM, totalNREM, totalREMMinutes, totalAwake);
            sleepData.setIntervals(sleepIntervalData);
            sleepData.setTotalREM(totalREM);
            sleepData.setTotalNREM(totalNREM);
            sleepData.setTotalREMMinutes(totalREMMinutes);
            sleepData.setAwake(totalAwake);
            sleepData.setTotalMinutes(totalSleep + totalAwake);
            sleepData.setNonwearMinutes(totalNonWear);
            result.add(sleepData);
        }
    }

    /**
     * Each input minute has 8 bytes. Byte 3 goes into the heart-rate buffer, and the other seven
     * bytes fill that minute's 7-byte activity slot. Minutes beyond the data, or every minute when
     * empty is true, keep 126 as their first activity byte and get 254 as heart rate.
     */
    public static MultiModeCallback buildMinuteData(byte[] data, int day, boolean empty) {
        final byte[] heartRateBuffer = new byte[24 * 60];
        final byte[] activityBuffer = new byte[24 * 60 * 7];
        for (int i = 0; i < 24 * 60; i++) {
            int j = i * 7;
            activityBuffer[j] = (byte) 126;
            if (empty) {
                heartRateBuffer[i] = (byte) 254;
            } else {
                int k = day * (24 * 60 * 8) + i * 8;
                if (data == null || k + 8 > data.length) {
                    heartRateBuffer[i] = (byte) 254;
                } else {
                    activityBuffer[j] = data[k];
                    activityBuffer[j + 1] = data[k + 1];
                    activityBuffer[j + 2] = data[k + 2];
                    activityBuffer[j + 3] = data[k + 4];
                    activityBuffer[j + 4] = data[k + 5];
                    activityBuffer[j + 5] = data[k + 6];
                    activityBuffer[j + 6] = data[k + 7];
                    heartRateBuffer[i] = data[k + 3];
                }
            }
        }
        // The activity buffer becomes target and the heart-rate buffer becomes holder, which is
        // how the SleepLib call reads them.
        return new MultiModeCallback(activityBuffer, heartRateBuffer, false, 19);
    }

    /**
     * Returns the stored manual-edit time plus 61 seconds. It returns 0 when no positive value is
     * stored or when the adjusted time is still in the future. A missing provider result counts as
     * 0.
     */
    public static long getLastSleepEditTime(Context context) {
        Bundle params = new Bundle();
        params.putString("key", "lastSleepEditManual");
        BaseBundle result = ContentProviderDB.call(context, "72b3029c-32bc-4707-9ab0-6a05e4780143", params);
        if (result == null) {
            result = new Bundle();
        }
        long value = result.getLong("data", 0);
        if (value <= 0) return 0;
        value = value + 61000L;
        return value > System.currentTimeMillis() ? 0 : value;
    }
}
