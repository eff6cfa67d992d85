/*
 * Drives one band connection's data fetches and settings on top of BandSyncBase. A fetch claims
 * the shared state byte under stateLock, arms a response timeout and writes a dated request to
 * vendor 04. The band's answers come back through onCharacteristicChanged: vendor 04 control
 * replies go to the response handler of the current command, and vendor 05 data goes to one of the
 * lazily made managers. A status reply then either asks for more data or lets dispatchCommand
 * start the next enabled step of a fixed order. Start times per command are kept in timestamps so
 * follow-up fetches only move forward, and checkRateLimit stops repeats. Many entry points act
 * only on the BLE thread and only while the thread's tick equals lastTick, so work from an earlier
 * session drops out. The rest builds and writes settings, alarms, alerts, weather, music and log
 * transfers, and decodes button, battery, step, voice and key exchange notifications.
 */
package unnamed;

import com.mc.miband1.model.SmartAlarm;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.SystemClock;
import android.util.SparseLongArray;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.Workout;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.bluetooth.BaseService;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.modelXHelper.AppNotifyEntry;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.keys.Ecdh;
import com.mc.miband1.model.NotificationRule;
import java.io.UnsupportedEncodingException;
import android.app.NotificationManager;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryChargedEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryChargingStartedEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryChargingStoppedEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryEvent;
import com.mc.miband1.ui.assistant.tasker.TaskerActions;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.GregorianCalendar;
import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Base64;
import androidx.core.content.ContextCompat;
import java.util.concurrent.ConcurrentHashMap;
import android.content.SharedPreferences;
import com.mc.miband1.model.DeviceBandInfo;
import com.mc.miband1.ui.assistant.tasker.ActivityRealtimeStepsEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Many fields used below, such as state, stateLock, commandLock, commandLock2, awaitingAck,
 * syncInProgress, outputStream, currentRequest, workout, lastTick and bleThread, are not declared
 * in this class and come from BandSyncBase or its superclasses; the fields declared here sit
 * between the methods.
 */
public class BandDataHandler extends BandSyncBase {


    /**
     * Self-rescheduling one-second poll: scheduleCheck posts it on handler2, each run queues a
     * PeriodicWork on the manager's executor and posts itself again, and initStartup stops it by
     * setting cancelled and removing its callbacks.
     */
    public final PeriodicTask periodicTask = new PeriodicTask();

    /**
     * Start time of the last fetch per command byte: startSyncAt stores under 18 and the activity
     * fetch under 1, and the 10 03 01 handlers read their key with default 0 so a follow-up fetch
     * never starts before it; reset deletes the entry of the state being torn down.
     */
    public final SparseLongArray timestamps = new SparseLongArray();


    /**
     * Time of the previous band button press; a press counts as a first press when more than the
     * button level in ms has passed since it.
     */
    public long lastTime;
    /**
     * Set when a recently requested 3 or 4 press sends its volume action instead of a music
     * broadcast.
     */
    public long lastVolumeActionTime;
    /**
     * Stamped by scheduleSync when a forced press is turned into a local action; for 4000 ms after
     * it the normal button actions are skipped.
     */
    public long lastForcedActionTime;

    /**
     * True after a music press (0xE1 or codes 0 to 6) and false after 0xE0; together with a pause
     * from the band it lets the play and volume presses through while the band is busy.
     */
    public boolean musicControlActive;
    /**
     * Created on the first type-0 event 20 from vendor 10, released and dropped on the workout end
     * event 17 05.
     */
    public ReminderManager reminderManager;
    /** Pairing set-up finished: the band's state is to be reset once the link is ready. */
    public volatile boolean pendingReset;

    /**
     * First value of the previous live step update; onStepsUpdated treats a rise over it as a
     * button press, and 0 means no update has arrived yet.
     */
    public int progress;

    /**
     * Pending double-press task; scheduleSync and onStepsUpdated cancel it when a later press
     * wins.
     */
    public DelayedTask worker;

    /**
     * Created lazily by getConnectionHelper and released by releaseResources, so each new sync
     * session gets a fresh one.
     */
    public DeviceStateHandler connectionHelper;

    public BandDataHandler(BLEManager manager) {
        super(manager);
    }

    /**
     * Control reply for fetch 13. Four shapes are told apart by length and leading bytes: a 3-byte
     * 10 02 04 or 10 01 05 ends the fetch; 10 03 01 decides whether more data is due; any other 10
     * 02 xx hands the collected packets to a StatusReadTask; a reply over 14 bytes is the header
     * giving the packet count and first record time.
     */
    public void onSleepResponse(byte[] response) {
        UserPreferences.getInstance(bleManager.context);
        // Ends the fetch: after resetSyncState, a sync that awaits an answer is completed and an
        // internal action sent, otherwise the user is told no data was found.
        if (response.length == 3 && (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04 || response[0] == 0x10 && response[1] == 0x01 && response[2] == 0x05)) {
            resetSyncState(false, false);
            if (this.awaitingAck) {
                bleManager.completeSync();
                CommonHelper.sendInternalAction(bleManager.context, "");
            } else {
                CommonHelper.showStatus(bleManager.context, bleManager.context.getString(R.string.no_data_found));
            }
            return;
        }
        if (response.length == 3 && response[0] == 0x10 && response[1] == 0x03 && response[2] == 0x01) {
            // shouldSend decides from the state and the sleep manager; when it refuses, the reply
            // is dropped with no state change.
            if (shouldSend(state, getSleepManager(bleManager.context))) {
                long now;
                boolean needsMore;
                ConnectionState helper = getSleepManager(bleManager.context);
                SyncRecord record;
                // The record is read under the manager's own monitor, the lock that guards its
                // record field.
                synchronized (helper) {
                    record = helper.record;
                }

                // A valid record sets the next start: the later of its time and timestamps[38],
                // and more is fetched only when that lies over 5 minutes (300000 ms) behind the
                // clock. Example: record 10:00, stored 09:58, clock 10:10 gives 10:00, ten minutes
                // behind, so the next fetch starts at 10:01.
                if (record != null && getSleepManager(bleManager.context).isRecordValid(record)) {
                    long recordTime = record.toCalendar(true).getTimeInMillis();
                    getSleepManager(bleManager.context);
                    now = Math.max(recordTime, 0L);
                    now = Math.max(now, timestamps.get(38, 0));
                    needsMore = System.currentTimeMillis() - now > 5 * 60 * 1000;
                } else {
                    now = 0;
                    needsMore = false;
                }
                // The second flag is true only when the chain moves on instead of fetching more.
                resetSyncState(false, !needsMore);
                // A follow-up fetch under 38 starts one minute after the chosen time; otherwise
                // dispatchCommand goes to the step after 38.
                if (needsMore) {
                    helper = getSleepManager(bleManager.context);
                    helper.storeRecord(record);
                    sendSyncRecord(now + 60 * 1000, (byte) 38);
                } else {
                    dispatchCommand((byte) 38);
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x02) {
            // While alarmHelper is busy a status reply is dropped instead of starting a second
            // task.
            if (alarmHelper.isBusy()) {
                return;
            }
            ConnectionState helper = getSleepManager(bleManager.context);
            byte[] snapshot = helper.getSnapshot();
            // Mode 1 here; onSleepResponseAlt passes 0 for the same task.
            StatusReadTask task = new StatusReadTask(this, helper, snapshot, 1);
            startTask(state, helper, task, true);
            return;
        } else if (response.length > 14 && (response[0] != 0x10 || response[1] != 0x02 || response[2] != 0x01)) {
            int count = CommonHelper.readUnsignedIntN(3, 4, response);
            // No packets: the user is told when no answer is awaited, otherwise an internal action
            // is sent, and the fetch ends.
            if (count == 0) {
                if (!this.awaitingAck) {
                    CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.no_data_band));
                } else {
                    CommonHelper.sendInternalAction(bleManager.context, "");
                }
                resetSyncState(false, true);
                return;
            }
            SyncRecord record = new SyncRecord(CommonHelper.readUnsignedIntN(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
            // Count and record are stored before the status query so the packets that follow are
            // matched to them.
            getSleepManager(bleManager.context).setCount(count);
            getSleepManager(bleManager.context).setRecord(record);
            sendStatusQuery();
        }
    }

    /**
     * Starts fetch 18 from time j, or from the start point when j is 0: the later of the day start
     * eight days back and a time stored in the mibandservice preferences. Under stateLock the
     * state becomes 18 and the request flags are cleared before the 45 s timeout is armed; the
     * dated request then goes to vendor 04. Failures while building or writing the request are
     * swallowed.
     */
    public void startSyncAt(long j) {
        isOnBleThread();
        if (isLatestTimestamp()) {
            Context context = this.bleManager.context;
            CommonHelper.showStatus(context, CommonHelper.getStringByName(context, ""));
            long lastSync;
            // j of 0 marks the first fetch of a run, so alarmHelper is started only then.
            if (j == 0) {
                alarmHelper.begin(18);
            }
            if (j == 0) {
                lastSync = this.bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("", 0);
                j = System.currentTimeMillis();
                // Eight days are 8 x 86400000 ms; a stored time three days ago wins over the day
                // start eight days ago.
                j = Math.max(CommonHelper.getDayStartCalendarMillis(j - 8 * 86400000L), lastSync);
            }
            // State and flags are set together under stateLock, the same lock reset and the other
            // fetch starters take.
            synchronized (this.stateLock) {
                System.currentTimeMillis();
                this.state = 18;
                this.syncInProgress = false;
                awaitingAck = true;
                cancelled = false;
                currentRequest = null;
                getStepsManager(bleManager.context).setSyncType(18);
                sendCommandWithTimeout((byte) 18);
            }

            try {
                // Stored before the write, so the 10 03 01 handler of fetch 18 never picks a start
                // before j.
                this.timestamps.put(this.state, j);
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(j);
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH) + 1;
                int day = instance.get(Calendar.DAY_OF_MONTH);
                int hh = instance.get(Calendar.HOUR_OF_DAY);
                int mm = instance.get(Calendar.MINUTE);
                instance.get(Calendar.SECOND);
                // Request layout: 01, command, year low then high byte, month 1 to 12, day, hour,
                // minute, 0, time-zone byte; Calendar.MONTH counts from 0, hence the + 1 above.
                byte[] bArr = new byte[]{(byte) 1, (byte) 18, (byte) (year & 255), (byte) ((year >> 8) & 255), (byte) month, (byte) day, (byte) hh, (byte) mm, (byte) 0, (byte) SyncTimeRange.getTimeZoneByte(this.bleManager.context, instance)};
                BluetoothGattCharacteristic localBluetoothGattCharacteristic = this.bleManager.findCharacteristic(BleUuids.uuidVendor04);
                writeTimedCommand(localBluetoothGattCharacteristic, bArr, (byte) 18);
            } catch (Exception localException) {
            }
        }
    }

    /**
     * Issues a read of vendor 07 and answers whether the read was started; the value comes later
     * through onValueChanged, which parses it as live steps. A lookup failure answers false.
     */
    @Override
    public boolean isReadyToSync() {
        try {
            BluetoothGattCharacteristic bleCharacteristic = bleManager.findCharacteristic(BleUuids.uuidVendor07);
            return bleManager.readCharacteristic(bleCharacteristic);
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Pushes the lock code, then the menu unlock toggle, then either sendTimeSettings (wrist
     * setting on) or ensureServiceRunning, in this order.
     */
    public void startSyncByPreference() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);

        sendPin();
        sendToggle(prefs.getMiBandMenuUnlock());

        if (prefs.isMiBand2Wrist()) {
            sendTimeSettings();
        } else {
            ensureServiceRunning();
        }
    }

    /**
     * Control reply for fetches 38, 39, 40 and 43, parallel to onSleepResponse but keyed to 37:
     * the follow-up fetch runs under 37 and the chain goes on after 37. On end of data, and on a
     * header with zero packets, bands with feature 4 go on with a fetch 38 from its start point
     * instead of finishing.
     */
    public void onSleepResponseAlt(byte[] response) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (response.length == 3 && (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04 || response[0] == 0x10 && response[1] == 0x01 && response[2] == 0x05)) {
            resetSyncState(false, false);
            // Feature 4 is read from the channel table's capabilities, as dispatchCommand does.
            if (prefs.hasDeviceFeature4(bleManager.channelTable.capabilities)) {
                sendSyncRecord(0, (byte) 38);
            } else {
                if (this.awaitingAck) {
                    bleManager.completeSync();
                    CommonHelper.sendInternalAction(bleManager.context, "");
                } else {
                    CommonHelper.showStatus(bleManager.context, bleManager.context.getString(R.string.no_data_found));
                }
            }
            return;
        }
        if (response.length == 3 && response[0] == 0x10 && response[1] == 0x03 && response[2] == 0x01) {
            if (shouldSend(state, getSleepManager(bleManager.context))) {
                long now;
                boolean needsMore;
                ConnectionState helper = getSleepManager(bleManager.context);
                SyncRecord syncRecord;
                synchronized (helper) {
                    syncRecord = helper.record;
                }

                if (syncRecord != null && getSleepManager(bleManager.context).isRecordValid(syncRecord)) {
                    long recordTime = syncRecord.toCalendar(true).getTimeInMillis();
                    getSleepManager(bleManager.context);
                    now = Math.max(recordTime, 0L);
                    // timestamps[37] bounds the start from below: record 08:00 with a stored 08:20
                    // gives 08:20.
                    now = Math.max(now, timestamps.get(37, 0));
                    needsMore = System.currentTimeMillis() - now > 5 * 60 * 1000;
                } else {
                    now = 0;
                    needsMore = false;
                }
                resetSyncState(false, !needsMore);
                if (needsMore) {
                    helper = getSleepManager(bleManager.context);
                    helper.storeRecord(syncRecord);
                    sendSyncRecord(now + 60 * 1000, (byte) 37);
                } else {
                    dispatchCommand((byte) 37);
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x02) {
            if (alarmHelper.isBusy()) {
                return;
            }
            ConnectionState helper = getSleepManager(bleManager.context);
            byte[] snapshot = helper.getSnapshot();
            // Mode 0 here, 1 in onSleepResponse.
            StatusReadTask task = new StatusReadTask(this, helper, snapshot, 0);
            startTask(state, helper, task, true);
            return;
        } else if (response.length > 14) {
            int count = CommonHelper.readUnsignedIntN(3, 4, response);
            if (count == 0) {
                if (!this.awaitingAck) {
                    CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.no_data_band));
                }
                resetSyncState(false, true);
                if (prefs.hasDeviceFeature4(bleManager.channelTable.capabilities)) {
                    sendSyncRecord(0, (byte) 38);
                }
            } else {
                SyncRecord record = new SyncRecord(CommonHelper.readUnsignedIntN(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
                getSleepManager(bleManager.context).setCount(count);
                getSleepManager(bleManager.context).setRecord(record);
                sendStatusQuery();
            }
        }
    }

    /**
     * Timeout of 45000 ms, used for fetches 6, 7, 13, 18 and 34; fetches 1 and 5 arm 20000 ms
     * through scheduleCommand directly.
     */
    public final void sendCommandWithTimeout(byte byte1) {
        scheduleCommand(45000, byte1);
    }

    /**
     * Reads vendor 08, the user info that onValueChanged stores; a lookup or read exception sends
     * the manager's broadcast tag instead.
     */
    @Override
    public void sendStopCommand() {
        try {
            BluetoothGattCharacteristic bleCharacteristic = bleManager.findCharacteristic(BleUuids.uuidVendor08);
            bleManager.readCharacteristic(bleCharacteristic);
        } catch (Exception e) {
            bleManager.sendBroadcastTag("");
        }
    }

    /**
     * Writes the lock command with lock flag 1 and a fixed four-digit code in the layout sendPin
     * uses, then two more writes to the same characteristic; each write needs vendor 03 to exist.
     */
    public void sendPairingKey() {
        BluetoothGattCharacteristic bleCharacteristic = bleManager.findCharacteristic(BleUuids.uuidVendor03);
        byte[] keyBytes;
        if (bleCharacteristic != null) {
            keyBytes = "4321".getBytes();
            byte[] command = new byte[]{0x06, 0x21, 0x00, 0x01, keyBytes[0], keyBytes[1], keyBytes[2], keyBytes[3], 0x00};
            bleManager.writeCharacteristic(bleCharacteristic, command);
        }

        if (bleCharacteristic != null) {
            bleManager.writeCharacteristic(bleCharacteristic, new byte[]{});
        }
        if (bleCharacteristic != null) {
            bleManager.writeCharacteristic(bleCharacteristic, new byte[]{});
        }
    }

    /**
     * Control reply for fetch 18. End of data moves to fetch 37 on feature-4 bands, else finishes.
     * For 10 03 01 the next start is the latest of the steps manager's newest record, its
     * latestTime and timestamps[18], and a follow-up fetch starts 5 minutes after it when it lies
     * over 5 minutes behind: newest record 12:00 at clock 12:20 starts the next fetch at 12:05.
     * Other 10 02 replies start a ResponseTask; a header stores count and record.
     */
    public void onHeartRateResponse(byte[] response) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        long baseTime;
        if (response.length == 3 && (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04 || response[0] == 0x10 && response[1] == 0x01 && response[2] == 0x05)) {
            resetSyncState(false, false);
            if (prefs.hasDeviceFeature4(bleManager.channelTable.capabilities)) {
                sendSyncRecord(0, (byte) 37);
            } else {
                if (this.awaitingAck) {
                    bleManager.completeSync();
                    CommonHelper.sendInternalAction(bleManager.context, "");
                } else {
                    CommonHelper.showStatus(bleManager.context, bleManager.context.getString(R.string.no_data_found));
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x03 && response[2] == 0x01) {
            if (shouldSend(18, getStepsManager(bleManager.context))) {
                long timeInMillis = 0;
                boolean needsMore;
                SyncRecord record = getStepsManager(bleManager.context).getLatestRecord();
                // The record must be allowed by the manager and newer than the last start of 18;
                // otherwise nothing more is fetched.
                if (record != null && getStepsManager(bleManager.context).isRecordAllowed(record) && isNewerTime(18, record)) {
                    timeInMillis = record.toCalendar(true).getTimeInMillis();
                    baseTime = getStepsManager(bleManager.context).latestTime;
                    timeInMillis = Math.max(timeInMillis, baseTime);
                    timeInMillis = Math.max(timeInMillis, timestamps.get(18, 0));
                    needsMore = System.currentTimeMillis() - timeInMillis > 5 * 60 * 1000;
                } else {
                    needsMore = false;
                }
                resetSyncState(false, !needsMore);
                if (needsMore) {
                    // startSyncAt stores the new start in timestamps[18] again, so the next check
                    // starts from it.
                    this.startSyncAt(timeInMillis + 5 * 60 * 1000);
                } else {
                    dispatchCommand((byte) 18);
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x02) {
            if (alarmHelper.isBusy()) {
                return;
            }
            StatusHandler helper = getStepsManager(bleManager.context);
            byte[] snapshot = helper.getSnapshot();
            SyncRecord latestRecord = helper.getLatestRecord();
            // Snapshot and latest record are taken now, before the task starts;
            // onWorkoutListResponse passes mode 0 where this passes 1.
            ResponseTask task = new ResponseTask(this, helper, snapshot, latestRecord, 1);
            startTask(18, helper, task, true);
            return;
        } else if (response.length > 14 && (response[0] != 0x10 || response[1] != 0x02 || response[2] != 0x01)) {
            int count = CommonHelper.readUnsignedIntN(3, 4, response);
            if (count == 0) {
                if (!this.awaitingAck) {
                    CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.no_data_band));
                }
                resetSyncState(false, true);
                if (prefs.hasDeviceFeature4(bleManager.channelTable.capabilities)) {
                    sendSyncRecord(0, (byte) 37);
                }
            } else {
                SyncRecord record = new SyncRecord(CommonHelper.readUnsignedIntN(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
                getStepsManager(bleManager.context).setCount(count);
                StatusHandler helper = getStepsManager(bleManager.context);
                // The record is set under the manager's monitor, as the sleep path reads its
                // record under that monitor.
                synchronized (helper) {
                    helper.record = record;
                }
                sendStatusQuery();
                return;
            }
        }
    }

    /**
     * Arms the response timeout for command b, j ms long; only the BLE thread may do so, other
     * callers return with nothing changed. Command 1 also clears isAwaitingAck and connectedFlag.
     * Both activity times start at SystemClock.elapsedRealtime, a clock that counts from boot and
     * ignores wall-clock changes, before the one-argument overload runs.
     */
    public final void scheduleCommand(long j, byte b) {
        if (!isOnBleThread()) {
            isOnBleThread();
            return;
        }
        this.lastCommand = b;
        if (b == 1) {
            this.isAwaitingAck = false;
            this.connectedFlag = false;
        }
        this.responseTimeout = j;
        this.lastReceivedTime = SystemClock.elapsedRealtime();
        this.lastActivityTime = lastReceivedTime;
        scheduleCommand(b);
    }

    /**
     * Writes to the 1531 characteristic only when the band has it; no answer is awaited.
     */
    @Override
    public void sendEmptyWrite() {
        BluetoothGattCharacteristic bleCharacteristic = bleManager.findCharacteristic(BleUuids.uuid1531);
        if (bleCharacteristic != null) {
            bleManager.writeCharacteristic(bleCharacteristic, new byte[]{});
        }
    }

    /**
     * Two writes to vendor 03 in a row; an exception in the first skips the second and is
     * swallowed.
     */
    public void sendResetWrites() {
        BLEManager bleManager = this.bleManager;
        try {
            bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuidVendor03), new byte[]{});
            bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuidVendor03), new byte[]{});
        } catch (Exception localException) {
        }
    }

    /**
     * Control reply for fetch 19, with the same shapes as the fetch 18 handler. End of data moves
     * to fetch 18 on feature-3 bands; a zero-packet header goes to 18 on feature 3, else to 37 on
     * feature 4. A follow-up fetch of 19 starts 10 minutes after the chosen time, so 14:30 gives
     * 14:40.
     */
    public void onWorkoutListResponse(byte[] response) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        long baseTime;
        if (response.length == 3 && (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04 || response[0] == 0x10 && response[1] == 0x01 && response[2] == 0x05)) {
            resetSyncState(false, false);
            if (prefs.hasDeviceFeature3(bleManager.channelTable.capabilities)) {
                startSyncAt(0);
            } else {
                if (this.awaitingAck) {
                    bleManager.completeSync();
                } else {
                    CommonHelper.showStatus(bleManager.context, bleManager.context.getString(R.string.no_data_found));
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x03 && response[2] == 0x01) {
            if (shouldSend(19, getStepsManager(bleManager.context))) {
                long timeInMillis = 0;
                boolean needsMore;
                SyncRecord record = getStepsManager(bleManager.context).getLatestRecord();
                if (record != null && getStepsManager(bleManager.context).isRecordAllowed(record) && isNewerTime(19, record)) {
                    timeInMillis = record.toCalendar(true).getTimeInMillis();
                    baseTime = getStepsManager(bleManager.context).latestTime;
                    timeInMillis = Math.max(timeInMillis, baseTime);
                    // The start is the latest of the record time, the manager's latestTime and the
                    // last start of 19.
                    timeInMillis = Math.max(timeInMillis, timestamps.get(19, 0));
                    needsMore = System.currentTimeMillis() - timeInMillis > 5 * 60 * 1000;
                } else {
                    needsMore = false;
                }
                resetSyncState(false, !needsMore);
                if (needsMore) {
                    startTimedSync(timeInMillis + 10 * 60 * 1000);
                } else {
                    dispatchCommand((byte) 19);
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x02) {
            if (alarmHelper.isBusy()) {
                return;
            }
            StatusHandler helper = getStepsManager(bleManager.context);
            byte[] snapshot = helper.getSnapshot();
            SyncRecord latestRecord = helper.getLatestRecord();
            ResponseTask task = new ResponseTask(this, helper, snapshot, latestRecord, 0);
            startTask(19, helper, task, true);
            return;
        } else if (response.length > 14) {
            // A long reply beginning 10 02 01 is not a header and is dropped.
            if (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x01) {
                return;
            }
            int count = CommonHelper.readUnsignedIntN(3, 4, response);
            if (count == 0) {
                if (!this.awaitingAck) {
                    CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.no_data_band));
                }
                resetSyncState(false, true);
                if (prefs.hasDeviceFeature3(bleManager.channelTable.capabilities)) {
                    startSyncAt(0);
                } else if (prefs.hasDeviceFeature4(bleManager.channelTable.capabilities)) {
                    sendSyncRecord(0, (byte) 37);
                }
            } else {
                SyncRecord record = new SyncRecord(CommonHelper.readUnsignedIntN(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
                getStepsManager(bleManager.context).setCount(count);
                StatusHandler helper = getStepsManager(bleManager.context);
                synchronized (helper) {
                    helper.record = record;
                }
                sendStatusQuery();
                return;
            }
        }
    }

    /**
     * Second step of a workout fetch: moves the state to 6 and asks for data from the time of the
     * record onWorkoutResponse matched. The request keeps the layout of the other fetches but ends
     * with the record's second field where they put the time-zone byte. The timeout is armed
     * before the write; a write failure is swallowed.
     */
    public void sendWorkoutRecord(SyncRecord record) {
        isOnBleThread();
        if (isLatestTimestamp()) {
            synchronized (this.stateLock) {
                state = 6;
                syncInProgress = false;
                getConnectionHelper(bleManager.context).setMode(6);
            }
            sendCommandWithTimeout((byte) 6);
            int year = record.year;
            byte[] bArr = new byte[]{(byte) 1, (byte) 6, (byte) (year & 255), (byte) ((year >> 8) & 255), (byte) record.month, (byte) record.day, (byte) record.hour, (byte) record.minute, (byte) 0, (byte) record.second};
            try {
                BluetoothGattCharacteristic localBluetoothGattCharacteristic = this.bleManager.findCharacteristic(BleUuids.uuidVendor04);
                writeTimedCommand(localBluetoothGattCharacteristic, bArr, (byte) 6);
            } catch (Exception localException) {
            }
        }
    }

    /**
     * Answers with the result of the two-id sendCommand overload, called with the reminder's
     * native id and its alternate id.
     */
    @Override
    public boolean shouldSync(Reminder reminder) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        String logTag = Constants.TAG;
        prefs.isSetupComplete();
        return sendCommand(reminder.getNativeReminderID(), reminder.getNativeReminderIDAlt());
    }

    /**
     * Used for completed chunked responses from vendor 17: the runnable goes to executor2 inside a
     * GuardedRunnable bound to tick j, with the lambda checked before it runs. A rejected
     * execution drops it silently, and stopTasks sets the cancelled flag that stops any further
     * queuing.
     */
    public final void scheduleTask(long j, Runnable runnable) {
        ResponseQueue executor2 = this.executor2;
        // Runs only while the handler's timestamp j is still current.
        java.util.function.BooleanSupplier timeoutCheck = () -> !bleManager.closed.get() && isTimestampCurrent(j);
        GuardedRunnable loader = new GuardedRunnable(this, j, runnable, 0);
        // Queue both tasks unless the queue has been closed
        if (!executor2.cancelled) {
            try {
                executor2.executor.execute(new BackgroundTask(8, executor2, timeoutCheck, loader));
            } catch (RejectedExecutionException e) {
            }
        }
    }

    /**
     * Control reply for the workout fetch, which moves between states 5, 6, 33 and 34. In state 5
     * a status reply turns the stored record into a Workout and moves to state 6; in other states
     * it completes the workout and, when an answer is awaited, starts the next state-5 fetch. A
     * header stores the count and record and asks for packets.
     */
    public final void onWorkoutResponse(byte[] response) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (response.length == 3 && response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04) {
            if (this.awaitingAck) {
                bleManager.completeSync();
            } else {
                CommonHelper.showStatus(bleManager.context, bleManager.context.getString(R.string.no_data_found));
            }
            // After end of data, states other than 6, 33 and 34 with a busy connection helper go
            // on with the chain; when requestStatus starts nothing, the state is reset.
            if (state != 6 && state != 33 && state != 34 && !getConnectionHelper(bleManager.context).isIdle()) {
                if (!requestStatus()) {
                    resetSyncState(false, false);
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x04 && response[2] == 0x01) {
            String logTag = Constants.TAG;
        }
        if (response.length == 3 && response[0] == 0x10 && response[1] == 0x02) {
            // Needs the record of the last header; a status reply without one is dropped.
            SyncRecord record = this.currentRequest;
            if (record == null) {
                return;
            }
            try {
                if (this.state == 5) {
                    getConnectionHelper(bleManager.context);
                    // deadline2 is stamped here and read by startSync, which skips a new unforced
                    // sync within 60 s of it while the helper is idle.
                    deadline2 = System.currentTimeMillis();
                    workout = (Workout) getConnectionHelper(bleManager.context).createWorkout(bleManager, record);
                    // No workout could be made from the record: the state is reset with the error
                    // flag and the chain continues.
                    if (this.workout == null) {
                        resetSyncState(true, false);
                        requestStatus();
                        return;
                    }
                    String logTag = Constants.TAG;
                    // Moves the fetch to state 6 for the same record.
                    sendWorkoutRecord(record);
                    return;
                }
                getConnectionHelper(bleManager.context);
                getConnectionHelper(bleManager.context).completeWorkout(bleManager, workout);

                Workout finishedWorkout = this.workout;
                if (finishedWorkout != null) {
                    // DataCleaner.cleanUp gets the workout's end moved back by the offset minutes
                    // and on by 4 s: end E with a 2-minute offset gives E - 120000 + 4000 ms. The
                    // last flag is true unless the fetch was started as cancelled.
                    DataCleaner.cleanUp(
                            bleManager.context,
                            finishedWorkout.getEndDateTime() - prefs.getWorkoutTimeOffsetMinutes() * 60000 + 4000L,
                            !this.cancelled
                    );
                }
                // Stage 33 moves to 34 with its own 45 s timeout, checked again under stateLock.
                synchronized (this.stateLock) {
                    if (this.state == 33) {
                        this.state = 34;
                        sendCommandWithTimeout((byte) 34);
                    }
                }
                String logTag = Constants.TAG;
                // The record's second byte is kept for the next fetch, where startWorkoutSync puts
                // it into the request's last byte.
                byte b = record.second;
                boolean awaiting = this.awaitingAck;
                // finishWorkoutSync gets true when no answer is awaited. When one is awaited, the
                // next fetch starts from the last cleanup time with the connection helper in
                // sending mode; otherwise the chain moves on.
                finishWorkoutSync(!awaiting);
                if (awaiting) {
                    long lastCleanup = DataCleaner.getLastCleanup(bleManager.context);
                    getConnectionHelper(bleManager.context).sending = true;
                    startWorkoutSync(b, false, lastCleanup, true);
                } else {
                    requestStatus();
                }
                return;
            } catch (Exception localException2) {
                localException2.printStackTrace();
                return;
            }
        } else if (response.length > 14 && (response[0] != 0x10 || response[1] != 0x02 || response[2] != 0x01)) {
            int count = CommonHelper.readUnsignedIntN(3, 4, response);
            // Zero packets in state 5 or 6 end this fetch; in state 33 the stage moves to 34, and
            // the header is still stored below.
            if (count == 0) {
                if (this.state == 5) {
                    if (!this.awaitingAck) {
                        CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.no_data_band));
                    }
                    resetSyncState(false, false);
                    requestStatus();
                    return;
                } else if (this.state == 6) {
                    if (!this.awaitingAck) {
                        CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.no_data_band));
                    }
                    resetSyncState(false, false);
                    requestStatus();
                    return;
                } else if (this.state == 33) {
                    synchronized (this.stateLock) {
                        if (this.state == 33) {
                            state = (byte) 34;
                            sendCommandWithTimeout((byte) 34);
                        }
                    }
                }
            }
            // Also reached with a zero count in states other than 5 and 6.
            getConnectionHelper(bleManager.context).setPacketCount(count);
            SyncRecord record = new SyncRecord(
                    CommonHelper.readUnsignedIntN(7, 2, response),
                    response[9], response[10], response[11], response[12],
                    response[13], response[14]
            );
            this.currentRequest = record;
            // Asks for the packets of this header, tagged with the current state.
            retryWrite();
        }
    }

    /**
     * Starts the state-5 step of a workout fetch from timestamp. Under stateLock, flag marks the
     * fetch cancelled and, when idle, first clears the rate cache; an answer is awaited only when
     * flag2 is set and flag is not; the timeout is 20000 ms. Without flag2 the fetch notifications
     * are reset first. scheduledAlarmHour replaces the time-zone byte unless it is
     * Integer.MIN_VALUE.
     */
    public void startWorkoutSync(int scheduledAlarmHour, boolean flag, long timestamp, boolean flag2) {
        isOnBleThread();
        if (isLatestTimestamp()) {
            synchronized (this.stateLock) {
                // Runs before the state changes to 5, so the state-0 test in clearCacheIfIdle
                // still sees an idle handler.
                clearCacheIfIdle(flag);
                System.currentTimeMillis();
                this.state = 5;
                this.syncInProgress = false;
                this.awaitingAck = flag2 && !flag;
                this.cancelled = flag;
                this.currentRequest = null;
                getConnectionHelper(bleManager.context).setMode(5);
                scheduleCommand(20000, (byte) 5);
            }
            if (!flag2) {
                disconnectCharacteristic();
                BluetoothGattCharacteristic localBluetoothGattCharacteristic1 = this.bleManager.findCharacteristic(BleUuids.uuidVendor04);
                this.bleManager.resetCharacteristic(localBluetoothGattCharacteristic1);
                BluetoothGattCharacteristic localBluetoothGattCharacteristic2 = this.bleManager.findCharacteristic(BleUuids.uuidVendor05);
                this.bleManager.resetCharacteristic(localBluetoothGattCharacteristic2);
            }
            // Requests older than 90 days start 15 days back instead
            if (System.currentTimeMillis() - timestamp > 7776000000L) {
                timestamp = System.currentTimeMillis() - 1296000000L;
            }
            try {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(timestamp);
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH) + 1;
                int day = instance.get(Calendar.DAY_OF_MONTH);
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                int minute = instance.get(Calendar.MINUTE);
                instance.get(Calendar.SECOND);
                byte offset = (byte) SyncTimeRange.getTimeZoneByte(this.bleManager.context, instance);
                // onWorkoutResponse passes the record's second byte here; startFullSync passes
                // Integer.MIN_VALUE to keep the zone byte.
                if (scheduledAlarmHour != Integer.MIN_VALUE) {
                    offset = (byte) scheduledAlarmHour;
                }
                byte[] bArr = new byte[]{ 1, (byte) 5, (byte) (year & 255), (byte) ((year >> 8) & 255), (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) 0, offset};
                BluetoothGattCharacteristic localBluetoothGattCharacteristic = this.bleManager.findCharacteristic(BleUuids.uuidVendor04);
                writeTimedCommand(localBluetoothGattCharacteristic, bArr, (byte) 5);
            } catch (Exception localException) {
            }
        }
    }
    public boolean exportRequested;
    public DelayedTask workerThread;
    /**
     * Local file handle of the current log; finishSync deletes it when empty and otherwise shares
     * its URI.
     */
    public File dataStore;
    public boolean fastMode;
    /**
     * Compared with 40000 ms in initStartup and the activity fetch, and with 2000 ms in the voice
     * path; several paths set it back to 0.
     */
    public long deadline3;
    /**
     * Set by each sendNotification call that is not skipped.
     */
    public long lastNotifyTime;
    /**
     * Set by initStartup while it waits up to 4 s for the feature notification; the vendor 14
     * handler counts it down once the feature bytes are parsed.
     */
    public volatile CountDownLatch authLatch;
    /**
     * Set to 3 by sync() and lowered to 2 on systems before N, where only two notifications are
     * requested after the control point.
     */
    public int pendingSubscriptions;

    /**
     * Rate cache for checkRateLimit: first maps a command byte to its last request time, second to
     * the number of requests; reset, clearCacheIfIdle and the quick-finish path of startSync empty
     * both maps.
     */
    public final MultiCallback cache = new MultiCallback(6);
    /**
     * Sequence byte of the last log packet accepted by writeToStream; -1 makes the first expected
     * byte 0.
     */
    public byte lastCommand2 = -1;
    /**
     * When true, handleAlarmStatus sends only the DND mode and leaves the app's alarms alone.
     */
    public boolean alarmsOnly = true;
    /**
     * Partial chunked responses from vendor 17, keyed by group byte and used under the map's own
     * monitor.
     */
    public final BoundedResponseMap pendingMap = new BoundedResponseMap();

    /**
     * Tears down a sync session. The rate cache, response timer and chunk map go first; then,
     * under stateLock, the current state's start time, the request, the managers, the alarm
     * helper, both latches and the deadlines are cleared and the state returns to 0. The log
     * stream is closed under commandLock2, which is taken inside stateLock here; a close failure
     * is ignored and the field is nulled either way. mode returns to 1 and busy to false.
     */
    @Override
    public void reset() {
        isOnBleThread();
        this.stopped = false;
        MultiCallback responseCache = this.cache;
        ((HashMap) responseCache.first).clear();
        ((HashMap) responseCache.second).clear();
        cancelTimer();
        synchronized (pendingMap) {
            this.pendingMap.clear();
        }
        synchronized (stateLock) {
            // State 0 has no stored start time, so nothing is deleted for it.
            if (state != 0) {
                this.timestamps.delete(state);
            }
            this.currentRequest = null;
            // releaseResources runs before the state is zeroed and before the alarm helper is
            // cleared, so it still sees the helper's filter.
            this.releaseResources();
            this.alarmHelper.clear();
            this.authLatch = null;
            this.latch = null;
            this.deadline3 = 0L;
            this.state = 0;
            this.deadline2 = 0L;
            synchronized (commandLock2) {
                this.syncInProgress = false;
                this.lastCommand2 = -1;
                try {
                    OutputStream stream = this.outputStream;
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e2) {
                } finally {
                    this.outputStream = null;
                }
            }
            this.dataBuffer = null;
            this.mode = 1;
            this.busy.set(false);
        }
    }

    // Splits the payload into chunks sized for the link; the first chunk carries a longer header.
    public final ArrayList buildChunks(int type, byte[] data) {
        // 200-byte packets when the link supports large packets, else 20; the first chunk spends
        // 10 bytes on its header and the others 4.
        int packetSize = BluetoothState.supportsLargePackets(bleManager) ? 200 : 20;
        int length = data.length;
        ArrayList list = new ArrayList<>();
        boolean first = true;
        int offset = 0;
        int count = 0;
        int sequence = 0;
        while (offset < data.length) {
            // Example with 45 bytes on a 20-byte link: chunks of 10, 16, 16 and 3 payload bytes
            // with flags 1, 0, 0 and 6. Data of at most 10 bytes gives one chunk with flags 7, and
            // empty data an empty list.
            int chunkSize = packetSize - (first ? 10 : 4);
            if (chunkSize + offset >= length) {
                chunkSize = length - offset;
            }
            int end = chunkSize + offset;
            int size = end - offset;
            byte[] chunk = new byte[size];
            System.arraycopy(data, offset, chunk, 0, size);
            int flags;
            // The last chunk carries 6, bits 2 and 4 together.
            if (end >= data.length) {
                flags = 6;
            } else {
                flags = 0;
            }
            if (first) {
                flags |= 1;
            }
            count++;
            // Every 16th chunk also gets bit 4, the bit the last chunk carries too.
            if (count % 16 == 0) {
                flags |= 4;
            }
            int totalLength = data.length;
            BlePacket packet;
            if ((flags & 1) > 0) {
                offset = end;
                // The first packet also carries the whole payload length.
                packet = new BleFirstPacket(flags, type, sequence, totalLength, 17, chunk, 0);
            } else {
                offset = end;
                packet = new BlePacket(flags, type, sequence, chunk, 0);
            }
            list.add(packet);
            sequence++;
            // Sequence numbers wrap from 255 to 0.
            sequence %= 256;
            first = false;
        }
        return list;
    }

    /**
     * Shows the start notice, then starts a state-5 workout fetch from time with the zone byte
     * kept.
     */
    public final void startFullSync(long time, boolean z, boolean z2) {
        Context context = bleManager.context;
        CommonHelper.showNotice(context, CommonHelper.buildNotice(context, ""));
        startWorkoutSync(Integer.MIN_VALUE, z, time, z2);
    }

    /**
     * Clears the workout id when the link drops.
     */
    @Override
    public void onConnectionLost(int reason) {
        setWorkoutId(0L);
    }

    /**
     * Runs task and answers true only when it returns Boolean.TRUE; a closed manager answers false
     * at once. Off the BLE thread the task goes to executor inside a GuardedCallable bound to the
     * current tick and the caller blocks up to timeout ms. On the BLE thread it runs inline, but
     * only while the tick is current.
     */
    public final boolean callWithTimeout(Callable task, long timeout, Runnable onTimeout) {
        if (bleManager.closed.get()) {
            return false;
        }

        long currentTime = getCurrentTime();
        if (!isOnBleThread()) {
            FutureTask future = new FutureTask<>(new GuardedCallable(this, currentTime, task));
            try {
                this.executor.execute(future);
                Object result = future.get(timeout, TimeUnit.MILLISECONDS);
                return Boolean.TRUE.equals(result);
            } catch (InterruptedException e) {
                // On interrupt or timeout lastTick is moved on by one, only if nothing moved it
                // already, so the still-running task and anything else bound to the old tick see
                // themselves stale; the future is cancelled and onTimeout posted.
                this.lastTick.compareAndSet(currentTime, 1 + currentTime);
                future.cancel(true);

                if (onTimeout != null) {
                    this.postRunnable(onTimeout);
                }

                // The interrupt flag is restored for the caller.
                Thread.currentThread().interrupt();
                return false;
            } catch (TimeoutException e) {
                this.lastTick.compareAndSet(currentTime, 1 + currentTime);
                future.cancel(true);

                if (onTimeout != null) {
                    this.postRunnable(onTimeout);
                }

                return false;
            } catch (ExecutionException e) {
                // An exception thrown by the task answers false.
                e.getCause();
                return false;
            } catch (CancellationException | RejectedExecutionException e) {
                return false;
            }
        } else if (this.isTimestampCurrent(currentTime)) {
            try {
                Object result = task.call();
                return Boolean.TRUE.equals(result);
            } catch (Exception e) {
                // A task failure on the BLE thread resets the state with the error flag and hands
                // the failed state to handleCommand so the chain moves to the next step; the
                // answer is false either way.
                try {
                    byte lastState = this.state;
                    this.resetSyncState(true, false);
                    this.handleCommand(lastState);
                } catch (Exception fallbackError) {
                    return false;
                }
                return false;
            }
        }

        return false;
    }

    /**
     * Writes a reminder as one packet: 0x0B, the reminder id, 2-byte little-endian flags, two zero
     * bytes, year low and high, month 1 to 12, day, hour, minute, 0, the text in UTF-8 and a 0
     * terminator. The time is moved by the user's reminder offset in minutes. With secondary
     * reminders on, a type-1 reminder is sent first under its alternate id. Only the primary
     * write's result is returned; exceptions print and answer false.
     */
    @Override
    public boolean sendAlarm(Reminder alarm) {
        BLEManager bleManager = this.bleManager;
        UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
        userPreferences.loadSettings();
        Context context = bleManager.context;
        UserPreferences userPreferences2 = UserPreferences.getInstance(context);

        String msg = alarm.getNotificationText();
        // The cut counts Java chars, so text with multi-byte characters can exceed 16 bytes in
        // UTF-8.
        if (msg.length() > 16) {
            msg = msg.substring(0, 16);
        }
        // Base flags 0x0009; types 4 and 5 set bit 12 or bit 13 instead of weekdays.
        int flags = 0x0009;
        if (alarm.getType() == 2 || alarm.getType() == 3) {
            // Monday assigns 0x0029, which is 0x0009 plus 0x20, and the other days add their bit,
            // so Monday must stay first. Example: Monday and Friday give 0x0029 + 0x0200 = 0x0229,
            // written 29 02.
            if (alarm.getRepeatMonday()) {
                flags = 0x0029;
            }
            if (alarm.getRepeatTuesday()) {
                flags += 0x0040;
            }
            if (alarm.getRepeatWednesday()) {
                flags += 0x0080;
            }
            if (alarm.getRepeatThursday()) {
                flags += 0x0100;
            }
            if (alarm.isRepeatFriday()) {
                flags += 0x0200;
            }
            if (alarm.getRepeatSaturday()) {
                flags += 0x0400;
            }
            if (alarm.getRepeatSunday()) {
                flags += 0x0800;
            }
        } else if (alarm.getType() == 4) {
            flags = 0x1009;
        } else if (alarm.getType() == 5) {
            flags = 0x2009;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarm.getTime());
        // The band gets the shifted time, not the stored one.
        cal.add(Calendar.MINUTE, UserPreferences.getInstance(context).getReminderMinutesOffset());

        boolean res1 = false;
        // The alternate copy goes first and its result is ignored; an exception in it does not
        // stop the primary write.
        if (userPreferences2.isSecondaryReminderEnabled() && alarm.getType() == 1) {
            try {
                BluetoothGattCharacteristic btChar = bleManager.findCharacteristic(BleUuids.reminderCharacteristic);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.write(11);
                baos.write((byte) alarm.getNativeReminderIDAlt());
                baos.write((byte) (flags & 0xff));
                baos.write((byte) ((flags >> 8) & 0xff));
                baos.write((byte) 0);
                baos.write((byte) 0);

                baos.write((byte) (cal.get(Calendar.YEAR) & 0x00FF));
                baos.write((byte) ((cal.get(Calendar.YEAR) >> 8) & 0x000FF));

                baos.write((byte) (cal.get(Calendar.MONTH) + 1));
                baos.write((byte) cal.get(Calendar.DAY_OF_MONTH));
                baos.write((byte) cal.get(Calendar.HOUR_OF_DAY));
                baos.write((byte) cal.get(Calendar.MINUTE));

                baos.write((byte) 0);
                baos.write(msg.getBytes("UTF-8"));
                baos.write((byte) 0x00);
                // sendPackets sends on type 2; its last flag comes from the legacy-notification
                // preference.
                sendPackets(btChar, 2, baos.toByteArray(), userPreferences2.isLegacyNotification());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            BluetoothGattCharacteristic btChar = bleManager.findCharacteristic(BleUuids.reminderCharacteristic);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(11);
            baos.write((byte) alarm.getNativeReminderID());
            baos.write((byte) (flags & 0xff));
            baos.write((byte) ((flags >> 8) & 0xff));
            baos.write((byte) 0);
            baos.write((byte) 0);

            baos.write((byte) (cal.get(Calendar.YEAR) & 0x00FF));
            baos.write((byte) ((cal.get(Calendar.YEAR) >> 8) & 0x000FF));

            baos.write((byte) (cal.get(Calendar.MONTH) + 1));
            baos.write((byte) cal.get(Calendar.DAY_OF_MONTH));
            baos.write((byte) cal.get(Calendar.HOUR_OF_DAY));
            baos.write((byte) cal.get(Calendar.MINUTE));

            baos.write((byte) 0);
            baos.write(msg.getBytes("UTF-8"));
            baos.write((byte) 0x00);
            res1 = sendPackets(btChar, 2, baos.toByteArray(), userPreferences2.isLegacyNotification());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res1;
    }

    /**
     * Ends a log transfer on the BLE thread with the current tick. force asks for the collected
     * file to be offered: an empty file is deleted with a toast, otherwise an intent carrying its
     * content URI from GenericFileProvider is sent. Without an open stream only the end action
     * goes out. Sync flags are cleared under commandLock2 before the stream closes, and a failed
     * close turns force off.
     */
    public final void finishSync(Context context, boolean force) {
        if (!isOnBleThread() || !isLatestTimestamp()) {
            return;
        }

        // In state 7 the error flag passed to resetSyncState is the opposite of force.
        if (this.state == 7) {
            this.resetSyncState(!force, false);
        }

        if (this.outputStream == null) {
            CommonHelper.sendAction(context, "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
            return;
        }

        synchronized (this.commandLock2) {
            this.syncInProgress = false;
            this.connected = false;
            this.lastCommand2 = -1;
        }
        try {
            this.outputStream.close();
        } catch (Exception e) {
            // A stream that failed to close is not offered.
            force = false;
        } finally {
            this.outputStream = null;
        }

        if (force) {
            if (this.dataStore.length() == 0L) {
                this.dataStore.delete();
                CommonHelper.showToast(context, -1, "No data found on band, wait and retry");
            } else {
                Intent sendIntent = CommonHelper.createIntent("40924711-e61b-416e-92ac-b68800f7bfbd");
                sendIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                        GenericFileProvider.getUriForFile(context, this.dataStore));
                CommonHelper.sendIntent(context, sendIntent);
            }
        } else {
            CommonHelper.sendAction(context, "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
        }
    }

    /**
     * Writes to the control point, ignoring failures.
     */
    public final void sendEmptyCommand() {
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.controlPoint);
        try {
            bleManager.writeCharacteristic(characteristic, new byte[]{});
        } catch (Exception e) {
        }
    }

    /**
     * Sends one alert command, 02, mode, showString, b, message, to the control point. With sync
     * disabled the command is skipped and true returned, except for attempt 2 and 100.
     * mCallMuteEnabled holds whether the command went out: in async write mode true once the
     * guarded write task is queued, otherwise true when the write-with-response returns a value.
     */
    @Override
    public boolean sendNotification(byte attempt, byte level, Calendar msgTime, byte showString,
            byte b, byte category, byte message, boolean img, boolean callAnim) {
        BLEManager bleManager = this.bleManager;
        UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
        if (userPreferences.isSyncDisabled() && attempt != 2 && attempt != 100) {
            return true;
        }

        lastNotifyTime = System.currentTimeMillis();

        boolean mCallMuteEnabled = false;
        // A zero message byte becomes 0x80.
        if (message == 0) {
            message = (byte) 128;
        }
        byte[] cmd;
        BluetoothGattCharacteristic btChar = bleManager.findCharacteristic(BleUuids.controlPoint);
        if (btChar == null) {
            return false;
        }
        // Byte arithmetic wraps: for attempt 3, level 1 gives 3 - (-128) = 0x83 with a picture or
        // legacy mode and 3 - 64 = 0xC3 otherwise; other levels give 0x03 or 3 + 64 = 0x43.
        if (level == 1) {
            if (img || userPreferences.isLegacyNotification()) {
                cmd = new byte[]{2, (byte) (attempt - ((byte) 128)), showString, b, message};
            } else {
                cmd = new byte[]{2, (byte) (attempt - ((byte) 64)), showString, b, message};
            }
        } else {
            // callAnim clears the message byte for alerts other than level 1.
            if (callAnim) {
                message = (byte) 0;
            }
            if (img || userPreferences.isLegacyNotification()) {
                cmd = new byte[]{2, attempt, showString, b, message};
            } else {
                cmd = new byte[]{2, (byte) (attempt + ((byte) 64)), showString, b, message};
            }
        }
        try {
            if (CommonHelper.isAsyncWriteMode()) {
                WriteCallback callback = new WriteCallback(this, 1);
                if (bleManager.isConnected() && !bleManager.closed.get()) {
                    // The queued write gets its own copy of the command bytes.
                    byte[] copy = Arrays.copyOf(cmd, cmd.length);
                    WriteTask writeTask = new WriteTask(bleManager, btChar, copy, 0, callback, 0);
                    if (!bleManager.closed.get()) {
                        // The manager's timestamp at queue time goes into the guarded runnable
                        // with the callback.
                        long timestamp = bleManager.lastTimestamp;
                        try {
                            bleManager.taskExecutor.execute(new GuardedWriteRunnable(bleManager, timestamp, callback, writeTask, 1));
                            mCallMuteEnabled = true;
                        } catch (RejectedExecutionException e) {
                        }
                    }
                }
            } else {
                mCallMuteEnabled = bleManager.readWithWriteResponse(btChar, cmd, btChar, false) != null;
            }
        } catch (Exception principalex) {
        }

        // The notify action follows only a confirmed synchronous write; async sends skip it.
        if (mCallMuteEnabled && !CommonHelper.isAsyncWriteMode()) {
            bleManager.notifyAction("54bfa0e7-a4da-43b8-941e-ab86f27b6c84");
        }
        return mCallMuteEnabled;
    }

    /**
     * On the BLE thread, with the current tick and not stopped: resets the sync state, stops the
     * transfer, restores the state and reconnects unless reconnect is disabled, then always sends
     * the end action; failures in the middle steps are swallowed.
     */
    public final void stopSync() {
        if (isOnBleThread() && isLatestTimestamp() && !stopped) {
            resetSyncState(false, false);
            bleManager.stopTransfer();
            try {
                restoreState();
                if (!UserPreferences.getInstance(bleManager.context).isReconnectDisabled()) {
                    bleManager.reconnect(true);
                }
            } catch (Exception e) {
            }
            CommonHelper.sendAction(bleManager.context, "b284fb2f-30ff-40a7-98cf-482895e26c91");
        }
    }

    /**
     * Clears the rate cache only when z is set and no fetch is under way.
     */
    public final void clearCacheIfIdle(boolean z) {
        if (z && state == 0) {
            MultiCallback responseCache = cache;
            ((HashMap) responseCache.first).clear();
            ((HashMap) responseCache.second).clear();
        }
    }

    /**
     * Cancels the pending timeout task without interrupting it and zeroes the command and timing
     * fields.
     */
    public final void cancelTimer() {
        if (this.pendingTask != null) {
            this.pendingTask.cancel(false);
            this.pendingTask = null;
        }

        this.lastCommand = 0;
        this.lastWriteTime = 0L;
        this.lastReceivedTime = 0L;
    }

    /**
     * Sets the band clock to the phone's current time through setTime.
     */
    @Override
    public boolean setTimeNow() {
        return this.setTime(Calendar.getInstance()
                .getTimeInMillis());
    }

    /**
     * Ends the workout fetch: resets with z as the second flag, broadcasts, sends intent 10019
     * with the workout type, remembers that type when the last-type mode is on, saves the workout
     * in the background and drops it from the handler.
     */
    public final void finishWorkout(boolean z) {
        resetSyncState(false, z);
        BLEManager bleManager = this.bleManager;
        Context context = bleManager.context;
        CommonHelper.sendAction(context, "d38333d0-2f2a-4f59-ae38-a034d6e102b1");
        Intent intent = new Intent("10019");
        Workout currentWorkout = this.workout;
        if (currentWorkout != null) {
            intent.putExtra("filterMain", currentWorkout.getType());
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            if (userPreferences.getLastWorkoutTypeMode() != 0) {
                userPreferences.setLastWorkoutType(this.workout.getType());
            }
        }
        CommonHelper.sendIntent(context, intent);
        Workout finishedWorkout = this.workout;
        if (finishedWorkout != null) {
            WorkoutHelper.saveWorkoutAsync(finishedWorkout, context);
        }
        this.workout = null;
    }

    /**
     * Starts the notification set-up for a new link: the control point first, then the status,
     * extended and event notifications with 100 ms sleeps between them on the calling thread.
     * pendingSubscriptions counts the requests made; systems before N skip the extended one, so it
     * drops to 2 and the manager's counter is zeroed.
     */
    public final void sync(boolean fastMode, boolean alarmsOnly) {
        this.fastMode = fastMode;
        this.alarmsOnly = alarmsOnly;
        pendingSubscriptions = 3;
        BLEManager bleManager = this.bleManager;
        bleManager.registerNotification(BleUuids.controlPoint);
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
        bleManager.requestNotification(BleUuids.controlPoint, BleUuids.statusNotification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
            bleManager.requestNotification(BleUuids.controlPoint, BleUuids.extendedNotification);
        } else {
            bleManager.notificationCounter = 0;
            pendingSubscriptions--;
        }
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
        bleManager.requestNotification(BleUuids.controlPoint, BleUuids.eventNotification);
    }

    // Parses the band's alarm status and mirrors the enabled state of each alarm into the app.
    public final void handleAlarmStatus(byte[] value) {
        // Byte 0 is the version; values shorter than 5 bytes are ignored.
        int length = value.length;
        int countIndex = 5;
        if (length < 5) {
            return;
        }
        BandStatus status = new BandStatus();
        int version = value[0] & 0xff;
        // DND mode is bits 7 and 8 of the little-endian 16-bit value in bytes 1 and 2: bytes 80 01
        // give 0x0180 >> 7 = 3.
        status.dndMode = (short) (value[1] & 0xff | (value[2] & 0xff) << 8) >> 7 & 3;
        // Before version 3 the alarm count sits at byte 4, else at byte 5; the entries follow it.
        if (version < 3) {
            countIndex = 4;
        }
        int start = countIndex + 1;
        int count = value[countIndex] & 0xff;
        if (count > 0) {
            ArrayList list = new ArrayList<>(count);
            for (int k = 0; k < count; k++) {
                // Each entry byte holds the alarm index in its low nibble and its enabled bit in
                // bit 4, so 0x13 is alarm 3 enabled. Entries are read without a bounds check, so
                // value must hold count bytes after the count.
                byte entry = value[start + k];
                list.add(new BandStatus.AlarmState(entry & 0xf, (entry >> 4 & 1) == 1));
            }
            status.alarms = list;
        }
        BLEManager bleManager = this.bleManager;
        Context context = bleManager.context;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setDndMode(status.dndMode);
        // App alarms change only where the band reports a different state, and each change is
        // broadcast with alarmNumber and onlyApp true.
        if (!alarmsOnly && !userPreferences.isSyncDisabled()) {
            for (BandStatus.AlarmState alarmState : status.alarms) {
                int alarmNumber = alarmState.index;
                SmartAlarm smartAlarm = (SmartAlarm) AlarmHelper.getAlarm(userPreferences, alarmNumber);
                boolean enabled = smartAlarm.isEnabled();
                boolean bandEnabled = alarmState.enabled;
                if (enabled != bandEnabled) {
                    smartAlarm.setEnabled(bandEnabled);
                    Intent intent = CommonHelper.createIntent("b889f1fc-d637-4d7b-b1c9-e719d0a51e04");
                    intent.putExtra("alarmNumber", alarmNumber);
                    intent.putExtra("onlyApp", true);
                    CommonHelper.sendIntent(context, intent);
                }
            }
        }
        Intent intent = CommonHelper.createIntent(AppConstants.smartAlarmAction);
        intent.putExtra("type", "0c3059d8-ed0d-4da9-b75d-ac5c184d5f2a");
        // The eight smart alarms go along only when alarmsOnly is false; the DND mode always does.
        if (!alarmsOnly) {
            intent.putExtra("smartAlarm1", (Parcelable) userPreferences.getSmartAlarm1());
            intent.putExtra("smartAlarm2", (Parcelable) userPreferences.getSmartAlarm2());
            intent.putExtra("smartAlarm3", (Parcelable) userPreferences.getSmartAlarm3());
            intent.putExtra("smartAlarm4", (Parcelable) userPreferences.getSmartAlarm4());
            intent.putExtra("smartAlarm5", (Parcelable) userPreferences.getSmartAlarm5());
            intent.putExtra("smartAlarm6", (Parcelable) userPreferences.getSmartAlarm6());
            intent.putExtra("smartAlarm7", (Parcelable) userPreferences.getSmartAlarm7());
            intent.putExtra("smartAlarm8", (Parcelable) userPreferences.getSmartAlarm8());
        }
        intent.putExtra("dndMode", userPreferences.getDndMode());
        BaseService.sendToService(context, intent);
        // RetryTask 20 follows 400 ms later on the main thread.
        new Handler(context.getMainLooper()).postDelayed(new RetryTask(this, 20), 400L);
    }

    /**
     * Writes the band time as 11 bytes to 2a2b: year low and high, month 1 to 12, day, hour,
     * minute, second, weekday with Sunday 0 (DAY_OF_WEEK minus 1), 0, a DST value and the
     * time-zone byte. The DST value is 8 only when the DST setting is on and the zone is in
     * daylight time at that moment; a write failure answers false.
     */
    @Override
    public boolean setTime(long currentTimeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);
        TimeZone tz = now.getTimeZone();
        BLEManager bleManager = this.bleManager;
        int additional = SyncTimeRange.isDstEnabled(UserPreferences.getInstance(bleManager.context)) && tz.useDaylightTime() && tz.inDaylightTime(now.getTime()) ? 8 : 0;

        int year = now.get(Calendar.YEAR);

        byte[] mInitializationCommand = new byte[]{(byte) (year & 0x00FF), (byte) ((year >> 8) & 0x00FF), (byte) (now
                .get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND), (byte) (now.get(Calendar.DAY_OF_WEEK)
                - 1), (byte) 0, (byte) additional, SyncTimeRange.getTimeZoneByte(bleManager.context, now)};
        try {
            return bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuid2a2b),
                    mInitializationCommand);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Releases the four lazily made managers and nulls them under commandLock. The session token
     * is read from alarmHelper before it is cleared; a manager that is that token is nulled
     * without release.
     */
    public void releaseResources() {
        Object token = getSessionToken();
        alarmHelper.clear();
        synchronized (commandLock) {
            DeviceStateHandler handler3 = this.connectionHelper;
            if (handler3 != null) {
                handler3.release();
            }
            this.connectionHelper = null;
            if (activeTask != null && activeTask != token) {
                activeTask.release();
            }
            this.activeTask = null;
            if (statusHandler != null && statusHandler != token) {
                statusHandler.release();
            }
            this.statusHandler = null;
            if (connectionState != null && connectionState != token) {
                connectionState.release();
            }
            this.connectionState = null;
        }
    }

    /**
     * Reads vendor 06 at once and passes the value to handleBatteryData, which ignores a null
     * value.
     */
    public void readDeviceData() {
        BLEManager bleManager = this.bleManager;
        handleBatteryData(bleManager.readValue(bleManager.findCharacteristic(BleUuids.uuidVendor06)));
    }

    /**
     * More than two queued commands take precedence: an idle queue restarts the alarm sync when
     * autoReconnect is on, otherwise nothing happens. Without a backlog and with z set, the sleep
     * sync and refresh run unless z2, then completeSync.
     */
    public final void continueSync(boolean z, boolean z2) {
        CommandQueue queue = CommandQueue.getInstance(this.bleManager);
        boolean backlog;
        // The size is read under the queue's lock; only the boolean leaves it.
        synchronized (queue.lock) {
            backlog = queue.commands.size() > 2;
        }
        if (backlog) {
            if (!CommandQueue.getInstance(this.bleManager).isRunning(true) && this.bleManager.autoReconnect) {
                AlarmSync alarmSync = AlarmSync.INSTANCE;
                BLEManager bleManager = this.bleManager;
                alarmSync.restart(bleManager, bleManager.reconnectState);
                return;
            }
        } else if (z) {
            if (!z2) {
                SleepRepository.getInstance().trySyncSleep(200, this.bleManager.context);
                CommonHelper.sendAction(this.bleManager.context, "com.mc.miband.uiSleepRefresh");
            }
            completeSync();
        }
    }

    /**
     * Writes the single byte 22 to the command characteristic; false when the band lacks it.
     */
    @Override
    public boolean startHeartRate() {
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.commandCharacteristic);
        if (characteristic != null) {
            return bleManager.writeCharacteristic(characteristic, new byte[]{(byte) 22});
        }
        return false;
    }

    /**
     * Lazy getter under commandLock for the fetch-13 manager, kept in activeTask.
     */
    public final DeviceProfile getStorage(Context context) {
        DeviceProfile deviceprofile;
        synchronized (commandLock) {
            if (this.activeTask == null) {
                this.activeTask = new DeviceProfile(context);
            }
            deviceprofile = this.activeTask;
        }
        return deviceprofile;
    }

    /**
     * Lazy getter for the manager of fetches 18 and 19; releaseResources nulls it so the next call
     * makes a new one.
     */
    public final StatusHandler getStepsManager(Context context) {
        synchronized (commandLock) {
            if (this.statusHandler == null) {
                this.statusHandler = new StatusHandler(context);
            }
            return this.statusHandler;
        }
    }

    /**
     * Lazy getter for the manager of fetches 37 to 43.
     */
    public final ConnectionState getSleepManager(Context context) {
        synchronized (commandLock) {
            if (this.connectionState == null) {
                this.connectionState = new ConnectionState(context);
            }
            return this.connectionState;
        }
    }

    /**
     * Lazy getter for the workout and log helper.
     */
    public final DeviceStateHandler getConnectionHelper(Context context) {
        synchronized (commandLock) {
            if (this.connectionHelper == null) {
                this.connectionHelper = new DeviceStateHandler();
            }
            return this.connectionHelper;
        }
    }
    public boolean finished;
    /**
     * File-transfer task set by startFileTransfer or startFromUri; vendor 03 and 1531
     * notifications are handed to it.
     */
    public CvState activeTask2;
    /**
     * Offset in ms between the band's clock fields read in the phone's calendar and in the
     * SyncTimeRange built from them; set when the band time is read and passed into each
     * SyncTimeRange made from a header.
     */
    public int failCount;
    public long lastHintTime;
    public byte commandMode = 1;

    public static class BoundedResponseMap extends SparseArray {
        public final int maxSize;

        public BoundedResponseMap() {
            super(17);
            maxSize = 16;
        }

        // Drops the oldest key once more than maxSize entries are held
        public final void putLimited(int key, BandResponse entry) {
            super.put(key, entry);
            if (super.size() > maxSize && super.size() > 0) {
                super.remove(super.keyAt(0));
            }
        }

        @Override
        public final void put(int key, Object value) {
            putLimited(key, (BandResponse) value);
        }
    }

    public class PeriodicTask implements Runnable {
        public boolean cancelled;
        public final Gate gate = new Gate();

        @Override
        public final void run() {
            UserPreferences prefs = UserPreferences.getInstance(BandDataHandler.this.bleManager.context);
            if (!BandDataHandler.this.bleManager.isRecentlyAttempted(false)) {
                if (prefs == null || !prefs.isButtonModeActive()) {
                    return;
                }
                if (!BluetoothState.isEnabled() || !BandDataHandler.this.bleManager.ready) {
                    return;
                }
            }
            BandDataHandler.this.bleManager.executor.execute(new PeriodicWork(gate, BandDataHandler.this));
            BandDataHandler outer = BandDataHandler.this;
            Handler handler = outer.handler2;
            if (handler != null && !cancelled) {
                handler.postDelayed(outer.periodicTask, 1000L);
            }
        }
    }

    public class DelayedTask extends Thread {
        public boolean cancelled;
        public final int delayMs;
        public final Runnable onDelay;
        public final Runnable onFinish;

        public DelayedTask(int delayMs, Runnable onDelay, Runnable onFinish) {
            this.delayMs = delayMs;
            this.onDelay = onDelay;
            this.onFinish = onFinish;
        }

        @Override
        public final void run() {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
            }

            if (!cancelled) {
                Runnable task = onDelay;
                if (task != null) {
                    task.run();
                    attemptCount = 0;
                }
            }
            Runnable finish = onFinish;
            if (finish != null) {
                finish.run();
            }
        }
    }

    public final void updateSleepingTimeDisplay() {
        UserPreferences instance = UserPreferences.getInstance(bleManager.context);
        if (instance != null) {
            if (instance.isSleepingTimeDisableDisplay() || instance.isSleepingTimeDisableDisplayWeekend()) {
                long currentTimeMillis = System.currentTimeMillis();
                if (instance.isSleepingTimeDisableDisplayWeekend()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentTimeMillis);
                    if (CommonHelper.isWeekend(calendar)) {
                        if (instance.isInSleepingTimeWeekend(currentTimeMillis, true)) {
                            ensureServiceRunning();
                            return;
                        } else {
                            sendTimeSettings();
                            return;
                        }
                    }
                }
                if (instance.isSleepingTimeDisableDisplay()) {
                    if (instance.isInSleepingTime(currentTimeMillis, false)) {
                        ensureServiceRunning();
                    } else {
                        sendTimeSettings();
                    }
                }
            }
        }
    }

    @Override
    public void sendCommand(byte mode) {
        UUID uuid = BleUuids.uuidVendor08;
        BLEManager bleManager2 = bleManager;
        BluetoothGattCharacteristic characteristic = bleManager2.findCharacteristic(uuid);

        if (characteristic != null) {
            byte[] commands;
            if (mode == 1) {
                commands = new byte[]{};
            } else {
                commands = new byte[]{};
            }
            try {
                bleManager2.writeCharacteristic(characteristic, commands);
            } catch (Exception ignored) {
            }
        }
    }

    public final Object getSessionToken() {
        synchronized (alarmHelper) {
            return alarmHelper.filter;
        }
    }

    public void sendSchedule() {
        Context context = bleManager.context;
        int[] idsFromRingingMode = UserPreferences.getInstance(context).getAlarmDefaultVibration().getPattern();
        if (idsFromRingingMode != null && idsFromRingingMode.length != 0) {
            sendCommandWithIds((byte) 5, false, idsFromRingingMode);
            return;
        }
        bleManager.sendPackets(PacketBuilder.build((byte) 5, false));
    }

    /** Sets the band's own vibration of type cmd, for both of its settings. */
    public void sendCommandPair(byte cmd) {
        bleManager.sendPackets(PacketBuilder.build(cmd, true));
        bleManager.sendPackets(PacketBuilder.build(cmd, false));
    }

    /** Sets the notifications' vibration: the user's pattern, else (with noTimeout) the band's own. */
    public void pushWeatherData(boolean force, boolean noTimeout) {
        int[] pattern = UserPreferences.getInstance(bleManager.context).getNotificationsDefaultVibration().getPattern();
        if (pattern != null && pattern.length != 0) {
            sendCommandWithIds((byte) 0, !force, pattern);
            return;
        }
        if (noTimeout) {
            bleManager.sendPackets(PacketBuilder.build((byte) 0, !force));
        }
    }

    /** Sets the incoming call's vibration: the user's pattern, else the band's own. */
    public void sendSleepPatternAlt() {
        int[] pattern = UserPreferences.getInstance(bleManager.context).getCallVibration().getPattern();
        if (pattern != null && pattern.length != 0) {
            sendCommandWithIds((byte) 1, false, pattern);
            return;
        }
        bleManager.sendPackets(PacketBuilder.build((byte) 1, false));
    }

    /** The band's vibration type codes of the steps goal and the idle alert: not in this build. */
    private static final Byte VIBRATION_TYPE_GOAL = null;
    private static final Byte VIBRATION_TYPE_IDLE_ALERT = null;

    /** Sets the steps goal's vibration: the user's pattern, else the band's own. */
    public void sendGoalVibration() {
        sendVibration(VIBRATION_TYPE_GOAL, UserPreferences.getInstance(bleManager.context).getStepsGoalVibration());
    }

    /** Sets the idle alert's vibration: the user's pattern, else the band's own. */
    public void sendIdleAlertVibration() {
        sendVibration(VIBRATION_TYPE_IDLE_ALERT, UserPreferences.getInstance(bleManager.context).getIdleAlertVibration());
    }

    /** Sends vibration as the band's vibration of type; nothing when the type code is unknown. */
    private void sendVibration(Byte type, com.mc.miband1.model.VibrationPattern vibration) {
        if (type == null || vibration == null) {
            return;
        }
        int[] pattern = vibration.getPattern();
        if (pattern != null && pattern.length != 0) {
            sendCommandWithIds(type, false, pattern);
            return;
        }
        bleManager.sendPackets(PacketBuilder.build(type, false));
    }

    /** Sets the disconnection's vibration: the user's pattern, else the band's own. */
    public void sendSleepPattern() {
        int[] pattern = UserPreferences.getInstance(bleManager.context).getDisconnectVibration().getPattern();
        if (pattern != null && pattern.length != 0) {
            sendCommandWithIds((byte) 7, true, pattern);
            return;
        }
        bleManager.sendPackets(PacketBuilder.build((byte) 7, true));
    }

    public void sendWearMode() {
        Context context = bleManager.context;
        UserPreferences instance = UserPreferences.getInstance(context);
        if (instance.getMiBandMenuNightMode() != 0) {
            BLEManager bleManager2 = bleManager;
            BluetoothGattCharacteristic characteristic = bleManager2.findCharacteristic(BleUuids.uuidVendor03);
            byte[] payload;
            if (instance.getMiBandMenuNightMode() == 1) {
                payload = new byte[]{0x1A, 0x00};
            } else if (instance.getMiBandMenuNightMode() == 2) {
                payload = new byte[]{0x1A, 0x02};
            } else if (instance.getMiBandMenuNightMode() == 3) {
                payload = new byte[]{0x1A, 0x01, (byte) (instance.getMiBandMenuNightModeStart() / 60), (byte) (instance.getMiBandMenuNightModeStart() % 60), (byte) (instance.getMiBandMenuNightModeEnd() / 60), (byte) (instance.getMiBandMenuNightModeEnd() % 60)};
            } else {
                return;
            }
            bleManager2.writeCharacteristic(characteristic, payload);
        }
    }

    /** Sends the do-not-disturb mode, as BandWorkoutControl.sendDisplaySettings does. */
    public void sendDisplaySettings() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        int menuDND = prefs.getMiBandMenuDND();
        if (menuDND == 0) {
            return;
        }
        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuidVendor03);
        if (ch != null) {
            byte[] data;
            if (menuDND == 1) {
                data = new byte[]{9, -126};
            } else if (menuDND == 2) {
                data = new byte[]{9, -125};
            } else if (menuDND == 3) {
                data = new byte[]{9, -127, (byte) (prefs.getMiBandMenuDNDStart() / 60), (byte) (prefs.getMiBandMenuDNDStart() % 60), (byte) (prefs.getMiBandMenuDNDEnd() / 60), (byte) (prefs.getMiBandMenuDNDEnd() % 60)};
            } else {
                return;
            }
            bleManager.writeCharacteristic(ch, data);
        }
    }

    @Override
    public void syncUserSettings() {

        Weather weather = null;

        BLEManager bleManager2 = this.bleManager;
        Context context = bleManager2.context;
        Context ctx = bleManager2.context;
        UserPreferences prefs = UserPreferences.getInstance(context);
        boolean weatherEnabled = prefs != null && prefs.isWeatherEnabled();
        if (prefs != null) weather = prefs.getWeatherDataParsed();
        ArrayList forecasts;
        if (weather == null || (forecasts = weather.forecasts) == null) {
            forecasts = new ArrayList();
        }

        if (weatherEnabled) {
            try {
                String v = Constants.value;
                UserPreferences instance = prefs;
                if (instance.isBandInfoSet()) {
                    if (sendWeather(instance, weather, forecasts)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppNotifyEntry notifyEntry = AppNotifyEntry.instance;
                        notifyEntry.getClass();
                        AppNotifyEntry.recordSync(currentTimeMillis, "");
                        CommonHelper.sendInternalAction(ctx, "");
                        DataCleaner.saveSyncTime(ctx, currentTimeMillis);
                        WeatherHelper.INSTANCE.getClass();
                        DataCleaner.cleanup(ctx);
                    } else {
                        CommonHelper.sendInternalAction(ctx, "");
                    }
                } else {
                    if (sendWeather(instance, weather, forecasts)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        AppNotifyEntry notifyEntry = AppNotifyEntry.instance;
                        notifyEntry.getClass();
                        AppNotifyEntry.recordSync(currentTimeMillis, "");
                        CommonHelper.sendInternalAction(ctx, "");
                        DataCleaner.saveSyncTime(ctx, currentTimeMillis);
                        WeatherHelper.INSTANCE.getClass();
                        DataCleaner.cleanup(ctx);
                    } else {
                        CommonHelper.sendInternalAction(ctx, "");
                    }
                }
                WeatherHelper.INSTANCE.getClass();
                WeatherHelper.scheduleCurrentWeather(ctx);

            } catch (Exception e) {
                CommonHelper.sendInternalAction(ctx, "");
            }
        } else {
            CommonHelper.sendInternalAction(ctx, "");
        }
    }

    public final BandResponse getOrCreateEntry(int key, boolean replaceExpired) {
        BandResponse entry;
        synchronized (this.pendingMap) {
            entry = (BandResponse) this.pendingMap.get(key);
            if (entry != null && (replaceExpired || (entry.timestamp != 0 && System.currentTimeMillis() - entry.timestamp > 10000))) {
                this.pendingMap.remove(key);
                entry = null;
            }
            if (entry == null) {
                BandResponse newEntry = new BandResponse();
                this.pendingMap.putLimited(key, newEntry);
                entry = newEntry;
            }
        }
        return entry;
    }

    /**
     * Sends a notification's picture to the band, onDone running once the transfer ends; answers
     * whether a transfer started. The band's picture format is not in this build, so nothing is
     * sent and the caller goes on with the plain alert.
     */
    public boolean sendPicture(Uri pictureUri, Runnable onDone) {
        return false;
    }

    public void sendCommandWithIds(byte command, boolean end, int[] ids) {
        Context ctx = this.bleManager.context;

        this.bleManager.sendPackets(PacketBuilder.build(command, ids, true, end));
    }

    /** Plays a rule's band vibration: its pattern (on/off durations in ms) under the given mode. */
    public void playPattern(int mode, boolean end, int[] pattern) {
        this.bleManager.sendPackets(PacketBuilder.build((byte) mode, pattern, mode == VibrationPattern.PATTERN_MODE_CUSTOM, end));
    }

    /** Ends a pattern under way: alert level 0. */
    public void stopPattern() {
        this.bleManager.sendCommand(new SpecialStep());
    }

    /**
     * Ends the vibration after a text run or a pattern. The band's command for closing its text
     * screen is not in this build, so both forms end the alert with level 0 alone.
     */
    public void endVibration(boolean afterPattern, boolean force) {
        this.bleManager.sendCommand(new SpecialStep());
    }

    /**
     * Readies the band for the text steps that follow, and switches it to text mode. The commands
     * for both are not in this build: nothing is sent.
     */
    public void prepareText() {
    }

    public void startTextMode() {
    }

    public void sendPin() {
        Context context = this.bleManager.context;
        UserPreferences instance = UserPreferences.getInstance(context);
        BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BleUuids.uuidVendor03);
        if (characteristic == null) {
            return;
        }

        // Packet: 06 21 00 <lock flag> <code digits> 00
        String password = instance.getMiBandPasswordLockCode();
        String defaultPassword = "1234";
        int length = 4;
        if (instance.isBandSourceGroupB()) {
            defaultPassword = "123456";
            length = 6;
        }
        if (!TextUtils.isEmpty(password)) {
            Charset utf8 = CommonHelper.utf8Charset;
            int passwordInt = Integer.MIN_VALUE;
            try {
                passwordInt = Integer.parseInt(password);
            } catch (Exception ignored) {
            }
            if (passwordInt == Integer.MIN_VALUE || password.length() != length) {
                password = defaultPassword;
            }
        } else {
            password = defaultPassword;
        }
        byte[] bytes = password.getBytes();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.write(6);
        outputStream.write(33);
        outputStream.write(0);
        outputStream.write(instance.getMiBandPasswordLock() ? 1 : 0);
        try {
            outputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputStream.write(0);
        this.bleManager.writeCharacteristic(characteristic, outputStream.toByteArray());
    }

    @Override
    public boolean sendConfig() {
        BLEManager bleManager2 = this.bleManager;
        Context ctx = bleManager2.context;
        UserPreferences instance = UserPreferences.getInstance(ctx);

        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.uuid2a39);
        BluetoothGattCharacteristic characteristic2 = bleManager.findCharacteristic(BleUuids.uuidVendor03);
        boolean z5;
        byte[] commmand;
        byte[] commmand2;

        if (characteristic == null || characteristic2 == null || instance == null) {
            return false;
        }

        if (instance.isSleepHeart()) {
            commmand = new byte[]{};
            commmand2 = new byte[]{};
        } else {
            commmand = new byte[]{};
            commmand2 = new byte[]{};
        }
        if (instance.hasAnyBandInfo()) {
            bleManager.writeCharacteristic(characteristic2, commmand2);
        }
        try {
            z5 = bleManager.writeCharacteristic(characteristic, commmand);
        } catch (Exception e) {
            z5 = false;
        }
        return z5;
    }

    public void sendToggle(boolean value) {
        UUID uuid = BleUuids.uuidVendor03;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);

        if (characteristic != null) {
            byte[] commands;
            if (value) {
                commands = new byte[]{};
            } else {
                commands = new byte[]{};
            }
            bleManager.writeCharacteristic(characteristic, commands);
        }
    }

    public void sendRingerMode() {
        Context context = bleManager.context;
        UserPreferences instance = UserPreferences.getInstance(context);
        BLEManager bleManager2 = bleManager;
        AudioManager audioManager = (AudioManager) bleManager2.context.getSystemService(Context.AUDIO_SERVICE);
        if (!instance.getMiBandMenuSilentDisable() && audioManager != null) {
            BluetoothGattCharacteristic characteristic = bleManager2.findCharacteristic(BleUuids.uuidVendor03);
            if (characteristic != null) {
                byte[] payload;
                if (audioManager.getRingerMode() == instance.getMiBandMenuSilentOnLevel()) {
                    payload = new byte[]{};
                } else {
                    payload = new byte[]{};
                }
                bleManager2.writeCharacteristic(characteristic, payload);
            }
        }
    }

    @Override
    public void runSyncCycle() {
        try {
            this.deadline2 = 0;

            if (shouldSyncWeather()) {
                syncUserSettings();
            }
            if (!bleManager.connected) {
                bleManager.syncAlarms(false);
            }
            sendPowerSetting();
            sendUserProfile();
            onVersionReceived(bleManager.readValue(bleManager.findCharacteristic(BleUuids.uuid2a28)));
            sendUserPreferences();
            readDeviceData();
            if (bleManager.connected) {
                new Handler(this.bleManager.context.getMainLooper()).postDelayed(new RetryTask(this, 18), 120000L);
            }
        } catch (Exception ignored) {
        }
        byte lastMode = 5;
        try {

            boolean someConditions = false;

            Context ctx = bleManager.context;
            UserPreferences instance = UserPreferences.getInstance(ctx);

            String v = Constants.value;
            if (instance.isZdOrKdDevice()) {
                if (!bleManager.connected || bleManager.forceSync) {
                    long syncRangeStart = DataCleaner.getLastSyncTime(bleManager.context);
                    DeviceStateHandler connectionHelper = getConnectionHelper(bleManager.context);
                    connectionHelper.pendingSync = true;
                    syncDeviceSettings(syncRangeStart, false, true);
                    someConditions = true;
                }
            }

            if (!someConditions) {
                someConditions = dispatchCommand((byte) 5);
            }

            if (!someConditions) {
                disableSensor();
                if (instance.isButtonModeActive()) {
                    bleManager.setFindDeviceActive(true);
                }
            }
        } catch (Exception e) {
            byte lastState = state;
            resetSyncState(true, false);
            lastMode = lastState != 0 ? lastState : lastMode;
            dispatchCommand(lastMode);
        }
    }

    @Override
    public boolean sendAfterDelay(int delayMs, int command) {
        boolean b = false;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.bleManager.executor.execute(new ListHolderR(this, delayMs, command, 1));
            return b;
        }
        try {
            if (delayMs > 0) {
                Thread.sleep((long) delayMs);
            }
            BLEManager bleManager = this.bleManager;
            UserPreferences pointFromIndex = UserPreferences.getInstance(bleManager.context);
            return bleManager.sendCommand(CommandBuilder.build(pointFromIndex, command, 100, 1));
        } catch (Exception ignored) {
            return false;
        }
    }

    public final long getCurrentTime() {
        Long threadTime = (Long) this.threadState.get();
        if (threadTime == null) {
            return this.lastTick.get();
        }
        return threadTime;
    }

    public void sendNotifications() {

        int commandId = 0x10000000;
        BLEManager bleManager2 = this.bleManager;

        try {
            // First 16 slots are cleared with empty entries
            for (int i = 0; i < 16; i++) {
                BleCommands.sendRawCommand(bleManager2, 19, null, new byte[]{}, false);
            }

            List aiReplyOptions = UserPreferences.getInstance(bleManager2.context).getAiReplyOptions();
            Charset utf8 = CommonHelper.utf8Charset;

            for (Iterator it = (aiReplyOptions.size() > 16 ? aiReplyOptions.subList(0, 16) : aiReplyOptions).iterator(); it.hasNext(); ) {
                com.mc.miband1.model.QuickReply next = (com.mc.miband1.model.QuickReply) it.next();
                String text = next.getTitle();
                if (text.length() > 140) {
                    text = text.substring(0, 140);
                }

                ByteBuffer packet = ByteBuffer.allocate(text.getBytes().length + 6);
                packet.order(ByteOrder.LITTLE_ENDIAN);
                packet.put((byte) 5);
                packet.putInt(commandId);
                packet.put(text.getBytes());
                packet.put((byte) 0);

                BleCommands.sendRawCommand(bleManager2, 19, null, packet.array(), false);

                commandId++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean startFileTransfer(Uri uri, ServiceHolder service) {
        boolean result;
        BLEManager bleManager2 = this.bleManager;
        if (!bleManager2.isSyncActive()) {
            Context context = bleManager2.context;
            IconSize securityUtils = CryptoUtils.getIconSize(UserPreferences.getInstance(context));
            byte[] data = null;
            if (securityUtils != null) {
                data = securityUtils.decryptFile(context, uri);
            } else {
                new Handler(context.getMainLooper()).post(new RetryTask(this, 13));
            }
            if (data != null) {
                CvState task = CvState.create(bleManager2, data, false, false, false, FileType.UNKNOWN);
                activeTask2 = task;
                task.start(service);
                bleManager2.executor.execute(new RetryTask(this, 14));
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void checkPeriodicActions(int steps, int measurement, boolean immediate) {
        synchronized (this) {
            UserPreferences instance = UserPreferences.getInstance(bleManager.context);
            if (instance.isWorkoutSession()) {
                if (instance.isWorkoutAssistanceRunnerSet() && instance.getWorkoutAssistanceRunner() > 0) {
                    BLEManager bleManager2 = bleManager;
                    if (steps - bleManager2.lastStepsCheck >= bleManager2.stepsCheckInterval) {
                        if (bleManager2.context != null) {
                            VibrationPattern workoutAssistanceRunnerVibr = instance.getWorkoutAssistanceRunnerVibr();
                            StepsHelper.getInstance().getClass();
                            String formatDistance = StepsHelper.formatDistance(bleManager.context, steps - instance.getWorkoutStepsStart(), instance.getWorkoutType(), measurement);
                            workoutAssistanceRunnerVibr.setTitle(formatDistance);
                            new Handler(this.bleManager.context.getMainLooper()).post(new TaskRunnable4(steps, measurement, 1, this, instance));
                        }
                    }
                }
                if (instance.isWorkoutAssistanceRunnerDisplaySet()) {
                    BLEManager bleManager3 = bleManager;
                    if (steps - bleManager3.lastRunnerCheck >= bleManager3.runnerCheckInterval) {
                        if (bleManager3.context != null) {
                            new Handler(this.bleManager.context.getMainLooper()).post(new ListHolder(this, steps, 0));
                        }
                    }
                }
                if (instance.isWorkoutAssistancePaceSet()) {
                    BLEManager bleManager4 = bleManager;
                    if (steps - bleManager4.lastPaceCheck >= bleManager4.runnerCheckInterval) {
                        if (bleManager4.context != null) {
                            new Handler(this.bleManager.context.getMainLooper()).post(new ListHolderR(this, steps, measurement, 0));
                        }
                    }
                }
                if (instance.isWorkoutAssistancePaceSlowSet()
                        && System.currentTimeMillis() - bleManager.lastSlowPaceCheck >= instance.getWorkoutAssistancePaceSlowRepeat() * 60000) {
                    BLEManager bleManager5 = bleManager;
                    WorkoutHelper.getInstance().getClass();
                    int recentSteps = WorkoutHelper.getRecentSteps(bleManager5.context);
                    if (recentSteps < 0 || recentSteps > 1800) {
                        recentSteps = 0;
                    }
                    // Kilometres to miles
                    if (instance.getDistanceUnit() == 1) {
                        recentSteps = Math.round(((float) recentSteps) / 0.621371f);
                    }
                    if (recentSteps > 0 && recentSteps >= instance.getWorkoutAssistancePaceSlowValue()) {
                        BLEManager bleManager6 = bleManager;
                        if (bleManager6.context != null) {
                            bleManager6.lastSlowPaceCheck = System.currentTimeMillis();
                            new Handler(bleManager.context.getMainLooper()).post(new ViewUpdateTask(this, recentSteps, instance));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void resetTransfer() {
        this.startWorkerThread(0);
    }

    public final void writeToStream(byte[] data) {
        if (data.length >= 2) {
            synchronized (this.commandLock2) {
                if (this.syncInProgress) {
                    OutputStream outputStream = this.outputStream;
                    if (outputStream != null) {
                        // First byte is a running sequence number; a gap aborts the transfer
                        byte nextCommand = (byte) (lastCommand2 + 1);
                        if (nextCommand == data[0]) {
                            lastCommand2 = nextCommand;
                            try {
                                outputStream.write(data, 1, data.length - 1);
                                return;
                            } catch (IOException e) {
                                finishSync(bleManager.context, false);
                                return;
                            }
                        }
                        finishSync(bleManager.context, false);
                    }
                }
            }
        }
    }

    public void sendClockSettings() {
        UUID uuid = BleUuids.uuidVendor03;
        BLEManager bleManager2 = bleManager;
        BluetoothGattCharacteristic characteristic = bleManager2.findCharacteristic(uuid);
        Context context = bleManager2.context;
        if (characteristic == null) {
            return;
        }
        UserPreferences instance = UserPreferences.getInstance(context);

        boolean is24Hour;
        byte[] payload;
        if (instance.getMiBand2TimeFormat() != 0 || !bleManager2.connected) {
            boolean is24HourFormat = DateFormat.is24HourFormat(context);
            if (instance.getMiBand2TimeFormat() == 2) {
                is24Hour = false;
            } else if (instance.getMiBand2TimeFormat() == 1) {
                is24Hour = true;
            } else {
                is24Hour = is24HourFormat;
            }
            if (is24Hour) {
                payload = new byte[]{};
            } else {
                payload = new byte[]{};
            }
            try {
                bleManager2.writeCharacteristic(characteristic, payload);
            } catch (Exception ignored) {
                return;
            }
        }
        if (!TextUtils.isEmpty(instance.getMiBandDateFormat())) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(6);
            outputStream.write(30);
            outputStream.write(0);
            try {
                outputStream.write(instance.getMiBandDateFormat().getBytes());
            } catch (Exception ignored) {
                return;
            }
            byte[] dateFormatPayload = outputStream.toByteArray();
            try {
                bleManager2.writeCharacteristic(characteristic, dateFormatPayload);
            } catch (Exception ignored) {
            }
        }
    }

    public void sendPauseCommand() {
        UUID uuid = BleUuids.uuidVendor0f;
        BLEManager bleManager2 = bleManager;
        BluetoothGattCharacteristic characteristic = bleManager2.findCharacteristic(uuid);
        Byte code = MediaCommand.PAUSE.code;
        if (characteristic != null && code != null) {
            bleManager2.writeCharacteristic(characteristic, new byte[]{code, 0x00, 0x00, 0x00, 0x00});
        }
    }

    @Override
    public void sendRemoveIds(int[] ids) {
        BLEManager bleManager2 = bleManager;
        UserPreferences.getInstance(bleManager2.context).getClass();
        String v = Constants.value;

        for (int removalId : ids) {
            try {
                byte[] payload = {};
                CommonHelper.writeInt32LE(5, removalId, payload);

                BasePacket packet = new BasePacket(BleUuids.uuidVendor20, payload);
                bleManager2.sendCommand(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean startSync(boolean z, boolean z2) {
        isHistoryCacheEnabled();
        boolean p1 = isSyncAllowed();

        if (!p1) {
            return false;
        }

        synchronized (stateLock) {
            if (state != 0) {
                return false;
            }
            state = 1;
        }

        setWorkoutId(0L);

        if (!z2 && System.currentTimeMillis() - deadline2 < 60000L && getConnectionHelper(bleManager.context).isIdle()) {

            resetSyncState(true, false);

            return false;
        }

        long lastSyncTime = DataCleaner.getLastSyncTime(bleManager.context);

        long currentTime = System.currentTimeMillis();

        // Last sync is less than about a minute old
        if (currentTime - lastSyncTime < 61000L) {

            resetSyncState(false, false);

            if (bleManager.workoutPending) {
                WorkoutHelper helper = WorkoutHelper.getInstance();
                Context context2 = bleManager.context;
                helper.getClass();
                WorkoutHelper.finishWorkout(context2, UserPreferences.getInstance(context2).getWorkoutPauseSeconds(), true);
                bleManager.workoutPending = false;
            }

            this.busy.set(false);
            if (isHistoryCacheEnabled()) {
                MultiCallback vv = this.cache;
                ((HashMap) vv.first).clear();
                ((HashMap) vv.second).clear();
            }

            stopIfRunning();
            return true;
        }
        return requestSync(z, new SyncTimeRange(bleManager.context, lastSyncTime + 60000L), true, false);
    }

    public final boolean handleResponse2(byte[] data) {
        byte commandInProgress = state;
        if (commandInProgress == 1) {
            boolean handled = false;
            // Status reply 10 01 xx / 10 02 xx ends the pending request
            if (data.length == 3 && data[0] == 0x10) {
                if (data[1] == 0x02 && data[2] != 0x01 && data[2] != 0x04) {
                    handled = true;
                } else if (data[1] == 0x01 && data[2] != 0x01 && data[2] != 0x02) {
                    handled = true;
                }
            }
            if (handled) {
                finishSyncIfReady();
            }
            return handled;
        }
        if (commandInProgress == 0 || commandInProgress == 7) {
            return false;
        }
        boolean done2 = data.length == 3 && data[0] == 0x10
                && (data[1] == 0x01 && data[2] != 0x01 || data[1] == 0x02 && data[2] != 0x01);
        boolean failed2 = !BandWorkoutControl.isSpecialOpcode(commandInProgress) && data.length >= 14
                && (data[0] != 0x10 || data[1] != 0x02 || data[2] != 0x01)
                && CommonHelper.readUnsignedIntN(3, 4, data) == 0;
        if (!done2 && !failed2) {
            return false;
        }
        handleCommandAck(commandInProgress);
        boolean failed3 = done2 && data[2] != 0x04 && data[2] != 0x05;
        resetSyncState(failed3, false);
        handleCommand(commandInProgress);
        return true;
    }
    public volatile long lastResponseTime;
    public int retryCount2;
    public long lastActionTime;
    public int pendingCount;
    public final Object timerLock = new Object();

    @Override
    public boolean setupConfiguration() {
        UUID uuid = BleUuids.CONFIG;
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);
        bleManager.enableNotifications(characteristic);
        if (characteristic != null) {
            return bleManager.writeCharacteristic(characteristic, BleUuids.CONFIG_ENABLE);
        }
        return false;
    }

    /** Starts the band link set-up: turns on the config notifications and/or writes the config. */
    public final void setupLink(boolean enableNotifications, boolean writeConfig) {
        BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BleUuids.CONFIG);
        if (characteristic == null) {
            return;
        }
        if (enableNotifications) {
            this.bleManager.enableNotifications(characteristic);
        }
        if (writeConfig) {
            this.bleManager.writeCharacteristic(characteristic, BleUuids.CONFIG_ENABLE);
        }
    }

    public final boolean checkRateLimit(long ts, byte type) {
        MultiCallback cache = this.cache;
        HashMap first = (HashMap) cache.first;
        Long lastTs = (Long) first.get(type);
        HashMap second = (HashMap) cache.second;
        int count;
        if (second.containsKey(type)) {
            count = (Integer) second.get(type);
        } else {
            count = 0;
        }
        if (lastTs != null && ts <= lastTs || count >= 256) {
            resetSyncState(true, false);
            handleCommand(type);
            return false;
        }
        first.put(type, ts);
        second.put(type, count + 1);
        return true;
    }

    /** True when record lies after the time the fetch of type last started from. */
    public final boolean isNewerTime(int type, SyncRecord record) {
        return record != null && record.toCalendar(true).getTimeInMillis() > timestamps.get(type, 0L);
    }

    public final boolean isPendingResponse(long ts, int expectedState, FilterCriteria expectedMgr) {
        if (isTimestampCurrent(ts) && state == expectedState && alarmHelper.matches(ts, expectedState, expectedMgr)) {
            synchronized (commandLock) {
                return getManagerForType((byte) expectedState) == expectedMgr;
            }
        }
        return false;
    }

    public final boolean sendWeather(UserPreferences preferences, Weather spec, ArrayList list) throws IOException {
        long time = System.currentTimeMillis() - 360000L;
        // newer firmware also accepts a text after each entry
        boolean withNames = QueryFactory.compareFirmwareVersion(preferences, "0.0.8.74") >= 0;
        BLEManager bleManager = this.bleManager;
        if (spec.hasCurrentData()) {
            try {
                WeatherInfo current = spec.current;
                int offsetHours = TimeZone.getDefault().getOffset(time) / 3600000;
                byte icon = WeatherIcons.getIconCode(preferences, current.conditionCode);
                String name;
                if (!preferences.isWeatherShowLocationName()) {
                    name = WeatherIcons.getIconText(bleManager.context, current.conditionCode, current.condition);
                } else {
                    name = spec.location;
                    if (TextUtils.isEmpty(name)) {
                        name = preferences.getWeatherLocation();
                    }
                }
                String shortName = name.length() > 18 ? name.substring(0, 18) : name;
                Context context = bleManager.context;
                String text = TextTrimmer.trimText(context, shortName, true);
                int temperature = Math.round(current.temp);
                float value = temperature;
                if (value < current.minTemp || value > current.maxTemp) {
                    temperature = WeatherHelper.convertTemperature(preferences, temperature, current);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                stream.write(2);
                ByteOrder order = ByteOrder.LITTLE_ENDIAN;
                stream.write(ByteBuffer.allocate(4).order(order).putInt((int) (time / 1000L)).array());
                // time zone offset in quarter hours
                byte offset = (byte) (offsetHours * 4);
                stream.write(offset);
                stream.write(icon);
                stream.write((byte) temperature);
                if (withNames) {
                    stream.write(text.getBytes("UTF-8"));
                    stream.write(0);
                }
                BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.WEATHER);
                bleManager.writeCharacteristic(characteristic, stream.toByteArray());
                String humidityText = TextTrimmer.trimText(context,
                        preferences.isWeatherShowHumidityValue() ? Math.round(current.humidity) + "%" : context.getString(com.mc.miband1.R.string.humidity),
                        true);
                stream.reset();
                stream.write(4);
                stream.write(ByteBuffer.allocate(4).order(order).putInt((int) (time / 1000L)).array());
                stream.write(offset);
                stream.write(ByteBuffer.allocate(2).order(order).putShort((short) (byte) Math.round(current.humidity)).array());
                if (withNames) {
                    stream.write(humidityText.getBytes("UTF-8"));
                    stream.write(0);
                }
                bleManager.writeCharacteristic(characteristic, stream.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        byte count = (byte) list.size();
        Calendar calendar = CalendarUtils.withFields(Calendar.MINUTE, 0, Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int seconds = (int) (calendar.getTimeInMillis() / 1000L);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        stream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(seconds).array());
        stream.write((byte) (TimeZone.getDefault().getOffset(seconds * 1000L) / 3600000 * 4));
        stream.write(count);
        for (WeatherInfo day : (ArrayList<WeatherInfo>) list) {
            byte icon = WeatherIcons.getIconCode(preferences, day.conditionCode);
            stream.write(icon);
            stream.write(icon);
            stream.write((byte) Math.round(day.maxTemp));
            stream.write((byte) Math.round(day.minTemp));
            if (withNames) {
                String name;
                if (!preferences.isWeatherShowLocationName()) {
                    name = WeatherIcons.getIconText(bleManager.context, day.conditionCode, day.condition);
                } else {
                    name = spec.location;
                    if (TextUtils.isEmpty(name)) {
                        name = preferences.getWeatherLocation();
                    }
                }
                if (name.length() > 18) {
                    name = name.substring(0, 18);
                }
                String text = TextTrimmer.trimText(bleManager.context, name, true);
                try {
                    stream.write(text.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {}
                stream.write(0);
            }
        }
        boolean written = bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.WEATHER), stream.toByteArray());
        String tag = Constants.TAG;
        return written;
    }

    @Override
    public void startSync(boolean force, boolean manual, int mode, boolean silent) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (prefs != null) {
            boolean lowPower;
            if (FirmwareLimitUtils.isLimited(bleManager) && !prefs.isBackgroundSyncDisabled()) {
                lowPower = true;
            } else {
                lowPower = false;
            }
            if (lowPower || force || (prefs.isAutoSyncEnabled() || prefs.getSyncMode() != 1 || manual)
                    && (!prefs.isAutoSyncEnabled() || !prefs.isSyncOnlyWhenCharging())) {
                new Thread(new SyncStartRunnable(this, force, mode, silent, lowPower)).start();
                return;
            }
        }
    }

    public void handleCommand(byte cmd) {
        if (isOnBleThread() && isLatestTimestamp() && !stopped) {
            if (cmd == 1) {
                stopIfRunning();
                return;
            }
            if (cmd == 7) {
                finishSync(bleManager.context, false);
                return;
            }
            dispatchCommand(cmd);
        }
    }

    public final boolean checkAndStoreHeader(byte[] data) {
        byte[] prev = this.buffer;
        boolean duplicate = prev != null && data.length == 3 && data[0] == 16 && data[1] == 2
                && prev.length == 3 && prev[0] == 16 && prev[1] == 2;
        this.buffer = data.clone();
        return duplicate;
    }

    public final void sendEmptyCommand2() {
        BluetoothGattCharacteristic c = bleManager.findCharacteristic(BleUuids.CONFIG);
        if (c != null) {
            bleManager.writeCharacteristic(c,
                    UserPreferences.getInstance(bleManager.context).getBandWristSwitchInfoSpeed() == 1 ? new byte[]{} : new byte[]{});
        }
    }

    @Override
    public void startBackgroundTask() {
        new Thread(new ActionRunnable(this, 21)).start();
    }

    public final void handleCommandAck(byte cmdType) {
        if (cmdType == 33 && currentRequest != null) {
            UserPreferences.getInstance(bleManager.context);
            String tag = Constants.TAG;
        }
    }

    public final boolean isOnBleThread() {
        return Thread.currentThread() == bleThread;
    }

    public final void stopTasks() {
        ResponseQueue queue = this.executor2;
        queue.cancelled = true;
        queue.executor.shutdownNow();
        ChannelTable channels = bleManager.channelTable;
        ArrayList snapshot;
        synchronized (channels.lock) {
            if (channels.commands == null) {
                return;
            }
            snapshot = new ArrayList<>(channels.commands.values());
        }
        for (BandCommand2 cmd : (ArrayList<BandCommand2>) snapshot) {
            if (cmd == null) {
                continue;
            }
            try {
                cmd.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean requestStatus() {
        resetSyncState(false, false);
        return dispatchCommand((byte) 5);
    }

    public final boolean isLatestTimestamp() {
        return isTimestampCurrent(getCurrentTime());
    }

    public boolean isCommandHandled(byte type) {
        return false;
    }

    @Override
    public void initStartup(boolean shouldSync) {
        TimeUnit unit = TimeUnit.SECONDS;
        long ts = this.bleManager.getCurrentTimestamp();
        if (!this.bleManager.isSessionValid(ts)) {
            return;
        }
        boolean pairingRequired = this.bleManager.channelTable.pairingRequired;
        lastActionTime = System.currentTimeMillis();
        UserPreferences prefs = UserPreferences.getInstance(this.bleManager.context);
        // a limited device without cached session keys has to run the key exchange
        boolean keysMissing = FirmwareLimitUtils.isLimited(prefs) && this.bleManager.channelTable.remoteAuth
                && SessionKeyCache.keys.get(prefs.getMiBandMacUpper()) == null;

        try {
            this.bleManager.channelTable.capabilities = DeviceCapabilities.fromBytes(prefs.getDeviceFeatureBytes());
            this.bleManager.channelTable.statusFrame = StatusFrame.parse(prefs.getDeviceChannelB());
            BluetoothGattCharacteristic features = this.bleManager.findCharacteristic(BleUuids.FEATURES);
            if (features != null) {
                DeviceCapabilities capabilities = this.bleManager.channelTable.capabilities;
                this.bleManager.enableNotifications(features);
                Thread.sleep(20L);
                CountDownLatch featureLatch = new CountDownLatch(1);
                authLatch = featureLatch;
                try {
                    this.bleManager.writeCharacteristic(features, new byte[]{});
                    featureLatch.await(4L, unit);
                } finally {
                    if (authLatch == featureLatch) {
                        authLatch = null;
                    }
                }
            }
            if (!this.bleManager.isSessionValid(ts)) {
                return;
            }
            if (this.bleManager.channelTable.infoValue == Integer.MIN_VALUE) {
                BluetoothGattCharacteristic info = this.bleManager.findCharacteristic(BleUuids.DEVICE_INFO);
                if (info != null) {
                    if ((info.getProperties() & 2) != 0) {
                        this.bleManager.readCharacteristic(info);
                    } else {
                        sendInitialCommand();
                    }
                }
            }
        } catch (Exception e) {
            // failures here do not stop the startup
        }

        try {
            PeriodicTask task = periodicTask;
            if (task != null) {
                task.cancelled = true;
            }
            Handler handler = this.handler2;
            if (handler != null) {
                handler.removeCallbacks(task);
            }
            try {
                this.bleManager.registerNotification(BleUuids.uuidVendor16);
                this.bleManager.registerNotification(BleUuids.uuidVendor17);
                this.bleManager.registerNotification(BleUuids.EVENTS);
            } catch (Exception e) {}
            if (prefs.getDeviceProductID() <= 0 && prefs.getDeviceProductVersion() <= 0) {
                readCharacteristics();
            }

            if (pairingRequired && !keysMissing) {
                if (System.currentTimeMillis() - deadline3 > 40000L) {
                    int timeoutSec;
                    if (!MiFitConnectionHelper.isBandConnected(this.bleManager.context, false)) {
                        NotificationService50 service = NotificationService50.instance;
                        if (service == null || System.currentTimeMillis() - service.lastStartTime >= 10000L) {
                            timeoutSec = prefs.isSkipMiFitConnection() ? 2 : 18;
                        } else {
                            timeoutSec = 1;
                        }
                    } else {
                        timeoutSec = 1;
                    }
                    MiFitConnectionHelper.bindConnectionService(this.bleManager.context);
                    CountDownLatch waitLatch = new CountDownLatch(1);
                    latch = waitLatch;
                    try {
                        CommonHelper.sendInternalAction(this.bleManager.context, "");
                        if (!waitLatch.await(timeoutSec, unit)) {
                            if (!this.bleManager.stopping.get()) {
                                CommonHelper.sendBroadcastCallback(this.bleManager.context, "",
                                        "", new StopUiRunnable(this, 0));
                            }
                        }
                    } finally {
                        if (latch == waitLatch) {
                            latch = null;
                        }
                    }
                } else {
                    Thread.sleep(200L);
                }
                if (this.bleManager.isSessionValid(ts)) {
                    runSyncCycle();
                }
                return;
            }

            BluetoothGattCharacteristic auth = this.bleManager.findCharacteristic(BleUuids.uuidVendor16);
            if (auth != null) {
                byte[] response = this.bleManager.sendEncryptedWrite(auth, new byte[]{1}).awaitResult();
                if (response != null) {
                    if (response.length >= 3 && response[0] == 2) {
                        FirmwareLimitUtils.updateDeviceAddress(this.bleManager, response);
                    } else if (response.length == 2) {
                        this.bleManager.channelTable.statusFrame = null;
                        Intent intent = CommonHelper.createInternalIntent(AppConstants.ACTION_UPDATE);
                        intent.putExtra("type", "");
                        intent.putExtra("", (byte[]) null);
                        BaseService.sendToService(this.bleManager.context, intent);
                    }
                }
            }
            if (FirmwareLimitUtils.isLimited(this.bleManager) && auth != null) {
                BluetoothGattCharacteristic authResponse = this.bleManager.findCharacteristic(BleUuids.uuidVendor17);
                StatusFrame channelB = this.bleManager.channelTable.statusFrame;
                if (channelB != null && channelB.status >= 2) {
                    Boolean supported = channelB.flag;
                    if (supported != null && supported) {
                        performKeyExchange(auth, authResponse, prefs, ts, shouldSync);
                        return;
                    }
                }
                if (!AuthSession.silent) {
                    CommonHelper.logEvent(this.bleManager.context,
                            ""
                            + UserPreferences.getInstance(this.bleManager.context).getBandSource());
                }
                Context context = this.bleManager.context;
                CommonHelper.sendTypedMessage(context, 9,
                        context.getString(com.mc.miband1.R.string.band_auth_not_supported));
                MiBandAuthenticator.INSTANCE.startAuth(this.bleManager, shouldSync, ts);
                return;
            }
            Thread.sleep(200L);
            MiBandAuthenticator.INSTANCE.startAuth(this.bleManager, shouldSync, ts);
        } catch (Exception e) {
            sendText("initStartup exception");
        }
    }

    // ECDH handshake followed by the encrypted auth key exchange
    private void performKeyExchange(BluetoothGattCharacteristic auth, BluetoothGattCharacteristic authResponse,
                                    UserPreferences prefs, long ts, boolean shouldSync) throws Exception {
        BleCommands.sequence.set(0);
        Ecdh.sessionIndex = (Ecdh.sessionIndex + 1) % 10;
        Ecdh ecdh = new Ecdh();
        this.bleManager.channelTable.authSession = AuthSession.create(this.bleManager);
        int seq = BleCommands.nextSequenceNumber();
        this.bleManager.sendEncryptedCommand(auth,
                new BleRequest(130, seq,
                new byte[]{}, true),
                authResponse, 4000L).getPayload();
        byte[] pairKey = new byte[]{4, 2, 0, 2};
        byte[] authData = CommonHelper.concatBytes(pairKey, Ecdh.getPublicKey());
        BleRequest request = new BleRequest(130, authData, 16, 2, false, 52);
        byte[] r = PacketSplitter.sendPackets(this.bleManager, BleCommands.transport, request, true, 0L).getPayload();
        if (r != null && r.length > 37) {
            byte[] keyData = new byte[r.length - 2];
            System.arraycopy(r, 2, keyData, 0, r.length - 2);
            ByteReader reader = new ByteReader(keyData);
            if (reader.readValue(1) != 1) {
                Context context = this.bleManager.context;
                CommonHelper.sendTypedMessage(context, 1, context.getString(com.mc.miband1.R.string.pairing_failed));
                sendText("auth arg11 != 1");
                return;
            }
            AuthChallenge challenge = new AuthChallenge(reader.readBytes(16), reader.readBytes(48));
            this.bleManager.channelTable.remotePublicKey = challenge.publicKey;
            byte[] sharedKey = ecdh.deriveSharedKey(Ecdh.getPrivateKey(), this.bleManager.channelTable.remotePublicKey);
            byte[] signKey = ChannelTable.getAuthKey(prefs);
            if (signKey == null) {
                AuthKeyChecker.report(-3, this.bleManager.context);
                Context context = this.bleManager.context;
                CommonHelper.sendTypedMessage(context, 4,
                        context.getString(com.mc.miband1.R.string.pairing_signkey_failed));
                sendText("auth key missing");
                return;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream(signKey.length);
            for (int i = 0; i < signKey.length; i++) {
                stream.write((byte) (sharedKey[i + 8] ^ signKey[i]));
            }
            byte[] mixedKey = stream.toByteArray();
            byte[] part1 = AesCipher.encrypt(challenge.cipherKey, 1, signKey);
            byte[] part2 = AesCipher.encrypt(challenge.cipherKey, 1, mixedKey);
            if (part1 != null && part1.length == 16) {
                if (part2 != null && part2.length == 16) {
                    byte[] concat = CommonHelper.concatBytes(part1, part2);
                    new AuthVerifier();
                    if (AuthVerifier.verify(this.bleManager, concat) == 1) {
                        SessionKeyCache.keys.put(prefs.getMiBandMacUpper(), new SessionKeys(sharedKey, signKey));
                        if (this.bleManager.isSessionValid(ts)) {
                            runSyncCycle();
                        }
                        return;
                    }
                    AuthKeyChecker.report(-3, this.bleManager.context);
                    Context context = this.bleManager.context;
                    CommonHelper.sendTypedMessage(context, 1,
                            context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
                    sendText("authorize 2 failed");
                    return;
                }
                AuthKeyChecker.report(-3, this.bleManager.context);
                Context context = this.bleManager.context;
                CommonHelper.sendTypedMessage(context, 1,
                        context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
                sendText("authorize 1 response invalid");
                return;
            }
            AuthKeyChecker.report(-3, this.bleManager.context);
            Context context = this.bleManager.context;
            CommonHelper.sendTypedMessage(context, 1, context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
            sendText("authorize 1 encrypted auth key invalid");
            return;
        }
        Context context = this.bleManager.context;
        CommonHelper.sendTypedMessage(context, 4, context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
        sendText("auth response invalid");
    }

    public final void removeNotification(int id) {
        NotificationService50 service = NotificationService50.instance;
        if (service != null) {
            SparseArray notifications = service.notificationIds;
            if (id > 0) {
                NotificationRule rule = (NotificationRule) notifications.get(id);
                notifications.remove(id);
                if (rule != null) {
                    if (UserPreferences.getInstance(service.getApplicationContext()).isRemoveNotificationOnDismiss()) {
                        service.cancelNotification(rule.getNotificationKey());
                    }
                    service.notificationIdsByKey.remove(rule.getNotificationKey());
                }
            }
        }
        sendNotificationCount(0, false, false);
    }

    public final boolean isTimestampCurrent(long ts) {
        return ts == lastTick.get();
    }
    public long lastAckTime;
    public int syncType;
    public Handler secondaryHandler;
    public final RetryTask dispatchTask = new RetryTask(this, 16);

    public final void startFromUri(Uri uri, boolean force, boolean resume, boolean background, FileType callback) {
        BLEManager bleManager = this.bleManager;
        Context context = bleManager.context;
        UserPreferences preferences = UserPreferences.getInstance(context);
        boolean largeFiles = CvState.supportsLargeFiles(bleManager);
        byte[] data = null;
        CvState task;
        if (largeFiles) {
            byte[] empty = new byte[0];
            InputStream stream;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                data = empty;
            } catch (Exception e) {
                // fall back to reading the path as a plain file
                try {
                    File file = StorageUtils.toFile(uri.getPath());
                    stream = file != null && file.exists() ? new FileInputStream(file) : null;
                } catch (Exception fallbackError) {
                    fallbackError.printStackTrace();
                    stream = null;
                }
                e.printStackTrace();
            }
            if (stream != null) {
                try {
                    data = FileCopier.readBytes(stream, 41943040L);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonHelper.sendInternalAction(context, "");
                }
            } else {
                CommonHelper.sendInternalAction(context, "");
            }
            task = new LargeCvState(bleManager, data, force, resume, background, callback);
        } else {
            byte[] extendedData = null;
            if (preferences.isExtendedProtocol()) {
                byte[] empty = new byte[0];
                InputStream stream;
                try {
                    stream = context.getContentResolver().openInputStream(uri);
                    extendedData = empty;
                } catch (Exception e) {
                    // fall back to reading the path as a plain file
                    try {
                        File file = StorageUtils.toFile(uri.getPath());
                        stream = file != null && file.exists() ? new FileInputStream(file) : null;
                    } catch (Exception fallbackError) {
                        fallbackError.printStackTrace();
                        stream = null;
                    }
                    e.printStackTrace();
                }
                if (stream != null) {
                    try {
                        extendedData = FileCopier.readBytes(stream, 20971520L);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonHelper.sendInternalAction(context, "");
                    }
                } else {
                    CommonHelper.sendInternalAction(context, "");
                }
                task = new ExtendedCvState(bleManager, extendedData, force, resume, background, callback);
            } else {
                task = new UriCvState(bleManager, uri, force, resume, background, callback);
            }
        }
        activeTask2 = task;
        boolean supported = task.isSupported();
        BLEManager manager = this.bleManager;
        if (supported) {
            manager.broadcastAction("");
            if (!this.bleManager.initialized) {
                this.bleManager.broadcastAction("");
                return;
            }
            if (!activeTask2.start(false)) {
                this.bleManager.broadcastAction("");
            }
            return;
        }
        manager.broadcastAction("");
    }

    @Override
    public final boolean isReady() {
        return !stopped && state != 0;
    }

    public boolean isRunning() {
        if (stopped) {
            return false;
        }
        return isActiveState(state);
    }

    public final boolean dispatchCommand(byte command) {
        if (isOnBleThread() && isLatestTimestamp() && !stopped) {
            UserPreferences preferences = UserPreferences.getInstance(bleManager.context);
            boolean primaryEnabled = preferences.isPrimarySyncEnabled();
            boolean secondaryEnabled = preferences.hasDeviceFeature3(bleManager.channelTable.capabilities);
            boolean tertiaryEnabled = preferences.hasDeviceFeature4(bleManager.channelTable.capabilities);
            boolean isBandService = bleManager.bandHandler instanceof BandService;
            byte[] commandOrder = {5, 13, 19, 18, 37, 38, 72, 56, 73};
            if (command == 6 || command == 33 || command == 34) {
                command = 5;
            }
            if (command == 39 || command == 40 || command == 43) {
                command = 38;
            }
            int index = 0;
            boolean found = false;
            while (true) {
                byte next;
                if (index < 9) {
                    next = commandOrder[index];
                    // after the current command, stop at the first step that is enabled
                    if (!found || (next != 13 || !primaryEnabled) && (next != 19 && next != 18 || !secondaryEnabled)
                            && (next != 37 && next != 38 || !tertiaryEnabled)
                            && (next != 72 && next != 56 && next != 73 || !isBandService)) {
                        if (next == command) {
                            found = true;
                        }
                        index++;
                        continue;
                    }
                } else {
                    next = 0;
                }
                try {
                    if (next == 13) {
                        syncDataFrom(0L);
                    } else if (next == 18) {
                        startSyncAt(0L);
                    } else if (next == 19) {
                        startTimedSync(0L);
                    } else if (next != 37 && next != 38) {
                        if (!isCommandSupported(next)) {
                            stopSync();
                            return false;
                        }
                    } else {
                        sendSyncRecord(0L, next);
                    }
                    return true;
                } catch (Exception ex) {
                    resetSyncState(true, false);
                    if (next == 0) {
                        bleManager.reconnect(false);
                        CommonHelper.sendInternalAction(bleManager.context, "");
                        return false;
                    }
                    handleCommand(next);
                    return state != 0;
                }
            }
        }
        return false;
    }

    public final void triggerStartActions() {
        BLEManager bleManager = this.bleManager;
        Context ctx = bleManager.context;
        UserPreferences preferences = UserPreferences.getInstance(ctx);
        if (preferences.isActionsDisabled()) {
            String tag = LogTags.TAG;
        } else if (preferences.isAnswerCallEnabled() && preferences.getAnswerCallButton() == 0) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.isCallInProgress()) {
                callManager.answerCall(ctx, false);
                return;
            }
        } else if (preferences.isRejectCallEnabled() && preferences.getRejectCallButton() == 0) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.isCallInProgress()) {
                callManager.rejectCall(ctx, false);
                return;
            }
        } else if (preferences.isMuteCallEnabled() && preferences.getMuteCallButton() == 0) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.isCallInProgress()) {
                callManager.silenceRinger(ctx);
                return;
            }
        }
        if (preferences.isCustomActionEnabled() && preferences.isCustomActionAvailable()) {
            AppSettings.instance.runAction(ctx, 1, preferences.getCustomActionId(), null);
        } else if (preferences.isAssistantButtonEnabled() && bleManager.isAssistantAvailable()) {
            bleManager.triggerAssistant();
        } else if (preferences.isDefaultActionEnabled()) {
            AppSettings.instance.runAction(bleManager.context, 1, 0, null);
        } else if (preferences.getButtonActionEnabled()) {
            AppSettings.instance.runAction(ctx, 1, preferences.getButtonAction(), null);
        }
        this.lastActionTime = 0L;
    }

    public final void scheduleCheck(boolean fast) {
        Handler handler = this.handler2;
        BLEManager bleManager = this.bleManager;
        if (handler == null) {
            this.handler2 = new Handler(bleManager.context.getMainLooper());
        }
        bleManager.enableNotifications(bleManager.getCharacteristic(BleUuids.uuidVendor09));
        this.handler2.removeCallbacks(this.periodicTask);
        this.periodicTask.cancelled = false;
        this.handler2.postDelayed(this.periodicTask, fast ? 400L : 1000L);
    }

    public final void triggerStopActions() {
        BLEManager bleManager = this.bleManager;
        Context ctx = bleManager.context;
        UserPreferences preferences = UserPreferences.getInstance(ctx);
        if (preferences.isActionsDisabled()) {
            String tag = LogTags.TAG;
        } else if (preferences.isAnswerCallEnabled() && preferences.getAnswerCallButton() == 1) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.isCallInProgress()) {
                callManager.answerCall(ctx, false);
                return;
            }
        } else if (preferences.isRejectCallEnabled() && preferences.getRejectCallButton() == 1) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.isCallInProgress()) {
                callManager.rejectCall(ctx, false);
                return;
            }
        } else if (preferences.isMuteCallEnabled() && preferences.getMuteCallButton() == 1) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.isCallInProgress()) {
                callManager.silenceRinger(ctx);
                return;
            }
        }
        if (preferences.isCustomActionEnabled() && preferences.isCustomActionAvailable()) {
            AppSettings.instance.runAction(ctx, 2, preferences.getCustomActionId(), null);
        } else if (preferences.isAssistantButtonEnabled() && bleManager.isAssistantAvailable()) {
            bleManager.triggerAssistant();
        } else if (preferences.isButton2ActionEnabled()) {
            AppSettings.instance.runAction(ctx, 2, preferences.getButton2Action(), null);
        }
        this.lastActionTime = 0L;
    }

    public final void startWorker(int workerMode) {
        Handler handler = mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mainHandler = new Handler(this.bleManager.context.getMainLooper());
        new Thread(new SyncWorker(this, workerMode, 1)).start();
    }

    @Override
    public void updateMusicInfo(boolean forceUpdate, int previousState, int playState, String track, String artist,
                                String album, long position, long duration) {
        if (forceUpdate || pendingFlag) {
            BLEManager bleManager = this.bleManager;
            UserPreferences preferences = UserPreferences.getInstance(bleManager.context);
            if (preferences.isMusicControlEnabled()) {
                BluetoothGattCharacteristic characteristic = bleManager.getCharacteristic(BleUuids.MUSIC_CONTROL);
                if (characteristic != null) {
                    int durationSeconds = (int) (duration / 1000L);
                    try {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        if (forceUpdate || previousState == 0 || playState != 2 && (previousState != 2 || playState != 3)) {
                            if (playState == -99) {
                                stream.write(63);
                                pendingFlag = false;
                                MusicState.getInstance().lastUpdate = 0L;
                            } else if (preferences.isExtendedProtocol()) {
                                stream.write(95);
                            } else {
                                stream.write(31);
                            }
                            stream.write(playState == 3 ? 1 : 0);
                            stream.write(0);
                            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
                            stream.write(ByteBuffer.allocate(2).order(order).putShort((short) durationSeconds).array());
                            String artistText = TextUtils.isEmpty(artist) ? "-" : artist;
                            String albumText = TextUtils.isEmpty(album) ? "-" : album;
                            String trackText = !TextUtils.isEmpty(track) ? track : "-";
                            stream.write(artistText.getBytes("UTF-8"));
                            stream.write(0);
                            stream.write(albumText.getBytes("UTF-8"));
                            stream.write(0);
                            stream.write(trackText.getBytes("UTF-8"));
                            stream.write(0);
                            stream.write(ByteBuffer.allocate(2).order(order).putShort((short) (int) (position / 1000L)).array());
                            if (preferences.isExtendedProtocol()) {
                                AudioManager audioManager = (AudioManager) bleManager.context.getSystemService("audio");
                                // current music volume as a percentage
                                stream.write((byte) (audioManager != null
                                        ? Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0F
                                        / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) : 0));
                            } else if (playState == -99) {
                                stream.write(3);
                            }
                            for (int size = stream.size(); size < 18; size++) {
                                stream.write(0);
                            }
                            byte[] packet = stream.toByteArray();
                            boolean extended = preferences.isExtendedProtocol();
                            sendPackets(bleManager.getCharacteristic(BleUuids.MUSIC_CONTROL), 3, packet, extended);
                            return;
                        }
                        if (playState == 2) {
                            bleManager.writeCharacteristic(characteristic,
                                    new byte[]{});
                            return;
                        }
                        if (playState == 3) {
                            bleManager.writeCharacteristic(characteristic,
                                    new byte[]{});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void checkBleThread() {
        isOnBleThread();
    }

    public boolean startSync(boolean peripheralBusy, SyncTimeRange range, boolean fullSync, boolean cancelPrevious) {
        isOnBleThread();
        if (!isLatestTimestamp()) return false;
        CommonHelper.setSyncActive(true);
        if (this.pendingFlag) {
            Context context = this.bleManager.context;
            CommonHelper.sendTypedMessage(context, 0, context.getString(com.mc.miband1.R.string.music_mode_can_not_sync));
        }
        if (cancelPrevious) resetSyncState(false, false);
        boolean blocked;
        synchronized (this.stateLock) {
            blocked = this.state != 0 && this.state != 1 || !this.bleManager.pendingWorkoutRefresh && isRunning();
            if (!blocked) {
                this.deadline2 = System.currentTimeMillis();
                System.currentTimeMillis();
                this.state = 1;
                this.syncInProgress = false;
            }
        }
        if (blocked) {
            Context context = this.bleManager.context;
            CommonHelper.sendTypedMessage(context, 0, context.getString(com.mc.miband1.R.string.sync_skipped));
            return false;
        }
        if (fullSync && !cancelPrevious) setSyncFingerprint(0L);
        if (fullSync) this.busy.set(false);
        if (fullSync) {
            this.syncType = 1;
            peripheralBusy = true;
        }
        if (peripheralBusy) {
            try {
                this.bleManager.registerNotification(BleUuids.uuidVendor04);
                this.bleManager.registerNotification(BleUuids.uuidVendor05);
            } catch (Exception ex) {
            }
        }
        if (fullSync) {
            ActivitySyncManager.getInstance(this.bleManager).reset();
        }
        this.awaitingSyncData = true;
        this.completed = false;
        try {
            // clamp start times that are too old or in the future
            if (range.calendar.getTimeInMillis() < 1451606400000L) {
                range.setTime(System.currentTimeMillis() - 604800000L);
            } else if (range.calendar.getTimeInMillis() >= System.currentTimeMillis() + 3600000L) {
                range.setTime(System.currentTimeMillis() - 604800000L);
            } else if (range.calendar.getTimeInMillis() >= System.currentTimeMillis()) {
                range.add(Calendar.MINUTE, -2);
            }
            this.syncSession = range;
            this.timestamps.put(1, range.calendar.getTimeInMillis());
            if (this.bleManager.bandInfo.supportsSyncPrompt && System.currentTimeMillis() - this.deadline3 >= 40000L) {
                CommonHelper.sendBroadcastWithResult(this.bleManager.context, "", "", new ActivityResultHandler(this, 4), 4000);
            }
        } catch (Exception ex) {
            failCommand((byte) 1);
            return false;
        }
        try {
            int year = range.calendar.get(Calendar.YEAR);
            byte yearLow = (byte) (year & 255);
            byte yearHigh = (byte) (year >> 8 & 255);
            byte month = (byte) (range.calendar.get(Calendar.MONTH) + 1);
            byte day = (byte) range.calendar.get(Calendar.DAY_OF_MONTH);
            byte hour = (byte) range.calendar.get(Calendar.HOUR_OF_DAY);
            byte minute = (byte) range.calendar.get(Calendar.MINUTE);
            byte[] req = {1, 1, yearLow, yearHigh, month, day, hour, minute, 0, range.interval};
            if (!checkRateLimit(range.calendar.getTimeInMillis(), (byte) 1)) return false;
            this.lastReceiveTime = 0L;
            if (!isLatestTimestamp()) return false;
            scheduleCommand(20000L, (byte) 1);
            BluetoothGattCharacteristic ch = this.bleManager.getCharacteristic(BleUuids.uuidVendor04);
            if (ch == null) {
                failCommand((byte) 1);
                return false;
            }
            if (!isLatestTimestamp() || !isLatestTimestamp()) return false;
            boolean ok = this.bleManager.writeCharacteristic(ch, req);
            if (!ok) {
                failCommand((byte) 1);
                return false;
            }
            if (!isLatestTimestamp()) return false;
            Intent progressIntent = CommonHelper.createInternalIntent("");
            progressIntent.putExtra("continue", !fullSync);
            CommonHelper.sendInternalBroadcast(this.bleManager.context, progressIntent);
            return true;
        } catch (Exception e) {
            failCommand((byte) 1);
            return false;
        }
    }

    public void createBond() {
        BluetoothGattCharacteristic activationChar = this.bleManager.getCharacteristic(BleUuids.uuidVendor09);
        if (activationChar != null) {
            this.bleManager.writeCharacteristic(activationChar, new byte[]{});
            try {
                this.bleManager.device.getClass().getMethod("createBond").invoke(this.bleManager.device);
            } catch (Exception e) {
            }
        }
    }

    public final void handleBatteryData(byte[] data) {
        BatteryStatus bv = null;
        if (data != null && data.length >= 2) {
            bv = new BatteryStatus();
            int pos = 0;
            byte meta = data[pos++];
            bv.level = data[pos++];
            boolean hasTime = (meta & 1) == 1;
            boolean hasSteps = (meta >> 1 & 1) == 1;
            boolean hasSleep = (meta >> 2 & 1) == 1;
            boolean hasHr = (meta >> 3 & 1) == 1;
            if (hasTime) {
                byte timeByte = data[pos++];
                bv.chargingFlag = timeByte;
            }
            if (hasSteps) {
                byte[] stepsBytes = Arrays.copyOfRange(data, pos, pos + 8);
                BatteryStatus.parseDate(stepsBytes);
            }
            if (hasSleep) {
                byte[] sleepBytes = Arrays.copyOfRange(data, pos, pos + 8);
                BatteryStatus.parseDate(sleepBytes);
            }
            if (hasHr) {
                byte hrByte = data[pos];
            }
        }
        if (bv != null) {
            int status = bv.status;
            int level = bv.level;
            Intent progressIntent = CommonHelper.createInternalIntent("");
            if (data.length >= 18) {
                int year = CommonHelper.readUnsignedIntN(11, 2, data);
                GregorianCalendar logTime = new GregorianCalendar(year, data[13] - 1, data[14], data[15], data[16], data[17]);
                BatteryInfo.getInstance();
                BatteryInfo.setLastChargeTime(this.bleManager.context, logTime.getTimeInMillis());
                progressIntent.putExtra("lastCharge", logTime.getTimeInMillis());
            }
            BatteryInfo.getInstance();
            Context ctx = this.bleManager.context;
            BatteryInfo.setBatteryLevel(level, ctx);
            progressIntent.putExtra("value", level);
            this.bleManager.broadcast(progressIntent);
            FireReceiver.fire(ctx, progressIntent,
                    new String(new byte[]{}));
            ActivityBatteryEvent.Companion.trigger(ctx, level);
            this.bleManager.broadcastAction("");
            onBatteryLevelChanged(level);
            if (status == 2 || (bv.chargingFlag == 1 && bv.level < 100)) {
                if (TaskerActions.Companion.isIntegrationEnabled(ctx)) {
                    ComponentHelper.notifyEvent(ctx, ActivityBatteryChargingStartedEvent.class);
                }
            } else if (status == 4) {
                if (TaskerActions.Companion.isIntegrationEnabled(ctx)) {
                    ComponentHelper.notifyEvent(ctx, ActivityBatteryChargingStoppedEvent.class);
                }
            }
            if (status == 3 || (bv.chargingFlag == 1 && bv.level == 100)) {
                NotificationManager nm2 = (NotificationManager) ctx.getSystemService("notification");
                if (nm2 != null) nm2.notify(10150, NotificationHelper.buildBatteryFullNotification(ctx));
                Intent chargedIntent = CommonHelper.createInternalIntent(new ActionCode(4).toString());
                FireReceiver.fire(ctx, chargedIntent, new ActionCode(4).toString());
                if (TaskerActions.Companion.isIntegrationEnabled(ctx)) {
                    ComponentHelper.notifyEvent(ctx, ActivityBatteryChargedEvent.class);
                }
            } else if (status == 4) {
                NotificationManager nm2 = (NotificationManager) ctx.getSystemService("notification");
                if (nm2 != null) nm2.cancel(10150);
            }
            ActivityNotifier.getInstance();
            ActivityNotifier.onBatteryLevel(level, ctx);
        }
    }

    public final void retryWrite() {
        if (!isLatestTimestamp()) return;
        byte cmd = this.state;
        try {
            writeTimedCommand(this.bleManager.getCharacteristic(BleUuids.uuidVendor04), new byte[]{2}, cmd);
        } catch (Exception ex) {
            failCommand(cmd);
        }
    }
    public int burstCount;
    public Handler callbackHandler;
    public final Object stateMonitor = new Object();
    public final ConcurrentHashMap<String, Runnable> pendingCallbacks = new ConcurrentHashMap<>();

    // Dispatches a notification from the band according to the characteristic it came from.
    @Override
	public void onCharacteristicChanged(final DataItem dataItem) {
        if (stopped) {
            return;
        }

        final UUID charUuid = dataItem.uuid;
        final byte[] data = dataItem.getValue();

        if (data.length == 0) {
            return;
        }
        String key = dataItem.uuid.toString();
        Runnable callback = pendingCallbacks.remove(key);
        if (callback != null) {
            callback.run();
            return;
        }

        boolean isVendor04 = BleUuids.uuidVendor04.equals(charUuid) || BleUuids.uuidVendor05.equals(charUuid);
        if (isVendor04) {
            refreshState();
        }
        if (!(isVendor04 && !isLatestTimestamp())) {
            if (BleUuids.uuidVendor05.equals(charUuid)) {
            	if (!isReady(dataItem)) {
                    return;
                }
            	if (alarmHelper.isBusy()) {
                    return;
                }

                byte cmd = currentCommand;
                if (isWorkoutCommand(cmd)) {
                    DeviceStateHandler handler = getConnectionHelper(bleManager.context);
                    handler.handleCommand(bleManager, cmd, workout, data);
                } else if (cmd == 13) {
                    getStorage(bleManager.context).handleNotification(bleManager, data);
                } else if (cmd == 18 || cmd == 19) {
                    getStepsManager(bleManager.context).handleNotification(bleManager, data);
                } else if (cmd == 37 || cmd == 38 || cmd == 39 || cmd == 40 || cmd == 43) {
                    getSleepManager(bleManager.context).handleNotification(bleManager, data);
                } else if (syncInProgress) {
                    if (!connected) {
                        DeviceStateHandler handler2 = getConnectionHelper(bleManager.context);
                        handler2.handleCommand(bleManager, cmd, workout, data);
                    }
                    writeToStream(data);
                } else {
                    ActivitySyncManager syncManager = ActivitySyncManager.getInstance(bleManager);
                    syncManager.onDataReceived(data);
                }

                if (data.length > 1) {
                    onCommandComplete(cmd);
                }
                return;
            } else if (charUuid.equals(BleUuids.uuidVendor04)) {
                CommonHelper.sendInternalAction(bleManager.context, "5f391fce-144f-42f0-b564-a477c6a7416b");
                lastReceiveTime = System.currentTimeMillis();
                if (isReady(dataItem)) {
                    if (isRecentlyAttempted(data)) {
                        return;
                    }

                    if (alarmHelper.isBusy() && !(data.length == 3 && data[0] == 16 && data[1] == 3 && data[2] == 1)) {
                        return;
                    }
                    byte opcode = currentCommand;
                    if (isWorkoutCommand(opcode)) {
                        handleResponse(data);
                    } else if (opcode == 13) {
                        onSleepResponse(data);
                    } else if (opcode == 18) {
                        onHeartRateResponse(data);
                    } else if (opcode == 19) {
                        onWorkoutListResponse(data);
                    } else if (opcode == 37) {
                        onWorkoutResponse(data);
                    } else if (opcode == 38 || opcode == 39 || opcode == 40 || opcode == 43) {
                        onSleepResponseAlt(data);
                    } else if (syncInProgress) {
                        if (data.length == 3 && data[0] == 16 && data[1] == 2) {
                            CommonHelper.showStatus(bleManager.context, bleManager.context.getString(R.string.sync_fnished));
                            finishSync(bleManager.context, true);
                        } else if (data.length > 14) {
                            int totalPackets = CommonHelper.readUnsignedIntN(3, 4, data);
                            if (totalPackets == 0) {
                                CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.no_data_band));
                                finishSync(bleManager.context, false);
                                return;
                            }
                            if (!connected) {
                                DeviceStateHandler deviceHandler = getConnectionHelper(bleManager.context);
                                deviceHandler.handleCount(totalPackets);
                            }
                            retryWrite();
                        }
                    } else {
                        boolean hrMonitoring = checkAndStoreHeader(data);
                        ActivitySyncManager manager2 = ActivitySyncManager.getInstance(bleManager);
                        boolean isSyncing;
                        synchronized (manager2.lock) {
                            isSyncing = manager2.syncing;
                        }

                        if (isSyncing) {
                            return;
                        }

                        if (data.length >= 14 && (data[0] != 16 || data[1] != 2 || data[2] != 1)) {
                            if (!awaitingSyncData) {
                                return;
                            }

                            awaitingSyncData = false;
                            int packets = CommonHelper.readUnsignedIntN(3, 4, data);
                            Context ctx = bleManager.context;
                            int startIndex = CommonHelper.readUnsignedIntN(7, 2, data);
                            byte startOffset = data[9];
                            byte endIndex = data[10];
                            byte endOffset = data[11];
                            byte syncType = data[12];
                            byte mode = data[13];
                            byte extra = data.length > 14 ? data[14] : (byte) 0;
                            int fails = failCount;

                            SyncTimeRange syncSession = new SyncTimeRange(ctx, startIndex, startOffset, endIndex, endOffset, syncType, mode, extra, fails);
                            if (packets == 0) {
                                DataCleaner.clearFrom(bleManager.context, syncSession.calendar.getTimeInMillis(), false);
                                deadline2 = 0L;

                                long endMillis = Math.max(syncSession.calendar.getTimeInMillis(), timestamps.get(1, 0L));

                                long extra2 = DataCleaner.getLastTime(bleManager.context);
                                if (extra2 > 0L) {
                                    endMillis = Math.max(endMillis, extra2);
                                }

                                if (System.currentTimeMillis() - endMillis > 600000L) {
                                    if (retryCount < 1) {
                                        refreshSleep(false, false);

                                        this.syncSession.add(Calendar.MILLISECOND, -600000);
                                        retryCount++;
                                        startSync(false, this.syncSession, false, false);
                                        return;
                                    }

                                    syncSession.setTime(endMillis + 600000L);
                                    startSync(false, syncSession, false, false);
                                    return;
                                }

                                CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.no_data_band));
                                refreshSleep(true, false);
                            } else {
                                ActivitySyncManager.getInstance(bleManager).beginSync(syncSession, packets);
                                retryCount = 1;
                                retryWrite();
                            }
                        } else if (data.length >= 3 && data[0] == 16 && data[1] == 2) {
                            if (completed || (awaitingSyncData && data[2] != 4)) {
                                return;
                            }

                            completed = true;
                            deadline2 = 0L;

                            if (data[2] == 4 && !ActivitySyncManager.getInstance(bleManager).hasBufferedData()) {
                                if (!UserPreferences.getInstance(bleManager.context).isZdOrLdDevice() ||
                                        retryCount > 2 || System.currentTimeMillis() - syncSession.calendar.getTimeInMillis() <= 540000) {
                                    onTimeTick(syncSession.calendar.getTimeInMillis());
                                } else {
                                    retryCount++;
                                    syncSession.add(Calendar.MINUTE, 1);
                                    startSync(false, syncSession, false, false);
                                }
                            } else if (!hrMonitoring){
                                disableSensor();

                                if (!ActivitySyncManager.getInstance(bleManager).startSync(false) && bleManager.shouldRetry) {
                                    AlarmHelper.INSTANCE.create(bleManager, bleManager.pendingAlarm);
                                }
                            }
                        } else if (data.length == 3 && data[0] == 16 && data[1] == 1 && data[2] == 2) {
                            CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.no_data_band));
                            refreshSleep(true, true);
                        } else {
                            if (data.length == 3 && data[0] == 16 && data[1] == 3 && data[2] == 1) {
                                return;
                            }
                            if (data.length == 3 && data[0] == 16) {
                                byte status = data[1];
                            }
                        }
                    }

                    if (BandWorkoutControl.isValidResponse(data)) {
                        onCommandComplete(opcode);
                    }
                    return;
                }
            } else if (BleUuids.uuidVendor14.equals(charUuid)) {
                if (data.length > 4) {
                    if (data[2] == 0 || data[2] == -64) {
                        if (dataBuffer == null) {
                            dataBuffer = new ByteArrayOutputStream();
                        } else {
                            dataBuffer.reset();
                        }

                        try {
                            dataBuffer.write(CommonHelper.copyByteRange(9, data.length - 1, data));
                        } catch (Exception e) {
                        }

                        if (data[2] == 0) {
                            return;
                        }
                    } else if (data[2] == -128) {
                        try {
                            dataBuffer.write(CommonHelper.copyByteRange(4, data.length - 1, data));
                        } catch (Exception e) {
                        }
                    }
                }

                if (dataBuffer != null) {
                    byte[] fullData = dataBuffer.toByteArray();
                    bleManager.channelTable.deviceInfo = DeviceCapabilities.fromBytes(fullData);

                    UserPreferences userPrefs = UserPreferences.getInstance(bleManager.context);
                    if (!Arrays.equals(userPrefs.getDeviceFeatureBytes(), fullData)) {
                        Intent intent = CommonHelper.createInternalIntent(AppConstants.ACTION_UPDATE);
                        intent.putExtra("type", "5f4f7c45-f79c-431c-9fe3-d52a7a66c4c0");
                        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", fullData);

                        BaseService.sendToService(bleManager.context, intent);
                    }

                    bleManager.notifyCharacteristic(charUuid);

                    CountDownLatch authLatch = this.authLatch;
                    if (authLatch != null) {
                        authLatch.countDown();
                    }
                }
            } else {
                Intent intent;

                if (BleUuids.uuidVendor06.equals(charUuid)) {
                    handleVendor06Data(data);
                } else if (BleUuids.uuid2a37.equals(charUuid)) {
                    UserPreferences userPrefs = UserPreferences.getInstance(bleManager.context);
                    if (userPrefs.isWorkoutSession() && userPrefs.isWorkoutHeartFromBand()) {
                        return;
                    }
                    bleManager.handleHeartData(data, dataItem.receivedAt);

                    boolean recentlyAttempted = bleManager.isRecentlyAttempted(false);
                    if (!userPrefs.isBandInfoSet()) {
                        int effectiveMode = userPrefs.getEffectiveButtonMode();
                        if (effectiveMode == 2 || recentlyAttempted) {
                            boolean timeElapsed = System.currentTimeMillis() - bleManager.lastNotifyTime > 35_000L;
                            boolean shouldProceed = userPrefs.isButtonForceMode() || recentlyAttempted || timeElapsed;
                            if (shouldProceed) {
                                boolean validButtonAction = userPrefs.isButtonForceMode() || recentlyAttempted ||
                                        (!userPrefs.isHeartMonitorEnabled() || userPrefs.getHeartMonitorInterval() != 1) &&
                                                (!userPrefs.isButtonHeartModeZeroOnlyActive() ||
                                                        data.length != 2 || data[0] == 0 && data[1] == 0);
                                if (validButtonAction) {
                                    if (userPrefs.isButtonsDisabled()) {
                                        return;
                                    } else {
                                        scheduleSync(false, recentlyAttempted);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else if (BleUuids.uuidVendor10.equals(charUuid)) {
                    UserPreferences userPrefs = UserPreferences.getInstance(bleManager.context);
                    int level = BandWorkoutControl.getLevel(userPrefs);
                    if (data[0] == 20) {
                        if (bleManager.channelTable.busy || data.length == 1) {
                            return;
                        }
                        if (reminderManager == null) {
                            reminderManager = ReminderManager.create(bleManager);
                        }

                        int type = data[1] & 0xFF;

                        if (type == 0) {
                            boolean locationOn = false;
                            byte interval = 1;

                            if (data.length == 4) {
                                locationOn = (data[2] & 0xFF) == 1;
                                interval = data[3];
                            }

                            String tag = Constants.TAG;
                            if (locationOn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                    ContextCompat.checkSelfPermission(bleManager.context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                Intent permIntent = CommonHelper.createInternalIntent(AppConstants.ACTION_UPDATE);
                                permIntent.putExtra("type", "3c7a61bb-e9d0-468f-8f4e-2912bd4ab133");
                                BaseService.sendToService(bleManager.context, permIntent);

                                reminderManager.stop();
                                return;
                            }

                            MusicActionRunnable runnable = new MusicActionRunnable(this, interval, locationOn);
                            new Thread(runnable).start();
                            return;
                        }
                    }

                    if (data[0] == -2 && data.length >= 2 && !userPrefs.isDisableTabButtonForce()) {
                        if (!userPrefs.isMiBandOrWatchModel()) {
                            String tag = Constants.TAG;
                        } else {
                            NotificationService50 notificationService = NotificationService50.instance;
                            boolean quickReplyActive = false;
                            boolean findMyPhoneActive = false;
                            boolean silentPhoneActive = false;
                            boolean sleepAsAndroidActive = false;
                            boolean sleepMonitorActive = false;

                            if (new LicenseChecker().getLicenseState(bleManager.context, false) == LicenseChecker.codeFor(89)) {
                                if (notificationService != null && notificationService.hasPendingNotification() && data[1] != -32 && data[1] != -31) {
                                    notificationService.pendingNotification.setHandled(false);
                                    notificationService.cancelNotification(notificationService.pendingNotification);
                                    notificationService.pendingNotification = null;
                                    return;
                                }

                                if (notificationService != null && notificationService.replyState != null) {
                                    quickReplyActive = true;
                                }

                                if (notificationService != null && notificationService.isFindMyPhoneActive()) {
                                    findMyPhoneActive = true;
                                }

                                if (notificationService != null && notificationService.isSilentPhoneActive()) {
                                    silentPhoneActive = true;
                                }

                                if (notificationService != null && notificationService.isSleepAsAndroidActive()) {
                                    sleepAsAndroidActive = true;
                                }

                                if (musicControlActive && notificationService != null && notificationService.pausedFromBand) {
                                    sleepMonitorActive = true;
                                }
                            }

                            if (userPrefs.isMiBandOrWatchModel()) {
                                int mode = userPrefs.getEffectiveButtonMode();
                                if ((mode == 0 || userPrefs.getEffectiveButtonMode() == 2) && data[1] == -31) {
                                    if (tryConnect(0, false, false) || userPrefs.isButtonsDisabled()
                                            && (!bleManager.sleepAsAndroid.active || !userPrefs.isSleepAsAndroidHeartMonitor() && !userPrefs.isSleepAsAndroidDismissButton())) {
                                        return;
                                    }
                                    boolean firstPress = System.currentTimeMillis() - lastTime > level;
                                    lastTime = System.currentTimeMillis();
                                    if (!firstPress || userPrefs.isButtonStandardAllowFirstTap()) {
                                        if (new LicenseChecker().getLicenseState(bleManager.context, false) == LicenseChecker.codeFor(124)) {
                                            if (bleManager.sleepAsAndroid.active && userPrefs.isSleepAsAndroidDismissButton()) {
                                                RetryTask task = new RetryTask(this, 0);
                                                new Thread(task).start();
                                            } else if (bleManager.sleepAsAndroid.active && userPrefs.isSleepAsAndroidHeartMonitor()) {
                                                RetryTask task = new RetryTask(this, 1);
                                                new Thread(task).start();
                                            } else if (!quickReplyActive && !findMyPhoneActive && !silentPhoneActive && !sleepAsAndroidActive) {
                                                scheduleSync(false, false);
                                            }
                                        } else {
                                            CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(bleManager.context.getResources().getIdentifier(new String(Base64.decode("cHJvX29ubHk=", 0)), "string", bleManager.context.getPackageName())));
                                        }
                                    } else {
                                        CommonHelper.sendInternalAction(bleManager.context, "e8c95da2-e1de-4e05-a51a-e48a0202b824");
                                    }
                                }
                            }

                            boolean recentlyAttempted = bleManager.isRecentlyAttempted(false);
                            boolean hasActiveCall = notificationService != null && (notificationService.isCallRinging() || notificationService.isCallActive());
                            String tag = Constants.TAG;
                            boolean isBusy = bleManager.channelTable.busy;

                            switch (data[1]) {
                                case -32:
                                    musicControlActive = false;
                                    boolean searching = false;
                                    QuickActionCycler.getInstance().lastTickTime = 0;
                                    if (notificationService != null) {
                                        searching = notificationService.pausedFromBand;
                                        notificationService.pausedFromBand = false;
                                    }

                                    if (isBusy || searching) {
                                        if (searching || userPrefs.isMusicAutoResume() ||
                                                (notificationService != null && (notificationService.isCallRinging() || notificationService.getActiveMediaController(true) == null))) {
                                            if (callbackHandler == null) {
                                                callbackHandler = new Handler(bleManager.context.getMainLooper());
                                            }

                                            callbackHandler.postDelayed(new RetryTask(this, 2), 10_000);
                                        }
                                    }
                                    break;

                                case -31:
                                    musicControlActive = true;
                                    QuickActionCycler.getInstance().lastTickTime = System.currentTimeMillis();
                                    if (notificationService != null) {
                                        notificationService.pausedFromBand = false;
                                    }

                                    TaskRunnable3 taskRunnable = new TaskRunnable3(this, isBusy, 2);
                                    new Thread(taskRunnable).start();
                                    break;

                                case 0:
                                case 1:
                                    musicControlActive = true;
                                    QuickActionCycler.getInstance().lastTickTime = System.currentTimeMillis();
                                    if (!isBusy || hasActiveCall || (notificationService != null && notificationService.hasActiveMediaSession()) || sleepMonitorActive || userPrefs.isMusicControlForced() || silentPhoneActive || sleepAsAndroidActive || quickReplyActive) {
                                        intent = CommonHelper.createInternalIntent("36ff5a27-66ef-4cb8-b2e6-7500d84cb333");
                                        intent.putExtra("action", 1);
                                        LocalBroadcastManager.getInstance(bleManager.context).sendBroadcast(intent);
                                    } else if (isBusy) {
                                        CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.music_official_app_warning));
                                    }
                                    break;

                                case 3:
                                case 4:
                                    musicControlActive = true;
                                    QuickActionCycler.getInstance().lastTickTime = System.currentTimeMillis();
                                    if (recentlyAttempted) {
                                        if (data[1] == 3) {
                                            CommonHelper.sendInternalAction(bleManager.context, "2d47be8c-a3a7-4e01-bb48-a3895874ece1");
                                        } else {
                                            CommonHelper.sendInternalAction(bleManager.context, "53702d5c-90b2-4770-9156-1b1c19ca77d9");
                                        }

                                        lastVolumeActionTime = System.currentTimeMillis();
                                    } else if (!isBusy || hasActiveCall || sleepMonitorActive || userPrefs.isMusicControlForced() || silentPhoneActive || sleepAsAndroidActive) {
                                        intent = CommonHelper.createInternalIntent("36ff5a27-66ef-4cb8-b2e6-7500d84cb333");
                                        intent.putExtra("action", data[1] == 3 ? 2 : 3);
                                        LocalBroadcastManager.getInstance(bleManager.context).sendBroadcast(intent);
                                    } else if (isBusy) {
                                        CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.music_official_app_warning));
                                    }
                                    break;

                                case 5:
                                case 6:
                                    musicControlActive = true;
                                    QuickActionCycler.getInstance().lastTickTime = System.currentTimeMillis();
                                    if (!isBusy || hasActiveCall || sleepMonitorActive || userPrefs.isMusicControlForced()
                                            || (data[1] == 6 && userPrefs.isMusicAlternateControl())
                                            || findMyPhoneActive || silentPhoneActive || sleepAsAndroidActive) {
                                        intent = CommonHelper.createInternalIntent("36ff5a27-66ef-4cb8-b2e6-7500d84cb333");
                                        intent.putExtra("action", data[1] == 5 ? 4 : 5);
                                        LocalBroadcastManager.getInstance(bleManager.context).sendBroadcast(intent);
                                    } else if (isBusy) {
                                        CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.music_official_app_warning));
                                    }
                                    break;
                            }
                        }
                    }

                    if (data[0] == 7) {
                        CommonHelper.runDelayed(bleManager.context, new ReminderRunnable(this), bleManager.channelTable.hasModule(19) ? 500 : 0);
                        return;
                    }

                    if (data[0] == 9) {
                        CommonHelper.runDelayed(bleManager.context, new CallActionRunner(this), bleManager.channelTable.hasModule(19) ? 500 : 0);
                        return;
                    }


                    if (data[0] == 1) {
                        bleManager.handleDeviceAction(1);
                        return;
                    }


                    if (data[0] == 2) {
                        bleManager.handleDeviceAction(2);
                        return;
                    }


                    if (data[0] == 3) {
                        if (new LicenseChecker().getStatus(bleManager.context) == LicenseChecker.codeFor(15)) {
                            bleManager.context.sendBroadcast(new Intent(new TaskerAction(28).toString()));
                            EventTracker.track(4, bleManager.context);
                        }

                        if (AlexaAccount.isLoggedIn(bleManager.context) && new LicenseChecker().getStatus(bleManager.context) == LicenseChecker.codeFor(78)) {
                            com.mc.miband1.model.CustomTrigger trigger = userPrefs.getAlexaTrigger(4);
                            if (trigger.isEnabled()) {
                                AppSettings.runCommand(bleManager.context, trigger.getButtonSettingAdd().getPhrase());
                                return;
                            }
                        }
                    } else if (data[0] == 6) {
                        Analytics.logEvent(3, bleManager.context);
                        if (new LicenseChecker().getStatus(bleManager.context) == LicenseChecker.codeFor(51)) {
                            bleManager.context.sendBroadcast(new Intent(new TaskerAction(29).toString()));
                            EventTracker.track(1, bleManager.context);
                        }

                        if (AlexaAccount.isLoggedIn(bleManager.context) && new LicenseChecker().getStatus(bleManager.context) == LicenseChecker.codeFor(78)) {
                            com.mc.miband1.model.CustomTrigger trigger = userPrefs.getAlexaTrigger(1);
                            if (trigger.isEnabled()) {
                                AppSettings.runCommand(bleManager.context, trigger.getButtonSettingAdd().getPhrase());
                                return;
                            }
                        }
                    } else if (data[0] == 8) {
                        String tag = Constants.TAG;
                        if (!userPrefs.isButtonFindMyPhoneActionEnabled() || userPrefs.getButtonFindMyPhoneAction() == 44
                                || new LicenseChecker().getLicenseState(bleManager.context, false) != LicenseChecker.codeFor(124)) {
                            AppSettings.instance.startFindPhone(bleManager.context, true);
                        } else {
                            sendQuickReply();
                            AppSettings.instance.runAction(bleManager.context, 101, userPrefs.getButtonFindMyPhoneAction(), null);
                        }
                    } else if (data[0] == 15) {
                        String tag = Constants.TAG;
                        AppSettings.instance.stopFindPhone(bleManager.context);
                    } else if (data[0] == 16) {
                        String tag = Constants.TAG;
                        if (!userPrefs.isButtonSilentPhoneActionEnabled() || userPrefs.getButtonSilentPhoneAction() == 100
                                || new LicenseChecker().getLicenseState(bleManager.context, false) != LicenseChecker.codeFor(111)) {
                            refreshDevice(data[1] == 1);
                        } else {
                            AppSettings.instance.runAction(bleManager.context, 102, userPrefs.getButtonSilentPhoneAction(), null);
                            if (!bleManager.channelTable.busy) {
                                sendRingerMode();
                            }
                        }
                    } else if (data[0] == -3) {
                        int id = CommonHelper.readSignedInt32LE(1, data);
                        removeNotification(id);
                    } else if (data[0] == 10) {
                        String tag = Constants.TAG;
                        RetryTask task = new RetryTask(this, 3);
                        new Thread(task).start();
                    } else if (data[0] == 4) {
                        NotificationService50 notificationService = NotificationService50.instance;
                        if (new LicenseChecker().getLicenseState(bleManager.context, false) == LicenseChecker.codeFor(47)
                                && notificationService != null) {
                            if (notificationService.hasPendingNotification()) {
                                notificationService.pendingNotification.setHandled(false);
                                notificationService.cancelNotification(notificationService.pendingNotification);
                                notificationService.pendingNotification = null;
                                return;
                            }

                            boolean quickReplyActive = notificationService.replyState != null;

                            if (notificationService.isFindMyPhoneActive()) {
                                return;
                            }

                            if (quickReplyActive) {
                                if (notificationService.advanceReply()) {
                                    sendAfterDelay(0, 80);
                                }
                                return;
                            }
                        }

                        boolean recentlyAttempted = bleManager.isRecentlyAttempted(false);
                        int mode = userPrefs.getEffectiveButtonMode();
                        if (mode == 0 || recentlyAttempted) {
                            if (!userPrefs.isButtonsDisabled() || (bleManager.sleepAsAndroid.active && (userPrefs.isSleepAsAndroidHeartMonitor() || userPrefs.isSleepAsAndroidDismissButton()))) {
                                boolean firstPress = System.currentTimeMillis() - lastTime > level;
                                lastTime = System.currentTimeMillis();
                                if (!firstPress || userPrefs.isButtonStandardAllowFirstTap()) {
                                    if ((notificationService != null && notificationService.isActive() && notificationService.isBound()) || !tryConnect(0, false, false)) {
                                        if (bleManager.sleepAsAndroid.active && userPrefs.isSleepAsAndroidDismissButton()) {
                                            RetryTask task = new RetryTask(this, 4);
                                            new Thread(task).start();
                                        } else if (bleManager.sleepAsAndroid.active && userPrefs.isSleepAsAndroidHeartMonitor()) {
                                            RetryTask task = new RetryTask(this, 5);
                                            new Thread(task).start();
                                        } else {
                                            String tag = Constants.TAG;
                                            if (!userPrefs.isWorkoutSession() || !userPrefs.isWorkoutButtonActionEnabled()) {
                                                if (userPrefs.isStopwatchMode()) {
                                                    AppSettings.instance.runAction(bleManager.context, 1, 0, null);
                                                } else if (!userPrefs.isButtonContinueShowNotification() || !bleManager.isSyncStuck()) {
                                                    if (new LicenseChecker().getLicenseState(bleManager.context, false) == LicenseChecker.codeFor(122)) {
                                                        scheduleSync(false, recentlyAttempted);
                                                    } else {
                                                        CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(bleManager.context.getResources().getIdentifier(new String(Base64.decode("cHJvX29ubHk=", 0)), "string", bleManager.context.getPackageName())));
                                                    }
                                                } else {
                                                    bleManager.resetReminderState();
                                                    CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.tool_button_continue_read_notification));
                                                }
                                            } else {
                                                AppSettings.instance.runAction(bleManager.context, 1, userPrefs.getWorkoutButtonAction(), null);
                                            }
                                        }
                                    }
                                } else {
                                    if (!userPrefs.isButtonDisableHints() && (userPrefs.isButtonActionEnabled() || userPrefs.isButton2ActionEnabled() || userPrefs.getButton3ActionEnabled())) {
                                        if (System.currentTimeMillis() - lastHintTime > 3000L) {
                                            lastHintTime = System.currentTimeMillis();
                                            CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.button_press_again_hint));
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    } else if (data[0] == 11) {
                        String tag = Constants.TAG;
                    }
                } else if (BleUuids.uuidVendor07.equals(charUuid)) {
                    handleVendor07Data(data);
                } else if (charUuid.equals(BleUuids.uuidVendor03)) {
                    if (activeTask2 != null) {
                        activeTask2.handle(dataItem);
                    }

                    UserPreferences preferences = UserPreferences.getInstance(bleManager.context);
                    if (data.length > 16 && data[4] == 17 && data[5] == 0 && data[6] == 0 && data[7] == 0) {
                        byte[] reply = new byte[data.length - 9];
                        System.arraycopy(data, 9, reply, 0, reply.length);
                        onCommandReceived(charUuid, BleUuids.responseEvent, reply);
                    } else if (data.length == 16 && data[0] == 16 && data[1] == 3 && data[2] == 1) {
                        boolean recentlyAttempted = bleManager.isRecentlyAttempted(true);
                        if (preferences != null && (preferences.isHeartMonitorActive() || recentlyAttempted)) {
                            byte stepsLow = data[12];
                            byte stepsHigh = data[13];
                            byte stepsMedium = data[14];
                            byte stepsPeak = data[15];
                            onStepsUpdated((stepsLow & 0xFF) | (stepsHigh & 0xFF) << 8, (stepsMedium & 0xFF) | (stepsPeak & 0xFF) << 8, recentlyAttempted);
                        }
                    } else if (data.length >= 4 && data[0] == 16 && data[1] == 14 && data[2] == 1) {
                        try {
                            byte[] reply = new byte[data.length - 3];
                            System.arraycopy(data, 3, reply, 0, data.length - 3);
                            onCommandReceived(charUuid, BleUuids.response14, reply);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        errorCount--;
                        if (errorCount <= 0 && !preferences.isBandReady()) {
                            bleManager.enableNotification(bleManager.findCharacteristic(BleUuids.uuidVendor03), true);
                        }
                    } else if (data.length >= 4 && data[0] == 16 && data[1] == 17 && data[2] == 1) {
                        try {
                            byte[] reply = CommonHelper.copyByteRange(3, data.length - 1, data);
                            onCommandReceived(charUuid, BleUuids.response17, reply);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        errorCount--;
                        if (errorCount <= 0 && !preferences.isBandReady()) {
                            bleManager.enableNotification(bleManager.findCharacteristic(BleUuids.uuidVendor03), true);
                        }
                    } else if (data.length >= 4 && data[0] == 16 && data[1] == 13 && data[2] == 1) {
                        try {
                            byte[] reply = new byte[data.length - 3];
                            System.arraycopy(data, 3, reply, 0, data.length - 3);
                            onCommandReceived(charUuid, BleUuids.response13, reply);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        errorCount--;
                        if (errorCount <= 0 && !preferences.isBandReady()) {
                            bleManager.enableNotification(bleManager.findCharacteristic(BleUuids.uuidVendor03), true);
                        }
                    } else if (data.length >= 4 && data[0] == 16 && data[1] == 19 && data[2] == 1) {
                        byte[] reply = new byte[data.length - 3];
                        System.arraycopy(data, 3, reply, 0, data.length - 3);
                        onCommandReceived(charUuid, BleUuids.response19, reply);
                    } else if (data.length == 3 && data[0] == 16 && data[1] == 2 && data[2] == 1) {
                        onCommandReceived(charUuid, BleUuids.response2, data);
                    }
                } else if (BleUuids.uuidVendor09.equals(charUuid)) {
                    if (!bleManager.channelTable.busy) {
                        AuthHandler.instance.onAuthResponse(bleManager, data);
                    } else if (BleUuids.isFrameHeader(data)) {
                        lastAckTime = System.currentTimeMillis();
                        CountDownLatch l = latch;
                        if (l != null) {
                            l.countDown();
                        }
                    }
                } else if (BleUuids.uuidVendor16.equals(charUuid)) {
                    if (data.length >= 5) {
                        byte status = data[0];
                    }
                } else if (BleUuids.uuidVendor1531.equals(charUuid)) {
                    if (!syncInProgress && activeTask2 != null) {
                        activeTask2.handle(dataItem);
                    }
                } else if (BleUuids.uuidVendor02.equals(charUuid)) {
                    if (bleManager.recorder.active || bleManager.recorder.pending) {
                        bleManager.recorder.onData(dataItem.getValue().clone());
                    }
                } else if (BleUuids.uuidVendor17.equals(charUuid)) {
                    if (data.length > 14) {
                        if (data[0] == 3 && data[1] == 3 && data[9] == -126) {
                            lastAckTime = System.currentTimeMillis();
                        }
                    }

                    if (!bleManager.channelTable.ready) {
                        return;
                    }

                    if (ChunkedProtocol.isSupported(bleManager)) {

                        if (data[0] == 3 && data.length > 5) {
                            int group = data[3] & 0xFF;
                            boolean singlePacket = data[4] == 0;
                            BandResponse entry = getOrCreateEntry(group, singlePacket);

                            if (data[4] == 0 && data.length >= 11) {
                                int groupKey = (data[9] & 0xFF) | ((data[10] & 0xFF) << 8);
                                // The entry is encrypted when the capability registered under the
                                // group key is, and not when none exists.
                                entry.encrypted = bleManager.channelTable.hasModule(groupKey) && bleManager.channelTable.getModule(groupKey).encrypted;
                            }

                            if (!entry.append(data)) {
                                removeFromCache(group);
                                return;
                            }

                            if (entry.complete) {
                                removeFromCache(group);
                                // An entry whose capability is encrypted is decrypted before its
                                // bytes are read.
                                if (bleManager.channelTable.hasModule(entry.moduleId) && bleManager.channelTable.getModule(entry.moduleId).encrypted) {
                                    entry.decrypt();
                                }
                                int groupId = entry.moduleId;
                                int count = entry.command;
                                byte[] payload = entry.getData();
                                byte[] payloadCopy = payload == null ? null : payload.clone();
                                scheduleTask(getCurrentTime(), new ResponseTask(this, groupId, count, payloadCopy));
                            }
                        }
                    } else {
                        if (data.length > 10
                                && data[0] == 3
                                && data[1] == 7
                                && (data[4] == 5 || data[4] == -117 || data[4] == 63)) {
                            BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.uuidVendor17);
                            byte[] ack = new byte[]{4, data[2], 1, 0};
                            bleManager.writeCharacteristic(characteristic, ack);
                            AlexaAccount account = AlexaAccount.instance;
                            if (!AlexaAccount.isLoggedIn(bleManager.context)) {
                                Intent loginIntent = CommonHelper.createInternalIntent("2dc19233-078f-4f54-8fda-7559a2cb18a9");
                                loginIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", bleManager.context.getString(R.string.alexa_need_login_warning));
                                CommonHelper.sendInternalBroadcast(bleManager.context, loginIntent);
                                return;
                            }

                            if (!OpusDecoder.INSTANCE.isAvailable(bleManager.context)) {
                                Intent hintIntent = CommonHelper.createInternalIntent("2dc19233-078f-4f54-8fda-7559a2cb18a9");
                                hintIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", bleManager.context.getString(R.string.voice_plugin_hint));
                                CommonHelper.sendInternalBroadcast(bleManager.context, hintIntent);
                                return;
                            }
                            deadline3 = 0L;

                            RetryTask alexaActivateTask = new RetryTask(this, 6);
                            account.checkLogin(bleManager.context, alexaActivateTask);

                        } else {
                            if (data.length > 10
                                    && data[0] == 3
                                    && data[1] == 7
                                    && data[4] == 1) {
                                BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.uuidVendor17);
                                byte[] ack = new byte[]{4, data[2], 1, 0};
                                bleManager.writeCharacteristic(characteristic, ack);
                                OpusDecoder plugin = OpusDecoder.INSTANCE;
                                plugin.stopRecording();
                                AlexaAccount.instance.endRequest(bleManager.context);
                            }
                        }

                        if (data.length >= 5 && data[0] == 3) {
                            byte sequenceId = data[2];
                            int signal = data[3];
                            OpusDecoder decoder;
                            if (signal == 0) {
                                decoder = OpusDecoder.INSTANCE;
                                if (decoder.isRecording()) {
                                    decoder.finishRecording(bleManager.context);
                                    decoder.pcmBuffer.reset();
                                }

                                if (deadline3 > 0L && System.currentTimeMillis() - deadline3 > 2000L) {
                                    AlexaAccount account = AlexaAccount.instance;
                                    boolean sessionOpen = AlexaAccount.isSessionOpen();
                                    if (sessionOpen) {
                                        account.sendRequest(UserPreferences.getInstance(bleManager.context).isAlexaPlaySpeech());
                                    } else {
                                        RetryTask loginTask = new RetryTask(this, 7);
                                        account.checkLogin(bleManager.context, loginTask);
                                    }
                                    deadline3 = 0L;
                                }

                                byte[] frame = new byte[data.length - 10];
                                System.arraycopy(data, 10, frame, 0, frame.length);
                                decoder.resetWith(frame, sequenceId);
                                return;
                            }

                            decoder = OpusDecoder.INSTANCE;
                            byte[] frame = new byte[data.length - 4];
                            System.arraycopy(data, 4, frame, 0, frame.length);
                            decoder.appendEncoded(frame, sequenceId);
                        }
                    }
                } else if (BleUuids.uuid2a19.equals(charUuid)) {
                    UserPreferences preferences = UserPreferences.getInstance(bleManager.context);
                    if (preferences.isButtonWorkoutControl() && !preferences.isWorkoutSession()) {
                        if (!bleManager.channelTable.busy) {
                            if (data[0] == 17 && data[1] == 1) {
                                preferences.setWorkoutPause(false);
                            } else if (data[0] == 17 && data[1] == 2) {
                                preferences.setWorkoutPause(false);
                            } else if (data[0] == 17 && data[1] == 3) {
                                preferences.setWorkoutPause(true);
                            } else if (data[0] == 17 && data[1] == 4) {
                                preferences.setWorkoutPause(false);

                                if (reminderManager != null && (reminderManager.current == null ? false : reminderManager.current.active)) {
                                    Intent runningIntent = CommonHelper.createInternalIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                                    runningIntent.putExtra("checkRunning", true);
                                    runningIntent.putExtra("mode", 90);
                                    CommonHelper.sendInternalBroadcast(bleManager.context, runningIntent);
                                }
                            } else if (data[0] == 17 && data[1] == 5) {
                                preferences.setWorkoutPause(false);

                                if (reminderManager != null) {
                                    reminderManager.release();
                                }

                                reminderManager = null;
                            }
                        }
                    } else if (new LicenseChecker().getLicenseState(bleManager.context, false) == LicenseChecker.codeFor(99) && preferences.isWorkoutSession()) {
                        if (data[0] == 17 && data[1] == 3) {
                            preferences.setWorkoutPause(false);
                            BaseService service = (BaseService)bleManager.serviceRef.get();
                            if (service != null) {
                                service.pauseOrResumeWorkout(true);
                            }
                        } else if (data[0] == 17 && data[1] == 4) {
                            preferences.setWorkoutPause(true);
                            BaseService service = (BaseService)bleManager.serviceRef.get();
                            if (service != null) {
                                service.pauseOrResumeWorkout(true);
                            }
                        } else if (data[0] == 17 && data[1] == 5) {
                            WorkoutHelper.getInstance();
                            Context context = bleManager.context;
                            WorkoutHelper.sendWorkoutStop(context, UserPreferences.getInstance(context).getLastWorkoutStart(), false);
                        }
                    }
                }
            }
        }
    }
    public volatile boolean abortPending;
    public boolean sleepDayPending;
    public long lastSleepDay;
    public boolean pausedFlag;
    public int transferStage;
    public SyncTimeRange logStartTime;
    public long lastButtonPressTime;
    public long deadline;
    public DelayedTask firstTask;
    public volatile boolean chipLogRequested;
    public volatile long syncStartTime;
    public OutputStream logOutputStream;
    public int lastHeartRate;
    public Handler alarmSyncHandler;
    public long lastUpdateTime;
    public long lastAlarmCheckTime;
    public boolean retryFlag;
    public final BoundedQueue pendingQueue = new BoundedQueue(6);
    public byte lastResponseCode = -1;
    public final RetryTask timeoutTask = new RetryTask(this, 16);

    /** A command answer keyed by header; an answer whose key is not in this build (null) is dropped. */
    private void onCommandReceived(UUID uuid, byte[] header, byte[] payload) {
        if (header != null) {
            handleVendorResponse(uuid, header, payload);
        }
    }

    public void handleVendorResponse(UUID uuid, byte[] header, byte[] payload) {
        BLEManager bleManager = this.bleManager;
        Context context = bleManager.context;
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (uuid.equals(BleUuids.uuidVendor03)) {
            if (Arrays.equals(BleUuids.headerRawData, header)) {
                Intent intent = CommonHelper.createInternalIntent("ba2ff948-5f76-483d-9999-957a95275738");
                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", payload);
                CommonHelper.sendInternalBroadcast(context, intent);
                return;
            }
            if (Arrays.equals(BleUuids.headerGpsVersion, header)) {
                String gpsVersion = new String(payload);
                if (!prefs.getFirmwareGpsVersion().equals(gpsVersion)) {
                    Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    intent.putExtra("type", "6f352f17-f307-42ac-9b88-e381c3825629");
                    intent.putExtra("gpsVersion", gpsVersion);
                    BaseService.sendToService(context, intent);
                    return;
                }
            } else if (Arrays.equals(BleUuids.headerOtherVersion, header)) {
                FirmwareOtherVersion version = FirmwareOtherVersion.parse(payload);
                if (!prefs.getFirmwareOtherVersion().equals(version)) {
                    Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    intent.putExtra("type", "fbbf0016-d975-4d73-817a-8dde35b1b426");
                    intent.putExtra("version", (Parcelable) version);
                    BaseService.sendToService(context, intent);
                    return;
                }
            } else {
                if (Arrays.equals(BleUuids.headerAlarms, header)) {
                    parseAlarms(payload);
                    return;
                }
                if (Arrays.equals(BleUuids.headerStatusValue, header)) {
                    bleManager.lastStatusValue = CommonHelper.readUnsignedIntN(0, 2, payload);
                    return;
                }
                if (header[0] == BleUuids.headerAlarmEvent[0] && System.currentTimeMillis() - lastAlarmCheckTime >= 4000L
                        && System.currentTimeMillis() - lastSyncTime < 120000L
                        && !UserPreferences.getInstance(context).isSmartAlarmsDisableAll()
                        && bleManager.connected) {
                    // do another sync
                    Handler handler = this.alarmSyncHandler;
                    if (handler == null) {
                        handler = new Handler(context.getMainLooper());
                        this.alarmSyncHandler = handler;
                    }
                    handler.removeCallbacksAndMessages(null);
                    this.alarmSyncHandler.postDelayed(new RetryTask(this, 8), 2000L);
                }
            }
        }
    }

    public final void onStepsUpdated(int currentCount, int step, boolean forceRefresh) {
        Context context = bleManager.context;

        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null) {
            return;
        }

        if (!forceRefresh && (prefs.isLiftActionEnabled() || prefs.isLift2ActionEnabled() || prefs.isLift3ActionEnabled())) {
            if (lastHeartRate > 0 && lastHeartRate < step && context != null) {
                UserPreferences reloadedPrefs = UserPreferences.getInstance(context);

                if (reloadedPrefs != null && (reloadedPrefs.isLiftActionEnabled() || reloadedPrefs.isLift2ActionEnabled() || reloadedPrefs.isLift3ActionEnabled())) {
                    if (!reloadedPrefs.isLift3ActionEnabled()) {
                        if (!reloadedPrefs.isLift2ActionEnabled()) {
                            AppSettings.instance.runAction(context, 90, reloadedPrefs.getLiftAction(), null);
                        } else {
                            if (System.currentTimeMillis() - deadline < 2600L && reloadedPrefs.isLift2ActionEnabled()) {
                                if (firstTask != null) {
                                    firstTask.cancelled = true;
                                }
                                AppSettings.instance.runAction(context, 91, reloadedPrefs.getLift2Action(), null);
                            } else if (reloadedPrefs.isLiftActionEnabled()) {
                                firstTask = new DelayedTask(2600, new LiftActionRunnable(0, context, reloadedPrefs), new ResetRunnable(this));
                                firstTask.start();
                            }
                        }
                    } else {
                        if (System.currentTimeMillis() - deadline > 5200L) {
                            burstCount = 1;
                        } else {
                            burstCount = burstCount + 1;
                        }
                        if (burstCount == 3 && System.currentTimeMillis() - deadline < 5200L) {
                            if (worker != null) {
                                worker.cancelled = true;
                            }
                            if (firstTask != null) {
                                firstTask.cancelled = true;
                            }
                            AppSettings.instance.runAction(context, 92, reloadedPrefs.getLift3Action(), null);
                            burstCount = 0;
                        } else if (burstCount == 2 && System.currentTimeMillis() - deadline < 2600L) {
                            if (reloadedPrefs.isLift2ActionEnabled()) {
                                if (firstTask != null) {
                                    firstTask.cancelled = true;
                                }
                                worker = new DelayedTask(2600, new LiftActionRunnable(1, context, reloadedPrefs), new ClearSecondTaskRunnable(this));
                                worker.start();
                            }
                        } else if (burstCount == 1) {
                            if (reloadedPrefs.isLiftActionEnabled()) {
                                firstTask = new DelayedTask(2600, new LiftActionRunnable(2, context, reloadedPrefs), new ResetRunnable(this));
                                firstTask.start();
                            }
                        }
                    }

                    deadline = System.currentTimeMillis();
                }
            }
        }

        if (forceRefresh || (!prefs.isButtonsDisabled()
                && ((prefs.isWorkoutSession() && prefs.isWorkoutButtonActionEnabled())
                    || prefs.getButtonActionEnabled() || prefs.isButton2ActionEnabled() || prefs.getButton3ActionEnabled()))) {
            if (progress > 0 && progress < currentCount) {
                scheduleSync(true, forceRefresh);
            }
        }
        progress = currentCount;
        lastHeartRate = step;
    }

    public final void sendStatusQuery() {
        byte local;
        if (!isLatestTimestamp()) {
            return;
        }
        local = state;
        try {
            writeTimedCommand(bleManager.findCharacteristic(BleUuids.uuidVendor04), new byte[] {2}, local);
        } catch (Exception e) {
            failCommand(local);
        }
    }

    @Override
    public void onValueChanged(DataItem dataItem) {
        final byte[] valueBytes = dataItem.getValue();
        final BluetoothGattCharacteristic bluetoothGattCharacteristic = dataItem.characteristic;
        final UUID charUuid = dataItem.uuid;

        if (charUuid.equals(BleUuids.uuid2a46)) {
            if (valueBytes.length >= 1) {
                bleManager.channelTable.statusValue = valueBytes[0] & 0xff;
            } else {
                sendInitialCommand();
            }
        }
        if (valueBytes.length == 0) {
            return;
        }
        if (charUuid.equals(BleUuids.uuidVendor06)) {
            handleBatteryData(valueBytes);
        } else if (charUuid.equals(BleUuids.uuidVendor07)) {
            Context context = bleManager.context;
            UserPreferences prefs = UserPreferences.getInstance(context);
            boolean isPaused = prefs != null && prefs.isWorkoutPause();
            if (!isPaused && valueBytes.length > 2) {
                int steps = (valueBytes[1] & 0xff) | ((valueBytes[2] & 0xff) << 8);
                bleManager.currentSteps = steps;
                bleManager.updateSteps(steps, true);
                bleManager.refreshNotification();
                Intent intent = CommonHelper.createInternalIntent("998806ff-c8ea-45cb-8e07-57f899f77cbe");
                intent.putExtra("value", steps);
                bleManager.broadcast(intent);
                FireReceiver.dispatch(context, intent, AppConstants.broadcastPermission.get());
                Integer integer = steps;
                ActivityRealtimeStepsEvent.Companion.trigger(context, integer);
                bleManager.notifyChange("44bab626-d864-4f39-982f-c458fcd3a854");
            }
        } else if (charUuid.equals(BleUuids.uuidVendor08)) {
            Context context3 = bleManager.context;
            if (context3 != null) {
                UserPreferences.getInstance(context3).setUserInfo(valueBytes);
            }
            System.currentTimeMillis();
            long uid = CommonHelper.readUnsignedInt32AtOffset(12, valueBytes);
            Intent intent2 = CommonHelper.createInternalIntent("cfc424c3-860a-43a2-99f4-a2e596cd8361");
            intent2.putExtra("value", valueBytes);
            intent2.putExtra("uid", uid);
            bleManager.broadcast(intent2);
        } else if (charUuid.equals(BleUuids.uuidFf09)) {
        } else if (charUuid.equals(BleUuids.uuid2a2b)) {
            if (valueBytes.length >= 11) {
                SyncTimeRange syncTimeRange = new SyncTimeRange(bleManager.context, CommonHelper.readUnsignedIntN(0, 2, valueBytes), valueBytes[2], valueBytes[3], valueBytes[4],
                        valueBytes[5], valueBytes[6], valueBytes[10], 0);
                Calendar calendar = Calendar.getInstance();
                Calendar reference = syncTimeRange.calendar;
                calendar.set(Calendar.YEAR, reference.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, reference.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, reference.get(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, reference.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, reference.get(Calendar.MINUTE));
                failCount = (int) (QueryFactory.setFieldsAndGetTime(calendar, Calendar.SECOND, reference.get(Calendar.SECOND), Calendar.MILLISECOND, 0) - reference.getTimeInMillis());
                Intent intent3 = CommonHelper.createInternalIntent("3ab83e9a-1c3a-4dd8-9915-94cf5ef1e06e");
                intent3.putExtra("dateTime", valueBytes);
                bleManager.broadcast(intent3);
            }
        } else if (charUuid.equals(BleUuids.uuid2a28)) {
            onVersionReceived(valueBytes);
        } else if (charUuid.equals(BleUuids.uuid2a50)) {
            Context context = bleManager.context;
            UserPreferences prefs = UserPreferences.getInstance(context);
            if (valueBytes.length >= 7) {
                int productId = CommonHelper.readUnsignedIntN(3, 2, valueBytes);
                int productVersion = CommonHelper.readUnsignedIntN(5, 2, valueBytes);

                if (prefs.getDeviceProductID() == productId
                        && prefs.getDeviceProductVersion() == productVersion
                        && prefs.getBandSourceRaw() > 0) {
                } else {
                    Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                    intent.putExtra("type", "2a1cdbb6-41dc-43bf-8b47-59f223f6459c");
                    intent.putExtra("productId", productId);
                    intent.putExtra("productVersion", productVersion);
                    BaseService.sendToService(bleManager.context, intent);
                }
            }
            String pnpId = "0x" + CommonHelper.bytesToHex(2, 1, valueBytes) + CommonHelper.bytesToHex(1, 1, valueBytes)
                    + " - " + CommonHelper.readUnsignedIntN(3, 2, valueBytes) + " - " + CommonHelper.readUnsignedIntN(5, 2, valueBytes);
            DeviceBandInfo bandInfo = prefs.getBandInfo();
            if (!bandInfo.getPnpId().equals(pnpId)) {
                bandInfo.setPnpId(pnpId);

                Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                intent.putExtra("type", "52792f51-0be5-4e72-b623-ec8bab488598");
                intent.putExtra("pnpId", pnpId);
                BaseService.sendToService(bleManager.context, intent);
            }
        } else if (charUuid.equals(BleUuids.uuid2a23)) {
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            DeviceBandInfo bandInfo = prefs.getBandInfo();
            if (!Arrays.equals(bandInfo.getSystemId(), valueBytes)) {
                bandInfo.setSystemId(valueBytes);

                Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                intent.putExtra("type", "52792f51-0be5-4e72-b623-ec8bab488598");
                intent.putExtra("systemId", valueBytes);
                BaseService.sendToService(bleManager.context, intent);
            }
        } else if (charUuid.equals(BleUuids.uuid2a25)) {
            String serialNumber = bluetoothGattCharacteristic.getStringValue(0).trim();
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            DeviceBandInfo bandInfo = prefs.getBandInfo();
            if (!bandInfo.getSerialNumber().equals(serialNumber)) {
                bandInfo.setSerialNumber(serialNumber);

                Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                intent.putExtra("type", "52792f51-0be5-4e72-b623-ec8bab488598");
                intent.putExtra("serialNumber", serialNumber);
                BaseService.sendToService(bleManager.context, intent);
            }
        } else if (charUuid.equals(BleUuids.uuid2a27)) {
            String hardwareRevision = bluetoothGattCharacteristic.getStringValue(0).trim();
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            DeviceBandInfo bandInfo = prefs.getBandInfo();
            if (!bandInfo.getHardwareRevision().equals(hardwareRevision)) {
                bandInfo.setHardwareRevision(hardwareRevision);

                Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                intent.putExtra("type", "52792f51-0be5-4e72-b623-ec8bab488598");
                intent.putExtra("hardwareRevision", hardwareRevision);
                BaseService.sendToService(bleManager.context, intent);
            }
        } else if (charUuid.equals(BleUuids.uuidVendor20)) {
            if (valueBytes.length == 1) {
                retryCount2 = valueBytes[0] & 0xff;
            }
        }
    }

    public final boolean restartStaleMeasurement() {
        if (bleManager.measurementState.active) {
            MeasurementState measurementState = bleManager.measurementState;
            if (measurementState.lastSample == null
                    || System.currentTimeMillis() - measurementState.lastSample.getTimestamp() > 30000L) {
                startWorkerThread(1);
                return true;
            }
        }
        return false;
    }

    public final void scheduleSync(boolean shortDelay, boolean forced) {
        BLEManager bleManager = this.bleManager;
        Context context = bleManager.context;
        UserPreferences prefs = UserPreferences.getInstance(context);
        int delay;
        int longDelay;
        if (shortDelay) {
            delay = 1200;
            longDelay = 1800;
        } else {
            delay = BandWorkoutControl.getScaledLevel(prefs, 2);
            longDelay = BandWorkoutControl.getScaledLevel(prefs, 3);
        }
        if (forced) {
            if (prefs != null && !prefs.isForceButtonEnabled()) {
                CommonHelper.sendLocalAction(context, "53702d5c-90b2-4770-9156-1b1c19ca77d9");
                lastForcedActionTime = System.currentTimeMillis();
                return;
            }
            if (prefs != null && prefs.isForceButtonAlternate()) {
                CommonHelper.sendLocalAction(context, "2d47be8c-a3a7-4e01-bb48-a3895874ece1");
                lastForcedActionTime = System.currentTimeMillis();
                return;
            }
        }
        boolean mediaActive = MediaSessionTracker.getInstance(context).isActive();
        if (!mediaActive && prefs != null && (prefs.isWorkoutSession() && prefs.isWorkoutButtonActionEnabled()
                || prefs.isButtonCustomEnabled() || prefs.isButtonWhenActive() && bleManager.isAvailable())) {
            int count;
            if (System.currentTimeMillis() - lastButtonPressTime < delay) {
                count = attemptCount + 1;
                attemptCount = count;
            } else {
                attemptCount = 1;
                count = 1;
            }
            if (count >= 2) {
                worker = new DelayedTask(delay, new RetryTask(this, 9), new ClearSecondTaskRunnable(this));
                worker.start();
                attemptCount = 0;
                if (firstTask != null) {
                    firstTask.cancelled = true;
                }
            } else if (count == 1) {
                firstTask = new DelayedTask(delay, new SimpleTask(8), new ResetRunnable(this));
                firstTask.start();
            }
        } else {
            if (System.currentTimeMillis() - lastForcedActionTime < 4000L || prefs == null
                    || !prefs.getButtonActionEnabled() && !prefs.isButton2ActionEnabled() && !prefs.getButton3ActionEnabled()
                    && (!mediaActive || !prefs.isAltButtonActionEnabled() && !prefs.isAltButton2ActionEnabled()
                    && !prefs.isAltButton3ActionEnabled())) {
                return;
            }
            if (!prefs.getButton3ActionEnabled()) {
                if (!prefs.isDoublePressEnabled(mediaActive)) {
                    triggerStartActions();
                } else if (System.currentTimeMillis() - lastButtonPressTime < delay && prefs.isDoublePressEnabled(mediaActive)) {
                    if (firstTask != null) {
                        firstTask.cancelled = true;
                    }
                    triggerStopActions();
                } else if (prefs.isSinglePressEnabled(mediaActive)) {
                    firstTask = new DelayedTask(delay, new RetryTask(this, 10), new ResetRunnable(this));
                    firstTask.start();
                }
            } else {
                int count;
                if (System.currentTimeMillis() - lastButtonPressTime < delay) {
                    count = attemptCount + 1;
                    attemptCount = count;
                } else {
                    attemptCount = 1;
                    count = 1;
                }
                if (count >= 3 && prefs.getButton3ActionEnabled()) {
                    if (worker != null) {
                        worker.cancelled = true;
                    }
                    if (firstTask != null) {
                        firstTask.cancelled = true;
                    }
                    UserPreferences reloadedPrefs = UserPreferences.getInstance(context);
                    if (reloadedPrefs.isWorkoutSession() && reloadedPrefs.isWorkoutButtonActionEnabled()) {
                        AppSettings.instance.runAction(context, 3, reloadedPrefs.getWorkoutButtonAction(), null);
                    } else if (reloadedPrefs.getButton3ActionEnabled()) {
                        AppSettings.instance.runAction(context, 3, reloadedPrefs.getButton3Action(), null);
                    }
                    lastTimestamp = 0L;
                    attemptCount = 0;
                } else if (attemptCount == 2 && prefs.isDoublePressEnabled(mediaActive)) {
                    worker = new DelayedTask(longDelay, new RetryTask(this, 11), new ClearSecondTaskRunnable(this));
                    worker.start();
                    if (firstTask != null) {
                        firstTask.cancelled = true;
                    }
                } else if (attemptCount == 1 && prefs.isSinglePressEnabled(mediaActive)) {
                    firstTask = new DelayedTask(longDelay, new RetryTask(this, 12), new ResetRunnable(this));
                    firstTask.start();
                }
            }
        }
        lastButtonPressTime = System.currentTimeMillis();
    }

    public final boolean startLogTransfer(byte logType, boolean chipLog) {
        isOnBleThread();
        if (isLatestTimestamp() && !stopped) {
            synchronized (stateLock) {
                if (state != 0) {
                    return false;
                }
                syncStartTime = System.currentTimeMillis();
                System.currentTimeMillis();
                state = 7;
                syncInProgress = true;
                this.chipLogRequested = chipLog;
                lastResponseCode = -1;
                transferStage = 1;
                sendCommandWithTimeout((byte) 7);
            }
            this.bleManager.registerNotification(BleUuids.uuidVendor04);
            this.bleManager.registerNotification(BleUuids.uuidVendor05);
            java.text.DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            String fileName = new StringBuilder(chipLog ? "band_chip_" : "band_").append(format.format(new Date())).append(".log")
                    .toString();
            try {
                logFile = StorageUtils.createFile(this.bleManager.context, fileName);
                dataStore = new File(StorageUtils.getStorageDir(this.bleManager.context), fileName);
                outputStream = this.bleManager.context.getContentResolver().openOutputStream(logFile.document.getUri());
            } catch (Exception e) {
                failCommand((byte) 7);
                return false;
            }
            if (!chipLog) {
                getConnectionHelper(this.bleManager.context).setMode(7);
            }
            BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BleUuids.uuidLogControl);
            this.bleManager.prepareCharacteristic(characteristic);
            if (isLatestTimestamp()) {
                this.bleManager.writeCharacteristic(characteristic, new byte[]{});
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                }
                this.bleManager.enableNotification(characteristic, true);
                this.bleManager.registerNotification(BleUuids.uuidVendor05);
                BLEManager bleManager = this.bleManager;
                UUID commandUuid = BleUuids.uuidVendor04;
                bleManager.registerNotification(commandUuid);
                try {
                    SyncTimeRange range = new SyncTimeRange(this.bleManager.context, System.currentTimeMillis());
                    UserPreferences.getInstance(this.bleManager.context);
                    String defaultTimeZone = Constants.DEFAULT;
                    range.timezoneOffset = SyncTimeRange.getTimeZoneByte(this.bleManager.context, range.calendar);
                    logStartTime = range;
                    int year = range.calendar.get(Calendar.YEAR);
                    byte[] packet = {1, logType, (byte) (year & 0xff), (byte) (year >> 8 & 0xff),
                            (byte) (range.calendar.get(Calendar.MONTH) + 1), (byte) range.calendar.get(Calendar.DAY_OF_MONTH),
                            (byte) range.calendar.get(Calendar.HOUR_OF_DAY), (byte) range.calendar.get(Calendar.MINUTE),
                            (byte) range.calendar.get(Calendar.SECOND), range.timezoneOffset};
                    if (writeTimedCommand(this.bleManager.findCharacteristic(commandUuid), packet, (byte) 7) && isLatestTimestamp()) {
                        Intent intent = CommonHelper.createInternalIntent("7baee51d-97da-4a9a-80b1-4dec87819d9b");
                        intent.putExtra("continue", false);
                        CommonHelper.sendInternalBroadcast(this.bleManager.context, intent);
                        return true;
                    }
                } catch (Exception e) {
                    failCommand((byte) 7);
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean configureDevice(int interval, byte command) {
        BLEManager bleManager = this.bleManager;
        if (bleManager.connected) {
            try {
                pauseSync();
                readStatus();
                sendUserPreferences();
                setTimeNow();
                sendClockSettings();
                sendAuthKey();
                sendCommand(command);
                if (interval > 0) {
                    updateMeasurementInterval(interval);
                }
                sendConfig();
                requestDeviceInfo();
            } catch (Exception e) {
                return false;
            }
        } else {
            ReconnectHelper.instance.reconnect(bleManager);
        }
        return true;
    }

    public final synchronized void finishSleepSync() {
        if (!sleepDayPending) {
            return;
        }
        DatabaseHelper.markSleepDaySynced(lastSleepDay);
        sleepDayPending = false;
        bleManager.database.notifyChanged();
        DataCleaner.processSleep(bleManager.context, lastSleepDay);
        DataCleaner.processDay(bleManager.context, lastSleepDay);
        Context context = bleManager.context;
        long syncedDay = lastSleepDay;
        SharedPreferences.Editor editor = context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit();
        editor.putLong("lastSleepDayMiFitSynced", syncedDay);
        editor.apply();
    }

    public void syncDataFrom(long startTime) {
        isOnBleThread();
        if (!isLatestTimestamp()) {
            return;
        }
        Context appContext = bleManager.context;
        CommonHelper.showStatus(appContext, CommonHelper.getStringByName(appContext, ""));
        if (startTime == 0) {
            alarmHelper.begin(13);
        }
        if (startTime == 0) {
            SharedPreferences sharedPrefs = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
            startTime = sharedPrefs.getLong("83ba1a30-ea6e-4df5-a9ec-6f7ca4f67716", 0);
        }
        // default to eight days back
        long fromTime = startTime == 0 ? System.currentTimeMillis() - 691200000L : startTime;
        long targetTime = Math.min(System.currentTimeMillis(), CommonHelper.atHourOfDay(8, fromTime + 86400000L));
        synchronized (stateLock) {
            System.currentTimeMillis();
            state = (byte) 13;
            syncInProgress = false;
            abortPending = true;
            cancelled = false;
            currentRequest = null;
            getStorage(bleManager.context).setSyncType(13);
            sendCommandWithTimeout((byte) 13);
        }
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(targetTime);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            cal.get(Calendar.SECOND);
            byte[] packet = {1, 13, (byte) (year & 0xff), (byte) (year >> 8 & 0xff), (byte) month, (byte) day, (byte) hour,
                    (byte) minute, 0, SyncTimeRange.getTimeZoneByte(bleManager.context, cal)};
            writeTimedCommand(bleManager.findCharacteristic(BleUuids.uuidVendor04), packet, (byte) 13);
        } catch (Exception e) {
        }
    }

    @Override
    public void requestDeviceInfo() {
        BluetoothGattCharacteristic characteristicVendor06 = bleManager
                .findCharacteristic(BleUuids.uuidVendor06);
        bleManager.readCharacteristic(characteristicVendor06);
    }
}
