/*
 * Drives one connected band over Bluetooth LE. It authenticates the link with an ECDH exchange,
 * runs the setup after connecting, writes user settings through the settings module (module 10),
 * and pulls stored data in staged fetches. A fetch starts when a start method stores its opcode in
 * the shared `state` under stateLock and writes a time-stamped request to the uuidVendor04 control
 * characteristic. onCharacteristicChanged then sends control replies to the handler for that
 * opcode and uuidVendor05 data to the matching store; each handler asks for the next chunk,
 * restarts from the last record, or chains to the next opcode. Framed module replies on
 * uuidVendor17 are reassembled, decrypted for encrypted modules, and posted to the task executor,
 * while the three lazily made fetchers are guarded by sessionLock and dropped by release().
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.keys.Ecdh;
import com.mc.miband1.model.DeviceBandInfo;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.SmartAlarm;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.modelXHelper.SettingsHelper;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityRealtimeStepsEvent;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class BandService extends BandWorkoutControl {

    public static final int RESERVED = 0;
    /**
     * Last workout-list request built by startWorkoutSync: 11 bytes, with the type byte at index
     * 9. sendWorkoutRecord clones it and changes only byte 1, and the control branch copies its
     * byte 9 into each currentRequest, so it must be set before either of them runs.
     * sendWorkoutRecord calls clone() outside its try block, so a null here throws from there.
     */
    public byte[] workoutRequest;
    /**
     * Built on first use by dailyDataFetcher under sessionLock and fed by operation 72 data.
     * release() clears it. getManagerForType hands it out for handler id 72 and returns null
     * before the first build.
     */
    public volatile SleepPacket dailyFetcher;
    /**
     * Built on first use by extraDataFetcher under sessionLock and fed by operation 56 data.
     * release() clears it. getManagerForType hands it out for id 56.
     */
    public volatile SleepSampleSet extraFetcher;
    /**
     * Built on first use by auxDataFetcher under sessionLock and fed by operation 73 data.
     * release() clears it. getManagerForType hands it out for id 73.
     */
    public volatile SyncSessionHolder auxFetcher;
    /**
     * Lets one authentication failure pass without an error dialog. The first short or missing key
     * reply only clears this flag, and a later one shows the auth-key error. A verified handshake
     * sets it back to true.
     */
    public boolean firstAuthAttempt = true;
    /**
     * Incremented once per updateMusicInfo call. The value taken there travels with the sent bytes
     * to the MusicRetryTask posted four seconds later.
     */
    public final AtomicLong musicInfoSequence = new AtomicLong();
    /** The id of the latest heart rate request; an older pending request sends nothing. */
    public final AtomicLong activeRequestId = new AtomicLong();
    /** Guards the data fetchers, made on first use. */
    public final Object sessionLock = new Object();
    /**
     * When set, startSync(boolean, boolean) returns false before it touches state, so no activity
     * sync can begin.
     */
    public volatile boolean syncBlocked;
    /**
     * Checked once in initialize, after the module queries. When set, a 100 ms test screen is
     * shown and the flag is cleared.
     */
    public boolean pendingDisplayTest;
    /**
     * updateMusicInfo sends track data only while this is set or the caller forces it. startSync
     * only shows a toast for it and still goes ahead.
     */
    public boolean musicMode;
    /**
     * initialize runs its full settings push only while this is true, and only when the band is
     * not one with the xiaomiAccount flag and without zeppOsAuth. The push covers goal, heart
     * rate, gesture, user info and every other setting. The flag is cleared after that push, so
     * later connects send only the short set.
     */
    public boolean firstConnection = true;
    /**
     * When true, initialize reads the band status right after its 100 ms pause, before reading and
     * writing the time.
     */
    public boolean readStatusOnConnect;
    /**
     * Wall time when the last workout or activity sync started. startSync(boolean, boolean)
     * refuses a new sync within 60 seconds of it while buffered data remains. startup,
     * authenticate and some fetch paths set it back to zero, which lifts that limit.
     */
    public long lastSyncStart;
    /**
     * Set when a uuidVendor17 frame longer than 14 bytes starts with 3, 3 and has -126 at index 9.
     * For 40 seconds after that, the four-argument startSync skips its delay query.
     * resetTriggerTime clears it.
     */
    public long lastTriggerTime;
    /** The activity samples and summaries of the running sync. */
    public final ActivityCache activityCache = new ActivityCache();
    /**
     * Time of the latest control-characteristic notification. The four-argument startSync zeroes
     * it just before it writes a new activity request.
     */
    public long lastControlTime;
    /**
     * onConfigRead schedules a reconnect only when at least four seconds have passed since this
     * time.
     */
    public long lastReconnectRequest;
    /** The phone's clock minus the band's, in milliseconds. */
    public int timeOffset;
    /**
     * Made on first use by onConfigRead, on the main looper. Its pending callbacks are removed
     * before each post, so a burst of alarm events less than two seconds apart leads to a single
     * reconnect task.
     */
    public Handler reconnectHandler;
    /**
     * A new main-looper handler is made by each startMusicMode call. Every callback of the
     * previous one is removed first, so only one delayed start task is pending.
     */
    public Handler musicHandler;
    /**
     * Tracker made by startMusicMode, which marks the one it replaces as cancelled. resumeMusic
     * calls getClass() on it before it reads the volume, so it must be set by startMusicMode
     * before resumeMusic runs, or a NullPointerException is thrown.
     */
    public SyncTimeoutTask musicTracker;
    /** Reads waiting for their answer, by the characteristic's UUID. */
    public final ConcurrentHashMap<String, PendingRead> pendingReads = new ConcurrentHashMap<>();

    public BandService(BLEManager manager) {
        super(manager);
    }

    /**
     * Turns the "hour:minute" text built by the schedule senders into a Date, using a root-locale
     * SimpleDateFormat. On any parse exception it prints the stack trace and returns the current
     * time, so callers always get a non-null Date. The senders do not zero-pad, so 22 hours and 5
     * minutes arrives as "22:5".
     */
    public static Date parseTime(String timeText) {
        Date date;
        String formatStyle = "";
        DateFormat dateFormat = new SimpleDateFormat(formatStyle, Locale.ROOT);
        try {
            date = dateFormat.parse(timeText);
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Handles control replies while the operation is 13, as dispatched from the control branch of
     * onCharacteristicChanged. Depending on the reply, it ends the fetch and chains to operation
     * 19 or 37, restarts after the last stored record, hands the buffered data to a SleepSyncTask,
     * or stores a chunk header and asks for the data.
     */
    @Override
    public final void handleResponse(byte[] response) {
        UserPreferences preferences = UserPreferences.getInstance(this.bleManager.context);
        long startTime = 0L;
        boolean hasPrevious = true;
        // A three-byte reply of 16 2 4 or 16 1 5 ends this fetch with no data, and
        // setConnected(false, false) closes it first. The device's feature bits then pick the next
        // fetch: feature 3 starts operation 19 from its stored time, and feature 4 starts
        // operation 37. Without either, a chained run (awaitingAck) completes the whole sync and a
        // manual run only shows the no-data status.
        if (response.length == 3) {
            byte first = response[0];
            if (first == 16 && response[1] == 2 && response[2] == 4 || first == 16 && response[1] == 1 && response[2] == 5) {
                setConnected(false, false);
                if (preferences.hasDeviceFeature3(this.bleManager.channelTable.capabilities)) {
                    startSyncAt(0L);
                    return;
                }
                if (preferences.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendEncryptedCommand(0L, (byte) 37);
                    return;
                }
                boolean chained = awaitingAck;
                BLEManager manager = this.bleManager;
                if (chained) {
                    manager.completeSync();
                    return;
                }
                Context context = manager.context;
                CommonHelper.showStatus(context, context.getString(com.mc.miband1.R.string.no_data_found));
                return;
            }
        }
        // 16 3 1 arrives after the band has sent everything. The stored record is read under the
        // store's lock. The fetch stops when there is no record, the record falls on today's date,
        // or it is at most ten minutes old; otherwise it restarts ten minutes after the record.
        if (response.length == 3 && response[0] == 16 && response[1] == 3 && response[2] == 1) {
            DeviceProfile store = getStorage(this.bleManager.context);
            SyncRecord lastRecord;
            synchronized (store) {
                lastRecord = store.record;
            }
            // startTime is assigned inside the condition, so it stays 0 when the record is null.
            // Example: a record from two days back at 09:00 is neither today nor within 600000 ms,
            // so hasPrevious stays true and the next request starts at 09:10 that day. A record
            // from earlier today stops the fetch whatever its age.
            if (lastRecord == null || CommonHelper.isSameDay(startTime = lastRecord.toCalendar(true).getTimeInMillis(), System.currentTimeMillis())
                    || System.currentTimeMillis() - startTime <= 600000L) {
                hasPrevious = false;
            }
            // The second argument is true when no restart follows. In that case sendRecord(13)
            // reports the finished operation.
            setConnected(false, !hasPrevious);
            if (hasPrevious) {
                startActivityFetch(startTime + 600000L);
                return;
            }
            sendRecord((byte) 13);
            return;
        }
        // 16 2 1 means the band has sent all chunks. Unless the alarm helper is busy, the store's
        // buffered bytes and latest record go to a SleepSyncTask in mode 2, registered under
        // operation 13. While the helper is busy the reply is dropped, because the branches after
        // this one are alternatives to it.
        if (response.length >= 3 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            if (!this.alarmHelper.isBusy()) {
                DeviceProfile store = getStorage(this.bleManager.context);
                byte[] buff = store.getSnapshot();
                SyncRecord record = store.getLatestRecord();
                startTask(13, store, new SleepSyncTask(this, store, buff, record, 2), false);
                return;
            }
        } else if (response.length > 14 && (response[0] != 16 || response[1] != 2 || response[2] != 1)) {
            // A header longer than 14 bytes carries a four-byte count at index 3 and a record time
            // in bytes 7 to 14: a two-byte value at 7, then six single bytes. A non-zero count
            // stores both on the store and acknowledges the chunk, so the band streams the data on
            // uuidVendor05.
            int progress = CommonHelper.readInt(3, 4, response);
            if (progress != 0) {
                SyncRecord actRecord = new SyncRecord(CommonHelper.readInt(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
                getStorage(this.bleManager.context).setCount(progress);
                getStorage(this.bleManager.context).setRecord(actRecord);
                acknowledgeChunk();
                return;
            }
            // A count of zero means the band has nothing. Only a manual run (awaitingAck false)
            // shows the toast. The fetch is then closed as failed and chained through the same
            // feature checks as the empty-end branch; without feature 3 or 4, nothing further
            // starts here.
            if (!awaitingAck) {
                Context context = this.bleManager.context;
                CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
            }
            setConnected(false, true);
            if (preferences.hasDeviceFeature3(this.bleManager.channelTable.capabilities)) {
                startSyncAt(0L);
                return;
            }
            if (preferences.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                sendEncryptedCommand(0L, (byte) 37);
                return;
            }
        } else if (response.length > 14 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            int progress = CommonHelper.readInt(3, 4, response);
            if (progress == 0) {
                if (!awaitingAck) {
                    Context context = this.bleManager.context;
                    CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                }
                setConnected(false, true);
                if (preferences.hasDeviceFeature3(this.bleManager.channelTable.capabilities)) {
                    startSyncAt(0L);
                    return;
                }
                if (preferences.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendEncryptedCommand(0L, (byte) 37);
                    return;
                }
            } else {
                getStorage(this.bleManager.context).setCount(progress);
                acknowledgeChunk();
            }
        }
    }

    /**
     * Starts operation 19. A start of 0 marks a manual run: the control characteristic is reset
     * first, the status shows the plain syncing text, and the start becomes the later of eight
     * days ago (rounded by roundTime) and a time kept in the service's shared preferences. A
     * non-zero start comes from a restart in onWorkoutListResponse.
     */
    @Override
    public final void startSyncAt(long j) {
        assertThread();
        boolean manual = j == 0L;
        if (j == 0L) {
            resetFetchControl();
        }
        String string = CommonHelper.getSyncingText(bleManager.context, "");
        // For a restart, the requested start is appended to the syncing text as a formatted date
        // and time.
        String text = !manual ? StringHelper.builder(string, " ").append(ViewUtils2.formatDateTime(bleManager.context, j)).toString() : string;
        CommonHelper.showStatus(bleManager.context, text);
        if (j == 0L) {
            long lastTime = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("", 0L);
            // 691200000 ms is eight days. Example: with nothing stored, a noon run asks for data
            // from eight days earlier as rounded. A stored time from yesterday wins because it is
            // later.
            j = Math.max(CommonHelper.roundTime(System.currentTimeMillis() - 691200000L), lastTime);
        }
        // State and fetch flags change together under stateLock. awaitingAck is set true here, and
        // the reply handlers use it to complete the whole sync on an empty result instead of
        // showing a message.
        synchronized (stateLock) {
            System.currentTimeMillis();
            this.state = 19;
            syncInProgress = false;
            awaitingAck = true;
            cancelled = false;
            currentRequest = null;
            getStepsManager(bleManager.context).setSyncType(19);
            notifyOperation((byte) 19);
        }
        try {
            // The requested start is kept per opcode in timestamps.lastTimes.
            // onWorkoutListResponse includes it when it takes the maximum for the next start, so a
            // restart never goes back before an earlier request.
            timestamps.lastTimes.put(this.state, j);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(j);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            // Ten-byte request: 1, the opcode, year low byte then high byte, 1-based month, day,
            // hour, minute, a zero byte and the time-zone byte. A year of 0x07D0 goes out as D0
            // 07. Any exception while building or writing is swallowed, which leaves state 19 set
            // with no request sent.
            byte[] b = {1, 19, (byte) (year & 0xFF), (byte) (year >> 8 & 0xFF), (byte) month, (byte) day, (byte) hours,
                    (byte) minutes, 0, SyncTimeRange.getTimeZoneByte(bleManager.context, calendar)};
            writeByUuid(bleManager.getCharacteristic(BleUuids.uuidVendor04), b, (byte) 19);
        } catch (Exception ex) {
        }
    }

    /**
     * Handles control replies for operations 38, 39, 40 and 43, which onCharacteristicChanged all
     * routes here. It always restarts and reports as operation 38. On an empty result it runs
     * BandServiceTask mode 5 as the next step, instead of the feature checks the other handlers
     * use.
     */
    @Override
    public final void handleHeartData(byte[] response) {
        BandServiceTask fallback = new BandServiceTask(this, 5);
        UserPreferences.getInstance(bleManager.context);
        boolean hasPrevious = true;
        if (response.length == 3) {
            byte first = response[0];
            // 16 2 4 or 16 1 5: the fetch is closed with no restart, and the fallback task then
            // runs on the calling thread.
            if (first == 16 && response[1] == 2 && response[2] == 4 || first == 16 && response[1] == 1 && response[2] == 5) {
                setConnected(false, false);
                fallback.run();
                return;
            }
        }
        // 16 3 1: the sleep manager's record, read under its lock, leads to a restart only when
        // isRecordValid accepts it. The start is the later of the record's time and the last
        // requested start for 38. Within five minutes of now the fetch stops; otherwise the record
        // is stored and operation 38 restarts one minute later. Example: a valid record 20 minutes
        // old gives a request starting 19 minutes ago.
        if (response.length == 3 && response[0] == 16 && response[1] == 3 && response[2] == 1) {
            ConnectionState store = getSleepManager(bleManager.context);
            SyncRecord lastRecord;
            synchronized (store) {
                lastRecord = store.record;
            }
            long startTime = 0L;
            if (lastRecord != null && getSleepManager(bleManager.context).isRecordValid(lastRecord)) {
                long recordTime = lastRecord.toCalendar(true).getTimeInMillis();
                getSleepManager(bleManager.context).getClass();
                startTime = Math.max(Math.max(recordTime, 0L), timestamps.lastTimes.get(38, 0L));
                if (System.currentTimeMillis() - startTime <= 300000L) {
                    hasPrevious = false;
                }
            } else {
                hasPrevious = false;
            }
            setConnected(false, !hasPrevious);
            if (hasPrevious) {
                getSleepManager(bleManager.context).storeRecord(lastRecord);
                sendEncryptedCommand(startTime + 60000L, (byte) 38);
                return;
            }
            sendRecord((byte) 38);
            return;
        }
        // 16 2 1: when the alarm helper is free, the buffered bytes go to a StatusReadTask in mode
        // 1 under operation 38. While the helper is busy, the reply is dropped.
        if (response.length >= 3 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            if (!this.alarmHelper.isBusy()) {
                ConnectionState store = getSleepManager(bleManager.context);
                byte[] buff = store.getSnapshot();
                startTask(38, store, new StatusReadTask(this, store, buff, 1), false);
                return;
            }
        } else if (response.length > 14 && (response[0] != 16 || response[1] != 2 || response[2] != 1)) {
            int progress = CommonHelper.readInt(3, 4, response);
            // A count of zero: a manual run shows the toast and a chained run (awaitingAck) runs
            // the fallback task. Either way the fetch is then closed as failed; on the chained
            // path the fallback runs before setConnected.
            if (progress == 0) {
                if (!awaitingAck) {
                    Context context = bleManager.context;
                    CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                } else {
                    fallback.run();
                }
                setConnected(false, true);
                return;
            }
            // A non-zero count: the record time from bytes 7 to 14 and the count go to the sleep
            // manager, and the chunk is acknowledged.
            SyncRecord actRecord = new SyncRecord(CommonHelper.readInt(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
            getSleepManager(bleManager.context).setCount(progress);
            getSleepManager(bleManager.context).setRecord(actRecord);
            acknowledgeChunk();
        }
    }

    /**
     * Starts operation 18 the same way startSyncAt starts 19. A start of 0 means a manual run,
     * with a reset of the control characteristic and a start at the later of eight days ago and
     * the stored time. Unlike startSyncAt, the status text never includes the date, and it is
     * shown before the reset.
     */
    @Override
    public final void startSyncAtAlt(long j) {
        assertThread();
        Context context = bleManager.context;
        CommonHelper.showStatus(context, CommonHelper.getSyncingText(context, ""));
        if (j == 0L) {
            resetFetchControl();
        }
        if (j == 0L) {
            long lastTime = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("", 0L);
            j = Math.max(CommonHelper.roundTime(System.currentTimeMillis() - 691200000L), lastTime);
        }
        synchronized (stateLock) {
            System.currentTimeMillis();
            this.state = 18;
            syncInProgress = false;
            awaitingAck = true;
            cancelled = false;
            currentRequest = null;
            getStepsManager(bleManager.context).setSyncType(18);
            notifyOperation((byte) 18);
        }
        try {
            // Kept as lastTimes[18], which onHeartRateResponse uses when it computes the next
            // start.
            timestamps.lastTimes.put(this.state, j);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(j);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            byte[] b = {1, 18, (byte) (year & 0xFF), (byte) (year >> 8 & 0xFF), (byte) month, (byte) day, (byte) hours,
                    (byte) minutes, 0, SyncTimeRange.getTimeZoneByte(bleManager.context, calendar)};
            writeByUuid(bleManager.getCharacteristic(BleUuids.uuidVendor04), b, (byte) 18);
        } catch (Exception ex) {
        }
    }

    @Override
    public final boolean isLegacyDevice() {
        return false;
    }

    /** True when the connected band reports the module that takes the given opcode. */
    public final boolean isModuleEnabled(int opcode) {
        // Answers false rather than throwing when the band has no channel table yet.
        ChannelTable capabilities = this.bleManager.channelTable;
        return capabilities != null && capabilities.hasModule(opcode);
    }

    /**
     * Sends the PIN first and then the DND state from preferences, so every PIN update also
     * resends the DND settings.
     */
    @Override
    public final void applyPin() {
        UserPreferences instance = UserPreferences.getInstance(bleManager.context);
        sendPin();
        if (instance.isDndEnabled()) {
            enableDnd();
            return;
        }
        disableDnd();
    }

    /**
     * Handles control replies for operation 37 and chains to operation 38 when device feature 4 is
     * present. Its restart logic matches handleHeartData but uses lastTimes[37] and operation 37,
     * and its data goes to a StatusReadTask in mode 0.
     */
    @Override
    public final void handleSpo2DataAlt(byte[] response) {
        UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
        long startTime = 0L;
        boolean hasPrevious = true;
        if (response.length == 3) {
            byte first = response[0];
            // End with no data: with feature 4 the next step is operation 38, started from its
            // stored cleanup time. Otherwise a chained run completes the sync and refreshes the
            // notification, and a manual run shows the no-data status.
            if (first == 16 && response[1] == 2 && response[2] == 4 || first == 16 && response[1] == 1 && response[2] == 5) {
                setConnected(false, false);
                if (instance.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendEncryptedCommand(0L, (byte) 38);
                    return;
                }
                boolean chained = awaitingAck;
                BLEManager manager = this.bleManager;
                if (chained) {
                    manager.completeSync();
                    CommonHelper.updateNotification(this.bleManager.context, "");
                    return;
                }
                Context context = manager.context;
                CommonHelper.showStatus(context, context.getString(com.mc.miband1.R.string.no_data_found));
                return;
            }
        }
        // Same restart rule as handleHeartData. A valid record whose later time (record or
        // lastTimes[37]) is more than five minutes old restarts operation 37 one minute after it;
        // otherwise sendRecord(37) reports the end.
        if (response.length == 3 && response[0] == 16 && response[1] == 3 && response[2] == 1) {
            ConnectionState store = getSleepManager(this.bleManager.context);
            SyncRecord lastRecord;
            synchronized (store) {
                lastRecord = store.record;
            }
            if (lastRecord != null && getSleepManager(this.bleManager.context).isRecordValid(lastRecord)) {
                long recordTime = lastRecord.toCalendar(true).getTimeInMillis();
                getSleepManager(this.bleManager.context).getClass();
                startTime = Math.max(Math.max(recordTime, 0L), timestamps.lastTimes.get(37, 0L));
                if (System.currentTimeMillis() - startTime <= 300000L) {
                    hasPrevious = false;
                }
            } else {
                hasPrevious = false;
            }
            setConnected(false, !hasPrevious);
            if (hasPrevious) {
                getSleepManager(this.bleManager.context).storeRecord(lastRecord);
                sendEncryptedCommand(startTime + 60000L, (byte) 37);
                return;
            }
            sendRecord((byte) 37);
            return;
        }
        if (response.length >= 3 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            if (!this.alarmHelper.isBusy()) {
                ConnectionState store = getSleepManager(this.bleManager.context);
                byte[] buff = store.getSnapshot();
                startTask(37, store, new StatusReadTask(this, store, buff, 0), false);
                return;
            }
        } else if (response.length > 14 && (response[0] != 16 || response[1] != 2 || response[2] != 1)) {
            int progress = CommonHelper.readInt(3, 4, response);
            // A count of zero: the toast shows on a manual run and the fetch is closed as failed.
            // Operation 38 follows only with feature 4; without it, nothing else starts from here.
            if (progress == 0) {
                if (!awaitingAck) {
                    Context context = this.bleManager.context;
                    CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                }
                setConnected(false, true);
                if (instance.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendEncryptedCommand(0L, (byte) 38);
                    return;
                }
            } else {
                SyncRecord actRecord = new SyncRecord(CommonHelper.readInt(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
                getSleepManager(this.bleManager.context).setCount(progress);
                getSleepManager(this.bleManager.context).setRecord(actRecord);
                acknowledgeChunk();
            }
        }
    }

    /**
     * Turns the band's password off and clears its text in one settings write built on the cached
     * module-10 settings, then sends DND off.
     */
    @Override
    public final void clearPin() {
        BLEManager manager = this.bleManager;
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.PASSWORD_ENABLED, false);
        newSettings.setString(SettingKey.PASSWORD_TEXT, "");
        newSettings.send(manager);
        disableDnd();
    }

    /**
     * Handles control replies for operation 18. The restart rule uses the steps manager: a record
     * that isRecordAllowed accepts, combined with the manager's latestTime and lastTimes[18]. An
     * empty end chains to operation 37 with feature 4, and otherwise to operation 72 through
     * startSyncNow.
     */
    @Override
    public final void onHeartRateResponse(byte[] response) {
        UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
        long startTime = 0L;
        boolean hasPrevious = true;
        if (response.length == 3) {
            byte first = response[0];
            if (first == 16 && response[1] == 2 && response[2] == 4 || first == 16 && response[1] == 1 && response[2] == 5) {
                setConnected(false, false);
                if (instance.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendEncryptedCommand(0L, (byte) 37);
                    return;
                }
                boolean chained = awaitingAck;
                BLEManager manager = this.bleManager;
                if (chained) {
                    manager.completeSync();
                    CommonHelper.updateNotification(this.bleManager.context, "");
                    return;
                }
                Context context = manager.context;
                CommonHelper.showStatus(context, context.getString(com.mc.miband1.R.string.no_data_found));
                return;
            }
        }
        // Example: latest record 30 minutes old, latestTime 20 minutes old, lastTimes[18] an hour
        // old gives a start 20 minutes ago. That is outside the five-minute window, so operation
        // 18 restarts at start plus 300000 ms, which is 15 minutes ago.
        if (response.length == 3 && response[0] == 16 && response[1] == 3 && response[2] == 1) {
            SyncRecord lastRecord = getStepsManager(this.bleManager.context).getLatestRecord();
            if (lastRecord != null && getStepsManager(this.bleManager.context).isRecordAllowed(lastRecord)) {
                startTime = Math.max(Math.max(lastRecord.toCalendar(true).getTimeInMillis(), getStepsManager(this.bleManager.context).latestTime), timestamps.lastTimes.get(18, 0L));
                if (System.currentTimeMillis() - startTime <= 300000L) {
                    hasPrevious = false;
                }
            } else {
                hasPrevious = false;
            }
            setConnected(false, !hasPrevious);
            if (hasPrevious) {
                getStepsManager(this.bleManager.context).storeRecord(lastRecord);
                startSyncAtAlt(startTime + 300000L);
                return;
            }
            sendRecord((byte) 18);
            return;
        }
        // 16 2 1: unless the alarm helper is busy, the buffered bytes and the latest record go to
        // a ResponseTask in mode 1 under operation 18.
        if (response.length >= 3 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            if (!this.alarmHelper.isBusy()) {
                StatusHandler store = getStepsManager(this.bleManager.context);
                byte[] buff = store.getSnapshot();
                SyncRecord record = store.getLatestRecord();
                startTask(18, store, new ResponseTask(this, store, buff, record, 1), false);
                return;
            }
        } else if (response.length > 14 && (response[0] != 16 || response[1] != 2 || response[2] != 1)) {
            // A count of zero: manual runs see the toast. Feature 4 then chains to operation 37,
            // and any other device chains to operation 72 from its stored start.
            int progress = CommonHelper.readInt(3, 4, response);
            if (progress == 0) {
                if (!awaitingAck) {
                    Context context = this.bleManager.context;
                    CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                }
                setConnected(false, true);
                if (instance.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendEncryptedCommand(0L, (byte) 37);
                    return;
                }
                startSyncNow(0L);
                return;
            }
            // The new record is written straight into store.record under the store's lock, rather
            // than through setRecord as the other handlers do.
            SyncRecord actRecord = new SyncRecord(CommonHelper.readInt(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
            getStepsManager(this.bleManager.context).setCount(progress);
            StatusHandler store = getStepsManager(this.bleManager.context);
            synchronized (store) {
                store.record = actRecord;
            }
            acknowledgeChunk();
            return;
        }
    }

    /**
     * Writes three display settings in one request: DISPLAY_FLAG on, DISPLAY_VALUE typed SHORT and
     * given the bytes of toShortBytes(0), and DISPLAY_OPTION as the inverse of the disabled
     * preference.
     */
    @Override
    public final void sendDisplayDefaults() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.DISPLAY_FLAG, true);
        SettingKey displayValue = SettingKey.DISPLAY_VALUE;
        newSettings.setType(displayValue, ValueType.SHORT);
        newSettings.setBytes(displayValue, CommonHelper.toShortBytes(0));
        newSettings.setBoolean(SettingKey.DISPLAY_OPTION, !instance.isDisplayOptionDisabled());
        newSettings.send(manager);
    }

    /**
     * Handles control replies for operation 19. An empty end chains to operation 18 when feature 3
     * is present; feature 4 is not checked on that path. A restart uses lastTimes[19] and steps
     * ten minutes past the start. A zero count chains to 37 with feature 4, and otherwise to 72.
     */
    @Override
    public final void onWorkoutListResponse(byte[] response) {
        UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
        long startTime = 0L;
        boolean hasPrevious = true;
        if (response.length == 3) {
            byte first = response[0];
            if (first == 16 && response[1] == 2 && response[2] == 4 || first == 16 && response[1] == 1 && response[2] == 5) {
                setConnected(false, false);
                if (instance.hasDeviceFeature3(this.bleManager.channelTable.capabilities)) {
                    startSyncAtAlt(0L);
                    return;
                }
                boolean chained = awaitingAck;
                BLEManager manager = this.bleManager;
                if (chained) {
                    manager.completeSync();
                    return;
                }
                Context context = manager.context;
                CommonHelper.showStatus(context, context.getString(com.mc.miband1.R.string.no_data_found));
                return;
            }
        }
        // Same restart rule as onHeartRateResponse, but the next request starts 600000 ms (ten
        // minutes) after the computed start rather than five minutes.
        if (response.length == 3 && response[0] == 16 && response[1] == 3 && response[2] == 1) {
            SyncRecord lastRecord = getStepsManager(this.bleManager.context).getLatestRecord();
            if (lastRecord != null && getStepsManager(this.bleManager.context).isRecordAllowed(lastRecord)) {
                startTime = Math.max(Math.max(lastRecord.toCalendar(true).getTimeInMillis(), getStepsManager(this.bleManager.context).latestTime), timestamps.lastTimes.get(19, 0L));
                if (System.currentTimeMillis() - startTime <= 300000L) {
                    hasPrevious = false;
                }
            } else {
                hasPrevious = false;
            }
            setConnected(false, !hasPrevious);
            if (hasPrevious) {
                getStepsManager(this.bleManager.context).storeRecord(lastRecord);
                startSyncAt(startTime + 600000L);
                return;
            }
            sendRecord((byte) 19);
            return;
        }
        // 16 2 1: a ResponseTask in mode 0 under operation 19 processes the buffered data when the
        // alarm helper is free.
        if (response.length >= 3 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            if (!this.alarmHelper.isBusy()) {
                StatusHandler store = getStepsManager(this.bleManager.context);
                byte[] buff = store.getSnapshot();
                SyncRecord record = store.getLatestRecord();
                startTask(19, store, new ResponseTask(this, store, buff, record, 0), false);
                return;
            }
        } else if (response.length > 14 && (response[0] != 16 || response[1] != 2 || response[2] != 1)) {
            int progress = CommonHelper.readInt(3, 4, response);
            if (progress == 0) {
                if (!awaitingAck) {
                    Context context = this.bleManager.context;
                    CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                }
                setConnected(false, true);
                if (instance.hasDeviceFeature4(this.bleManager.channelTable.capabilities)) {
                    sendEncryptedCommand(0L, (byte) 37);
                    return;
                }
                startSyncNow(0L);
                return;
            }
            SyncRecord actRecord = new SyncRecord(CommonHelper.readInt(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
            getStepsManager(this.bleManager.context).setCount(progress);
            StatusHandler store = getStepsManager(this.bleManager.context);
            synchronized (store) {
                store.record = actRecord;
            }
            acknowledgeChunk();
            return;
        }
    }

    /**
     * Second step of a workout fetch. After the control branch has made a Workout for the current
     * record, this asks the band for that workout's data as operation 6, reusing the start-time
     * and type bytes of the list request in workoutRequest.
     */
    @Override
    public final void sendWorkoutRecord(SyncRecord record) {
        assertThread();
        // The state and the connection helper's mode change together under stateLock.
        // notifyOperation runs after the lock is released.
        synchronized (stateLock) {
            this.state = 6;
            syncInProgress = false;
            ((DeviceStateHandler) getConnectionHelper(bleManager.context)).setMode(6);
        }
        notifyOperation((byte) 6);
        System.currentTimeMillis();
        int year = record.year;
        // Cloned so the stored list request keeps opcode 5 for a later chained list fetch; only
        // byte 1 changes, to 6.
        byte[] request = workoutRequest.clone();
        request[1] = 6;
        try {
            BluetoothGattCharacteristic characteristic = bleManager.getCharacteristic(BleUuids.uuidVendor04);
            // An empty write to the control characteristic goes out before the request, as
            // resetFetchControl does for manual fetches.
            bleManager.writeCharacteristic(characteristic, new byte[]{}, characteristic, false);
            writeByUuid(characteristic, request, (byte) 6);
        } catch (Exception ex) {
        }
    }

    /**
     * Deletes one reminder through the first channel the band offers. Reminders with an external
     * calendar id use module 7 when hasReminderModule is set; otherwise the calendar module 56 is
     * used, and failing that module 18. Returns false when no channel exists, when the command
     * reports an error, when modules 56 or 18 give no response, or when encoding throws.
     */
    @Override
    public final boolean deleteReminder(Reminder reminder) {
        BLEManager manager = this.bleManager;
        ChannelTable capabilities = manager.channelTable;
        ChannelTable capabilities2 = manager.channelTable;
        if (capabilities.hasReminderModule && !reminder.getExternalCalendarId().isEmpty()) {
            BandCommand2 module = (BandResponseHandler) capabilities2.getModule(7);
            module.getClass();
            int id = reminder.getNativeReminderID();
            // Five bytes, little-endian: command byte 9 followed by the reminder's native id as an
            // int. For example, id 258 becomes 09 02 01 00 00.
            ByteBuffer buff = ByteBuffer.allocate(5);
            buff.order(ByteOrder.LITTLE_ENDIAN);
            buff.put((byte) 9);
            buff.putInt(id);
            return !BleCommands.sendPlainData(module.bleManager, 7, buff.array()).error;
        }
        if (capabilities2.hasModule(56)) {
            BandCommand2 module = (CalendarModule) capabilities2.getModule(56);
            int id = reminder.getNativeReminderID();
            module.getClass();
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                stream.write(id);
                BandResponse result = BleCommands.sendCommandWithFlag(module.bleManager, 56, (byte) 9, stream.toByteArray(), true);
                if (result == null) {
                    return false;
                }
                if (result.error) {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        } else {
            if (!capabilities2.hasModule(18)) {
                return false;
            }
            BandCommand2 module = (AlarmFactory) capabilities2.getModule(18);
            long id = reminder.getNativeReminderID();
            module.getClass();
            try {
                byte[] send = AlarmFactory.encodeDelete(id);
                BandResponse result = BleCommands.sendCommandWithFlag(module.bleManager, 18, (byte) 7, send, true);
                if (result == null) {
                    return false;
                }
                if (result.error) {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Starts operation 5, which asks the band for its workout list from a start time; the replies
     * are handled in the workout branch of onCharacteristicChanged. fast turns on fast mode and
     * marks the run cancelled, which skips the data cleanup after each workout. awaitingAck is
     * true only for a chained call that is not fast, and that lets the completion path chain
     * again.
     */
    @Override
    public final void startWorkoutSync(int sportType, boolean fast, long dateStart, boolean withoutSync) {
        assertThread();
        synchronized (this.stateLock) {
            setFastMode(fast);
            lastSyncStart = System.currentTimeMillis();
            System.currentTimeMillis();
            this.state = 5;
            syncInProgress = false;
            awaitingAck = withoutSync && !fast;
            cancelled = fast;
            currentRequest = null;
            ((DeviceStateHandler) getConnectionHelper(bleManager.context)).setMode(5);
            notifyOperation((byte) 5);
        }
        // A chained call (withoutSync) keeps the current notification setup. A fresh call first
        // enables notifications on both the control and the data characteristic.
        if (!withoutSync) {
            BluetoothGattCharacteristic control = bleManager.getCharacteristic(BleUuids.uuidVendor04);
            bleManager.enableNotification(control, false);
            BluetoothGattCharacteristic data = bleManager.getCharacteristic(BleUuids.uuidVendor05);
            bleManager.enableNotification(data, false);
        }
        // A start more than 90 days back (7776000000 ms) is replaced by 15 days ago (1296000000
        // ms). Example: a dateStart of 0 asks for data from 15 days ago, while a start three days
        // back is used as is.
        long start = System.currentTimeMillis() - dateStart > 7776000000L ? System.currentTimeMillis() - 1296000000L : dateStart;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            byte timezone = SyncTimeRange.getTimeZoneByte(bleManager.context, calendar);
            byte yearLow = (byte) (year & 0xFF);
            byte yearHigh = (byte) (year >> 8 & 0xFF);
            byte monthByte = (byte) month;
            byte dayByte = (byte) day;
            byte hoursByte = (byte) hours;
            byte minutesByte = (byte) minutes;
            // Integer.MIN_VALUE means no sport type was given, so the time-zone byte takes index
            // 9; otherwise the type's low byte is sent. The chained call from the completion path
            // passes record.timezone, which holds this index-9 byte from the previous request.
            byte typeByte = (byte) (sportType == Integer.MIN_VALUE ? (int) timezone : sportType);
            // Eleven bytes: 1, opcode 5, year low and high, month, day, hour, minute, 0, the type
            // byte and a trailing 1. The array is kept in workoutRequest for sendWorkoutRecord and
            // for building currentRequest.
            byte[] request = workoutRequest = new byte[]{1, 5, yearLow, yearHigh, monthByte, dayByte, hoursByte, minutesByte, 0, typeByte, 1};
            writeByUuid(bleManager.getCharacteristic(BleUuids.uuidVendor04), request, (byte) 5);
        } catch (Exception ex) {
        }
    }

    /**
     * Creates or updates one reminder using the same channel order as deleteReminder. Module 7
     * gets a hand-built record, the calendar module 56 gets encodeEvent's bytes, and module 18
     * gets encodeReminder's bytes. Returns true only when the chosen channel answers without
     * error.
     */
    @Override
    public final boolean sendReminder(Reminder reminder) {
        BLEManager manager = this.bleManager;
        ChannelTable capabilities = manager.channelTable;
        ChannelTable capabilities2 = manager.channelTable;
        if (capabilities.hasReminderModule && !reminder.getExternalCalendarId().isEmpty()) {
            BandResponseHandler module = (BandResponseHandler) capabilities2.getModule(7);
            module.getClass();
            String title = reminder.getDisplayTitle_v2();
            // An empty display title falls back to the reminder's app name. A null title adds no
            // bytes but still gets its zero terminator.
            if (TextUtils.isEmpty(title)) {
                title = reminder.getAppName();
            }
            // 34 bytes is the fixed part of the module-7 record. It is made up of 1 command byte,
            // a 4-byte id, 2 string terminators, 4 start, 4 end, a 4-byte zero int, 4 zero bytes,
            // 4 bytes of 0xFF, 1 enabled byte, 1 zero, 1 byte of -126 and 4 zeros. Example: title
            // "Gym" and no text give 37 bytes, or 38 when module.result is 3.
            int commandLength = 34;
            if (title != null) {
                commandLength = 34 + title.getBytes(StandardCharsets.UTF_8).length;
            }
            if (reminder.getDisplayText_v2() != null) {
                commandLength += reminder.getDisplayText_v2().getBytes(StandardCharsets.UTF_8).length;
            }
            ByteBuffer buff = ByteBuffer.allocate(module.result == 3 ? commandLength + 1 : commandLength);
            buff.order(ByteOrder.LITTLE_ENDIAN);
            buff.put((byte) 7);
            buff.putInt(reminder.getNativeReminderID());
            if (title != null) {
                buff.put(title.getBytes(StandardCharsets.UTF_8));
            }
            buff.put((byte) 0);
            if (reminder.getDisplayText_v2() != null) {
                buff.put(reminder.getDisplayText_v2().getBytes(StandardCharsets.UTF_8));
            }
            buff.put((byte) 0);
            // Start and end are written as seconds (getTime divided by 1000) cast to int. A
            // missing end (0) becomes one hour after the start.
            buff.putInt((int) (reminder.getTime() / 1000L));
            long endTime = reminder.getTimeEndOrDefault();
            buff.putInt((int) ((endTime == 0L ? reminder.getTime() + 3600000L : endTime) / 1000L));
            if (reminder.getRepeat() != 2 && reminder.getRepeat() != 3 && reminder.getRepeat() != 4) {
                reminder.getRepeat();
            }
            buff.putInt(0);
            buff.put((byte) 0);
            buff.put((byte) 0);
            buff.put((byte) 0);
            buff.put((byte) 0);
            buff.put((byte) -1);
            buff.put((byte) -1);
            buff.put((byte) -1);
            buff.put((byte) -1);
            buff.put((byte) (!reminder.isDisabled() ? 1 : 0));
            buff.put((byte) 0);
            buff.put((byte) -126);
            buff.put((byte) 0);
            buff.put((byte) 0);
            buff.put((byte) 0);
            buff.put((byte) 0);
            // This trailing zero fills the extra byte reserved when the buffer was sized for
            // result 3, so the buffer ends exactly full.
            if (module.result == 3) {
                buff.put((byte) 0);
            }
            return !BleCommands.sendPlainData(module.bleManager, 7, buff.array()).error;
        }
        if (capabilities2.hasModule(56)) {
            CalendarModule module = (CalendarModule) capabilities2.getModule(56);
            module.getClass();
            try {
                byte[] send = module.encodeEvent(reminder);
                BandResponse result = BleCommands.sendCommandWithFlag(module.bleManager, 56, (byte) 7, send, true);
                if (result == null) {
                    return false;
                }
                if (result.error) {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        } else {
            if (!capabilities2.hasModule(18)) {
                return false;
            }
            AlarmFactory module = (AlarmFactory) capabilities2.getModule(18);
            module.getClass();
            try {
                byte[] send = module.encodeReminder(reminder);
                BandResponse result = BleCommands.sendCommandWithFlag(module.bleManager, 18, (byte) 5, send, true);
                if (result == null) {
                    return false;
                }
                if (result.error) {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Writes one alarm slot through module 15. With removeIfOff and mode 0 the slot is deleted
     * instead. Otherwise a SmartAlarm is filled from the arguments and encoded as 1, an optional
     * label, a flags byte, hour, minute, snooze, the encoded weekdays and two zeros. It succeeds
     * only when the band answers exactly 4, 1.
     */
    @Override
    public final boolean setAlarm(byte alarmId, byte mode, Calendar calendar, byte timeHour, byte timeMinute, byte day,
            byte days, boolean enabled, boolean removeIfOff) {
        SmartAlarmHandler module = (SmartAlarmHandler) bleManager.channelTable.getModule(15);
        if (removeIfOff && mode == 0) {
            BandResponse result = BleCommands.sendCommandWithFlag(module.bleManager, 15, (byte) 5, new byte[]{1, alarmId}, false);
            return result != null && result.isSuccess();
        }
        SmartAlarm alarm = new SmartAlarm(alarmId);
        alarm.timeHour = timeHour;
        alarm.timeMinute = timeMinute;
        alarm.setEnabled(enabled);
        alarm.setRepeatDays(days);
        alarm.setSmartAlarm(mode == 1);
        module.getClass();
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(1);
            // The label is included only when the module's loaded smartAlarmEnabled equals TRUE; a
            // null setting counts as off because equals is called on TRUE. The label is trimmed
            // for the band, encoded in the platform default charset and ended with a zero byte.
            module.loadSettings();
            Boolean yes = Boolean.TRUE;
            if (yes.equals(module.smartAlarmEnabled)) {
                Context context = module.bleManager.context;
                stream.write(TextTrimmer.trimText(context, alarm.getAlarmLabel(context), true).getBytes(Charset.defaultCharset()));
                stream.write(0);
            }
            // Flags: bit 0 enabled, bit 1 smart, bit 2 repeating. Example: an enabled smart alarm
            // that repeats on some days gives 1 | 2 | 4 = 7, and a disabled one-shot alarm gives
            // 0.
            int flags = alarm.isEnabled() ? 1 : 0;
            if (alarm.isSmartAlarm()) {
                flags |= 2;
            }
            stream.write((byte) (alarm.getRepeatDays() != 0 ? flags | 4 : flags));
            stream.write((byte) alarm.getTimeHour());
            stream.write((byte) alarm.getTimeMinute());
            stream.write((byte) (alarm.isSnooze() ? 1 : 0));
            // A repeat value of 128 becomes 31 unless smartSleepEnabled is TRUE. Both 0 and -128
            // encode as no days. The result goes through encodeDays before it is written.
            int weekdays = alarm.getRepeatDays();
            if (weekdays == 128) {
                module.loadSettings();
                if (!yes.equals(module.smartSleepEnabled)) {
                    weekdays = 31;
                }
            }
            stream.write(BleUuids2.encodeDays(weekdays == 0 || weekdays == -128 ? 0 : weekdays));
            stream.write(0);
            stream.write(0);
            BandResponse response = BleCommands.sendCommand(module.bleManager, 15, (byte) 3, stream.toByteArray());
            byte[] answer;
            if (response != null) {
                answer = response.getPayload();
            } else {
                answer = null;
            }
            // Success needs a reply without an error flag and with a payload of exactly the two
            // bytes 4, 1. Anything else, including no reply, returns false without notifying
            // listeners.
            if (response != null && !response.error && answer != null && answer.length == 2 && answer[0] == 4 && answer[1] == 1) {
                module.bleManager.notifyChange("");
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the band to the phone's current time through setTime.
     */
    @Override
    public final boolean syncTime() {
        return setTime(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Writes the given time as an 11-byte record to the uuid2a2b characteristic and, when module
     * 71 exists and is a TimeSyncCommand, through that module as well. The return value reflects
     * only the characteristic write; the module call's outcome and any exception from it are
     * ignored.
     */
    @Override
    public final boolean setTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        TimeZone timeZone = calendar.getTimeZone();
        BLEManager manager = this.bleManager;
        Context context = manager.context;
        ChannelTable capabilities = manager.channelTable;
        // Byte 9 is 8 only when the preference allows DST, the zone uses daylight time, and the
        // given instant falls inside it; otherwise it is 0.
        int dstFlag = SyncTimeRange.isDstEnabled(UserPreferences.getInstance(context)) && timeZone.useDaylightTime() && timeZone.inDaylightTime(calendar.getTime()) ? 8 : 0;
        int year = calendar.get(Calendar.YEAR);
        // Layout: year low and high, 1-based month, day, hour, minute, second, day of week counted
        // from 0 for Sunday (Calendar.DAY_OF_WEEK minus 1), a zero byte, the DST byte and the
        // time-zone byte.
        byte[] data = {(byte) (year & 0xFF), (byte) (year >> 8 & 0xFF), (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY), (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND),
                (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1), 0, (byte) dstFlag, SyncTimeRange.getTimeZoneByte(manager.context, calendar)};
        boolean written = false;
        try {
            written = manager.writeCharacteristic(manager.getCharacteristic(BleUuids.uuid2a2b), data);
        } catch (Exception ex) {
        }
        try {
            if (capabilities.hasModule(71)) {
                BandCommand2 module = capabilities.getModule(71);
                if (module instanceof TimeSyncCommand) {
                    ((TimeSyncCommand) module).syncTime(time);
                }
            }
        } catch (Exception ex) {
        }
        return written;
    }

    /**
     * Releases the base handler and the three fetchers under sessionLock. A fetcher that is the
     * active session is only unlinked, not released. Every field is nulled, so the next accessor
     * call builds a fresh fetcher.
     */
    @Override
    public final void release() {
        // The active session is read before sessionLock is taken, so the comparisons below use the
        // session as it was on entry.
        Object active = getActiveSession();
        synchronized (sessionLock) {
            super.release();
            if (dailyFetcher != null && dailyFetcher != active) {
                dailyFetcher.release();
            }
            dailyFetcher = null;
            if (extraFetcher != null && extraFetcher != active) {
                extraFetcher.release();
            }
            extraFetcher = null;
            if (auxFetcher != null && auxFetcher != active) {
                auxFetcher.release();
            }
            auxFetcher = null;
        }
    }

    /**
     * Reads the battery characteristic synchronously. Only a one-byte value is passed to
     * onBatteryLevel; any other length is ignored.
     */
    @Override
    public final void readBattery() {
        UUID uuid = BleUuids.uuid2a19;
        BLEManager manager = this.bleManager;
        byte[] value = manager.readValue(manager.getCharacteristic(uuid));
        if (value != null && value.length == 1) {
            onBatteryLevel(value[0]);
        }
    }

    /**
     * Sends module 29 command 4 with payload 2 and records the time on the manager. The send's
     * result is not checked, and the method always returns true.
     */
    @Override
    public final boolean sendFindDeviceStart() {
        byte[] receive = {2};
        BLEManager manager = this.bleManager;
        BleCommands.sendCommandWithFlag(manager, 29, (byte) 4, receive, false);
        manager.lastFindTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Turns the preferences into one interval byte for HEART_RATE_INTERVAL. In heart-rate mode,
     * levels 1 and 2 give 1, level 3 gives 5, and any other level gives 0. Otherwise the interval
     * preference, in seconds, becomes minutes capped at 120, with 1 kept for a preference of 1 or
     * for anything under a minute. Disabled sends 0.
     */
    @Override
    public final void setHeartRateMonitor(boolean enabled) {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        int interval;
        if (enabled) {
            boolean heartRateMode = instance.isHeartRateMode();
            interval = 1;
            if (!heartRateMode) {
                if (instance.getHeartRateInterval() != 1) {
                    // Example: 600 s gives 10; 30 s gives 0 minutes, so 1 is kept; 9000 s gives
                    // 150, which is capped to 120.
                    int minutes = instance.getHeartRateInterval() / 60;
                    if (minutes != 0) {
                        interval = 120;
                        if (minutes <= 120) {
                            interval = minutes;
                        }
                    }
                }
            } else if (instance.getHeartRateModeLevel() != 1 && instance.getHeartRateModeLevel() != 2) {
                if (instance.getHeartRateModeLevel() == 3) {
                    interval = 5;
                } else {
                    interval = 0;
                }
            }
        } else {
            interval = 0;
        }
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setByte(SettingKey.HEART_RATE_INTERVAL, (byte) interval);
        newSettings.send(manager);
    }

    /**
     * Sends the upper heart-rate alert threshold, or 0 when disabled. The value is cast to a byte,
     * so 180 goes out as the raw byte 0xB4.
     */
    @Override
    public final void setUpperHeartRateAlert(int value, boolean enabled) {
        BLEManager manager = this.bleManager;
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setByte(SettingKey.HEART_RATE_ALERT_HIGH, (byte) (!enabled ? 0 : value));
        newSettings.send(manager);
    }

    /**
     * Copies the advertising preference into BLUETOOTH_CONNECTED_ADVERTISING in one settings
     * write.
     */
    @Override
    public final void sendAdvertising() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.BLUETOOTH_CONNECTED_ADVERTISING, instance.isAdvertisingEnabled());
        newSettings.send(manager);
    }

    /**
     * Same as the upper alert, for HEART_RATE_ALERT_LOW, with 0 when disabled.
     */
    @Override
    public final void setLowerHeartRateAlert(int value, boolean enabled) {
        BLEManager manager = this.bleManager;
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setByte(SettingKey.HEART_RATE_ALERT_LOW, (byte) (!enabled ? 0 : value));
        newSettings.send(manager);
    }

    /**
     * Copies the visibility preference into CONNECTION_VISIBILITY in one write.
     */
    @Override
    public final void sendVisibilitySetting() {
        BLEManager manager = this.bleManager;
        boolean visible = UserPreferences.getInstance(manager.context).isVisibilityEnabled();
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.CONNECTION_VISIBILITY, visible);
        newSettings.send(manager);
    }

    @Override
    public final void sendWristOption(boolean enabled) {
        BLEManager manager = this.bleManager;
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.WRIST_OPTION, enabled);
        newSettings.send(manager);
    }

    /**
     * Deletes alarm slots 0 to 31 one at a time, 40 ms apart. An exception for one slot, including
     * one thrown while reading its result, is ignored and the loop moves on, so the method never
     * reports a failure.
     */
    @Override
    public final void clearAlarms() {
        BandCommand2 module = (SmartAlarmHandler) bleManager.channelTable.getModule(15);
        for (int alarmId = 0; alarmId < 32; alarmId++) {
            try {
                BleCommands.sendCommandWithFlag(module.bleManager, 15, (byte) 5, new byte[]{1, (byte) alarmId}, false).isSuccess();
                Thread.sleep(40L);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Sends only DND_MODE 0; the start and end settings are not part of this write.
     */
    @Override
    public final void disableDnd() {
        BLEManager manager = this.bleManager;
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setByte(SettingKey.DND_MODE, (byte) 0);
        newSettings.send(manager);
    }

    /**
     * Sends the same window twice with no items, first with the toggle-off byte set and then with
     * it cleared.
     */
    @Override
    public final void resetShortcuts(byte window) {
        sendSettingsCommand(window, true, null);
        sendSettingsCommand(window, false, null);
    }

    /**
     * Splits the start and end preferences (minutes of the day) into hour and minute and sends
     * them with DND_MODE 1 and the flag byte. Example: a start of 1350 becomes 22 and 30 and is
     * passed to parseTime as "22:30"; an end of 425 becomes "7:5".
     */
    @Override
    public final void enableDnd() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        byte startHoursDND = (byte) (instance.getDndStart() / 60);
        byte startMinsDND = (byte) (instance.getDndStart() % 60);
        byte endHoursDND = (byte) (instance.getDndEnd() / 60);
        byte endMinsDND = (byte) (instance.getDndEnd() % 60);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setByte(SettingKey.DND_MODE, (byte) 1);
        // The flag byte is 1 only for a preference of exactly 1; every other value sends 0.
        newSettings.setByte(SettingKey.DND_FLAG, (byte) (instance.getDndFlag() != 1 ? 0 : 1));
        newSettings.setDate(SettingKey.DND_START, parseTime((int) startHoursDND + ":" + (int) startMinsDND));
        newSettings.setDate(SettingKey.DND_END, parseTime((int) endHoursDND + ":" + (int) endMinsDND));
        newSettings.send(manager);
    }

    @Override
    public final void applyPreferences(UserPreferences preferences) {
    }

    /**
     * Maps the three extra fetch opcodes to their fetchers and leaves every other id to the base
     * class. The fields are read without building them, so an id whose fetcher was never created,
     * or was released, returns null.
     */
    @Override
    public final FilterCriteria getManagerForType(byte handlerId) {
        if (handlerId == 72) {
            return dailyFetcher;
        }
        if (handlerId == 56) {
            return extraFetcher;
        }
        if (handlerId == 73) {
            return auxFetcher;
        }
        return super.getManagerForType(handlerId);
    }

    /**
     * Maps the display-schedule preference to the band's mode byte: 0 sends nothing, 1 gives 0, 2
     * gives 2, 3 gives 1 plus start and end times, and any other value gives 0.
     */
    @Override
    public final void sendDisplaySchedule() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        if (instance.getDisplayScheduleMode() != 0) {
            int mode = instance.getDisplayScheduleMode();
            int type = 1;
            if (mode != 1) {
                if (instance.getDisplayScheduleMode() == 3) {
                    byte startHours = (byte) (instance.getScheduleStart() / 60);
                    byte startMins = (byte) (instance.getScheduleStart() % 60);
                    byte endHours = (byte) (instance.getScheduleEnd() / 60);
                    byte endMins = (byte) (instance.getScheduleEnd() % 60);
                    newSettings.setDate(SettingKey.DISPLAY_SCHEDULE_START, parseTime((int) startHours + ":" + (int) startMins));
                    newSettings.setDate(SettingKey.DISPLAY_SCHEDULE_END, parseTime((int) endHours + ":" + (int) endMins));
                } else {
                    int current = instance.getDisplayScheduleMode();
                    type = 2;
                    if (current != 2) {
                        type = 0;
                    }
                }
            } else {
                type = 0;
            }
            newSettings.setByte(SettingKey.DISPLAY_SCHEDULE_MODE, (byte) type);
            newSettings.send(manager);
        }
    }

    /**
     * Converts the goal with computeStepsTarget. It is written as a two-byte value when the band's
     * cached GOAL setting is SHORT, and as a four-byte INT otherwise. Returns whether the band
     * confirmed the write.
     */
    @Override
    public final boolean sendGoalSetting(int goal) {
        BLEManager manager = this.bleManager;
        int converted = manager.computeStepsTarget(goal);
        ProfileBundle bundle = (ProfileBundle) manager.channelTable.getModule(10);
        SettingKey key = SettingKey.GOAL;
        ValueType fieldSize = key.getType(bundle.settings);
        ConcurrentHashMap settings = bundle.settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        ValueType shortType = ValueType.SHORT;
        if (fieldSize == shortType) {
            newSettings.setType(key, shortType);
            // The (short) cast keeps only the low 16 bits of the converted goal.
            newSettings.setBytes(key, CommonHelper.toShortBytes((short) converted));
        } else {
            newSettings.setType(key, ValueType.INT);
            newSettings.setBytes(key, CommonHelper.toIntBytes(converted));
        }
        BandResponse response = newSettings.send(manager);
        return response != null && response.isSuccess();
    }

    /**
     * Sends every user setting in a fixed order, each as its own write: DND, region, quick
     * setting, watch settings (module 19), units, sound, time format, always-on when supported and
     * enabled, display schedule, night mode, PIN, display defaults and items, settings items,
     * widgets, and the module-19 watch settings once more.
     */
    @Override
    public final void sendAllSettings() {
        BLEManager manager = this.bleManager;
        Context context = manager.context;
        ChannelTable capabilities = manager.channelTable;
        UserPreferences instance = UserPreferences.getInstance(context);
        if (instance.isDndEnabled()) {
            enableDnd();
        } else {
            disableDnd();
        }
        sendRegion();
        sendQuickSetting();
        if (capabilities.hasModule(19)) {
            super.sendWatchSettings();
        }
        sendUnitSystem();
        sendSoundProfile();
        sendTimeFormat();
        if (instance.isAlwaysOnSupported() && !instance.isAlwaysOnDisabled()) {
            sendAlwaysOnSchedule();
        }
        sendDisplaySchedule();
        sendNightMode();
        sendPin();
        sendDisplayDefaults();
        sendDisplayItems(true, false);
        sendSettingsItems();
        // Widget setup runs only with zeppOsAuth, module 5, and compareVersion(29, firmware
        // version) at zero or above. Four widget groups (1, 2, 4 and 8) are configured, and the
        // last two carry item lists.
        if (capabilities.zeppOsAuth && CommonHelper.compareVersion(29, instance.getFirmwareVersion()) >= 0 && capabilities.hasModule(5)) {
            WidgetConfigurator configurator = new WidgetConfigurator(manager);
            configurator.load(instance);
            configurator.configure((byte) 1, instance.isWidgetEnabled(), null);
            configurator.configure((byte) 2, instance.isWidgetListEnabled(), null);
            configurator.configure((byte) 4, instance.isWidgetListEnabled(), instance.getWidgetItems());
            configurator.configure((byte) 8, instance.isWidgetListEnabled(), instance.getWidgetExtras());
        }
        if (capabilities.hasModule(19)) {
            super.sendWatchSettings();
        }
    }

    /**
     * Builds the user-profile frame for module 23 and returns true only when it is sent without
     * error. Nothing is sent when the module is absent, the user id is 0, height or birth year is
     * not positive, or the scaled weight is outside 1 to 65535.
     */
    @Override
    public final boolean sendUserInfo() {
        BandCommand2 module = (UserInfoModule) bleManager.channelTable.getModule(23);
        if (module != null) {
            UserPreferences instance = UserPreferences.getInstance(module.bleManager.context);
            long userId = instance.getUserId(module.bleManager.context);
            int height = instance.getHeight();
            // Weight is multiplied by 200 and rounded: 70.5 becomes 14100. The 65535 limit
            // therefore allows weights up to 327.675.
            int weight = (int) Math.round(instance.getWeight() * 200.0);
            int birthYear = instance.getBirthYear();
            byte birthMonth = instance.getBirthMonth();
            byte birthDay = instance.getBirthDay();
            if (userId != 0L && weight > 0 && weight <= 65535 && height > 0 && birthYear > 0) {
                // The id is sent as its decimal text after the marker byte 9 and ended with a zero
                // byte. An empty or null country code is replaced by "unknown".
                String idStr = String.valueOf(userId);
                String countryCode = Locale.getDefault().getCountry();
                if (countryCode == null || countryCode.isEmpty()) {
                    countryCode = "unknown";
                }
                byte gender = (byte) (instance.isMale() ? 1 : 0);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    // Layout: 1, birth year (2 bytes), month, day, gender (1 for male), height (2
                    // bytes), weight (2 bytes), the country code and 0, byte 9, the user id text
                    // and 0.
                    stream.write(1);
                    stream.write(new byte[]{});
                    stream.write(CommonHelper.toShortBytes(birthYear));
                    stream.write(birthMonth);
                    stream.write(birthDay);
                    stream.write(gender);
                    stream.write(CommonHelper.toShortBytes(height));
                    stream.write(CommonHelper.toShortBytes(weight));
                    stream.write(new byte[]{});
                    Charset charset = StandardCharsets.UTF_8;
                    stream.write(countryCode.getBytes(charset));
                    stream.write(0);
                    stream.write(9);
                    stream.write(idStr.getBytes(charset));
                    stream.write(0);
                    BandResponse result = BleCommands.sendFrame(module.bleManager, 23, null, stream.toByteArray(), false, 0L);
                    if (result != null && !result.error) {
                        return true;
                    }
                } catch (Exception ex) {
                }
            }
        }
        return false;
    }

    @Override
    public final void sendQuickSetting() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.QUICK_OPTION, instance.isQuickOptionEnabled());
        newSettings.send(manager);
    }

    @Override
    public final void setUnits(byte unit) {
        UserPreferences.getInstance(bleManager.context);
    }

    /**
     * Sends the workout menu order as window 5, after normalizing it with WorkoutOrderUtils.
     */
    @Override
    public final void sendWorkoutItems() {
        sendSettingsCommand((byte) 5, false, WorkoutOrderUtils.toArray(WorkoutOrderUtils.normalize(UserPreferences.getInstance(bleManager.context).getBandMenuWorkoutOrder())));
    }

    /**
     * Same mapping as sendDisplaySchedule, applied to the night-mode preference: 0 sends nothing,
     * 1 gives 0, 2 gives 2, 3 gives 1 with start and end times, and other values give 0.
     */
    @Override
    public final void sendNightMode() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        if (instance.getNightMode() != 0) {
            int mode = instance.getNightMode();
            int type = 1;
            if (mode != 1) {
                if (instance.getNightMode() == 3) {
                    byte startHours = (byte) (instance.getNightModeStart() / 60);
                    byte startMins = (byte) (instance.getNightModeStart() % 60);
                    byte endHours = (byte) (instance.getNightModeEnd() / 60);
                    byte endMins = (byte) (instance.getNightModeEnd() % 60);
                    newSettings.setDate(SettingKey.NIGHT_MODE_SCHEDULED_START, parseTime((int) startHours + ":" + (int) startMins));
                    newSettings.setDate(SettingKey.NIGHT_MODE_SCHEDULED_END, parseTime((int) endHours + ":" + (int) endMins));
                } else {
                    int current = instance.getNightMode();
                    type = 2;
                    if (current != 2) {
                        type = 0;
                    }
                }
            } else {
                type = 0;
            }
            newSettings.setByte(SettingKey.NIGHT_MODE_MODE, (byte) type);
            newSettings.send(manager);
        }
    }

    /**
     * Refreshes weather through refreshWeather, using its plain sync variant rather than the popup
     * variant.
     */
    @Override
    public final void syncWeather() {
        refreshWeather(false);
    }

    @Override
    public final void sendShortcuts(byte window, boolean toggleOff, int[] items) {
        sendSettingsCommand(window, toggleOff, items);
    }

    /**
     * Sends the PIN text with the enabled flag from preferences. Only a six-character text that
     * parses as an int is kept; anything else, including an empty PIN, is replaced by "123456".
     * Example: "12a456" fails to parse and "0042" has four characters, so both send the default.
     */
    @Override
    public final void sendPin() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        String pin = instance.getPin();
        if (!TextUtils.isEmpty(pin)) {
            Charset charset = CommonHelper.DEFAULT_CHARSET;
            int value = Integer.MIN_VALUE;
            try {
                value = Integer.parseInt(pin);
            } catch (Exception ex) {
            }
            if (value == Integer.MIN_VALUE || pin.length() != 6) {
                pin = "123456";
            }
        } else {
            pin = "123456";
        }
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.PASSWORD_ENABLED, instance.isPinEnabled());
        newSettings.setString(SettingKey.PASSWORD_TEXT, pin);
        newSettings.send(manager);
    }

    /**
     * Returns true and notifies the manager's listeners only when the band confirms the gesture
     * setting.
     */
    @Override
    public final boolean sendGestureSetting() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.GESTURE_OPTION, instance.isGestureEnabled());
        BandResponse response = newSettings.send(manager);
        if (response != null && response.isSuccess()) {
            manager.notifyChange("");
            return true;
        }
        return false;
    }

    @Override
    public final void setMusicControl(boolean enabled) {
    }

    @Override
    public final void sendExtraSettings() {
    }

    /**
     * First step after connecting: reads the firmware version, device info and battery, then posts
     * BandServiceTask mode 0 to run initialization. Errors during the reads are swallowed, so
     * initialization is still posted.
     */
    @Override
    public final void startup() {
        try {
            lastSyncStart = 0L;
            BLEManager manager = this.bleManager;
            // Bands without the xiaomiAccount flag get normal connection priority before the
            // reads.
            if (!manager.channelTable.xiaomiAccount) {
                manager.setHighPriority(false);
            }
            BLEManager current = this.bleManager;
            onVersionReceived(current.readValue(current.getCharacteristic(BleUuids.uuid2a28)));
            readDeviceInfo();
            readBattery();
            boolean xiaomiAccount = this.bleManager.channelTable.xiaomiAccount;
        } catch (Exception ex) {
        }
        try {
            runInitialization(new BandServiceTask(this, 0));
        } catch (Exception ex) {
            // If posting the initialization task throws, the connection is closed as ended and the
            // current operation is reported, with opcode 5 used when idle (state 0).
            byte currentMainAction = this.state;
            setConnected(true, false);
            sendRecord(currentMainAction == 0 ? (byte) 5 : currentMainAction);
        }
    }

    /**
     * Shows a test screen for duration ms after an optional delay. Called on the main thread, it
     * hands the same arguments to the manager's executor as StepsDataPoster mode 0 and returns. On
     * any other thread it sleeps, sends window 0 with [duration], and posts BandServiceTask mode 3
     * on the main looper duration+50 ms later. Always returns false.
     */
    @Override
    public final boolean showTestScreen(int delay, int duration) {
        Looper looper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        BLEManager manager = this.bleManager;
        if (looper == mainLooper) {
            manager.executor.execute(new StepsDataPoster(this, delay, duration, 0));
            return false;
        }
        try {
            if (delay > 0) {
                Thread.sleep(delay);
            }
            sendSettingsCommand((byte) 0, true, new int[]{duration});
            new Handler(manager.context.getMainLooper()).postDelayed(new BandServiceTask(this, 3), duration + 50);
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Sends the date format and the 12/24-hour byte. This is skipped only when the preference is 0
     * on a band with the xiaomiAccount flag and without zeppOsAuth. Preference 1 sends 1,
     * preference 2 sends 0, and preference 0 sends 1 when the phone uses 24-hour format.
     */
    @Override
    public final void sendTimeFormat() {
        BLEManager manager = this.bleManager;
        Context context = manager.context;
        ChannelTable capabilities = manager.channelTable;
        UserPreferences instance = UserPreferences.getInstance(context);
        if (instance.getTimeFormat() != 0 || !capabilities.xiaomiAccount || capabilities.zeppOsAuth) {
            byte value = (byte) (android.text.format.DateFormat.is24HourFormat(manager.context) ? 1 : 0);
            if (instance.getTimeFormat() == 2) {
                value = 0;
            } else if (instance.getTimeFormat() == 1) {
                value = 1;
            }
            ConcurrentHashMap settings = ((ProfileBundle) capabilities.getModule(10)).settings;
            SettingsBuilder newSettings = new SettingsBuilder(settings);
            newSettings.setString(SettingKey.DATE_FORMAT, instance.getDateFormat());
            newSettings.setByte(SettingKey.TIME_FORMAT, value);
            BandResponse response = newSettings.send(manager);
            if (response != null) {
                response.isSuccess();
            }
        }
    }

    /**
     * Sends PAUSE only while the music controller is active; otherwise it does nothing.
     */
    @Override
    public final void pauseMusic() {
        BLEManager manager = this.bleManager;
        if (MusicController.get(manager).active) {
            MusicController.get(manager).player.send(MusicCommand.PAUSE, null);
        }
    }

    /**
     * Only on zeppOsAuth bands: sends one 12-byte delete per id to module 30, little-endian: 3,
     * the id as an int, the byte -6, then 2 and five zeros. Other bands get nothing.
     */
    @Override
    public final void deleteEvents(int[] ids) {
        BLEManager manager = this.bleManager;
        if (manager.channelTable.zeppOsAuth) {
            for (int id : ids) {
                ByteBuffer buff = ByteBuffer.allocate(12);
                buff.order(ByteOrder.LITTLE_ENDIAN);
                buff.put((byte) 3);
                buff.putInt(id);
                buff.put((byte) -6);
                buff.put((byte) 2);
                buff.put((byte) 0);
                buff.put((byte) 0);
                buff.put((byte) 0);
                buff.put((byte) 0);
                buff.put((byte) 0);
                BleCommands.sendData(manager, 30, buff.array());
            }
        }
    }

    /**
     * Entry point for an activity sync. Under stateLock it claims state 1, but only when the
     * handler is idle (state 0), and then arms the timeout. It then either reports the band up to
     * date or computes a start time and passes it to the four-argument startSync as a fresh run.
     */
    @Override
    public final boolean startSync(boolean force, boolean ignoreRecent) {
        if (syncBlocked) {
            return false;
        }
        synchronized (this.stateLock) {
            if (this.state != 0) {
                return false;
            }
            this.state = 1;
        }
        scheduleTimeout(0L);
        // Within 60 seconds of the last start, with data still buffered, the call closes and
        // returns false instead of starting over. ignoreRecent skips this check.
        if (!ignoreRecent && System.currentTimeMillis() - lastSyncStart < 60000L && ActivitySyncManager.getInstance(this.bleManager).hasBufferedData()) {
            setConnected(true, false);
            return false;
        }
        long lastActivity = DataCleaner.getLastSyncTime(this.bleManager.context);
        // When the last sync is more than seven days old, the stored start of the last sync
        // replaces it if later. If the two are within 15 minutes, the start moves to the midpoint
        // between them and now. Example: last data 10 days ago and a last start 5 minutes before
        // that give a start 5 days ago, so repeated starts that make no progress halve the gap
        // each time.
        if (System.currentTimeMillis() - lastActivity > 604800000L) {
            long lastStart = this.bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("lastStartActivitySync", 0L);
            if (lastActivity < lastStart) {
                lastActivity = lastStart;
            }
            if (Math.abs(lastStart - lastActivity) < 900000L) {
                lastActivity = (System.currentTimeMillis() + lastActivity) / 2L;
            }
        }
        long elapsed = System.currentTimeMillis() - lastActivity;
        BLEManager manager = this.bleManager;
        // Under 61 seconds since the last data, no request goes out. A pending workout refresh
        // runs, the sync is closed, the activity cache is cleared when on the BLE thread, and
        // onSyncUpToDate reports success.
        if (elapsed < 61000L) {
            if (manager.pendingWorkoutRefresh) {
                WorkoutManager workoutManager = WorkoutManager.getInstance();
                Context context = this.bleManager.context;
                workoutManager.getClass();
                WorkoutManager.refresh(context, UserPreferences.getInstance(context).getSyncOptions(), true);
                this.bleManager.pendingWorkoutRefresh = false;
            }
            setConnected(false, false);
            syncCancelled = false;
            if (isOnBleThread()) {
                ActivityCache cache = activityCache;
                ((HashMap) cache.samples).clear();
                ((HashMap) cache.summaries).clear();
            }
            onSyncUpToDate();
            return true;
        }
        Context context = manager.context;
        // The next start is one minute after the last data. It is saved as lastStartActivitySync
        // before the request, so the seven-day rule above can compare against it next time.
        long syncFrom = lastActivity + 60000L;
        SharedPreferences.Editor editor = context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit();
        editor.putLong("lastStartActivitySync", syncFrom);
        editor.apply();
        return startSync(force, new SyncTimeRange(this.bleManager.context, syncFrom), true, false);
    }

    @Override
    public final void sendLanguage(boolean showResult) {
        BLEManager manager = this.bleManager;
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        SettingKey key = SettingKey.LANGUAGE;
        Context context = manager.context;
        // The band's language codes are not in this build (null): then nothing is sent and the
        // result is a failure.
        Integer languageCode = BandLanguage.toCode(UserPreferences.getInstance(context).getBandLanguage());
        BandResponse response = null;
        if (languageCode != null) {
            newSettings.setByte(key, (byte) (int) languageCode);
            response = newSettings.send(manager);
        }
        // With showResult, a broadcast carries the done or the failed text. A missing response or
        // one without success, including the case with no language code, counts as failed.
        if (showResult) {
            if (response != null && response.isSuccess()) {
                Intent intent = CommonHelper.createIntent("");
                intent.putExtra("message", context.getString(com.mc.miband1.R.string.done));
                CommonHelper.sendBroadcast(context, intent);
                return;
            }
            Intent intent = CommonHelper.createIntent("");
            intent.putExtra("message", context.getString(com.mc.miband1.R.string.failed));
            CommonHelper.sendBroadcast(context, intent);
        }
    }

    /**
     * Resumes playback with the volume that SyncTimeoutTask.getVolume derives from preferences; it
     * does nothing while the controller is inactive.
     */
    @Override
    public final void resumeMusic() {
        BLEManager manager = this.bleManager;
        if (MusicController.get(manager).active) {
            UserPreferences instance = UserPreferences.getInstance(manager.context);
            musicTracker.getClass();
            int volume = SyncTimeoutTask.getVolume(instance);
            MusicState state = new MusicState();
            state.volume = volume;
            MusicController.get(manager).player.send(MusicCommand.RESUME, state);
        }
    }

    @Override
    public final void resetTriggerTime() {
        lastTriggerTime = 0L;
    }

    /**
     * Workout preparation always runs first. Then, when music is enabled and not paused, it starts
     * the music controller with the chosen player, cancels any earlier tracker and delayed task,
     * makes a new tracker, and posts BandServiceTask mode 2 on the main looper one second later.
     */
    @Override
    public final void startMusicMode() {
        WorkoutManager workoutManager = WorkoutManager.getInstance();
        BLEManager manager = this.bleManager;
        workoutManager.prepare(manager.context, true);
        Context context = manager.context;
        UserPreferences instance = UserPreferences.getInstance(context);
        if (instance.isMusicEnabled() && !instance.isMusicPaused()) {
            MusicController.get(manager).start(manager, instance.getMusicPlayer());
            Handler handler = this.musicHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            SyncTimeoutTask tracker = this.musicTracker;
            if (tracker != null) {
                tracker.cancelled = true;
            }
            this.musicTracker = new SyncTimeoutTask(this);
            (this.musicHandler = new Handler(context.getMainLooper())).postDelayed(new BandServiceTask(this, 2), 1000L);
        }
    }

    /**
     * Control-center items go out as window 7. The item senders in this class use windows 0
     * (display), 1 (shortcuts), 4 (widgets), 5 (workouts), 6 (app list), 7 (control center) and 8
     * (settings).
     */
    @Override
    public final void sendControlCenterItems() {
        sendSettingsCommand((byte) 7, false, UserPreferences.getInstance(bleManager.context).getControlCenterItems().toArray());
    }

    /**
     * Preference 1 sends 0 and preference 2 sends 1; 0 or any other value sends nothing.
     */
    @Override
    public final void sendUnitSystem() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        if (instance.getDistanceUnit() != 0) {
            int unit = instance.getDistanceUnit();
            int unitCommand = 1;
            if (unit == 1) {
                unitCommand = 0;
            } else if (instance.getDistanceUnit() != 2) {
                return;
            }
            ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
            SettingsBuilder newSettings = new SettingsBuilder(settings);
            newSettings.setByte(SettingKey.DISTANCE_UNIT, (byte) unitCommand);
            BandResponse response = newSettings.send(manager);
            if (response != null) {
                response.isSuccess();
            }
        }
    }

    /**
     * Whatever its name, this reports a connection failure with the given reason for the current
     * connection id; the authentication paths call it on each handled failure.
     */
    public final void setTitleText(String reason) {
        BLEManager manager = this.bleManager;
        manager.handleConnectFailure(manager.getConnectionId(), reason);
    }

    /**
     * Sends the three extra display, sound and notify flags from preferences in one write.
     */
    @Override
    public final void sendDisplayOptions() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.EXTRA_DISPLAY_FLAG, instance.isExtraDisplayFlag());
        newSettings.setBoolean(SettingKey.EXTRA_SOUND_FLAG, instance.isExtraSoundFlag());
        newSettings.setBoolean(SettingKey.EXTRA_NOTIFY_FLAG, instance.isExtraNotifyFlag());
        newSettings.send(manager);
    }

    /**
     * Sends the sleep schedule switch, start and end, plus a sleep window whose flag is always on.
     * Times are minutes of the day turned into "h:m" text: a start of 1380 is sent as "23:0". The
     * notification refreshes only when the band answers without error.
     */
    @Override
    public final void sendSleepSchedule() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        newSettings.setBoolean(SettingKey.SLEEP_SCHEDULE_ENABLED, instance.isSleepScheduleEnabled());
        newSettings.setDate(SettingKey.SLEEP_START, parseTime(instance.getSleepStart() / 60 + ":" + instance.getSleepStart() % 60));
        newSettings.setDate(SettingKey.SLEEP_END, parseTime(instance.getSleepEnd() / 60 + ":" + instance.getSleepEnd() % 60));
        newSettings.setBoolean(SettingKey.SLEEP_WINDOW_ENABLED, true);
        newSettings.setDate(SettingKey.SLEEP_WINDOW_START, parseTime(instance.getSleepWindowStart() / 60 + ":" + instance.getSleepWindowStart() % 60));
        newSettings.setDate(SettingKey.SLEEP_WINDOW_END, parseTime(instance.getSleepWindowEnd() / 60 + ":" + instance.getSleepWindowEnd() % 60));
        BandResponse result = newSettings.send(manager);
        if (result != null && !result.error) {
            CommonHelper.updateNotification(manager.context, "");
        }
    }

    /**
     * Widget shortcut items go out as window 4.
     */
    @Override
    public final void sendWidgetItems() {
        sendSettingsCommand((byte) 4, false, UserPreferences.getInstance(bleManager.context).getWidgetShortcutItems().toArray());
    }

    public final void assertThread() {
        if (!isOnBleThread()) {
            new IllegalStateException();
        }
    }

    @Override
    public final boolean isZeppOs() {
        return true;
    }

    /**
     * Setup after authentication for one connection id. It reads status and time, queries each
     * present module and waits briefly for each answer, then sends settings (all of them on a
     * first full connect). After that it starts the first sync or only refreshes the notification,
     * and finally runs the cleanup task if the session is still valid. It sleeps and waits on
     * latches, so it must not run on the main thread.
     */
    @Override
    public final void initialize(boolean reconnect) throws InterruptedException {
        long connectionId = this.bleManager.getConnectionId();
        if (this.bleManager.isConnected(connectionId)) {
            int fullSetup;
            // fullSetup is 1 only on this handler's first connection, and only when the band is
            // not one with the xiaomiAccount flag and without zeppOsAuth.
            if (firstConnection) {
                ChannelTable capabilities = this.bleManager.channelTable;
                if (!capabilities.xiaomiAccount || capabilities.zeppOsAuth) {
                    fullSetup = 1;
                } else {
                    fullSetup = 0;
                }
            } else {
                fullSetup = 0;
            }
            Intent intent = CommonHelper.createIntent("");
            intent.putExtra("connected", this.bleManager.connected);
            CommonHelper.sendBroadcast(this.bleManager.context, intent);
            enableNotifications();
            AtomicBoolean licenseFlag = new AtomicBoolean(false);
            AtomicBoolean finished = new AtomicBoolean(false);
            // The cleanup task shares licenseFlag and finished with the watchdog thread. It runs
            // at the end only if the connection id is still valid.
            ConnectionCleanup cleanup = new ConnectionCleanup(this, licenseFlag, connectionId, finished);
            int quickStart;
            // quickStart decides whether initialize starts the first sync itself. zeppOsAuth bands
            // always do. Other bands do when uptime exceeds five minutes but the app launched less
            // than a minute ago, or when wall time minus uptime is under two minutes. Otherwise a
            // ConnectionWatchdog thread starts, and the end of this method only refreshes the
            // notification.
            if (!this.bleManager.channelTable.zeppOsAuth) {
                if (SystemClock.elapsedRealtime() > 300000L && System.currentTimeMillis() - ApplicationMC.launchTime < 60000L
                        || System.currentTimeMillis() - SystemClock.elapsedRealtime() < 120000L) {
                    quickStart = 1;
                } else {
                    quickStart = 0;
                }
                if (quickStart == 0) {
                    new Thread(new ConnectionWatchdog(this, connectionId, licenseFlag, cleanup, reconnect)).start();
                }
            } else {
                quickStart = 1;
            }
            if (this.bleManager.isConnected(connectionId)) {
                // A 100 ms pause after notifications are enabled and before the first reads.
                Thread.sleep(100L);
                UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
                if (readStatusOnConnect) {
                    readStatus();
                }
                readTime();
                syncTime();
                BLEManager manager = this.bleManager;
                ChannelTable capabilities = manager.channelTable;
                // The module queries run only for bands without the xiaomiAccount flag or with
                // zeppOsAuth. Module 27 gets two empty frames 100 ms apart before the queries
                // begin.
                if (!capabilities.xiaomiAccount || capabilities.zeppOsAuth) {
                    BleCommands.sendData(manager, 27, new byte[]{});
                    Thread.sleep(100L);
                    BleCommands.sendData(this.bleManager, 27, new byte[]{});
                    boolean hasProfile = this.bleManager.channelTable.hasModule(10);
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Settings read: a new request with the next counter value becomes the pending
                    // one, the cached settings are emptied, command 1 is sent, and the thread
                    // waits up to two seconds. If sending throws, the request is cancelled; the
                    // wait is still bounded at two seconds.
                    if (hasProfile) {
                        CountDownLatch latch = new CountDownLatch(1);
                        ProfileBundle bundle = (ProfileBundle) this.bleManager.channelTable.getModule(10);
                        SettingsRequest request = new SettingsRequest(bundle.requestCounter.incrementAndGet(), bundle.bleManager.taskExecutor, latch);
                        bundle.pendingRequest.set(request);
                        bundle.settings.clear();
                        SettingsHelper.INSTANCE.getClass();
                        SettingsHelper.setBoolean("", false);
                        try {
                            BleCommands.sendPlainCommand(bundle.bleManager, 10, (byte) 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            bundle.cancelRequest(request);
                        }
                        latch.await(2L, unit);
                        AtomicReference pending = bundle.pendingRequest;
                        SettingsRequest current = (SettingsRequest) pending.get();
                        // Clear the pending request only if it is still the one started here
                        if (current != null && current.latch == latch) {
                            // The loop repeats the compare-and-set while the reference still holds
                            // this request. It stops once the set succeeds or another request has
                            // taken its place, so a newer request is never cleared.
                            while (!pending.compareAndSet(current, null) && pending.get() == current) {
                            }
                        }
                    }
                    // For each module below, a latch is stored on the module before its command
                    // goes out. Every wait is capped at one second, so a module that never counts
                    // its latch down delays setup by at most that long.
                    if (this.bleManager.channelTable.hasModule(56)) {
                        CountDownLatch latch = new CountDownLatch(1);
                        BandCommand2 module = (CalendarModule) this.bleManager.channelTable.getModule(56);
                        module.latch = latch;
                        BleCommands.sendPlainCommand(module.bleManager, 56, (byte) 1);
                        latch.await(1L, unit);
                    }
                    ChannelTable current = this.bleManager.channelTable;
                    // hasReminderModule is refreshed here from module 7's presence; sendReminder
                    // and deleteReminder pick their channel from it.
                    current.hasReminderModule = current.hasModule(7);
                    if (this.bleManager.channelTable.hasReminderModule) {
                        CountDownLatch latch = new CountDownLatch(1);
                        BandCommand2 module = (BandResponseHandler) this.bleManager.channelTable.getModule(7);
                        module.latch = latch;
                        BleCommands.sendPlainCommandAndAck(module.bleManager, 7, (byte) 1);
                        latch.await(1L, unit);
                    }
                    if (this.bleManager.channelTable.hasModule(30)) {
                        CountDownLatch latch = new CountDownLatch(1);
                        BandCommand2 module = (EventListModule) this.bleManager.channelTable.getModule(30);
                        module.latch = latch;
                        BleCommands.sendPlainCommand(module.bleManager, 30, (byte) 1);
                        latch.await(1L, unit);
                    }
                    if (this.bleManager.channelTable.hasModule(20)) {
                        CountDownLatch latch = new CountDownLatch(1);
                        BandCommand2 module = (StatusModule) this.bleManager.channelTable.getModule(20);
                        module.latch = latch;
                        BleCommands.sendRawCommand(module.bleManager, 20, null, new byte[]{1}, false);
                        latch.await(1L, unit);
                    }
                    if (this.bleManager.channelTable.hasModule(26)) {
                        CountDownLatch latch = new CountDownLatch(1);
                        BandCommand2 module = (FindDeviceModule) this.bleManager.channelTable.getModule(26);
                        module.latch = latch;
                        BleCommands.sendPlainCommandAndAck(module.bleManager, 26, (byte) 1);
                        latch.await(1L, unit);
                    }
                    if (this.bleManager.channelTable.hasModule(11)) {
                        // Module 11 gets one latch of count 2 for two commands, 1 then 6, each
                        // followed by up to a second of waiting. The first wait returns early only
                        // once both counts are down.
                        CountDownLatch latch = new CountDownLatch(2);
                        BandCommand2 module = (WorldClockModule) this.bleManager.channelTable.getModule(11);
                        module.latch = latch;
                        BleCommands.sendRawCommand(module.bleManager, 11, null, new byte[]{1}, false);
                        latch.await(1L, unit);
                        module.latch = latch;
                        BleCommands.sendRawCommand(module.bleManager, 11, null, new byte[]{6}, false);
                        latch.await(1L, unit);
                    }
                    if (this.bleManager.channelTable.hasModule(13)) {
                        CountDownLatch latch = new CountDownLatch(1);
                        BandCommand2 module = (BleDataSender) this.bleManager.channelTable.getModule(13);
                        module.latch = latch;
                        BleCommands.sendPlainData(module.bleManager, 13, new byte[]{1});
                        latch.await(1L, unit);
                    }
                    // Weather is synced during setup only when it is enabled in preferences and
                    // module 14 exists.
                    if (instance.isWeatherEnabled() && this.bleManager.channelTable.hasModule(14)) {
                        CountDownLatch latch = new CountDownLatch(1);
                        ((WeatherSyncManager) this.bleManager.channelTable.getModule(14)).syncWeather(latch);
                        latch.await(1L, unit);
                    }
                    // sendFrame's reply is parsed on this thread. The latch is counted down here,
                    // so the await that follows returns at once. Any throwable, including one from
                    // a missing response, is printed and ignored.
                    if (this.bleManager.channelTable.hasModule(25)) {
                        CountDownLatch latch = new CountDownLatch(1);
                        BandCommand2 module = (AccountModule) this.bleManager.channelTable.getModule(25);
                        module.getClass();
                        try {
                            BandResponse response = BleCommands.sendFrame(module.bleManager, 25, null, new byte[]{1}, true, 0L);
                            InfoParser.Parser parser = InfoParser.PARSER;
                            byte[] data = response.getPayload();
                            parser.getClass();
                            InfoParser.Parser.parse(data);
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                        latch.countDown();
                        latch.await(1L, unit);
                    }
                    if (this.bleManager.channelTable.hasModule(77)) {
                        BandCommand2 module = (DeviceKeyModule) this.bleManager.channelTable.getModule(77);
                        if (module != null) {
                            DeviceKeyModule.KeyInfo keyInfo;
                            try {
                                ((BandService) module.bleManager.deviceHandler).isModuleEncrypted(77);
                                BandResponse response = BleCommands.sendFrame(module.bleManager, 77, null, new byte[]{2}, true, 0L);
                                if (response != null) {
                                    byte[] data = response.getPayload();
                                    // Key-info reply: 2, 0, a serial length n at index 2, the
                                    // serial (n bytes from index 3), a 2-byte vendor id read with
                                    // readInt16LE at 3+n, a second n-byte field from n+7, a 2-byte
                                    // product id at 2n+7, and a revision byte at 2n+11. Example: n
                                    // = 4 puts these at 3..6, 7..8, 11..14, 15..16 and 19, so at
                                    // least 20 bytes are needed.
                                    if (data != null && data.length >= 3 && data[0] == 2 && data[1] == 0) {
                                        int serialLength = data[2] & 0xFF;
                                        int serialEnd = serialLength + 3;
                                        int secondStart = serialLength + 7;
                                        int secondEnd = serialLength + secondStart;
                                        int flagsIndex = secondEnd + 4;
                                        if (data.length >= secondEnd + 5) {
                                            byte[] serial = Arrays.copyOfRange(data, 3, serialEnd);
                                            int vendorId = CommonHelper.readInt16LE(serialEnd, data);
                                            byte[] second = Arrays.copyOfRange(data, secondStart, secondEnd);
                                            int productId = CommonHelper.readInt16LE(secondEnd, data);
                                            int revision = data[flagsIndex] & 0xFF;
                                            keyInfo = new DeviceKeyModule.KeyInfo(serial, vendorId, second, productId, revision);
                                        } else {
                                            keyInfo = null;
                                        }
                                    } else {
                                        keyInfo = null;
                                    }
                                } else {
                                    keyInfo = null;
                                }
                            } catch (Throwable ex) {
                                keyInfo = null;
                            }
                            // Only a fully parsed reply is stored. Each serial byte is appended
                            // through String.format, and the result is stored with the vendor id,
                            // product id and revision.
                            if (keyInfo != null) {
                                SettingsHelper.INSTANCE.getClass();
                                StringBuilder builder = new StringBuilder();
                                for (byte part : keyInfo.serial) {
                                    builder.append(String.format(Locale.ROOT, "", Byte.valueOf(part)));
                                }
                                SettingsHelper.setString("", builder.toString());
                                SettingsHelper.setInt(keyInfo.vendorId, "");
                                SettingsHelper.setInt(keyInfo.productId, "");
                                SettingsHelper.setInt(keyInfo.revision, "");
                            }
                        }
                    }
                    // Module 58 drops its pending item and gets command 1 without any wait for the
                    // answer.
                    if (this.bleManager.channelTable.hasModule(58)) {
                        NotificationModule module = (NotificationModule) this.bleManager.channelTable.getModule(58);
                        if (module != null) {
                            module.pending = null;
                            BleCommands.sendRawCommand(module.bleManager, 58, null, new byte[]{1}, false);
                        }
                    }
                }
                // A display test requested before setup finished runs now, for 100 ms.
                if (pendingDisplayTest) {
                    showTestScreen(0, 100);
                    pendingDisplayTest = false;
                }
                if (fullSetup != 0) {
                    sendGoalSetting(instance.getGoal());
                    // Connection priority and advertising are set only on a fresh connect, not on
                    // a reconnect.
                    if (!reconnect) {
                        this.bleManager.setHighPriority(false);
                        sendAdvertising();
                    }
                    setHeartRateMonitor(UserPreferences.getInstance(this.bleManager.context).isHeartMonitorEnabled());
                    sendGestureSetting();
                    setUnits(instance.getUnits());
                    sendUserInfo();
                    sendAllSettings();
                    firstConnection = false;
                } else {
                    // Short set for later connects: the goal only when goal sync is on, then the
                    // sound profile and the user info.
                    if (instance.isGoalSyncEnabled()) {
                        sendGoalSetting(instance.getGoal());
                    }
                    sendSoundProfile();
                    sendUserInfo();
                }
                sendTimeFormat();
                sendUserSettings();
                // The PnP id characteristic is read only while none is stored; onValueChanged
                // handles the reply.
                if (instance.getBandInfo().isPnpIdEmpty()) {
                    BLEManager current = this.bleManager;
                    current.readCharacteristic(current.getCharacteristic(BleUuids.uuid2a50));
                }
                sendLanguage(false);
                // In heart-rate mode the music mode starts, and the else branch's status, device
                // info, battery and module-21 requests are skipped.
                if (instance.isHeartRateMode()) {
                    startMusicMode();
                } else {
                    BLEManager current = this.bleManager;
                    if (current.channelTable.xiaomiAccount) {
                        current.setHighPriority(true);
                        onBonded();
                    }
                    if (!reconnect) {
                        readStatus();
                        readDeviceInfo();
                    }
                    requestBatteryInfo();
                    BleCommands.sendPlainCommand(this.bleManager, 21, (byte) 1);
                }
                BLEManager current = this.bleManager;
                current.lastInitTime = 0L;
                // With quickStart the first sync starts here. When recording, a notification test
                // runs instead. Otherwise an app intent goes out, followed by a 1.4 s pause,
                // unless the configured app is disabled, and a pending action can take over and
                // end setup. A reconnect then starts a sync with a 60-second follow-up task, while
                // a fresh connect only broadcasts the sync intent.
                if (quickStart != 0) {
                    Intent syncIntent = CommonHelper.createIntent("");
                    if (this.bleManager.recorder.active) {
                        startNotificationTest(0);
                    } else {
                        if (!instance.getMibandConnected(this.bleManager.context).isDisabled()) {
                            Intent appIntent = CommonHelper.createIntent("");
                            appIntent.putExtra("app", (Parcelable) instance.getMibandConnected(this.bleManager.context));
                            CommonHelper.sendBroadcast(this.bleManager.context, appIntent);
                            Thread.sleep(1400L);
                        }
                        // licenseFlag becomes true only when the license check is enabled and the
                        // checker returns the state for code 124; the cleanup task receives the
                        // flag.
                        if (instance.isLicenseCheckEnabled() && new LicenseChecker().getLicenseState(this.bleManager.context, false) == LicenseChecker.codeFor(124)) {
                            licenseFlag.set(true);
                        }
                        if (this.bleManager.pendingAction && runPendingAction(0, false, false)) {
                            if (this.bleManager.isSessionValid(connectionId)) {
                                cleanup.run();
                            }
                            return;
                        }
                        BLEManager active = this.bleManager;
                        if (reconnect) {
                            // A result of 1 marks a post-sync step as pending on the manager; any
                            // other result only refreshes the notification.
                            int syncResult = active.startSync(false, false, false);
                            BLEManager after = this.bleManager;
                            if (syncResult == 1) {
                                after.postSyncPending = true;
                            } else {
                                CommonHelper.updateNotification(after.context, "");
                            }
                            // BleTaskRunnable mode 4 runs on the main looper 60 seconds later,
                            // with this connection id and the sync intent.
                            new Handler(this.bleManager.context.getMainLooper()).postDelayed(new BleTaskRunnable(this, connectionId, syncIntent, 4), 60000L);
                        } else {
                            CommonHelper.updateNotification(active.context, "");
                            CommonHelper.sendBroadcast(this.bleManager.context, syncIntent);
                        }
                    }
                } else {
                    CommonHelper.updateNotification(current.context, "");
                }
                if (this.bleManager.isSessionValid(connectionId)) {
                    cleanup.run();
                }
            }
        }
    }

    /**
     * App list items go out as window 6.
     */
    @Override
    public final void sendAppListItems() {
        sendSettingsCommand((byte) 6, false, UserPreferences.getInstance(bleManager.context).getAppListItems().toArray());
    }

    /**
     * Starts (command 3) or stops (command 6) the find-band alert on module 26, logging before and
     * after the write. Returns false only when the module is missing or unavailable; once the
     * command is sent it returns true whatever the response.
     */
    public final boolean findBand(boolean start) {
        boolean supported = this.bleManager.channelTable.hasModule(26);
        BLEManager manager = this.bleManager;
        if (!supported) {
            EventLog.log(manager.context, "", "Find-band command rejected: module unsupported");
            return false;
        }
        BandCommand2 module = (FindDeviceModule) manager.channelTable.getModule(26);
        BLEManager current = this.bleManager;
        if (module == null) {
            EventLog.log(current.context, "", "Find-band command rejected: module unavailable");
            return false;
        }
        EventLog.log(current.context, "",
                new StringBuilder("Find-band command requested: ").append(start ? "START" : "STOP").append(", connected=")
                        .append(this.bleManager.connected).toString());
        String tag = module.tag;
        int command = start ? 3 : 6;
        EventLog.log(module.bleManager.context, tag,
                new StringBuilder("Find-band ").append(start ? "START" : "STOP").append(" write started").toString());
        BandResponse result = BleCommands.sendPlainCommand(module.bleManager, 26, (byte) command);
        EventLog.log(module.bleManager.context, tag,
                new StringBuilder("Find-band ").append(start ? "START" : "STOP").append(" write completed, response=")
                        .append(result == null ? "null" : result.error ? "error" : "").toString());
        return true;
    }

    /**
     * Sends 5, 1 to module 22 and returns true without waiting for an answer.
     */
    @Override
    public final boolean requestDeviceState() {
        byte[] send = {5, 1};
        BleCommands.sendRawCommand(bleManager, 22, null, send, false);
        return true;
    }

    /**
     * Writes an empty payload to the control characteristic when it exists. Every fetch start that
     * is given a time of 0 calls this before its request.
     */
    @Override
    public final void resetFetchControl() {
        UUID uuid = BleUuids.uuidVendor04;
        BLEManager manager = this.bleManager;
        BluetoothGattCharacteristic characteristic = manager.getCharacteristic(uuid);
        if (characteristic != null) {
            manager.writeCharacteristic(characteristic, new byte[]{}, characteristic, false);
        }
    }

    /**
     * Subscribes to five characteristics in order. They share one try block, so the first one that
     * throws leaves the rest unsubscribed, and the error is dropped.
     */
    @Override
    public final void enableNotifications() {
        BLEManager manager = this.bleManager;
        try {
            manager.registerNotification(BleUuids.uuidVendor16);
            manager.registerNotification(BleUuids.uuidVendor17);
            manager.registerNotification(BleUuids.uuid2a37);
            manager.registerNotification(BleUuids.uuidVendor04);
            manager.registerNotification(BleUuids.uuidVendor05);
        } catch (Exception ex) {
        }
    }

    /**
     * Shortcut items go out as window 1.
     */
    @Override
    public final void sendShortcutItems() {
        sendSettingsCommand((byte) 1, false, UserPreferences.getInstance(bleManager.context).getShortcutItems());
    }

    /**
     * Closes the workout fetch and tells the app: an intent carrying the workout type, an updated
     * workout filter when one is set, and onWorkoutAdded for the saved workout. The field is
     * cleared last, so it is null for the next fetch whether or not a workout was made.
     */
    public final void finishWorkoutSync(boolean failed) {
        setConnected(false, failed);
        BLEManager manager = this.bleManager;
        Context context = manager.context;
        Context appContext = manager.context;
        CommonHelper.updateNotification(context, "");
        Intent intent = new Intent("10019");
        Workout workout = this.workout;
        if (workout != null) {
            intent.putExtra("filterMain", workout.getType());
            UserPreferences instance = UserPreferences.getInstance(appContext);
            // A filter preference of 0 is left as is; any other value is replaced by this
            // workout's type.
            if (instance.getWorkoutFilter() != 0) {
                instance.setWorkoutFilter(this.workout.getType());
            }
        }
        CommonHelper.sendBroadcast(appContext, intent);
        Workout saved = this.workout;
        if (saved != null) {
            ActivityProvider.getInstance().getClass();
            ActivityProvider.onWorkoutAdded(saved, appContext);
        }
        this.workout = null;
    }

    /**
     * Display items go out as window 0. The toggle-off byte is the inverse of the first argument.
     */
    @Override
    public final void sendDisplayItems(boolean distanceUnit, boolean displayOn) {
        sendSettingsCommand((byte) 0, !distanceUnit, UserPreferences.getInstance(bleManager.context).getDisplayItems());
    }

    /**
     * Returns the single extra-data fetcher, building it under sessionLock on first use. Later
     * calls get the same object until release() clears it.
     */
    public final SleepSampleSet extraDataFetcher(Context context) {
        SleepSampleSet fetcher;
        synchronized (sessionLock) {
            if (extraFetcher == null) {
                extraFetcher = new SleepSampleSet(context);
            }
            fetcher = extraFetcher;
        }
        return fetcher;
    }

    /**
     * Starts a read of the time characteristic. The reply is handled by onValueChanged, which
     * recomputes timeOffset from it.
     */
    @Override
    public final void readTime() {
        UUID uuid = BleUuids.uuid2a2b;
        BLEManager manager = this.bleManager;
        BluetoothGattCharacteristic characteristic = manager.getCharacteristic(uuid);
        try {
            manager.readCharacteristic(characteristic);
        } catch (Exception ex) {
        }
    }

    /**
     * Sends an empty raw frame to module 11.
     */
    @Override
    public final void requestModuleUpdate(boolean bruteForce) {
        byte[] send = {};
        BleCommands.sendRawCommand(bleManager, 11, null, send, false);
    }

    /**
     * Sends window 0 with the fixed items 10 and 0.
     */
    @Override
    public final void sendDefaultDisplayItems() {
        sendSettingsCommand((byte) 0, false, new int[]{10, 0});
    }

    /**
     * Returns the single daily-data fetcher, building it under sessionLock on first use; the fetch
     * handlers call this on every access, so they share one object until release().
     */
    public final SleepPacket dailyDataFetcher(Context context) {
        SleepPacket fetcher;
        synchronized (sessionLock) {
            if (dailyFetcher == null) {
                dailyFetcher = new SleepPacket(context);
            }
            fetcher = dailyFetcher;
        }
        return fetcher;
    }

    @Override
    public final boolean hasLegacyProtocol() {
        return false;
    }

    /**
     * Settings items go out as window 8.
     */
    @Override
    public final void sendSettingsItems() {
        sendSettingsCommand((byte) 8, false, UserPreferences.getInstance(bleManager.context).getSettingsItems().toArray());
    }

    /**
     * Returns the single aux-data fetcher, building it under sessionLock on first use, the same
     * way as the other two accessors.
     */
    public final SyncSessionHolder auxDataFetcher(Context context) {
        SyncSessionHolder fetcher;
        synchronized (sessionLock) {
            if (auxFetcher == null) {
                auxFetcher = new SyncSessionHolder(context);
            }
            fetcher = auxFetcher;
        }
        return fetcher;
    }

    public final BandCommand2 getModule(int id) {
        return bleManager.channelTable.getModule(id);
    }

    @Override
    public final boolean requiresPairingCode() {
        return false;
    }

    /**
     * Starts a SyncStartRunnable on a new thread when recording is active and not ignored, when in
     * test mode, or when the notification rules allow it. Outside heart-rate mode that needs a
     * notification mode other than 1, or force; in heart-rate mode it needs notifications not
     * disabled. Nothing runs otherwise.
     */
    @Override
    public final void startTestAsync(boolean testMode, boolean force, int byteId, boolean fromPreference) {
        UserPreferences mPrefs = UserPreferences.getInstance(bleManager.context);
        if (mPrefs != null) {
            boolean savedMode;
            if (bleManager.recorder.active && !mPrefs.isRecorderIgnored()) {
                savedMode = true;
            } else {
                savedMode = false;
            }
            if (savedMode || testMode || (mPrefs.isHeartRateMode() || mPrefs.getNotificationMode() != 1 || force) && (!mPrefs.isHeartRateMode() || !mPrefs.isNotificationDisabled())) {
                new Thread(new SyncStartRunnable(this, testMode, byteId, fromPreference, savedMode)).start();
                return;
            }
        }
    }

    /**
     * Looks the package up in module 51's app list while holding the module's lock. Returns 0 when
     * the module is not an AppListModule or the package is not listed.
     */
    public final long getAppValue(String packageName) {
        BandCommand2 module = getModule(51);
        boolean isAppList = module instanceof AppListModule;
        long value = 0L;
        if (isAppList) {
            AppListModule appList = (AppListModule) module;
            synchronized (appList) {
                AppListModule.AppEntry info = appList.apps.get(packageName);
                if (info != null) {
                    value = info.getValue();
                }
            }
            return value;
        }
        return 0L;
    }

    /**
     * Runs BandServiceTask mode 1 on a new thread.
     */
    @Override
    public final void startBackgroundTask() {
        new Thread(new BandServiceTask(this, 1)).start();
    }

    /**
     * Returns false for a module that is absent or whose entry is null.
     */
    public final boolean isModuleEncrypted(int id) {
        BLEManager manager = this.bleManager;
        if (manager.channelTable.hasModule(id)) {
            BandCommand2 info = manager.channelTable.getModule(id);
            if (info != null) {
                return info.encrypted;
            }
        }
        return false;
    }

    /**
     * Sends module 29 command 4 with payload 0 and ignores any exception.
     */
    @Override
    public final void sendFindDeviceStop() {
        try {
            BleCommands.sendCommandWithFlag(bleManager, 29, (byte) 4, new byte[]{0}, false);
        } catch (Exception ex) {
        }
    }

    /**
     * Closes the operation without a failure flag and returns whether reporting operation 5
     * succeeded.
     */
    @Override
    public final boolean finishWorkoutFetch() {
        setConnected(false, false);
        if (sendRecord((byte) 5)) {
            return true;
        }
        return false;
    }

    /**
     * Manual start (time 0) of one of the three extra fetches, chosen by opcode. Any other opcode
     * returns false and does nothing.
     */
    @Override
    public final boolean startExtraFetch(byte command) {
        if (command == 72) {
            startSyncNow(0L);
            return true;
        }
        if (command == 56) {
            startExtraDataFetch(0L);
            return true;
        }
        if (command == 73) {
            startAuxDataFetch(0L);
            return true;
        }
        return false;
    }

    /**
     * Handles control replies for operation 72. It differs from the other handlers in three ways:
     * 16 1 3 also ends the fetch; an empty result hands the value 0 to FetchFallback mode 0 at
     * once; and a record equal to processedRecord stops the fetch instead of restarting it.
     */
    public final void handleDailyDataResponse(byte[] response) {
        long startTime = 0L;
        Long noDelay = 0L;
        FetchFallback fallback = new FetchFallback(this, 0);
        UserPreferences.getInstance(bleManager.context);
        int length = response.length;
        boolean hasPrevious = true;
        if (length == 3) {
            byte first = response[0];
            if (first == 16 && response[1] == 2 && response[2] == 4 || first == 16 && response[1] == 1 && response[2] == 5
                    || first == 16 && response[1] == 1 && response[2] == 3) {
                setConnected(false, false);
                fallback.accept(noDelay);
                return;
            }
        }
        if (response.length == 3 && response[0] == 16 && response[1] == 3 && response[2] == 1) {
            SleepPacket fetcher = dailyDataFetcher(bleManager.context);
            SyncRecord lastRecord;
            synchronized (fetcher) {
                lastRecord = fetcher.record;
            }
            if (lastRecord != null) {
                SyncRecord processed = dailyDataFetcher(bleManager.context).processedRecord;
                // The window here is one day. Example: a new record three days old, with
                // latestTime and lastTimes[72] older, restarts two days ago (start plus 86400000
                // ms); a record less than a day old stops the fetch.
                if (processed != null ? !processed.equals(lastRecord) : true) {
                    startTime = Math.max(Math.max(lastRecord.toCalendar(true).getTimeInMillis(), dailyDataFetcher(bleManager.context).latestTime), timestamps.lastTimes.get(72, 0L));
                    if (System.currentTimeMillis() - startTime <= 86400000L) {
                        hasPrevious = false;
                    }
                } else {
                    hasPrevious = false;
                }
            } else {
                hasPrevious = false;
            }
            setConnected(false, !hasPrevious);
            if (hasPrevious) {
                dailyDataFetcher(bleManager.context).storeRecord(lastRecord);
                startSyncNow(startTime + 86400000L);
                return;
            }
            sendRecord((byte) 72);
            return;
        }
        // 16 2 1: the snapshot and the extra bytes go to a SleepSyncTask in mode 1 under operation
        // 72 when the alarm helper is free.
        if (response.length >= 3 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            if (!this.alarmHelper.isBusy()) {
                SleepPacket fetcher = dailyDataFetcher(bleManager.context);
                byte[] buff = fetcher.getSnapshot();
                byte[] extra = fetcher.getExtra();
                startTask(72, fetcher, new SleepSyncTask(this, fetcher, buff, extra, 1), false);
                return;
            }
        } else if (response.length > 14 && (response[0] != 16 || response[1] != 2 || response[2] != 1)) {
            int progress = CommonHelper.readInt(3, 4, response);
            if (progress == 0) {
                if (!awaitingAck) {
                    Context context = bleManager.context;
                    CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                }
                setConnected(false, true);
                fallback.accept(noDelay);
                return;
            }
            // Besides the count and the record, the whole header is kept on the fetcher with
            // setHeader.
            SyncRecord actRecord = new SyncRecord(CommonHelper.readInt(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
            dailyDataFetcher(bleManager.context).setCount(progress);
            dailyDataFetcher(bleManager.context).setRecord(actRecord);
            dailyDataFetcher(bleManager.context).setHeader(response);
            acknowledgeChunk();
        }
    }

    /**
     * Authenticates a new connection, then starts initialize on an InitTask thread. Bands without
     * zeppOsAuth skip the key exchange and go straight to InitTask mode 1. zeppOsAuth bands send
     * an ECDH public key, read the band's challenge, derive a shared key and prove the stored auth
     * key. On verification they store the session keys and start InitTask mode 0. Any exception
     * ends in handleConnectFailure.
     */
    @Override
    public final void authenticate(boolean reconnect) {
        long connectionId = this.bleManager.getConnectionId();
        if (this.bleManager.isConnected(connectionId)) {
            boolean xiaomiAccount = this.bleManager.channelTable.xiaomiAccount;
            lastSyncTime = System.currentTimeMillis();
            lastSyncStart = 0L;
            UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
            int index = 0;
            // For bands with the xiaomiAccount flag and without zeppOsAuth, unless
            // skipConnectDelay is set, a delay value is fetched asynchronously with a wait of up
            // to two seconds. The thread then sleeps for it when it is positive and the app is not
            // in the background.
            if (xiaomiAccount) {
                BLEManager manager = this.bleManager;
                if (!manager.skipConnectDelay && !manager.channelTable.zeppOsAuth) {
                    CountDownLatch latch = new CountDownLatch(1);
                    int[] delay = new int[1];
                    CommonHelper.queryValue(this.bleManager.context, "", "",
                            new ResultCallback(0, this, delay, latch));
                    try {
                        latch.await(2L, TimeUnit.SECONDS);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (delay[0] > 0 && !CommonHelper.isBackground()) {
                        try {
                            Thread.sleep(delay[0]);
                        } catch (InterruptedException ex) {
                        }
                    }
                }
            }
            try {
                this.bleManager.registerNotification(BleUuids.uuidVendor16);
                this.bleManager.registerNotification(BleUuids.uuidVendor17);
            } catch (Exception ex) {
            }
            try {
                // Device info is reset when neither the product id nor the product version is
                // known yet.
                if (instance.getProductId() <= 0 && instance.getProductVersion() <= 0) {
                    resetDeviceInfo();
                }
                if (this.bleManager.channelTable.xiaomiAccount) {
                    CommonHelper.updateNotification(ApplicationMC.getContext(), "");
                }
                BluetoothGattCharacteristic characteristic = this.bleManager.getCharacteristic(BleUuids.uuidVendor16);
                BLEManager manager = this.bleManager;
                if (manager.channelTable.zeppOsAuth && characteristic != null) {
                    manager.writeCharacteristic(characteristic, new byte[]{1}, characteristic, true);
                }
                this.bleManager.channelTable.cipher = CipherFactory.create(new byte[]{});
                BluetoothGattCharacteristic dataCharacteristic = this.bleManager.getCharacteristic(BleUuids.uuidVendor17);
                // A new session starts here. The command sequence goes back to 0, the ECDH session
                // index steps through 0 to 9, and a fresh Ecdh object and auth session are made
                // before the key exchange begins.
                BleCommands.sequence.set(0);
                Ecdh.sessionIndex = (Ecdh.sessionIndex + 1) % 10;
                Ecdh ecdh = new Ecdh();
                BLEManager current = this.bleManager;
                if (current.device != null && current.device.getAddress() != null) {
                    current.device.getAddress();
                }
                BLEManager active = this.bleManager;
                active.channelTable.authSession = AuthSession.create(active);
                SettingsHelper settingsHelper = SettingsHelper.INSTANCE;
                boolean hasNotificationModule = this.bleManager.channelTable.hasModule(58);
                settingsHelper.getClass();
                SettingsHelper.setBoolean("", hasNotificationModule);
                SettingsHelper.setBoolean("",
                        this.bleManager.channelTable.hasModule(77) && this.bleManager.channelTable.hasModule(13));
                NotificationModule.reset(0, this.bleManager.context);
                int authId = BleCommands.nextSequenceNumber();
                BLEManager requester = this.bleManager;
                if (!requester.channelTable.zeppOsAuth) {
                    new Thread(new InitTask(this, connectionId, reconnect, 1)).start();
                    return;
                }
                // First frame: command 130 with the new sequence number and an empty payload,
                // waiting up to 4000 ms; its answer is read but not used.
                requester.sendEncryptedCommand(characteristic,
                        new BleRequest(130, authId, new byte[]{}, true),
                        dataCharacteristic, 4000L).getPayload();
                // Our public key is sent as command 130, split into packets. The band's answer
                // must be longer than 37 bytes to hold a challenge.
                byte[] publicKey = CommonHelper.concat(new byte[]{}, Ecdh.getPublicKey());
                BleRequest request = new BleRequest(130, publicKey, 16, 2, false, 52);
                byte[] send = PacketSplitter.sendPackets(this.bleManager, BleCommands.transport, request, true, 0L).getPayload();
                String extraWarning = "";
                if (this.bleManager.channelTable.xiaomiAccount && BandCapability.hasOfficialAppConflict(instance)) {
                    extraWarning = this.bleManager.context.getString(com.mc.miband1.R.string.welcome_mifit_one_connection_warning)
                            + "";
                }
                // A short or missing answer fails the attempt. The error dialog appears only once
                // the first attempt has been used up (see firstAuthAttempt), and the failure is
                // reported either way.
                if (send == null || send.length <= 37) {
                    if (firstAuthAttempt) {
                        firstAuthAttempt = false;
                    } else {
                        CommonHelper.showError(this.bleManager.context, 4,
                                extraWarning + this.bleManager.context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
                    }
                    setTitleText("auth response invalid");
                    return;
                }
                // The first two bytes are dropped. The rest starts with a one-byte status that
                // must be 1, followed by a 16-byte field and a 48-byte field that make up the
                // AuthChallenge.
                byte[] payload = new byte[send.length - 2];
                System.arraycopy(send, 2, payload, 0, send.length - 2);
                ByteReader reader = new ByteReader(payload);
                if (reader.readValue(1) == 1) {
                    AuthChallenge envelope = new AuthChallenge(reader.readBytes(16), reader.readBytes(48));
                    this.bleManager.channelTable.remotePublicKey = envelope.publicKey;
                    byte[] sharedKey = ecdh.deriveSharedKey(Ecdh.getPrivateKey(), this.bleManager.channelTable.remotePublicKey);
                    this.bleManager.channelTable.getClass();
                    byte[] authKey = ChannelTable.getAuthKey(instance);
                    // Without a stored auth key the handshake cannot go on: the failure is
                    // recorded with code -3, an error is shown, and the connection is reported
                    // failed.
                    if (authKey == null) {
                        AuthKeyChecker.report(-3, this.bleManager.context);
                        Context context = this.bleManager.context;
                        CommonHelper.showError(context, 4, context.getString(com.mc.miband1.R.string.pairing_signkey_failed));
                        setTitleText("auth key missing");
                        return;
                    }
                    // The auth key is combined with bytes of the shared secret before encryption
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(authKey.length);
                    // Each auth-key byte is XORed with the shared-key byte eight places further
                    // on. For a 16-byte key, shared-key bytes 8 to 23 are used. A shorter shared
                    // key makes the loop throw, and the outer catch then reports the connection
                    // failed.
                    int length = authKey.length;
                    int sharedIndex = 0;
                    while (index < length) {
                        stream.write((byte) (sharedKey[sharedIndex + 8] ^ authKey[index]));
                        index++;
                        sharedIndex++;
                    }
                    byte[] mixedKey = stream.toByteArray();
                    // The auth key and the mixed key are both AES-encrypted with the challenge's
                    // cipher key in mode 1. Each result must be exactly 16 bytes, and the two are
                    // joined into a 32-byte value for AuthVerifier.
                    byte[] encryptedAuth = AesCipher.encrypt(envelope.cipherKey, 1, authKey);
                    byte[] encryptedMixed = AesCipher.encrypt(envelope.cipherKey, 1, mixedKey);
                    if (encryptedAuth != null) {
                        if (encryptedAuth.length == 16 && encryptedMixed != null) {
                            if (encryptedMixed.length != 16) {
                                AuthKeyChecker.report(-3, this.bleManager.context);
                                CommonHelper.showError(this.bleManager.context, 1,
                                        extraWarning + this.bleManager.context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
                                setTitleText("authorize 1 response invalid");
                                return;
                            }
                            byte[] keyParams = CommonHelper.concat(encryptedAuth, encryptedMixed);
                            new AuthVerifier();
                            // When verification returns 1, the shared key and auth key are cached
                            // under the device address, the first-attempt flag is reset, and
                            // initialize starts through InitTask mode 0.
                            if (AuthVerifier.verify(this.bleManager, keyParams) == 1) {
                                String address = instance.getDeviceAddress();
                                SessionKeyCache.keys.put(address, new SessionKeys(sharedKey, authKey));
                                firstAuthAttempt = true;
                                new Thread(new InitTask(this, connectionId, reconnect, 0)).start();
                                return;
                            }
                            AuthKeyChecker.report(-3, this.bleManager.context);
                            CommonHelper.showError(this.bleManager.context, 1,
                                    extraWarning + this.bleManager.context.getString(com.mc.miband1.R.string.pairing_authkey_failed));
                            setTitleText("authorize 2 failed");
                            return;
                        }
                        AuthKeyChecker.report(-3, this.bleManager.context);
                        setTitleText("authorize 1 encrypted auth key invalid");
                    }
                    return;
                }
                String message;
                BLEManager failed = this.bleManager;
                // A status other than 1 means the band refused the challenge. The message depends
                // on the xiaomiAccount flag and on hasOfficialAppConflict.
                if (!failed.channelTable.xiaomiAccount) {
                    message = failed.context.getString(com.mc.miband1.R.string.pairing_failed);
                } else {
                    boolean conflict = BandCapability.hasOfficialAppConflict(instance);
                    message = conflict ? failed.context.getString(com.mc.miband1.R.string.welcome_mifit_one_connection_warning)
                            : failed.context.getString(com.mc.miband1.R.string.error_connection_officialapp);
                }
                CommonHelper.showError(this.bleManager.context, 1, message);
                setTitleText("auth arg11 != 1");
                return;
            } catch (Exception ex) {
            }
            // Reached only after an exception; each handled failure above returns after reporting
            // itself.
            this.bleManager.handleConnectFailure(connectionId, "ZeppOS initialization failed");
        }
    }

    /**
     * Handles control replies for operation 56. It works like handleDailyDataResponse, but with a
     * five-minute window, lastTimes[56], restarts ten minutes after the computed start,
     * FetchFallback mode 1, and a SleepSyncTask in mode 3.
     */
    public final void handleExtraDataResponse(byte[] response) {
        long startTime = 0L;
        Long noDelay = 0L;
        boolean hasPrevious = true;
        FetchFallback fallback = new FetchFallback(this, 1);
        UserPreferences.getInstance(bleManager.context);
        if (response.length == 3) {
            byte first = response[0];
            if (first == 16 && response[1] == 2 && response[2] == 4 || first == 16 && response[1] == 1 && response[2] == 5
                    || first == 16 && response[1] == 1 && response[2] == 3) {
                setConnected(false, false);
                fallback.accept(noDelay);
                return;
            }
        }
        if (response.length == 3 && response[0] == 16 && response[1] == 3 && response[2] == 1) {
            SleepSampleSet fetcher = extraDataFetcher(bleManager.context);
            SyncRecord lastRecord;
            synchronized (fetcher) {
                lastRecord = fetcher.record;
            }
            if (lastRecord != null) {
                SyncRecord processed = extraDataFetcher(bleManager.context).processedRecord;
                // Example: a new record 20 minutes old restarts operation 56 from 10 minutes ago,
                // while one only 4 minutes old stops the fetch.
                if (processed != null ? !processed.equals(lastRecord) : true) {
                    startTime = Math.max(Math.max(lastRecord.toCalendar(true).getTimeInMillis(), extraDataFetcher(bleManager.context).latestTime), timestamps.lastTimes.get(56, 0L));
                    if (System.currentTimeMillis() - startTime <= 300000L) {
                        hasPrevious = false;
                    }
                } else {
                    hasPrevious = false;
                }
            } else {
                hasPrevious = false;
            }
            setConnected(false, !hasPrevious);
            if (hasPrevious) {
                extraDataFetcher(bleManager.context).storeRecord(lastRecord);
                startExtraDataFetch(startTime + 600000L);
                return;
            }
            sendRecord((byte) 56);
            return;
        }
        if (response.length >= 3 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            if (!this.alarmHelper.isBusy()) {
                SleepSampleSet fetcher = extraDataFetcher(bleManager.context);
                byte[] buff = fetcher.getSnapshot();
                byte[] extra = fetcher.getExtra();
                startTask(56, fetcher, new SleepSyncTask(this, fetcher, buff, extra, 3), false);
                return;
            }
        } else if (response.length > 14 && (response[0] != 16 || response[1] != 2 || response[2] != 1)) {
            int progress = CommonHelper.readInt(3, 4, response);
            if (progress == 0) {
                if (!awaitingAck) {
                    Context context = bleManager.context;
                    CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                }
                setConnected(false, true);
                fallback.accept(noDelay);
                return;
            }
            SyncRecord actRecord = new SyncRecord(CommonHelper.readInt(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
            extraDataFetcher(bleManager.context).setCount(progress);
            extraDataFetcher(bleManager.context).setRecord(actRecord);
            extraDataFetcher(bleManager.context).setHeader(response);
            acknowledgeChunk();
        }
    }

    /**
     * Handles control replies for operation 73, like the extra-data handler. The difference is
     * that an empty result ends the chain: a chained run completes the sync and a manual run shows
     * the no-data status. The buffered data goes to a BackgroundTask.
     */
    public final void handleAuxDataResponse(byte[] response) {
        UserPreferences.getInstance(this.bleManager.context);
        int length = response.length;
        boolean hasPrevious = true;
        if (length == 3) {
            byte first = response[0];
            if (first == 16 && response[1] == 2 && response[2] == 4 || first == 16 && response[1] == 1 && response[2] == 5
                    || first == 16 && response[1] == 1 && response[2] == 3) {
                setConnected(false, false);
                boolean chained = awaitingAck;
                BLEManager manager = this.bleManager;
                if (chained) {
                    manager.completeSync();
                    CommonHelper.updateNotification(this.bleManager.context, "");
                    return;
                }
                Context context = manager.context;
                CommonHelper.showStatus(context, context.getString(com.mc.miband1.R.string.no_data_found));
                return;
            }
        }
        if (response.length == 3 && response[0] == 16 && response[1] == 3 && response[2] == 1) {
            SyncSessionHolder fetcher = auxDataFetcher(this.bleManager.context);
            SyncRecord lastRecord;
            synchronized (fetcher) {
                lastRecord = fetcher.record;
            }
            long startTime = 0L;
            if (lastRecord != null) {
                SyncRecord processed = auxDataFetcher(this.bleManager.context).processedRecord;
                if (processed != null ? !processed.equals(lastRecord) : true) {
                    startTime = Math.max(Math.max(lastRecord.toCalendar(true).getTimeInMillis(), auxDataFetcher(this.bleManager.context).latestTime), timestamps.lastTimes.get(73, 0L));
                    if (System.currentTimeMillis() - startTime <= 300000L) {
                        hasPrevious = false;
                    }
                } else {
                    hasPrevious = false;
                }
            } else {
                hasPrevious = false;
            }
            setConnected(false, !hasPrevious);
            if (hasPrevious) {
                auxDataFetcher(this.bleManager.context).storeRecord(lastRecord);
                startAuxDataFetch(startTime + 600000L);
                return;
            }
            sendRecord((byte) 73);
            return;
        }
        if (response.length >= 3 && response[0] == 16 && response[1] == 2 && response[2] == 1) {
            if (!this.alarmHelper.isBusy()) {
                SyncSessionHolder fetcher = auxDataFetcher(this.bleManager.context);
                byte[] buff = fetcher.getSnapshot();
                byte[] extra = fetcher.getExtra();
                startTask(73, fetcher, new BackgroundTask(this, fetcher, buff, extra), false);
                return;
            }
        } else if (response.length > 14 && (response[0] != 16 || response[1] != 2 || response[2] != 1)) {
            int progress = CommonHelper.readInt(3, 4, response);
            if (progress == 0) {
                if (!awaitingAck) {
                    Context context = this.bleManager.context;
                    CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                }
                setConnected(false, true);
                boolean chained = awaitingAck;
                BLEManager manager = this.bleManager;
                if (chained) {
                    manager.completeSync();
                    CommonHelper.updateNotification(this.bleManager.context, "");
                    return;
                }
                Context context = manager.context;
                CommonHelper.showStatus(context, context.getString(com.mc.miband1.R.string.no_data_found));
                return;
            }
            SyncRecord actRecord = new SyncRecord(CommonHelper.readInt(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
            auxDataFetcher(this.bleManager.context).setCount(progress);
            auxDataFetcher(this.bleManager.context).setRecord(actRecord);
            auxDataFetcher(this.bleManager.context).setHeader(response);
            acknowledgeChunk();
        }
    }

    /**
     * Encodes one item-list command for module 24: 3, the window byte, 1 if any items were given,
     * the toggle-off byte, a count byte of half the list length, then each item as a little-endian
     * short. The buffer is 2n+5 bytes for the n items left after truncateToLimit. Example: if both
     * 10 and 0 are kept, the bytes are 03 w 01 00 01 0A 00 00 00.
     */
    public final void sendSettingsCommand(byte command, boolean toggleOff, int[] items) {
        int[] settings = WatchfaceCommandEncoder.truncateToLimit(items);
        ByteBuffer buff = ByteBuffer.allocate(settings.length * 2 + 5);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.put((byte) 3);
        buff.put(command);
        // This byte checks the list that was passed in, not the truncated one.
        buff.put((byte) (items != null && items.length > 0 ? 1 : 0));
        buff.put((byte) (toggleOff ? 1 : 0));
        buff.put((byte) (settings.length / 2));
        for (int item : settings) {
            buff.putShort((short) item);
        }
        byte[] send = buff.array();
        BleCommands.sendData(bleManager, 24, send);
    }

    /**
     * Sends weather to module 14, then polls every 250 ms, for up to eight seconds, until a stored
     * time reaches the request time. The notification and the weather widget are refreshed after
     * that. With weather off, or no preferences, only the notification is refreshed.
     */
    public final void refreshWeather(boolean showCirclePopup) {
        BLEManager manager = this.bleManager;
        Context context = manager.context;
        ChannelTable capabilities = manager.channelTable;
        Context appContext = manager.context;
        UserPreferences mPrefs = UserPreferences.getInstance(context);
        String pendingText = "";
        if (mPrefs != null && mPrefs.isWeatherEnabled()) {
            try {
                if (capabilities.hasModule(14)) {
                    WeatherSyncManager weatherSyncManager = (WeatherSyncManager) capabilities.getModule(14);
                    long timeRequest = System.currentTimeMillis();
                    // The popup variant calls refreshWeather on the manager; the plain variant
                    // calls syncWeather with no latch.
                    boolean weatherChanged = showCirclePopup ? weatherSyncManager.refreshWeather() : weatherSyncManager.syncWeather(null);
                    long timeout = System.currentTimeMillis() + 8000L;
                    while (true) {
                        SettingsHelper.INSTANCE.getClass();
                        int loaded;
                        if (SettingsHelper.getLong("") >= timeRequest) {
                            loaded = 1;
                        } else {
                            if (System.currentTimeMillis() < timeout) {
                                try {
                                    Thread.sleep(250L);
                                    continue;
                                } catch (InterruptedException ex) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                            loaded = 0;
                        }
                        CommonHelper.updateNotification(appContext, loaded != 0 || weatherChanged ? "" : pendingText);
                        break;
                    }
                } else {
                    CommonHelper.updateNotification(appContext, "");
                }
                WeatherWidget.INSTANCE.getClass();
                WeatherWidget.update(appContext);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }
        CommonHelper.updateNotification(appContext, "");
    }

    /**
     * Sends now-playing data as a frame starting with 95 on module 27, only when music mode is on
     * or force is set. A MusicRetryTask is then posted four seconds later with the bytes, the
     * volume and the sequence number.
     */
    @Override
    public final void updateMusicInfo(boolean force, int volume, int playbackState, String track, String artist, String album,
            long duration, long position) {
        BLEManager manager = this.bleManager;
        if (!force && !musicMode) {
            return;
        }
        long trackLength = duration == 0L ? 60000L : duration;
        long sequence = musicInfoSequence.incrementAndGet();
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Layout after 95: a play flag (1 only for playback state 3), 0, the position in
            // seconds (2 bytes, little-endian), then artist, album and track (each UTF-8,
            // zero-terminated, "-" when empty), the duration in seconds (2 bytes, 60 when 0), and
            // the volume percent.
            stream.write(playbackState == 3 ? 1 : 0);
            stream.write(0);
            ByteBuffer buff = ByteBuffer.allocate(2);
            ByteOrder order = ByteOrder.LITTLE_ENDIAN;
            stream.write(buff.order(order).putShort((short) (int) (position / 1000L)).array());
            String artistText = TextUtils.isEmpty(artist) ? "-" : artist;
            String albumText = TextUtils.isEmpty(album) ? "-" : album;
            String trackText = !TextUtils.isEmpty(track) ? track : "-";
            stream.write(artistText.getBytes("UTF-8"));
            stream.write(0);
            stream.write(albumText.getBytes("UTF-8"));
            stream.write(0);
            stream.write(trackText.getBytes("UTF-8"));
            stream.write(0);
            stream.write(ByteBuffer.allocate(2).order(order).putShort((short) (int) (trackLength / 1000L)).array());
            AudioManager audioManager = (AudioManager) manager.context.getSystemService("audio");
            int volumePercent;
            if (audioManager != null) {
                // Music-stream volume as a rounded percent of its maximum: 7 of 15 gives 46.67,
                // which is sent as 47. Without an audio manager, 0 is sent.
                volumePercent = Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0F / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            } else {
                volumePercent = 0;
            }
            stream.write((byte) volumePercent);
            ByteArrayOutputStream command = new ByteArrayOutputStream();
            command.write(95);
            command.write(stream.toByteArray());
            byte[] commandArr = command.toByteArray();
            BleCommands.sendData(manager, 27, CommonHelper.concat(new byte[]{}, commandArr));
            new Handler(manager.context.getMainLooper()).postDelayed(new MusicRetryTask(this, volumePercent, sequence, commandArr, force), 4000L);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Starts an activity fetch (operation 1) from start. It refuses with a toast while another
     * operation runs, or while syncing is paused unless a workout refresh is pending. A fresh run
     * resets the data stream, the retry count and the sync manager. The start is clamped and
     * stored as syncSession and lastTimes[1], and the 11-byte request is written if checkRateLimit
     * allows it.
     */
    @Override
    public final boolean startSync(boolean force, SyncTimeRange start, boolean fresh, boolean resetState) {
        assertThread();
        if (musicMode) {
            Context context = bleManager.context;
            CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.music_mode_can_not_sync));
        }
        if (resetState) {
            setConnected(false, false);
        }
        int skip;
        synchronized (this.stateLock) {
            // State 1 is accepted as well, because startSync(boolean, boolean) sets it before it
            // calls this method.
            if (this.state != 0 && this.state != 1 || !bleManager.pendingWorkoutRefresh && isSyncPaused()) {
                skip = 1;
            } else {
                skip = 0;
            }
            if (skip == 0) {
                lastSyncStart = System.currentTimeMillis();
                System.currentTimeMillis();
                this.state = 1;
                syncInProgress = false;
                notifyOperation((byte) 1);
            }
        }
        if (skip != 0) {
            Context context = bleManager.context;
            CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.sync_skipped));
            return false;
        }
        if (fresh && !resetState) {
            scheduleTimeout(0L);
        }
        if (fresh) {
            syncCancelled = false;
        }
        // A fresh run starts the retry count at 1, writes a single 0 to the control
        // characteristic, and forces notifications to be registered again.
        if (fresh) {
            retryCount = 1;
            BluetoothGattCharacteristic characteristic = bleManager.getCharacteristic(BleUuids.uuidVendor04);
            bleManager.writeCharacteristic(characteristic, new byte[]{0}, characteristic, false);
            force = true;
        }
        if (force) {
            try {
                bleManager.registerNotification(BleUuids.uuidVendor04);
                bleManager.registerNotification(BleUuids.uuidVendor05);
            } catch (Exception ex) {
            }
        }
        if (fresh) {
            ActivitySyncManager.getInstance(bleManager).reset();
        }
        Throwable error;
        byte yearLow;
        byte yearHigh;
        byte month;
        byte day;
        byte hours;
        try {
            // Start clamping: a start before a fixed early timestamp, or an hour or more in the
            // future, becomes seven days ago. A start slightly in the future moves back two
            // minutes.
            if (start.calendar.getTimeInMillis() < 1451606400000L) {
                start.setTime(System.currentTimeMillis() - 604800000L);
            } else if (start.calendar.getTimeInMillis() >= System.currentTimeMillis() + 3600000L) {
                start.setTime(System.currentTimeMillis() - 604800000L);
            } else if (start.calendar.getTimeInMillis() >= System.currentTimeMillis()) {
                start.add(Calendar.MINUTE, -2);
            }
            this.syncSession = start;
            timestamps.lastTimes.put(1, start.calendar.getTimeInMillis());
            ChannelTable capabilities = bleManager.channelTable;
            // For bands with the xiaomiAccount flag and without zeppOsAuth, a delay query with a
            // 4-second timeout runs, unless a trigger frame arrived in the last 40 seconds.
            if (capabilities.xiaomiAccount && !capabilities.zeppOsAuth && !(System.currentTimeMillis() - lastTriggerTime < 40000L)) {
                CommonHelper.queryValueTimeout(bleManager.context, "", "",
                        new SyncDelayCallback(this, 5), 4000);
            }
            int year = start.calendar.get(Calendar.YEAR);
            yearLow = (byte) (year & 0xFF);
            yearHigh = (byte) (year >> 8 & 0xFF);
            month = (byte) (start.calendar.get(Calendar.MONTH) + 1);
            day = (byte) start.calendar.get(Calendar.DAY_OF_MONTH);
            hours = (byte) start.calendar.get(Calendar.HOUR_OF_DAY);
        } catch (Exception ex) {
            error = ex;
            error.printStackTrace();
            failOperation((byte) 1);
            return false;
        }
        try {
            // Request: 1, opcode 1, year low and high, month, day, hour, minute, 0, the start's
            // time-zone offset and a trailing 1.
            byte[] request = {1, 1, yearLow, yearHigh, month, day, hours, (byte) start.calendar.get(Calendar.MINUTE), 0, start.timezoneOffset, 1};
            lastControlTime = 0L;
            BluetoothGattCharacteristic characteristic = bleManager.getCharacteristic(BleUuids.uuidVendor04);
            if (characteristic == null) {
                failOperation((byte) 1);
            } else if (checkRateLimit(start.calendar.getTimeInMillis(), (byte) 1)) {
                // When checkRateLimit refuses, false is returned without failOperation. Only a
                // missing characteristic or a failed write fails the operation.
                if (bleManager.writeCharacteristic(characteristic, request)) {
                    Intent intent = CommonHelper.createIntent("");
                    intent.putExtra("continue", !fresh);
                    CommonHelper.sendBroadcast(bleManager.context, intent);
                    return true;
                }
                failOperation((byte) 1);
            }
            return false;
        } catch (Exception ex) {
            error = ex;
        }
        error.printStackTrace();
        failOperation((byte) 1);
        return false;
    }

    /**
     * Only modes 0 and 1 are sent, and only when the cached settings already contain SOUND_MODE;
     * otherwise nothing is written.
     */
    public final void sendSoundMode(byte mode) {
        if (mode == 0 || mode == 1) {
            BLEManager manager = this.bleManager;
            if (manager.channelTable.hasModule(10)) {
                ProfileBundle bundle = (ProfileBundle) manager.channelTable.getModule(10);
                if (bundle.settings.containsKey(SettingKey.SOUND_MODE)) {
                    ConcurrentHashMap settings = bundle.settings;
                    SettingsBuilder newSettings = new SettingsBuilder(settings);
                    newSettings.setByte(SettingKey.SOUND_MODE, mode);
                    BandResponse response = newSettings.send(manager);
                    if (response != null) {
                        response.isSuccess();
                    }
                }
            }
        }
    }

    /**
     * Sets RESET_FLAG to true in one settings write.
     */
    @Override
    public final void sendResetFlag() {
        BLEManager manager = this.bleManager;
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder builder = new SettingsBuilder(settings);
        builder.setBoolean(SettingKey.RESET_FLAG, true);
        builder.send(manager);
    }

    /**
     * Starts operation 56 the same way startSyncNow starts 72. A manual run resets the control
     * characteristic and starts from the later of eight days ago and the stored time. The request
     * is ten bytes, with the opcode taken from state.
     */
    public final void startExtraDataFetch(long j) {
        assertThread();
        boolean manual = j == 0L;
        if (j == 0L) {
            resetFetchControl();
        }
        String string = CommonHelper.getSyncingText(bleManager.context, "");
        String text = !manual ? StringHelper.builder(string, " ").append(ViewUtils2.formatDateTime(bleManager.context, j)).toString() : string;
        CommonHelper.showStatus(bleManager.context, text);
        if (j == 0L) {
            long lastTime = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("", 0L);
            j = Math.max(CommonHelper.roundTime(System.currentTimeMillis() - 691200000L), lastTime);
        }
        synchronized (stateLock) {
            System.currentTimeMillis();
            this.state = 56;
            syncInProgress = false;
            awaitingAck = true;
            cancelled = false;
            currentRequest = null;
            extraDataFetcher(bleManager.context).setSyncType(56);
            notifyOperation((byte) 56);
        }
        try {
            timestamps.lastTimes.put(this.state, j);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(j);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            byte timezone = SyncTimeRange.getTimeZoneByte(bleManager.context, calendar);
            byte[] b = {1, this.state, (byte) (year & 0xFF), (byte) (year >> 8 & 0xFF), (byte) month, (byte) day, (byte) hours,
                    (byte) minutes, 0, (byte) timezone};
            writeByUuid(bleManager.getCharacteristic(BleUuids.uuidVendor04), b, (byte) 56);
        } catch (Exception ex) {
        }
    }

    /**
     * Central notification router. Empty values are ignored, and a waiting read for the sender's
     * UUID takes the value first. Channel UUIDs go to module 13's handler, and data and control
     * values are dispatched by the operation in state. Other UUIDs have their own branches, and
     * uuidVendor17 frames are assembled into module responses.
     */
    @Override
    public final void onCharacteristicChanged(DataItem event) {
        UUID uuid = event.uuid;
        UUID controlUuid = BleUuids.uuidVendor04;
        if (controlUuid.equals(uuid) || BleUuids.uuidVendor05.equals(uuid)) {
            isOnBleThread();
        }
        byte[] value = event.getValue();
        if (value.length != 0) {
            String senderUuid = event.uuid.toString();
            // A value that completes a pending read is used up here and reaches no other handler.
            PendingRead pendingRead = pendingReads.remove(senderUuid);
            if (pendingRead != null) {
                pendingRead.complete();
                return;
            }
            if (uuid.equals(ChannelUuids.CHANNEL_READ)) {
                if (this.bleManager.channelTable.hasModule(13)) {
                    BleDataSender module = (BleDataSender) this.bleManager.channelTable.getModule(13);
                    if (module != null) {
                        UUID eventUuid = event.uuid;
                        byte[] data = event.getValue();
                        ChannelHandler handler = module.handler;
                        if (handler != null) {
                            handler.onData(eventUuid, data);
                            return;
                        }
                    }
                }
            } else if (uuid.equals(ChannelUuids.CHANNEL_WRITE)) {
                if (this.bleManager.channelTable.hasModule(13)) {
                    BleDataSender module = (BleDataSender) this.bleManager.channelTable.getModule(13);
                    if (module != null) {
                        UUID eventUuid = event.uuid;
                        byte[] data = event.getValue();
                        ChannelHandler handler = module.handler;
                        if (handler != null) {
                            handler.onData(eventUuid, data);
                            return;
                        }
                    }
                }
            } else {
                // Data branch (uuidVendor05): ignored unless isReady accepts the event and the
                // alarm helper is free. The operation picks the consumer, and any value longer
                // than one byte then counts as progress through onFetchDone.
                boolean isData = BleUuids.uuidVendor05.equals(uuid);
                boolean encryptedDefault = true;
                if (isData) {
                    if (isReady(event) && !this.alarmHelper.isBusy()) {
                        byte operation = this.state;
                        if (isWorkoutCommand(operation)) {
                            DeviceStateHandler session = (DeviceStateHandler) getConnectionHelper(this.bleManager.context);
                            BLEManager manager = this.bleManager;
                            Workout workout = this.workout;
                            session.handleCommand(manager, operation, workout, value);
                        } else if (operation == 13) {
                            getStorage(this.bleManager.context).handleNotification(this.bleManager, value);
                        } else if (operation != 18 && operation != 19) {
                            if (operation != 37 && operation != 38 && operation != 39 && operation != 40 && operation != 43) {
                                if (operation == 72) {
                                    dailyDataFetcher(this.bleManager.context).handleNotification(this.bleManager, value);
                                } else if (operation == 56) {
                                    extraDataFetcher(this.bleManager.context).handleNotification(this.bleManager, value);
                                } else if (operation == 73) {
                                    auxDataFetcher(this.bleManager.context).handleNotification(this.bleManager, value);
                                } else if (syncInProgress) {
                                    // An activity fetch in detail mode stores the value with
                                    // storeDetailData, and when not connected also passes it to
                                    // the connection helper. Outside detail mode the value goes to
                                    // the activity sync manager.
                                    if (!connected) {
                                        DeviceStateHandler session = (DeviceStateHandler) getConnectionHelper(this.bleManager.context);
                                        BLEManager manager = this.bleManager;
                                        Workout workout = this.workout;
                                        session.handleCommand(manager, operation, workout, value);
                                    }
                                    storeDetailData(value);
                                } else {
                                    ActivitySyncManager.getInstance(this.bleManager).onDataReceived(value);
                                }
                            } else {
                                getSleepManager(this.bleManager.context).handleNotification(this.bleManager, value);
                            }
                        } else {
                            getStepsManager(this.bleManager.context).handleNotification(this.bleManager, value);
                        }
                        if (value.length > 1) {
                            onFetchDone(operation);
                        }
                        return;
                    }
                } else if (controlUuid.equals(uuid)) {
                    // Control branch (uuidVendor04): every value refreshes the notification and
                    // sets lastControlTime. Replies are handled only when isReady accepts them,
                    // isErrorResponse rejects them and the alarm helper is free. 16 1 11 only
                    // clears the firmware-busy flag.
                    CommonHelper.updateNotification(this.bleManager.context, "");
                    lastControlTime = System.currentTimeMillis();
                    if (isReady(event) && !isErrorResponse(value) && !this.alarmHelper.isBusy()) {
                        byte operation = this.state;
                        boolean workoutOperation = isWorkoutCommand(operation);
                        if (value.length == 3 && value[0] == 16 && value[1] == 1 && value[2] == 11) {
                            this.bleManager.setFirmwareBusy(false);
                            return;
                        }
                        handled:
                        {
                            // Workout operations are handled inline. The empty end codes close the
                            // fetch and 16 4 1 finishes it. 16 2 1 moves from the list step (5) to
                            // the detail step (6) or completes a workout, and a long header asks
                            // for the next chunk.
                            if (workoutOperation) {
                                UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
                                if (value.length == 3) {
                                    byte first = value[0];
                                    if (first == 16 && value[1] == 2 && value[2] == 4 || first == 16 && value[1] == 1 && value[2] == 5) {
                                        if (!awaitingAck) {
                                            Context context = this.bleManager.context;
                                            CommonHelper.showStatus(context,
                                                    context.getString(com.mc.miband1.R.string.no_data_found));
                                        }
                                        // On an empty end, a manual run shows the no-data status.
                                        // The fetch is reported as operation 5 only when the state
                                        // is not 6, 33 or 34 and the helper is not idle; if that
                                        // report fails, the fetch is closed directly.
                                        if (this.state != 6 && this.state != 33 && this.state != 34
                                                && !((DeviceStateHandler) getConnectionHelper(this.bleManager.context)).isIdle() && !finishWorkoutFetch()) {
                                            setConnected(false, false);
                                        }
                                        break handled;
                                    }
                                }
                                if (value.length >= 3 && value[0] == 16 && value[1] == 4 && value[2] == 1) {
                                    finishWorkoutSync(!awaitingAck);
                                    finishWorkoutFetch();
                                } else if (value.length >= 3 && value[0] == 16 && value[1] == 2 && value[2] == 1) {
                                    SyncRecord record = currentRequest;
                                    if (record != null) {
                                        try {
                                            // In state 5 the current record becomes a Workout. If
                                            // none can be made, the fetch is closed and reported;
                                            // otherwise sendWorkoutRecord switches to operation 6
                                            // for its data.
                                            if (this.state == 5) {
                                                getConnectionHelper(this.bleManager.context);
                                                lastSyncStart = System.currentTimeMillis();
                                                DeviceStateHandler session = (DeviceStateHandler) getConnectionHelper(this.bleManager.context);
                                                if ((this.workout = (Workout) session.createWorkout(this.bleManager, record)) == null) {
                                                    setConnected(true, false);
                                                    finishWorkoutFetch();
                                                    break handled;
                                                }
                                                sendWorkoutRecord(record);
                                                break handled;
                                            }
                                            getConnectionHelper(this.bleManager.context);
                                            DeviceStateHandler session = (DeviceStateHandler) getConnectionHelper(this.bleManager.context);
                                            Workout workout = this.workout;
                                            session.completeWorkout(this.bleManager, workout);
                                            // After a workout's data, unless the run was
                                            // cancelled, DataCleaner.cleanUp gets the minute after
                                            // the workout's end, minus the workout offset
                                            // preference, plus 4 seconds. Example: an end at
                                            // 10:15:30 with no offset passes 10:16:04. If the
                                            // workout began before the last cleanup time, a second
                                            // call passes that time plus 61 minutes.
                                            if (!cancelled && this.workout != null) {
                                                long lastWorkoutTime = DataCleaner.getLastCleanup(this.bleManager.context);
                                                Context context = this.bleManager.context;
                                                long endMinutes = this.workout.getEndDateTime() / 60000L;
                                                long nextStart = endMinutes * 60000L + 60000L;
                                                DataCleaner.cleanUp(context,
                                                        nextStart - instance.getWorkoutOffsetMinutes() * 60000 + 4000L, !cancelled);
                                                if (this.workout.getStartDateTime() < lastWorkoutTime) {
                                                    DataCleaner.cleanUp(this.bleManager.context, lastWorkoutTime + 3660000L, !cancelled);
                                                }
                                            }
                                            // record.timezone holds byte 9 of workoutRequest (see
                                            // where currentRequest is built). A chained list fetch
                                            // from the last cleanup time therefore keeps the
                                            // original type byte.
                                            byte timezone = record.timezone;
                                            boolean chained = awaitingAck;
                                            finishWorkoutSync(!chained);
                                            if (chained) {
                                                long lastWorkoutTime = DataCleaner.getLastCleanup(this.bleManager.context);
                                                ((DeviceStateHandler) getConnectionHelper(this.bleManager.context)).sending = true;
                                                startWorkoutSync(timezone, false, lastWorkoutTime, true);
                                            } else {
                                                finishWorkoutFetch();
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } else if (value.length > 14 && (value[0] != 16 || value[1] != 2 || value[2] != 1)) {
                                    // Long header: a zero count ends fetches in states 5 and 6,
                                    // and in state 33 moves the state to 34 under the lock,
                                    // checked again inside it. The count then goes to the helper.
                                    // A new currentRequest from bytes 7 to 13 plus byte 9 of
                                    // workoutRequest is set before the next chunk is requested.
                                    int progress = CommonHelper.readInt(3, 4, value);
                                    if (progress == 0) {
                                        if (this.state == 5) {
                                            if (!awaitingAck) {
                                                Context context = this.bleManager.context;
                                                CommonHelper.showToast(context, 0,
                                                        context.getString(com.mc.miband1.R.string.no_data_band));
                                            }
                                            setConnected(false, false);
                                            finishWorkoutFetch();
                                            break handled;
                                        }
                                        if (this.state == 6) {
                                            if (!awaitingAck) {
                                                Context context = this.bleManager.context;
                                                CommonHelper.showToast(context, 0,
                                                        context.getString(com.mc.miband1.R.string.no_data_band));
                                            }
                                            setConnected(false, false);
                                            finishWorkoutFetch();
                                            break handled;
                                        }
                                        if (this.state == 33) {
                                            synchronized (this.stateLock) {
                                                if (this.state == 33) {
                                                    this.state = 34;
                                                    notifyOperation((byte) 34);
                                                }
                                            }
                                        }
                                    }
                                    ((DeviceStateHandler) getConnectionHelper(this.bleManager.context)).setPacketCount(progress);
                                    byte[] request = workoutRequest;
                                    // With no stored list request, or one shorter than 10 bytes,
                                    // the fetch closes as ended and is reported.
                                    if (request != null && request.length >= 10) {
                                        currentRequest = new SyncRecord(CommonHelper.readInt(7, 2, value), value[9], value[10], value[11], value[12], value[13], request[9]);
                                        requestChunk();
                                    } else {
                                        setConnected(true, false);
                                        finishWorkoutFetch();
                                    }
                                }
                            } else if (operation == 13) {
                                handleResponse(value);
                            } else if (operation == 18) {
                                onHeartRateResponse(value);
                            } else if (operation == 19) {
                                onWorkoutListResponse(value);
                            } else if (operation == 37) {
                                handleSpo2DataAlt(value);
                            } else if (operation != 38 && operation != 39 && operation != 40 && operation != 43) {
                                if (operation == 72) {
                                    handleDailyDataResponse(value);
                                } else if (operation == 56) {
                                    handleExtraDataResponse(value);
                                } else if (operation == 73) {
                                    handleAuxDataResponse(value);
                                } else if (syncInProgress) {
                                    // Activity fetch in detail mode: a reply starting 16 2 ends it
                                    // successfully. A zero count ends it without data and returns
                                    // before onFetchDone. Any other long header asks for the next
                                    // chunk.
                                    if (value.length >= 3 && value[0] == 16 && value[1] == 2) {
                                        Context context = this.bleManager.context;
                                        CommonHelper.showStatus(context, context.getString(com.mc.miband1.R.string.sync_fnished));
                                        finishSync(this.bleManager.context, true);
                                    } else if (value.length > 14) {
                                        int progress = CommonHelper.readInt(3, 4, value);
                                        if (progress == 0) {
                                            Context context = this.bleManager.context;
                                            CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                                            finishSync(this.bleManager.context, false);
                                            return;
                                        }
                                        if (!connected) {
                                            ((DeviceStateHandler) getConnectionHelper(this.bleManager.context)).handleCount(progress);
                                        }
                                        requestChunk();
                                    }
                                } else {
                                    // Regular activity fetch: a long header other than 16 2 1
                                    // starts a block of data, and a running heart-rate monitor is
                                    // stopped first.
                                    boolean hasActivity = hasActivityData(value);
                                    if (value.length > 14 && (value[0] != 16 || value[1] != 2 || value[2] != 1)) {
                                        if (HeartRateMonitor.getInstance().active) {
                                            HeartRateMonitor.getInstance().stop(this.bleManager.context);
                                        }
                                        int progress = CommonHelper.readInt(3, 4, value);
                                        SyncTimeRange timestamp = new SyncTimeRange(this.bleManager.context, CommonHelper.readInt(7, 2, value), value[9], value[10], value[11], value[12],
                                                value[13], value[14], 0);
                                        long time = timestamp.calendar.getTimeInMillis();
                                        BLEManager manager = this.bleManager;
                                        // A zero count means the band has nothing from this start.
                                        // Data from the header time on is cleared, and the latest
                                        // of that time, lastTimes[1] and the last stored activity
                                        // decides what follows. If that is more than ten minutes
                                        // old, the fetch retries from another start; otherwise it
                                        // shows no data and finishes.
                                        if (progress == 0) {
                                            DataCleaner.clearFrom(manager.context, time, false);
                                            lastSyncStart = 0L;
                                            long lastFetchTime = Math.max(time, timestamps.lastTimes.get(1, 0L));
                                            long lastActivity = DataCleaner.getLastTime(this.bleManager.context);
                                            if (lastActivity > 0L) {
                                                lastFetchTime = Math.max(lastFetchTime, lastActivity);
                                            }
                                            // With retryCount below 1, the session start moves
                                            // back ten minutes (or halfway to now when more than
                                            // seven days old) and restarts. Otherwise the header
                                            // time is set to the midpoint of now and
                                            // lastFetchTime, or to ten minutes past lastFetchTime.
                                            // Example: lastFetchTime 30 minutes ago and a recent
                                            // session restart from 20 minutes ago.
                                            if (System.currentTimeMillis() - lastFetchTime > 600000L) {
                                                if (retryCount < 1) {
                                                    finishActivitySync(false, false);
                                                    long sinceStart = System.currentTimeMillis() - this.syncSession.calendar.getTimeInMillis();
                                                    SyncTimeRange current = this.syncSession;
                                                    if (sinceStart > 604800000L) {
                                                        long now = System.currentTimeMillis();
                                                        current.setTime((this.syncSession.calendar.getTimeInMillis() + now) / 2L);
                                                    } else {
                                                        current.add(Calendar.MILLISECOND, -600000);
                                                    }
                                                    retryCount++;
                                                    startSync(false, this.syncSession, false, false);
                                                    return;
                                                }
                                                if (System.currentTimeMillis() - this.syncSession.calendar.getTimeInMillis()
                                                        > 604800000L) {
                                                    timestamp.setTime((System.currentTimeMillis() + lastFetchTime) / 2L);
                                                } else {
                                                    timestamp.setTime(lastFetchTime + 600000L);
                                                }
                                                startSync(false, timestamp, false, false);
                                                return;
                                            }
                                            Context context = this.bleManager.context;
                                            CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                                            finishActivitySync(true, false);
                                        } else {
                                            // A non-zero count starts buffering in the activity
                                            // sync manager from the header time, resets retries to
                                            // 1, and asks for the first chunk.
                                            ActivitySyncManager.getInstance(manager).beginSync(timestamp, progress);
                                            retryCount = 1;
                                            requestChunk();
                                        }
                                    } else if (value.length > 14 && value[0] == 16 && value[1] == 2 && value[2] == 1) {
                                        // 16 2 1 with a long header: a zero count arms a retry
                                        // alarm when the sync manager's startSync(false) refuses
                                        // and retrying is allowed, then shows no data. A non-zero
                                        // count asks for the next chunk.
                                        if (CommonHelper.readInt(3, 4, value) == 0) {
                                            if (!ActivitySyncManager.getInstance(this.bleManager).startSync(false) && this.bleManager.shouldRetry) {
                                                BLEManager manager = this.bleManager;
                                                AlarmHelper.INSTANCE.create(manager, manager.pendingAlarm);
                                            }
                                            Context context = this.bleManager.context;
                                            CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                                        } else {
                                            retryCount = 1;
                                            requestChunk();
                                        }
                                    } else if (value.length >= 3 && value[0] == 16 && value[1] == 2 && value[2] != 4) {
                                        // Short 16 2 x, where x is not 4: the retry alarm is armed
                                        // only when the value has no activity data, the sync
                                        // manager refuses to start, and retrying is allowed.
                                        if (!hasActivity && !ActivitySyncManager.getInstance(this.bleManager).startSync(false) && this.bleManager.shouldRetry) {
                                            BLEManager manager = this.bleManager;
                                            AlarmHelper.INSTANCE.create(manager, manager.pendingAlarm);
                                        }
                                    } else {
                                        if (value.length >= 3 && value[0] == 16) {
                                            byte status = value[1];
                                            // 16 2 4 or 16 1 5 with nothing buffered: when the
                                            // session start is more than nine minutes old and
                                            // retryCount is at most 2, the session moves a minute
                                            // forward and restarts; otherwise onTimeTick gets the
                                            // session time. If data is still buffered after a 300
                                            // ms wait, the method returns; if not, lastSyncStart
                                            // is reset.
                                            if (status == 2 || status == 1 && value[2] == 5) {
                                                if (!ActivitySyncManager.getInstance(this.bleManager).hasBufferedData()) {
                                                    if (retryCount <= 2 && System.currentTimeMillis()
                                                            - this.syncSession.calendar.getTimeInMillis() > 540000L) {
                                                        retryCount++;
                                                        this.syncSession.add(Calendar.MINUTE, 1);
                                                        startSync(false, this.syncSession, false, false);
                                                        break handled;
                                                    }
                                                    onTimeTick(this.syncSession.calendar.getTimeInMillis());
                                                    break handled;
                                                }
                                                try {
                                                    Thread.sleep(300L);
                                                    if (ActivitySyncManager.getInstance(this.bleManager).hasBufferedData()) {
                                                        return;
                                                    }
                                                } catch (Exception ex) {
                                                }
                                                lastSyncStart = 0L;
                                                break handled;
                                            }
                                        }
                                        // 16 1 2 ends the activity sync with the no-data toast. 16
                                        // 3 1 is ignored and returns before onFetchDone.
                                        if (value.length >= 3 && value[0] == 16 && value[1] == 1 && value[2] == 2) {
                                            Context context = this.bleManager.context;
                                            CommonHelper.showToast(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
                                            finishActivitySync(true, true);
                                        } else {
                                            if (value.length >= 3 && value[0] == 16 && value[1] == 3 && value[2] == 1) {
                                                return;
                                            }
                                            if (value.length >= 3 && value[0] == 16) {
                                                byte status = value[1];
                                            }
                                        }
                                    }
                                }
                            } else {
                                handleHeartData(value);
                            }
                        }
                        // Valid responses count as progress for the operation read at entry, even
                        // if a handler above changed state.
                        if (BandWorkoutControl.isValidResponse(value)) {
                            onFetchDone(operation);
                        }
                    }
                } else {
                    if (BleUuids.DEVICE_EVENT.equals(uuid)) {
                        onDeviceEvent(value);
                        return;
                    }
                    // Live heart rate is forwarded with its receive time, unless heart-rate mode
                    // is on and forwarding is disabled.
                    if (BleUuids.uuid2a37.equals(uuid)) {
                        UserPreferences instance = UserPreferences.getInstance(this.bleManager.context);
                        if (!instance.isHeartRateMode() || !instance.isHeartRateForwardDisabled()) {
                            this.bleManager.getClass();
                            this.bleManager.handleHeartData(value, event.receivedAt);
                            return;
                        }
                    } else if (BleUuids.uuidVendor16.equals(uuid)) {
                        // Values of at least 5 bytes that start with 4 are consumed here with no
                        // further action.
                        if (value.length >= 5 && value[0] == 4) {
                            System.currentTimeMillis();
                            return;
                        }
                    } else if (uuid.equals(BleUuids.WORKOUT_STATUS)) {
                        // Workout status events reach the workout handler only while no detail
                        // sync runs and a handler exists.
                        if (!syncInProgress) {
                            WorkoutHandler handler = this.workoutHandler;
                            if (handler != null) {
                                handler.onEvent(event);
                                return;
                            }
                        }
                    } else if (BleUuids.uuidVendor02.equals(uuid)) {
                        // Recorder data is copied before it is handed on, so the recording keeps
                        // its own array.
                        if (this.bleManager.recorder.active || this.bleManager.recorder.pending) {
                            this.bleManager.recorder.onData(event.getValue().clone());
                            return;
                        }
                    } else if (BleUuids.uuidVendor17.equals(uuid) && value.length >= 5) {
                        // Module response frames: byte 3 selects the response being assembled, and
                        // byte 4 equal to 0 is passed to getResponse. When byte 4 is 0 and the
                        // frame has at least 11 bytes, bytes 9 and 10 give the module id, low byte
                        // first. The response is marked encrypted only when that module exists and
                        // is encrypted.
                        if (value.length > 14 && value[0] == 3 && value[1] == 3 && value[9] == -126) {
                            this.lastTriggerTime = System.currentTimeMillis();
                        }
                        int cmd = value[3] & 0xFF;
                        BandResponse response = getResponse(cmd, value[4] == 0);
                        if (value[4] == 0 && value.length >= 11) {
                            int service = value[9] & 0xFF | (value[10] & 0xFF) << 8;
                            response.encrypted = !this.bleManager.channelTable.hasModule(service) || !this.bleManager.channelTable.getModule(service).encrypted ? false : encryptedDefault;
                        }
                        // A frame that append rejects drops the partial response. A complete
                        // response is removed, decrypted when its module is encrypted (a failure
                        // is printed), copied, and posted to the task executor as TaskRunnable4
                        // mode 2.
                        if (!response.append(value)) {
                            removeResponse(cmd);
                            return;
                        }
                        if (response.complete) {
                            removeResponse(cmd);
                            if (this.bleManager.channelTable.hasModule(response.moduleId) && this.bleManager.channelTable.getModule(response.moduleId).encrypted) {
                                try {
                                    response.decrypt();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            int moduleId = response.moduleId;
                            int command = response.command;
                            byte[] data = response.getData();
                            byte[] dataCopy = data == null ? null : data.clone();
                            postTask(this.bleManager.taskExecutor, new TaskRunnable4(this, moduleId, command, dataCopy, 2));
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles config values from uuidVendor03, keyed by a header. Raw data is broadcast, a changed
     * GPS or other firmware version is sent to the service, alarm info goes to onWatchInfo, a
     * two-byte status value is stored on the manager, and an alarm event can schedule a reconnect.
     */
    @Override
    public final void onConfigRead(UUID uuid, byte[] configKey, byte[] valueBytes) {
        BLEManager manager = this.bleManager;
        Context context = manager.context;
        Context appContext = manager.context;
        UserPreferences instance = UserPreferences.getInstance(context);
        if (uuid.equals(BleUuids.uuidVendor03)) {
            if (Arrays.equals(BleUuids.headerRawData, configKey)) {
                Intent intent = CommonHelper.createIntent("");
                intent.putExtra("", valueBytes);
                CommonHelper.sendBroadcast(appContext, intent);
                return;
            }
            if (Arrays.equals(BleUuids.headerGpsVersion, configKey)) {
                String version = new String(valueBytes);
                if (!instance.getGpsVersion().equals(version)) {
                    Intent intent = CommonHelper.createIntent(AppConstants.hexDigitsString);
                    intent.putExtra("type", "");
                    intent.putExtra("gpsVersion", version);
                    BaseService.sendToService(appContext, intent);
                    return;
                }
            } else if (Arrays.equals(BleUuids.headerOtherVersion, configKey)) {
                FirmwareOtherVersion otherVersion = FirmwareOtherVersion.parse(valueBytes);
                if (!instance.getOtherVersion().equals(otherVersion)) {
                    Intent intent = CommonHelper.createIntent(AppConstants.hexDigitsString);
                    intent.putExtra("type", "");
                    intent.putExtra("version", (Parcelable) otherVersion);
                    BaseService.sendToService(appContext, intent);
                    return;
                }
            } else {
                if (Arrays.equals(BleUuids.headerAlarms, configKey)) {
                    onWatchInfo(valueBytes);
                    return;
                }
                if (Arrays.equals(BleUuids.headerStatusValue, configKey)) {
                    if (valueBytes != null && valueBytes.length >= 2) {
                        manager.lastStatusValue = CommonHelper.readInt(0, 2, valueBytes);
                        return;
                    }
                } else if (configKey[0] == BleUuids.headerAlarmEvent[0] && System.currentTimeMillis() - lastReconnectRequest >= 4000L
                        && System.currentTimeMillis() - lastSyncTime < 120000L && !UserPreferences.getInstance(appContext).isReconnectDisabled()
                        && manager.channelTable.xiaomiAccount) {
                    // The reconnect needs the first key byte to match the alarm-event header, at
                    // least 4 s since the last reconnect request, less than 2 minutes since the
                    // last sync, reconnect not disabled, and the xiaomiAccount flag. The task runs
                    // 2 s later on the main looper.
                    Handler handler = this.reconnectHandler;
                    if (handler == null) {
                        handler = new Handler(appContext.getMainLooper());
                        this.reconnectHandler = handler;
                    }
                    handler.removeCallbacksAndMessages(null);
                    this.reconnectHandler.postDelayed(new BandServiceTask(this, 4), 2000L);
                }
            }
        }
    }

    /**
     * Starts operation 73 the same way startSyncNow starts 72, except that the status shows a
     * fixed string instead of the syncing text.
     */
    public final void startAuxDataFetch(long j) {
        assertThread();
        boolean manual = j == 0L;
        if (j == 0L) {
            resetFetchControl();
        }
        String string = bleManager.context.getString(com.mc.miband1.R.string.statussynchrv);
        String text = !manual ? StringHelper.builder(string, " ").append(ViewUtils2.formatDateTime(bleManager.context, j)).toString() : string;
        CommonHelper.showStatus(bleManager.context, text);
        if (j == 0L) {
            long lastTime = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("", 0L);
            j = Math.max(CommonHelper.roundTime(System.currentTimeMillis() - 691200000L), lastTime);
        }
        synchronized (stateLock) {
            System.currentTimeMillis();
            this.state = 73;
            syncInProgress = false;
            awaitingAck = true;
            cancelled = false;
            currentRequest = null;
            auxDataFetcher(bleManager.context).setSyncType(73);
            notifyOperation((byte) 73);
        }
        try {
            timestamps.lastTimes.put(this.state, j);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(j);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            byte timezone = SyncTimeRange.getTimeZoneByte(bleManager.context, calendar);
            byte[] b = {1, this.state, (byte) (year & 0xFF), (byte) (year >> 8 & 0xFF), (byte) month, (byte) day, (byte) hours,
                    (byte) minutes, 0, (byte) timezone};
            writeByUuid(bleManager.getCharacteristic(BleUuids.uuidVendor04), b, (byte) 73);
        } catch (Exception ex) {
        }
    }

    /**
     * Handles reads and plain notifications by UUID: status, device events, battery, live steps,
     * user info, time, firmware version, PnP id, system id, serial number and hardware revision.
     * The device-information branches forward to the service only when the stored value changed.
     */
    @Override
    public final void onValueChanged(DataItem event) {
        byte[] value = event.getValue();
        BluetoothGattCharacteristic characteristic = event.characteristic;
        UUID uuid = event.uuid;
        // A status value with no bytes calls onStatusMissing; otherwise its first byte is stored,
        // unsigned, on the channel table.
        boolean isStatus = uuid.equals(BleUuids.uuid2a46);
        BLEManager manager = this.bleManager;
        if (isStatus) {
            if (value.length >= 1) {
                manager.channelTable.statusValue = value[0] & 0xFF;
            } else {
                onStatusMissing();
            }
        }
        if (value.length != 0) {
            if (uuid.equals(BleUuids.DEVICE_EVENT)) {
                onDeviceEvent(value);
                return;
            }
            if (uuid.equals(BleUuids.uuid2a19)) {
                onBatteryLevel(value[0] & 0xFF);
                return;
            }
            if (uuid.equals(BleUuids.uuidVendor07)) {
                Context context = manager.context;
                Context appContext = manager.context;
                UserPreferences instance = UserPreferences.getInstance(context);
                // Live steps come from the bytes at 1 and 2, low byte first, when steps are not
                // disabled and at least three bytes arrived. Example: 00 10 27 gives 10000 steps,
                // which updates the manager and the notification, goes out in broadcasts, and
                // triggers the realtime steps event.
                if ((instance == null || !instance.isStepsDisabled()) && value.length > 2) {
                    int steps = value[1] & 0xFF | (value[2] & 0xFF) << 8;
                    manager.steps = steps;
                    manager.updateSteps(steps, true);
                    manager.refreshNotification();
                    Intent intent = CommonHelper.createIntent("");
                    intent.putExtra("value", steps);
                    manager.broadcast(intent);
                    FireReceiver.dispatch(appContext, intent, AppConstants.broadcastPermission.get());
                    ActivityRealtimeStepsEvent.Companion companion = ActivityRealtimeStepsEvent.Companion;
                    Integer stepsValue = steps;
                    companion.getClass();
                    ActivityRealtimeStepsEvent.Companion.trigger(appContext, stepsValue);
                    manager.notifyChange("");
                    return;
                }
            } else {
                if (uuid.equals(BleUuids.uuidVendor08)) {
                    Context context = manager.context;
                    if (context != null) {
                        UserPreferences.getInstance(context).setUserInfo(value);
                    }
                    System.currentTimeMillis();
                    // The user id is read with readLong at index 12 when at least 16 bytes
                    // arrived, and is 0 otherwise.
                    long userId = value.length >= 16 ? CommonHelper.readLong(12, value) : 0L;
                    Intent intent = CommonHelper.createIntent("");
                    intent.putExtra("value", value);
                    intent.putExtra("uid", userId);
                    manager.broadcast(intent);
                    return;
                }
                if (!uuid.equals(BleUuids.uuidFf09)) {
                    if (uuid.equals(BleUuids.uuid2a2b)) {
                        // The band's time fields are a two-byte year, then month, day, hour,
                        // minute and second, with the time-zone byte at 10. They are copied into a
                        // local calendar, and timeOffset becomes that local instant minus the
                        // band's own instant. It is zero when both read the same fields in the
                        // same zone.
                        if (value.length >= 11) {
                            Context context = manager.context;
                            int year = CommonHelper.readInt(0, 2, value);
                            byte month = value[2];
                            byte day = value[3];
                            byte hours = value[4];
                            byte minutes = value[5];
                            byte seconds = value[6];
                            byte timezone = value[10];
                            SyncTimeRange timestamp = new SyncTimeRange(context, year, month, day, hours, minutes, seconds, timezone, 0);
                            Calendar calendar = Calendar.getInstance();
                            Calendar bandCalendar = timestamp.calendar;
                            calendar.set(Calendar.YEAR, bandCalendar.get(Calendar.YEAR));
                            calendar.set(Calendar.MONTH, bandCalendar.get(Calendar.MONTH));
                            calendar.set(Calendar.DAY_OF_MONTH, bandCalendar.get(Calendar.DAY_OF_MONTH));
                            calendar.set(Calendar.HOUR_OF_DAY, bandCalendar.get(Calendar.HOUR_OF_DAY));
                            calendar.set(Calendar.MINUTE, bandCalendar.get(Calendar.MINUTE));
                            timeOffset = (int) (QueryFactory.setFieldsAndGetTime(calendar, Calendar.SECOND, bandCalendar.get(Calendar.SECOND), Calendar.MILLISECOND, 0) - bandCalendar.getTimeInMillis());
                            Intent intent = CommonHelper.createIntent("");
                            intent.putExtra("dateTime", value);
                            manager.broadcast(intent);
                            return;
                        }
                    } else if (uuid.equals(BleUuids.uuid2a28)) {
                        if (value.length >= 8) {
                            Charset charset = CommonHelper.DEFAULT_CHARSET;
                            int pos;
                            // Trailing zero bytes are cut before decoding, so four text bytes
                            // followed by zero padding decode to just those four characters.
                            for (pos = value.length - 1; pos >= 0 && value[pos] == 0; pos--) {
                            }
                            byte[] data = Arrays.copyOf(value, pos + 1);
                            String version = new String(data).replace("", "");
                            UserPreferences.getInstance(manager.context).setSoftwareVersion(version);
                            Intent intent = CommonHelper.createIntent("");
                            intent.putExtra("version", version);
                            manager.broadcast(intent);
                            manager.firmwareListener.onVersionChanged();
                            return;
                        }
                    } else if (uuid.equals(BleUuids.uuid2a50)) {
                        Context context = manager.context;
                        Context appContext = manager.context;
                        UserPreferences instance = UserPreferences.getInstance(context);
                        if (value.length >= 7) {
                            // Product id and version are two-byte values at 3 and 5. A change, or
                            // a missing stored profile version, is forwarded to the service.
                            int product = CommonHelper.readInt(3, 2, value);
                            int version = CommonHelper.readInt(5, 2, value);
                            if (instance.getProductId() != product || instance.getProductVersion() != version || instance.getDeviceProfileVersion() <= 0) {
                                Intent intent = CommonHelper.createIntent(AppConstants.hexDigitsString);
                                intent.putExtra("type", "");
                                intent.putExtra("productId", product);
                                intent.putExtra("productVersion", version);
                                BaseService.sendToService(appContext, intent);
                            }
                        }
                        // The PnP string is bytes 2 and 1 in hex, then the product id and the
                        // version in decimal, joined by " - ". It is stored and forwarded only
                        // when it differs from the stored one.
                        String firmwareAppend = "" + CommonHelper.bytesToHex(2, 1, value) + CommonHelper.bytesToHex(1, 1, value) + " - " + CommonHelper.readInt(3, 2, value) + " - "
                                + CommonHelper.readInt(5, 2, value);
                        DeviceBandInfo deviceInfo = instance.getBandInfo();
                        if (!deviceInfo.getPnpId().equals(firmwareAppend)) {
                            deviceInfo.setPnpId(firmwareAppend);
                            Intent intent = CommonHelper.createIntent(AppConstants.hexDigitsString);
                            intent.putExtra("type", "");
                            intent.putExtra("", firmwareAppend);
                            BaseService.sendToService(appContext, intent);
                            return;
                        }
                    } else if (uuid.equals(BleUuids.uuid2a23)) {
                        DeviceBandInfo deviceInfo = UserPreferences.getInstance(manager.context).getBandInfo();
                        if (!Arrays.equals(deviceInfo.getSystemId(), value)) {
                            deviceInfo.setSystemId(value);
                            Intent intent = CommonHelper.createIntent(AppConstants.hexDigitsString);
                            intent.putExtra("type", "");
                            intent.putExtra("systemId", value);
                            BaseService.sendToService(manager.context, intent);
                            return;
                        }
                    } else if (uuid.equals(BleUuids.uuid2a25)) {
                        // The serial number is read as a string from the characteristic itself,
                        // trimmed, and stored and forwarded only when changed.
                        String serialNumber = characteristic.getStringValue(0).trim();
                        DeviceBandInfo deviceInfo = UserPreferences.getInstance(manager.context).getBandInfo();
                        if (!deviceInfo.getSerialNumber().equals(serialNumber)) {
                            deviceInfo.setSerialNumber(serialNumber);
                            Intent intent = CommonHelper.createIntent(AppConstants.hexDigitsString);
                            intent.putExtra("type", "");
                            intent.putExtra("serialNumber", serialNumber);
                            BaseService.sendToService(manager.context, intent);
                            return;
                        }
                    } else if (uuid.equals(BleUuids.uuid2a27)) {
                        // The hardware revision is read the same way as the serial number and
                        // forwarded only when changed.
                        String hardwareRevision = characteristic.getStringValue(0).trim();
                        DeviceBandInfo deviceInfo = UserPreferences.getInstance(manager.context).getBandInfo();
                        if (!deviceInfo.getHardwareRevision().equals(hardwareRevision)) {
                            deviceInfo.setHardwareRevision(hardwareRevision);
                            Intent intent = CommonHelper.createIntent(AppConstants.hexDigitsString);
                            intent.putExtra("type", "");
                            intent.putExtra("hardwareRevision", hardwareRevision);
                            BaseService.sendToService(manager.context, intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts operation 72 from j. For j = 0 it first resets the control characteristic and uses
     * the later of eight days ago and the stored time. The requested start is kept as
     * lastTimes[72] for handleDailyDataResponse.
     */
    public final void startSyncNow(long j) {
        assertThread();
        boolean manual = j == 0L;
        if (j == 0L) {
            resetFetchControl();
        }
        String string = CommonHelper.getSyncingText(bleManager.context, "");
        String text = !manual ? StringHelper.builder(string, " ").append(ViewUtils2.formatDateTime(bleManager.context, j)).toString() : string;
        CommonHelper.showStatus(bleManager.context, text);
        if (j == 0L) {
            long lastTime = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("", 0L);
            j = Math.max(CommonHelper.roundTime(System.currentTimeMillis() - 691200000L), lastTime);
        }
        synchronized (stateLock) {
            System.currentTimeMillis();
            this.state = 72;
            syncInProgress = false;
            awaitingAck = true;
            cancelled = false;
            currentRequest = null;
            dailyDataFetcher(bleManager.context).setSyncType(72);
            notifyOperation((byte) 72);
        }
        try {
            timestamps.lastTimes.put(this.state, j);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(j);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            byte[] b = {1, 72, (byte) (year & 0xFF), (byte) (year >> 8 & 0xFF), (byte) month, (byte) day, (byte) hours,
                    (byte) minutes, 0, SyncTimeRange.getTimeZoneByte(bleManager.context, calendar)};
            writeByUuid(bleManager.getCharacteristic(BleUuids.uuidVendor04), b, (byte) 72);
        } catch (Exception ex) {
        }
    }

    /**
     * For bands with the xiaomiAccount flag and without zeppOsAuth, this reapplies the basic
     * setup: notifications, time, device info, time format, user info, units, the goal when
     * positive, gesture and battery. Any exception returns false. Other bands hand over to
     * LegacySync. Returns true otherwise.
     */
    @Override
    public final boolean applyQuickSettings(int goal, byte unit) {
        BLEManager manager = this.bleManager;
        ChannelTable capabilities = manager.channelTable;
        if (capabilities.xiaomiAccount && !capabilities.zeppOsAuth) {
            try {
                enableNotifications();
                readTime();
                readDeviceInfo();
                syncTime();
                sendTimeFormat();
                sendUserInfo();
                setUnits(unit);
                if (goal > 0) {
                    sendGoalSetting(goal);
                }
                sendGestureSetting();
                requestBatteryInfo();
            } catch (Exception ex) {
                return false;
            }
        } else {
            LegacySync.INSTANCE.start(manager);
        }
        return true;
    }

    /**
     * Starts operation 13. Unlike the other fetches, the request carries min(now, atHourOfDay(8,
     * start + 86400000)), where start is the given time, else the stored time, else eight days
     * ago. No lastTimes entry is recorded for it.
     */
    @Override
    public final void startActivityFetch(long dateFrom) {
        assertThread();
        Context context = bleManager.context;
        CommonHelper.showStatus(context, CommonHelper.getSyncingText(context, ""));
        if (dateFrom == 0L) {
            resetFetchControl();
        }
        if (dateFrom == 0L) {
            dateFrom = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).getLong("", 0L);
        }
        long startTime = dateFrom == 0L ? System.currentTimeMillis() - 691200000L : dateFrom;
        long endTime = Math.min(System.currentTimeMillis(), CommonHelper.atHourOfDay(8, startTime + 86400000L));
        synchronized (stateLock) {
            System.currentTimeMillis();
            this.state = 13;
            syncInProgress = false;
            awaitingAck = true;
            cancelled = false;
            currentRequest = null;
            getStorage(bleManager.context).setSyncType(13);
            notifyOperation((byte) 13);
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            byte[] b = {1, 13, (byte) (year & 0xFF), (byte) (year >> 8 & 0xFF), (byte) month, (byte) day, (byte) hours,
                    (byte) minutes, 0, SyncTimeRange.getTimeZoneByte(bleManager.context, calendar)};
            writeByUuid(bleManager.getCharacteristic(BleUuids.uuidVendor04), b, (byte) 13);
        } catch (Exception ex) {
        }
    }

    /**
     * Profile 10 sends sound mode 0 and profile 11 sends 1; any other profile sends nothing.
     */
    public final void sendSoundProfile() {
        byte type = UserPreferences.getInstance(bleManager.context).getSoundProfile();
        if (type == 10) {
            sendSoundMode((byte) 0);
            return;
        }
        if (type == 11) {
            sendSoundMode((byte) 1);
        }
    }

    /**
     * Asks module 41 (command 3) when it exists and is unencrypted, or on a zeppOsAuth band that
     * has it. Otherwise it reads the battery characteristic, and the reply reaches onBatteryLevel
     * through onValueChanged.
     */
    @Override
    public final void requestBatteryInfo() {
        BLEManager manager = this.bleManager;
        ChannelTable capabilities = manager.channelTable;
        ChannelTable capabilities2 = manager.channelTable;
        if (capabilities.hasModule(41)) {
            BandCommand2 info = capabilities2.getModule(41);
            if (info != null && !info.encrypted || capabilities2.zeppOsAuth) {
                BleCommands.sendPlainCommand(manager, 41, (byte) 3);
                return;
            }
        }
        manager.readCharacteristic(manager.getCharacteristic(BleUuids.uuid2a19));
    }

    /**
     * Starts the fetch named by control (37 and 38 in this class) through the sleep manager. The
     * state is set first under stateLock, so a manual start time can come from
     * DataCleaner.getCleanupTime for that opcode. The fetch flags are then reset outside the lock,
     * and the ten-byte request uses the opcode from state.
     */
    @Override
    public final void sendEncryptedCommand(long j, byte control) {
        assertThread();
        synchronized (stateLock) {
            this.state = control;
            notifyOperation(control);
        }
        if (j == 0L) {
            resetFetchControl();
        }
        boolean manual = j == 0L;
        String string = CommonHelper.getSyncingText(bleManager.context, "");
        String text = !manual ? StringHelper.builder(string, " ").append(ViewUtils2.formatDateTime(bleManager.context, j)).toString() : string;
        CommonHelper.showStatus(bleManager.context, text);
        if (j == 0L) {
            Context context = bleManager.context;
            long lastFetch = DataCleaner.getCleanupTime(this.state, context);
            j = Math.max(CommonHelper.roundTime(System.currentTimeMillis() - 691200000L), lastFetch);
        }
        System.currentTimeMillis();
        syncInProgress = false;
        awaitingAck = true;
        cancelled = false;
        currentRequest = null;
        getSleepManager(bleManager.context).setSyncType(this.state);
        getSleepManager(bleManager.context).setEnabled(true);
        try {
            timestamps.lastTimes.put(this.state, j);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(j);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            calendar.get(Calendar.SECOND);
            byte timezone = SyncTimeRange.getTimeZoneByte(bleManager.context, calendar);
            byte[] b = {1, this.state, (byte) (year & 0xFF), (byte) (year >> 8 & 0xFF), (byte) month, (byte) day, (byte) hours,
                    (byte) minutes, 0, (byte) timezone};
            writeByUuid(bleManager.getCharacteristic(BleUuids.uuidVendor04), b, this.state);
        } catch (Exception ex) {
        }
    }

    /**
     * Mode 0 sends nothing. Mode 1 gives 0, mode 2 gives 1, mode 3 gives 2 with start and end
     * times from the schedule preferences, mode 4 gives 3, and any other value gives 0.
     */
    public final void sendAlwaysOnSchedule() {
        BLEManager manager = this.bleManager;
        UserPreferences instance = UserPreferences.getInstance(manager.context);
        ConcurrentHashMap settings = ((ProfileBundle) manager.channelTable.getModule(10)).settings;
        SettingsBuilder newSettings = new SettingsBuilder(settings);
        if (instance.getAlwaysOnMode() != 0) {
            int mode = instance.getAlwaysOnMode();
            int type = 1;
            if (mode != 1) {
                if (instance.getAlwaysOnMode() != 2) {
                    int current = instance.getAlwaysOnMode();
                    type = 3;
                    if (current == 3) {
                        byte startHours = (byte) (instance.getScheduleStart() / 60);
                        byte startMins = (byte) (instance.getScheduleStart() % 60);
                        byte endHours = (byte) (instance.getScheduleEnd() / 60);
                        byte endMins = (byte) (instance.getScheduleEnd() % 60);
                        newSettings.setDate(SettingKey.ALWAYS_ON_START, parseTime((int) startHours + ":" + (int) startMins));
                        newSettings.setDate(SettingKey.ALWAYS_ON_END, parseTime((int) endHours + ":" + (int) endMins));
                        type = 2;
                    } else if (instance.getAlwaysOnMode() != 4) {
                        type = 0;
                    }
                }
            } else {
                type = 0;
            }
            newSettings.setByte(SettingKey.ALWAYS_ON_MODE, (byte) type);
            newSettings.send(manager);
        }
    }

    /** Runs the connection's initialization steps on the band handler's worker. */
    public final void runInitialization(Runnable task) {
        postRunnable(task);
    }

    /** Runs a task on the given executor; a task the executor refuses (shut down) is dropped. */
    public final void postTask(java.util.concurrent.ExecutorService executor, Runnable task) {
        try {
            executor.execute(task);
        } catch (java.util.concurrent.RejectedExecutionException e) {
        }
    }

    /**
     * Ends the running activity sync: with data the band is up to date; without, the sync ends
     * the way a fetch that found nothing does.
     */
    public final void finishSync(Context context, boolean hasData) {
        // syncInProgress is cleared under stateLock before the sync is closed, so later data
        // values go to the activity sync manager rather than storeDetailData.
        synchronized (stateLock) {
            syncInProgress = false;
        }
        setConnected(false, !hasData);
        if (hasData) {
            onSyncUpToDate();
        }
    }

    /**
     * Asks the band for its log of the given kind. The log-transfer command is not in this build:
     * nothing is sent and the request answers false, so the caller reports the failure.
     */
    public boolean requestLogDownload(byte logType, boolean compressed) {
        return false;
    }
}
