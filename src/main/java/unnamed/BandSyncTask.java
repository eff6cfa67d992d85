/*
 * Runs one of several background jobs for BaseService, chosen by the taskId given at construction,
 * so one Runnable type can be posted for many purposes. Task 0 pushes stored health records to
 * HealthDataSync, CloudSync and SyncManager in three gated phases. Each phase reads a per-type
 * last-sync time from the "mibandservice" shared preferences and syncs up to the current time.
 * Other tasks prepare a mode switch, reschedule alarms and reminders, send buffered log text to
 * the band over Bluetooth, open a latch, or re-enter the service's start logic. Several tasks read
 * or change shared fields of the service, such as running, stopped, stateLock and the scheduled
 * flags.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.ActivityData;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.StressData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.widget.SwitchModeWidget;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps no state besides the task number and the service; each run reads everything else from the
 * service and the preferences at that moment.
 */
public final class BandSyncTask implements Runnable {
    /**
     * Picks the branch in run: 0 to 11 have their own cases, and any other value falls to the
     * default branch, which re-enters the service's start logic.
     */
    public final int taskId;
    /**
     * Service whose application context, Bluetooth manager, locks and flags the branches read and
     * change.
     */
    public final BaseService service;

    public BandSyncTask(BaseService service, int taskId) {
        this.taskId = taskId;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // Health sync runs in three phases in a fixed order: health data sync, then cloud
            // sync, then the SyncManager export.
            case 0:
                ActivityHolder4 holder = BaseService.dataStore;
                UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
                // The first phase is skipped only when both flag checks match their states at the
                // same time; if either one differs, the enabled syncs below run.
                if (FeatureFlags.getInstance().getState(service.getApplicationContext()) != FeatureFlags.stateOf(119) ||
                        FeatureFlags.getInstance().check(service.getApplicationContext(), false) != FeatureFlags.stateOf(37)) {
                    // Without a stored sync time, the last ten days are synced
                    long lastSync;
                    // Each type has its own try, so an exception while syncing heart rate does not
                    // stop the SpO2, steps, sleep or weight syncs that follow.
                    if (prefs.isGoogleSyncHeartEnabled()) {
                        HealthDataSync syncer = HealthDataSync.getInstance();
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("lastGoogleSyncHeart", 0L);
                        // 864000000 ms is 10 × 86,400,000 ms, so a first run at time T asks for
                        // data from T minus 864000000 up to now.
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        // Upper bound of the window; the stored last-sync time is only read in
                        // this class, never written.
                        long now = TimeUtils.currentTime();
                        try {
                            syncer.syncHeartRate(service.getApplicationContext(), lastSync, now, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (prefs.isGoogleSyncSpo2Enabled()) {
                        HealthDataSync syncer = HealthDataSync.getInstance();
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("lastGoogleSyncSpo2", 0L);
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        long now = TimeUtils.currentTime();
                        try {
                            syncer.syncSpo2(service.getApplicationContext(), lastSync, now, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (prefs.isGoogleSyncStepsEnabled()) {
                        HealthDataSync syncer = HealthDataSync.getInstance();
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("lastGoogleSyncSteps", 0L);
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        long now = TimeUtils.currentTime();
                        try {
                            syncer.syncSteps(service.getApplicationContext(), lastSync, now, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (prefs.isGoogleSyncSleepEnabled()) {
                        boolean proceed = true;
                        // With the after-hour option on and a sleep sync hour of 9, a run at 07:40
                        // (hour 7) skips the sleep sync, while a run at 09:05 proceeds;
                        // HOUR_OF_DAY is 0 to 23 in local time.
                        if (prefs.isSleepSyncAfterHour()) {
                            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            if (hour < prefs.getSleepSyncHour()) proceed = false;
                        }
                        if (proceed) {
                            HealthDataSync syncer = HealthDataSync.getInstance();
                            lastSync = service.getApplicationContext().
                                    getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("lastGoogleSyncSleep", 0L);
                            if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                            long now = TimeUtils.currentTime();
                            try {
                                HealthDataSync.syncSleep(
                                        service.getApplicationContext(), lastSync, now, true, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (prefs.isGoogleSyncWeightEnabled()) {
                        HealthDataSync syncer = HealthDataSync.getInstance();
                        lastSync = service.getApplicationContext().
                                getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("lastGoogleSyncWeight", 0L);
                        if (lastSync == 0L) lastSync = System.currentTimeMillis() - 864000000L;
                        long now = System.currentTimeMillis();
                        try {
                            syncer.syncWeight(service.getApplicationContext(), lastSync, now, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The cloud phase runs only on API level 26 or newer, and only when the flag check
                // differs from the state it is compared to.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (FeatureFlags.getInstance().check(service.getApplicationContext(), false) ==
                            FeatureFlags.stateOf(67)) {
                        // skip
                    } else {
                        // All cloud syncs share one try, so an exception from one type skips every
                        // later type in this pass; the order is heart, SpO2, steps, sleep, weight.
                        try {
                            if (prefs.isCloudSyncHeartEnabled()) {
                                // Cloud sync reads its own last-sync keys, separate from the first
                                // phase's keys, so each destination keeps its own window start.
                                long lastSync = service.getApplicationContext().
                                        getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                        getLong("5dbe2f34-ef6a-4008-b794-303f14e3c1d9", 0L);
                                if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                                long now = new Date().getTime();
                                CloudSync.getInstance().syncHeart(service.getApplicationContext(), lastSync, now, true, true);
                            }
                            if (prefs.isCloudSyncSpo2Enabled()) {
                                long lastSync = service.getApplicationContext().
                                        getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                        getLong("1fe2aa01-4c24-4461-b003-7772ed7ba60a", 0L);
                                if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                                long now = new Date().getTime();
                                CloudSync.getInstance().syncSpo2(service.getApplicationContext(), lastSync, now, true, true);
                            }
                            if (prefs.isCloudSyncStepsEnabled()) {
                                long lastSync = service.getApplicationContext().
                                        getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                        getLong("6a4a9108-a03d-4ee7-8f42-b914e5c34e64", 0L);
                                if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                                long now = new Date().getTime();
                                CloudSync.getInstance().syncSteps(service.getApplicationContext(), lastSync, now, true, true);
                            }
                            // Sleep obeys the same after-hour gate as in the first phase.
                            if (prefs.isCloudSyncSleepEnabled()) {
                                boolean proceed = true;
                                if (prefs.isSleepSyncAfterHour()) {
                                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                    if (hour < prefs.getSleepSyncHour()) proceed = false;
                                }
                                if (proceed) {
                                    long lastSync = service.getApplicationContext().
                                            getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                            getLong("d6be29d9-adbf-4d02-97b6-dd59c25a9b7e", 0L);
                                    if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                                    long now = new Date().getTime();
                                    CloudSync.getInstance().syncSleep(service.getApplicationContext(), lastSync, now, true, true);
                                }
                            }
                            if (prefs.isCloudSyncWeightEnabled()) {
                                long lastSync = service.getApplicationContext().
                                        getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                        getLong("58202206-a640-4eaf-a7b4-1120e62550ba", 0L);
                                if (lastSync == 0L) lastSync = System.currentTimeMillis() - 864000000L;
                                long now = System.currentTimeMillis();
                                CloudSync.getInstance().syncWeight(service.getApplicationContext(), lastSync, now, true, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This phase has no surrounding try, so an exception from any query or sync here
                // leaves run before the later types are handled.
                if (FeatureFlags.getInstance().check(service.getApplicationContext(), false) ==
                        FeatureFlags.stateOf(16)) {
                    // skip
                } else {
                    if (prefs.isSyncManagerEnabled()) {
                        // Captured once, so every query in this phase shares the same upper bound.
                        long now = TimeUtils.currentTime();
                        SyncManager syncer = SyncManager.getInstance();
                        long lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("1efb6fd6-6068-4a10-8642-50a4e4ceb5b5", 0L);
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        // Days are matched on the dates built from both ends rather than on raw
                        // timestamps, and come back ordered by date.
                        QueryBuilder2 qb = new QueryBuilder2();
                        qb.dateAtLeast(DataDay.buildDate(lastSync));
                        qb.and();
                        qb.dateAtMost(DataDay.buildDate(now));
                        qb.orderBy("date");
                        // The result list goes straight to the matching SyncManager call together
                        // with its callback.
                        ArrayList l = ContentProviderDB.query(service.getApplicationContext(),
                                "46cad1a2-1151-4563-bb20-317e67ff7e71", qb, DataDay.class, false);
                        // Each SheetsSyncCallback gets a different index, from 0 here for days up to 8
                        // for sleep intervals.
                        syncer.syncDays(service.getApplicationContext(), l, new SheetsSyncCallback(service, 0));
                        // Every type re-reads its own stored key, so each window can start at a
                        // different time.
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("5621d062-a2a4-47b5-ad43-079d5b8ad709", 0L);
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        // Heart, SpO2, stress, activity and weight records are bounded and ordered
                        // on their timestamp column, from the stored time up to now.
                        qb = QueryFactory.atLeast(lastSync, "timestamp");
                        qb.atMost(now, "timestamp");
                        qb.orderBy("timestamp");
                        l = ContentProviderDB.query(service.getApplicationContext(),
                                "2ace62c8-a7d2-40b8-87b3-0a52eea641ef", qb, HeartMonitorData.class, false);
                        syncer.syncHeart(service.getApplicationContext(), l, true, new SheetsSyncCallback(service, 1));
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("a2473305-5181-4498-b0f3-1c4ff1362775", 0L);
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        qb = QueryFactory.atLeast(lastSync, "timestamp");
                        qb.atMost(now, "timestamp");
                        qb.orderBy("timestamp");
                        l = ContentProviderDB.query(service.getApplicationContext(),
                                "769f2a05-9ccb-4983-bd11-30ea9a219fab", qb, Spo2Data.class, false);
                        syncer.syncSpo2(service.getApplicationContext(), l, true, new SheetsSyncCallback(service, 2));
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("b87298e5-d949-41a0-a224-39f5b022a083", 0L);
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        qb = QueryFactory.atLeast(lastSync, "timestamp");
                        qb.atMost(now, "timestamp");
                        qb.orderBy("timestamp");
                        l = ContentProviderDB.query(service.getApplicationContext(),
                                "001c6c78-66c4-4bc0-bc99-b15f029f4381", qb, StressData.class, false);
                        syncer.syncStress(service.getApplicationContext(), l, true, new SheetsSyncCallback(service, 3));
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("d66f77d7-3931-4a8d-970e-c0b814a2932d", 0L);
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        // Steps use the dateTime column and keep only rows whose hidden flag is
                        // false.
                        qb = QueryFactory.atLeast(lastSync, "dateTime");
                        qb.atMost(now, "dateTime");
                        qb.and();
                        qb.equalTo("hidden", false);
                        qb.orderBy("dateTime");
                        l = ContentProviderDB.query(service.getApplicationContext(),
                                "aea3edaf-637c-4223-973d-aad41646249d", qb, StepsData.class, false);
                        syncer.syncSteps(service.getApplicationContext(), l, true, new SheetsSyncCallback(service, 4));
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("d0d5f117-53b1-4269-b230-95fe2a7b302b", 0L);
                        if (lastSync == 0L) lastSync = new Date().getTime() - 864000000L;
                        qb = QueryFactory.atLeast(lastSync, "timestamp");
                        qb.atMost(now, "timestamp");
                        qb.orderBy("timestamp");
                        l = ContentProviderDB.query(service.getApplicationContext(),
                                "eda1409b-f397-4155-8ee0-1d6ae9c1e388", qb, ActivityData.class, false);
                        syncer.syncActivities(service.getApplicationContext(), l, new SheetsSyncCallback(service, 5));
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("e406c95f-90a5-474b-b428-5d1ee37a3c82", 0L);
                        if (lastSync == 0L) lastSync = System.currentTimeMillis() - 864000000L;
                        qb = QueryFactory.atLeast(lastSync, "timestamp");
                        qb.atMost(now, "timestamp");
                        qb.orderBy("timestamp");
                        l = ContentProviderDB.query(service.getApplicationContext(),
                                "614524bf-5ea9-4ac9-8a8f-7f650aac334e", qb, Weight.class, false);
                        syncer.syncWeights(service.getApplicationContext(), l, true, new SheetsSyncCallback(service, 6));
                        lastSync = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                getLong("533d0efa-e488-4256-95ef-d2cc59b52a13", 0L);
                        if (lastSync == 0L) lastSync = System.currentTimeMillis() - 864000000L;
                        // Workouts are bounded and ordered on their start time.
                        qb = QueryFactory.atLeast(lastSync, "startDateTime");
                        qb.atMost(now, "startDateTime");
                        qb.orderBy("startDateTime");
                        l = ContentProviderDB.query(service.getApplicationContext(),
                                "4b68c00b-6f24-4ca3-8385-2818719d5b9f", qb, Workout.class, false);
                        syncer.syncWorkouts(service.getApplicationContext(), l, true, new SheetsSyncCallback(service, 7));
                        // Both sleep queries share one stored time and the same after-hour gate
                        // used by the other phases.
                        boolean proceed2 = true;
                        if (prefs.isSleepSyncAfterHour()) {
                            int hour2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            if (hour2 < prefs.getSleepSyncHour()) proceed2 = false;
                        }
                        if (proceed2) {
                            long lastSync2 = service.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).
                                    getLong("a78736a4-146c-466c-83c4-7bcb812d018f", 0L);
                            if (lastSync2 == 0L) lastSync2 = new Date().getTime() - 864000000L;
                            // Sleep records must start no earlier than the stored time and end no
                            // later than now, so a session that ends after now is not included in
                            // this pass.
                            qb = QueryFactory.atLeast(lastSync2, "startDateTime");
                            qb.atMost(now, "endDateTime");
                            qb.orderBy("endDateTime");
                            ArrayList sl = ContentProviderDB.query(service.getApplicationContext(),
                                    "7ab1b201-eee6-4ec5-b629-b62f2a6174e9", qb, SleepData.class, false);
                            // Sessions are ordered by end time and synced without a callback.
                            syncer.syncSleep(service.getApplicationContext(), sl, true);
                            qb = QueryFactory.atLeast(lastSync2, "startDateTime");
                            qb.atMost(now, "endDateTime");
                            // Intervals use the same bounds but are ordered by start time.
                            qb.orderBy("startDateTime");
                            sl = ContentProviderDB.query(service.getApplicationContext(),
                                    "b60ecb1e-e55f-4ba4-ab4f-b8b851798f7e", qb, SleepIntervalData.class, false);
                            syncer.syncSleepIntervals(service.getApplicationContext(), sl, true, new SheetsSyncCallback(service, 8));
                        }
                    }
                }
                return;
            // Prepares the mode switch, waits 10,000 ms on this thread, then sends the switch
            // action to the widget; an interrupt only shortens the wait, and the intent is still
            // sent.
            case 1:
                AppConstants.prepareModeSwitch(service);
                try {
                    Thread.sleep(10000L);
                } catch (InterruptedException e) { }
                Intent intent = CommonHelper.createIntent(service.getApplicationContext(), SwitchModeWidget.class);
                intent.setAction(AppConstants.switchModeAction);
                CommonHelper.sendIntent(service.getApplicationContext(), intent);
                return;
            case 2:
                ActivityHolder4 holder2 = BaseService.dataStore;
                service.scheduleSleepAlarm(false);
                return;
            case 3:
                // Any Throwable from the server holder is printed and swallowed, so the worker
                // thread running this task keeps going.
                try {
                    service.serverHolder.execute();
                } catch (Throwable t) { t.printStackTrace(); }
                return;
            // Tasks 4 and 5 show the same short toast with the pro-only message; Toast needs a
            // thread with a Looper.
            case 4:
                Toast.makeText(service.getApplicationContext(),
                        AppConstants.proOnlyMessage, Toast.LENGTH_SHORT).show();
                return;
            case 5:
                Toast.makeText(service.getApplicationContext(),
                        AppConstants.proOnlyMessage, Toast.LENGTH_SHORT).show();
                return;
            case 6:
                // Only one refresh runs at a time: if another run holds the flag, this one returns
                // at once without waiting and without touching the flag.
                if (!service.running.compareAndSet(false, true)) return;
                try {
                    long now = System.currentTimeMillis();
                    // Debounce: with the last refresh at 100,000 and now at 115,000, the gap is
                    // 15,000 < 20,000 and the run returns; the finally block still clears the
                    // running flag.
                    if (now - service.lastActivityTime < 20000L) return;
                    // Stamped before the work, so the 20,000 ms window counts from the start of
                    // this refresh.
                    service.lastActivityTime = System.currentTimeMillis();
                    UserPreferences.getInstance(service.getApplicationContext());
                    service.scheduleAllAlarms();
                    service.startDataUpload();
                    service.scheduleSleepAlarm(false);
                    // The three sleeps (5,000 + 1,000 + 5,000 ms) space out the scheduling calls
                    // and keep this thread busy for about 11 s.
                    Thread.sleep(5000L);
                    service.scheduleAllReminders();
                    service.updateAlarmState(false);
                    service.cancelAllNotifications();
                    service.scheduleAutoRefresh();
                    Context ctx = service;
                    UserPreferences preferences = UserPreferences.getInstance(ctx.getApplicationContext());
                    if (preferences != null) {
                        // Adds 70000 to the stored alarm offset, so an offset of 30000 becomes
                        // 100000.
                        long millis = preferences.getAlarmOffset() + 70000L;
                        BaseService.scheduleAlarmIfEnabled(ctx.getApplicationContext(), millis);
                    }
                    WeatherHelper.scheduleWeatherUpdate(service.getApplicationContext());
                    Thread.sleep(1000L);
                    service.resetBandState();
                    Thread.sleep(5000L);
                    service.scheduleReminderWakeups();
                    service.scheduleMonitorCheck();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    // ignore
                } finally {
                    service.running.set(false);
                }
                return;
            case 7:
                // The buffer is emptied right after reading, even when no band handler or
                // characteristic is found below, so in that case the text is dropped.
                String dump = service.logBuilder.toString().trim();
                service.logBuilder.setLength(0);
                BLEManager bleManager = service.bleManager;
                // Sending needs a manager whose device handler is a BandDataHandler; otherwise
                // this task does nothing more.
                if (bleManager != null && bleManager.deviceHandler instanceof BandDataHandler) {
                    BandDataHandler handler = (BandDataHandler) bleManager.deviceHandler;
                    // Before sending, the shared decoder buffer is cleared and the handler's
                    // lastTime is set to now.
                    OpusDecoder.INSTANCE.pcmBuffer.reset();
                    handler.lastTime = System.currentTimeMillis();
                    BLEManager ble = handler.bleManager;
                    BluetoothGattCharacteristic ch = ble.findCharacteristic(BleUuids.uuidVendor16);
                    if (ch != null) {
                        try {
                            // the text is cut to 200 characters before encoding
                            String payload = dump;
                            if (payload.length() > 200) payload = payload.substring(0, 200);
                            // The cut counts characters, so the UTF-8 bytes can exceed 200 when
                            // the text holds non-ASCII characters.
                            byte[] textBytes = payload.getBytes("UTF-8");
                            // The packet is a 9 byte, the text bytes, then a 0 terminator; for
                            // example, "ok" gives 9, 0x6F, 0x6B, 0 (4 bytes). Bands with the
                            // chunked protocol and module 17 or 16 get it through sendRawCommand
                            // with 17.
                            if (ChunkedProtocol.isSupported(ble) &&
                                    (ble.channelTable.hasModule(17) || ble.channelTable.hasModule(16))) {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bos.write(new byte[]{9});
                                bos.write(textBytes);
                                bos.write(0);
                                BleCommands.sendRawCommand(ble, 17, null, bos.toByteArray(), false);
                            } else {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bos.write(9);
                                bos.write(textBytes);
                                bos.write(0);
                                byte[] packet = bos.toByteArray();
                                // Other bands first advance the handler's mode counter, then
                                // buildChunks splits the packet and each chunk is written to the
                                // characteristic in list order.
                                handler.mode++;
                                ArrayList<BlePacket> chunks = (ArrayList<BlePacket>) handler.buildChunks(handler.mode, packet);
                                for (BlePacket chunk : chunks) {
                                    ble.writeCharacteristic(ch, chunk.toBytes());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            case 8:
                // After the service is destroyed, only the heart-check flag is cleared, under
                // stateLock; otherwise the work goes to the background with dispatcher code 20.
                if (service.destroyed) {
                    Object lock = service.stateLock;
                    synchronized (lock) {
                        service.heartCheckScheduled = false;
                    }
                } else {
                    service.runInBackground(new RunnableDispatcher(this, 20));
                }
                return;
            case 9:
                releaseBusy();
                return;
            case 10:
                // Does nothing without a manager or a latch; countDown is called only while the
                // count is above zero, and opens the latch once the count reaches zero.
                if (service.bleManager == null || service.bleManager.pendingLatch == null) return;
                try {
                    if (service.bleManager.pendingLatch.getCount() > 0L) {
                        service.bleManager.pendingLatch.countDown();
                    }
                } catch (Exception e2) { /* ignore */ }
                return;
            case 11:
                // Missed notifications are handled only when a Bluetooth manager exists.
                if (service.bleManager != null) {
                    service.bleManager.taskRunner.processMissedNotifications();
                }
                return;
            default:
                // Re-enters the service's start logic with a null intent unless the service is
                // destroyed; the finally block clears stopped even when onStartCommand throws.
                try {
                    if (!service.destroyed) {
                        service.onStartCommand(null, 0, 0);
                    }
                } finally {
                    service.stopped.set(false);
                }
                return;
        }
    }

    /**
     * Same pattern as task 8, but for the monitor-check flag and dispatcher code 23: a destroyed
     * service only clears the flag under stateLock, and a live one gets the work queued in the
     * background.
     */
    private void releaseBusy() {
        if (service.destroyed) {
            synchronized (service.stateLock) {
                service.monitorCheckScheduled = false;
                return;
            }
        }
        service.runInBackground(new RunnableDispatcher(this, 23));
    }
}
