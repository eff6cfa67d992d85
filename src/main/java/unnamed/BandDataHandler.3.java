package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.modelXHelper.AppNotifyEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class BandDataHandler extends BandCommandBase {

    public final MultiCallback cache = new MultiCallback(6);
    public final ResponseQueue executor2 = new ResponseQueue(1);
    public final AlarmHelper3 alarmHelper = new AlarmHelper3();
    public final Object commandLock2 = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public final BoundedResponseMap pendingMap = new BoundedResponseMap();
    public volatile byte state = 0;
    public final Object stateLock = new Object();
    public final AtomicLong lastTick = new AtomicLong();
    public final ThreadLocal threadState = new ThreadLocal<>();
    public byte lastCommand2 = -1;
    public volatile boolean syncInProgress;
    public boolean finished;
    public OutputStream outputStream;
    public byte[] buffer;
    public CvState activeTask2;
    public int errorCount;
    public int failCount;
    public long lastActivityTime;
    public long lastHintTime;
    public long lastSyncTime;
    public volatile long deadline2;
    public volatile boolean stopped;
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
            UserPreferences instance = UserPreferences.getInstance(bleManager.context);
            if (!bleManager.isRecentlyAttempted(false)) {
                if (instance == null || !instance.isButtonModeActive()) {
                    return;
                }
                if (!BluetoothState.isEnabled() || !bleManager.autoSyncEnabled) {
                    return;
                }
            }
            bleManager.executor.execute(new PeriodicCheck(this));
            Handler handler = handler2;
            if (handler != null) {
                if (!cancelled) {
                    handler.postDelayed(periodicTask, 1000L);
                }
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
                    if (CommonHelper.isDayActive(calendar)) {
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
            return alarmHelper.criteria;
        }
    }

    public void sendSchedule() {
        Context context = bleManager.context;
        int[] idsFromRingingMode = UserPreferences.getInstance(context).getAlarmDefaultVibration().getIds();
        if (idsFromRingingMode != null && idsFromRingingMode.length != 0) {
            sendCommandWithIds((byte) 5, false, idsFromRingingMode);
            return;
        }
        bleManager.runTaskList(BandPacketBuilder.buildSimple((byte) 5, false));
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
                    if (sendWeatherForecast(instance, weather, forecasts)) {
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
                    if (sendWeatherData(instance, weather, forecasts)) {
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

    public void sendCommandWithIds(byte command, boolean end, int[] ids) {
        Context ctx = this.bleManager.context;

        this.bleManager.runTaskList(BandPacketBuilder.buildWithIds(command, ids, true, end));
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
            if (!bleManager.state.connected) {
                bleManager.syncAlarms(false);
            }
            sendPowerSetting();
            sendUserProfile();
            onVersionReceived(bleManager.readWithResponse(bleManager.findCharacteristic(BleUuids.uuid2a28)));
            sendUserPreferences();
            readDeviceData();
            if (bleManager.state.connected) {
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
                if (!bleManager.state.connected || bleManager.forceSync) {
                    long syncRangeStart = DataCleaner.getSyncRangeStart(bleManager.context);
                    DeviceStateHandler connectionHelper = (DeviceStateHandler) getConnectionHelper(bleManager.context);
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
                AiReplyOption next = (AiReplyOption) it.next();
                String text = next.getText();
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
            SecurityUtils securityUtils = CryptoUtils.forPreferences(UserPreferences.getInstance(context));
            byte[] data = null;
            if (securityUtils != null) {
                data = securityUtils.load(context, uri);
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
                            workoutAssistanceRunnerVibr.setDistance(formatDistance);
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
                        recentSteps = Math.round(((float) recentSteps) * 0.621371f);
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
        if (instance.getMiBand2TimeFormat() != 0 || !bleManager2.state.connected) {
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
        if (characteristic != null) {
            bleManager2.writeCharacteristic(characteristic, new byte[]{MediaCommand.PAUSE.code, 0x00, 0x00, 0x00, 0x00});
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

        if (!z2 && System.currentTimeMillis() - deadline2 < 60000L && SyncMonitor.getInstance(bleManager).isIdle()) {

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
        boolean failed2 = !isSpecialOpcode(commandInProgress) && data.length >= 14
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
}
