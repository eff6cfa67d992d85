package unnamed;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class BandWorkoutControl extends BandCommandBase {
    public volatile boolean syncRunning;
    public SyncRecord lastSyncDate;
    public long lastEventTime;
    public Handler handler;
    public boolean notifyEnabled;
    public boolean screenOn;
    public long lastSyncTime;
    public volatile boolean stopped;
    public boolean firstConnect;
    public Handler delayHandler;
    public WorkoutSink workoutSink;
    public int retryCount;
    public byte[] pendingData;
    public SyncTimeRange syncSession;
    public long startTime;
    public int packetIndex;
    public long endTime;
    public int packetCount;
    public WorkerThread workerThread;
    public int status;
    public long lastTick;
    public boolean pendingAction;
    public int syncCounter;
    public volatile byte state = 0;
    public final Object stateLock = new Object();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ThreadLocal threadState = new ThreadLocal<>();
    public final MultiCallback cache = new MultiCallback(6);
    public final ResponseQueue executor2 = new ResponseQueue(1);
    public final TimestampCache timestamps = new TimestampCache();
    public byte lastCommand = -1;
    public final Object commandLock2 = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public boolean running = false;

    public void sendLanguage(boolean showResult) {
        BLEManager bleManager = this.bleManager;
        try {
            Context context = bleManager.context;
            UserPreferences prefs = UserPreferences.getInstance(context);
            BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandProtocol.UUID_CONFIG);
            if (prefs.getBandLanguage() != 0) {
                sendDateFormat();
                DeviceCapabilities capabilities = bleManager.deviceState.capabilities;
                byte[] data;
                if (capabilities != null ? capabilities.hasFeature(0) : false) {
                    data = new byte[]{6, 59, 0, (byte) BandLanguage.toCode(prefs.getBandLanguage())};
                } else if (!prefs.isNewFirmware()) {
                    String modelName = DeviceModel.name;
                    data = prefs.getBandLanguage() == 1 ? BandProtocol.LANGUAGE_PRESET_ONE
                            : prefs.getBandLanguage() == 2 ? BandProtocol.LANGUAGE_PRESET_TWO
                            : prefs.getBandLanguage() == 3 ? BandProtocol.LANGUAGE_PRESET_THREE
                            : prefs.getBandLanguage() == 4 ? BandProtocol.LANGUAGE_PRESET_FOUR
                            : prefs.getBandLanguage() == 5 ? BandProtocol.LANGUAGE_PRESET_THREE : null;
                } else {
                    // Locale string for the selected language, copied into the command template
                    String locale;
                    if (prefs.getBandLanguage() == 1) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 2) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 3) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 4) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 5) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 6) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 7) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 8) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 9) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 10) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 11) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 12) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 13) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 16) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 17) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 18) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 20) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 14) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 21) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 15) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 19) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 22) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 23) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 24) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 25) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 26) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 27) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 28) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 29) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 30) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 31) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 32) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 33) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 34) {
                        locale = "";
                    } else if (prefs.getBandLanguage() == 35) {
                        locale = "";
                    } else if (prefs.getBandLanguage() != 36) {
                        locale = "";
                    } else {
                        locale = "";
                    }
                    data = (byte[]) BandProtocol.LANGUAGE_TEMPLATE.clone();
                    System.arraycopy(locale.getBytes("UTF-8"), 0, data, 3, locale.getBytes("UTF-8").length);
                }
                if (bleManager.writeCharacteristic(characteristic, data)) {
                    if (showResult) {
                        Intent intent = CommonHelper.createInternalIntent("");
                        intent.putExtra("message", context.getString(com.mc.miband1.R.string.done));
                        CommonHelper.sendInternalBroadcast(context, intent);
                        return;
                    }
                } else if (showResult) {
                    Intent intent = CommonHelper.createInternalIntent("");
                    intent.putExtra("message", context.getString(com.mc.miband1.R.string.failed));
                    CommonHelper.sendInternalBroadcast(context, intent);
                }
            }
        } catch (Exception e) {}
    }

    public void sendStatusEvent() {
        BLEManager bleManager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        int elapsedSec = (int) ((System.currentTimeMillis() - prefs.getLastWorkoutStart()) / 1000L) - prefs.getWorkoutPauseTotalSeconds();
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandProtocol.UUID_WORKOUT);
        if (characteristic != null) {
            bleManager.writeCharacteristic(characteristic,
                    new byte[]{});
        }
        if (ReminderManager.get(bleManager).enabled && ReminderManager.get(bleManager).bus.hasListeners()) {
            int value = WorkoutSink.getValue(prefs);
            ColumnKey event = new ColumnKey();
            event.value = value;
            ReminderManager.get(bleManager).bus.post(BandCommand.SHOW, event);
        }
    }

    @Override
    public void resetTimer() {
        lastTick = 0L;
    }

    @Override
    public void startWorkout() {
        WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
        BLEManager bleManager = this.bleManager;
        workoutHelper.updateIntensityAverage(bleManager.context, true);
        Context context = bleManager.context;
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs.isWorkoutSyncEnabled()) {
            if (prefs.isWorkoutBandLockScreen()) {
                if (!prefs.getMiBandMenuUnlock()) {
                    startPhoneWorkout(true);
                    return;
                }
            } else {
                ReminderManager.get(bleManager).update(bleManager, prefs.getWorkoutType());
                BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandProtocol.UUID_WORKOUT);
                if (characteristic != null) {
                    int mode = prefs.getWorkoutType() == 55 ? 2
                            : prefs.getWorkoutType() != 4 && prefs.getWorkoutType() != 12 && prefs.getWorkoutType() != 11 && prefs.getWorkoutType() != 93
                            ? 4 : 1;
                    bleManager.writeCharacteristic(characteristic, new byte[]{BandCommand.CONFIG.code, 1, (byte) mode});
                    int startSeconds = (int) (prefs.getLastWorkoutStart() / 1000L + Calendar.getInstance().getTimeZone().getDSTSavings() / 1000
                            + prefs.getWorkoutTimeOffset() * 60);
                    byte[] startBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(startSeconds).array();
                    bleManager.writeCharacteristic(characteristic, new byte[]{BandCommand.START.code, 6, 0, 0, 0, startBytes[0], startBytes[1], startBytes[2], startBytes[3], 0, 0, 0, 0});
                }
                Handler delayHandler = this.delayHandler;
                if (delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                }
                WorkoutSink workoutSink = this.workoutSink;
                if (workoutSink != null) {
                    workoutSink.connected = true;
                }
                this.workoutSink = new WorkoutSink(this);
                (this.delayHandler = new Handler(context.getMainLooper())).postDelayed(new RetryTask(this, 15), 1000L);
            }
        }
    }

    public final void failCommand(byte command) {
        if (!isOnBleThread()) {
            isOnBleThread();
            return;
        }
        if (!isLatestTimestamp()) {
            return;
        }
        synchronized (stateLock) {
            if (state != command) {
                return;
            }
        }
        handleCommandAck(command);
        cancelTimer();
        resetSyncState(true, false);
        handleCommand(command);
    }

    public void sendSleepPattern() {
        BLEManager bleManager = this.bleManager;
        int[] vibrations = UserPreferences.getInstance(bleManager.context).getDisconnectVibration().toIntArray();
        if (vibrations != null && vibrations.length != 0) {
            sendCommandWithIds((byte) 7, true, vibrations);
            return;
        }
        bleManager.sendCommand(PacketBuilder.build((byte) 7, true));
    }

    public final boolean writeTimedCommand(BluetoothGattCharacteristic characteristic, byte[] data, byte command) {
        if (!isOnBleThread()) {
            isOnBleThread();
            return false;
        }
        if (!stopped && isLatestTimestamp()) {
            try {
                if (data.length < 10 || data[0] != 1 || checkRateLimit(new SyncRecord(CommonHelper.readUnsignedIntN(2, 2, data), data[4], data[5], data[6], data[7], data[8],
                        data[9]).toCalendar(true).getTimeInMillis(), command)) {
                    if (characteristic == null) {
                        failCommand(command);
                        return false;
                    }
                    if (isLatestTimestamp() && isLatestTimestamp()) {
                        if (!bleManager.writeCharacteristic(characteristic, data)) {
                            failCommand(command);
                            return false;
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                failCommand(command);
            }
        }
        return false;
    }

    @Override
    public final void onSyncEnd(long time) {
        isOnBleThread();
        SyncTimeRange syncSession = this.syncSession;
        if (syncSession == null) {
            return;
        }
        syncSession.setTime(time);
        // Step forward a minute at first, later move halfway towards now
        if (retryCount < 8) {
            this.syncSession.add(14, 60000);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long middle = (this.syncSession.calendar.getTimeInMillis() + currentTimeMillis) / 2L;
            this.syncSession.setTime(middle);
        }
        if (retryCount < 20 && System.currentTimeMillis() - this.syncSession.calendar.getTimeInMillis() > 600000L) {
            retryCount++;
            startSync(false, this.syncSession, false, false);
            return;
        }
        if (System.currentTimeMillis() - this.syncSession.calendar.getTimeInMillis() > 600000L) {
            Context context = bleManager.context;
            CommonHelper.showError(context, 0, context.getString(com.mc.miband1.R.string.no_data_band));
        }
        finishSync(true, false);
    }

    @Override
    public boolean stopSync2() {
        try {
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            handler.removeCallbacksAndMessages(null);
            BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandProtocol.UUID_NOTIFY);
            if (characteristic != null) {
                bleManager.enableNotification(characteristic, true);
                BluetoothGattCharacteristic control = bleManager.findCharacteristic(BandProtocol.UUID_CONTROL);
                bleManager.writeCharacteristic(control, new byte[]{});
            }
            if (bleManager.currentTask instanceof BandService) {
                if (prefs.isRestartTaskOnStop()) {
                    bleManager.currentTask.cancel();
                    Thread.sleep(300L);
                }
                BandService band = (BandService) bleManager.currentTask;
                band.setHeartRateMonitor(UserPreferences.getInstance(band.bleManager.context).isHeartMonitorEnabled());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean updateLastTimestamp(int key, SyncRecord record) {
        if (record == null) {
            return false;
        }
        TimestampCache timestamps = this.timestamps;
        long timeInMillis = record.toCalendar(true).getTimeInMillis();
        synchronized (timestamps) {
            Long last = (Long) timestamps.lastTimes.get(key);
            if (last == null || timeInMillis > last) {
                timestamps.lastTimes.put(key, timeInMillis);
                return true;
            }
        }
        return false;
    }

    public void sendDisplayOrientation() {
        BLEManager bleManager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (prefs.getDisplayOrientation() != 0) {
            BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandProtocol.UUID_CONFIG);
            byte[] data;
            if (prefs.getDisplayOrientation() == 1) {
                data = new byte[]{};
            } else {
                if (prefs.getDisplayOrientation() != 2) {
                    return;
                }
                data = new byte[]{};
            }
            try {
                bleManager.writeCharacteristic(characteristic, data);
            } catch (Exception e) {}
        }
    }

    @Override
    public boolean vibrate(int duration, int pause, int count) {
        try {
            BLEManager bleManager = this.bleManager;
            return bleManager.sendPacket(VibrationPacket.create(UserPreferences.getInstance(bleManager.context), duration, pause, count));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void sendWristSettings() {
        BLEManager bleManager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandProtocol.UUID_CONFIG);
        if (characteristic != null) {
            prefs.isLiftWristEnabled();
            bleManager.writeCharacteristic(characteristic, prefs.isLiftWristEnabled() ? new byte[]{} : new byte[]{});
            bleManager.writeCharacteristic(characteristic, prefs.isRotateWristEnabled() ? new byte[]{} : new byte[]{});
            bleManager.writeCharacteristic(characteristic, prefs.isGoalNotificationEnabled() ? new byte[]{} : new byte[]{});
        }
    }

    public void sendDndSettings() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        if (bleManager.connected && prefs != null) {
            byte[] data = {};
            data[1] = (byte) (prefs.isDndEnabled() ? 1 : 0);
            data[2] = (byte) prefs.getDndMode();
            data[4] = (byte) (prefs.getDndStart() / 60);
            data[5] = (byte) (prefs.getDndStart() % 60);
            data[6] = (byte) (prefs.getDndEnd() / 60);
            data[7] = (byte) (prefs.getDndEnd() % 60);
            data[8] = (byte) (prefs.getDndLiftStart() / 60);
            data[9] = (byte) (prefs.getDndLiftStart() % 60);
            data[10] = (byte) (prefs.getDndLiftEnd() / 60);
            data[11] = (byte) (prefs.getDndLiftEnd() % 60);
            try {
                BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BandProtocol.UUID_CONFIG);
                if (bleManager.writeAndWait(characteristic, data, characteristic, false) != null) {
                    bleManager.showMessage("");
                }
            } catch (Exception e) {}
        }
    }

    public void sendReminderPattern() {
        BLEManager bleManager = this.bleManager;
        int[] vibrations = UserPreferences.getInstance(bleManager.context).getReminderVibration().toIntArray();
        if (vibrations != null && vibrations.length != 0) {
            sendCommandWithIds((byte) 4, false, vibrations);
            return;
        }
        bleManager.sendCommand(PacketBuilder.build((byte) 4, false));
    }

    @Override
    public boolean disableActivityNotifications() {
        UUID uuid = BandProtocol.UUID_ACTIVITY_DATA;
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);
        try {
            bleManager.enableNotification(characteristic, false);
        } catch (Exception e) {}
        return true;
    }

    @Override
    public void vibratePattern(int[] pattern, Future future) {
        int i = 0;
        try {
            // Pattern holds pairs of on and off durations
            for (; i < pattern.length; i += 2) {
                BLEManager bleManager = this.bleManager;
                bleManager.sendPacket(VibrationPacket.create(UserPreferences.getInstance(bleManager.context), pattern[i], 0, 1));
                Thread.sleep(pattern[i] + pattern[i + 1] + 100);
                if (future != null && future.isCancelled()) {
                    return;
                }
            }
            return;
        } catch (Exception e) {}
    }

    public void onConnected(boolean reconnect) throws InterruptedException {
        long connectionId = this.bleManager.getConnectionId();
        if (this.bleManager.isConnectionAlive(connectionId)) {
            boolean fullSetup = firstConnect && !this.bleManager.deviceState.resumed;
            try {
                BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BandProtocol.UUID_EVENTS);
                if (characteristic != null) {
                    this.bleManager.enableNotification(characteristic, true);
                }
            } catch (Exception e) {}
            Intent intent = CommonHelper.createInternalIntent("");
            intent.putExtra("connected", this.bleManager.connected);
            CommonHelper.sendInternalBroadcast(this.bleManager.context, intent);
            requestDeviceInfo(false);
            Thread.sleep(100L);
            if (running) {
                sendDeviceInfo();
            }
            sendTime();
            sendTimeFormat();
            if (pendingAction) {
                sendAlert(0, 100);
                pendingAction = false;
            }
            BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BandProtocol.UUID_BATTERY);
            if (characteristic != null) {
                this.bleManager.readCharacteristic(characteristic);
            }
            UserPreferences prefs = UserPreferences.getInstance(this.bleManager.context);
            if (prefs.isSyncOnConnect()) {
                syncWeather(false, true);
            }
            if (fullSetup) {
                applyDisplayItems(prefs.getDisplayItems());
                if (!reconnect) {
                    this.bleManager.setSyncMode(false);
                    sendUserProfile();
                    sendDndSettings();
                }
                setHeartRateMonitor(false);
                sendGoal();
                sendUnitSetting(prefs.getDistanceUnit());
                sendDateFormat();
                if (prefs.isNewFirmware()) {
                    BLEManager bleManager = this.bleManager;
                    if (!bleManager.deviceState.resumed) {
                        BluetoothGattCharacteristic config = bleManager.findCharacteristic(BandProtocol.UUID_CONFIG);
                        this.bleManager.writeCharacteristic(config, new byte[]{});
                    }
                }
                BLEManager bleManager = this.bleManager;
                if (!bleManager.deviceState.resumed) {
                    BluetoothGattCharacteristic config = bleManager.findCharacteristic(BandProtocol.UUID_CONFIG);
                    this.bleManager.writeCharacteristic(config, new byte[]{});
                    this.bleManager.writeCharacteristic(config, new byte[]{});
                    this.bleManager.writeCharacteristic(config, new byte[]{});
                    this.bleManager.writeCharacteristic(config, new byte[]{});
                    if (!prefs.supportsFeatureToggles(this.bleManager.deviceState.capabilities)) {
                        DeviceCapabilities capabilities = this.bleManager.deviceState.capabilities;
                        if (capabilities != null ? capabilities.hasFeature(4) : false) {
                            sendWristSettings();
                        }
                    } else {
                        sendWristSettings();
                    }
                }
                sendDisplaySettings();
                firstConnect = false;
            } else if (prefs.isAlwaysApplyDisplay()) {
                applyDisplayItems(prefs.getDisplayItems());
            }
            sendInactivityWarnings();
            sendWearLocation();
            sendNightMode();
            if (prefs.isButtonEnabled(false)) {
                BLEManager bleManager = this.bleManager;
                bleManager.readCharacteristic(bleManager.findCharacteristic(BandProtocol.UUID_BUTTON));
            }
            if (!prefs.isNewFirmware()) {
                String modelName = DeviceModel.name;
            } else {
                sendLanguage(false);
                if (prefs.isNewFirmware()) {
                    sendLocaleSettings();
                }
            }
            if (prefs.isWorkoutActive()) {
                startWorkout();
            } else {
                BLEManager bleManager = this.bleManager;
                if (bleManager.deviceState.resumed) {
                    bleManager.setSyncMode(true);
                    sendWorkoutState();
                }
                if (!reconnect) {
                    sendDeviceInfo();
                    sendGoalNotification();
                }
                sendHeartRateSettings();
                sendUserInfo();
                ReminderScheduler scheduler = ReminderScheduler.getInstance();
                BLEManager manager = this.bleManager;
                if (UserPreferences.getInstance(manager.context).isReminderEnabled()) {
                    scheduler.schedule(manager);
                }
                AutoSyncManager autoSync = AutoSyncManager.INSTANCE;
                if (AutoSyncManager.isEnabled(prefs)) {
                    autoSync.start(this.bleManager.context);
                } else if (!reconnect && isSyncDue()) {
                    syncNow();
                }
            }
            this.bleManager.lastSyncRequest = 0L;
            Intent doneIntent = CommonHelper.createInternalIntent("");
            if (this.bleManager.isConnectionAlive(connectionId)) {
                if (this.bleManager.session.syncPending) {
                    onSyncPending();
                } else {
                    if (!prefs.getCurrentApp(this.bleManager.context).isSystem()) {
                        Intent appIntent = CommonHelper.createInternalIntent("");
                        appIntent.putExtra("app", (Parcelable) prefs.getCurrentApp(this.bleManager.context));
                        CommonHelper.sendInternalBroadcast(this.bleManager.context, appIntent);
                        Thread.sleep(1400L);
                    }
                    if (this.bleManager.autoSync && startActivitySync(0, false, false)) {
                        if (this.bleManager.isSameConnection(connectionId)) {
                            onConnectionDone(connectionId);
                        }
                        return;
                    }
                    BLEManager bleManager = this.bleManager;
                    if (reconnect) {
                        int result = bleManager.checkSync(false, false, false);
                        BLEManager manager = this.bleManager;
                        if (result == 1) {
                            manager.syncRequested = true;
                        } else {
                            CommonHelper.showToast(manager.context, "");
                        }
                        new Handler(this.bleManager.context.getMainLooper()).postDelayed(new DelayedSyncTask(this, connectionId, doneIntent, 1), 60000L);
                    } else {
                        CommonHelper.showToast(bleManager.context, "");
                        CommonHelper.sendInternalBroadcast(this.bleManager.context, doneIntent);
                        this.bleManager.setBusy(false);
                    }
                }
                if (this.bleManager.isSameConnection(connectionId)) {
                    onConnectionDone(connectionId);
                }
            }
        }
    }

    public void sendAlarmPattern() {
        BLEManager bleManager = this.bleManager;
        int[] vibrations = UserPreferences.getInstance(bleManager.context).getAlarmVibration().toIntArray();
        if (vibrations != null && vibrations.length != 0) {
            sendCommandWithIds((byte) 6, false, vibrations);
            return;
        }
        bleManager.sendCommand(PacketBuilder.build((byte) 6, false));
    }

    @Override
    public boolean subscribeActivityData() {
        if (UserPreferences.getInstance(this.bleManager.context).isSkipSubscribe()) {
            return true;
        }
        BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BandProtocol.UUID_ACTIVITY_DATA);
        try {
            BLEManager bleManager = this.bleManager;
            bleManager.subscribe(characteristic, bleManager.defaultCallback, false);
        } catch (Exception e) {}
        return true;
    }

    @Override
    public void sendSensorCommand() {
        UUID uuid = BandProtocol.UUID_SENSOR;
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);
        if (characteristic != null) {
            bleManager.writeAndWait(characteristic, new byte[]{3}, characteristic, false);
        }
    }

    public void refreshDeviceInfo() {
        requestDeviceInfo(true);
    }

    public void sendCallPattern() {
        BLEManager bleManager = this.bleManager;
        int[] vibrations = UserPreferences.getInstance(bleManager.context).getCallVibration().toIntArray();
        if (vibrations != null && vibrations.length != 0) {
            sendCommandWithIds((byte) 1, false, vibrations);
            return;
        }
        bleManager.sendCommand(PacketBuilder.build((byte) 1, false));
    }

    @Override
    public void sendDisplayCommand() {
        UUID uuid = BandProtocol.UUID_CONFIG;
        BLEManager bleManager = this.bleManager;
        BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(uuid);
        try {
            bleManager.writeCharacteristic(characteristic, new byte[]{BandProtocol.CMD_SETTINGS, 11, 0, 1});
        } catch (Exception e) {}
    }

    public final void resumeSync() {
        if (isOnBleThread() && hasPendingData()) {
            resetSyncState(true, false);
            continueSync();
        }
    }
}
