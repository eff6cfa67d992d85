package unnamed;

import android.app.NotificationManager;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseLongArray;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryChargedEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryChargingStartedEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryChargingStoppedEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryEvent;
import com.mc.miband1.ui.assistant.tasker.TaskerActions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class BandDataHandler extends BandCommandBase {
    public long lastReceiveTime;
    public long lastAckTime;
    public Handler mainHandler;
    public boolean awaitingSyncData;
    public boolean completed;
    public volatile boolean stopped;
    public int syncType;
    public SyncTimeRange syncSession;
    public long lastTimestamp;
    public volatile boolean syncInProgress;
    public volatile long deadline2;
    public Handler handler2;
    public int retryCount;
    public long lastSyncTime;
    public volatile CountDownLatch latch;
    public Handler secondaryHandler;
    public long deadline3;
    public CvState activeTask2;
    public long lastActionTime;
    public int attemptCount;
    public volatile byte state = 0;
    public final Object stateLock = new Object();
    public byte lastCommand2 = -1;
    public final Object commandLock2 = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public boolean alarmsOnly = true;
    public byte mode = 1;
    public final PeriodicTask periodicTask = new PeriodicTask();
    public final RetryTask dispatchTask = new RetryTask(this, 16);
    public final SparseLongArray timestamps = new SparseLongArray();

    public class PeriodicTask implements Runnable {
        public boolean cancelled;
        public final Gate gate = new Gate();

        @Override
        public final void run() {
            UserPreferences preferences = UserPreferences.getInstance(BandDataHandler.this.bleManager.context);
            if (!BandDataHandler.this.bleManager.isConnected(false)) {
                if (preferences == null || !preferences.isBackgroundPollingEnabled()) {
                    return;
                }
                if (!BluetoothState.isEnabled() || !BandDataHandler.this.bleManager.initialized) {
                    return;
                }
            }
            BandDataHandler.this.bleManager.executor.execute(new PeriodicCheckTask(this));
            BandDataHandler owner = BandDataHandler.this;
            Handler handler = owner.handler2;
            if (handler != null && !cancelled) {
                handler.postDelayed(owner.periodicTask, 1000L);
            }
        }
    }

    public final void startUpload(Uri uri, boolean force, boolean resume, boolean background, TransferCallback callback) {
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
                    File file = FileResolver.resolve(uri.getPath());
                    stream = file != null && file.exists() ? new FileInputStream(file) : null;
                } catch (Exception fallbackError) {
                    fallbackError.printStackTrace();
                    stream = null;
                }
                e.printStackTrace();
            }
            if (stream != null) {
                try {
                    data = StreamUtils.readBytes(stream, 41943040L);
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
                        File file = FileResolver.resolve(uri.getPath());
                        stream = file != null && file.exists() ? new FileInputStream(file) : null;
                    } catch (Exception fallbackError) {
                        fallbackError.printStackTrace();
                        stream = null;
                    }
                    e.printStackTrace();
                }
                if (stream != null) {
                    try {
                        extendedData = StreamUtils.readBytes(stream, 20971520L);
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
            boolean secondaryEnabled = preferences.isSecondarySyncEnabled(bleManager.deviceInfo.model);
            boolean tertiaryEnabled = preferences.isTertiarySyncEnabled(bleManager.deviceInfo.model);
            boolean isBandService = this instanceof BandService;
            byte[] commandOrder = {};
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
                        bleManager.resetConnection();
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
            if (callManager.hasActiveCall()) {
                callManager.answerCall(ctx);
                return;
            }
        } else if (preferences.isRejectCallEnabled() && preferences.getRejectCallButton() == 0) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.hasActiveCall()) {
                callManager.rejectCall(ctx);
                return;
            }
        } else if (preferences.isMuteCallEnabled() && preferences.getMuteCallButton() == 0) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.hasActiveCall()) {
                callManager.muteCall(ctx);
                return;
            }
        }
        if (preferences.isCustomActionEnabled() && preferences.isCustomActionAvailable()) {
            AppSettings.INSTANCE.performAction(ctx, 1, preferences.getCustomActionId(), null);
        } else if (preferences.isAssistantButtonEnabled() && bleManager.isAssistantAvailable()) {
            bleManager.triggerAssistant();
        } else if (preferences.isDefaultActionEnabled()) {
            AppSettings.INSTANCE.performAction(bleManager.context, 1, 0, null);
        } else if (preferences.isSingleClickActionEnabled()) {
            AppSettings.INSTANCE.performAction(ctx, 1, preferences.getSingleClickAction(), null);
        }
        this.lastActionTime = 0L;
    }

    public final void scheduleCheck(boolean fast) {
        Handler handler = this.handler2;
        BLEManager bleManager = this.bleManager;
        if (handler == null) {
            this.handler2 = new Handler(bleManager.context.getMainLooper());
        }
        bleManager.enableNotifications(bleManager.getCharacteristic(BleUuids.AUTH));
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
            if (callManager.hasActiveCall()) {
                callManager.answerCall(ctx);
                return;
            }
        } else if (preferences.isRejectCallEnabled() && preferences.getRejectCallButton() == 1) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.hasActiveCall()) {
                callManager.rejectCall(ctx);
                return;
            }
        } else if (preferences.isMuteCallEnabled() && preferences.getMuteCallButton() == 1) {
            CallManager callManager = CallManager.getInstance(ctx);
            if (callManager.hasActiveCall()) {
                callManager.muteCall(ctx);
                return;
            }
        }
        if (preferences.isCustomActionEnabled() && preferences.isCustomActionAvailable()) {
            AppSettings.INSTANCE.performAction(ctx, 2, preferences.getCustomActionId(), null);
        } else if (preferences.isAssistantButtonEnabled() && bleManager.isAssistantAvailable()) {
            bleManager.triggerAssistant();
        } else if (preferences.isDoubleClickActionEnabled()) {
            AppSettings.INSTANCE.performAction(ctx, 2, preferences.getDoubleClickAction(), null);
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
                                        ? Math.round(audioManager.getStreamVolume(3) * 100.0F
                                        / audioManager.getStreamMaxVolume(3)) : 0));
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
            blocked = this.state != 0 && this.state != 1 || !this.bleManager.allowSyncOverride && isRunning();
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
                this.bleManager.refreshNotifications(BleUuids.ACTIVITY_CONTROL);
                this.bleManager.refreshNotifications(BleUuids.ACTIVITY_DATA);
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
            if (range.start.getTimeInMillis() < 1451606400000L) {
                range.setStartMillis(System.currentTimeMillis() - 604800000L);
            } else if (range.start.getTimeInMillis() >= System.currentTimeMillis() + 3600000L) {
                range.setStartMillis(System.currentTimeMillis() - 604800000L);
            } else if (range.start.getTimeInMillis() >= System.currentTimeMillis()) {
                range.add(Calendar.MINUTE, -2);
            }
            this.syncSession = range;
            this.timestamps.put(1, range.start.getTimeInMillis());
            if (this.bleManager.deviceInfo.supportsSyncPrompt && System.currentTimeMillis() - this.deadline3 >= 40000L) {
                CommonHelper.sendBroadcastWithResult(this.bleManager.context, "", "", new ActivityResultHandler(this, 4), 4000);
            }
        } catch (Exception ex) {
            failCommand((byte) 1);
            return false;
        }
        try {
            int year = range.start.get(1);
            byte yearLow = (byte) (year & 255);
            byte yearHigh = (byte) (year >> 8 & 255);
            byte month = (byte) (range.start.get(2) + 1);
            byte day = (byte) range.start.get(5);
            byte hour = (byte) range.start.get(11);
            byte minute = (byte) range.start.get(12);
            byte[] req = {1, 1, yearLow, yearHigh, month, day, hour, minute, 0, range.interval};
            if (!checkRateLimit(range.start.getTimeInMillis(), (byte) 1)) return false;
            this.lastReceiveTime = 0L;
            if (!isLatestTimestamp()) return false;
            scheduleCommand(20000L, (byte) 1);
            BluetoothGattCharacteristic ch = this.bleManager.getCharacteristic(BleUuids.ACTIVITY_CONTROL);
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

    public void stopSync2() {
        BluetoothGattCharacteristic activationChar = this.bleManager.getCharacteristic(BleUuids.AUTH);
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
            this.bleManager.broadcastIntent(progressIntent);
            FireReceiver.fire(ctx, progressIntent,
                    new String(new byte[]{}));
            ActivityBatteryEvent.Companion.trigger(ctx, level);
            this.bleManager.broadcastAction("");
            onBatteryLevelChanged(level);
            if (status == 2 || (bv.chargingFlag == 1 && bv.level < 100)) {
                if (TaskerActions.Companion.isAvailable(ctx)) {
                    ComponentHelper.notifyEvent(ctx, ActivityBatteryChargingStartedEvent.class);
                }
            } else if (status == 4) {
                if (TaskerActions.Companion.isAvailable(ctx)) {
                    ComponentHelper.notifyEvent(ctx, ActivityBatteryChargingStoppedEvent.class);
                }
            }
            if (status == 3 || (bv.chargingFlag == 1 && bv.level == 100)) {
                NotificationManager nm2 = (NotificationManager) ctx.getSystemService("notification");
                if (nm2 != null) nm2.notify(10150, NotificationHelper.buildBatteryChargedNotification(ctx));
                Intent chargedIntent = CommonHelper.createInternalIntent(new ActionCode(4).toString());
                FireReceiver.fire(ctx, chargedIntent, new ActionCode(4).toString());
                if (TaskerActions.Companion.isAvailable(ctx)) {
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
            writeTimedCommand(this.bleManager.getCharacteristic(BleUuids.ACTIVITY_CONTROL), new byte[]{2}, cmd);
        } catch (Exception ex) {
            failCommand(cmd);
        }
    }
}
