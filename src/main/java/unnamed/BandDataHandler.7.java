package unnamed;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.BandInfo;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityRealtimeStepsEvent;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Drives band communication: handles incoming notifications and values, log transfers,
// button and lift actions and device information.
public class BandDataHandler extends BandCommandBase {
    public volatile boolean abortPending;
    public volatile boolean cancelled;
    public SyncRequest currentRequest;
    public boolean sleepDayPending;
    public long lastSleepDay;
    public boolean connectedFlag;
    public boolean pausedFlag;
    public volatile boolean stopped;
    public int transferStage;
    public SyncTimeRange logStartTime;
    public long lastButtonPressTime;
    public int failCount;
    public long deadline;
    public int retryCount2;
    public DelayedTask firstTask;
    public volatile boolean syncInProgress;
    public DelayedTask worker;
    public volatile boolean chipLogRequested;
    public volatile long syncStartTime;
    public int progress;
    public OutputStream logOutputStream;
    public int lastHeartRate;
    public LogFileHandle logFile;
    public int attemptCount;
    public int burstCount;
    public long lastSyncTime;
    public Handler alarmSyncHandler;
    public long lastUpdateTime;
    public long lastAlarmCheckTime;
    public Handler mainHandler;
    public long lastTimestamp;
    public boolean retryFlag;
    public volatile CountDownLatch responseLatch;
    public volatile byte state = 0;
    public final Object stateLock = new Object();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final BoundedQueue pendingQueue = new BoundedQueue(6);
    public final AlarmHelper alarmHelper = new AlarmHelper();
    public byte lastResponseCode = -1;
    public final RetryTask timeoutTask = new RetryTask(this, 16);

    // Runs onDelay after the delay unless cancelled meanwhile, then always runs onFinish.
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
            } catch (InterruptedException e) {
            }
            if (!cancelled) {
                if (onDelay != null) {
                    onDelay.run();
                    attemptCount = 0;
                }
            }
            if (onFinish != null) {
                onFinish.run();
            }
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
                    intent.putExtra("version", version);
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
                        && bleManager.connectionState.connected) {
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
                                firstTask = new DelayedTask(2600, new LiftActionRunnable(0, context, reloadedPrefs), new ClearLiftTaskRunnable(this));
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
                                worker = new DelayedTask(2600, new LiftActionRunnable(1, context, reloadedPrefs), new ClearLift2TaskRunnable(this));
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
                bleManager.connectionState.statusValue = valueBytes[0] & 0xff;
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
                bleManager.dispatchIntent(intent);
                FireReceiver.dispatch(context, intent, AppConstants.getReceiverPermission());
                Integer integer = steps;
                ActivityRealtimeStepsEvent.Companion.trigger(context, integer);
                bleManager.notifyListeners("44bab626-d864-4f39-982f-c458fcd3a854");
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
            bleManager.dispatchIntent(intent2);
        } else if (charUuid.equals(BleUuids.uuidFf09)) {
        } else if (charUuid.equals(BleUuids.uuid2a2b)) {
            if (valueBytes.length >= 11) {
                SyncTimeRange syncTimeRange = new SyncTimeRange(bleManager.context, CommonHelper.readUnsignedIntN(0, 2, valueBytes), valueBytes[2], valueBytes[3], valueBytes[4],
                        valueBytes[5], valueBytes[6], valueBytes[10], 0);
                Calendar calendar = Calendar.getInstance();
                Calendar reference = syncTimeRange.calendar;
                calendar.set(1, reference.get(1));
                calendar.set(2, reference.get(2));
                calendar.set(5, reference.get(5));
                calendar.set(11, reference.get(11));
                calendar.set(12, reference.get(12));
                failCount = (int) (QueryFactory.setFieldsAndGetTime(calendar, 13, reference.get(13), 14, 0) - reference.getTimeInMillis());
                Intent intent3 = CommonHelper.createInternalIntent("3ab83e9a-1c3a-4dd8-9915-94cf5ef1e06e");
                intent3.putExtra("dateTime", valueBytes);
                bleManager.dispatchIntent(intent3);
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
            BandInfo bandInfo = prefs.getBandInfo();
            if (!bandInfo.getPnpId().equals(pnpId)) {
                bandInfo.setPnpId(pnpId);

                Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                intent.putExtra("type", "52792f51-0be5-4e72-b623-ec8bab488598");
                intent.putExtra("pnpId", pnpId);
                BaseService.sendToService(bleManager.context, intent);
            }
        } else if (charUuid.equals(BandUuids.SYSTEM_ID)) {
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            BandInfo bandInfo = prefs.getBandInfo();
            if (!Arrays.equals(bandInfo.getSystemId(), valueBytes)) {
                bandInfo.setSystemId(valueBytes);

                Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                intent.putExtra("type", "52792f51-0be5-4e72-b623-ec8bab488598");
                intent.putExtra("systemId", valueBytes);
                BaseService.sendToService(bleManager.context, intent);
            }
        } else if (charUuid.equals(BandUuids.SERIAL_NUMBER)) {
            String serialNumber = bluetoothGattCharacteristic.getStringValue(0).trim();
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            BandInfo bandInfo = prefs.getBandInfo();
            if (!bandInfo.getSerialNumber().equals(serialNumber)) {
                bandInfo.setSerialNumber(serialNumber);

                Intent intent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                intent.putExtra("type", "52792f51-0be5-4e72-b623-ec8bab488598");
                intent.putExtra("serialNumber", serialNumber);
                BaseService.sendToService(bleManager.context, intent);
            }
        } else if (charUuid.equals(BandUuids.HARDWARE_REVISION)) {
            String hardwareRevision = bluetoothGattCharacteristic.getStringValue(0).trim();
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            BandInfo bandInfo = prefs.getBandInfo();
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
            delay = getScaledLevel(prefs, 2);
            longDelay = getScaledLevel(prefs, 3);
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
                firstTask = new DelayedTask(delay, new SimpleTask(8), new ClearFirstTaskRunnable(this));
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
                    firstTask = new DelayedTask(delay, new RetryTask(this, 10), new ClearButtonTaskRunnable(this));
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
                    worker = new DelayedTask(longDelay, new RetryTask(this, 11), new ClearDoublePressRunnable(this));
                    worker.start();
                    if (firstTask != null) {
                        firstTask.cancelled = true;
                    }
                } else if (attemptCount == 1 && prefs.isSinglePressEnabled(mediaActive)) {
                    firstTask = new DelayedTask(longDelay, new RetryTask(this, 12), new ClearSinglePressRunnable(this));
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
            logFile = LogFiles.create(this.bleManager.context, fileName);
            try {
                logOutputStream = this.bleManager.context.getContentResolver().openOutputStream(logFile.document.getUri());
            } catch (Exception e) {
                failCommand((byte) 7);
                return false;
            }
            if (!chipLog) {
                ((ConnectionHelperImpl) getConnectionHelper(this.bleManager.context)).setMode(7);
            }
            BluetoothGattCharacteristic characteristic = this.bleManager.findCharacteristic(BleUuids.uuidLogControl);
            this.bleManager.prepareCharacteristic(characteristic);
            if (isLatestTimestamp()) {
                this.bleManager.writeCharacteristic(characteristic, new byte[]{});
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                }
                this.bleManager.setNotify(characteristic, true);
                this.bleManager.registerNotification(BleUuids.uuidVendor05);
                BLEManager bleManager = this.bleManager;
                UUID commandUuid = BleUuids.uuidVendor04;
                bleManager.registerNotification(commandUuid);
                try {
                    SyncTimeRange range = new SyncTimeRange(this.bleManager.context, System.currentTimeMillis());
                    UserPreferences.getInstance(this.bleManager.context);
                    String defaultTimeZone = TimeZoneDefaults.DEFAULT;
                    range.timezoneOffset = SyncTimeRange.getTimezoneOffset(this.bleManager.context, range.calendar);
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
        if (bleManager.connectionState.connected) {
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
        SharedPreferences.Editor editor = context.getSharedPreferences("mibandservice", 0).edit();
        editor.putLong("lastSleepDayMiFitSynced", syncedDay);
        editor.apply();
    }

    public final void onVersionReceived(byte[] data) {
        if (data != null) {
            if (data.length >= 7) {
                Charset charset = CommonHelper.DEFAULT_CHARSET;
                // strip trailing zero bytes
                int length;
                for (length = data.length - 1; length >= 0 && data[length] == 0; length--) {}
                length++;
                byte[] trimmed = Arrays.copyOf(data, length);
                String version = new String(trimmed).replace("V", "");
                UserPreferences.getInstance(bleManager.context).setFirmwareVersion(version);

                Intent intent = CommonHelper.createInternalIntent("43024f21-c119-417b-a920-a914b27a19a4");
                intent.putExtra("version", version);
                bleManager.dispatchIntent(intent);

                bleManager.firmwareListener.onVersionChanged();
            }
        }
    }

    public void syncDataFrom(long startTime) {
        isOnBleThread();
        if (!isLatestTimestamp()) {
            return;
        }
        Context appContext = bleManager.context;
        CommonHelper.sendLogBroadcast(appContext, CommonHelper.getDecodedStringResource(appContext, ""));
        if (startTime == 0) {
            alarmHelper.cancel(13);
        }
        if (startTime == 0) {
            SharedPreferences sharedPrefs = bleManager.context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE);
            startTime = sharedPrefs.getLong("83ba1a30-ea6e-4df5-a9ec-6f7ca4f67716", 0);
        }
        // default to eight days back
        long fromTime = startTime == 0 ? System.currentTimeMillis() - 691200000L : startTime;
        long targetTime = Math.min(System.currentTimeMillis(), CommonHelper.getHourStart(8, fromTime + 86400000L));
        synchronized (stateLock) {
            System.currentTimeMillis();
            state = (byte) 13;
            syncInProgress = false;
            abortPending = true;
            cancelled = false;
            currentRequest = null;
            getStorage(bleManager.context).begin(13);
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
                    (byte) minute, 0, (byte) SyncTimeRange.getTimezoneOffset(bleManager.context, cal)};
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
