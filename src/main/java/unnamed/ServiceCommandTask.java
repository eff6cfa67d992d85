/*
 * Runs one service command, picked by the integer code given at construction and parameterised by
 * the extras of the stored Intent. Every path reaches the band through service.service.bleManager
 * and its protocol object, and the phone through UserPreferences, alarm intents and broadcasts.
 * run switches on the code and handles codes 0 to 14 and the default inline, while codes 15 to 28
 * each go to one private helper. Several paths block the running thread with fixed sleeps, up to
 * 60 s in the heart-monitor path, or with a connection wait and a further 15 s sleep in the
 * wake-up path. Callers should therefore hand instances to a worker executor rather than run them
 * on a UI thread.
 */
package unnamed;

import com.mc.miband1.model.SmartAlarm;

import android.app.AlarmManager;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.RingtoneService;
import com.mc.miband1.model.NotificationData;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.ButtonSettingAdd;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.ui.alarms.WakeUpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * All three fields are final and assigned only in the constructor, and run only reads the Intent's
 * extras and action, so one instance describes exactly one command execution.
 */
public final class ServiceCommandTask implements Runnable {
    /**
     * Source of every per-command parameter. stopPowerNap also compares its action string, so the
     * action matters there as well as the extras.
     */
    public final Intent intent;
    /**
     * Wrapper whose service field is the BaseService; every handler reaches preferences, the BLE
     * manager and scheduling through service.service.
     */
    public final ServiceActionReceiver service;
    /**
     * Selects the switch case in run: 0 to 28 have their own cases and any other value falls into
     * the default timer-save-and-schedule path.
     */
    public final int command;

    /**
     * Stores the arguments as given; nothing is checked until run reads the extras.
     */
    public ServiceCommandTask(ServiceActionReceiver service, Intent intent, int command) {
        this.command = command;
        this.intent = intent;
        this.service = service;
    }

    /**
     * Schedules a phone-side snooze two minutes out, then tries to push the snooze to the band
     * over an existing or renewed connection.
     */
    private void handleSnooze() {
        // An absent "num" extra reads as -1, which stops the method before anything is scheduled
        // or initialised.
        int alarmNumber = this.intent.getIntExtra("num", -1);
        if (alarmNumber == -1) {
            return;
        }
        BaseService baseService = service.service;
        // initBleManager comes first because the connected check below dereferences bleManager.
        baseService.initBleManager();
        Context context = service.service.getApplicationContext();
        // 120000 ms is two minutes after now. It is scheduled before any Bluetooth work, so it is
        // set whatever the connection state turns out to be.
        AlarmHelper.scheduleSnooze(System.currentTimeMillis() + 120000L, alarmNumber, context);
        if (service.service.bleManager.connected) {
            if (BluetoothState.isEnabled()) {
                BLEManager bleManager = service.service.bleManager;
                // The alarm number is left on the manager before prepareSync and startSync run;
                // this method does not send the snooze itself.
                bleManager.pendingSnoozeAlarm = alarmNumber;
                bleManager.prepareSync(false);
                // connected is read again after prepareSync(false); if it has dropped, the method
                // connects and returns instead of starting a sync on a dead link.
                if (!bleManager.connected) {
                    bleManager.connect();
                    return;
                }
                bleManager.startSync(true, true, false);
                return;
            }
        }
        // Reached when not connected or Bluetooth is off. When Bluetooth is off it is only
        // switched on, followed by a 2 s pause, and the band is not contacted during this call.
        boolean bluetoothEnabled = BluetoothState.isEnabled();
        BaseService currentService = service.service;
        if (!bluetoothEnabled) {
            BluetoothState.enable(currentService.getApplicationContext());
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException ignored) {
            }
            return;
        }
        // Bluetooth is on but the band is not connected, so sync state is prepared before
        // reconnect(false) is requested.
        currentService.bleManager.prepareSync(false);
        service.service.bleManager.reconnect(false);
    }

    /**
     * Ends a running timer: it sends the timer's notification to the band, clears it and announces
     * the change through an update intent.
     */
    private void disableTimer() {
        int timerID = intent.getIntExtra("timerID", 0);
        Timer timer = Timer.getTimerForButton(service.service.getApplicationContext(), timerID);
        // Acts only on a timer that exists and has a non-zero next time. For ids of 100 and above
        // it also requires that the timer is not the preference's button timer. Example: id 150
        // resolving to that same button timer is skipped, while id 42 is handled.
        if (timer != null && timer.getNextTime() != 0L
                && (timerID < 100 || timer != UserPreferences.getInstance(service.service.getApplicationContext()).getButtonTimer())) {
            // Id 99 is the only id whose notification is marked as a workout notification.
            if (timerID == 99) {
                timer.setWorkoutNotification(true);
            }
            // The rule is built before setDisabled and setNextTime run, so it reflects the timer
            // as it was while still active.
            DeviceSyncer.INSTANCE.sendNotification(service.service.bleManager, timer.toNotificationRule(), false, false);
            timer.setDisabled(true);
            timer.setNextTime(0L);
            // The update intent carries disabled=true, and nextTime reads 0 because it was cleared
            // on the line above.
            Intent timerIntent = CommonHelper.createIntent(AppConstants.ACTION_SERVICE_UPDATE);
            timerIntent.putExtra("type", "772c4923-1234-48a3-8d59-0330163da0ec");
            timerIntent.putExtra("timerID", timerID);
            timerIntent.putExtra("disabled", true);
            timerIntent.putExtra("nextTime", timer.getNextTime());
            service.service.dispatchIntentToSelf(timerIntent);
        }
    }

    /**
     * Shows the "number" extra (default 0) on the band as a counter message, but only when the
     * protocol is a BandDataHandler.
     */
    private void showCounter() {
        int number = this.intent.getIntExtra("number", 0);
        if (service.service.bleManager != null) {
            BLEManager bleManager = service.service.bleManager;
            if (bleManager.protocol instanceof BandDataHandler) {
                BandDataHandler band = (BandDataHandler) bleManager.protocol;
                // Any exception while building or sending the message is swallowed, so a failed
                // send leaves no trace.
                try {
                    BLEManager manager = band.bleManager;
                    manager.sendCommand(NumberMessage.create(manager, manager.context.getString(R.string.counter), number));
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Runs a sync on request: a ranged sync when forceDaysTime is positive, otherwise a normal
     * sync. It then broadcasts failure or abort as needed and clears the handler's syncStartTime.
     */
    private void handleForceDays() {
        // Nothing happens without a manager or while ApplicationMC.syncDisabled is set.
        if (service.service.bleManager != null && !ApplicationMC.syncDisabled) {
            long forceDaysTime = this.intent.getLongExtra("forceDaysTime", 0L);
            boolean setModeOnly = this.intent.getBooleanExtra("setModeOnly", false);
            UserPreferences.getInstance(service.service.getApplicationContext());
            BaseService baseService = service.service;
            // 1 = done, 2 = failed, 3 = aborted
            int result = 1;
            baseService.setBusy(true);
            // If the protocol is already syncing, the method ends here with no result broadcast at
            // all.
            if (!service.service.bleManager.protocol.isSyncing()) {
                service.service.bleManager.syncInterrupted = false;
                BaseService currentService = service.service;
                if (forceDaysTime > 0L) {
                    BLEManager bleManager = currentService.bleManager;
                    try {
                        UserPreferences.getInstance(bleManager.context);
                        if (!bleManager.connected) {
                            // connectRetryTime is zeroed before connect, and the code then waits a
                            // fixed 2 s and re-reads connected rather than waiting for a
                            // connection callback.
                            bleManager.connectRetryTime = 0L;
                            bleManager.connect();
                            try {
                                Thread.sleep(2000L);
                            } catch (InterruptedException ignored) {
                            }
                        }
                        // The ranged sync needs a live connection and a protocol that is a
                        // BandDataHandler but not a BasicBandHandler; any other case counts as
                        // failure (2).
                        if (bleManager.connected && !(bleManager.protocol instanceof BasicBandHandler)
                                && bleManager.protocol instanceof BandDataHandler) {
                            BandDataHandler band = (BandDataHandler) bleManager.protocol;
                            int syncDays = UserPreferences.getInstance(bleManager.context).getSyncDays();
                            SyncTimeRange range = new SyncTimeRange(bleManager.context, forceDaysTime);
                            // A one-element array lets ForceDaysSyncTask report an abort from
                            // inside the call; it is read only after callWithTimeout returns.
                            boolean[] aborted = {false};
                            // The task gets 20000 ms. Result mapping: aborted gives 3 even if
                            // completed is true, completed without abort gives 1, and anything
                            // else gives 2.
                            boolean completed = band.callWithTimeout(
                                    new ForceDaysSyncTask(bleManager, band, aborted, syncDays, forceDaysTime, range),
                                    20000L, new ProtocolCallback(band, 24));
                            if (aborted[0]) {
                                result = 3;
                            } else if (completed) {
                                result = 1;
                            } else {
                                result = 2;
                            }
                        } else {
                            result = 2;
                        }
                    } catch (Exception e) {
                        result = 2;
                    }
                    // prepareSync(true) runs after the ranged attempt whether it succeeded, failed
                    // or threw, because the catch only sets the result.
                    service.service.bleManager.prepareSync(true);
                } else {
                    currentService.bleManager.prepareSync(true);
                    // A normal sync starts only when setModeOnly is false, the band is connected
                    // and at least 20 s have passed since lastSyncTime. Example: a sync 15 s ago
                    // sends the broadcast instead and leaves result at 1.
                    if (!setModeOnly && service.service.bleManager.connected
                            && System.currentTimeMillis() - service.service.bleManager.lastSyncTime >= 20000L) {
                        // startSync's return value becomes the result, so it takes part in the 2
                        // and 3 handling below.
                        result = service.service.bleManager.startSync(true, false, false);
                    } else {
                        CommonHelper.broadcast(service.service.getApplicationContext(), "6bb1c722-b9a9-49f5-85e8-31a43e70121f");
                    }
                }
                // Results 2 and 3 differ only in which action is broadcast; both reset
                // syncStartTime to 0. Result 1 adds nothing further.
                if (result == 2) {
                    CommonHelper.broadcast(service.service.getApplicationContext(), "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
                    if (service.service.bleManager != null && service.service.bleManager.protocol instanceof BandDataHandler) {
                        ((BandDataHandler) service.service.bleManager.protocol).syncStartTime = 0L;
                    }
                } else if (result == 3) {
                    CommonHelper.broadcast(service.service.getApplicationContext(), "6bb1c722-b9a9-49f5-85e8-31a43e70121f");
                    if (service.service.bleManager != null && service.service.bleManager.protocol instanceof BandDataHandler) {
                        ((BandDataHandler) service.service.bleManager.protocol).syncStartTime = 0L;
                    }
                }
            }
        }
    }

    /**
     * Handles one tick of workout timer 1 or 2: it shows elapsed time on the band or vibrates,
     * optionally speaks the elapsed time, then schedules the next tick.
     */
    private void handleTimerTick() {
        Intent intent = this.intent;
        int nextTimer = 1;
        // A missing "timerNumber" counts as timer 1; any value other than 2 takes the timer-1
        // branch.
        int timerNumber = intent.getIntExtra("timerNumber", 1);
        UserPreferences prefs = UserPreferences.getInstance(service.service.getApplicationContext());
        if (prefs != null) {
            boolean showOnBand;
            VibrationPattern vibration;
            int interval;
            // Timer 2 never sets an interval, so its band display is never rounded.
            if (timerNumber == 2) {
                showOnBand = prefs.isTimerShowOnBand() && prefs.isTimer2Display();
                vibration = prefs.getTimer2Vibration();
                vibration.setTitle(CommonHelper.formatDuration(prefs.getTimer2Interval(), false, true));
                interval = 0;
            } else {
                // Timer 1 gets a rounding interval only when it is shown on the band and the
                // timers are not chained; chained or hidden timers use 0.
                if (prefs.isTimerShowOnBand() && prefs.isTimer1Display()) {
                    if (prefs.isTimersChained()) {
                        showOnBand = true;
                        interval = 0;
                    } else {
                        interval = prefs.getTimer1Interval();
                        showOnBand = true;
                    }
                } else {
                    showOnBand = false;
                    interval = 0;
                }
                vibration = prefs.getTimer1Vibration();
                // In both branches the vibration title is the timer's interval formatted as a
                // duration, set before any use of the pattern.
                vibration.setTitle(CommonHelper.formatDuration(prefs.getTimer1Interval(), false, true));
            }
            if (showOnBand) {
                if (service.service.bleManager != null && service.service.bleManager.protocol instanceof BandDataHandler) {
                    BandDataHandler band = (BandDataHandler) service.service.bleManager.protocol;
                    long currentTimeMillis = System.currentTimeMillis();
                    BLEManager manager = band.bleManager;
                    UserPreferences managerPrefs = UserPreferences.getInstance(manager.context);
                    if (managerPrefs != null) {
                        // The cast applies to the millisecond difference before dividing by 1000.
                        // Example: 95000 ms since start gives 95 s.
                        int elapsedSeconds = (int) (currentTimeMillis - managerPrefs.getTimerStartTime()) / 1000;
                        // Rounds down to a whole multiple of the interval. Example: 95 s with an
                        // interval of 30 gives a remainder of 5, so 90 is sent; an interval of 0
                        // sends the raw 95.
                        int remainder = interval > 0 ? elapsedSeconds % interval : 0;
                        manager.sendCommand(TimerMessage.create(manager, manager.context.getString(R.string.timer), elapsedSeconds - remainder));
                    }
                }
            } else if (vibration.isValid()) {
                NotificationRule rule = vibration.toNotificationRule(service.service.getApplicationContext(), true);
                rule.setWorkoutNotification(true);
                DeviceSyncer.INSTANCE.sendNotification(service.service.bleManager, rule, false, false);
            }
            // Timer 1's voice setting covers any timerNumber below 2 and timer 2's covers exactly
            // 2. The boolean argument is true when that timer's interval is 60 or more.
            if (prefs.isTimer1VoiceEnabled() && timerNumber < 2) {
                TimerAnnouncer.INSTANCE.announce(service.service.getApplicationContext(),
                        TimerAnnouncer.formatElapsed(service.service.getApplicationContext(),
                                Math.round((TimeUtils.now() - prefs.getTimerStartTime()) / 1000L),
                                prefs.getTimer1Interval() >= 60), false);
            } else if (prefs.isTimer2VoiceEnabled() && timerNumber == 2) {
                TimerAnnouncer.INSTANCE.announce(service.service.getApplicationContext(),
                        TimerAnnouncer.formatElapsed(service.service.getApplicationContext(),
                                Math.round((TimeUtils.now() - prefs.getTimerStartTime()) / 1000L),
                                prefs.getTimer2Interval() >= 60), false);
            }
            // Chained timers continue with the second one
            if (!prefs.isTimersChained() || ++timerNumber <= 2) {
                nextTimer = timerNumber;
            }
        } else {
            // Without preferences the same timer number is simply rescheduled.
            nextTimer = timerNumber;
        }
        // Reached on both branches, so every tick schedules another one.
        service.service.scheduleWorkoutTimer(nextTimer, false);
    }

    /**
     * Passes the "location" byte (default 0) to the protocol with true as the second argument; no
     * value check is made here.
     */
    private void handleLocation() {
        byte location = intent.getByteExtra("location", (byte) 0);
        if (service.service.bleManager != null) {
            service.service.bleManager.protocol.setWearLocation(location, true);
        }
    }

    /**
     * Sends a test counter message only for a positive "number"; 0 or a missing extra sends
     * nothing.
     */
    private void testNotifyWithCount() {
        int number = intent.getIntExtra("number", 0);
        if (number > 0 && service.service.bleManager != null) {
            service.service.bleManager.sendCommand(NumberMessage.create(service.service.bleManager,
                    service.service.getString(R.string.test_notify_button), number));
        }
    }

    /**
     * Same as the counter test but with a timer message, and only for a positive "seconds" value.
     */
    private void testNotifyWithSeconds() {
        int seconds = intent.getIntExtra("seconds", 0);
        if (seconds > 0 && service.service.bleManager != null) {
            service.service.bleManager.sendCommand(TimerMessage.create(service.service.bleManager,
                    service.service.getString(R.string.test_notify_button), seconds));
        }
    }

    /**
     * Shows a test notification on the band, using the stored resource text when the "text" extra
     * is null or empty.
     */
    private void testBandDisplay() {
        String text = intent.getStringExtra("text");
        BaseService baseService = service.service;
        UserPreferences prefs = UserPreferences.getInstance(baseService.getApplicationContext());
        String message;
        if (TextUtils.isEmpty(text)) {
            message = baseService.getString(R.string.test_band_display);
        } else {
            Context context = baseService.getApplicationContext();
            // Supplied text goes through TextTrimmer; its third argument is the inverse of the
            // isRawText preference.
            message = TextTrimmer.trimText(context, text, !prefs.isRawText());
        }
        String title = baseService.getString(R.string.test_band_display);
        // The title is fixed to the test resource; true is passed here, while showAppNotification
        // passes false.
        baseService.sendNotification(title, message, true);
    }

    /**
     * Sends an app notification whose title falls back to the short app name when missing or
     * empty. The text is passed through unchanged, even when null.
     */
    private void showAppNotification() {
        BaseService baseService = service.service;
        Intent intent = this.intent;
        String title = intent.getStringExtra("9491a632-cdaf-43df-a63b-4fa570a886ec");
        String text = intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        String displayTitle = TextUtils.isEmpty(title) ? baseService.getString(R.string.app_name_short) : title;
        baseService.sendNotification(displayTitle, text, false);
    }

    /**
     * Starts a heart-rate measurement on request, skipping everything while the manager reports
     * busy. It can switch Bluetooth on first and refuses notification-started requests unless the
     * license check passes.
     */
    private void handleHeartMonitor() {
        if (service.service.bleManager == null || !service.service.bleManager.isBusy()) {
            UserPreferences prefs = UserPreferences.getInstance(service.service.getApplicationContext());
            if (prefs != null && prefs.isAutoEnableBluetooth()) {
                // Bluetooth is switched on only when the preference allows it and the license
                // check does not return lockedCode(52). The 60 s sleep after that gives the
                // adapter time before measuring.
                if (!BluetoothState.isEnabled()
                        && new LicenseChecker().checkStatusWithFlag(service.service.getApplicationContext(), false) != LicenseChecker.lockedCode(52)) {
                    BluetoothState.enable(service.service.getApplicationContext());
                    try {
                        Thread.sleep(60000L);
                    } catch (InterruptedException e) {
                        // An interrupt during the wait restores the thread's interrupt flag and
                        // abandons the measurement.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            // Each mode flag is false when the Intent has no extras at all.
            boolean testMode = this.intent.getExtras() != null && this.intent.getExtras().getBoolean("testMode");
            boolean ignoreMode = this.intent.getExtras() != null && this.intent.getExtras().getBoolean("ignoreMode");
            boolean optimizeMode = this.intent.getExtras() != null && this.intent.getExtras().getBoolean("optimizeMode");
            boolean fromNotification = this.intent.getExtras() != null && this.intent.getExtras().getBoolean("fromNotification", false);
            // A notification-started request needs the licensedCode status. Otherwise a
            // TaskRunnable5 with code 10 is posted to the main looper, a not-allowed state is sent
            // and no measurement starts.
            if (fromNotification
                    && new LicenseChecker().checkStatusWithFlag(service.service.getApplicationContext(), false) != LicenseChecker.licensedCode()) {
                new Handler(Looper.getMainLooper()).post(new TaskRunnable5(this, 10));
                service.service.sendStateToDevice(AppConstants.STATUS_NOT_ALLOWED, false);
                return;
            }
            if (service.service.bleManager != null) {
                // The second argument is true whenever the request is a test, comes from a
                // notification or asks to ignore mode.
                service.service.bleManager.protocol.startHeartMeasure(testMode, testMode || fromNotification || ignoreMode, 0, optimizeMode);
                if (fromNotification) {
                    BaseService baseService = service.service;
                    baseService.sendStateToDevice(baseService.getString(R.string.heart_monitor_measuring), true);
                }
            }
            // Only plain measurements, neither test nor optimize, refresh the service's alarm
            // state.
            if (!testMode && !optimizeMode) {
                service.service.updateAlarmState(false);
            }
        }
    }

    /**
     * Starts a power nap by sending a nap alarm to the band. On success it records the nap in
     * preferences and sets a phone alarm for its end; otherwise it marks the nap inactive and
     * reports failure.
     */
    private void startPowerNap() {
        if (BluetoothState.isEnabled() && service.service.bleManager != null) {
            BLEManager bleManager = service.service.bleManager;
            SmartAlarm alarm = new SmartAlarm(2);
            alarm.setRepeatDays(0);
            alarm.setEnabled(true);
            alarm.setSmartAlarmMinutes(15);
            // The nap ends powerNapMinutes after now. Example: 20 minutes gives now + 1200000 ms.
            alarm.setTime(System.currentTimeMillis() + UserPreferences.getInstance(bleManager.context).getPowerNapMinutes() * 60000);
            alarm.setPowerNap(true);
            // Only a true return from sendAlarmToBand counts as started; a false return, Bluetooth
            // off or no manager all lead to the failure block below.
            if (bleManager.sendAlarmToBand(alarm, false)) {
                BaseService baseService = service.service;
                UserPreferences prefs = UserPreferences.getInstance(baseService.getApplicationContext());
                // Starting a nap zeroes the phone-lost minutes setting before the start time and
                // active flag are stored.
                prefs.setPhoneLostMinutes(0);
                prefs.setPowerNapStartTime(new Date().getTime());
                prefs.setPowerNapActive(true);
                // The nap switches the mode to 3 unless the user locked the power-nap mode.
                if (!prefs.isPowerNapModeLocked()) {
                    prefs.setPowerNapMode(3);
                }
                // The phone-side power-nap intent is set for the same nap length, measured from
                // TimeUtils.now.
                CommonHelper.setAlarm(baseService.getApplicationContext(), TimeUtils.now() + prefs.getPowerNapMinutes() * 60000,
                        baseService.getPowerNapIntent(), false);
                baseService.sendDefaultState();
                CommonHelper.showToast(service.service.getApplicationContext(), 0, service.service.getString(R.string.powernap_enabled));
                // The extra broadcast is sent only when the flag check equals
                // FeatureFlags.stateOf(4).
                if (FeatureFlags.getInstance().check(service.service.getApplicationContext(), false) == FeatureFlags.stateOf(4)) {
                    Context context = service.service.getApplicationContext();
                    CommonHelper.broadcast(context, new EncodedAction(0).toString());
                }
                return;
            }
        }
        // Failure path: the nap is marked inactive with start time 0. The mode is taken from the
        // extra only when it is present (not -1), and the UI is told through one update intent,
        // two broadcasts and a toast.
        BaseService baseService = service.service;
        int mode = this.intent.getIntExtra("25cee53c-30fa-485a-91e6-d23e16e0d278", -1);
        UserPreferences prefs = UserPreferences.getInstance(baseService.getApplicationContext());
        prefs.setPowerNapActive(false);
        prefs.setPowerNapStartTime(0L);
        if (mode != -1) {
            prefs.setPowerNapMode(mode);
        }
        Intent updateIntent = CommonHelper.createIntent(AppConstants.ACTION_SERVICE_UPDATE);
        updateIntent.putExtra("type", "cd20329b-c0ac-44ad-927d-e8375bf8c77b");
        updateIntent.putExtra("powerNap", prefs.isPowerNapActive());
        updateIntent.putExtra("mode", prefs.getPowerNapMode());
        baseService.dispatchIntentToSelf(updateIntent);
        CommonHelper.broadcast(baseService.getApplicationContext(), "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        CommonHelper.broadcast(baseService.getApplicationContext(), "282c7d6c-bde4-4811-b849-81f41c14cff2");
        CommonHelper.showToast(service.service.getApplicationContext(), 0, service.service.getString(R.string.powernap_failed));
    }

    /**
     * Ends a power nap: it optionally clears the band's nap alarm, cancels the phone alarm, saves
     * the nap to sleep data, resets the nap preferences and notifies the UI.
     */
    private void stopPowerNap() {
        // The band alarm is rewritten with powerNap false only for this specific action and when a
        // manager exists; other actions skip straight to the phone-side cleanup.
        if (this.intent.getAction().equals("e60efbbd-90c9-4595-b941-7f022f66a8d3") && service.service.bleManager != null) {
            BLEManager bleManager = service.service.bleManager;
            SmartAlarm alarm = new SmartAlarm(2);
            alarm.setRepeatDays(0);
            alarm.setEnabled(true);
            alarm.setSmartAlarmMinutes(15);
            alarm.setTime(System.currentTimeMillis() + UserPreferences.getInstance(bleManager.context).getPowerNapMinutes() * 60000);
            alarm.setPowerNap(false);
            bleManager.sendAlarmToBand(alarm, false);
        }
        BaseService baseService = service.service;
        ((AlarmManager) baseService.getSystemService(Context.ALARM_SERVICE)).cancel(baseService.getPowerNapIntent());
        UserPreferences prefs = UserPreferences.getInstance(baseService.getApplicationContext());
        // A start within the last 30 minutes (1800000 ms) saves the measured length, but only
        // above 4 minutes. Example: started 12 minutes ago saves 12, while 3 minutes saves
        // nothing.
        if (prefs.getPowerNapStartTime() > System.currentTimeMillis() - 1800000L) {
            int minutes = (int) ((TimeUtils.now() - prefs.getPowerNapStartTime()) / 60000L);
            if (minutes > 4) {
                SleepManager.getInstance();
                Context context = baseService.getApplicationContext();
                long startTime = prefs.getPowerNapStartTime();
                SleepManager.saveNap(startTime, minutes, context);
            }
        } else {
            // An older or zero start time instead saves a nap of the full configured length ending
            // now.
            SleepManager.getInstance();
            Context context = baseService.getApplicationContext();
            long startTime = TimeUtils.now() - UserPreferences.getInstance(baseService.getApplicationContext()).getPowerNapMinutes() * 60000;
            int minutes = UserPreferences.getInstance(baseService.getApplicationContext()).getPowerNapMinutes();
            SleepManager.saveNap(startTime, minutes, context);
        }
        prefs.setPowerNapActive(false);
        prefs.setPowerNapStartTime(0L);
        // Mode returns to 0 unless locked, mirroring the 3 set when the nap started.
        if (!prefs.isPowerNapModeLocked()) {
            prefs.setPowerNapMode(0);
        }
        Intent updateIntent = CommonHelper.createIntent(AppConstants.ACTION_SERVICE_UPDATE);
        updateIntent.putExtra("type", "cd20329b-c0ac-44ad-927d-e8375bf8c77b");
        updateIntent.putExtra("powerNap", prefs.isPowerNapActive());
        updateIntent.putExtra("mode", prefs.getPowerNapMode());
        baseService.dispatchIntentToSelf(updateIntent);
        CommonHelper.broadcast(baseService.getApplicationContext(), "6ac89796-deec-4c45-8cce-0bdbc55e86fe");
        CommonHelper.broadcast(baseService.getApplicationContext(), "282c7d6c-bde4-4811-b849-81f41c14cff2");
        baseService.sendDefaultState();
        // This check uses a new FeatureFlags instance and stateOf(102), unlike the check in
        // startPowerNap.
        if (new FeatureFlags().getState(baseService.getApplicationContext()) == FeatureFlags.stateOf(102)) {
            CommonHelper.broadcast(baseService.getApplicationContext(), new EncodedAction(1).toString());
        }
    }

    @Override
    public void run() {
        // Codes 0 to 14 are handled inline below, codes 15 to 28 go to the helpers above, and
        // every other code takes the default timer path.
        switch (this.command) {
            // Connection setup: it picks the protocol implementation, optionally skips work when
            // already connected, and otherwise resets state as requested and reconnects.
            case 0: {
                int checkConnected = intent.getIntExtra("checkConnected", 0);
                intent.getBooleanExtra("fromAlarm", false);
                boolean completePairingInit = intent.getBooleanExtra("completePairingInit", false);
                boolean forceSetupOfficialAppModeChanged = intent.getBooleanExtra("forceSetupOfficialAppModeChanged", false);
                // initBleManager must run before channelTable is read, because the manager may not
                // exist yet.
                service.service.initBleManager();

                ChannelTable t = service.service.bleManager.channelTable;
                Context context = service.service.getApplicationContext();
                // Both connection flags are refreshed on the channel table before the protocol
                // implementation is chosen.
                t.miFitConnected = MiFitConnectionHelper.isBandConnected(context, false);
                t.firmwareLimited = FirmwareLimitUtils.isBandNotConnected(context);

                boolean useOfficialApp = intent.getBooleanExtra("ca5527f1-c187-4e5c-bc66-af9467be2cf9", false);
                // Either the useOfficialApp extra or forceSetupOfficialAppModeChanged selects
                // updateProtocolImpl(true).
                if ((useOfficialApp) || (forceSetupOfficialAppModeChanged)) {
                    service.service.bleManager.updateProtocolImpl(true);
                } else {
                    service.service.bleManager.updateProtocolImpl(false);
                }

                // pendingReset is only set on BandDataHandler protocols; other protocols ignore
                // completePairingInit.
                if (completePairingInit && service.service.bleManager.protocol instanceof BandDataHandler) {
                    ((BandDataHandler) service.service.bleManager.protocol).pendingReset = true;
                }

                // With checkConnected 1 the whole test is true exactly when connected is true,
                // since both operands require it, so a connected band ends the case without
                // reconnecting.
                if (checkConnected == 1) {
                    if ((System.currentTimeMillis() - service.service.bleManager.lastReconnectTime) < 60000 && service.service.bleManager.connected ||
                            service.service.bleManager.connected) {
                        break;
                    } else {
                        BLEManager bleManager = service.service.bleManager;
                        int state;
                        // For HealthSyncTask the state is 1 or 0 from the call handler's busy
                        // flag, so it can never be 2; other protocols report getConnectionState.
                        if (bleManager.protocol instanceof HealthSyncTask) {
                            state = bleManager.getCallHandler().busy ? 1 : 0;
                        } else {
                            state = bleManager.getConnectionState();
                        }
                        // A state of 2 recorded within the last 10 s skips the reconnect. Example:
                        // state 2 set 4 s ago breaks, while 12 s ago falls through.
                        if ((state == 2) && (System.currentTimeMillis() - service.service.bleManager.connectionStateTime) < 10000) {
                            break;
                        }
                    }
                }

                // Nothing happens with Bluetooth off. With the useOfficialApp extra true, the
                // protocol, counters, channel table and command state are reset before
                // reconnecting.
                if (BluetoothState.isEnabled()) {
                    if (intent.getBooleanExtra("ca5527f1-c187-4e5c-bc66-af9467be2cf9", false)) {
                        BLEManager bleManager = service.service.bleManager;
                        UserPreferences prefs = UserPreferences.getInstance(bleManager.context);
                        ActivitySyncManager.release();
                        bleManager.protocol.onReset();
                        bleManager.syncState.retryCount = 0;
                        bleManager.errorCount = 0;
                        // Reset the channel table
                        ChannelTable table = bleManager.channelTable;
                        // The channel table is rebuilt from feature and channel bytes stored in
                        // preferences, and the pending frame is dropped.
                        table.lastChannel = Integer.MIN_VALUE;
                        table.capabilities = DeviceCapabilities.fromBytes(prefs.getDeviceFeatureBytes());
                        table.statusFrame = StatusFrame.parse(prefs.getDeviceChannelB());
                        table.pendingFrame = null;
                        // Reset BleCommands state
                        ReentrantLock lock = BleCommands.lock;
                        lock.lock();
                        try {
                            BleCommands.cipher = null;
                            BleCommands.transport = new PacketSplitter();
                            BleCommands.sequence.set(0);
                        } finally {
                            lock.unlock();
                        }
                        Map channelMap = table.channelMap;
                        if (channelMap != null) {
                            channelMap.clear();
                        }
                        // channelCache is cleared under channelCacheLock, while channelMap above
                        // is cleared without a lock.
                        synchronized (table.channelCacheLock) {
                            HashMap channelCache = table.channelCache;
                            if (channelCache != null) {
                                channelCache.clear();
                            }
                        }
                        VisualTileController.cache.clear();
                    }
                    // lastReconnectTime is stamped before reconnect(true), which gives the
                    // checkConnected test its reference time.
                    service.service.bleManager.lastReconnectTime = System.currentTimeMillis();
                    service.service.bleManager.reconnect(true);
                }
                break;
            }
            // Runs the syncGoogleFit sync unless onlyInit is set, optionally resets the stored
            // next automatic sync time, then reschedules.
            case 1: {
                BaseService baseService = service.service;
                boolean onlyInit = intent.getBooleanExtra("onlyInit", false);
                boolean resetInit = intent.getBooleanExtra("resetInit", false);
                boolean force = intent.getBooleanExtra("force", false);
                if (!onlyInit) {
                    baseService.syncGoogleFit(force);
                }
                // The stored next time is zeroed before scheduleGFitSync, so that call sees 0.
                if (resetInit) {
                    baseService.getApplicationContext().getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit()
                            .putLong("nextAutoGFitSyncTime", 0L).apply();
                }
                baseService.scheduleGFitSync();
                break;
            }
            case 2: {
                // Clearing lastSendTime before the test vibration lets it go out without waiting
                // behind an earlier send time.
                if (service.service.bleManager != null && service.service.bleManager.taskRunner.lastSendTime != 0) {
                    service.service.bleManager.taskRunner.lastSendTime = 0;
                }

                // The vibration length comes from "duration", 100 when missing.
                long duration = intent.getLongExtra("duration", 100);
                service.service.testVibrate(duration);
                break;
            }
            // Color and vibration tests. "v2" writes a three-byte value to the custom
            // characteristic, "v1" sends a vibrate-only rule, and otherwise an RGB flash is sent.
            case 3: {
                if (service.service.bleManager != null && service.service.bleManager.taskRunner.lastSendTime != 0) {
                    service.service.bleManager.taskRunner.lastSendTime = 0;
                }

                if (intent.getBooleanExtra("v2", false)) {
                    if (service.service.bleManager != null) {
                        BLEManager bleManager = service.service.bleManager;
                        // A missing characteristic skips the write, and any exception from the
                        // lookup or write is ignored.
                        try {
                            BluetoothGattCharacteristic characteristic = bleManager.getCharacteristic(BleUuids.CUSTOM_CHARACTERISTIC);
                            if (characteristic != null) {
                                bleManager.writeCharacteristic(characteristic, new byte[]{-6, 1, 0});
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else if (intent.getBooleanExtra("v1", false)) {
                    BaseService baseService = service.service;
                    ArrayList<AlertType> alerts = new ArrayList<>();
                    alerts.add(new ByteArrayDescriptor());
                    NotificationRule rule = new NotificationRule();
                    rule.setPackageName("testColorV2");
                    rule.setAppName("testColorV2");
                    rule.setVibrateMode(1);
                    rule.setIgnoreGlobalMode(true);
                    EventBatch task = new EventBatch(rule, alerts);
                    try {
                        // A NullPointerException here, raised when the service has no manager, is
                        // reported as a short toast instead of propagating.
                        baseService.bleManager.sendNotification(task);
                    } catch (NullPointerException e) {
                        Toast.makeText(baseService.getApplicationContext(), "Xiaomi MiBand not paired", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Each channel defaults to 6. The values are cast to signed bytes, so 200 is
                    // stored as -56 with the same low eight bits.
                    int red = intent.getIntExtra("red", 6);
                    int green = intent.getIntExtra("green", 6);
                    int blue = intent.getIntExtra("blue", 6);
                    BaseService baseService = service.service;
                    ArrayList<AlertType> alerts = new ArrayList<>();
                    alerts.add(SilentAlert.create(UserPreferences.getInstance(baseService.getApplicationContext()).getFirmwareVersionOrZero(),
                            new byte[]{14, (byte) red, (byte) green, (byte) blue, 1}));

                    NotificationRule rule = new NotificationRule();
                    // The flash test uses rule flash mode 1 and vibrate mode 0, while the v1 test
                    // above uses vibrate mode 1.
                    rule.setRemindInterval(0, false);
                    rule.setFlashMode(1);
                    rule.setPackageName("testColor");
                    rule.setAppName("testColor");
                    rule.setVibrateMode(0);
                    rule.setIgnoreGlobalMode(true);
                    EventBatch task = new EventBatch(rule, alerts);
                    try {
                        baseService.bleManager.sendNotification(task);
                    } catch (NullPointerException e) {
                        Toast.makeText(baseService.getApplicationContext(), "MiBand not paired", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // Sends a notification. Priority goes to a picture file path, then to a rule from the
            // "app" extra, then to a custom vibration pattern.
            case 4: {
                boolean workoutNotification = intent.getBooleanExtra("workoutNotification", false);
                boolean allowSameTask = intent.getBooleanExtra("allowSameTask", false);
                // Custom alerts (the custom notification test, pill and battery alerts) come as an
                // Application and go on as the same alert in a NotificationRule.
                Parcelable appExtra = intent.getParcelableExtra("app");
                // An Application extra is converted to a rule and any other Parcelable is cast to
                // NotificationRule. pkg is null when there is no rule.
                NotificationRule notificationRule = appExtra instanceof com.mc.miband1.model.Application
                        ? ((com.mc.miband1.model.Application) appExtra).toNotificationRule() : (NotificationRule) appExtra;
                String pkg = notificationRule != null ? notificationRule.getPackageName() : null;

                String extraWEbPath = intent.getStringExtra("d4a8f7c6-5402-4fd8-849e-6ed6cdf5e522");
                if (extraWEbPath != null) {
                    // The picture path is used only when the flag state for pkg equals
                    // stateOf(24), the file exists and an encoder is available; otherwise the case
                    // ends silently.
                    if (new FeatureFlags().getState(service.service.getApplicationContext(), pkg) == FeatureFlags.stateOf(24)) {
                        File webpFile = new File(extraWEbPath);
                        if (webpFile.exists()) {
                            IconSize fm = CryptoUtils.getEncoder(UserPreferences.getInstance(service.service.getApplicationContext()));
                            if (fm != null) {
                                Bitmap webbmp;
                                try {
                                    // Reads at most 10485760 bytes (10 MiB). A read or decode
                                    // exception returns from run entirely, not just from this
                                    // case.
                                    byte[] webpBy = FileCopier.readBytes(webpFile, 10485760L); // Max 10MB
                                    webbmp = BitmapFactory.decodeByteArray(webpBy, 0, webpBy.length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                                byte[] bytesPicture = fm.encodeBitmap(service.service.bleManager.context, webbmp, false, false);
                                // A null or empty encoding sends nothing.
                                if (bytesPicture != null && bytesPicture.length != 0) {
                                    Parcelable fileType = intent.getParcelableExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
                                    // The delay (a ButtonSettingAdd's restore timeout in seconds) is 0 unless the extra is one.
                                    int fileTypeInt = 0;
                                    if (fileType instanceof ButtonSettingAdd) {
                                        fileTypeInt = ((ButtonSettingAdd) fileType).getValueInt1();
                                    }
                                    // The protocol is cast to BandDataHandler without a type
                                    // check.
                                    BandDataHandler band = (BandDataHandler) service.service.bleManager.protocol;

                                    // The transfer task is stored on the handler before its
                                    // callback is set and it starts. imageTransferActive is raised
                                    // only after start returns.
                                    band.activeTask2 = CvState.create(service.service.bleManager, bytesPicture, false, false, false, FileType.UNKNOWN);
                                    band.activeTask2.setCallback(new ViewUpdateTask(this, fileTypeInt, band, 2));
                                    band.activeTask2.start(true);
                                    service.service.bleManager.imageTransferActive = true;
                                }
                            }
                        }
                    }
                } else if (notificationRule != null) {
                    // The workout flag from the Intent overrides whatever the rule carried.
                    notificationRule.setWorkoutNotification(workoutNotification);
                    if (NotificationService50.instance != null) {
                        UserPreferences preferences = UserPreferences.getInstance(service.service.getApplicationContext());
                        NotificationService50 notificationService = NotificationService50.instance;
                        int uniqueId = notificationRule.getNotifUniqueId();
                        boolean keepCached = preferences.isNotificationCacheEnabled();
                        SparseArray cache = notificationService.notificationIds;
                        NotificationRule cachedRule;
                        // The cached rule is looked up by unique id. With caching off the entry is
                        // also removed from both caches, so a second send with the same id finds
                        // nothing.
                        if (keepCached) {
                            cachedRule = (NotificationRule) cache.get(uniqueId);
                        } else {
                            cachedRule = (NotificationRule) cache.get(uniqueId);
                            cache.remove(uniqueId);
                            if (cachedRule != null) {
                                notificationService.notificationIdsByKey.remove(cachedRule.getNotificationKey());
                            }
                        }
                        if (cachedRule != null) {
                            // Only the status-bar notification is copied from the cached rule;
                            // every other field comes from the incoming rule.
                            notificationRule.setStatusBarNotification(cachedRule.getStatusBarNotification());
                        }
                    }
                    DeviceSyncer.INSTANCE.sendNotification(service.service.bleManager, notificationRule, allowSameTask, false);
                } else {
                    // Fallback when neither a picture path nor a rule is present; an invalid or
                    // missing pattern sends nothing.
                    VibrationPattern vibrationPattern = (VibrationPattern) intent.getSerializableExtra("customVibration");
                    if (vibrationPattern != null && vibrationPattern.isValid()) {
                        NotificationRule rule = vibrationPattern.toNotificationRule(service.service.getApplicationContext(), false);
                        rule.setWorkoutNotification(workoutNotification);
                        DeviceSyncer.INSTANCE.sendNotification(service.service.bleManager, rule, false, false);
                    }
                }
                break;
            }
            // Sends an image notification when Bluetooth is on, the manager is idle, a
            // NotificationData is present and the firmware allows pictures.
            case 5: {
                if (BluetoothState.isEnabled()) {
                    if (service.service.bleManager != null && !service.service.bleManager.isBusy()) {
                        NotificationData data = (NotificationData) intent.getParcelableExtra("data");
                        if (data != null) {
                            UserPreferences prefs = UserPreferences.getInstance(service.service.getApplicationContext());
                            if (FirmwareLimitUtils.canSendPictures(prefs)) {
                                // Image-transfer setup runs only when no transfer is active yet,
                                // and connection priority 1 is requested before the throttle
                                // check.
                                if (!service.service.bleManager.imageTransferActive) {
                                    service.service.bleManager.initImageTransfer();
                                }

                                service.service.bleManager.requestConnectionPriority(1, false);
                                // Any of the four image preferences bypasses the throttle;
                                // otherwise at least 20 s must pass since lastImageSentTime.
                                // Example: with all four off and the last image sent 12 s ago,
                                // nothing is sent.
                                if ((prefs.isImageThrottleDisabled()) || (prefs.isImageBurstEnabled()) || (prefs.isImageQueueEnabled())
                                        || (prefs.isImageRepeatEnabled())
                                        || ((System.currentTimeMillis() - service.service.bleManager.lastImageSentTime) >= 20000)) {
                                    byte[] bytes = null;
                                    IconSize encoder = CryptoUtils.getEncoder(prefs);
                                    if (encoder != null) {
                                        bytes = encoder.encodeNotification(service.service.bleManager.context, data);
                                    }

                                    // Cleanup notification image
                                    try {
                                        // The bitmap is recycled right after encoding, whether or
                                        // not encoding produced bytes, so only the encoded array
                                        // is used from here on.
                                        Bitmap bitmap = data.picture;
                                        if (bitmap != null && (!bitmap.isRecycled())) {
                                            bitmap.recycle();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (bytes != null) {
                                        // As in case 4, the protocol is cast to BandDataHandler
                                        // unchecked and the transfer starts with a
                                        // PictureSentCallback.
                                        BandDataHandler band = (BandDataHandler) service.service.bleManager.protocol;

                                        band.activeTask2 = CvState.create(service.service.bleManager, bytes, false, false, false, FileType.UNKNOWN);
                                        band.activeTask2.setCallback(new PictureSentCallback(this, prefs, band));
                                        band.activeTask2.start(true);
                                    }

                                }
                            }
                        }
                    }
                }
                break;
            }
            // Notification queue control. Depending on the flags it sends keep-alives, flushes
            // pending call notifications, finishes the current task, drops queued tasks for a
            // dismissed source, or queues a rule.
            case 6: {
                String source = "";
                if (service.service.bleManager != null) {
                    // The keep-alive extra is handled before and independently of the three
                    // branches below; a refresh is added only with the notification cache on.
                    if (intent.getBooleanExtra("68a55de7-f89d-4598-80f9-d769864599cd", false)) {
                        service.service.bleManager.sendKeepAlive();
                        if (UserPreferences.getInstance(service.service.getApplicationContext()).isNotificationCacheEnabled()) {
                            service.service.bleManager.scheduleRefresh(0, 100);
                        }
                    }
                    if (intent.getBooleanExtra("force", false)) {
                        // Call flush: for HealthSyncTask, the pending list for the source (empty
                        // string when the extra is missing) is copied and cleared, then sent on a
                        // new thread.
                        if (intent.getBooleanExtra("call", false)) {
                            if (service.service.bleManager.protocol instanceof HealthSyncTask) {
                                String packageName = intent.getStringExtra("98945144-efa2-416f-81bd-f51f4477a562");
                                if (packageName != null) {
                                    source = packageName;
                                }
                                CallHandler callHandler = service.service.bleManager.getCallHandler();
                                try {
                                    // With no call connection the manager reconnects instead of
                                    // sending, and any exception during the flush also ends in
                                    // reconnect(true).
                                    if (callHandler.connection == null) {
                                        callHandler.bleManager.reconnect(true);
                                    } else {
                                        System.currentTimeMillis();
                                        List pending = (List) callHandler.pendingBySource.get(source);
                                        if (pending != null && pending.size() != 0) {
                                            ArrayList toSend = new ArrayList<>(pending);
                                            List current = (List) callHandler.pendingBySource.get(source);
                                            if (current != null) {
                                                current.clear();
                                            }
                                            new Thread(new CallHandler.SendTask(callHandler, toSend, source)).start();
                                        }
                                    }
                                } catch (Exception e) {
                                    callHandler.bleManager.reconnect(true);
                                }
                            } else if (service.service.bleManager.protocol instanceof BandDataHandler) {
                                service.service.bleManager.sendKeepAlive();
                            }
                        }
                        // forceReminders dismisses the service's pending reminder, if one is set,
                        // before the queue is rescheduled.
                        if (intent.getBooleanExtra("forceReminders", false)) {
                            BaseService baseService = service.service;
                            String reminderId = baseService.pendingReminderId;
                            if (reminderId != null) {
                                baseService.dismissReminder(reminderId, false);
                            }
                        }
                        // The forced reschedule passes no rule, and its last argument repeats the
                        // "call" flag.
                        service.service.bleManager.taskRunner.scheduleTask(null, true, false, null, intent.getBooleanExtra("call", false));
                    } else if (intent.getBooleanExtra("52c7a3e3-620c-4eef-9d83-ad98b4422924", false)) {
                        BLEManager bleManager = service.service.bleManager;
                        // Nothing happens while the manager is busy. A current task whose account
                        // is a muted IncomingCallSettings ends run without finishing it.
                        if (!bleManager.isBusy()) {
                            try {
                                if (bleManager.taskRunner.currentTask != null
                                        && bleManager.taskRunner.currentTask.account instanceof IncomingCallSettings
                                        && ((IncomingCallSettings) bleManager.taskRunner.currentTask.account).isMuted()) {
                                    return;
                                }

                                // Exceptions from the muted check or from finishCurrentTask are
                                // ignored.
                                bleManager.taskRunner.finishCurrentTask();
                            } catch (Exception ignored) {
                            }

                            if (!(bleManager.protocol instanceof HealthSyncTask)) {
                                UserPreferences.getInstance(bleManager.context);
                            } else {
                                bleManager.getCallHandler();
                            }
                        }
                    } else {
                        String packageName = intent.getStringExtra("98945144-efa2-416f-81bd-f51f4477a562");
                        // The four dismiss-type source constants clear the source's phone
                        // notifications when the preference allows, then purge its queued tasks.
                        if ((AppConstants.DISMISS_SOURCE.equals(packageName)) || (AppConstants.CANCEL_SOURCE.equals(packageName))
                                || (AppConstants.CLEAR_SOURCE.equals(packageName)) || (AppConstants.REMOVE_SOURCE.equals(packageName))) {
                            NotificationService50 notificationService = NotificationService50.instance;
                            if (UserPreferences.getInstance(service.service.getApplicationContext()).isNotificationClearPhone()
                                    && notificationService != null) {
                                notificationService.cancelByPackage(intent.getStringExtra("98945144-efa2-416f-81bd-f51f4477a562"), null);
                            }
                            // Drop queued notifications of this source
                            TaskRunner queue = service.service.bleManager.taskRunner;
                            String sourceToRemove = intent.getStringExtra("98945144-efa2-416f-81bd-f51f4477a562");
                            LinkedBlockingQueue pendingTasks = queue.taskQueue;
                            if (sourceToRemove != null) {
                                ArrayList<EventBatch> matching = new ArrayList<>();
                                // Tasks without a rule compare as "", so a null rule never matches
                                // a real package name.
                                for (EventBatch task : (LinkedBlockingQueue<EventBatch>) pendingTasks) {
                                    NotificationRule rule = task.account;
                                    if (sourceToRemove.equals(rule == null ? "" : rule.getPackageName())) {
                                        matching.add(task);
                                    }
                                }
                                // Matches are collected first and removed in one removeAll call,
                                // so the queue is not changed while it is being iterated.
                                if (!matching.isEmpty()) {
                                    pendingTasks.removeAll(matching);
                                }
                            }
                            // The queue is rescheduled after the purge even when nothing matched.
                            service.service.bleManager.taskRunner.scheduleTask(null, true, false, null, false);
                        } else {
                            // Any other source queues the rule from the extra, null when absent,
                            // with the Intent's notificationKey.
                            NotificationRule notificationRule = intent.getSerializableExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590") != null
                                    ? (NotificationRule) intent.getSerializableExtra("5793f3ea-7842-4ed2-bd90-b6a0f3cbc590") : null;
                            service.service.bleManager.taskRunner.scheduleTask(notificationRule, false, true, intent.getStringExtra("notificationKey"), false);
                        }
                    }
                }
                break;
            }
            case 7: {
                // Mode 2 asks the protocol for an activity sync; any other mode, including the
                // default 0, uses requestSyncIfDue(false).
                int mode = intent.getIntExtra("mode", 0);
                if (service.service.bleManager != null) {
                    if (mode == 2) {
                        service.service.bleManager.protocol.requestActivitySync();
                    } else {
                        service.service.bleManager.requestSyncIfDue(false);
                    }
                }
                break;
            }
            // Smart wake-up start. It cancels pending snooze, latency and smart-alarm intents,
            // then, if enabled, rings, makes sure the band is connected, records a step baseline
            // and starts monitoring.
            case 8: {
                UserPreferences prefs = UserPreferences.getInstance(service.service.getApplicationContext());
                AlarmManager alarmManager = (AlarmManager) service.service.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // These three cancels run before the preference check, so they happen even when
                // smart wake-up is disabled.
                alarmManager.cancel(service.service.getSnoozeIntent(intent.getBooleanExtra("snoozeMode", false)));
                alarmManager.cancel(service.service.getLatencyIntent());
                alarmManager.cancel(BaseService.getSmartAlarmIntent(100, service.service.getApplicationContext()));

                // snoozeMode is passed to isSmartWakeUpEnabled, so snooze and regular wake-ups are
                // gated separately.
                if (prefs != null && (prefs.isSmartWakeUpEnabled(intent.getBooleanExtra("snoozeMode", false))) && service.service.bleManager != null) {
                    // The ringtone starts before the connection steps, so it does not wait for the
                    // band.
                    if (prefs.isWakeUpRingtoneEnabled()) {
                        Intent ringtoneServiceIntent = CommonHelper.createIntentForClass(service.service, RingtoneService.class);
                        ringtoneServiceIntent.putExtra("ringtone", prefs.getWakeUpRingtone());
                        ringtoneServiceIntent.putExtra("showNotification", false);
                        ringtoneServiceIntent.putExtra("notificationTitle", service.service.getString(R.string.wakeup));
                        service.service.startService(ringtoneServiceIntent);
                    }
                    if (service.service.bleManager.connected && BluetoothState.isEnabled()) {
                        // We have a connection, proceed
                    } else {
                        // Bluetooth off: it is enabled with a 2 s pause. Bluetooth on but
                        // disconnected: reconnect. Both then wait on ConnectionWaitCondition and
                        // sleep a further 15 s.
                        if (!BluetoothState.isEnabled()) {
                            BluetoothState.enable(service.service.getApplicationContext());
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException ignored) {
                            }
                        } else {
                            service.service.bleManager.reconnect(false);
                        }
                        WaitUtil.waitUntil(new ConnectionWaitCondition(this), 1000, 120000);

                        try {
                            Thread.sleep(15000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    // wakeUpTime is stamped after the connection phase, whether or not a
                    // connection was made.
                    service.service.bleManager.wakeUpTime = TimeUtils.now();
                    if (!prefs.isWakeUpStepsCheckDisabled()) {
                        service.service.bleManager.clearAllCaches();

                        // The baseline starts from BatteryInfo's count. After acquireSyncLock it
                        // is raised to currentSteps if that is larger, so the higher of the two
                        // wins.
                        prefs.setWakeUpInitialSteps(BatteryInfo.getInstance().getStepsCount(service.service.getApplicationContext(), false, false));
                        service.service.bleManager.acquireSyncLock(service.service.alarmReceiver);
                        if (service.service.bleManager.currentSteps > prefs.getWakeUpInitialSteps()) {
                            prefs.setWakeUpInitialSteps(service.service.bleManager.currentSteps);
                        }
                    }
                    // An earlier pending task is cancelled before the new one is submitted below,
                    // so at most one wake-up task is tracked in pendingTask.
                    if (service.service.pendingTask != null) {
                        service.service.pendingTask.cancel(true);
                    }

                    WakeUpActivity.showNotification(service.service.getApplicationContext(), prefs.getWakeUpTime().getTime());
                    // The band check is scheduled when band alerts are on or the wake-up is not
                    // phone-only, and only for BandDataHandler protocols, with progress reset to
                    // 0.
                    if (((prefs.isWakeUpBandAlert()) || (!prefs.isWakeUpPhoneOnly()))
                            && service.service.bleManager != null && service.service.bleManager.protocol instanceof BandDataHandler) {
                        ((BandDataHandler) service.service.bleManager.protocol).progress = 0;
                        ((BandDataHandler) service.service.bleManager.protocol).scheduleCheck(true);
                    }

                    service.service.pendingTask = service.service.taskExecutor.submit(new TaskRunnable5(this, 6));
                }
                break;
            }
            // Step updates during smart wake-up. The first reading sets the baseline, and later
            // readings more than 4 steps above it cancel the wake-up through the timer receiver.
            case 9: {
                UserPreferences prefs = UserPreferences.getInstance(service.service.getApplicationContext());
                if (prefs != null && (prefs.isSmartWakeUpEnabled(false))) {
                    if (!prefs.isWakeUpStepsCheckDisabled()) {
                        int steps = intent.getIntExtra("value", 0);
                        // A stored baseline of 0 is treated as unset and replaced by this reading.
                        if (prefs.getWakeUpInitialSteps() == 0) {
                            prefs.setWakeUpInitialSteps(steps);
                        } else {
                            // Example: a baseline of 100 cancels on 105, but not on 104. With no
                            // pending task nothing is cancelled.
                            if ((service.service.pendingTask != null) && (steps > (prefs.getWakeUpInitialSteps() + 4))) {
                                Intent intentCancel = CommonHelper.createIntent("53702d5c-90b2-4770-9156-1b1c19ca77d9");
                                intentCancel.putExtra("disable", false);
                                // onReceive is called directly on this thread rather than through
                                // a broadcast, with disable set to false.
                                service.service.timerReceiver.onReceive(service.service.getApplicationContext(), intentCancel);
                            }
                        }
                    }
                }
                break;
            }
            // Alarm sync. onlyApp skips the band, alarmNumber -1 syncs all alarms, and a single
            // number is sent only if it resolves to a SmartAlarm.
            case 10: {
                int alarmNumber = intent.getIntExtra("alarmNumber", -1);
                if (!intent.getBooleanExtra("onlyApp", false)) {
                    if (service.service.bleManager != null) {
                        if (alarmNumber == -1) {
                            service.service.bleManager.syncAlarms(false);
                        } else {
                            oa.AlarmSettings alarm = AlarmHelper.getAlarm(UserPreferences.getInstance(service.service.getApplicationContext()), alarmNumber);
                            if (alarm instanceof SmartAlarm) {
                                service.service.bleManager.sendAlarmToBand((SmartAlarm) alarm, false);
                            }
                        }
                    }
                }
                // Notifications are cancelled on every path through this case.
                service.service.cancelAllNotifications();
                break;
            }
            case 11: {
                // A missing or negative "minutes" leaves the phone-lost setting unchanged; the
                // band state is reset either way.
                int minutesAway = intent.getIntExtra("minutes", -1);
                if (minutesAway >= 0) {
                    UserPreferences.getInstance(service.service.getApplicationContext()).setPhoneLostMinutes(minutesAway);
                }
                service.service.resetBandState();

                break;
            }
            // Reminder update: a removed reminder is dropped from preferences and, when it has a
            // native id, from the band; otherwise it is rescheduled.
            case 12: {
                String reminderId = intent.getStringExtra("reminderID");
                if (reminderId != null) {
                    boolean removed = intent.getBooleanExtra("removed", false);
                    boolean userPresent = intent.getBooleanExtra("userPresence", false);

                    if (removed) {
                        int nativeReminderID = intent.getIntExtra("reminderNativeID", -1);
                        int nativeReminderIDAlt = intent.getIntExtra("reminderNativeIDAlt", 0);
                        UserPreferences prefs = UserPreferences.getInstance(service.service.getApplicationContext());
                        Reminder reminder = ((Reminder) prefs.getRemindersToNotify().get(reminderId));
                        // Native ids are copied onto the reminder only when positive; 0 or missing
                        // values keep its stored ids.
                        if (nativeReminderID > 0)
                            reminder.setNativeReminderID(nativeReminderID);
                        if (nativeReminderIDAlt > 0)
                            reminder.setNativeReminderIDAlt(nativeReminderIDAlt);

                        prefs.removeReminderToNotify(reminder);
                        // Any native id of 0 or more deletes on the band and ends the case without
                        // rescheduling. Example: a missing id reads -1 and falls through to
                        // scheduleReminder.
                        if (nativeReminderID >= 0) {
                            if (service.service.bleManager != null)
                                service.service.bleManager.protocol.deleteReminder(reminder);
                            break;
                        }
                    }
                    service.service.scheduleReminder(reminderId, userPresent);
                }
                break;
            }
            // Heart monitor settings: applies the enable state, mode and interval from the extras,
            // pushes settings when the user is present, then refreshes the alarm state.
            case 13: {
                UserPreferences prefs = UserPreferences.getInstance(service.service.getApplicationContext());
                boolean userPresent = intent.getBooleanExtra("userPresence", false);
                int mode = intent.getIntExtra("mode", -1);
                boolean resetInitialHrValues = intent.getBooleanExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", false);
                int enabled = intent.getIntExtra("enabled", 0);

                // enabled 11 turns the monitor on and 10 turns it off; any other value, including
                // the default 0, leaves it unchanged.
                if (enabled == 11) {
                    prefs.setHeartMonitorEnabled(true);
                } else if (enabled == 10) {
                    prefs.setHeartMonitorEnabled(false);
                }

                if (mode != -1) {
                    prefs.setHeartMonitorMode(mode);
                }

                int interval = intent.getIntExtra("interval", -1);
                if (interval >= 0) {
                    prefs.setHeartMonitorInterval(interval);
                    // An interval of 0 is stored and then replaced by 1, so the stored interval is
                    // never 0 after this block.
                    if (prefs.getHeartMonitorInterval() == 0) {
                        prefs.setHeartMonitorInterval(1);
                    }
                }

                if (userPresent) {
                    if (service.service.bleManager != null) {
                        service.service.syncDeviceSettings();
                    }
                    if (!prefs.isHeartMonitorContinuous()) {
                        // With a non-continuous monitor, an interval of exactly 1 also switches
                        // the band's monitor on directly.
                        if (prefs.getHeartMonitorInterval() == 1 && service.service.bleManager != null) {
                            service.service.bleManager.protocol.setHeartRateMonitor(true);
                        }
                    }
                }
                // updateAlarmState runs whatever the user-presence flag, which is passed through
                // to it.
                service.service.updateAlarmState(userPresent);
                if (resetInitialHrValues)
                    service.service.bleManager.protocol.resetHeartRateValues();
                break;
            }
            case 14: {
                // The static daily maximum is refreshed from preferences on every call, before the
                // goal is checked.
                ApplicationMC.stepsMaxDaily = UserPreferences.getInstance(service.service.getApplicationContext()).getStepsMaxDaily();
                int stepsGoal = intent.getIntExtra("stepsGoal", 0);
                // Only a positive goal is sent; the manager must exist.
                if (service.service.bleManager != null && stepsGoal > 0) {
                    service.service.bleManager.protocol.sendGoalSetting(stepsGoal);
                }
                break;
            }
            // Codes 15 to 28 each delegate to one private helper with no extra logic here.
            case 15: {
                handleSnooze();
                break;
            }
            case 16: {
                boolean stepsGoalProgressive = intent.getBooleanExtra("stepsGoalProgressive", false);
                int stepsGoalProgressiveValue = intent.getIntExtra("stepsGoalProgressiveValue", 0);
                // The progressive settings are stored only when the value is positive and a
                // manager exists. The goal then sent is the stored steps goal, not the progressive
                // value.
                if (service.service.bleManager != null && stepsGoalProgressiveValue > 0) {
                    UserPreferences.getInstance(service.service.getApplicationContext()).setStepsGoalProgressive(stepsGoalProgressive);
                    UserPreferences.getInstance(service.service.getApplicationContext()).setStepsGoalProgressiveValue(stepsGoalProgressiveValue);
                    BLEManager bleManager = service.service.bleManager;
                    int steps = UserPreferences.getInstance(bleManager.context).getStepsGoal();
                    bleManager.protocol.sendGoalSetting(steps);
                }
                break;
            }
            case 17: {
                disableTimer();
                break;
            }
            case 18: {
                showCounter();
                break;
            }
            case 19: {
                handleForceDays();
                break;
            }
            case 20: {
                handleTimerTick();
                break;
            }
            case 21: {
                handleLocation();
                break;
            }
            case 22: {
                testNotifyWithCount();
                break;
            }
            case 23: {
                testNotifyWithSeconds();
                break;
            }
            case 24: {
                testBandDisplay();
                break;
            }
            case 25: {
                showAppNotification();
                break;
            }
            case 26: {
                handleHeartMonitor();
                break;
            }
            case 27: {
                startPowerNap();
                break;
            }
            case 28: {
                stopPowerNap();
                break;
            }
            // Default path for unlisted codes: it optionally saves a timer's state from the
            // extras, then schedules the alarm for timerID (0 when missing).
            default: {
                BaseService baseService = service.service;
                boolean saveTimer = intent.getBooleanExtra("saveTimer", false);
                int timerID = intent.getIntExtra("timerID", 0);

                // With saveTimer, disabled defaults to true and nextTime to 0. The same values go
                // into the update intent and onto the timer.
                if (saveTimer) {
                    Intent saveTimerIntent = CommonHelper.createIntent(AppConstants.ACTION_SERVICE_UPDATE);
                    saveTimerIntent.putExtra("type", "772c4923-1234-48a3-8d59-0330163da0ec");
                    saveTimerIntent.putExtra("timerID", timerID);
                    saveTimerIntent.putExtra("disabled", intent.getBooleanExtra("disabled", true));
                    saveTimerIntent.putExtra("nextTime", intent.getLongExtra("nextTime", 0L));

                    Timer timer = Timer.getTimerForButton(baseService.getApplicationContext(), timerID);
                    timer.setDisabled(intent.getBooleanExtra("disabled", true));
                    timer.setNextTime(intent.getLongExtra("nextTime", 0L));
                    baseService.dispatchIntentToSelf(saveTimerIntent);
                }
                // Scheduling happens whether or not saveTimer was set.
                baseService.scheduleAlarmForId(timerID);
                break;
            }
        }
    }

}
