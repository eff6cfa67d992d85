package unnamed;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.modelXHelper.ModelXFlags;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BandWorkoutControl extends BandCommandBase {

    public static final int STATE_IDLE = 0;

    public final Object commandLock = new Object();
    public volatile ConnectionState connectionState;
    public volatile StatusHandler statusHandler;
    public volatile DeviceProfile activeTask;
    public volatile Thread bleThread;
    public volatile CountDownLatch latch;

    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public volatile ScheduledFuture pendingTask;
    public volatile long deadline2;
    public volatile byte lastCommand = 0;
    public volatile long lastReceivedTime;
    public volatile long responseTimeout;

    public int errorCount;
    public boolean connectedFlag = false;
    public final ThreadLocal threadState = new ThreadLocal<>();

    public boolean isAwaitingAck;
    public long lastActivityTime;
    public final ResponseQueue executor2 = new ResponseQueue(1);

    public int packetIndex = 0;
    public boolean cancelled2;
    public boolean completed;
    public final AtomicBoolean busy = new AtomicBoolean();
    public long lastSyncTime, duration, lastTimestamp;
    public DeviceStateHandler connectionHelper;
    public boolean awaitingSyncData;
    public byte mode = 1;

    public static class BoundedResponseMap extends SparseArray {
        public final int maxSize;

        public BoundedResponseMap() {
            super(17);
            this.maxSize = 16;
        }

        // Drops the oldest key once more than maxSize entries are stored.
        public final void putLimited(int key, BandResponse value) {
            super.put(key, value);
            if (super.size() > maxSize && super.size() > 0) {
                super.remove(super.keyAt(0));
            }
        }

        @Override
        public final void put(int key, Object value) {
            putLimited(key, (BandResponse) value);
        }
    }

    public final void handleNotification(byte[] data) {
        UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
        if (userPreferences == null || !userPreferences.isWorkoutPause()) {
            if (data.length >= 3) {
                int num = (data[2] & 0xFF) << 8;
                int x = (num | (data[1] & 0xFF));
                if (x > 0) {
                    new Thread(new NotificationTask(this, x)).start();
                }
            }
        }
    }


    public final void refreshDevice(boolean enable) {
        BLEManager mgr = this.bleManager;
        if (!UserPreferences.getInstance(mgr.context).getMiBandMenuSilentDisable()) {
            mgr.delayedAudioTask(enable, new RetryTask(this, 17));
        }
    }


    @Override
    public void setHeartRateMonitor(boolean enable) {
        BLEManager mgr = this.bleManager;
        try {
            UserPreferences up = UserPreferences.getInstance(mgr.context);
            BluetoothGattCharacteristic charHR = mgr.findCharacteristic(BleUuids.uuid2a39);
            BluetoothGattCharacteristic charCmd = mgr.findCharacteristic(BleUuids.uuidVendor03);
            boolean okHR;
            byte[] cmdData, sleepData;
            if (enable) {
                int minutes;
                if (!up.isWorkoutSession()) {
                    int interval = up.getHeartMonitorInterval();
                    if (interval != 1) {
                        minutes = interval / 60;
                        if (minutes == 0) {
                            minutes = 1;
                        } else if (minutes > 120) {
                            minutes = 120;
                        }
                    } else {
                        minutes = 1;
                    }
                } else if (up.getWorkoutMode() == 1 || up.getWorkoutMode() == 2) {
                    minutes = 1;
                } else if (up.getWorkoutMode() == 3) {
                    minutes = 5;
                } else {
                    minutes = 0;
                }
                byte minutesInterval = (byte) minutes;
                cmdData = new byte[]{(byte) 20, (byte) minutesInterval};
                sleepData = new byte[]{(byte) -2, (byte) 1, (byte) 0, (byte) minutesInterval};

                if (up.hasAnyBandInfo()) {
                    mgr.writeCharacteristic(charCmd, sleepData);
                }

                okHR = mgr.writeCharacteristic(charHR, cmdData);
                if (!okHR) {
                    throw new Exception("write failed");
                }
            } else {
                sleepData = new byte[]{};
                cmdData = new byte[]{(byte) 20, (byte) 0};

                if (up.hasAnyBandInfo()) {
                    mgr.writeCharacteristic(charCmd, sleepData);
                }

                okHR = mgr.writeCharacteristic(charHR, cmdData);
                if (!okHR) {
                    throw new Exception("write failed");
                }
            }
        } catch (Exception e) {
            CommonHelper.sendTypedMessage(mgr.context, 0, mgr.context.getString(com.mc.miband1.R.string.unable_set_heart_on_device));
        }
    }


    public final ConnectionState getSleepManager(Context context) {
        synchronized (this.commandLock) {
            if (this.connectionState == null) {
                this.connectionState = new ConnectionState(context);
            }

            return this.connectionState;
        }
    }

    public final boolean sendCommand(int forceEnable, int type) {
        BLEManager mgr = this.bleManager;
        try {
            BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor20);
            if (type != 0) {
                byte[] enableData = new byte[]{};
                mgr.writeCharacteristic(ch, enableData);
            }
            byte[] disableData = new byte[]{};
            boolean ok = mgr.writeCharacteristic(ch, disableData);
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void onCommandComplete(byte result) {
        if (result == 1) {
            ActivitySyncManager manager = ActivitySyncManager.getInstance(bleManager);
            boolean active = false;
            synchronized (manager.lock) {
                if (manager.syncing) active = true;
            }
            if (active) return;
        }

        if (!isOnBleThread() || result == 0 || result != lastCommand) {
            return;
        }

        if (result == 1 && !connectedFlag) {
            try {
                ModelXFlags.INSTANCE.getClass();
                String action = "";
                if (ModelXFlags.isSet(action)) {
                    ModelXFlags.setFlag(action, false);
                    CommonHelper.sendInternalBroadcast(bleManager.context, CommonHelper.createInternalIntent(action));
                }
                connectedFlag = true;
            } catch (Exception ignored) {
            }
        }

        if (isSpecialOpcode(result)) {
            isAwaitingAck = false;
        }
        responseTimeout = 20_000L;
        lastReceivedTime = SystemClock.elapsedRealtime();
        scheduleCommand(result);
    }

    @Override
    public void setVibration(int i, boolean b) {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        if (prefs.isBandInfoSet()) {
            BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
            if (ch != null) {
                byte[] data = new byte[]{};
                mgr.writeCharacteristic(ch, data);
            }
        }
    }

    public final StatusHandler getStepsManager(Context context) {
        synchronized (this.commandLock) {
            if (this.statusHandler == null) {
                this.statusHandler = new StatusHandler(context);
            }

            return this.statusHandler;
        }
    }

    public final void sendInitialCommand() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        prefs.getClass();
        String targetMac = Constants.DEFAULT;

        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuid2a44);
        if (ch == null) return;

        bleManager.resetCharacteristic(ch);
        byte[] cmd = new byte[]{};
        bleManager.writeCharacteristic(ch, cmd);
    }

    public void sendPowerSetting() {
        BLEManager mgr = this.bleManager;
        if (mgr.connected) {
            try {
                BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
                UserPreferences prefs = UserPreferences.getInstance(mgr.context);
                byte[] data = prefs.getBandDiscoverable() ? new byte[]{} : new byte[]{};
                mgr.readWithWriteResponse(ch, data, ch, false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStatusChanged(int i, boolean b) {
    }

    public final FilterCriteria getConnectionHelper(Context context) {
        if (connectionHelper == null) {
            UserPreferences prefs = UserPreferences.getInstance(context);
            prefs.getClass();
            String targetMac = Constants.DEFAULT;

            connectionHelper = new DeviceStateHandler();
        }
        return connectionHelper;
    }

    public final void checkDeviceStatus(final long timestamp) {
        if (!bleManager.isSessionValid(timestamp)) return;
        if (bleManager.connected) {
            UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            if (prefs.getResendLastNotifFailed()) {
                StatusCodes codes = StatusCodes.getInstance();
                if (codes.getStatus(bleManager.context, false) == StatusCodes.statusCode(124)) {
                    bleManager.monitor.flush();
                }
            }
        }
    }

    public void sendAlarmSettings() {
        BLEManager mgr = this.bleManager;
        if (mgr.connected) {
            try {
                BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
                UserPreferences prefs = UserPreferences.getInstance(mgr.context);
                byte[] data = prefs.getBandHeartSharing() ? new byte[]{} : new byte[]{};
                mgr.writeCharacteristic(ch, data);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void sendNotificationSettings(boolean reportFailure) {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        if (prefs.isBandInfoSet()) {
            BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
            if (ch != null) {
                byte[] data = new byte[]{};
                mgr.writeCharacteristic(ch, data);
                return;
            }
            if (reportFailure) {
                CommonHelper.sendTypedMessage(mgr.context, 0, mgr.context.getString(com.mc.miband1.R.string.failed));
            }
        }
    }

    public void sendRapidPings() {
        BluetoothGattCharacteristic ch = this.bleManager.findCharacteristic(BleUuids.uuidVendor03);
        if (ch == null) return;
        for (int i = 0; i < 64; i++) {
            byte b = (byte) i;
            try {
                byte[] data = new byte[]{};
                this.bleManager.writeCharacteristic(ch, data);
                Thread.sleep(40L);
            } catch (Exception e) {
            }
        }
        this.bleManager.syncAlarms(false);
    }

    public void ensureServiceRunning() {
        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuidVendor03);
        if (ch != null && !bleManager.writeCharacteristic(ch, new byte[]{})) {
            BluetoothState state = BluetoothState.INSTANCE;
            if (BluetoothState.isEnabled()) {
                long currentTime = System.currentTimeMillis();
                BaseService.scheduleAlarmIfEnabled(bleManager.context, currentTime + 600000L);
            }
        }
    }

    @Override
    public boolean isSupported() {
        BLEManager mgr = this.bleManager;
        mgr.getClass();
        return true;
    }

    public void sendCommandPair(byte cmd) {
        BLEManager mgr = this.bleManager;
        Context context = mgr.context;
        mgr.runTaskList(PacketBuilder.build(cmd, true));
        mgr.runTaskList(PacketBuilder.build(cmd, false));
    }

    public void sendTimeSettings() {
        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuidVendor03);
        Context context = bleManager.context;

        if (ch == null) return;

        UserPreferences prefs = UserPreferences.getInstance(context);
        byte startTimeMin = (byte) (prefs.getMiband2WristStart() / 60);
        byte num2 = (byte) (prefs.getMiband2WristStart() % 60);
        byte endTimeMin = (byte) (prefs.getMiband2WristEnd() / 60);
        byte num4 = (byte) (prefs.getMiband2WristEnd() % 60);

        if (!prefs.isZdOrLdDevice()) {
            String targetMac = Constants.DEFAULT;
            byte[] data = new byte[]{};
            boolean ok = bleManager.writeCharacteristic(ch, data);
            if (!ok) {
                BluetoothState btState = BluetoothState.INSTANCE;
                if (BluetoothState.isEnabled()) {
                    long currentTime = System.currentTimeMillis();
                    BaseService.scheduleAlarmIfEnabled(context, currentTime + 600000L);
                }
            }
        } else {
            byte[] data = new byte[]{(byte) 6, (byte) 5, (byte) 0, (byte) 1, startTimeMin, num2, endTimeMin, num4};
            bleManager.writeCharacteristic(ch, data);
        }
    }

    @Override
    public final void setState(int s) {
        packetIndex = s;
    }

    public void sendUserPreferences() {
        BLEManager manager = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(manager.context);
        if (prefs.getBandInfo().getRawBytes().length == 0) {
            BluetoothGattCharacteristic infoChar = manager.findCharacteristic(BandUuids.uuidBandC);
            if (infoChar != null) {
                manager.readCharacteristic(infoChar);
            }
        }
        if (prefs.isDeviceReadyForSync(false)) {
            BluetoothGattCharacteristic startChar = manager.findCharacteristic(BleUuids.uuid2a50);
            manager.readCharacteristic(startChar);
        }
        if (prefs.getBandInfo().getName().trim().isEmpty()) {
            BluetoothGattCharacteristic nameChar = manager.findCharacteristic(BandUuids.uuidBandA);
            if (nameChar != null) {
                manager.readCharacteristic(nameChar);
            }
        }
    }

    public final boolean tryConnect(final int i, boolean z, final boolean z2) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BLEManager mgr = this.bleManager;
            if (mgr.authPending || z) {
                Runnable task = new TryConnectTask(this, z, z2, i, 0);
                mgr.executor.execute(task);
                return true;
            }
        }
        BLEManager mgr2 = this.bleManager;
        if (!mgr2.authPending && !z) {
            return false;
        }
        UserPreferences prefs = UserPreferences.getInstance(mgr2.context);
        if (!this.bleManager.isSyncActive()) {
            sendAfterDelay(0, 100);
            File filesDir = this.bleManager.context.getFilesDir();
            File file = new File(filesDir, "wfDefault");
            if (!prefs.isWatchfaceStock() && file.exists() && !z2) {
                new Thread(new DispatchRunnable9(1, this, file)).start();
            } else if (!this.bleManager.initialized) {
                this.bleManager.broadcastAction("");
                return false;
            } else {
                new Thread(new RetryTask(this, 19)).start();
            }
            return true;
        } else if (i < 3) {
            Handler handler = new Handler(this.bleManager.context.getMainLooper());
            handler.postDelayed(new TryConnectTask(this, z, z2, i, 1), 4000L);
            return true;
        } else {
            return true;
        }
    }

    public void sendTimeFormatSettings(UserPreferences prefs) {
        BLEManager mgr = this.bleManager;
        try {
            boolean lost = prefs.isMiBand2NotificationLost();
            byte startTimeMin = (byte) (prefs.getMiband2NotificationLostStart() / 60);
            byte num2 = (byte) (prefs.getMiband2NotificationLostStart() % 60);
            byte endTimeMin = (byte) (prefs.getMiband2NotificationLostEnd() / 60);
            byte num4 = (byte) (prefs.getMiband2NotificationLostEnd() % 60);
            BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
            byte[] data;
            if (!prefs.isZdOrLdDevice()) {
                String targetMac = Constants.DEFAULT;
                data = lost ? new byte[]{} : new byte[]{};
            } else {
                if (lost) {
                    data = new byte[]{(byte) 6, (byte) 12, (byte) 0, (byte) 1, startTimeMin, num2, endTimeMin, num4};
                } else {
                    data = new byte[]{(byte) 6, (byte) 12, (byte) 0, (byte) 0, startTimeMin, num2, endTimeMin, num4};
                }
            }
            mgr.writeCharacteristic(ch, data);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public FilterCriteria getManagerForType(byte type) {
        if (type == 13) {
            return activeTask;
        }
        if (type == 18 || type == 19) {
            return statusHandler;
        }
        return connectionState;
    }

    public final void stopIfRunning() {
        if (!busy.compareAndSet(false, true)) {
            if (isReady()) stopSync();
            return;
        }

        if (isReady()) resetSyncState(false, false);
        runSyncCycle();
    }

    public void sendDisplaySettings() {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);

        int menuDND = prefs.getMiBandMenuDND();
        if (menuDND == 0) return;

        BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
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

            mgr.writeCharacteristic(ch, data);
        }
    }

    @Override
    public boolean updateMeasurementInterval(int interval) {
        BLEManager mgr = this.bleManager;
        boolean success = false;

        int stepsTarget = mgr.computeStepsTarget(interval);

        BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor08);
        if (ch != null) {
            byte[] data = new byte[]{};
            try {
                success = mgr.writeCharacteristic(ch, data);
                if (success) {
                    mgr.stepsTarget = stepsTarget;
                }
            } catch (Exception e) {
            }
        }

        BluetoothGattCharacteristic chWithResponse = mgr.findCharacteristic(BleUuids.uuidVendor20);
        if (chWithResponse != null) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                stream.write(58);
                stream.write(BleUuids2.toBytesLong(4, 1L));
                stream.write(1);
                stream.write(BleUuids2.toBytesLong(4, stepsTarget));

                // Only sent when the first write succeeded.
                success = success && sendPackets(chWithResponse, 2, stream.toByteArray(), true);
            } catch (Exception ignored) {
            }
        }

        return success;
    }

    public final void scheduleCommand(byte result) {
        if (!isOnBleThread()) return;
        if (pendingTask != null) {
            pendingTask.cancel(false);
        }

        // Delay is capped so the task runs no later than 600 s after lastActivityTime.
        long uptime = SystemClock.elapsedRealtime();
        long delay = uptime - lastActivityTime;
        long delayCandidate = 600_000L - delay;
        long rawDelay = Math.min(responseTimeout, delayCandidate);
        long finalDelay = Math.max(1L, rawDelay);

        Runnable task = new ScheduledCommandTask(this, result, 1);
        pendingTask = scheduler.schedule(task, finalDelay, TimeUnit.MILLISECONDS);
    }

    public void applySettings() {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        prefs.getClass();
        String targetMac = Constants.DEFAULT;

        if (prefs.isZdOrLdDevice()) {
            try {
                BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
                mgr.resetCharacteristic(ch);

                if (prefs.isMiBand2Wrist()) {
                    sendTimeSettings();
                } else {
                    ensureServiceRunning();
                }

                sendEmptyCommand2();
                sendDisplayOptions();
                sendToggle(prefs.getMiBandMenuUnlock());

                byte[] menuOps;
                int emptyFlag;
                byte[] orderOps;
                byte[] sortOps;
                boolean usesSourceB;

                if (prefs.isCompatibleBandSource()) {
                    byte[] removeOps = buildRemovePacket(prefs);
                    BluetoothGattCharacteristic cfgCh = mgr.findCharacteristic(BleUuids.uuidVendor20);
                    sendPackets(cfgCh, 2, removeOps, true);

                    pushWeatherData(true, false);
                    sendWorkoutTypes();
                } else if (prefs.isBandModelFive() || prefs.isBandSourceGroupB()) {
                    usesSourceB = prefs.isBandSourceGroupB();

                    if (usesSourceB) {
                        menuOps = buildSortedBytes(prefs, new MenuOrderSourceB());
                    } else {
                        menuOps = buildSortedBytes(prefs, new MenuOrderSourceA());
                    }

                    BluetoothGattCharacteristic cfgCh = mgr.findCharacteristic(BleUuids.uuidVendor20);
                    sendPackets(cfgCh, 2, menuOps, true);

                    if (usesSourceB) {
                        sortOps = buildSortPacket(prefs, new MenuOrderDefaults());
                    } else {
                        sortOps = buildSortPacket(prefs, new MenuTextProviderA());
                    }

                    sendPackets(cfgCh, 2, sortOps, true);
                    pushWeatherData(true, false);
                    sendWorkoutTypes();

                    if (!mgr.capabilities.blocked && CommonHelper.indexOfInt(29, prefs.getBandMenuDisplayOrder()) >= 0) {
                        PeriodSyncer syncer = new PeriodSyncer(mgr);
                        if (syncer.writeCharacteristic != null && syncer.bleManager.connected) {
                            emptyFlag = 1;
                        } else {
                            emptyFlag = 0;
                        }

                        if (emptyFlag != 0) {
                            syncer.sendPeriodData(prefs);
                            syncer.sendPing();
                            syncer.sendReset(prefs.isHeartSleepEnabled());
                            boolean heartAllFlag = prefs.isHeartSleepAll();
                            syncer.sendSync(prefs.getMenstruationStartBandNotify(), prefs.getOvulationStartBandNotify(), heartAllFlag);
                        }
                    }
                } else {
                    byte[] configuredOps = buildBandPacket(prefs);
                    mgr.writeCharacteristic(ch, configuredOps);
                }

                if (FirmwareLimitUtils.isLegacyModeEnabled(prefs)) {
                    orderOps = prefs.getBandMenuWorkoutOrder();
                    if (orderOps.length > 2) {
                        BluetoothGattCharacteristic cfgCh = mgr.findCharacteristic(BleUuids.uuidVendor20);
                        sendPackets(cfgCh, 9, orderOps, true);
                    }
                }

                if (mgr.capabilities.supports(19)) {
                    sendNotifications();
                }

                sendWearMode2();
                sendClockSettings();
                sendDisplaySettings();
                sendWearMode();
                sendRingerMode();

                if (prefs.isBandInfoSet()) {
                    sendPin();
                }
            } catch (Exception e) {
            }
        } else if (!prefs.getMiBandName().isEmpty()) {
            byte[] infoOps = {};

            if (prefs.isMiBand2DisplaySteps()) {
                infoOps[1] = (byte) (2 | infoOps[1]);
            }
            if (prefs.isMiBand2DisplayDistance()) {
                infoOps[1] |= 4;
            }
            if (prefs.isMiBand2DisplayCalories()) {
                infoOps[1] = (byte) (8 | infoOps[1]);
            }
            if (prefs.isMiBand2DisplayHeartRate()) {
                infoOps[1] |= 0x10;
            }
            if (prefs.isMiBand2DisplayBattery()) {
                infoOps[1] |= 0x20;
            }

            try {
                UUID uuid = BleUuids.uuidVendor03;
                BluetoothGattCharacteristic displayCh = mgr.findCharacteristic(uuid);
                mgr.writeCharacteristic(displayCh, infoOps);

                if (prefs.isMiBand2Wrist()) {
                    sendTimeSettings();
                } else {
                    ensureServiceRunning();
                }

                BluetoothGattCharacteristic infoCh = mgr.findCharacteristic(uuid);
                byte[] infoFlag;
                if (prefs.isMiBand2WristSwitchInfo()) {
                    infoFlag = new byte[]{};
                } else {
                    infoFlag = new byte[]{};
                }
                mgr.writeCharacteristic(infoCh, infoFlag);

                BluetoothGattCharacteristic timeCh = mgr.findCharacteristic(uuid);
                byte[] emptyFlag;
                if (prefs.isMiBand2DisplayTime()) {
                    emptyFlag = new byte[]{};
                } else {
                    emptyFlag = new byte[]{};
                }
                mgr.writeCharacteristic(timeCh, emptyFlag);

                sendWearMode2();
                sendClockSettings();
                sendTimeFormatSettings(prefs);
                sendDisplaySettings();
                sendDisplayOptions();
            } catch (Exception e) {
            }
        }

        CommonHelper.sendInternalAction(mgr.context, "");
    }

    @Override
    public boolean sendAuthKey() {
        BLEManager mgr = this.bleManager;
        if (mgr.capabilities.blocked) {
            return true;
        }

        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        BluetoothGattCharacteristic ch = this.bleManager.findCharacteristic(BleUuids.uuidVendor08);
        byte[] cmd;
        mgr = this.bleManager;

        if (ch != null) {
            cmd = prefs.getUserInfoChecked(mgr.context);
            if (cmd == null) {
                cmd = new byte[]{};
            } else if (cmd.length < 16) {
                cmd = new byte[]{};
            }
        } else {
            ch = mgr.findCharacteristic(BleUuids.uuidVendor16);
            if (ch != null) {
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    byte[] firstKey = new byte[]{};
                    stream.write(firstKey);
                    byte[] settingsPacket = buildSettingsPacket(bleManager.context);
                    stream.write(settingsPacket);
                    cmd = stream.toByteArray();
                } catch (Exception e) {
                    return false;
                }
            } else {
                cmd = null;
            }
        }

        try {
            if (ch == null) {
                return false;
            }

            boolean result = this.bleManager.writeCharacteristic(ch, cmd);
            if (!result) {
                return false;
            }

            this.bleManager.protocolReady = true;
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    // Sends the packets in order and stops at the first one that fails.
    public final boolean sendPackets(BluetoothGattCharacteristic ch, int type, byte[] data, boolean withResponse) {
        UUID uuid = ch.getUuid();
        BLEManager mgr = this.bleManager;

        boolean success = true;
        for (Iterator it = createPackets(mgr, uuid, type, data, withResponse).iterator(); it.hasNext(); ) {
            Task task = (Task) it.next();
            if (!success) {
                continue;
            }
            boolean sendResult = mgr.sendCommand(task);
            success = sendResult;
        }
        return success;
    }


    public void sendDisplayOptions() {
        BLEManager mgr = this.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(mgr.context);
        BluetoothGattCharacteristic ch = mgr.findCharacteristic(BleUuids.uuidVendor03);
        boolean goalNotifications = prefs.isMiBand2GoalNotifications();
        byte[] data = goalNotifications ? new byte[]{} : new byte[]{};
        mgr.writeCharacteristic(ch, data);
    }

    @Override
    public final void cancel() {
        cancelled2 = true;
    }

    public final boolean sendDataB(boolean b, byte[] data) {
        BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuidVendor20);
        return sendPackets(ch, 1, data, b);
    }

}
