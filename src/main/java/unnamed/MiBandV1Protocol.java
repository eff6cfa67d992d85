/*
 * Drives a BLE fitness band by reading, writing and subscribing to GATT characteristics through
 * the shared bleManager. On connect, initProtocol runs a fixed sequence: enable notifications,
 * read version info, optionally read stored user info, send the auth key, set the clock, request
 * battery and steps, then branch on sensor mode and first connect versus reconnect. Device replies
 * arrive on two paths: onDataReceived handles notifications (activity transfer, heart rate,
 * realtime steps, accelerometer) and handleResponse handles read results (battery, steps, user
 * info, clock, version). The pending-read flag and readStartTime link readXiaomiUserInfo to the
 * user-info reply, which can finish authentication for the stored connection timestamp.
 * lastSyncTime throttles goal notifications, and the handler created by initRealtimeSteps is later
 * cleared by stopHeartbeat.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.receiver.FireReceiver;
import com.mc.miband1.ui.assistant.tasker.ActivityBatteryEvent;
import com.mc.miband1.ui.assistant.tasker.ActivityRealtimeStepsEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * {@link BandCommandBase} implementation for Mi Band Version 1.
 */
public class MiBandV1Protocol extends BandCommandBase {

    /**
     * Zero, used for counter resets, loop starts, the first byte index and the zero-length stop
     * payload.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created on the main looper by initRealtimeSteps and cleared by stopHeartbeat; null until
     * initRealtimeSteps has run.
     */
    public Handler handler;

    /**
     * When set as a user-info reply arrives, handleResponse clears it and calls
     * finishAuthentication; a failed read in readXiaomiUserInfo also clears it. volatile so a
     * write on one thread is seen by reads on another.
     */
    public volatile boolean xiaomiReadPending = false;
    /**
     * Connection timestamp tied to the pending user-info read; zero means none, and
     * readXiaomiUserInfo then falls back to the manager's current timestamp.
     */
    public volatile long readStartTime = 0;

    public MiBandV1Protocol(BLEManager manager) {
        super(manager);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void onSetup() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onEnable() {
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onFinish() {
    }

    /**
     * gen is read once and passed to every later connection check and failure report, so all of
     * them refer to the same timestamp even if the manager's current one changes during this long
     * sequence.
     */
    @Override
    public final void initProtocol(boolean reconnect) {
        final long gen = bleManager.getCurrentTimestamp();
        // Nothing is sent unless the manager reports a connection for this timestamp.
        if (!bleManager.isConnected(gen)) return;
        // Captured before any traffic, so the decision to read user info reflects the state at the
        // start of the sequence.
        boolean authPerformed = bleManager.connectionState.needsUserInfo;
        try {
            // Subscriptions come first, so that steps and transfer notifications triggered by the
            // following reads and writes reach onDataReceived.
            enableCharacteristics();
            // The firmware version reply is parsed in handleResponse, which also reloads the
            // device holder's settings.
            bleManager.readCharacteristic(bleManager.findCharacteristic(BleUuids.uuidFf01));
            if (authPerformed) {
                readXiaomiUserInfo();
            }
            sendAuthKey();
            syncCurrentTime();
            sendBatteryRequest();
            requestRealtimeSteps();
            // Clears the sync start marker so the next sync does not reuse a value from an earlier
            // connection.
            bleManager.syncStartTime = DEFAULT_VALUE;
            final UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
            final Intent intentAuthChanged = CommonHelper.createInternalIntent("");
            // In sensor mode, only the accelerometer stream is started; the goal, the broadcasts
            // and the delayed tasks are all skipped.
            if (bleManager.serviceState.sensorActive) {
                initRealtimeSteps();
            } else {
                if (prefs.isStepsTargetEnabled())
                    sendGoalSetting(prefs.getStepsTarget());
                // A first connect schedules the delayed tasks; a reconnect instead re-reads the
                // clock and resends the init command right away.
                if (!reconnect) {
                    CommonHelper.sendInternalBroadcast(bleManager.context, intentAuthChanged);
                    // The status-check task is scheduled only when enabled and when the feature
                    // check returns exactly FeatureFlags.code(115).
                    if (prefs.isStatusCheckEnabled() &&
                            FeatureFlags.getInstance().check(bleManager.context, false) == FeatureFlags.code(115)) {
                        // Each DelayedInitRunnable receives gen and a task index: 0 after 1.2 s, 1
                        // after 4 s when the profile is incomplete, and 2 after 30 s on every
                        // first connect.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new DelayedInitRunnable(this, gen, 0), 1200);
                    }
                    if (UserPreferences.getInstance(bleManager.context).isUserProfileIncomplete()) {
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new DelayedInitRunnable(this, gen, 1), 4000);
                    }
                    new android.os.Handler(bleManager.context.getMainLooper()).postDelayed(
                            new DelayedInitRunnable(this, gen, 2), 30000);
                } else {
                    // The offset is zeroed before readDateTime, so the Ff0a reply in
                    // handleResponse recomputes it from fresh device data.
                    bleManager.timeOffset = 0;
                    readDateTime();
                    // Passing false skips re-enabling Ff07 notifications, which
                    // enableCharacteristics already requested above; only a successful write marks
                    // the manager initialized.
                    boolean ok = sendInitCommand(false, false);
                    if (ok) {
                        bleManager.initialized = true;
                        CommonHelper.sendInternalAction(bleManager.context, "");
                    } else {
                        CommonHelper.sendInternalBroadcast(bleManager.context, intentAuthChanged);
                    }
                }
            }
        } catch (Exception e) {
            // Returning here keeps finishAuthentication from running after a failed sequence.
            bleManager.handleConnectFailure(gen, "V1 protocol initialization failed");
            return;
        }
        // Reached on every branch that did not throw; its own try block makes a failure here also
        // count as a connect failure.
        try {
            bleManager.finishAuthentication(gen);
        } catch (Exception e) {
            bleManager.handleConnectFailure(gen, "V1 protocol initialization failed");
        }
    }

    @Override
    public final boolean sendGoalSetting(int goal) {
        final UUID uuid = BleUuids.uuidFf05;
        final BluetoothGattCharacteristic char_ff05 = bleManager.findCharacteristic(uuid);
        int v = bleManager.computeStepsTarget(goal);
        final byte value[] = new byte[] {};
        try {
            boolean res = bleManager.writeCharacteristic(char_ff05, value);
            if (res)
                bleManager.stepsTarget = v;
            return res;
        } catch (Exception e) {
            return false;
        }
    }

    // Enables characteristics notification to receive data such as steps, other realtime
    // steps, etc.
    public final void enableCharacteristics() {
        // A single try covers all four calls, so one that throws skips the remaining subscriptions
        // and the error is swallowed.
        try {
            // Ff07 carries activity transfer packets, 2a37 heart data and Ff06 realtime steps,
            // each routed by onDataReceived; Ff0c replies are handled in handleResponse.
            bleManager.enableNotifications(bleManager.findCharacteristic(BleUuids.uuidFf07));
            bleManager.enableNotifications(bleManager.findCharacteristic(BleUuids.uuid2a37));

            bleManager.enableNotifications(bleManager.findCharacteristic(BleUuids.uuidFf06));
            bleManager.enableNotifications(bleManager.findCharacteristic(BleUuids.uuidFf0c));
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean sendPreferences() {
        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
        BluetoothGattCharacteristic char_ff05 = bleManager.findCharacteristic(BleUuids.uuid2a39);
        if (char_ff05 == null || prefs == null)
            return false;
        byte value[] = prefs.isHeartAssistEnabled() ? new byte[] { } :
                new byte[] {};
        try {
            return bleManager.writeCharacteristic(char_ff05, value);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void updateStepsIfNeeded(final int date, final int steps, boolean force) {
        // Locking on this makes the lastSyncTime check and update atomic across callers.
        synchronized(this) {
            // Unforced calls always pass; forced calls pass only more than 50 units after
            // lastSyncTime. For example, with lastSyncTime 1000, a forced call with date 1040 is
            // ignored and one with 1051 proceeds.
            if (!force || date - lastSyncTime > 50) {

                UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);

                if (userPreferences.isHeartRateDevice() && userPreferences.isStepsGoalNotificationEnabled() &&
                        userPreferences.getStepsGoalInterval() > 0) {
                    // The goal notification fires only once date exceeds the last goal mark by
                    // more than the manager's interval; lastSyncTime is advanced here even when no
                    // context is available.
                    if (date - bleManager.lastGoalSteps > bleManager.goalStepsInterval) {
                        lastSyncTime = date;
                        if (bleManager.context != null) {
                            VibrationPattern pattern = userPreferences.getStepsGoalPattern();
                            // The title is built from the date minus the user's steps offset, the
                            // goal and the current steps.
                            pattern.setTitle(StepsHelper.getInstance().formatDistance(bleManager.context,
                                    date - userPreferences.getStepsOffset(), userPreferences.getStepsGoal(),
                                    steps));
                            final int a1 = date;
                            final int a2 = steps;
                            // The notification task runs on the main thread with the date and
                            // steps copied into final locals for the runnable.
                            new Handler(bleManager.context.getMainLooper())
                                    .post(new TaskRunnable4(a1, a2, DEFAULT_VALUE,
                                            MiBandV1Protocol.this, userPreferences));
                        }
                    }
                }
            }
        }
    }

    @Override
    // Request steps from device
    public final boolean requestRealtimeSteps() {
        // Reads Ff06; the count arrives in handleResponse, which stores it even when it is zero.
        // Exceptions give false.
        try {
            return bleManager.readCharacteristic(bleManager.findCharacteristic(BleUuids.uuidFf06));
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    // Sets current time into device
    public final boolean syncCurrentTime() {
        // Packs the local time into single bytes: the year as an offset from 2000, and MONTH
        // zero-based as Calendar returns it, so the twelfth month is sent as 11.
        Calendar c = Calendar.getInstance();
        byte year = (byte) (c.get(Calendar.YEAR) - 2000);
        byte month = (byte) (c.get(Calendar.MONTH));
        byte day = (byte) (c.get(Calendar.DAY_OF_MONTH));
        byte hour = (byte) (c.get(Calendar.HOUR_OF_DAY));
        byte min = (byte) (c.get(Calendar.MINUTE));
        byte sec = (byte) (c.get(Calendar.SECOND));

        // Twelve bytes: six time fields followed by six 0xff fill bytes; the Ff0a reply in
        // handleResponse uses the same six-byte layout twice.
        byte[] timeBytes = new byte[]{year, month, day, hour, min, sec,
                (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
        BluetoothGattCharacteristic char_ff0a = bleManager.findCharacteristic(BleUuids.uuidFf0a);
        boolean res = false;
        try {
            res = bleManager.writeCharacteristic(char_ff0a, timeBytes);
        } catch (Exception e) {
            return  false;
        }
        return res;
    }

    @Override
    // Sets current time into device
    public final boolean syncTimeMillis(long time) {
        // Same packet as syncCurrentTime, but built from the given epoch milliseconds, interpreted
        // in the default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        byte year = (byte) (c.get(Calendar.YEAR) - 2000);
        byte month = (byte) (c.get(Calendar.MONTH));
        byte day = (byte) (c.get(Calendar.DAY_OF_MONTH));
        byte hour = (byte) (c.get(Calendar.HOUR_OF_DAY));
        byte min = (byte) (c.get(Calendar.MINUTE));
        byte sec = (byte) (c.get(Calendar.SECOND));

        byte[] timeBytes = new byte[]{year, month, day, hour, min, sec,
                (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff};
        BluetoothGattCharacteristic char_ff0a = bleManager.findCharacteristic(BleUuids.uuidFf0a);
        boolean res = false;
        try {
            res = bleManager.writeCharacteristic(char_ff0a, timeBytes);
        } catch (Exception e) {
            return  false;
        }
        return res;
    }

    @Override
    // Ask device the battery level
    public final void sendBatteryRequest() {
        try {
            // The battery reply, with an optional last-charge time, is parsed in handleResponse;
            // read errors are ignored.
            bleManager.readCharacteristic(bleManager.findCharacteristic(BleUuids.uuidFf0c));
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean deleteAlarm(Reminder reminder) {
        // Alarms are not supported over this protocol; setAlarms likewise returns false.
        return false;
    }

    @Override
    // Resets the activity data fetch state before a new transfer
    public final void prepareActivitySync(int packetSize) {
        BleDeviceHolder holder = bleManager.getDeviceHolder();
        // Locks the same holder as the Ff07 branch of onDataReceived, so no transfer packet is
        // processed while the state is being reset.
        synchronized (holder) {
            // A disabled holder or a cancelled sync leaves the existing state untouched.
            if (holder.disabled || holder.manager.syncCancelled.get()) {
                return;
            }
            // Incremented on each reset that passes the guard, so each new transfer gets a new
            // session number.
            holder.sessionId += 1L;
            holder.finished = false;
            holder.blockStart = 0L;
            holder.blockCount = 0;
            holder.headerReceived = false;
            holder.activities = new ArrayList<>();
            holder.records = new ArrayList<>();
            // Onward, onDataReceived uses packetSize to tell data packets from tail packets.
            holder.packetSize = packetSize;
            holder.currentBlock = null;
            holder.samples = new ArrayList<>();
            holder.manager.database.notifyChanged();
            holder.lastTimestamp = 0L;
            BLEManager deviceManager = holder.manager;
            if (deviceManager != null) {
                // Starts at zero so that, with no stored steps, the whole history counts as new.
                holder.lastStepsTime = 0L;
                // Latest stored steps record
                QueryBuilder2 query = new QueryBuilder2();
                // Newest record first with a limit of one, so findFirst returns the latest stored
                // steps time.
                query.orderByDesc("dateTime");
                query.limit = 1;
                StepsData data = (StepsData) query.findFirst(StepsData.class);
                if (data != null) {
                    holder.lastStepsTime = data.getDateTime();
                }
            }
        }
    }

    @Override
    public final boolean sendInitCommand(boolean force, boolean autoEnable) {
        // With force, Ff07 notifications are re-enabled first and a failure there is ignored; the
        // result reflects only the Ff05 write.
        if (force) {
            try {
                bleManager.enableNotifications(bleManager.findCharacteristic(BleUuids.uuidFf07));
            } catch (Exception e) {
            }
        }
        try {
            boolean res = bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuidFf05), new byte[]{});
            return res;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    // Sends flag to device
    public final boolean sendFlagAlt() {
        // Writes payloadFlagAlt to Ff09 and returns true once the write call returns, whatever
        // boolean it gives; Ff09 replies are ignored in handleResponse.
        final UUID uuid = BleUuids.uuidFf09;
        BluetoothGattCharacteristic char_ff03 = bleManager.findCharacteristic(uuid);
        if (char_ff03 == null) {
            return false;
        }
        try {
            bleManager.writeCharacteristic(char_ff03, BleUuids.payloadFlagAlt);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    // Sends flag to device
    public final boolean sendFlag() {
        // Same as sendFlagAlt but with payloadFlag: false only when Ff09 is absent or the write
        // throws.
        final UUID uuid = BleUuids.uuidFf09;
        BluetoothGattCharacteristic char_ff03 = bleManager.findCharacteristic(uuid);
        if (char_ff03 != null) {
            try {
                bleManager.writeCharacteristic(char_ff03, BleUuids.payloadFlag);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public final byte[] buildAuthKey() {
        // A stored packet takes precedence over a freshly built one
        String macAddress = UserPreferences.getInstance(null).getMacAddress();
        byte cKey[];
        byte packet[] = UserPreferences.getInstance(null).getUserInfoChecked(bleManager.context);
        if (packet != null && packet.length > 0) {
            return packet;
        }
        long timestamp = UserPreferences.getInstance(null).getUserId(bleManager.context);
        if (timestamp == 0) {
            return new byte[0];
        }
        String key = "" + timestamp;
        cKey = key.getBytes();
        byte bOut[] = new byte[20];
        // Bytes 0 to 3 hold the low 32 bits of the id, least significant byte first: id 1234567890
        // (0x499602D2) gives D2 02 96 49.
        bOut[0] = (byte) (timestamp & 0xff);
        bOut[1] = (byte) ((timestamp >> 8) & 0xff);
        bOut[2] = (byte) ((timestamp >> 16) & 0xff);
        bOut[3] = (byte) ((timestamp >> 24) & 0xff);

        bOut[4] = 0x01;
        bOut[5] = 0x12;
        bOut[6] = -45;
        bOut[7] = 0x32;
        bOut[8] = 0x00;
        // Byte 9 comes from the stored auth flag; bytes 4 to 10 otherwise hold fixed values.
        bOut[9] = UserPreferences.getInstance(null).getAuthFlag();
        bOut[10] = 0x00;
        // Copies up to nine ASCII digits of the decimal id into bytes 11 to 19; byte 19 is then
        // overwritten, so for 1234567890 the digits 1 to 8 remain.
        for (int i = DEFAULT_VALUE; i < cKey.length && i < 9; i++) {
            bOut[i + 11] = cKey[i];
        }
        // The checksum covers only the first 19 bytes, the ones that exist before byte 19 is
        // filled.
        byte bOut2[] = new byte[19];
        for (int i = DEFAULT_VALUE; i < 19; i++) {
            bOut2[i] = bOut[i];
        }

        // CRC32 of those 19 bytes is XORed with the last two characters of the stored MAC address,
        // parsed by Integer.decode, and the cast keeps the low 8 bits.
        bOut[19] = (byte) (CommonHelper.crc32(bOut2) ^ Integer.decode("" + macAddress.substring(macAddress.length() - 2)).intValue());
        return bOut;
    }

    @Override
    // Sends auth key to the device
    public final boolean sendAuthKey () {
        // handshakeDone is set only when the Ff04 write reports success, yet the method returns
        // true whenever nothing threw; a missing characteristic or an exception, including one
        // from buildAuthKey, gives false.
        BluetoothGattCharacteristic char_ff04 = bleManager.findCharacteristic(BleUuids.uuidFf04);
        if (char_ff04 != null) {
            try {
                byte packet[] = buildAuthKey();
                // Set authenticated flag
                if (bleManager.writeCharacteristic(char_ff04, packet)) {
                    bleManager.handshakeDone = true;
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final void startBackgroundSync() {
        // Each call starts a new thread running ProtocolRunnable task 1.
        new Thread(new ProtocolRunnable(this, 1)).start();
    }

    @Override
    // Starts receiving raw sensor data
    public final void initRealtimeSteps() {
        // Must run before stopHeartbeat, which clears this handler's queue.
        handler = new Handler(bleManager.context.getMainLooper());
        try {
            // Order matters: subscribe to Ff0e, send the start payload on Ff05, then write to
            // Ff0e. The resulting samples are decoded in the Ff0e branch of onDataReceived while
            // sensor mode is active.
            BluetoothGattCharacteristic char_ff0e = bleManager.findCharacteristic(BleUuids.uuidFf0e);
            if (char_ff0e != null) {
                bleManager.enableNotifications(char_ff0e);
                bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuidFf05), BleUuids.payloadSensorStart);
                bleManager.writeCharacteristic(char_ff0e, new byte[] { });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean sendSyncCommand() {
        final UUID uuid = BleUuids.uuidVendor03;
        BluetoothGattCharacteristic char_fee3 = bleManager.findCharacteristic(uuid);
        // Notifications are requested on the characteristic before the null check; the result is
        // the write's own boolean.
        bleManager.enableNotifications(char_fee3);
        if (char_fee3 != null) {
            return bleManager.writeCharacteristic(char_fee3, new byte[] { });
        }
        return false;
    }
    @Override
    public final boolean stopHeartbeat() {
        try {
            // If initRealtimeSteps has not run, the handler is null, and the exception is caught
            // and returned as false.
            handler.removeCallbacksAndMessages(null);
            BluetoothGattCharacteristic char_ff01 = bleManager.findCharacteristic(BleUuids.uuidVendor02);
            // The notification change and the stop payload on Ff05 are sent only when the Vendor02
            // characteristic exists; true is returned in either case.
            if (char_ff01 != null) {
                bleManager.enableNotification(char_ff01, true);
                bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuidFf05), BleUuids.payloadSensorStop);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean startStepNotification() {
        final UUID uuid = BleUuids.uuidFf05;
        BluetoothGattCharacteristic char_ff05 = bleManager.findCharacteristic(uuid);
        if (char_ff05 == null) {
            return false;
        }
        try {
            bleManager.enableNotification(bleManager.findCharacteristic(BleUuids.uuidFf06), true);
            bleManager.writeCharacteristic(char_ff05, new byte[]{});
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final boolean stopStepNotification() {
        final UUID uuid = BleUuids.uuidFf05;
        BluetoothGattCharacteristic char_ff05 = bleManager.findCharacteristic(uuid);
        if (char_ff05 == null) {
            return false;
        }
        try {
            bleManager.enableNotifications(bleManager.findCharacteristic(BleUuids.uuidFf06));
            bleManager.writeCharacteristic(char_ff05, new byte[]{});
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void startSyncThread(boolean activityDataOnly, boolean background, int timeout, boolean ack) {
        UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
        if (userPreferences == null) {
            return;
        }

        // sendForPair is true only in sensor mode with sensor sync allowed; it is passed on to the
        // sync runnable.
        boolean sendForPair = (bleManager.serviceState.sensorActive && !userPreferences.isSensorSyncDisabled());

        // Because && binds tighter, this reads sendForPair || activityDataOnly || (A && B). A: a
        // heart device, a sync mode other than 1, or a background sync; B: not a heart-only sync.
        // A foreground non-heart device in mode 1 therefore starts nothing unless the first two
        // hold.
        if (sendForPair || activityDataOnly ||
                (userPreferences.isHeartRateDevice() || userPreferences.getSyncMode() != 1 || background) &&
                        (!userPreferences.isHeartRateDevice() || !userPreferences.isHeartOnlySync())) {

            final boolean finalActivityDataOnly = activityDataOnly;
            final int finalTimeout = timeout;
            final boolean finalAck = ack;
            (new Thread(new SyncThreadRunnable(this, finalActivityDataOnly,
                    finalTimeout, finalAck, sendForPair, DEFAULT_VALUE))).start();
        }
    }

    @Override
    public final void resetLastSyncTime() {
        // After a reset, a forced updateStepsIfNeeded passes the throttle for any date above 50.
        lastSyncTime = DEFAULT_VALUE;
    }

    /**
     * Date of the last goal notification; the 50-unit throttle in updateStepsIfNeeded is measured
     * against it.
     */
    public int lastSyncTime = DEFAULT_VALUE;

    @Override
    public final void setWearLocation(int v, boolean enableSensors) {}

    @Override
    public final void setDisplayMode(int mode, boolean confirm) {}

    @Override
    public final boolean needsReconnect() {
        return false;
    }

    /**
     * Built once per instance with task 0; startBackgroundSync creates its own runnable instead of
     * using this one.
     */
    public final ProtocolRunnable syncRunnable = new ProtocolRunnable(this,
            DEFAULT_VALUE);
    @Override
    public final void stopSync() {
    }

    @Override
    public final void setScreenEnabled(boolean status)  {

    }

    @Override
    public final void onDataReceived(DataItem dataItem) {
        final UUID uuid = dataItem.uuid;
        byte[] data = dataItem.getValue();
        if (BleUuids.uuidFf07.equals(uuid)) {
            // Steps updates
            BleDeviceHolder k = bleManager.getDeviceHolder();
            synchronized (k) {
                if (!k.disabled && !k.manager.syncCancelled.get() && !k.finished) {
                    // Loads settings when packetSize is zero, so they are in place before
                    // packetSize is used as the divisor below.
                    if (k.packetSize == 0) {
                        k.loadSettings(k.manager.context);
                    }
                    // Any 11-byte packet is taken as a header, even if its length would also fit
                    // the data-packet rule.
                    if (data.length == 11) {
                        k.handleHeader(data);
                    } else {
                        if (k.totalBytes > 0) {
                            k.receivedBytes += data.length;
                        }
                        // One leading byte plus whole multiples of packetSize counts as a data
                        // packet. With a packetSize of 3, 19 bytes (1 + 18) is data and 20 bytes
                        // is a tail.
                        if ((data.length - 1) % k.packetSize == 0) {
                            k.handleDataPacket(data);
                        } else {
                            k.handleTailPacket(data);
                        }
                    }
                    if (k.totalBytes > 0) {
                        // Rounded and capped at 100; 150 of 400 bytes gives 37.5, which rounds to
                        // 38.
                        int percent = (int) Math.round((k.receivedBytes) * 100.0 / k.totalBytes);
                        if (percent > 100) {
                            percent = 100;
                        }
                        Intent intent = CommonHelper.createInternalIntent("");
                        intent.putExtra("progress", percent);
                        CommonHelper.sendInternalBroadcast(k.manager.context, intent);
                    }
                }
            }
        } else if (BleUuids.uuid2a37.equals(uuid)) {
            UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
            // Heart data is forwarded unless the device is marked as a heart device and its heart
            // data is set to be ignored.
            if (!userPreferences.isHeartRateDevice() ||
                    !userPreferences.isHeartDataIgnored()) {
                bleManager.handleHeartData(dataItem.getValue(), dataItem.receivedAt);
            }
        } else if (BleUuids.uuidFf06.equals(uuid)) {
            UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
            if (userPreferences == null ||
                    !userPreferences.isRealtimeStepsIgnored()) {
                if (data.length >= 2) {
                    // Two bytes, little-endian: 0x10 0x27 gives 10000. Only positive counts are
                    // forwarded, and with the realtime flag set to true.
                    int status = (data[0] & 0xff) | ((data[1] & 0xff) << 8);
                    if (status > 0) {
                        bleManager.updateSteps(status, true);
                        Intent intent = CommonHelper.createInternalIntent(AppConstants.realtimeStepsAction.get());
                        intent.putExtra("value", status);
                        bleManager.sendIntentToHelper(intent);
                    }
                }
            }
        } else if (BleUuids.uuidFf0e.equals(uuid)) {
            if (bleManager.serviceState.sensorActive) {
                ServiceState state = bleManager.serviceState;
                byte[] values = (byte[]) dataItem.getValue().clone();
                // Expects two leading bytes followed by whole 6-byte groups; any other length
                // drops the packet.
                if ((values.length - 2) % 6 != 0) {
                    Arrays.toString(values);
                    return;
                }
                byte b = values[DEFAULT_VALUE];
                byte b2 = values[1];
                int num = (values.length - 2) / 6;
                for (int i = DEFAULT_VALUE; i < num; i++) {
                    int j = i * 6;
                    // Each group holds three 16-bit little-endian values at offsets 2, 4 and 6
                    // from j. When bits 12 and 13 are zero, the value is the low 12 bits.
                    // Otherwise it is the low 12 bits minus 4097, so 0x3FFF becomes 4095 - 4097 =
                    // -2.
                    int measuredX = ((values[j + 3] & 0xFF) << 8) | (values[j + 2] & 0xFF);
                    int measuredX2 = (measuredX & 0x3000) >> 12;
                    if (measuredX2 == 0) {
                        measuredX &= 0xFFF;
                    } else {
                        measuredX = (measuredX & 0xFFF) - 4097;
                    }
                    // Dividing by 1000 and multiplying by 9.81 turns the raw value into
                    // acceleration: a raw 1000 becomes 9.81.
                    double dPartial = measuredX / 1000.0;
                    measuredX = ((values[j + 5] & 0xFF) << 8) | (values[j + 4] & 0xFF);
                    measuredX2 = ((measuredX & 0x3000) >> 12);
                    if (measuredX2 == 0) {
                        measuredX &= 0xFFF;
                    } else {
                        measuredX = (measuredX & 0xFFF) - 4097;
                    }
                    double cPartial = dPartial * 9.81;
                    double bPartial = (measuredX / 1000.0) * 9.81;
                    measuredX = ((values[(j + 5) + 2] & 0xFF) << 8) | (values[(j + 4) + 2] & 0xFF);
                    measuredX2 = (measuredX & 0x3000) >> 12;
                    if (measuredX2 == 0) {
                        measuredX &= 0xFFF;
                    } else {
                        measuredX = (measuredX & 0xFFF) - 4097;
                    }
                    double aPartial = (measuredX / 1000.0) * 9.81;
                    // The reading is built in the order first, second, third value; samples are
                    // added one by one, and a single flush follows the loop.
                    state.addSample(new SensorReading(cPartial, bPartial, aPartial), false);
                }
                state.flushSamples();
            }
        }
    }

    @Override
    public final void onStepsReceived(int[] values) {
    }
    @Override
    public final void vibratePattern(final int[] delays, final Future futureScan) {
        CommandBuilder step = CommandBuilder.create(UserPreferences.getInstance(bleManager.context));
        SpecialStep special = SpecialStep.create(UserPreferences.getInstance(bleManager.context));
        final int length = delays.length;
        try {
            for (int i = DEFAULT_VALUE; i < length; i += 2) {
                bleManager.sendCommand(step);
                Thread.sleep(delays[i]);
                bleManager.sendCommand(special);
                Thread.sleep(delays[i + 1]);
                if (futureScan != null && futureScan.isCancelled()) {
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean setupDevice(final int steps, final byte vibration) {
        try {
            bleManager.readCharacteristic(bleManager.findCharacteristic(BleUuids.uuidFf01));
            syncCurrentTime();
            sendAuthKey();
            sendVibrationCommand(vibration);
            if (steps > 0) {
                sendGoalSetting (steps);
            }

            // Enables characteristics notification
            enableCharacteristics();
            readDateTime();
            sendBatteryRequest();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public final void sendVibrationCommand(byte intensity) {
        final UUID uuid = BleUuids.uuidFf05;
        BluetoothGattCharacteristic char_ff05 = bleManager.findCharacteristic(uuid);
        if (char_ff05 != null) {
            try {
                // Two bytes, 0x0f then the intensity; a missing characteristic or a write error is
                // silent.
                bleManager.writeCharacteristic(char_ff05, new byte[]{(byte) 0x0f, (byte) intensity});
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public final boolean sendRepeatedSteps(final int steps, final int waitTimeMs, final int timesCount) {

        CommandBuilder step = CommandBuilder.create(UserPreferences.getInstance(bleManager.context));
        SpecialStep special = SpecialStep.create(UserPreferences.getInstance(bleManager.context));

        try {
            // No pause follows the special command, so the next round's step command is sent right
            // after it. A count of zero or less sends nothing and returns true, and an interrupt
            // gives false.
            for (int i = 0; i < timesCount; i++) {
                bleManager.sendCommand(step);
                Thread.sleep(waitTimeMs);

                bleManager.sendCommand(special);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public final void sendPing() {
        final UUID uuid = BleUuids.uuidFf05;
        BluetoothGattCharacteristic char_ff05 = bleManager.findCharacteristic(uuid);
        if (char_ff05 != null) {
            // No try block here or in writeControlPoint, so write exceptions reach the caller.
            bleManager.writeCharacteristic(char_ff05, new byte[]{});
        }
    }

    @Override
    public final void writeControlPoint() {
        final UUID uuid = BleUuids.uuidFf05;
        bleManager.writeCharacteristic(bleManager.findCharacteristic(uuid), new byte[]{});
    }

    @Override
    public final void readXiaomiUserInfo() {
        // Failures are reported against readStartTime when it is set, otherwise against the
        // current timestamp.
        final long timestamp = readStartTime != 0 ? readStartTime : bleManager.getCurrentTimestamp();
        try {
            BluetoothGattCharacteristic char_f01 = bleManager.findCharacteristic(BleUuids.uuidFf04);
            boolean success = bleManager.readCharacteristic(char_f01);
            // A read that cannot start clears the pending flag and fails the connection; a
            // successful read is answered in the Ff04 branch of handleResponse.
            if (!success) {
                xiaomiReadPending = false;
                bleManager.handleConnectFailure(timestamp, "unable to read Xiaomi user info");
            }
        } catch (Exception e) {
            bleManager.sendBroadcastTag("");
            xiaomiReadPending = false;
            bleManager.handleConnectFailure(timestamp, "unable to read Xiaomi user info");
        }
    }

    @Override
    public final void onTimeSynced(long time) {
    }

    @Override
    public final boolean requestVersionInfo() {
        final UUID uuid = BleUuids.uuidFf01;
        BluetoothGattCharacteristic char_ff01 = bleManager.findCharacteristic(uuid);
        // The reply is parsed in handleResponse; exceptions from the read reach the caller.
        return bleManager.readCharacteristic(char_ff01);
    }

    @Override
    public final boolean setAlarms(Reminder vibrateFreq) {
        return false;
    }

    @Override
    public final void showNotification(boolean enabled, int type, int repeat, String title, String text,
            String source, long time, long id) {
    }

    @Override
    public final void onSyncEnd() {
    }

    @Override
    public final void handleResponse(DataItem dataItem) {
        byte response[] = dataItem.getValue();

        if (dataItem.uuid.equals(BleUuids.uuidFf0c)) {
            // The first byte is the level. It is a signed byte, widened to int for the intent and
            // the assistant event.
            byte level = response[0];
            BatteryInfo.getInstance().setBatteryLevel(level, bleManager.context);
            Intent intentBat = CommonHelper.createInternalIntent("");

            // With at least 10 bytes, bytes 1 to 6 are the last charge time in the same layout as
            // syncCurrentTime. Milliseconds stay as they were when Calendar.getInstance was
            // called.
            if (response.length >= 10) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, response[1] + 2000);
                calendar.set(Calendar.MONTH, response[2]);
                calendar.set(Calendar.DAY_OF_MONTH, response[3]);
                calendar.set(Calendar.HOUR_OF_DAY, response[4]);
                calendar.set(Calendar.MINUTE, response[5]);
                calendar.set(Calendar.SECOND, response[6]);
                BatteryInfo.getInstance()
                        .setLastChargeTime(bleManager.context, calendar.getTimeInMillis());
                intentBat.putExtra("lastCharge", calendar.getTimeInMillis());
            }

            intentBat.putExtra("value", (int) level);
            bleManager.sendIntentToHelper(intentBat);

            // send to assistant
            String buff = new String(new byte[]{});
            FireReceiver.fire(bleManager.context, intentBat, buff);

            ActivityBatteryEvent.Companion companion = ActivityBatteryEvent.Companion;
            Context context = bleManager.context;
            Integer batteryValue = (int) level;
            companion.trigger(context, batteryValue);
            bleManager.sendBroadcastTag("");
            ActivityNotifier.getInstance().onBatteryLevel(level, bleManager.context);
        } else if (dataItem.uuid.equals(BleUuids.uuidFf06)) {
            UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
            if (userPreferences == null ||
                    !userPreferences.isRealtimeStepsIgnored()) {
                // Same little-endian decoding as the notification path, but a count of zero is
                // also stored in currentSteps, and updateSteps is called with false before the
                // notification is refreshed.
                if (response.length >= 2) {
                    int status = (response[0] & 0xff) | ((response[1] & 0xff) << 8);
                    bleManager.currentSteps = status;
                    bleManager.updateSteps(status, false);
                    bleManager.refreshNotification();
                    Intent intent = CommonHelper.createInternalIntent("");
                    intent.putExtra("value", status);
                    bleManager.sendIntentToHelper(intent);

                    // Fire receiver (trigger 3rd party action depending on event)
                    FireReceiver.fire(bleManager.context, intent, AppConstants.getStepsEventName());
                    // Send to assistant
                    ActivityRealtimeStepsEvent.Companion companion = ActivityRealtimeStepsEvent.Companion;
                    Context context = bleManager.context;
                    Integer stepsValue = status;
                    companion.trigger(context, stepsValue);

                    bleManager.sendBroadcastTag("");
                }
            }
        } else if (dataItem.uuid.equals(BleUuids.uuidFf04)) {
            long ts = readStartTime;
            // ts is read before the check; if a pending read's connection has gone, the reply is
            // dropped without being stored.
            if (xiaomiReadPending && !bleManager.isConnected(ts)) {
                xiaomiReadPending = false;
                readStartTime = 0;
                return;
            }
            if (bleManager.context != null) {
                UserPreferences.getInstance(bleManager.context).setUserInfo(response);
            }

            // Calculating UID
            new Date().getTime();
            // The uid is the unsigned 32-bit value at offset 0, sent to the helper with the raw
            // bytes.
            long uid = CommonHelper.readUnsignedInt32AtOffset(DEFAULT_VALUE, response);

            Intent intent = CommonHelper.createInternalIntent("");
            intent.putExtra("value", response);
            intent.putExtra("uid", uid);
            bleManager.sendIntentToHelper(intent);
            // Only a reply to a pending read finishes authentication, using the timestamp captured
            // above.
            if (xiaomiReadPending) {
                xiaomiReadPending = false;
                readStartTime = 0;
                bleManager.finishAuthentication(ts);
            }
        } else if (dataItem.uuid.equals(BleUuids.uuidFf09)) {
        } else if (dataItem.uuid.equals(BleUuids.uuidFf0a)) {
            // Two six-byte times in the syncCurrentTime layout; at least 12 bytes are needed, or
            // an index exception reaches the caller. Both calendars start from the current
            // instant, so their unset milliseconds cancel out.
            Calendar ca = new GregorianCalendar();
            Calendar cp = new GregorianCalendar();
            ca.set(Calendar.YEAR, response[0] + 2000);
            ca.set(Calendar.MONTH, response[1]);
            ca.set(Calendar.DAY_OF_MONTH, response[2]);
            ca.set(Calendar.HOUR_OF_DAY, response[3]);
            ca.set(Calendar.MINUTE, response[4]);
            ca.set(Calendar.SECOND, response[5]);

            cp.set(Calendar.YEAR, response[6] + 2000);
            cp.set(Calendar.MONTH, response[7]);
            cp.set(Calendar.DAY_OF_MONTH, response[8]);
            cp.set(Calendar.HOUR_OF_DAY, response[9]);
            cp.set(Calendar.MINUTE, response[10]);
            cp.set(Calendar.SECOND, response[11]);

            // First time minus second, in milliseconds: if the first is 90 s later, timeOffset
            // becomes 90000.
            bleManager.timeOffset = ca.getTimeInMillis() - cp.getTimeInMillis();

            Intent intent = CommonHelper.createInternalIntent("");
            intent.putExtra("dateTime", response);
            bleManager.sendIntentToHelper(intent);
        } else if (dataItem.uuid.equals(BleUuids.uuidFf01)) {
            if (UserPreferences.getInstance(bleManager.context) != null && response.length >= 16) {
                String versionString = ((int) response[15]) + "." + ((int) response[14]) + "." +
                        ((int) response[13]) + "." + ((int) response[12]);
                UserPreferences.getInstance(bleManager.context).setFirmwareVersion(versionString);

                Intent intent = CommonHelper.createInternalIntent("");
                intent.putExtra("version", versionString);
                intent.putExtra("data", response);
                bleManager.sendIntentToHelper(intent);
                bleManager.database.notifyChanged();
                // Reloads the holder settings that the Ff07 path depends on when its packetSize is
                // zero.
                bleManager.getDeviceHolder().loadSettings(bleManager.context);
            }
        }
    }

    @Override
    public final void readDateTime() {
        // The reply sets bleManager.timeOffset in handleResponse; read errors are ignored.
        final BluetoothGattCharacteristic ch = bleManager.findCharacteristic(BleUuids.uuidFf0a);
        try {
            bleManager.readCharacteristic(ch);
        } catch (Exception e) {
        }
    }
    @Override
    public final boolean sendKeepAlive() {
        // Returns the Ff05 write result; false when the characteristic is missing or the write
        // throws.
        final UUID uuid = BleUuids.uuidFf05;
        BluetoothGattCharacteristic char_ff05 = bleManager.findCharacteristic(uuid);
        if (char_ff05 != null) {
            try {
                return bleManager.writeCharacteristic(char_ff05, new byte[]{});
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean setDateTime(byte year, byte day, Calendar calendar,
                               byte month, byte hoursMinutes24, byte min, byte sec,
                               boolean history, boolean activity) {
        // With the alarm filter on, any year other than 2 or 100 returns true without writing
        // anything.
        if (UserPreferences.getInstance(bleManager.context).isAlarmFilterEnabled() && year != 2 && year != 100) {
            return true;

        }

        // The cast to byte wraps before the clamp, so only results that come out negative as a
        // byte, including wrapped ones such as 200, become 0.
        byte japaneseDefaultYear = (byte) (calendar.get(Calendar.YEAR) - 2000);
        if (japaneseDefaultYear < 0) {
            japaneseDefaultYear = 0;
        }
        byte japaneseDefaultMonth = (byte) (calendar.get(Calendar.MONTH));
        byte japaneseDefaultDay = (byte) (calendar.get(Calendar.DAY_OF_MONTH));
        byte japaneseDefaultHour = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
        byte japaneseDefaultMin = (byte) (calendar.get(Calendar.MINUTE));
        byte japaneseDefaultSec = (byte) (calendar.get(Calendar.SECOND));

        BluetoothGattCharacteristic char_ff05 = bleManager.findCharacteristic(BleUuids.uuidFf05);

        // Eleven bytes: 0x04, the year and day arguments, the six calendar fields, then the min
        // and sec arguments.
        byte data[] = new byte[] {0x04, year, day, japaneseDefaultYear, japaneseDefaultMonth, japaneseDefaultDay, japaneseDefaultHour,
                japaneseDefaultMin, japaneseDefaultSec, min, sec};
        try {
            return bleManager.writeCharacteristic(char_ff05, data);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void sendStopCommand() {
        try {
            // Writes a zero-length array to 2a39; errors are ignored.
            bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuid2a39), new byte[DEFAULT_VALUE]);
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean sendStepConfigDelayed(int waitTimeMs, int waitTimeMs1) {
        try {
            Thread.sleep(waitTimeMs);
            CommandBuilder step = CommandBuilder.create(UserPreferences.getInstance(bleManager.context));
            boolean res = bleManager.sendCommand(step);
            Thread.sleep(waitTimeMs1);
            SpecialStep special = SpecialStep.create(UserPreferences.getInstance(bleManager.context));
            res = bleManager.sendCommand(special);
            return res;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getMode() {
        return mode;
    }

    /**
     * Plain storage for setMode and getMode; the local mode in setHeartRateMonitor is a separate
     * variable.
     */
    public int mode;

    @Override
    public final void setHeartRateMonitor(boolean active) {
        try {
            // Inactive monitoring sends 0. A heart device maps monitor mode 1 or 2 to 1, mode 3 to
            // 5, and any other mode to 0.
            int mode = 0;
            final UserPreferences userPreferences =
                    UserPreferences.getInstance(bleManager.context);
            if (active) {
                if (userPreferences.isHeartRateDevice()) {
                    if (userPreferences.getHeartMonitorMode() == 1 ||
                            userPreferences.getHeartMonitorMode() == 2) {
                        mode = 1;
                    } else if (userPreferences.getHeartMonitorMode() == 3) {
                        mode = 5;
                    }
                } else {
                    if (userPreferences.getHeartMonitorInterval() == 1) {
                        mode = 1;
                    } else {
                        // For other devices, an interval of 1 stays 1. Otherwise it is divided by
                        // 60, with 0 raised to 1 and anything above 250 set to 240: 300 gives 5,
                        // 30 gives 1, 15000 gives 250 and 18000 gives 240.
                        mode = userPreferences.getHeartMonitorInterval() / 60;
                        if (mode == 0) {
                            mode = 1;
                        } else if (mode > 250) {
                            mode = 240;
                        }
                    }
                }
            }
            // A false write result is turned into an exception, so it shares the catch path that
            // shows the user the unable-to-set message.
            if (!bleManager.writeCharacteristic(bleManager.findCharacteristic(BleUuids.uuid2a39),
                    new byte[]{0x14, (byte) mode})) {
                throw new Exception("write failed");
            }
        } catch (Exception e) {
            CommonHelper.sendTypedMessage(bleManager.context, 0,
                    bleManager.context.getString(R.string.unable_set_heart_on_device));
        }
    }
}
