package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.util.SparseLongArray;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class BandDataHandler extends BandCommandBase {
    public SyncRecord currentRequest;
    public Workout workout;
    public ByteArrayOutputStream dataBuffer;
    public DeviceStateHandler connectionHelper;
    public volatile DeviceProfile activeTask;
    public volatile StatusHandler statusHandler;
    public volatile ConnectionState connectionState;
    public boolean exportRequested;
    public long lastEventTime;
    public Handler mainHandler;
    public volatile ScheduledFuture pendingTask;
    public volatile long lastWriteTime;
    public volatile long lastReceivedTime;
    public volatile boolean stopped;
    public byte[] buffer;
    public volatile boolean syncInProgress;
    public DelayedTask workerThread;
    public volatile boolean connected;
    public volatile long deadline2;
    public int progress;
    public OutputStream outputStream;
    public ExportFile dataStore;
    public boolean fastMode;
    public volatile CountDownLatch latch;
    public long deadline3;
    public long lastNotifyTime;
    public volatile CountDownLatch authLatch;
    public int pendingSubscriptions;
    public volatile byte state = 0;
    public final Object stateLock = new Object();
    public final Object commandLock = new Object();
    public final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final AtomicLong lastTick = new AtomicLong();
    public volatile byte lastCommand = 0;
    public final ResponseCache cache = new ResponseCache(6);
    public final TaskTracker alarmHelper = new TaskTracker();
    public byte lastCommand2 = -1;
    public final Object commandLock2 = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public boolean alarmsOnly = true;
    public byte mode = 1;
    public boolean workoutActive = false;
    public final ResponseArray pendingMap = new ResponseArray();
    public final PeriodicTask periodicTask = new PeriodicTask();
    public final DeferredAction delayedAction = new DeferredAction(this, 16);
    public final SparseLongArray timestamps = new SparseLongArray();

    @Override
    public void reset() {
        isOnBleThread();
        this.stopped = false;
        ResponseCache responseCache = this.cache;
        ((HashMap) responseCache.requests).clear();
        ((HashMap) responseCache.responses).clear();
        cancelTimer();
        synchronized (pendingMap) {
            this.pendingMap.clear();
        }
        synchronized (stateLock) {
            if (state != 0) {
                this.timestamps.delete(state);
            }
            this.currentRequest = null;
            this.releaseResources();
            this.alarmHelper.reset();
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

    public final void postRunnable(Runnable action) {
        if (action != null && !bleManager.closed.get()) {
            long currentTime = getCurrentTime();
            try {
                executor.execute(new GuardedRunnable(this, currentTime, action, 0));
            } catch (RejectedExecutionException e) {
            }
        }
    }

    // Splits the payload into chunks sized for the link; the first chunk carries a longer header.
    public final ArrayList buildChunks(int type, byte[] data) {
        int packetSize = DeviceCapabilities.supportsLargePackets(bleManager) ? 200 : 20;
        int length = data.length;
        ArrayList list = new ArrayList<>();
        boolean first = true;
        int offset = 0;
        int count = 0;
        int sequence = 0;
        while (offset < data.length) {
            int chunkSize = packetSize - (first ? 10 : 4);
            if (chunkSize + offset >= length) {
                chunkSize = length - offset;
            }
            int end = chunkSize + offset;
            int size = end - offset;
            byte[] chunk = new byte[size];
            System.arraycopy(data, offset, chunk, 0, size);
            int flags;
            if (end >= data.length) {
                flags = 6;
            } else {
                flags = 0;
            }
            if (first) {
                flags |= 1;
            }
            count++;
            if (count % 16 == 0) {
                flags |= 4;
            }
            int totalLength = data.length;
            DataChunk packet;
            if ((flags & 1) > 0) {
                offset = end;
                packet = new FirstDataChunk(flags, type, sequence, totalLength, 17, chunk, 0, 64);
            } else {
                offset = end;
                packet = new DataChunk(flags, type, sequence, chunk, 0, 16);
            }
            list.add(packet);
            sequence++;
            sequence %= 256;
            first = false;
        }
        return list;
    }

    public final void startFullSync(long time, boolean z, boolean z2) {
        Context context = bleManager.context;
        CommonHelper.showNotice(context, CommonHelper.buildNotice(context, ""));
        startWorkoutSync(Integer.MIN_VALUE, z, time, z2);
    }

    @Override
    public void onConnectionLost(int reason) {
        setWorkoutId(0L);
    }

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
                this.lastTick.compareAndSet(currentTime, 1 + currentTime);
                future.cancel(true);

                if (onTimeout != null) {
                    this.postRunnable(onTimeout);
                }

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

    public final void startTask(int command, FilterCriteria filter, Runnable onSuccess, boolean reconnect) {
        if (this.alarmHelper.isBusy()) {
            return;
        }
        long currentTime = getCurrentTime();
        TaskTracker tracker = this.alarmHelper;
        synchronized (tracker) {
            if (!tracker.isBusy()) {
                tracker.timestamp = currentTime;
                tracker.command = command;
                tracker.filter = filter;
                tracker.restartRequested = false;
            }
        }
        try {
            writeExecutor.execute(new TaskStarter(this, currentTime, command, filter, onSuccess, reconnect, 1));
        } catch (Exception e) {
            resetSyncState(true, false);
            handleCommand((byte) command);
        }
    }

    public boolean isReady(DataItem item) {
        return !this.stopped && this.state != 0;
    }

    @Override
    public boolean sendAlarm(Reminder alarm) {
        BLEManager bleManager = this.bleManager;
        UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
        userPreferences.loadSettings();
        Context context = bleManager.context;
        UserPreferences userPreferences2 = UserPreferences.getInstance(context);

        String msg = alarm.getTitle();
        if (msg.length() > 16) {
            msg = msg.substring(0, 16);
        }
        int flags = 0x0009;
        if (alarm.getType() == 2 || alarm.getType() == 3) {
            if (alarm.isMonday()) {
                flags = 0x0029;
            }
            if (alarm.isTuesday()) {
                flags += 0x0040;
            }
            if (alarm.isWednesday()) {
                flags += 0x0080;
            }
            if (alarm.isThursday()) {
                flags += 0x0100;
            }
            if (alarm.isFriday()) {
                flags += 0x0200;
            }
            if (alarm.isSaturday()) {
                flags += 0x0400;
            }
            if (alarm.isSunday()) {
                flags += 0x0800;
            }
        } else if (alarm.getType() == 4) {
            flags = 0x1009;
        } else if (alarm.getType() == 5) {
            flags = 0x2009;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarm.getTimeMillis());
        cal.add(Calendar.MINUTE, UserPreferences.getInstance(context).getReminderMinutesOffset());

        boolean res1 = false;
        if (userPreferences2.isSecondaryReminderEnabled() && alarm.getType() == 1) {
            try {
                BluetoothGattCharacteristic btChar = bleManager.findCharacteristic(BandUuids.reminderCharacteristic);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.write(11);
                baos.write((byte) alarm.getSecondaryIndex());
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
                sendPackets(btChar, 2, baos.toByteArray(), userPreferences2.isLegacyNotification());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            BluetoothGattCharacteristic btChar = bleManager.findCharacteristic(BandUuids.reminderCharacteristic);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(11);
            baos.write((byte) alarm.getIndex());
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

    public final void finishSync(Context context, boolean force) {
        if (!isOnBleThread() || !isLatestTimestamp()) {
            return;
        }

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
            force = false;
        } finally {
            this.outputStream = null;
        }

        if (force) {
            if (this.dataStore.file.size() == 0L) {
                this.dataStore.delete();
                CommonHelper.showToast(context, -1, "No data found on band, wait and retry");
            } else {
                Intent sendIntent = CommonHelper.createIntent("40924711-e61b-416e-92ac-b68800f7bfbd");
                sendIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                        GenericFileProvider.getShareUri(context, this.dataStore));
                CommonHelper.sendIntent(context, sendIntent);
            }
        } else {
            CommonHelper.sendAction(context, "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
        }
    }

    public final void sendEmptyCommand() {
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandUuids.controlPoint);
        try {
            bleManager.writeCharacteristic(characteristic, new byte[]{});
        } catch (Exception e) {
        }
    }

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
        if (message == 0) {
            message = (byte) 128;
        }
        byte[] cmd;
        BluetoothGattCharacteristic btChar = bleManager.findCharacteristic(BandUuids.controlPoint);
        if (btChar == null) {
            return false;
        }
        if (level == 1) {
            if (img || userPreferences.isLegacyNotification()) {
                cmd = new byte[]{2, (byte) (attempt - ((byte) 128)), showString, b, message};
            } else {
                cmd = new byte[]{2, (byte) (attempt - ((byte) 64)), showString, b, message};
            }
        } else {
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
                    byte[] copy = Arrays.copyOf(cmd, cmd.length);
                    WriteTask writeTask = new WriteTask(bleManager, btChar, copy, 0, callback, 0);
                    if (!bleManager.closed.get()) {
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

        if (mCallMuteEnabled && !CommonHelper.isAsyncWriteMode()) {
            bleManager.notifyAction("54bfa0e7-a4da-43b8-941e-ab86f27b6c84");
        }
        return mCallMuteEnabled;
    }

    public final void stopSync() {
        if (isOnBleThread() && isLatestTimestamp() && !stopped) {
            resetSyncState(false, false);
            bleManager.stopTransfer();
            try {
                restoreState();
                if (UserPreferences.getInstance(bleManager.context).isAutoReconnectEnabled()) {
                    bleManager.reconnect(true);
                }
            } catch (Exception e) {
            }
            CommonHelper.sendAction(bleManager.context, "b284fb2f-30ff-40a7-98cf-482895e26c91");
        }
    }

    public final void clearCacheIfIdle(boolean z) {
        if (z && state == 0) {
            ResponseCache responseCache = cache;
            ((HashMap) responseCache.requests).clear();
            ((HashMap) responseCache.responses).clear();
        }
    }

    public final void cancelTimer() {
        if (this.pendingTask != null) {
            this.pendingTask.cancel(false);
            this.pendingTask = null;
        }

        this.lastCommand = 0;
        this.lastWriteTime = 0L;
        this.lastReceivedTime = 0L;
    }

    @Override
    public boolean setTimeNow() {
        return this.setTime(Calendar.getInstance()
                .getTimeInMillis());
    }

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
            WorkoutRepository.getInstance();
            WorkoutRepository.save(finishedWorkout, context);
        }
        this.workout = null;
    }

    public final void sync(boolean fastMode, boolean alarmsOnly) {
        this.fastMode = fastMode;
        this.alarmsOnly = alarmsOnly;
        pendingSubscriptions = 3;
        BLEManager bleManager = this.bleManager;
        bleManager.enableNotifications(BandUuids.controlPoint);
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
        bleManager.requestNotification(BandUuids.controlPoint, BandUuids.statusNotification);
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
            bleManager.requestNotification(BandUuids.controlPoint, BandUuids.extendedNotification);
        } else {
            bleManager.notificationCounter = 0;
            pendingSubscriptions--;
        }
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
        bleManager.requestNotification(BandUuids.controlPoint, BandUuids.eventNotification);
    }

    // Parses the band's alarm status and mirrors the enabled state of each alarm into the app.
    public final void handleAlarmStatus(byte[] value) {
        int length = value.length;
        int countIndex = 5;
        if (length < 5) {
            return;
        }
        BandStatus status = new BandStatus();
        int version = value[0] & 0xff;
        status.dndMode = (short) (value[1] & 0xff | (value[2] & 0xff) << 8) >> 7 & 3;
        if (version < 3) {
            countIndex = 4;
        }
        int start = countIndex + 1;
        int count = value[countIndex] & 0xff;
        if (count > 0) {
            ArrayList list = new ArrayList<>(count);
            for (int k = 0; k < count; k++) {
                byte entry = value[start + k];
                list.add(new BandStatus.AlarmState(entry & 0xf, (entry >> 4 & 1) == 1));
            }
            status.alarms = list;
        }
        BLEManager bleManager = this.bleManager;
        Context context = bleManager.context;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.setDndMode(status.dndMode);
        if (!alarmsOnly && !userPreferences.isSyncDisabled()) {
            for (BandStatus.AlarmState alarmState : (ArrayList<BandStatus.AlarmState>) status.alarms) {
                int alarmNumber = alarmState.index;
                SmartAlarm smartAlarm = AlarmSync.getAlarm(userPreferences, alarmNumber);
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
        Intent intent = CommonHelper.createIntent(IntentActions.bandStatus);
        intent.putExtra("type", "0c3059d8-ed0d-4da9-b75d-ac5c184d5f2a");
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
        new Handler(context.getMainLooper()).postDelayed(new DeferredAction(this, 20), 400L);
    }

    @Override
    public boolean setTime(long currentTimeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);
        TimeZone tz = now.getTimeZone();
        BLEManager bleManager = this.bleManager;
        int additional = TimeHelper.isDstOffsetEnabled(bleManager.context) && tz.useDaylightTime() && tz.inDaylightTime(now.getTime()) ? 8 : 0;

        int year = now.get(Calendar.YEAR);

        byte[] mInitializationCommand = new byte[]{(byte) (year & 0x00FF), (byte) ((year >> 8) & 0x00FF), (byte) (now
                .get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND), (byte) (now.get(Calendar.DAY_OF_WEEK)
                - 1), (byte) 0, (byte) additional, TimeHelper.getTimezoneByte(bleManager.context, now)};
        try {
            return bleManager.writeCharacteristic(bleManager.findCharacteristic(BandUuids.timeCharacteristic),
                    mInitializationCommand);
        } catch (Exception ex) {
            return false;
        }
    }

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

    public void readDeviceData() {
        BLEManager bleManager = this.bleManager;
        handleBatteryData(bleManager.readCharacteristic(bleManager.findCharacteristic(BandUuids.batteryCharacteristic)));
    }

    public final void continueSync(boolean z, boolean z2) {
        CommandQueue queue = CommandQueue.getInstance(this.bleManager);
        boolean backlog;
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
                SleepRepository.getInstance().refresh(200, this.bleManager.context);
                CommonHelper.sendAction(this.bleManager.context, "com.mc.miband.uiSleepRefresh");
            }
            completeSync();
        }
    }

    @Override
    public boolean startHeartRate() {
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandUuids.commandCharacteristic);
        if (characteristic != null) {
            return bleManager.writeCharacteristic(characteristic, new byte[]{(byte) 22});
        }
        return false;
    }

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
}
