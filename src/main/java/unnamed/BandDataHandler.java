package unnamed;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class BandDataHandler extends BandCommandBase {
    public static final int STATE_IDLE = 0;

    public volatile byte state = STATE_IDLE;
    public final Object stateLock = new Object();
    public volatile byte lastCommand = 0;

    public final ResponseQueue executor2 = new ResponseQueue(1);
    public final AlarmHelper3 alarmHelper = new AlarmHelper3();
    public final PeriodicTask periodicTask = new PeriodicTask();

    public final SparseLongArray timestamps = new SparseLongArray();
    public Workout workout;

    public boolean connectedFlag;

    public long lastReceiveTime;
    public long lastTime;
    public long lastActivityTime;
    public long lastSyncTime;

    public volatile boolean cancelled;
    public boolean isAwaitingAck;
    public volatile boolean awaitingAck;
    public volatile boolean syncInProgress;
    public int errorCount;
    public int progress;

    public DelayedTask worker;
    public volatile DeviceProfile activeTask;
    public volatile long deadline2;
    public volatile long timeoutMillis;
    public volatile long lastReceivedTime;
    public volatile CountDownLatch latch;
    public volatile boolean connected;

    public OutputStream outputStream;
    public DeviceStateHandler connectionHelper;
    public SyncRecord currentRequest;
    public ByteArrayOutputStream dataBuffer;

    public void onSleepResponse(byte[] response) {
        UserPreferences.getInstance(bleManager.context);
        if (response.length == 3 && (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04 || response[0] == 0x10 && response[1] == 0x01 && response[2] == 0x05)) {
            resetSyncState(false, false);
            if (this.awaitingAck) {
                bleManager.clearMiBandCache();
                CommonHelper.sendInternalAction(bleManager.context, "");
            } else {
                CommonHelper.sendLogBroadcast(bleManager.context, bleManager.context.getString(R.string.no_data_found));
            }
            return;
        }
        if (response.length == 3 && response[0] == 0x10 && response[1] == 0x03 && response[2] == 0x01) {
            if (shouldSend(state, getSleepManager(bleManager.context))) {
                long now;
                boolean needsMore;
                SleepDataStream helper = getSleepManager(bleManager.context);
                SyncRecord record;
                synchronized (helper) {
                    record = helper.record;
                }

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
                resetSyncState(false, !needsMore);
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
            if (alarmHelper.isBusy()) {
                return;
            }
            SleepDataStream helper = getSleepManager(bleManager.context);
            byte[] snapshot = helper.getSnapshot();
            StatusReadTask task = new StatusReadTask(this, helper, snapshot, 1);
            startTask(state, helper, task, true);
            return;
        } else if (response.length > 14 && (response[0] != 0x10 || response[1] != 0x02 || response[2] != 0x01)) {
            int count = CommonHelper.readUnsignedIntN(3, 4, response);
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
            getSleepManager(bleManager.context).setCount(count);
            getSleepManager(bleManager.context).setRecord(record);
            sendStatusQuery();
        }
    }

    public void startSyncAt(long j) {
        isOnBleThread();
        if (isLatestTimestamp()) {
            Context context = this.bleManager.context;
            CommonHelper.sendLogBroadcast(context, CommonHelper.getDecodedStringResource(context, ""));
            long lastSync;
            if (j == 0) {
                alarmHelper.scheduleAlarm(18);
            }
            if (j == 0) {
                lastSync = this.bleManager.context.getSharedPreferences("mibandservice", 0).getLong("", 0);
                j = System.currentTimeMillis();
                j = Math.max(CommonHelper.getDayStartCalendarMillis(j - 8 * 86400000L), lastSync);
            }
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
                this.timestamps.put(this.state, j);
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(j);
                int year = instance.get(1);
                int month = instance.get(2) + 1;
                int day = instance.get(5);
                int hh = instance.get(11);
                int mm = instance.get(12);
                instance.get(13);
                byte[] bArr = new byte[]{(byte) 1, (byte) 18, (byte) (year & 255), (byte) ((year >> 8) & 255), (byte) month, (byte) day, (byte) hh, (byte) mm, (byte) 0, (byte) SyncTimeRange.getTimeZoneByte(this.bleManager.context, instance)};
                BluetoothGattCharacteristic localBluetoothGattCharacteristic = this.bleManager.findCharacteristic(BleUuids.uuidVendor04);
                writeTimedCommand(localBluetoothGattCharacteristic, bArr, (byte) 18);
            } catch (Exception localException) {
            }
        }
    }

    @Override
    public boolean isReadyToSync() {
        try {
            BluetoothGattCharacteristic bleCharacteristic = bleManager.findCharacteristic(BleUuids.uuidVendor07);
            return bleManager.readCharacteristic(bleCharacteristic);
        } catch (Exception ignored) {
        }
        return false;
    }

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

    public void onSleepResponseAlt(byte[] response) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (response.length == 3 && (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04 || response[0] == 0x10 && response[1] == 0x01 && response[2] == 0x05)) {
            resetSyncState(false, false);
            if (prefs.hasDeviceFeature4(bleManager.deviceInfo.featureSet)) {
                sendSyncRecord(0, (byte) 38);
            } else {
                if (this.awaitingAck) {
                    bleManager.clearMiBandCache();
                    CommonHelper.sendInternalAction(bleManager.context, "");
                } else {
                    CommonHelper.sendLogBroadcast(bleManager.context, bleManager.context.getString(R.string.no_data_found));
                }
            }
            return;
        }
        if (response.length == 3 && response[0] == 0x10 && response[1] == 0x03 && response[2] == 0x01) {
            if (shouldSend(state, getSleepManager(bleManager.context))) {
                long now;
                boolean needsMore;
                SleepDataStream helper = getSleepManager(bleManager.context);
                SyncRecord syncRecord;
                synchronized (helper) {
                    syncRecord = helper.record;
                }

                if (syncRecord != null && getSleepManager(bleManager.context).isRecordValid(syncRecord)) {
                    long recordTime = syncRecord.toCalendar(true).getTimeInMillis();
                    getSleepManager(bleManager.context);
                    now = Math.max(recordTime, 0L);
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
            SleepDataStream helper = getSleepManager(bleManager.context);
            byte[] snapshot = helper.getSnapshot();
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
                if (prefs.hasDeviceFeature4(bleManager.deviceInfo.featureSet)) {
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

    public final void sendCommandWithTimeout(byte byte1) {
        scheduleCommand(45000, byte1);
    }

    @Override
    public void sendStopCommand() {
        try {
            BluetoothGattCharacteristic bleCharacteristic = bleManager.findCharacteristic(BleUuids.uuidVendor08);
            bleManager.readCharacteristic(bleCharacteristic);
        } catch (Exception e) {
            bleManager.sendBroadcastTag("");
        }
    }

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

    public void onHeartRateResponse(byte[] response) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        long baseTime;
        if (response.length == 3 && (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04 || response[0] == 0x10 && response[1] == 0x01 && response[2] == 0x05)) {
            resetSyncState(false, false);
            if (prefs.hasDeviceFeature4(bleManager.deviceInfo.featureSet)) {
                sendSyncRecord(0, (byte) 37);
            } else {
                if (this.awaitingAck) {
                    bleManager.clearMiBandCache();
                    CommonHelper.sendInternalAction(bleManager.context, "");
                } else {
                    CommonHelper.sendLogBroadcast(bleManager.context, bleManager.context.getString(R.string.no_data_found));
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x03 && response[2] == 0x01) {
            if (shouldSend(18, getStepsManager(bleManager.context))) {
                long timeInMillis = 0;
                boolean needsMore;
                SyncRecord record = getStepsManager(bleManager.context).getLatestRecord();
                if (record != null && getStepsManager(bleManager.context).isRecordAllowed(record) && isNewerTime(18, record)) {
                    timeInMillis = record.toCalendar(true).getTimeInMillis();
                    baseTime = getStepsManager(bleManager.context).timestamp;
                    timeInMillis = Math.max(timeInMillis, baseTime);
                    timeInMillis = Math.max(timeInMillis, timestamps.get(18, 0));
                    needsMore = System.currentTimeMillis() - timeInMillis > 5 * 60 * 1000;
                } else {
                    needsMore = false;
                }
                resetSyncState(false, !needsMore);
                if (needsMore) {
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
            StepCounter helper = getStepsManager(bleManager.context);
            byte[] snapshot = helper.getSnapshot();
            SyncRecord latestRecord = helper.getLatestRecord();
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
                if (prefs.hasDeviceFeature4(bleManager.deviceInfo.featureSet)) {
                    sendSyncRecord(0, (byte) 37);
                }
            } else {
                SyncRecord record = new SyncRecord(CommonHelper.readUnsignedIntN(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
                getStepsManager(bleManager.context).setCount(count);
                StepCounter helper = getStepsManager(bleManager.context);
                synchronized (helper) {
                    helper.record = record;
                }
                sendStatusQuery();
                return;
            }
        }
    }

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
        this.timeoutMillis = j;
        this.lastReceivedTime = SystemClock.elapsedRealtime();
        this.lastActivityTime = lastReceivedTime;
        scheduleCommand(b);
    }

    @Override
    public void sendEmptyWrite() {
        BluetoothGattCharacteristic bleCharacteristic = bleManager.findCharacteristic(BleUuids.uuid1531);
        if (bleCharacteristic != null) {
            bleManager.writeCharacteristic(bleCharacteristic, new byte[]{});
        }
    }

    public void sendResetWrites() {
        BLEManager bleManager = this.bleManager;
        try {
            bleManager.writeByUuid((BleUuids.uuidVendor03), new byte[]{});
            bleManager.writeByUuid((BleUuids.uuidVendor03), new byte[]{});
        } catch (Exception localException) {
        }
    }

    public void onWorkoutListResponse(byte[] response) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        long baseTime;
        if (response.length == 3 && (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04 || response[0] == 0x10 && response[1] == 0x01 && response[2] == 0x05)) {
            resetSyncState(false, false);
            if (prefs.hasDeviceFeature3(bleManager.deviceInfo.featureSet)) {
                startSyncAt(0);
            } else {
                if (this.awaitingAck) {
                    bleManager.clearMiBandCache();
                } else {
                    CommonHelper.sendLogBroadcast(bleManager.context, bleManager.context.getString(R.string.no_data_found));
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
                    baseTime = getStepsManager(bleManager.context).timestamp;
                    timeInMillis = Math.max(timeInMillis, baseTime);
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
            StepCounter helper = getStepsManager(bleManager.context);
            byte[] snapshot = helper.getSnapshot();
            SyncRecord latestRecord = helper.getLatestRecord();
            ResponseTask task = new ResponseTask(this, helper, snapshot, latestRecord, 0);
            startTask(19, helper, task, true);
            return;
        } else if (response.length > 14) {
            if (response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x01) {
                return;
            }
            int count = CommonHelper.readUnsignedIntN(3, 4, response);
            if (count == 0) {
                if (!this.awaitingAck) {
                    CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.no_data_band));
                }
                resetSyncState(false, true);
                if (prefs.hasDeviceFeature3(bleManager.deviceInfo.featureSet)) {
                    startSyncAt(0);
                } else if (prefs.hasDeviceFeature4(bleManager.deviceInfo.featureSet)) {
                    sendSyncRecord(0, (byte) 37);
                }
            } else {
                SyncRecord record = new SyncRecord(CommonHelper.readUnsignedIntN(7, 2, response), response[9], response[10], response[11], response[12], response[13], response[14]);
                getStepsManager(bleManager.context).setCount(count);
                StepCounter helper = getStepsManager(bleManager.context);
                synchronized (helper) {
                    helper.record = record;
                }
                sendStatusQuery();
                return;
            }
        }
    }

    public void sendWorkoutRecord(SyncRecord record) {
        isOnBleThread();
        if (isLatestTimestamp()) {
            synchronized (this.stateLock) {
                state = 6;
                syncInProgress = false;
                ((DeviceStateHandler) getConnectionHelper(bleManager.context)).setMode(6);
            }
            sendCommandWithTimeout((byte) 6);
            int year = record.id;
            byte[] bArr = new byte[]{(byte) 1, (byte) 6, (byte) (year & 255), (byte) ((year >> 8) & 255), (byte) record.month, (byte) record.day, (byte) record.hour, (byte) record.minute, (byte) 0, (byte) record.second};
            try {
                BluetoothGattCharacteristic localBluetoothGattCharacteristic = this.bleManager.findCharacteristic(BleUuids.uuidVendor04);
                writeTimedCommand(localBluetoothGattCharacteristic, bArr, (byte) 6);
            } catch (Exception localException) {
            }
        }
    }

    @Override
    public boolean shouldSync(Reminder reminder) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        String logTag = AppConstants.TAG;
        prefs.isSetupComplete();
        return sendCommand(reminder.getNativeReminderID(), reminder.getNativeReminderIDAlt());
    }

    public final void scheduleTask(long j, Runnable runnable) {
        ResponseQueue executor2 = this.executor2;
        TimeoutCheck timeoutCheck = new TimeoutCheck(this, j);
        TemplateLoader loader = new TemplateLoader(this, j, runnable, 1);
        // Queue both tasks unless the queue has been closed
        if (!executor2.closed) {
            try {
                ((ExecutorService) executor2.executor).execute(new QueuedTask(8, executor2, timeoutCheck, loader));
            } catch (RejectedExecutionException e) {
            }
        }
    }

    public final void onWorkoutResponse(byte[] response) {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (response.length == 3 && response[0] == 0x10 && response[1] == 0x02 && response[2] == 0x04) {
            if (this.awaitingAck) {
                bleManager.clearMiBandCache();
            } else {
                CommonHelper.sendLogBroadcast(bleManager.context, bleManager.context.getString(R.string.no_data_found));
            }
            if (state != 6 && state != 33 && state != 34 && !((DeviceStateHandler) getConnectionHelper(bleManager.context)).isIdle()) {
                if (!requestStatus()) {
                    resetSyncState(false, false);
                }
            }
            return;
        } else if (response.length == 3 && response[0] == 0x10 && response[1] == 0x04 && response[2] == 0x01) {
            String logTag = AppConstants.TAG;
        }
        if (response.length == 3 && response[0] == 0x10 && response[1] == 0x02) {
            SyncRecord record = this.currentRequest;
            if (record == null) {
                return;
            }
            try {
                if (this.state == 5) {
                    getConnectionHelper(bleManager.context);
                    deadline2 = System.currentTimeMillis();
                    workout = (Workout) ((DeviceStateHandler) getConnectionHelper(bleManager.context)).createWorkout(bleManager, record);
                    if (this.workout == null) {
                        resetSyncState(true, false);
                        requestStatus();
                        return;
                    }
                    String logTag = AppConstants.TAG;
                    sendWorkoutRecord(record);
                    return;
                }
                getConnectionHelper(bleManager.context);
                ((DeviceStateHandler) getConnectionHelper(bleManager.context)).completeWorkout(bleManager, workout);

                Workout finishedWorkout = this.workout;
                if (finishedWorkout != null) {
                    DataCleaner.cleanUp(
                            bleManager.context,
                            finishedWorkout.getEndDateTime() - prefs.getWorkoutTimeOffsetMinutes() * 60000 + 4000L,
                            !this.cancelled
                    );
                }
                synchronized (this.stateLock) {
                    if (this.state == 33) {
                        this.state = 34;
                        sendCommandWithTimeout((byte) 34);
                    }
                }
                String logTag = AppConstants.TAG;
                byte b = record.second;
                boolean awaiting = this.awaitingAck;
                finishWorkoutSync(!awaiting);
                if (awaiting) {
                    long lastCleanup = DataCleaner.getLastCleanup(bleManager.context);
                    ((DeviceStateHandler) getConnectionHelper(bleManager.context)).sending = true;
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
            ((DeviceStateHandler) getConnectionHelper(bleManager.context)).setPacketCount(count);
            SyncRecord record = new SyncRecord(
                    CommonHelper.readUnsignedIntN(7, 2, response),
                    response[9], response[10], response[11], response[12],
                    response[13], response[14]
            );
            this.currentRequest = record;
            retryWrite();
        }
    }

    public void startWorkoutSync(int scheduledAlarmHour, boolean flag, long timestamp, boolean flag2) {
        isOnBleThread();
        if (isLatestTimestamp()) {
            synchronized (this.stateLock) {
                clearCacheIfIdle(flag);
                System.currentTimeMillis();
                this.state = 5;
                this.syncInProgress = false;
                this.awaitingAck = flag2 && !flag;
                this.cancelled = flag;
                this.currentRequest = null;
                ((DeviceStateHandler) getConnectionHelper(bleManager.context)).setMode(5);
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
                int year = instance.get(1);
                int month = instance.get(2) + 1;
                int day = instance.get(5);
                int hour = instance.get(11);
                int minute = instance.get(12);
                instance.get(13);
                byte offset = (byte) SyncTimeRange.getTimeZoneByte(this.bleManager.context, instance);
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

}
