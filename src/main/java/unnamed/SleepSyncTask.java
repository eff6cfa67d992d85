/*
 * Bundles several unrelated background jobs into one Runnable. The constructor stores four untyped
 * argument slots and an action code, and run casts the slots according to that code. Actions 0 and
 * 2 pass a payload to a DeviceProfile. Action 1 decodes sleep records into sessions, naps and
 * stage intervals and stores them, and action 3 merges heart-rate samples into stored sleep days.
 * Action 4 fills dialog text views, 6 builds a 42-day cycle calendar and posts it to the
 * activity's handler, 7 fills an old-versions list, and every other code, 5 included, reschedules
 * a work item.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.oldVersions.OldVersionsActivity;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;

import java.lang.ref.Reference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public final class SleepSyncTask implements Runnable {
    // Selects which task run() performs
    public final int action;
    /**
     * The four argument slots have types and meanings that depend only on action. A mismatch shows
     * up as a ClassCastException inside run, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SleepSyncTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.action = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Action 3 decodes 8-byte heart-rate records and adds each one as an entry to the sleep day it
     * falls in. It then sorts and saves every day it touched and moves the heart-rate sync mark.
     * The whole pass holds the SleepSampleSet monitor, so runs sharing one set can't interleave
     * their latestTime updates.
     */
    private final void syncSleepHeartRate() {
        BandCommandBase bandCommandBase = (BandService) this.first;
        SleepSampleSet sleepSampleSet = (SleepSampleSet) this.second;
        byte[] sampleBytes = (byte[]) this.third;
        byte[] headerBytes = (byte[]) this.fourth;
        BLEManager bLEManager = bandCommandBase.bleManager;
        synchronized (sleepSampleSet) {
            Context context = bLEManager.appContext;
            // Nothing happens unless the header has at least 12 bytes and the samples hold at
            // least one full record. The parse result is not used here.
            if (headerBytes != null && headerBytes.length >= 12) {
                PacketHeaderParser.parse(headerBytes);
                if (sampleBytes != null && sampleBytes.length >= 8) {
                    // Trailing bytes that don't fill a record are dropped. For example, 20 bytes
                    // give 2 records.
                    int length = sampleBytes.length / 8;
                    HashMap hashMap = new HashMap();
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        Calendar instance = Calendar.getInstance();
                        int recordStart = i * 8;
                        // Record layout as read here: bytes 0 to 3 are a timestamp in seconds,
                        // turned into milliseconds and passed through toLocalTime. Byte 4 is a
                        // zone offset, and bytes 5, 6 and 7 are single-byte values for
                        // SleepSample.
                        long localTime = SyncTimeRange.toLocalTime(context, BleUuids2.readLongLE(recordStart, 4, sampleBytes) * 1000L);
                        instance.setTimeInMillis(localTime);
                        // The offset counts quarter hours. A byte of 4 gives 4*15*60*1000 =
                        // 3,600,000 ms, one hour ahead. Java bytes are signed, so negative offsets
                        // are kept.
                        instance.setTimeZone(new java.util.SimpleTimeZone(sampleBytes[recordStart + 4] * 15 * 60 * 1000, "band"));
                        SleepSampleSet.SleepSample sleepSample = new SleepSampleSet.SleepSample(instance, (int) BleUuids2.readLongLE(recordStart + 5, 1, sampleBytes), (int) BleUuids2.readLongLE(recordStart + 6, 1, sampleBytes), (int) BleUuids2.readLongLE(recordStart + 7, 1, sampleBytes));
                        arrayList.add(sleepSample);
                        // latestTime lives on the shared set, so it keeps the largest local time
                        // seen across runs, not only within this pass.
                        sleepSampleSet.latestTime = Math.max(sleepSampleSet.latestTime, localTime);
                        long j2 = 0;
                        // Days are cached by their sleep-day key, so each day is loaded once per
                        // pass and every sample for it edits the same object. A day that
                        // getSleepDayData can't find is not cached, so its samples are dropped.
                        long sleepDayDataTime = SleepDayData.getSleepDayDataTime(sleepSample.time == null ? 0 : sleepSample.time.getTimeInMillis());
                        SleepDayData sleepDayData = (SleepDayData) hashMap.get(Long.valueOf(sleepDayDataTime));
                        if (sleepDayData == null) {
                            Calendar calendar = sleepSample.time;
                            if (calendar != null) {
                                j2 = calendar.getTimeInMillis();
                            }
                            sleepDayData = SleepDayData.getSleepDayData(context, j2);
                            if (sleepDayData != null) {
                                hashMap.put(Long.valueOf(sleepDayDataTime), sleepDayData);
                            }
                        }
                        if (sleepDayData != null) {
                            List sleepEntries = sleepDayData.getInfo().getSleepEntries();
                            Calendar calendar2 = sleepSample.time;
                            if (calendar2 != null) {
                                j2 = calendar2.getTimeInMillis();
                            }
                            // Entries store seconds, so 1,700,000,000,500 ms becomes
                            // 1,700,000,000. contains keeps a sample equal to an existing entry
                            // from being added twice.
                            int i3 = (int) (j2 / 1000);
                            int i4 = sleepSample.heartRate;
                            SleepDayData.SleepInfo.HeartRateSample heartRateSample = new SleepDayData.SleepInfo.HeartRateSample();
                            heartRateSample.time = i3;
                            heartRateSample.heartRate = i4;
                            if (!sleepEntries.contains(heartRateSample)) {
                                sleepEntries.add(heartRateSample);
                            }
                        }
                    }
                    for (SleepDayData sleepDayData2 : (Collection<SleepDayData>) hashMap.values()) {
                        if (sleepDayData2 != null) {
                            // Sorting after all insertions leaves each day's entries ordered
                            // before prepareSave and the store call.
                            Collections.sort(sleepDayData2.getInfo().getSleepEntries(), new SleepEntryComparator(0L, Long.MAX_VALUE, new ArrayList()));
                            sleepDayData2.prepareSave();
                            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData2));
                        }
                    }
                    // The next sync mark is one minute past the newest local sample time. It stays
                    // unchanged while latestTime is 0.
                    if (sleepSampleSet.latestTime > 0) {
                        DataCleaner.saveLastHeartRateSync(context, 60000 + sleepSampleSet.latestTime, false);
                    }
                    // The refresh broadcast goes out whenever the header and sample checks passed,
                    // even if no day was found.
                    CommonHelper.sendInternalAction(bLEManager.appContext, "com.mc.miband.uiSleepRefresh");
                }
            }
        }
    }

    @Override
    public final void run() {
        // Boxed limit for action 1's lookups, so each one fetches at most one existing session.
        Integer num = 1;
        // Set once a main session is stored. Only then does action 1 send the sleep notification
        // at its end.
        boolean savedSleep = false;
        switch (this.action) {
            case 0:
                BandCommandBase bandCommandBase = (BandWorkoutControl) this.first;
                DeviceProfile deviceProfile = (DeviceProfile) this.second;
                byte[] payload = (byte[]) this.third;
                SyncRecord syncRecord = (SyncRecord) this.fourth;
                // Same as action 2 except for the cast of the first slot. Both pass the owner's
                // bleManager with the payload and record.
                deviceProfile.processData(bandCommandBase.bleManager, payload, syncRecord);
                return;
            case 1:
                BandCommandBase bandCommandBase2 = (BandService) this.first;
                SleepPacket sleepPacket = (SleepPacket) this.second;
                byte[] sleepBytes = (byte[]) this.third;
                byte[] headerBytes = (byte[]) this.fourth;
                BLEManager bLEManager = bandCommandBase2.bleManager;
                // Action 1 holds the SleepPacket monitor for the whole decode and store pass.
                synchronized (sleepPacket) {
                    Context context = bLEManager.appContext;
                    if (headerBytes != null && headerBytes.length >= 12) {
                        // payloadLength from the header bounds decoding. Records are read while
                        // the position is below payloadLength - 1, so with 40 the loop stops once
                        // the position reaches 39.
                        int i = PacketHeaderParser.parse(headerBytes).payloadLength;
                        if (sleepBytes != null && sleepBytes.length >= 12) {
                            ByteBuffer wrap = ByteBuffer.wrap(sleepBytes);
                            wrap.order(ByteOrder.LITTLE_ENDIAN);
                            ArrayList arrayList = new ArrayList();
                            // A decode error ends the loop, but records read before it are still
                            // stored below.
                            try {
                                while (wrap.position() < i - 1) {
                                    arrayList.add(SleepPacket.readRecord(wrap));
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            // The preference flag is written only when at least one record
                            // decoded.
                            if (!arrayList.isEmpty()) {
                                SharedPreferences.Editor edit = context.getSharedPreferences("mibandservice", 0).edit();
                                edit.putBoolean("82e7a27c-c35a-4266-94f3-2025774d3ad5", true);
                                edit.apply();
                            }
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                SleepPacket.SleepRecord sleepRecord = (SleepPacket.SleepRecord) it.next();
                                // latestTime tracks the raw timestamp, while session times below
                                // use the local-converted value.
                                sleepPacket.latestTime = Math.max(sleepPacket.latestTime, sleepRecord.timestamp * 1000L);
                                // j2 is the record's local time in seconds minus one day, and the
                                // record's minute offsets are added to it. Local time 1,000,000
                                // gives j2 = 913,600, and startMinute 1380 then starts the session
                                // at (913,600 + 82,800) * 1000 ms.
                                long j2 = SyncTimeRange.toLocalTime(context, sleepRecord.timestamp * 1000L) / 1000L - 86400L;
                                if (sleepRecord.hasSleep) {
                                    int i2 = sleepRecord.deepMinutes;
                                    int i3 = sleepRecord.lightMinutes;
                                    int i4 = sleepRecord.remMinutes;
                                    int i5 = sleepRecord.awakeMinutes;
                                    SleepData sleepData = new SleepData((j2 + (sleepRecord.startMinute * 60L)) * 1000, (j2 + (sleepRecord.endMinute * 60L)) * 1000, i2, i3, i4, i5);
                                    sleepData.setHrAvg(sleepRecord.heartRateAvg);
                                    // A session ending in the future skips the whole record.
                                    // continue moves to the next record, so its naps and other
                                    // intervals are skipped as well.
                                    if (sleepData.getEndDateTime() > System.currentTimeMillis()) {
                                        continue;
                                    }
                                    QueryBuilder2 queryBuilder2 = new QueryBuilder2();
                                    queryBuilder2.equal(sleepData.getStartDateTime(), "startDateTime");
                                    queryBuilder2.limit = num;
                                    // Looks up a stored session with exactly the same start time,
                                    // at most one.
                                    SleepData sleepData2 = (SleepData) ContentProviderDB.fromBundle(ContentProviderDB.call(context, "1be583ae-4b47-48a0-9b67-dcb512cc53cb", ContentProviderDB.queryBundle(queryBuilder2)), SleepData.class);
                                    if (sleepData2 != null) {
                                        // Parsed as isUserModified OR (under 2 minutes apart AND
                                        // marker 10). An existing session keeps the record from
                                        // being stored if the user edited it. It does the same if
                                        // the totals differ by under 2 minutes and its day already
                                        // carries the marker 10 written below. Either way the
                                        // record's naps and intervals are skipped too.
                                        if (sleepData2.isUserModified() || Math.abs(sleepData2.getTotalMinutes(true) - sleepData.getTotalMinutes(true)) < 2 && sleepData2.getSleepDayData(context).getInfo().spo2Value == 10) {
                                            continue;
                                        }
                                    }
                                    // Otherwise the old session is replaced. A range query from
                                    // one second before its start to one second after its end goes
                                    // to one store call, and the session itself to another, before
                                    // the new session is written.
                                    if (sleepData2 != null) {
                                        QueryBuilder2 queryBuilder22 = new QueryBuilder2();
                                        queryBuilder22.greaterThan(sleepData2.getStartDateTime() - 1000, "startDateTime");
                                        queryBuilder22.and();
                                        queryBuilder22.lessThan(sleepData2.getEndDateTime() + 1000, "endDateTime");
                                        ContentProviderDB.call(context, "c835baaa-8c4a-4530-806e-9a21c19ef9ff", ContentProviderDB.queryBundle(queryBuilder22));
                                        ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(sleepData2));
                                    }
                                    ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepData));
                                    SleepDayData sleepDayData = sleepData.getSleepDayData(context);
                                    // A day that already existed is recalculated with the new
                                    // session before its fields are overwritten. A newly created
                                    // day skips that step.
                                    if (!sleepDayData.isJustCreated()) {
                                        sleepDayData.reCalc(context, sleepData);
                                    }
                                    // Marks the day as written by this path. The duplicate check
                                    // above reads this marker.
                                    sleepDayData.getInfo().spo2Value = 10;
                                    SleepPacket.fillSleepDayData(sleepDayData, sleepData, sleepRecord);
                                    sleepDayData.prepareSave();
                                    ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData));
                                    // Each count is capped by its list's size, so a declared count
                                    // larger than the decoded list can't index past it.
                                    int min = Math.min(sleepRecord.intervalCount, sleepRecord.intervals.size());
                                    for (int i6 = 0; i6 < min; i6++) {
                                        SleepPacket.SleepInterval sleepInterval = (SleepPacket.SleepInterval) sleepRecord.intervals.get(i6);
                                        // The interval end adds one minute so its last minute is
                                        // included. Minutes 10 to 12 span j2+600 to j2+780
                                        // seconds, 180 seconds in all.
                                        SleepIntervalData sleepIntervalData = new SleepIntervalData((j2 + (sleepInterval.startMinute * 60)) * 1000, (j2 + ((sleepInterval.endMinute + 1) * 60)) * 1000, sleepInterval.stage);
                                        // The interval goes to the store call here only when
                                        // calcIntervalsHeartAvgAndSave returns false. It joins the
                                        // session's in-memory list in both cases.
                                        if (!sleepIntervalData.calcIntervalsHeartAvgAndSave(context)) {
                                            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepIntervalData));
                                        }
                                        sleepData.getIntervals().add(sleepIntervalData);
                                    }
                                    savedSleep = true;
                                }
                                // Naps are handled even when the record has no main session. A
                                // nap's value goes where a main session puts deepMinutes, and the
                                // other three durations are 0.
                                if (sleepRecord.hasNaps) {
                                    int min2 = Math.min(sleepRecord.napCount, sleepRecord.naps.size());
                                    for (int i7 = 0; i7 < min2; i7++) {
                                        SleepPacket.SleepSegment sleepSegment = (SleepPacket.SleepSegment) sleepRecord.naps.get(i7);
                                        SleepData sleepData3 = new SleepData((j2 + (sleepSegment.startMinute * 60)) * 1000, (j2 + (sleepSegment.endMinute * 60)) * 1000, sleepSegment.value, 0, 0, 0);
                                        if (sleepData3.getEndDateTime() <= System.currentTimeMillis()) {
                                            QueryBuilder2 queryBuilder23 = new QueryBuilder2();
                                            queryBuilder23.equal(sleepData3.getStartDateTime(), "startDateTime");
                                            queryBuilder23.limit = num;
                                            SleepData sleepData4 = (SleepData) ContentProviderDB.fromBundle(ContentProviderDB.call(context, "1be583ae-4b47-48a0-9b67-dcb512cc53cb", ContentProviderDB.queryBundle(queryBuilder23)), SleepData.class);
                                            if (sleepData4 != null) {
                                                // Unlike main sessions, naps have no marker check: a
                                                // user edit or a total within 2 minutes is enough.
                                                // This continue only advances to the next nap.
                                                if (sleepData4.isUserModified() || Math.abs(sleepData4.getTotalMinutes(true) - sleepData3.getTotalMinutes(true)) < 2) {
                                                    continue;
                                                }
                                            }
                                            if (sleepData4 != null) {
                                                QueryBuilder2 queryBuilder24 = new QueryBuilder2();
                                                queryBuilder24.greaterThan(sleepData4.getStartDateTime() - 1000, "startDateTime");
                                                queryBuilder24.and();
                                                queryBuilder24.lessThan(sleepData4.getEndDateTime() + 1000, "endDateTime");
                                                ContentProviderDB.call(context, "c835baaa-8c4a-4530-806e-9a21c19ef9ff", ContentProviderDB.queryBundle(queryBuilder24));
                                                ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(sleepData4));
                                            }
                                            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepData3));
                                            SleepDayData sleepDayData2 = sleepData3.getSleepDayData(context);
                                            if (!sleepDayData2.isJustCreated()) {
                                                sleepDayData2.reCalc(context, sleepData3);
                                            }
                                            // Nap days get only the recalculation, with no marker
                                            // and no fillSleepDayData, before being stored.
                                            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData2));
                                        }
                                    }
                                }
                                // Other intervals are handled for every record that reaches this
                                // point. Those with startMinute 0 are skipped. Those ending in the
                                // future are neither averaged nor stored, because the && stops
                                // before the call.
                                int min3 = Math.min(sleepRecord.otherIntervalCount, sleepRecord.otherIntervals.size());
                                for (int i8 = 0; i8 < min3; i8++) {
                                    SleepPacket.SleepInterval sleepInterval2 = (SleepPacket.SleepInterval) sleepRecord.otherIntervals.get(i8);
                                    if (sleepInterval2.startMinute != 0) {
                                        SleepIntervalData sleepIntervalData2 = new SleepIntervalData((j2 + (sleepInterval2.startMinute * 60)) * 1000, (j2 + ((sleepInterval2.endMinute + 1) * 60)) * 1000, sleepInterval2.stage);
                                        if (sleepIntervalData2.getEndDateTime() <= System.currentTimeMillis() && !sleepIntervalData2.calcIntervalsHeartAvgAndSave(context)) {
                                            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepIntervalData2));
                                        }
                                    }
                                }
                            }
                            // The sync mark is one hour past the newest raw timestamp. It moves
                            // even when every record was skipped, and with no records it uses the
                            // earlier latestTime.
                            DataCleaner.saveLastSleepSync(context, sleepPacket.latestTime + 3600000L, false);
                            CommonHelper.sendInternalAction(bLEManager.appContext, "com.mc.miband.uiSleepRefresh");
                            if (savedSleep) {
                                SleepRepository.getInstance();
                                SleepRepository.getInstance();
                                SleepDayData sleepDayData3 = null;
                                // A failure to load the latest day is swallowed, and the
                                // notification is then sent with null.
                                try {
                                    sleepDayData3 = SleepRepository.getLatestSleepDay(context);
                                } catch (Exception unused) {
                                }
                                SleepRepository.notifySleepData(context, false, sleepDayData3, true);
                            }
                        }
                    }
                }
                return;
            case 2:
                BandCommandBase bandCommandBase3 = (BandService) this.first;
                DeviceProfile deviceProfile2 = (DeviceProfile) this.second;
                byte[] payload2 = (byte[]) this.third;
                SyncRecord syncRecord2 = (SyncRecord) this.fourth;
                deviceProfile2.processData(bandCommandBase3.bleManager, payload2, syncRecord2);
                return;
            case 3:
                syncSleepHeartRate();
                return;
            case 4:
                PurchaseUtils purchaseUtils = (PurchaseUtils) this.first;
                DialogState dialogState = (DialogState) this.second;
                String key = (String) this.third;
                String value = (String) this.fourth;
                // Action 4 does nothing once purchaseUtils is released. It updates the dialog only
                // while the activity, dialog and view references all resolve, the activity is
                // neither finishing nor destroyed, the dialog is showing and value is non-empty.
                if (!purchaseUtils.released) {
                    Reference reference = dialogState.activityRef;
                    Reference reference2 = dialogState.dialogRef;
                    Reference reference3 = dialogState.viewRef;
                    String[] keys = dialogState.keys;
                    int[] textViewIds = dialogState.textViewIds;
                    String prefix = dialogState.prefix;
                    boolean[] updated = dialogState.updated;
                    int[] updatedCount = dialogState.updatedCount;
                    int[] hiddenViewIds = dialogState.hiddenViewIds;
                    Activity activity = (Activity) reference.get();
                    Dialog dialog = (Dialog) reference2.get();
                    View view = (View) reference3.get();
                    if (!(activity == null || activity.isFinishing() || activity.isDestroyed() || dialog == null || !dialog.isShowing() || view == null || TextUtils.isEmpty(value))) {
                        // Every key equal to the given key gets its text view set to prefix +
                        // value. A missing view is skipped without counting.
                        for (int i9 = 0; i9 < keys.length; i9++) {
                            if (keys[i9].equals(key)) {
                                TextView textView = (TextView) view.findViewById(textViewIds[i9]);
                                if (textView != null) {
                                    textView.setText(prefix + value + "");
                                    // updated and updatedCount live in dialogState, so they
                                    // persist across runs. Each key index counts once, and a
                                    // repeated key only refreshes its text. With 3 keys, the third
                                    // distinct key to arrive hides every listed view.
                                    if (!updated[i9]) {
                                        updated[i9] = true;
                                        updatedCount[0] = updatedCount[0] + 1;
                                    }
                                    if (updatedCount[0] == keys.length) {
                                        for (int hiddenViewId : hiddenViewIds) {
                                            View hiddenView = view.findViewById(hiddenViewId);
                                            if (hiddenView != null) {
                                                hiddenView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            case 6:
                MenstrualCycleActivity menstrualCycleActivity = (MenstrualCycleActivity) this.first;
                UserPreferences userPreferences = (UserPreferences) this.second;
                YearMonth yearMonth = (YearMonth) this.third;
                LocalDate localDate = (LocalDate) this.fourth;
                int i10 = MenstrualCycleActivity.REQUEST_CODE;
                // The grid starts on the Monday on or before the 1st. getValue is 1 for Monday, so
                // a month starting on a Wednesday (3) steps back 2 days. plusDays(41) makes 42
                // days, six full weeks.
                LocalDate atDay = yearMonth.atDay(1);
                LocalDate minusDays = atDay.minusDays((long) (atDay.getDayOfWeek().getValue() - 1));
                LocalDate plusDays = minusDays.plusDays(41);
                LocalDate now = LocalDate.now();
                LocalDate lastDay = plusDays;
                // History ends at whichever is later, the grid's last day or today.
                if (now.isAfter(plusDays)) {
                    lastDay = now;
                }
                // The history window is 14 cycles of the preferred length, with that length raised
                // to at least 21 and the result clamped to 180 to 540 days. Length 28 gives 392
                // days, 10 gives 294, and 45 gives 630, capped at 540.
                ArrayList historyDays = CycleCalculator.loadDays(lastDay.minusDays((long) Math.max(180, Math.min(Math.max(21, userPreferences.getMenstrualCycleLength()) * 14, 540))), lastDay);
                HashMap hashMap2 = new HashMap();
                // Grid days are keyed by their date as stored, and buildDay looks them up by the
                // DATE_FORMAT string of each grid date.
                for (DataDay dataDay : (ArrayList<DataDay>) CycleCalculator.loadDays(minusDays, plusDays)) {
                    if (!(dataDay == null || dataDay.getDate() == null)) {
                        hashMap2.put(dataDay.getDate(), dataDay);
                    }
                }
                ArrayList periodStarts = CycleCalculator.periodStarts(historyDays);
                CycleSummary summary = CycleCalculator.summarize(userPreferences, historyDays, periodStarts, now);
                // Maps each history date to its extra data, which periodLength reads to measure
                // each period.
                HashMap hashMap3 = new HashMap();
                for (DataDay dataDay2 : (ArrayList<DataDay>) historyDays) {
                    if (!(dataDay2 == null || dataDay2.getDate() == null)) {
                        hashMap3.put(dataDay2.getDate(), dataDay2.getMore());
                    }
                }
                ArrayList cycleLengths = CycleCalculator.cycleLengths(periodStarts);
                // Only the last 8 cycle lengths feed the average, and with fewer than 2 it is
                // null.
                List subList = cycleLengths.size() > 8 ? new ArrayList(cycleLengths.subList(cycleLengths.size() - 8, cycleLengths.size())) : cycleLengths;
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                Iterator it2 = periodStarts.iterator();
                while (it2.hasNext()) {
                    Integer periodDays = CycleCalculator.periodLength((LocalDate) it2.next(), hashMap3, now);
                    if (periodDays != null) {
                        arrayList3.add(periodDays);
                    }
                }
                // Each event takes its length from the gap to the previous start and is kept only
                // when that gap is 18 to 45 days. After the loop only the last 4 remain.
                for (int i11 = 1; i11 < periodStarts.size(); i11++) {
                    LocalDate localDate2 = (LocalDate) periodStarts.get(i11);
                    int between = (int) ChronoUnit.DAYS.between((Temporal) periodStarts.get(i11 - 1), localDate2);
                    if (between >= 18 && between <= 45) {
                        arrayList2.add(new CycleEvent(localDate2, between, CycleCalculator.periodLength(localDate2, hashMap3, now)));
                    }
                }
                if (arrayList2.size() > 4) {
                    arrayList2 = new ArrayList(arrayList2.subList(arrayList2.size() - 4, arrayList2.size()));
                }
                ArrayList arrayList4 = arrayList2;
                Integer valueOf = subList.size() >= 2 ? Integer.valueOf((int) Math.round(CycleCalculator.average(subList))) : null;
                periodStarts.size();
                CycleStats cycleStats = new CycleStats(summary.cycleLength, summary.periodLength, valueOf, arrayList3.isEmpty() ? null : (Integer) ListUtils.fromEnd(1, arrayList3), cycleLengths.size(), arrayList4);
                // buildDay gets ListUtils.fromEnd(1, periodStarts) as its reference start, or
                // today when no starts were found.
                LocalDate localDate3 = periodStarts.isEmpty() ? now : (LocalDate) ListUtils.fromEnd(1, periodStarts);
                ArrayList arrayList5 = new ArrayList();
                for (int i12 = 0; i12 < 42; i12++) {
                    LocalDate plusDays2 = minusDays.plusDays(i12);
                    arrayList5.add(CycleCalculator.buildDay(userPreferences, (DataDay) hashMap2.get(CycleCalculator.DATE_FORMAT.format(plusDays2)), plusDays2, yearMonth, now, periodStarts, localDate3, summary));
                }
                // Today's entry is built with its own month, so it stays usable when localDate is
                // not on this grid.
                CalendarDay todayDay = CycleCalculator.buildDay(userPreferences, CycleCalculator.loadDay(now), now, YearMonth.from(now), now, periodStarts, localDate3, summary);
                Iterator it3 = arrayList5.iterator();
                CalendarDay selectedDay;
                while (true) {
                    if (!it3.hasNext()) {
                        selectedDay = null;
                        break;
                    }
                    selectedDay = (CalendarDay) it3.next();
                    if (selectedDay.date.equals(localDate)) {
                        break;
                    }
                }
                // The selected day is the grid day equal to localDate, otherwise today's entry.
                if (selectedDay == null) {
                    selectedDay = todayDay;
                }
                // The result is posted through mainHandler rather than applied to views here.
                menstrualCycleActivity.mainHandler.post(new BackgroundTask(7, menstrualCycleActivity, yearMonth, new ExerciseCatalog(18, arrayList5, selectedDay, cycleStats)));
                return;
            case 7:
                ImportRequest importRequest = (ImportRequest) this.first;
                Dialog dialog2 = (ProgressDialog) this.second;
                ListView listView = (ListView) this.third;
                ArrayList arrayList6 = (ArrayList) this.fourth;
                OldVersionsActivity oldVersionsActivity = (OldVersionsActivity) ((ActionRunnable2) importRequest.callback).target;
                // All UI work is skipped once the activity is destroyed or finishing. The progress
                // dialog is dismissed only if it is still showing.
                if (!oldVersionsActivity.isDestroyed() && !oldVersionsActivity.isFinishing()) {
                    if (dialog2.isShowing()) {
                        dialog2.dismiss();
                    }
                    listView.setAdapter(new OldVersionAdapter(oldVersionsActivity, R.layout.list_row_old_version, arrayList6));
                    return;
                }
                return;
            default:
                List list = (List) this.first;
                WorkGenerationalId workGenerationalId = (WorkGenerationalId) this.second;
                androidx.work.Configuration workConfig = (androidx.work.Configuration) this.third;
                WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                // Every scheduler cancels the work id first, and then the same list goes to
                // Schedulers.schedule with the configuration and database.
                for (androidx.work.impl.Scheduler scheduler : (List<androidx.work.impl.Scheduler>) list) {
                    scheduler.cancel(workGenerationalId.workSpecId);
                }
                androidx.work.impl.Schedulers.schedule(workConfig, workDatabase, list);
                return;
        }
    }
}
