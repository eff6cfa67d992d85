/*
 * Runs one numbered action against the service held by a ServiceActionReceiver, packaged as a
 * Runnable so it can be handed to any thread or executor. run picks a private handler by action
 * code. Each handler re-reads owner.service.bleManager, and most do nothing when it is null. The
 * keep-alive loop (action 9) and action 11 share the service's disableKeepAlive flag, so the stop
 * request has to come from another thread while the loop runs. Several handlers block the calling
 * thread with Thread.sleep. The status handler publishes device data only after a reflective
 * license check yields the accepted code.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Both fields are final, so an instance always performs the same action against the same owner; a
 * different action needs a new instance.
 */
public final class ServiceTask implements Runnable {

    /**
     * Codes 0 through 28 each map to a handler in run; any other value, negative ones included,
     * takes the default branch.
     */
    public final int action;
    /**
     * Supplies service, which every handler uses for the Bluetooth manager, the application
     * context, preferences and alarm scheduling.
     */
    public final ServiceActionReceiver owner;


    public ServiceTask(ServiceActionReceiver owner, int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public void run() {
        // Every case ends in break, so exactly one handler runs per call and the order of the
        // cases has no effect.
        switch (action) {
            case 0:
                owner.service.checkService();
                break;

            // Sends a control request to bands driven by BandDataHandler. When the chunked
            // protocol is supported and the channel table has module 17 or 16, payload byte 3 goes
            // out as a raw command on channel 17. Otherwise an empty array is written straight to
            // the CONTROL characteristic. Nothing is sent if the manager, the handler type or the
            // characteristic is missing.
            case 1: {
                if (owner.service.bleManager != null && owner.service.bleManager.protocol instanceof BandDataHandler) {
                    BandDataHandler handler = (BandDataHandler) owner.service.bleManager.protocol;
                    BLEManager manager = handler.bleManager;
                    // The characteristic must exist even for the chunked route, because a null
                    // lookup skips both branches.
                    BluetoothGattCharacteristic characteristic = manager.getCharacteristic(BleUuids.CONTROL);
                    if (characteristic != null) {
                        if (ChunkedProtocol.isSupported(manager)
                                && (manager.channelTable.hasModule(17) || manager.channelTable.hasModule(16))) {
                            BleCommands.sendRawCommand(manager, 17, null, new byte[]{3}, false);
                        } else {
                            manager.writeCharacteristic(characteristic, new byte[]{});
                        }
                    }
                }
                break;
            }

            // Same route as action 1 but with payload byte 6. The fallback write is the identical
            // empty array, so without chunked support actions 1 and 2 send the same bytes.
            case 2: {
                if (owner.service.bleManager != null && owner.service.bleManager.protocol instanceof BandDataHandler) {
                    BandDataHandler handler = (BandDataHandler) owner.service.bleManager.protocol;
                    BLEManager manager = handler.bleManager;
                    BluetoothGattCharacteristic characteristic = manager.getCharacteristic(BleUuids.CONTROL);
                    if (characteristic != null) {
                        if (ChunkedProtocol.isSupported(manager)
                                && (manager.channelTable.hasModule(17) || manager.channelTable.hasModule(16))) {
                            BleCommands.sendRawCommand(manager, 17, null, new byte[]{6}, false);
                        } else {
                            manager.writeCharacteristic(characteristic, new byte[]{});
                        }
                    }
                }
                break;
            }

            case 3:
                verifyAndPublishStatus();
                break;

            // The keep-alive handler blocks this thread until action 11 runs elsewhere or the
            // thread is interrupted.
            case 9:
                enableKeepAlive();
                break;

            case 6:
                requestForceDeviceInfo();
                break;

            case 5:
                requestDeviceInfo();
                break;

            case 7:
                resetConnection();
                break;


            case 10:
                checkSensorState();
                break;

            case 8:
                sendMonitorConfig();
                break;

            case 11:
                disableKeepAlive();
                break;

            case 4:
                finalizeService();
                break;


            case 16:
                refreshConnection();
                break;

            case 12:
                requestSync();
                break;

            case 13:
                sendQuickNote();
                break;

            case 14:
                sendHeartRateNotification();
                break;


            case 22:
                flushQueue();
                break;

            case 15:
                checkProtocol();
                break;

            case 17:
                enableAutoSync();
                break;

            case 18:
                retryConnect();
                break;

            case 19:
                restartDevice();
                break;

            case 20:
                enableFeature();
                break;


            case 21:
                disableFeature();
                break;

            case 23:
                stopTracking();
                break;

            case 24:
                startSync();
                break;

            case 25:
                stopSyncTask();
                break;

            case 26:
                toggleHeartMonitor();
                break;

            case 27:
                toggleHeartMonitorWithNotice();
                break;

            case 28:
                applyHeartMonitorSetting();
                break;

            default:

                // Any unmapped code, for example 29 or -1, calls pauseOrResumeWorkout with false
                // rather than being ignored.
                this.owner.service.pauseOrResumeWorkout(false);
                break;

        }
    }


    /**
     * Asks the active protocol to read device status; the protocol is assumed non-null whenever
     * the manager exists.
     */
    private void checkSensorState() {
        if (owner.service.bleManager != null) {
            owner.service.bleManager.protocol.readStatus();
        }
    }


    /**
     * Rebuilds the manager's protocol implementation with false, then refreshes quick-settings
     * tiles even when no manager exists.
     */
    private void resetConnection() {
        if (owner.service.bleManager != null) {
            owner.service.bleManager.updateProtocolImpl(false);
        }

        // Tile services exist only from API 24 (Android N), so older platforms skip the refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            owner.service.updateTileStates();
        }
    }


    /**
     * Raises the flag polled by enableKeepAlive, which makes that loop exit at its next condition
     * check, at most about one 200 ms sleep later.
     */
    private void disableKeepAlive() {
        owner.service.disableKeepAlive = true;
    }


    /**
     * Builds and sends a monitor configuration command. Mi Band 6 gets the variant with 200, 100
     * and 1; every other model gets the preferences-only variant.
     */
    private void sendMonitorConfig() {
        if (owner.service.bleManager != null) {
            UserPreferences userPreferences = UserPreferences.getInstance(owner.service.getApplicationContext());
            if (userPreferences.isMiBand6()) {
                owner.service.bleManager.sendCommand(CommandBuilder.create(userPreferences, 200, 100, 1));
            } else {
                owner.service.bleManager.sendCommand(CommandBuilder.create(UserPreferences.getInstance(owner.service.getApplicationContext())));
            }
        }
    }


    // Sends a keep-alive every 200 ms until the flag is raised or the thread is interrupted.
    private void enableKeepAlive() {
        BaseService service = owner.service;
        // Clears the flag before looping, so a stop left over from an earlier action 11 does not
        // end this loop at once.
        service.disableKeepAlive = false;
        if (service.bleManager != null) {
            // The condition reads the shared flag on every pass, which is how action 11 ends the
            // loop from another thread.
            while (!owner.service.disableKeepAlive) {
                owner.service.bleManager.sendKeepAlive();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the loop through the same shared flag, so disableKeepAlive
                    // stays true afterwards until the next action 9.
                    owner.service.disableKeepAlive = true;
                }
            }
        }
    }


    /**
     * Shuts the service down in a fixed order: mark the app as exiting, disconnect and reset the
     * band, cancel alarms, stop the monitor helper, then ask the application on the main thread to
     * end the process with code 1.
     */
    private void finalizeService() {
        // Raised before any teardown step, so it is already set while the disconnect and alarm
        // cancellation run.
        ApplicationMC.exiting = true;
        if (owner.service.bleManager != null) {
            owner.service.bleManager.disconnectAndReset();
        }
        // A failure while stopping alarms is swallowed, so the helper is still stopped and the
        // process end is still requested.
        try {
            owner.service.stopAllAlarms();
        } catch (Exception e) {
        }
        if (owner.service.monitorHelper != null) {
            owner.service.monitorHelper.stop();
            // Clearing the reference makes a repeated finalize skip the helper instead of stopping
            // it twice.
            owner.service.monitorHelper = null;
        }
        // processToDie is handed to the main thread rather than called on the thread running this
        // task.
        CommonHelper.runOnMainThread(owner.service.getApplicationContext(), new Runnable() {
            @Override
            public void run() {
                ((ApplicationMC) owner.service.getApplication()).processToDie(1);
            }
        });
    }


    /**
     * Sends the current time to the band twice, 300 ms apart. An interrupt only cuts the wait
     * short; the second send still happens.
     */
    private void refreshConnection() {
        if (owner.service.bleManager != null) {
            owner.service.bleManager.protocol.setTimeNow();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
            }
            owner.service.bleManager.protocol.setTimeNow();
        }
    }


    /**
     * Starts a manager sync with the flags false, true, false, and returns at once when there is
     * no manager.
     */
    private void requestSync() {
        if (owner.service.bleManager == null) return;
        owner.service.bleManager.startSync(false, true, false);
    }


    /**
     * Builds a one-off notification from the quick-note preferences and pushes it to the band.
     * Custom title and text are both enabled, the same icon is used as primary and secondary,
     * remind mode is 0 with a fixed count of 1, and custom vibration is off.
     */
    private void sendQuickNote() {
        if (owner.service.bleManager == null) return;
        UserPreferences userPreferences = UserPreferences.getInstance(owner.service.getApplicationContext());

        // The rule is keyed to this app's own package name and the quick-note label, not to any
        // other app's notifications.
        NotificationRule notificationRule = new NotificationRule(owner.service.getPackageName(), owner.service.getString(R.string.quick_note));

        notificationRule.setDisplayTextEnabled_v2(true);
        notificationRule.setDisplayTitle_v2(userPreferences.getQuickNoteTitle());
        notificationRule.setDisplayCustomTitleEnabled_v2(true);

        notificationRule.setDisplayText_v2(userPreferences.getQuickNoteText());
        notificationRule.setDisplayCustomTextEnabled_v2(true);

        notificationRule.setIconAltPrimaryOnly(userPreferences.getQuickNoteIcon());
        notificationRule.setIconAltSecondary(userPreferences.getQuickNoteIcon());

        notificationRule.setRemindMode_v2(0);
        notificationRule.setRemindFixed_v2(1);
        notificationRule.setAddCustomVibration_v2(false);

        // A picture is attached only when the quick-note picture option is on and
        // FirmwareLimitUtils reports an enabled mode; its path is built from the app's private
        // files directory.
        if (userPreferences.isQuickNotePicture() && FirmwareLimitUtils.isAnyModeEnabled(userPreferences)) {

            Context c = owner.service.getApplicationContext();
            Uri uri = Uri.fromFile(new File(c.getFilesDir(), ""));
            notificationRule.setPictureCustomUri(uri.getPath());
        }
        // Every quick note carries the same fixed id, 1002.
        notificationRule.setNotificationId(1002);

        // Sent through the shared DeviceSyncer instance with the flags true and false.
        DeviceSyncer.INSTANCE.sendNotification(owner.service.bleManager, notificationRule, true, false);
    }


    /**
     * Queues a heart task on the manager, labelled with the sleep-type heart string and carrying
     * an intensity value.
     */
    private void sendHeartRateNotification() {
        BLEManager m = owner.service.bleManager;
        if (m == null) return;
        Context context = m.context;
        HeartMonitorData data = m.heartData;

        // Intensity comes from the manager's latest heart data when present; otherwise BatteryInfo
        // supplies it for the same context.
        int intensity;
        if (data != null) {
            intensity = data.getIntensity();
        } else {
            BatteryInfo.getInstance();
            intensity = BatteryInfo.getIntensity(context);
        }
        m.runTaskList(TaskFactory.createHeartTask(m, context.getString(R.string.sleep_type_heart), intensity));
    }


    /**
     * Cancels the manager's reconnect alarm only when no sync is running; during an active sync
     * nothing is changed.
     */
    private void checkProtocol() {

        if (owner.service.bleManager != null) {
            BLEManager m = owner.service.bleManager;
            if (!m.isSyncActive()) {
                m.cancelReconnectAlarm();

                if (!(m.protocol instanceof HealthSyncTask)) {
                    UserPreferences.getInstance(m.context);
                    return;
                }
                m.protocol.getClass();
            }
        }
    }


    /**
     * Asks the protocol to send its auth key, which requires a manager with a non-null protocol.
     */
    private void flushQueue() {
        if (owner.service.bleManager != null) {
            owner.service.bleManager.protocol.sendAuthKey();
        }
    }


    /**
     * Turns on wake-up in the stored preferences, then reschedules the reminder wake-ups so they
     * reflect the new setting. A null preferences instance ends the method before either step.
     */
    private void enableAutoSync() {
        BaseService m = this.owner.service;
        UserPreferences u = UserPreferences.getInstance(m.getApplicationContext());

        if (u == null) return;

        u.setWakeUpEnabled(true);

        m.scheduleReminderWakeups();
    }


    /**
     * Skipped while auto sync runs. Otherwise tries to take the sync lock, and if that fails waits
     * 2 s and tries exactly once more.
     */
    private void retryConnect() {
        if (owner.service.bleManager != null) {
            if (!owner.service.bleManager.isAutoSyncActive()) {
                if (!owner.service.bleManager.acquireSyncLock(null)) {
                    try {
                        // An interrupt only shortens the 2 s wait; the second attempt still runs.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }

                    owner.service.bleManager.acquireSyncLock(null);
                }
            }
        }
    }


    /**
     * For a connected band, enables notifications, and only if that returns true waits 100 ms,
     * reads status and enables notifications again. Any exception is printed and the sequence
     * stops at the failing step.
     */
    private void restartDevice() {
        if (owner.service.bleManager != null) {
            if (owner.service.bleManager.connected) {
                BLEManager m = owner.service.bleManager;
                // connected is read again through the local reference just before the sequence
                // starts.
                if (m.connected) {
                    try {
                        if (m.protocol.enableNotify()) {
                            // The 100 ms pause separates the notification setup from the status
                            // read.
                            Thread.sleep(100);

                            m.protocol.readStatus();

                            if (m.protocol instanceof BandDataHandler) {
                                UserPreferences instance = UserPreferences.getInstance(m.context);
                                instance.isSetupComplete();
                            }
                            m.protocol.enableNotify();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Action 20 arms the phone-lost alarm through the service.
     */
    private void enableFeature() {
        owner.service.updatePhoneLostAlarm(true);
    }


    /**
     * Action 21 makes the same service call with false to disarm it.
     */
    private void disableFeature() {
        owner.service.updatePhoneLostAlarm(false);
    }


    /**
     * Action 23 reschedules every reminder on the service.
     */
    private void stopTracking() {
        owner.service.scheduleAllReminders();
    }


    /**
     * Action 24 schedules the service's automatic refresh.
     */
    private void startSync() {
        owner.service.scheduleAutoRefresh();
    }


    /**
     * Action 25 calls scheduleSleepAlarm with false.
     */
    private void stopSyncTask() {
        owner.service.scheduleSleepAlarm(false);
    }


    /**
     * Action 5 asks the protocol for device information.
     */
    private void requestDeviceInfo() {
        if (owner.service.bleManager != null) {
            owner.service.bleManager.protocol.requestDeviceInfo();
        }
    }


    /**
     * Action 6 makes the same protocol request as action 5.
     */
    private void requestForceDeviceInfo() {
        if (owner.service.bleManager != null) {
            owner.service.bleManager.protocol.requestDeviceInfo();
        }
    }


    // Runs the license verification and, when it is accepted, publishes the current device status.
    private void verifyAndPublishStatus() {
        StatusPublisher.getInstance();
        Context applicationContext = owner.service.getApplicationContext();
        LicenseVerifier verifier = new LicenseVerifier();
        int arrayLimit = verifier.arrayLimit;
        int concatLimit = verifier.concatLimit;
        int splitLimit = verifier.splitLimit;
        int lookupLimit = verifier.lookupLimit;
        int textLimit = verifier.textLimit;
        int level = verifier.level;
        int bundleLimit = verifier.bundleLimit;
        if (level < bundleLimit) {
            String.join("", "", "", "");
        }
        if (verifier.level < lookupLimit) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, String.class);
            } catch (Exception ignored) {
            }
        }
        if (verifier.level < textLimit) {
            String[] parts = "".toLowerCase().split("");
            for (String part : parts) {
                "".contains(part);
            }
        }
        // Loads the verification source from the application context; a null source skips every
        // check and ends with the rejection code.
        Object source = verifier.loadSource(applicationContext);
        if (verifier.level < textLimit) {
            try {
                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
            } catch (Exception ignored) {
            }
        }
        int status;
        // status is assigned once before leaving this labelled block. It is 13 when the license
        // checks pass, one of the verifier's result fields on some level-dependent exits, or
        // resultCode(55) after any rejection or exception.
        check: {
            if (source != null) {
                if (verifier.level < splitLimit) {
                    String[] parts = "".split("");
                    String[] otherParts = "".split("");
                    int min = Math.min(parts.length, otherParts.length);
                    int index = 0;
                    while (index < min) {
                        if (verifier.toNumber(otherParts[index]) == 0) {
                            index++;
                        }
                    }
                }
                if (verifier.level < concatLimit) {
                    String text = "";
                    for (int index = 0; index < 11; index++) {
                        text = text.concat("".substring(index));
                    }
                }
                rejected: {
                    try {
                        if (verifier.level < arrayLimit) {
                            int[] pixels = new int[41292];
                            for (int row = 0; row < 186; row++) {
                                for (int column = 0; column < 222; column++) {
                                    int pixel = pixels[row * 222 + column];
                                    pixels[column + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)),
                                            pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                                }
                            }
                        }
                        // Reads a signature object from the source and passes it, with an expected
                        // value, to a static method found by reflection on the cipher class; the
                        // Boolean it returns decides the first check.
                        Object signature = verifier.readObject(source, new String(new byte[]{}));
                        Class<?> verifierClass = Class.forName(LicenseVerifier.cipherClassName());
                        if (verifier.level < textLimit) {
                            try {
                                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                            } catch (Exception ignored) {
                            }
                        }
                        if (verifier.level < bundleLimit) {
                            BaseBundle bundle = new Bundle();
                            bundle.putString("", "");
                            bundle.putString("", "");
                        }
                        Method verifyMethod = verifierClass.getDeclaredMethod(new String(new byte[]{}),
                                Object.class, Object.class);
                        if (verifier.level < splitLimit) {
                            String[] parts = "".split("");
                            String[] otherParts = "".split("");
                            int min = Math.min(parts.length, otherParts.length);
                            int index = 0;
                            while (index < min) {
                                if (verifier.toNumber(otherParts[index]) == 0) {
                                    index++;
                                }
                            }
                        }
                        String expected = new String(new byte[]{});
                        if (verifier.level < splitLimit) {
                            String[] parts = "".split("");
                            String[] otherParts = "".split("");
                            int min = Math.min(parts.length, otherParts.length);
                            int index = 0;
                            while (index < min) {
                                if (verifier.toNumber(otherParts[index]) == 0) {
                                    index++;
                                }
                            }
                        }
                        boolean valid = (Boolean) verifyMethod.invoke(null, signature, expected);
                        if (verifier.level < concatLimit) {
                            String text = "";
                            for (int index = 0; index < 90; index++) {
                                text = text + "".substring(index);
                            }
                        }
                        if (verifier.level < textLimit) {
                            try {
                                Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                            } catch (Exception ignored) {
                            }
                        }
                        accepted: {
                            if (valid) {
                                if (verifier.level < textLimit) {
                                    String[] parts = "".toLowerCase().split("");
                                    for (String part : parts) {
                                        "".contains(part);
                                    }
                                }
                                // A valid signature is accepted outright only while the clock is
                                // before a fixed epoch-millisecond cutoff.
                                if (System.currentTimeMillis() < 1695957613092L) {
                                    if (verifier.level < concatLimit) {
                                        String text = "";
                                        for (int index = 0; index < 78; index++) {
                                            text = text + "".substring(index);
                                        }
                                    }
                                    if (verifier.level < textLimit) {
                                        String[] parts = "".toLowerCase().split("");
                                        for (String part : parts) {
                                            "".contains(part);
                                        }
                                    }
                                    break accepted;
                                }
                            }
                            if (verifier.level < lookupLimit) {
                                try {
                                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                                } catch (Exception ignored) {
                                }
                            }
                            // Otherwise a stored timestamp is read. A value inside a fixed window
                            // is accepted, as long as the clock is also before a second cutoff.
                            long timestamp = verifier.readTimestamp(applicationContext);
                            if (verifier.level < textLimit) {
                                String[] parts = "".toLowerCase().split("");
                                for (String part : parts) {
                                    "".contains(part);
                                }
                            }
                            if (timestamp > 1655721999231L && timestamp < 1665270629966L) {
                                if (verifier.level < bundleLimit) {
                                    BaseBundle bundle = new Bundle();
                                    bundle.putString("", "");
                                    bundle.putString("", "");
                                }
                                if (System.currentTimeMillis() < 1695952504388L) {
                                    if (verifier.level < bundleLimit) {
                                        BaseBundle bundle = new Bundle();
                                        bundle.putString("", "");
                                        bundle.putString("", "");
                                    }
                                    break accepted;
                                }
                            }
                            if (verifier.level < textLimit) {
                                BaseBundle bundle = new Bundle();
                                String[] labels = new String[121];
                                labels[0] = "";
                                for (int index = 0; index < 70; index++) {
                                    labels[index] = String.valueOf(index);
                                }
                                bundle.putString("", "");
                                bundle.putInt("", 116);
                            }
                            // Failing both, an encoded string is read from the source; a blank
                            // value leads straight to rejection.
                            String encoded = verifier.readString(source, new String(new byte[]{}));
                            if (verifier.level < bundleLimit) {
                                BaseBundle bundle = new Bundle();
                                bundle.putString("", "");
                                bundle.putString("", "");
                            }
                            if (LicenseVerifier.isBlank(encoded)) {
                                break rejected;
                            }
                            if (verifier.level < textLimit) {
                                Object[] values = new Object[174];
                                BaseBundle bundle = new Bundle();
                                bundle.putString("", "");
                                values[0] = bundle;
                                for (int index = 0; index < 53; index++) {
                                    values[index] = index;
                                }
                            }
                            int currentLevel = verifier.level;
                            if (currentLevel < concatLimit) {
                                status = verifier.concatResult;
                                break check;
                            }
                            if (currentLevel < arrayLimit) {
                                try {
                                    Field field = verifier.getClass().getDeclaredField("");
                                    field.setAccessible(true);
                                    field.set(verifier, "");
                                } catch (Exception ignored) {
                                }
                            }
                            // The decoder object comes from a static factory method on the cipher
                            // class. A static decode method then turns the encoded string into
                            // bytes, which are read as a String in the platform default charset.
                            Class<?> decoderClass = Class.forName(LicenseVerifier.cipherClassName());
                            if (verifier.level < bundleLimit) {
                                BaseBundle bundle = new Bundle();
                                bundle.putString("", "");
                                bundle.putString("", "");
                            }
                            Method factoryMethod = decoderClass.getDeclaredMethod(LicenseVerifier.factoryMethodName(),
                                    (Class<?>[]) null);
                            int lookupLevel = verifier.level;
                            if (lookupLevel < lookupLimit) {
                                status = verifier.lookupResult;
                                break check;
                            }
                            if (lookupLevel < textLimit) {
                                Object[] values = new Object[122];
                                BaseBundle bundle = new Bundle();
                                bundle.putString("", "");
                                values[0] = bundle;
                                for (int index = 0; index < 18; index++) {
                                    values[index] = index;
                                }
                            }
                            Object decoder = factoryMethod.invoke(null, (Object[]) null);
                            if (verifier.level < lookupLimit) {
                                try {
                                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                                } catch (Exception ignored) {
                                }
                            }
                            Method decodeMethod = decoderClass.getDeclaredMethod(LicenseVerifier.decodeMethodName(),
                                    Object.class, String.class);
                            if (verifier.level < splitLimit) {
                                status = verifier.splitResult;
                                break check;
                            }
                            String decoded = new String((byte[]) decodeMethod.invoke(null, decoder, encoded));
                            if (verifier.level < textLimit) {
                                Object[] values = new Object[145];
                                BaseBundle bundle = new Bundle();
                                bundle.putString("", "");
                                values[0] = bundle;
                                for (int index = 0; index < 61; index++) {
                                    values[index] = index;
                                }
                            }
                            // The decoded text is split into fields. Field 0 must match the name
                            // read from the source, and field 1, parsed as a number, must be
                            // divisible by firstDivisor or by secondDivisor. With divisors 3 and
                            // 5, for example, 10 passes and 7 is rejected.
                            String[] fields = verifier.splitParts(decoded);
                            if (verifier.level < textLimit) {
                                BaseBundle bundle = new Bundle();
                                String[] labels = new String[193];
                                labels[0] = "";
                                for (int index = 0; index < 48; index++) {
                                    labels[index] = String.valueOf(index);
                                }
                                bundle.putString("", "");
                                bundle.putInt("", 137);
                            }
                            if (verifier.level < lookupLimit) {
                                try {
                                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                                } catch (Exception ignored) {
                                }
                            }
                            // Fewer than two fields makes this index throw, which the catch below
                            // treats as a rejection.
                            int number = verifier.toNumber(fields[1]);
                            if (verifier.level < arrayLimit) {
                                try {
                                    Field field = verifier.getClass().getDeclaredField("");
                                    field.setAccessible(true);
                                    field.set(verifier, "");
                                } catch (Exception ignored) {
                                }
                            }
                            if (!fields[0].equals(verifier.readName(source, new String(new byte[]{})))
                                    || number % verifier.firstDivisor != 0 && number % verifier.secondDivisor != 0) {
                                break rejected;
                            }
                            if (verifier.level < lookupLimit) {
                                try {
                                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                                } catch (Exception ignored) {
                                }
                            }
                            if (verifier.level < concatLimit) {
                                String text = "";
                                for (int index = 0; index < 99; index++) {
                                    text = text + "".substring(index);
                                }
                            }
                        }
                        // Control reaches here when the accepted block ends, either through an
                        // early break or by passing the field checks, so status becomes 13.
                        status = 13;
                        break check;
                    } catch (Exception e) {
                        if (verifier.level < splitLimit) {
                            String[] parts = "".split("");
                            String[] otherParts = "".split("");
                            int min = Math.min(parts.length, otherParts.length);
                            int index = 0;
                            while (index < min) {
                                if (verifier.toNumber(otherParts[index]) == 0) {
                                    index++;
                                }
                            }
                        }
                        e.printStackTrace();
                        if (verifier.level < lookupLimit) {
                            try {
                                Class.forName("").getDeclaredMethod("", String.class, String.class);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                if (verifier.level < arrayLimit) {
                    int[] pixels = new int[53938];
                    for (int row = 0; row < 181; row++) {
                        for (int column = 0; column < 298; column++) {
                            int pixel = pixels[row * 298 + column];
                            pixels[column + row] = ColorMath.pack((byte) (255 - (pixel >> 24 & 0xff)),
                                    pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                        }
                    }
                }
            }
            if (verifier.level < textLimit) {
                Object[] values = new Object[178];
                values[0] = android.util.Pair.create("", "");
                for (int index = 0; index < 61; index++) {
                    values[index] = index;
                }
            }
            // Every rejected path, and a null source, ends here with resultCode(55).
            status = LicenseVerifier.resultCode(55);
        }
        // Device status is published only when status equals the verifier's accepted code;
        // otherwise the method ends without publishing anything.
        if (status == LicenseVerifier.acceptedCode(63)) {
            BatteryInfo.getInstance();
            // Battery level, battery status and intensity are all read before any publishing
            // starts.
            int batteryLevel = BatteryInfo.getBatteryLevel(applicationContext);
            int batteryStatus = BatteryInfo.getInstance().getStatus(applicationContext, false, false);
            BatteryInfo.getInstance();
            int intensity = BatteryInfo.getIntensity(applicationContext);
            if (BLEManager.instance != null) {
                // Connection state 6 means connected and 7 means disconnected; the update is
                // skipped when no manager instance exists.
                StatusPublisher.getInstance().updateConnection(BLEManager.instance.connected ? 6 : 7, applicationContext);
            }
            StatusPublisher.getInstance().updateBattery(batteryLevel, applicationContext);
            StatusPublisher.getInstance().updateStatus(batteryStatus, applicationContext);
            StatusPublisher.getInstance().updateIntensity(applicationContext, intensity, true);
            SleepRepository.getInstance();
            SleepDayData data = null;
            // A failing sleep lookup is swallowed so the rest still publishes, and a null result
            // skips only the sleep update.
            try {
                data = SleepRepository.getLatestSleepDay(applicationContext);
            } catch (Exception e) {
            }
            if (data != null) {
                StatusPublisher.getInstance().updateSleep(applicationContext, data);
            }
            // Finally starts a data query whose results go to a StatusPublishCallback built for
            // the same context.
            DataSyncReceiver.requestQuery(applicationContext, "", null,
                    new StatusPublishCallback(applicationContext));
        }
    }


    /**
     * Despite its name, this does not flip a stored value. It activates the manager's heart
     * monitor only when Bluetooth is on and the preferences have the monitor enabled with interval
     * 1, and deactivates it in every other case where a manager exists. With interval 1 it also
     * schedules the alarm check first.
     */
    private void toggleHeartMonitor() {

        boolean targetModeSupport = false;
        if (BluetoothState.isEnabled()) {
            if (owner.service.bleManager != null) {
                UserPreferences instance = UserPreferences.getInstance(owner.service.getApplicationContext());
                // Null preferences leave the flag false, so the monitor is switched off.
                if (instance != null) {
                    if (instance.isHeartMonitorEnabled()) {
                        if (instance.getHeartMonitorInterval() == 1) {
                            targetModeSupport = true;
                            owner.service.bleManager.scheduleAlarmCheck();
                        } else {
                            targetModeSupport = false;
                        }
                    } else {
                        targetModeSupport = false;
                    }
                }

                owner.service.bleManager.setHeartMonitorActive(targetModeSupport);
            }
        }
    }


    /**
     * Changes the heart monitor preferences according to the notification heart mode. It then
     * sends the result to the service, broadcasts the new state and shows a message on the band.
     */
    private void toggleHeartMonitorWithNotice() {

        UserPreferences instance = UserPreferences.getInstance(owner.service.getApplicationContext());

        // Mode 1 simply flips the enabled flag and leaves the intervals alone.
        if (instance.getNotificationHeartMode() == 1) {

            instance.setHeartMonitorEnabled(!instance.isHeartMonitorEnabled());

        } else if (instance.getNotificationHeartMode() == 2) {

            // Mode 2 swaps between interval 1 and the saved interval. For example, interval 10
            // with the monitor disabled becomes last 10, interval 1, last-enabled false and
            // enabled true; the next call restores interval 10 and enabled false.
            if (instance.getHeartMonitorInterval() == 1) {
                // A saved interval of 1 would leave the interval stuck at 1, so it is replaced
                // with 300 before restoring.
                if (instance.getHeartMonitorIntervalLast() == 1) {

                    instance.setHeartMonitorIntervalLast(300);
                }
                instance.setHeartMonitorInterval(instance.getHeartMonitorIntervalLast());
                instance.setHeartMonitorEnabled(instance.isHeartMonitorEnabledLast());

            } else {

                // Each saved value is stored before the current one is overwritten; reversing
                // these pairs would save 1 and true as the values to restore.
                instance.setHeartMonitorIntervalLast(instance.getHeartMonitorInterval());
                instance.setHeartMonitorInterval(1);
                instance.setHeartMonitorEnabledLast(instance.isHeartMonitorEnabled());
                instance.setHeartMonitorEnabled(true);
            }
        }

        // Any other mode changes nothing but still sends both intents and the band message. This
        // first intent goes back to the service, carrying the enabled flag, the interval and both
        // saved values.
        Intent restartIntent2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
        restartIntent2.putExtra("", "");
        restartIntent2.putExtra("", instance.isHeartMonitorEnabled());
        restartIntent2.putExtra("", instance.getHeartMonitorInterval());
        restartIntent2.putExtra("", instance.isHeartMonitorEnabledLast());
        restartIntent2.putExtra("", instance.getHeartMonitorIntervalLast());

        owner.service.dispatchIntentToSelf(restartIntent2);


        Intent intent = CommonHelper.createInternalIntent("");
        // The broadcast state code is 11 when the monitor ends up enabled and 10 otherwise, sent
        // together with the final interval.
        intent.putExtra("", instance.isHeartMonitorEnabled() ? 11 : 10);
        intent.putExtra("", true);
        intent.putExtra("", instance.getHeartMonitorInterval());
        CommonHelper.sendInternalBroadcast(owner.service.getApplicationContext(), intent);

        // The band shows the enabled text or the need-to-disable text according to the final flag.
        if (instance.isHeartMonitorEnabled()) {
            owner.service.sendStateToDevice(owner.service.getString(R.string.heart_monitor_has_been_enabled), true);
        } else {
            owner.service.sendStateToDevice(owner.service.getString(R.string.heart_monitor_need_be_disabled), true);
        }
    }


    /**
     * Applies the same preference swap and sends the same two intents as the notification variant,
     * but is driven by the home heart mode and shows no message on the band.
     */
    private void applyHeartMonitorSetting() {
        UserPreferences instance = UserPreferences.getInstance(owner.service.getApplicationContext());

        if (instance.getHomeHeartMode() == 1) {

            instance.setHeartMonitorEnabled(!instance.isHeartMonitorEnabled());

        } else if (instance.getHomeHeartMode() == 2) {

            // Mode 2 restores the saved interval, defaulting it to 300 when it is 1. Otherwise it
            // saves the current values, forces interval 1 and enables the monitor.
            if (instance.getHeartMonitorInterval() == 1) {
                if (instance.getHeartMonitorIntervalLast() == 1) {

                    instance.setHeartMonitorIntervalLast(300);
                }
                instance.setHeartMonitorInterval(instance.getHeartMonitorIntervalLast());
                instance.setHeartMonitorEnabled(instance.isHeartMonitorEnabledLast());

            } else {

                instance.setHeartMonitorIntervalLast(instance.getHeartMonitorInterval());
                instance.setHeartMonitorInterval(1);
                instance.setHeartMonitorEnabledLast(instance.isHeartMonitorEnabled());
                instance.setHeartMonitorEnabled(true);
            }
        }

        Intent restartIntent2 = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
        restartIntent2.putExtra("", "");
        restartIntent2.putExtra("", instance.isHeartMonitorEnabled());
        restartIntent2.putExtra("", instance.getHeartMonitorInterval());
        restartIntent2.putExtra("", instance.isHeartMonitorEnabledLast());
        restartIntent2.putExtra("", instance.getHeartMonitorIntervalLast());

        owner.service.dispatchIntentToSelf(restartIntent2);


                // Broadcasts 11 or 10 with the final interval, matching the notification variant.
                Intent intent = CommonHelper.createInternalIntent("");
                intent.putExtra("", instance.isHeartMonitorEnabled() ? 11 : 10);
        intent.putExtra("", true);
        intent.putExtra("", instance.getHeartMonitorInterval());
        CommonHelper.sendInternalBroadcast(owner.service.getApplicationContext(), intent);

    }

}
