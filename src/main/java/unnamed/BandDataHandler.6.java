package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.SparseLongArray;

import androidx.core.content.ContextCompat;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.model2.Workout;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Routes every characteristic notification from the band to sync, button, music, voice, feature
 * and workout handling, using the current command and a set of flags shared with other threads.
 */
public class BandDataHandler extends BandCommandBase {
    public static final int STATE_IDLE = 0;
    public Workout workout;
    public ByteArrayOutputStream dataBuffer;
    public long deadline3;
    public long lastReceiveTime;
    public boolean finished;
    public boolean awaitingSyncData;
    public boolean completed;
    public volatile boolean stopped;
    public long lastHintTime;
    public int retryCount;
    public byte[] buffer;
    public SyncTimeRange syncSession;
    public long lastSyncTime;
    public int failCount;
    public volatile boolean syncInProgress;
    public volatile boolean connected;
    public volatile long deadline2;
    public int progress;
    public LogFile dataStore;
    public int packetIndex;
    public int burstCount;
    public volatile CountDownLatch latch;
    public long lastAckTime;
    public int attemptCount;
    public ActiveTask activeTask2;
    public Handler callbackHandler;
    public long lastTime;
    public volatile CountDownLatch authLatch;
    public int errorCount;
    public volatile byte currentCommand = 0;
    public final Object stateMonitor = new Object();
    /**
     * A single-slot response queue.
     */
    public final ResponseQueue executor2 = new ResponseQueue(1);
    public final AlarmHelper3 alarmHelper = new AlarmHelper3();
    public final RetryTask dispatchTask = new RetryTask(this, 16);
    /**
     * Keyed by the characteristic UUID string. An entry is consumed by the first notification on
     * that characteristic.
     */
    public final ConcurrentHashMap<String, ResponseCallback> pendingCallbacks = new ConcurrentHashMap<>();
    public final SparseLongArray timestamps = new SparseLongArray();

    // Dispatches a notification from the band according to the characteristic it came from.
    @Override
	public void onCharacteristicChanged(final DataItem dataItem) {
        // stopped is volatile so that a stop from another thread takes effect for the next
        // notification.
        if (stopped) {
            return;
        }

        final UUID charUuid = dataItem.uuid;
        final byte[] data = dataItem.getValue();

        // Empty payloads are dropped here because most branches below read data[0] and data[1]
        // without a length check.
        if (data.length == 0) {
            return;
        }
        String key = dataItem.uuid.toString();
        // remove on the concurrent map is atomic. A registered one-shot callback therefore fires
        // once and swallows this notification, so no other handling runs for it.
        ResponseCallback callback = pendingCallbacks.remove(key);
        if (callback != null) {
            callback.run();
            return;
        }

        // Both vendor04 and vendor05 refresh state before the timestamp test.
        boolean isVendor04 = BleUuids.uuidVendor04.equals(charUuid) || BleUuids.uuidVendor05.equals(charUuid);
        if (isVendor04) {
            refreshState();
        }
        // Vendor04 and vendor05 frames are processed only when isLatestTimestamp holds. Every
        // other characteristic always passes this test.
        if (!(isVendor04 && !isLatestTimestamp())) {
            if (BleUuids.uuidVendor05.equals(charUuid)) {
            	if (!isReady(dataItem)) {
                    return;
                }
            	if (alarmHelper.isBusy()) {
                    return;
                }

                // currentCommand is volatile. It is read once so that every branch and the later
                // onCommandComplete call see the same opcode, even if another thread changes it in
                // between.
                byte cmd = currentCommand;
                if (isWorkoutCommand(cmd)) {
                    WorkoutDataHandler handler = (WorkoutDataHandler) getConnectionHelper(bleManager.context);
                    handler.handleCommand(bleManager, cmd, workout, data);
                } else if (cmd == 13) {
                    getStorage(bleManager.context).handleTime(bleManager, data);
                } else if (cmd == 18 || cmd == 19) {
                    getStepsManager(bleManager.context).handleNotification(bleManager, data);
                } else if (cmd == 37 || cmd == 38 || cmd == 39 || cmd == 40 || cmd == 43) {
                    getSleepManager(bleManager.context).handleNotification(bleManager, data);
                } else if (syncInProgress) {
                    if (!connected) {
                        WorkoutDataHandler handler2 = (WorkoutDataHandler) getConnectionHelper(bleManager.context);
                        handler2.handleCommand(bleManager, cmd, workout, data);
                    }
                    writeToStream(data);
                } else {
                    ActivitySyncManager syncManager = ActivitySyncManager.getInstance(bleManager);
                    syncManager.onDataReceived(data);
                }

                // Only payloads longer than 1 byte complete the pending command. A 1-byte frame
                // leaves it open.
                if (data.length > 1) {
                    onCommandComplete(cmd);
                }
                return;
            } else if (charUuid.equals(BleUuids.uuidVendor04)) {
                // Every vendor04 frame records the receive time, even one dropped by the checks
                // below.
                CommonHelper.sendInternalAction(bleManager.context, "5f391fce-144f-42f0-b564-a477c6a7416b");
                lastReceiveTime = System.currentTimeMillis();
                if (isReady(dataItem)) {
                    if (isRecentlyAttempted(data)) {
                        return;
                    }

                    // While alarmHelper is busy, the exact 3-byte frame 16,3,1 is the only
                    // vendor04 frame that still gets through.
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
                        // During a sync, the 3-byte frame 16,2,x ends the sync as successful,
                        // whatever the third byte is.
                        if (data.length == 3 && data[0] == 16 && data[1] == 2) {
                            CommonHelper.sendLogMessage(bleManager.context, bleManager.context.getString(R.string.sync_fnished));
                            finishSync(bleManager.context, true);
                        } else if (data.length > 14) {
                            int totalPackets = CommonHelper.readUnsignedIntN(3, 4, data);
                            // A packet count of zero ends the sync as failed and returns early,
                            // skipping both retryWrite and onCommandComplete.
                            if (totalPackets == 0) {
                                CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.no_data_band));
                                finishSync(bleManager.context, false);
                                return;
                            }
                            if (!connected) {
                                WorkoutDataHandler deviceHandler = (WorkoutDataHandler) getConnectionHelper(bleManager.context);
                                deviceHandler.handleCount(totalPackets);
                            }
                            retryWrite();
                        }
                    } else {
                        // The header check runs before the syncing test, so it takes effect even
                        // when the frame is then ignored.
                        boolean hrMonitoring = checkAndStoreHeader(data);
                        ActivitySyncManager manager2 = ActivitySyncManager.getInstance(bleManager);
                        boolean isSyncing;
                        synchronized (manager2.lock) {
                            isSyncing = manager2.syncing;
                        }

                        // While ActivitySyncManager is syncing, its state is read under its lock
                        // and these frames are left to it.
                        if (isSyncing) {
                            return;
                        }

                        if (data.length >= 14 && (data[0] != 16 || data[1] != 2 || data[2] != 1)) {
                            if (!awaitingSyncData) {
                                return;
                            }

                            // The flag is cleared before parsing, so a duplicate header for the
                            // same request is dropped by the check above.
                            awaitingSyncData = false;
                            int packets = CommonHelper.readUnsignedIntN(3, 4, data);
                            Context ctx = bleManager.context;
                            // Header layout: a packet count in the 4 bytes from index 3, a 2-byte
                            // start index at 7–8, single bytes at 9–13, and an optional byte at 14
                            // that is 0 when the frame is exactly 14 bytes long.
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
                                // Stored data from the requested start onward is cleared before
                                // the range is judged.
                                DataCleaner.clearFrom(bleManager.context, syncSession.time.getTimeInMillis(), false);
                                deadline2 = 0L;

                                // The end of the empty range is the latest of the requested start,
                                // the time stored under key 1 in timestamps, and the last time
                                // DataCleaner reports. A non-positive DataCleaner value is
                                // ignored.
                                long endMillis = Math.max(syncSession.time.getTimeInMillis(), timestamps.get(1, 0L));

                                long extra2 = DataCleaner.getLastTime(bleManager.context);
                                if (extra2 > 0L) {
                                    endMillis = Math.max(endMillis, extra2);
                                }

                                // An empty range whose end is more than 600000 ms (10 minutes)
                                // behind now is requested again instead of reported as no data.
                                // Only one rewind is tried while retryCount is 0. After that, the
                                // next request starts from endMillis plus 10 minutes. For example,
                                // an end 30 minutes ago leads to a request from 20 minutes ago.
                                if (System.currentTimeMillis() - endMillis > 600000L) {
                                    if (retryCount < 1) {
                                        refreshSleep(false, false);

                                        // This rewind acts on the field syncSession, not the local
                                        // one built from this header. The local variable of the
                                        // same name shadows the field only inside this block.
                                        this.syncSession.adjust(14, -600000);
                                        retryCount++;
                                        startSync(false, this.syncSession, false, false);
                                        return;
                                    }

                                    syncSession.setEndTime(endMillis + 600000L);
                                    startSync(false, syncSession, false, false);
                                    return;
                                }

                                CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.no_data_band));
                                refreshSleep(true, false);
                            } else {
                                ActivitySyncManager.getInstance(bleManager).beginSync(syncSession, packets);
                                // Setting retryCount to 1 after a non-empty header means a later
                                // empty header skips the rewind at the retryCount < 1 test. It
                                // also means the ZdOrLd restarts below can add at most two more
                                // tries, since 2 and then 3 are counted before retryCount > 2
                                // stops them.
                                retryCount = 1;
                                retryWrite();
                            }
                        } else if (data.length >= 3 && data[0] == 16 && data[1] == 2) {
                            // A completion frame 16,2,x is handled once per request through the
                            // completed flag. While a header is still awaited, only status 4 is
                            // let through.
                            if (completed || (awaitingSyncData && data[2] != 4)) {
                                return;
                            }

                            completed = true;
                            deadline2 = 0L;

                            // Status 4 with no buffered data finishes the request instead of
                            // starting the manager's sync.
                            if (data[2] == 4 && !ActivitySyncManager.getInstance(bleManager).hasBufferedData()) {
                                if (!UserPreferences.getInstance(bleManager.context).isZdOrLdDevice() ||
                                        retryCount > 2 || System.currentTimeMillis() - syncSession.time.getTimeInMillis() <= 540000) {
                                    onTimeTick(syncSession.time.getTimeInMillis());
                                } else {
                                    retryCount++;
                                    syncSession.adjust(12, 1);
                                    startSync(false, syncSession, false, false);
                                }
                            } else if (!hrMonitoring){
                                disableSensor();

                                // An alarm is scheduled only when startSync reports that it did
                                // not start and the manager asks for a retry.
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

                    // The command stays pending unless isValidResponse accepts the frame.
                    if (isValidResponse(data)) {
                        onCommandComplete(opcode);
                    }
                    return;
                }
            } else if (BleUuids.uuidVendor14.equals(charUuid)) {
                if (data.length > 4) {
                    // In byte 2, 0 starts a new buffer and waits for more frames, -64 starts a new
                    // buffer and completes it at once, and -128 appends and completes. The first
                    // frame's payload starts at index 9 and a continuation frame's payload at
                    // index 4.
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

                // Any frame that reaches this point republishes whatever is buffered, including
                // bytes kept from an earlier exchange.
                if (dataBuffer != null) {
                    byte[] fullData = dataBuffer.toByteArray();
                    bleManager.capabilities.deviceInfo = DeviceCapabilities.fromBytes(fullData);

                    UserPreferences userPrefs = UserPreferences.getInstance(bleManager.context);
                    // The service is told only when the feature bytes differ from the stored ones.
                    if (!Arrays.equals(userPrefs.getDeviceFeatureBytes(), fullData)) {
                        Intent intent = CommonHelper.createInternalIntent(ServiceActions.SERVICE_INTENT);
                        intent.putExtra("type", "5f4f7c45-f79c-431c-9fe3-d52a7a66c4c0");
                        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", fullData);

                        BaseService.sendToService(bleManager.context, intent);
                    }

                    bleManager.notifyCharacteristic(charUuid);

                    // The volatile latch is copied to a local so that the null check and countDown
                    // act on the same object.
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
                    // During a workout that takes its heart rate from the band, heart frames are
                    // left to the workout path.
                    if (userPrefs.isWorkoutSession() && userPrefs.isWorkoutHeartFromBand()) {
                        return;
                    }
                    bleManager.handleHeartData(data, dataItem.timestamp);

                    boolean recentlyAttempted = bleManager.isRecentlyAttempted(false);
                    if (!userPrefs.isBandInfoSet()) {
                        int effectiveMode = userPrefs.getEffectiveButtonMode();
                        if (effectiveMode == 2 || recentlyAttempted) {
                            // Without force mode or a recent attempt, a heart frame counts as a
                            // button action only if more than 35000 ms have passed since the last
                            // notification.
                            boolean timeElapsed = System.currentTimeMillis() - bleManager.lastNotifyTime > 35_000L;
                            boolean shouldProceed = userPrefs.isButtonForceMode() || recentlyAttempted || timeElapsed;
                            if (shouldProceed) {
                                // && binds tighter than ||, so the heart-monitor and zero-only
                                // tests apply only when neither force mode nor a recent attempt
                                // holds. In zero-only mode, just a 2-byte 0,0 frame qualifies.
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
                    int level = getLevel(userPrefs);
                    if (data[0] == 20) {
                        // Reminder frames are ignored while capabilities are busy or when the
                        // frame has no type byte.
                        if (bleManager.capabilities.busy || data.length == 1) {
                            return;
                        }
                        if (reminderManager == null) {
                            reminderManager = ReminderManager.create(bleManager);
                        }

                        int type = data[1] & 0xFF;

                        if (type == 0) {
                            boolean locationOn = false;
                            byte interval = 1;

                            // Only a 4-byte frame carries the location flag and the interval.
                            // Shorter frames use false and 1.
                            if (data.length == 4) {
                                locationOn = (data[2] & 0xFF) == 1;
                                interval = data[3];
                            }

                            String tag = BuildConfig.TAG;
                            // On Android 10 and later, a location request without background
                            // location permission asks the service for it and stops the reminder
                            // manager instead of starting the task.
                            if (locationOn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                                    ContextCompat.checkSelfPermission(bleManager.context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                Intent permIntent = CommonHelper.createInternalIntent(ServiceActions.SERVICE_INTENT);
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
                            String tag = BuildConfig.TAG;
                        } else {
                            NotificationService50 notificationService = NotificationService50.instance;
                            boolean quickReplyActive = false;
                            boolean findMyPhoneActive = false;
                            boolean silentPhoneActive = false;
                            boolean sleepAsAndroidActive = false;
                            boolean sleepMonitorActive = false;

                            if (ModeManager.getInstance().getCurrentMode(bleManager.context, false) == ModeManager.modeId(89)) {
                                // In mode 89, a pending notification is consumed by any -2 subcode
                                // other than -32 and -31, and the press stops there.
                                if (notificationService != null && notificationService.hasPendingNotification() && data[1] != -32 && data[1] != -31) {
                                    notificationService.pendingNotification.setHandled(false);
                                    notificationService.cancelNotification(notificationService.pendingNotification);
                                    notificationService.pendingNotification = null;
                                    return;
                                }

                                if (notificationService != null && notificationService.replyQueue != null && !notificationService.replyQueue.isEmpty()) {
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
                                // The -31 path runs only for effective button modes 0 and 2.
                                if ((mode == 0 || userPrefs.getEffectiveButtonMode() == 2) && data[1] == -31) {
                                    if (tryConnect(0, false, false) || userPrefs.isButtonsDisabled()
                                            && (!bleManager.sensor.isEnabled() || !userPrefs.isSleepAsAndroidHeartMonitor() && !userPrefs.isSleepAsAndroidDismissButton())) {
                                        return;
                                    }
                                    // A press counts as first when more than level ms have passed
                                    // since the previous press, and lastTime is updated on every
                                    // press. With level 1000, presses at 0 and 600 ms act on the
                                    // second one unless first taps are allowed.
                                    boolean firstPress = System.currentTimeMillis() - lastTime > level;
                                    lastTime = System.currentTimeMillis();
                                    if (!firstPress || userPrefs.isButtonStandardAllowFirstTap()) {
                                        if (ModeManager.getInstance().getCurrentMode(bleManager.context, false) == ModeManager.modeId(124)) {
                                            if (bleManager.sensor.isEnabled() && userPrefs.isSleepAsAndroidDismissButton()) {
                                                RetryTask task = new RetryTask(this, 0);
                                                new Thread(task).start();
                                            } else if (bleManager.sensor.isEnabled() && userPrefs.isSleepAsAndroidHeartMonitor()) {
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
                            String tag = BuildConfig.TAG;
                            boolean isBusy = bleManager.capabilities.busy;

                            // A -32 subcode clears musicControlActive, -31 sets it, and 0/1, 3/4
                            // and 5/6 pick broadcast actions 1, 2/3 and 4/5 respectively.
                            switch (data[1]) {
                                case -32:
                                    musicControlActive = false;
                                    boolean searching = false;
                                    QuickActionCycler.getInstance().lastTickTime = 0;
                                    if (notificationService != null) {
                                        searching = notificationService.pausedFromBand;
                                        notificationService.pausedFromBand = false;
                                    }

                                    // The resume task is posted only when the band was busy or
                                    // playback was paused from the band.
                                    if (isBusy || searching) {
                                        if (searching || userPrefs.isMusicAutoResume() ||
                                                (notificationService != null && (notificationService.isCallRinging() || notificationService.getMediaController(true) == null))) {
                                            // The handler is created once on the main looper and
                                            // reused. The delayed task runs 10000 ms after the
                                            // frame arrives.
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
                                    // Broadcast control is used when the band is free or when some
                                    // override holds. Otherwise a warning is shown.
                                    if (!isBusy || hasActiveCall || (notificationService != null && notificationService.mediaSessionActive) || sleepMonitorActive || userPrefs.isMusicControlForced() || silentPhoneActive || sleepAsAndroidActive || quickReplyActive) {
                                        intent = CommonHelper.createInternalIntent("36ff5a27-66ef-4cb8-b2e6-7500d84cb333");
                                        intent.putExtra("action", 1);
                                        LocalBroadcastHelper.getInstance(bleManager.context).sendBroadcast(intent);
                                    } else if (isBusy) {
                                        CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.music_official_app_warning));
                                    }
                                    break;

                                case 3:
                                case 4:
                                    musicControlActive = true;
                                    QuickActionCycler.getInstance().lastTickTime = System.currentTimeMillis();
                                    // After a recent attempt, 3 and 4 send internal actions
                                    // instead of music broadcasts and record the time in
                                    // lastVolumeActionTime.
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
                                        LocalBroadcastHelper.getInstance(bleManager.context).sendBroadcast(intent);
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
                                        LocalBroadcastHelper.getInstance(bleManager.context).sendBroadcast(intent);
                                    } else if (isBusy) {
                                        CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(R.string.music_official_app_warning));
                                    }
                                    break;
                            }
                        }
                    }

                    if (data[0] == 7) {
                        // Devices with capability 19 get a 500 ms delay before the task runs, and
                        // all others run it at once.
                        CommonHelper.runDelayed(bleManager.context, new ReminderRunnable(this), bleManager.capabilities.has(19) ? 500 : 0);
                        return;
                    }

                    if (data[0] == 9) {
                        CommonHelper.runDelayed(bleManager.context, new CallActionRunner(this), bleManager.capabilities.has(19) ? 500 : 0);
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
                        if (ModeManager.getInstance().getModeOrDefault(bleManager.context) == ModeManager.modeId(15)) {
                            bleManager.context.sendBroadcast(new Intent(new TaskerAction(28).toString()));
                            EventTracker.track(4, bleManager.context);
                        }

                        if (AlexaAccount.isLoggedIn(bleManager.context) && ModeResolver.getInstance().getCurrent(bleManager.context) == ModeResolver.modeId(78)) {
                            AlexaTrigger trigger = userPrefs.getAlexaTrigger(4);
                            if (trigger.isEnabled()) {
                                AppSettings.runCommand(bleManager.context, trigger.getValue());
                                return;
                            }
                        }
                    } else if (data[0] == 6) {
                        AnalyticsReporter.report(3, bleManager.context);
                        if (ModeManager.getInstance().getModeOrDefault(bleManager.context) == ModeManager.modeId(51)) {
                            bleManager.context.sendBroadcast(new Intent(new TaskerAction(29).toString()));
                            EventTracker.track(1, bleManager.context);
                        }

                        if (AlexaAccount.isLoggedIn(bleManager.context) && ModeResolver.getInstance().getCurrent(bleManager.context) == ModeResolver.modeId(78)) {
                            AlexaTrigger trigger = userPrefs.getAlexaTrigger(1);
                            if (trigger.isEnabled()) {
                                AppSettings.runCommand(bleManager.context, trigger.getValue());
                                return;
                            }
                        }
                    } else if (data[0] == 8) {
                        String tag = BuildConfig.TAG;
                        if (!userPrefs.isButtonFindMyPhoneActionEnabled() || userPrefs.getButtonFindMyPhoneAction() == 44
                                || ModeManager.getInstance().getCurrentMode(bleManager.context, false) != ModeManager.modeId(124)) {
                            // Unless a custom action is enabled, is not 44 and mode 124 is active,
                            // the default find-phone flow runs.
                            AppSettings.instance.startFindPhone(bleManager.context, true);
                        } else {
                            sendQuickReply();
                            AppSettings.instance.performAction(bleManager.context, 101, userPrefs.getButtonFindMyPhoneAction(), null);
                        }
                    } else if (data[0] == 15) {
                        String tag = BuildConfig.TAG;
                        AppSettings.instance.stopFindPhone(bleManager.context);
                    } else if (data[0] == 16) {
                        String tag = BuildConfig.TAG;
                        if (!userPrefs.isButtonSilentPhoneActionEnabled() || userPrefs.getButtonSilentPhoneAction() == 100
                                || ModeManager.getInstance().getCurrentMode(bleManager.context, false) != ModeManager.modeId(111)) {
                            // The phone is silenced or restored from byte 1, with 1 meaning on,
                            // unless a custom action is enabled, is not 100 and mode 111 is
                            // active.
                            refreshDevice(data[1] == 1);
                        } else {
                            AppSettings.instance.performAction(bleManager.context, 102, userPrefs.getButtonSilentPhoneAction(), null);
                            // The ringer mode is sent back only when the band is not busy.
                            if (!bleManager.capabilities.busy) {
                                sendRingerMode();
                            }
                        }
                    } else if (data[0] == -3) {
                        // The id is the signed little-endian 32-bit value in bytes 1–4.
                        int id = CommonHelper.readSignedInt32LE(1, data);
                        removeNotification(id);
                    } else if (data[0] == 10) {
                        String tag = BuildConfig.TAG;
                        RetryTask task = new RetryTask(this, 3);
                        new Thread(task).start();
                    } else if (data[0] == 4) {
                        NotificationService50 notificationService = NotificationService50.instance;
                        if (ModeManager.getInstance().getCurrentMode(bleManager.context, false) == ModeManager.modeId(47)
                                && notificationService != null) {
                            // In mode 47, a pending notification takes the press first, then
                            // find-my-phone, then a queued reply.
                            if (notificationService.hasPendingNotification()) {
                                notificationService.pendingNotification.setHandled(false);
                                notificationService.cancelNotification(notificationService.pendingNotification);
                                notificationService.pendingNotification = null;
                                return;
                            }

                            // A queued reply is advanced instead of running the button action, and
                            // nothing else happens for this press.
                            boolean quickReplyActive = notificationService.replyQueue != null && !notificationService.replyQueue.isEmpty();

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
                            if (!userPrefs.isButtonsDisabled() || (bleManager.sensor.isEnabled() && (userPrefs.isSleepAsAndroidHeartMonitor() || userPrefs.isSleepAsAndroidDismissButton()))) {
                                // This uses the same double-press timing as the -31 path, so only
                                // a second press within level ms acts unless first taps are
                                // allowed.
                                boolean firstPress = System.currentTimeMillis() - lastTime > level;
                                lastTime = System.currentTimeMillis();
                                if (!firstPress || userPrefs.isButtonStandardAllowFirstTap()) {
                                    // The action runs when the notification service is active and
                                    // bound, or when tryConnect returns false.
                                    if ((notificationService != null && notificationService.isActive() && notificationService.isBound()) || !tryConnect(0, false, false)) {
                                        if (bleManager.sensor.isEnabled() && userPrefs.isSleepAsAndroidDismissButton()) {
                                            RetryTask task = new RetryTask(this, 4);
                                            new Thread(task).start();
                                        } else if (bleManager.sensor.isEnabled() && userPrefs.isSleepAsAndroidHeartMonitor()) {
                                            RetryTask task = new RetryTask(this, 5);
                                            new Thread(task).start();
                                        } else {
                                            String tag = BuildConfig.TAG;
                                            if (!userPrefs.isWorkoutSession() || !userPrefs.isWorkoutButtonActionEnabled()) {
                                                if (userPrefs.isStopwatchMode()) {
                                                    AppSettings.instance.performAction(bleManager.context, 1, 0, null);
                                                } else if (!userPrefs.isButtonContinueShowNotification() || !bleManager.isSyncStuck()) {
                                                    if (ModeManager.getInstance().getCurrentMode(bleManager.context, false) == ModeManager.modeId(122)) {
                                                        scheduleSync(false, recentlyAttempted);
                                                    } else {
                                                        CommonHelper.sendMessage(bleManager.context, bleManager.context.getString(bleManager.context.getResources().getIdentifier(new String(Base64.decode("cHJvX29ubHk=", 0)), "string", bleManager.context.getPackageName())));
                                                    }
                                                } else {
                                                    bleManager.resetReminderState();
                                                    CommonHelper.sendTypedMessage(bleManager.context, 0, bleManager.context.getString(R.string.tool_button_continue_read_notification));
                                                }
                                            } else {
                                                AppSettings.instance.performAction(bleManager.context, 1, userPrefs.getWorkoutButtonAction(), null);
                                            }
                                        }
                                    }
                                } else {
                                    if (!userPrefs.isButtonDisableHints() && (userPrefs.isButtonActionEnabled() || userPrefs.isButton2ActionEnabled() || userPrefs.getButton3ActionEnabled())) {
                                        // The hint is shown at most once every 3000 ms.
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
                        String tag = BuildConfig.TAG;
                    }
                } else if (BleUuids.uuidVendor07.equals(charUuid)) {
                    handleVendor07Data(data);
                } else if (charUuid.equals(BleUuids.uuidVendor03)) {
                    if (activeTask2 != null) {
                        activeTask2.handle(dataItem);
                    }

                    UserPreferences preferences = UserPreferences.getInstance(bleManager.context);
                    // A frame longer than 16 bytes with 17,0,0,0 at indexes 4–7 is passed on
                    // without its first 9 bytes, so a 20-byte frame yields an 11-byte reply.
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
                            // The two values are little-endian 16-bit numbers from bytes 12–13 and
                            // 14–15. For example, 0x10,0x27 gives 10000.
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

                        // Each 14, 17 or 13 response lowers errorCount. Once it reaches 0 or below
                        // and the band is not ready, vendor03 notifications are enabled again.
                        // Responses 19 and 2 leave the count alone.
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
                    // When the manager is not busy, frames go to authentication. When it is busy,
                    // only frame headers count, and they record the ack time and release a waiting
                    // sender.
                    if (!bleManager.capabilities.busy) {
                        AuthHandler.instance.onAuthResponse(bleManager, data);
                    } else if (BleUuids.isFrameHeader(data)) {
                        lastAckTime = System.currentTimeMillis();
                        // The volatile latch is read once so that the countDown hits the same
                        // latch that passed the null check.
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
                    if (bleManager.sensor.notifyOn || bleManager.sensor.indicateOn) {
                        // The sensor gets its own copy of the bytes.
                        bleManager.sensor.onData(dataItem.getValue().clone());
                    }
                } else if (BleUuids.uuidVendor17.equals(charUuid)) {
                    // The ack time is refreshed for 3,3,...,-126 frames even before capabilities
                    // are ready.
                    if (data.length > 14) {
                        if (data[0] == 3 && data[1] == 3 && data[9] == -126) {
                            lastAckTime = System.currentTimeMillis();
                        }
                    }

                    if (!bleManager.capabilities.ready) {
                        return;
                    }

                    if (ChunkedProtocol.isSupported(bleManager)) {

                        if (data[0] == 3 && data.length > 5) {
                            int group = data[3] & 0xFF;
                            // Byte 3 names the group and byte 4 equal to 0 marks its first packet.
                            // Only that packet carries the little-endian group key at bytes 9–10.
                            boolean singlePacket = data[4] == 0;
                            BandResponse entry = getOrCreateEntry(group, singlePacket);

                            if (data[4] == 0 && data.length >= 11) {
                                int groupKey = (data[9] & 0xFF) | ((data[10] & 0xFF) << 8);
                                // The entry's flag follows the capability registered under the
                                // group key, and is false when none exists.
                                entry.flag = bleManager.capabilities.has(groupKey) && bleManager.capabilities.get(groupKey).flag;
                            }

                            // A packet the entry rejects drops the whole group from the cache.
                            if (!entry.accept(data)) {
                                removeFromCache(group);
                                return;
                            }

                            if (entry.complete) {
                                removeFromCache(group);
                                // An entry whose capability has the flag set is reset before its
                                // bytes are read.
                                if (bleManager.capabilities.has(entry.groupId) && bleManager.capabilities.get(entry.groupId).flag) {
                                    entry.reset();
                                }
                                int groupId = entry.groupId;
                                int count = entry.count;
                                byte[] payload = entry.toBytes();
                                // The task gets its own copy of the payload, because the entry may
                                // be reset or reused after removal from the cache.
                                byte[] payloadCopy = payload == null ? null : payload.clone();
                                scheduleTask(bleManager.dataBuffer, new ResponseTask(this, groupId, count, payloadCopy));
                            }
                        }
                    } else {
                        if (data.length > 10
                                && data[0] == 3
                                && data[1] == 7
                                && (data[4] == 5 || data[4] == -117 || data[4] == 63)) {
                            BluetoothGattCharacteristic characteristic = bleManager.findCharacteristic(BleUuids.uuidVendor17);
                            // The ack echoes the band's sequence byte, data[2], and is sent before
                            // the login and plugin checks, so the band is answered even when the
                            // request stops here.
                            byte[] ack = new byte[]{4, data[2], 1, 0};
                            bleManager.writeCharacteristic(characteristic, ack);
                            AlexaAccount account = AlexaAccount.instance;
                            if (!AlexaAccount.isLoggedIn(bleManager.context)) {
                                Intent loginIntent = CommonHelper.createInternalIntent("2dc19233-078f-4f54-8fda-7559a2cb18a9");
                                loginIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", bleManager.context.getString(R.string.alexa_need_login_warning));
                                CommonHelper.sendInternalBroadcast(bleManager.context, loginIntent);
                                return;
                            }

                            if (!VoicePlugin.instance.isAvailable(bleManager.context)) {
                                Intent hintIntent = CommonHelper.createInternalIntent("2dc19233-078f-4f54-8fda-7559a2cb18a9");
                                hintIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", bleManager.context.getString(R.string.voice_plugin_hint));
                                CommonHelper.sendInternalBroadcast(bleManager.context, hintIntent);
                                return;
                            }
                            // Clearing deadline3 keeps the end-of-stream check below from sending
                            // a request for this start.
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
                                VoicePlugin plugin = VoicePlugin.instance;
                                plugin.stopRecording();
                                AlexaAccount.instance.endRequest(bleManager.context);
                            }
                        }

                        if (data.length >= 5 && data[0] == 3) {
                            byte sequenceId = data[2];
                            int signal = data[3];
                            VoicePlugin decoder;
                            // Signal 0 begins a new stream. Its audio starts after a 10-byte
                            // header, while later frames carry a 4-byte header.
                            if (signal == 0) {
                                decoder = VoicePlugin.instance;
                                if (decoder.isRecording()) {
                                    // A recording still open when a new stream starts is finished
                                    // and its PCM buffer emptied.
                                    decoder.finishRecording(bleManager.context);
                                    decoder.pcmBuffer.reset();
                                }

                                // A request is sent only when deadline3 is set and more than 2000
                                // ms old, and deadline3 is then cleared so it is sent once.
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

                            decoder = VoicePlugin.instance;
                            byte[] frame = new byte[data.length - 4];
                            System.arraycopy(data, 4, frame, 0, frame.length);
                            decoder.appendEncoded(frame, sequenceId);
                        }
                    }
                } else if (BleUuids.uuid2a19.equals(charUuid)) {
                    UserPreferences preferences = UserPreferences.getInstance(bleManager.context);
                    if (preferences.isButtonWorkoutControl() && !preferences.isWorkoutSession()) {
                        if (!bleManager.capabilities.busy) {
                            // Outside a workout session, subcode 3 sets the pause and 1, 2, 4 and
                            // 5 clear it. Subcode 4 also asks for a running check, and subcode 5
                            // releases the reminder manager.
                            if (data[0] == 17 && data[1] == 1) {
                                preferences.setWorkoutPause(false);
                            } else if (data[0] == 17 && data[1] == 2) {
                                preferences.setWorkoutPause(false);
                            } else if (data[0] == 17 && data[1] == 3) {
                                preferences.setWorkoutPause(true);
                            } else if (data[0] == 17 && data[1] == 4) {
                                preferences.setWorkoutPause(false);

                                // The running check is sent only while the reminder manager's
                                // current task is active.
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

                                // The reminder manager is dropped so that the next reminder frame
                                // creates a new one.
                                reminderManager = null;
                            }
                        }
                    } else if (ModeManager.getInstance().getCurrentMode(bleManager.context, false) == ModeManager.modeId(99) && preferences.isWorkoutSession()) {
                        // Inside a session in mode 99, the mapping differs: 3 clears the pause, 4
                        // sets it, and 5 sends a workout stop.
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
}
