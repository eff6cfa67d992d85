/*
 * Commands pass two guards before they act on the band. isOnBleThread compares the calling looper
 * with the manager's work handler, and the timestamp checks compare a connection id with the
 * manager's current one, so work left over from an earlier connection drops out. failCommand and
 * writeTimedCommand chain into overridable hooks (handleCommandAck, cancelTimer, resetSyncState,
 * releaseResources, disableSensor, handleCommand), so a protocol changes what a failure does by
 * overriding those hooks, not these methods. The only fields here are the manager reference and
 * the needsUserInfo flag.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Looper;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * Base of the band protocols: one subclass a band generation (the V1 protocol, the data handler
 * and the workout control of the later bands, the band service). The {@link BLEManager} holds the
 * handler of the connected band under this type and calls the band's operations through it.
 * <p>
 * The base owns the connection-level parts that every protocol shares: which thread and which
 * connection a command belongs to, failing a command, timed writes and the end of a connection
 * attempt. The band operations below it (settings, sync, display, music, ...) are the ones a band
 * may or may not have: here they do nothing and answer false (not done); each protocol overrides
 * those its band has.
 */
public abstract class BandCommandBase {
    /**
     * Must be non-null for getCurrentTime, isTimestampCurrent, sendText and writeTimedCommand,
     * which dereference it directly; isOnBleThread is the only method here that checks it for
     * null.
     */
    public BLEManager bleManager;
    /** The band's user info is to be read again on the next set-up of the link. */
    public volatile boolean needsUserInfo;

    public BandCommandBase(BLEManager bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * True on the manager's worker thread, where the band's commands run.
     */
    public boolean isOnBleThread() {
        // A null manager or work handler gives false. On a thread without a looper,
        // Looper.myLooper() is null and never equals the handler's looper. A false answer makes
        // failCommand and resetSyncState return without doing anything.
        return bleManager != null && bleManager.workHandler != null
                && Looper.myLooper() == bleManager.workHandler.getLooper();
    }

    /**
     * The connection this command runs for (the manager's connection id).
     */
    public long getCurrentTime() {
        // Reads the id again on every call. A caller that must tie later work to this connection
        // keeps the returned value and checks it afterwards with isTimestampCurrent.
        return bleManager.getCurrentTimestamp();
    }

    /**
     * True while ts still names the manager's current connection (not a closed earlier one).
     */
    public boolean isTimestampCurrent(long ts) {
        // Exact equality: a command stamped 5 is current while the manager holds 5, and stale as
        // soon as the manager holds any other value.
        return ts == bleManager.getCurrentTimestamp();
    }

    public boolean isLatestTimestamp() {
        return isTimestampCurrent(getCurrentTime());
    }

    /**
     * Ends the current connection attempt, giving reason as the cause.
     */
    public void sendText(String reason) {
        // The failure is filed against whatever connection id the manager holds at the moment of
        // the call, not against an id the caller kept.
        bleManager.handleConnectFailure(bleManager.getCurrentTimestamp(), reason);
    }

    /**
     * A command got no (or a bad) answer: acknowledges it, stops its timer, resets the sync state
     * and goes on with what follows the command.
     */
    public void failCommand(byte command) {
        // Off the worker thread, or for a stale connection, the failure is dropped entirely: no
        // acknowledgement, no reset and no next step.
        if (!isOnBleThread() || !isLatestTimestamp()) {
            return;
        }
        // Runs first, treating the failed command as answered; the timer is stopped next, and
        // handleCommand comes last, after the sync state is reset, so the next step starts from a
        // cleared state.
        handleCommandAck(command);
        cancelTimer();
        // With restoreIdleMode false, the sensor is not put back to idle. resetSyncState repeats
        // the same guard and calls cancelTimer a second time, so an override of cancelTimer must
        // accept being called twice in a row.
        resetSyncState(true, false);
        handleCommand(command);
    }

    /**
     * Writes a command whose answer is awaited with a timeout; a write that cannot be made fails
     * the command.
     */
    public boolean writeTimedCommand(BluetoothGattCharacteristic characteristic, byte[] data, byte command) {
        // A stale connection gets false without failing the command, because failCommand would
        // return early on the same check.
        if (!isLatestTimestamp()) {
            return false;
        }
        // A missing characteristic and a refused write are handled alike: failCommand runs the
        // failure path at once (only on the worker thread), and the caller gets false. True only
        // means the manager accepted the write, not that an answer arrived.
        if (characteristic == null || !bleManager.writeCharacteristic(characteristic, data)) {
            failCommand(command);
            return false;
        }
        return true;
    }

    /**
     * Leaves a sync: stops the timer, frees what the sync held and, with restoreIdleMode, puts the
     * band's sensor back to idle.
     */
    public void resetSyncState(boolean preserveCooldown, boolean restoreIdleMode) {
        // Same guard as failCommand, so a call from another thread or for an earlier connection
        // leaves everything as it is.
        if (!isOnBleThread() || !isLatestTimestamp()) {
            return;
        }
        // The timer is stopped before releaseResources frees what the sync held; disableSensor
        // runs only when the caller asks for idle mode.
        cancelTimer();
        releaseResources();
        if (restoreIdleMode) {
            disableSensor();
        }
    }

    /**
     * Asks the band for its records of the given type from timestamp on (0: from the start).
     */
    public void sendSyncRecord(long timestamp, byte type) {
    }

    /**
     * Sets the screens the band shows, in the given order.
     */
    public void applyDisplayItems(int[] items) {
    }

    // ---- Band operations: each protocol overrides those its band has ----

    public void acknowledgeChunk() {
    }

    public void applyPin() {
    }

    public void applyPreferences(UserPreferences preferences) {
    }

    public boolean applyQuickSettings(int goal, byte unit) {
        return false;
    }

    /**
     * Separate from the no-argument authenticate further down, which answers a boolean. Overriding
     * one leaves the other a no-op.
     */
    public void authenticate(boolean reconnect) {
    }

    public void cancel() {
    }

    /**
     * Called by resetSyncState and by failCommand, and twice during a single failCommand. A
     * protocol with a command timer stops it here.
     */
    public void cancelTimer() {
    }

    public boolean checkCharacteristic() {
        return false;
    }

    public void checkPeriodicActions(int steps, int measurement, boolean immediate) {
    }

    public void clearAlarms() {
    }

    public void clearPin() {
    }

    public void completeSync() {
    }

    public boolean configureDevice(int interval, byte command) {
        return false;
    }

    public void continueSync() {
    }

    public boolean deleteAlarm(Reminder reminder) {
        return false;
    }

    public void deleteEvents(int[] ids) {
    }

    public boolean deleteReminder(Reminder reminder) {
        return false;
    }

    public boolean disableActivityNotifications() {
        return false;
    }

    public void disableDnd() {
    }

    /**
     * Within this class, reached only from resetSyncState when restoreIdleMode is true.
     */
    public void disableSensor() {
    }

    public void disconnectCharacteristic() {
    }

    public boolean dispatchCommand(byte command) {
        return false;
    }

    public void enableDnd() {
    }

    public void enableNotifications() {
    }

    public boolean enableNotify() {
        return false;
    }

    public void ensureServiceRunning() {
    }

    public void failOperation(byte code) {
    }

    public void finishActivitySync(boolean flag, boolean flag2) {
    }

    public void finishSync(boolean flag, boolean flag2) {
    }

    public void finishSyncIfReady() {
    }

    public boolean finishWorkoutFetch() {
        return false;
    }

    public void finishWorkoutSync(boolean failed) {
    }

    /**
     * Callers get null from any protocol that does not override this, so they have to check for
     * it.
     */
    public Object getActiveSession() {
        return null;
    }

    public int getMode() {
        return 0;
    }

    public int getProtocolVersion() {
        return 0;
    }

    /**
     * null as well, for any value and flag, unless a protocol overrides it.
     */
    public BandResponse getResponse(int value, boolean flag) {
        return null;
    }

    /**
     * failCommand calls this last, with the failed command, after the sync state has been reset,
     * so an override moves on to whatever follows that command.
     */
    public void handleCommand(byte cmd) {
    }

    /**
     * failCommand calls this first with the failed command, the same way an answer from the band
     * would acknowledge it.
     */
    public void handleCommandAck(byte cmdType) {
    }

    public void handleHeartData(byte[] response) {
    }

    public void handleResponse(DataItem dataItem) {
    }

    /**
     * Overload of the DataItem version above: the static type of the argument picks which one
     * runs, so a protocol overrides the one its callers pass.
     */
    public void handleResponse(byte[] response) {
    }

    public void handleSpo2DataAlt(byte[] response) {
    }

    public void handleVendor06Data(byte[] data) {
    }

    public void handleVendor07Data(byte[] data) {
    }

    public boolean hasActivityData(byte[] data) {
        return false;
    }

    public boolean hasLegacyProtocol() {
        return false;
    }

    public boolean hasPendingData() {
        return false;
    }

    public void initProtocol(boolean reconnect) {
    }

    public void initRealtimeSteps() {
    }

    public void initStartup(boolean shouldSync) {
    }

    /**
     * The throws clause lets an override block, for example on a latch, and be interrupted. The
     * base never throws, but every caller still has to handle InterruptedException.
     */
    public void initialize(boolean reconnect) throws InterruptedException {
    }

    public boolean isActiveState(byte code) {
        return false;
    }

    public boolean isAvailable() {
        return false;
    }

    public boolean isCommandSupported(byte code) {
        return false;
    }

    public boolean isErrorResponse(byte[] data) {
        return false;
    }

    public boolean isHistoryCacheEnabled() {
        return false;
    }

    public boolean isLegacyDevice() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isReadyToSync() {
        return false;
    }

    public boolean isRecentlyAttempted(byte[] data) {
        return false;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isSyncAllowed() {
        return false;
    }

    public boolean isSyncDue() {
        return false;
    }

    /** A data sync of the band runs now. */
    public boolean isSyncing() {
        return false;
    }

    /** Asks the band for its activity data. */
    public void requestActivitySync() {
    }

    /** Forgets the heart rates measured so far, so the next measurement starts afresh. */
    public void resetHeartRateValues() {
    }

    public boolean isSyncPaused() {
        return false;
    }

    public boolean isWorkoutCommand(byte code) {
        return false;
    }

    public boolean isZeppOs() {
        return false;
    }

    public boolean needsReconnect() {
        return false;
    }

    public void notifyOperation(byte code) {
    }

    /**
     * A byte argument picks this overload and an int picks the next one. A protocol that overrides
     * only one of them leaves calls with the other type doing nothing.
     */
    public void onBatteryLevel(byte code) {
    }

    public void onBatteryLevel(int value) {
    }

    public void onBatteryLevelChanged(int value) {
    }

    public void onBonded() {
    }

    public void onCharacteristicChanged(DataItem dataItem) {
    }

    public void onCommandComplete(byte result) {
    }

    public void onConfigRead(UUID uuid, byte[] configKey, byte[] valueBytes) {
    }

    public void onConnectionDone(long time) {
    }

    public void onConnectionLost(int reason) {
    }

    public void onDataReceived(DataItem dataItem) {
    }

    public void onDestroy() {
    }

    public void onDeviceEvent(byte[] data) {
    }

    public void onDisconnected() {
    }

    public void onEnable() {
    }

    public void onFetchDone(byte code) {
    }

    public void onFinish() {
    }

    public void onHeartRateResponse(byte[] response) {
    }

    public void onPause() {
    }

    public void onSetup() {
    }

    public void onStatusChanged(int i, boolean b) {
    }

    public void onStatusMissing() {
    }

    public void onStepsReceived(int[] values) {
    }

    /**
     * onSyncEnd with a time argument is a separate overload; each is a no-op until it is
     * overridden.
     */
    public void onSyncEnd() {
    }

    public void onSyncEnd(long time) {
    }

    public void onSyncPending() {
    }

    public void onSyncUpToDate() {
    }

    public void onTimeSynced(long time) {
    }

    public void onTimeTick(long time) {
    }

    public void onValueChanged(DataItem dataItem) {
    }

    public void onWatchInfo(byte[] data) {
    }

    public void onWorkoutListResponse(byte[] response) {
    }

    public void parseAlarms(byte[] data) {
    }

    public void pauseMusic() {
    }

    public void pauseSync() {
    }

    public void prepareActivitySync(int packetSize) {
    }

    public void readBattery() {
    }

    public void readCharacteristics() {
    }

    public void readDateTime() {
    }

    public void readDeviceInfo() {
    }

    public void readStatus() {
    }

    public void readTime() {
    }

    public void readXiaomiUserInfo() {
    }

    public void refreshDevice(boolean enable) {
    }

    public void refreshSleep(boolean flag, boolean flag2) {
    }

    public void refreshState() {
    }

    public void release() {
    }

    /**
     * resetSyncState calls this after stopping the timer, so an override frees the sync's
     * resources with no timer still running.
     */
    public void releaseResources() {
    }

    public void removeFromCache(int key) {
    }

    public void removeResponse(int value) {
    }

    public void requestBatteryInfo() {
    }

    public void requestChunk() {
    }

    public void requestDeviceInfo() {
    }

    /**
     * Overload of the no-argument requestDeviceInfo; overriding one does not change what the other
     * does.
     */
    public void requestDeviceInfo(boolean flag) {
    }

    public boolean requestDeviceState() {
        return false;
    }

    public void requestModuleUpdate(boolean bruteForce) {
    }

    public boolean requestRealtimeSteps() {
        return false;
    }

    /**
     * Takes the same kinds of argument, in the same order, as the four-argument boolean startSync
     * below, but it is a separate method: overriding one leaves the other answering false.
     */
    public boolean requestSync(boolean flag, SyncTimeRange range, boolean flag2, boolean flag3) {
        return false;
    }

    public boolean requestVersionInfo() {
        return false;
    }

    public boolean requiresPairingCode() {
        return false;
    }

    public void reset() {
    }

    public void resetDeviceInfo() {
    }

    public void resetFetchControl() {
    }

    public void resetLastSyncTime() {
    }

    public void resetShortcuts(byte window) {
    }

    public void resetTimer() {
    }

    public void resetTransfer() {
    }

    public void resetTriggerTime() {
    }

    public void restoreState() {
    }

    public void resumeMusic() {
    }

    public boolean runPendingAction(int value, boolean flag, boolean flag2) {
        return false;
    }

    public void runSyncCycle() {
    }

    public void scheduleTimeout(long time) {
    }

    public void sendAdvertising() {
    }

    public boolean sendAfterDelay(int delayMs, int command) {
        return false;
    }

    public boolean sendAlarm(Reminder alarm) {
        return false;
    }

    public void sendAlert(int value, int value2) {
    }

    public void sendAllSettings() {
    }

    public void sendAppListItems() {
    }

    public boolean sendAuthKey() {
        return false;
    }

    public void sendBatteryRequest() {
    }

    public void sendClockSettings() {
    }

    /**
     * Separate from sendCommand(int, byte) further down, which answers a boolean. A byte argument
     * alone selects this one.
     */
    public void sendCommand(byte mode) {
    }

    public void sendCommandWithIds(byte command, boolean end, int[] ids) {
    }

    public void sendCommandWithTimeout(byte byte1) {
    }

    public boolean sendConfig() {
        return false;
    }

    public void sendControlCenterItems() {
    }

    public void sendDateFormat() {
    }

    public void sendDefaultDisplayItems() {
    }

    public void sendDeviceInfo() {
    }

    public void sendDisplayCommand() {
    }

    public void sendDisplayDefaults() {
    }

    /**
     * Separate from the no-argument sendDisplayItems further down, which answers a boolean; each
     * has to be overridden on its own.
     */
    public void sendDisplayItems(boolean distanceUnit, boolean displayOn) {
    }

    public void sendDisplayOptions() {
    }

    public void sendDisplaySchedule() {
    }

    public void sendEmptyCommand2() {
    }

    public void sendEmptyWrite() {
    }

    public void sendEncryptedCommand(long j, byte control) {
    }

    public void sendExtraSettings() {
    }

    public boolean sendFindDeviceStart() {
        return false;
    }

    public void sendFindDeviceStop() {
    }

    public boolean sendFlag() {
        return false;
    }

    public boolean sendFlagAlt() {
        return false;
    }

    public boolean sendGestureSetting() {
        return false;
    }

    public void sendGoal() {
    }

    public void sendGoalNotification() {
    }

    public boolean sendGoalSetting(int goal) {
        return false;
    }

    public void sendHeartRateSettings() {
    }

    public void sendInactivityWarnings() {
    }

    public boolean sendInitCommand(boolean force, boolean autoEnable) {
        return false;
    }

    public void sendInitialCommand() {
    }

    public boolean sendKeepAlive() {
        return false;
    }

    public void sendLanguage(boolean showResult) {
    }

    public void sendLocaleSettings() {
    }

    public void sendNightMode() {
    }

    public boolean sendNotification(byte attempt, byte level, Calendar msgTime, byte showString, byte b, byte category, byte message, boolean img, boolean callAnim) {
        return false;
    }

    public void sendNotificationCount(int value, boolean flag, boolean flag2) {
    }

    public void sendNotificationSettings(boolean reportFailure) {
    }

    public void sendNotifications() {
    }

    public boolean sendPackets(BluetoothGattCharacteristic ch, int type, byte[] data, boolean withResponse) {
        return false;
    }

    public void sendPin() {
    }

    public void sendPing() {
    }

    public void sendPowerSetting() {
    }

    public boolean sendPreferences() {
        return false;
    }

    public void sendQuickReply() {
    }

    public void sendQuickSetting() {
    }

    public boolean sendRecord(byte code) {
        return false;
    }

    public void sendRegion() {
    }

    public boolean sendReminder(Reminder reminder) {
        return false;
    }

    public void sendRemoveIds(int[] ids) {
    }

    public boolean sendRepeatedSteps(int steps, int waitTimeMs, int timesCount) {
        return false;
    }

    public void sendResetFlag() {
    }

    public void sendResetWrites() {
    }

    public void sendRingerMode() {
    }

    public void sendSensorCommand() {
    }

    public void sendSettingsItems() {
    }

    public void sendShortcutItems() {
    }

    public void sendShortcuts(byte window, boolean toggleOff, int[] items) {
    }

    public void sendSleepSchedule() {
    }

    public void sendStatusQuery() {
    }

    public boolean sendStepConfigDelayed(int waitTimeMs, int waitTimeMs1) {
        return false;
    }

    public void sendStopCommand() {
    }

    public boolean sendSyncCommand() {
        return false;
    }

    public void sendTime() {
    }

    public void sendTimeFormat() {
    }

    public void sendTimeSettings() {
    }

    public void sendToggle(boolean value) {
    }

    public void sendUnitSetting(int value) {
    }

    public void sendUnitSystem() {
    }

    public boolean sendUserInfo() {
        return false;
    }

    public void sendUserPreferences() {
    }

    public void sendUserProfile() {
    }

    public void sendUserSettings() {
    }

    public void sendVibrationCommand(byte intensity) {
    }

    public void sendVisibilitySetting() {
    }

    public boolean sendWearLocation() {
        return false;
    }

    public void sendWearMode() {
    }

    public void sendWearMode2() {
    }

    public void sendWidgetItems() {
    }

    /** The watch settings (module 19); their layout is not in this build, so nothing is sent. */
    public void sendWatchSettings() {
    }

    public void sendWorkoutItems() {
    }

    public void sendWorkoutRecord(SyncRecord record) {
    }

    public void sendWorkoutState() {
    }

    public void sendWristOption(boolean enabled) {
    }

    public void sendWristSettings() {
    }

    /** Sends what the band still waits for; a band that needs it does it (its packets are not in this build here). */
    public void flushPending() {
    }

    /** Sends the alarm settings; a band that has them does it (its packets are not in this build here). */
    public void sendAlarmSettings() {
    }

    /**
     * setAlarm takes the alarm's fields one by one, while setAlarms takes a Reminder; both answer
     * false here.
     */
    public boolean setAlarm(byte alarmId, byte mode, Calendar calendar, byte timeHour, byte timeMinute, byte day, byte days, boolean enabled, boolean removeIfOff) {
        return false;
    }

    public boolean setAlarms(Reminder vibrateFreq) {
        return false;
    }

    public void setConnected(boolean flag, boolean flag2) {
    }

    /**
     * Separate from the no-argument setDateTime further down; a protocol overrides whichever form
     * its callers use.
     */
    public boolean setDateTime(byte year, byte day, Calendar calendar, byte month, byte hoursMinutes24, byte min, byte sec, boolean history, boolean activity) {
        return false;
    }

    public void setDisplayMode(int mode, boolean confirm) {
    }

    public void setFastMode(boolean flag) {
    }

    public void setHeartRateMonitor(boolean enable) {
    }

    public void setLowerHeartRateAlert(int value, boolean enabled) {
    }

    public void setMode(int mode) {
    }

    public void setMusicControl(boolean enabled) {
    }

    public void setScreenEnabled(boolean status) {
    }

    public void setState(int s) {
    }

    public void setSyncFingerprint(long time) {
    }

    /**
     * setTime, setTimeNow, syncTime, syncTimeMillis, syncCurrentTime and both setDateTime forms
     * are separate methods, each false until a protocol overrides it; overriding one does not make
     * the others work.
     */
    public boolean setTime(long currentTimeMillis) {
        return false;
    }

    public boolean setTimeNow() {
        return false;
    }

    public void setUnits(byte unit) {
    }

    public void setUpperHeartRateAlert(int value, boolean enabled) {
    }

    public void setVibration(int i, boolean b) {
    }

    public void setWearLocation(int v, boolean enableSensors) {
    }

    public void setWorkoutId(long workoutId) {
    }

    public boolean setupConfiguration() {
        return false;
    }

    public boolean setupDevice(int steps, byte vibration) {
        return false;
    }

    public boolean shouldSync(Reminder reminder) {
        return false;
    }

    public boolean shouldSyncWeather() {
        return false;
    }

    public void showNotification(boolean enabled, int type, int repeat, String title, String text, String source, long time, long id) {
    }

    public boolean showTestScreen(int delay, int duration) {
        return false;
    }

    public void startActivityFetch(long dateFrom) {
    }

    public boolean startActivitySync(int value, boolean flag, boolean flag2) {
        return false;
    }

    public void startBackgroundSync() {
    }

    public void startBackgroundTask() {
    }

    public boolean startExtraFetch(byte command) {
        return false;
    }

    public boolean startHeartRate() {
        return false;
    }

    public void startMusicMode() {
    }

    public void startNotificationTest(int value) {
    }

    public void startPhoneWorkout(boolean flag) {
    }

    public boolean startStepNotification() {
        return false;
    }

    /**
     * Three startSync overloads: two answer booleans and the four-argument one with an int mode
     * returns nothing. The argument types pick which one runs, so each has to be overridden on its
     * own.
     */
    public boolean startSync(boolean z, boolean z2) {
        return false;
    }

    public boolean startSync(boolean peripheralBusy, SyncTimeRange range, boolean fullSync, boolean cancelPrevious) {
        return false;
    }

    public void startSync(boolean force, boolean manual, int mode, boolean silent) {
    }

    public void startSyncAt(long j) {
    }

    public void startSyncAtAlt(long j) {
    }

    public void startSyncThread(boolean activityDataOnly, boolean background, int timeout, boolean ack) {
    }

    public void startTestAsync(boolean testMode, boolean force, int byteId, boolean fromPreference) {
    }

    public void startTimedSync(long j) {
    }

    public void startWorkerThread(int value) {
    }

    public void startWorkout() {
    }

    public void startWorkoutSync(int sportType, boolean fast, long dateStart, boolean withoutSync) {
    }

    public void startup() {
    }

    public boolean stopHeartbeat() {
        return false;
    }

    public void stopIfRunning() {
    }

    public boolean stopStepNotification() {
        return false;
    }

    public void stopSync() {
    }

    public boolean stopSync2() {
        return false;
    }

    public void storeDetailData(byte[] data) {
    }

    public boolean subscribeActivityData() {
        return false;
    }

    public boolean syncCurrentTime() {
        return false;
    }

    public void syncDataFrom(long startTime) {
    }

    public void syncDeviceSettings(long time, boolean flag, boolean flag2) {
    }

    public void syncNow() {
    }

    public boolean syncTime() {
        return false;
    }

    public boolean syncTimeMillis(long time) {
        return false;
    }

    public void syncUserSettings() {
    }

    public void syncWeather() {
    }

    /**
     * Overload of the no-argument syncWeather above; both do nothing here.
     */
    public void syncWeather(boolean flag, boolean flag2) {
    }

    public boolean tryConnect(int i, boolean z, boolean z2) {
        return false;
    }

    public boolean updateMeasurementInterval(int interval) {
        return false;
    }

    public void updateMusicInfo(boolean forceUpdate, int previousState, int playState, String track, String artist, String album, long position, long duration) {
    }

    public void updateStepsIfNeeded(int date, int steps, boolean force) {
    }

    public boolean vibrate(int duration, int pause, int count) {
        return false;
    }

    public void vibratePattern(int[] pattern, Future future) {
    }

    public void writeByUuid(BluetoothGattCharacteristic arg, byte[] data, byte code) {
    }

    public void writeControlPoint() {
    }

    // ---- Called by the manager and the service through this type ----

    public void requestUpdate() {
    }

    public void resume() {
    }

    public void applySettings() {
    }

    public void checkPhoneLost() {
    }

    public void resetPhoneLost() {
    }

    public void disconnect() {
    }

    /**
     * 0 from any protocol that does not override it, so a caller cannot tell it apart from a real
     * count of zero steps.
     */
    public int getCurrentSteps() {
        return 0;
    }

    public void onReset() {
    }

    public void prepareWorkout() {
    }

    public void onWorkoutStarted() {
    }

    public void resetWorkoutState() {
    }

    public void refresh() {
    }

    public void resetState() {
    }

    /**
     * The List is raw, so the compiler checks nothing about its elements, and an override has to
     * cast what it reads.
     */
    public void saveSteps(List steps, boolean notify, boolean save) {
    }

    public void setHeartMonitorActivity(boolean enabled) {
    }

    public void startHeartMeasure(boolean flag, boolean flag2, int value, boolean flag3) {
    }

    public void startSleepTracking() {
    }

    public void stopSleepTracking() {
    }

    public void stopTask() {
    }

    // Steps of protocols that talk to their device another way (HealthSyncTask); a band handler
    // that does not have them answers false or does nothing.

    public boolean requestStatus() {
        return false;
    }

    public boolean setDoNotDisturb(int mode, int start, int end) {
        return false;
    }

    public boolean setDistanceUnit() {
        return false;
    }

    public boolean isRealtimeSupported() {
        return false;
    }

    public boolean initDevice() {
        return false;
    }

    /**
     * The boolean form used by the protocols mentioned above; it is unrelated to
     * authenticate(boolean reconnect).
     */
    public boolean authenticate() {
        return false;
    }

    public boolean setHeartMonitorInterval(int interval, int mode) {
        return false;
    }

    public boolean setNightMode() {
        return false;
    }

    public boolean sendCommand(int command, byte value) {
        return false;
    }

    public boolean sendDisplayItems() {
        return false;
    }

    public boolean setDateTime() {
        return false;
    }

    /**
     * addItem and removeItem are no-ops here; a protocol that keeps items overrides both, so that
     * removal matches addition.
     */
    public void addItem(DataItem item) {
    }

    public void removeItem(DataItem item) {
    }

    public void setRealtime(boolean realtime) {
    }

    public void readSettings() {
    }

    public void findDevice() {
    }

    public void setReminder(int hour, int minute, boolean enabled) {
    }

    /**
     * Apart from initRealtimeSteps and requestRealtimeSteps above; a protocol overrides the set
     * its callers use, and the rest stay no-ops.
     */
    public void startRealtimeSteps() {
    }

    public void stopRealtimeSteps() {
    }

    /**
     * Apart from startHeartRate, which answers a boolean, and startHeartMeasure; each form does
     * nothing until it is overridden.
     */
    public void startHeartRateMeasurement() {
    }

    public void stopHeartRateMeasurement() {
    }
}
