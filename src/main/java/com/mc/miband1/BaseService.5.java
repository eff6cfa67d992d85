package com.mc.miband1;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mc.miband1.command.ColorCommand;
import com.mc.miband1.command.IconAlertCommand;
import com.mc.miband1.command.InitialDelayCommand;
import com.mc.miband1.command.LongIconAlertCommand;
import com.mc.miband1.command.MiBandCommand;
import com.mc.miband1.command.MiBandConnection;
import com.mc.miband1.command.SilentIconAlertCommand;
import com.mc.miband1.command.StartVibrationCommand;
import com.mc.miband1.command.StopFlashCommand;
import com.mc.miband1.command.StopVibrationCommand;
import com.mc.miband1.command.VibrationCommand;
import com.mc.miband1.command.WaitCommand;
import com.mc.miband1.helper.BluetoothHelper;
import com.mc.miband1.helper.ModeHelper;
import com.mc.miband1.helper.NotificationHelper;
import com.mc.miband1.helper.V2NotificationHelper;
import com.mc.miband1.helper.watch.pace.alert.PaceAlert;
import com.mc.miband1.model.Application;
import com.mc.miband1.model.ApplicationCallIncoming;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SyncTimestamps;
import com.mc.miband1.receiver.BandReceiver;
import com.mc.miband1.receiver.RemindReceiver;
import com.mc.miband1.util.AlarmScheduler;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

/**
 * Background service that turns application notifications into timed band command lists and keeps
 * reminder, phone-lost, widget and Google Fit alarms scheduled; it also receives location updates.
 */
public class BaseService extends Service implements LocationListener {

    private static final String logTag;

    private BandManager band;
    private FirebaseAnalytics analytics;
    private Future pendingTask;
    private BandReceiver bandReceiver;
    private CountDownLatch latch;
    private PowerManager.WakeLock wakeLock;
    private boolean running;
    private String currentAction = null;

    private BroadcastReceiver refreshWidgetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the widget refresh action triggers a refresh.
            if ("com.mc.miband.refreshWidget".equals(intent.getAction())) {
                BaseService.this.refreshWidget();
            }
        }
    };

    public void showForegroundNotification(final String text) {
        if (UserPreferences.getInstance(getApplicationContext()) == null)
            return;

        if (!UserPreferences.getInstance(getApplicationContext()).isForegroundService())
            return;

        // Shown only while no band exists or the app UI is not visible.
        if (band == null || !ApplicationMC.isAppVisible) {

            new Thread(new Runnable() {

                @Override
                public void run() {

                    // The notification is built on a worker thread and posted through the main
                    // looper; a null result posts nothing.
                    final Notification n = NotificationHelper.getInstance().buildForegroundNotification(getApplicationContext(), band, text);
                    if (n == null) {
                        return;
                    }

                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            NotificationManager nmm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            if (nmm != null) {
                                UserPreferences.getInstance(getApplicationContext());
                                // A fixed ID, so each call replaces the previous foreground
                                // notification.
                                nmm.notify(15, n);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before teardown so code checking running sees the service as stopping.
        running = false;
        // Each of these receivers must have been registered earlier; unregisterReceiver throws for
        // one that was not.
        unregisterReceiver(privateReceiver);
        unregisterReceiver(sleepAsAndroidReceiver);
        unregisterReceiver(userPresentReceiver);
        unregisterReceiver(snoozeReceiver);
        unregisterReceiver(commandReceiver);
        unregisterReceiver(wakeUpStopReceiver);
        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(phoneLostCancelReceiver);
        unregisterReceiver(refreshWidgetReceiver);
        if (bandReceiver != null) {
            bandReceiver.unregister();
        }
        if (band != null) {
            // The band is stopped before cleanUp and only then dropped.
            band.stop(false);
        }
        cleanUp();
        band = null;
    }

    private void testVibrate(long duration) {
        List<MiBandCommand> commandList = new ArrayList<MiBandCommand>();
        commandList.add(VibrationCommand.create(UserPreferences.getInstance(getApplicationContext())));
        Application app = new Application();
        app.setmPackageName("testvibrate");
        app.setmAppName("testVibrate");
        app.setVibrateMode(1);
        app.setRemindMode_v2(0);
        app.setIgnoreGlobalMode(true);
        MiBandConnection connection = new MiBandConnection(app, commandList);
        try {
            // A null band surfaces as a NullPointerException and is reported with a toast instead
            // of crashing.
            band.send(connection);
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Vibrate: Xiaomi MiBand not paired", Toast.LENGTH_SHORT).show();
        }
    }

    private void testColor(byte red, byte green, byte blue, boolean flash) {
        List<MiBandCommand> commandList = new ArrayList<MiBandCommand>();
        commandList.add(ColorCommand.create(UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted(),
                new byte[]{0x0e, red, green, blue, flash ? (byte) 0x01 : (byte) 0x00}));
        Application app = new Application();
        app.setmRemindInterval(0, false);
        app.setFlashMode(1);
        app.setmPackageName("testColor");
        app.setmAppName("testColor");
        app.setVibrateMode(0);
        app.setIgnoreGlobalMode(true);
        MiBandConnection connection = new MiBandConnection(app, commandList);
        try {
            band.send(connection);
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "MiBand not paired", Toast.LENGTH_SHORT).show();
        }
    }

    private void testColorV2() {
        List<MiBandCommand> commandList = new ArrayList<MiBandCommand>();
        commandList.add(new IconAlertCommand());
        Application app = new Application();
        app.setmPackageName("testColorV2");
        app.setmAppName("testColorV2");
        app.setVibrateMode(1);
        app.setIgnoreGlobalMode(true);
        MiBandConnection connection = new MiBandConnection(app, commandList);
        try {
            band.send(connection);
        } catch (NullPointerException e) {
            Toast.makeText(getApplicationContext(), "Xiaomi MiBand not paired", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendApplicationNotification(Application app) {
        sendApplication(app, false);
    }

    private void sendApplication(final Application app, boolean forceConnectOrDisconnect) {
        if (UserPreferences.getInstance(getApplicationContext()) == null)
            return;

        if (!BluetoothHelper.getInstance().isEnabled()) // Disable notifications if Bluetooth is off
            return;

        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        // Amazfit Pace firmware bypasses the command list entirely and returns before
        // sendCommandList.
        if (prefs.isAmazfitPaceFirmware()) {
            if (band != null) {
                band.primaryNotifier.send(app);
                if (band.secondaryNotifier != null)
                    band.secondaryNotifier.send(app);
                if (band.alertNotifier != null)
                    band.alertNotifier.sendAlert((PaceAlert) null);
            }
            return;
        }

        long minimumDelayBetweenCommands = prefs.getMinDelay(); // ms delay between commands
        prefs.getNormalDelay();
        long delayBetweenCommandsV2 = prefs.getV2AlertDelay(); // ms delay between commands V2

        int compatibilityMode = ModeHelper.getMode(BaseService.this, false);

        // Set on the application before the connection is created from it below.
        if (compatibilityMode == 1024)
            app.setmRemindInterval(0, true);

        List<MiBandCommand> commandList = new ArrayList<MiBandCommand>();
        MiBandConnection connection = new MiBandConnection(app, commandList, forceConnectOrDisconnect);

        // repeat if needed
        connection.setVibrateRepeat(app.getVibrateRepeat());
        connection.setRepeat(app.getRepeat());

        connection.setRemindFixed(app.getRemindFixed_v2());

        byte[] color = AlarmScheduler.parseColor(app
                .getmBandColour());

        String fwVersion = prefs.getFirmwareVersionFormatted();

        boolean customValues = UserPreferences.getInstance(getApplicationContext()).isCustomValues();

        if (prefs.isV2Firmware()) {
            // V2 FW
            boolean isIncomingCall = app instanceof ApplicationCallIncoming;

            // Grouped as (incoming call and (not custom or mode is not 2098)) or a test call, so a
            // custom incoming call reaches the notification path only in mode 2098.
            if (isIncomingCall && (!((ApplicationCallIncoming) app).isCustomCall() || compatibilityMode != 2098)
                    || app.getmPackageName().startsWith("incomingCallTest")) {
                V2NotificationHelper.getInstance().sendCall(getApplicationContext(),
                        app, ModeHelper.getMode(BaseService.this, false), connection);
            } else {
                if (isIncomingCall) {
                    ApplicationCallIncoming incomingCall = (ApplicationCallIncoming) app;
                    if (incomingCall.isCustomCall()) {
                        app.setIconRepeat(20);
                        app.setAddCustomVibration_v2(false);

                        if (incomingCall.isStopVibrationV2()) {
                            // Icon repeats follow the stop time at 2.5 s each, e.g. 10 s gives 4;
                            // anything under 2.5 s truncates to 0, so it is raised to 1. Without a
                            // stop time the count stays at 20.
                            app.setIconRepeat((int) (((double) incomingCall.getStopVibrationSecondsV2()) / 2.5D));

                            if (app.getIconRepeat() == 0)
                                app.setIconRepeat(1);
                        }

                        AlarmScheduler.log(logTag, "custom incoming call notification");
                    }
                }

                // delay is done using timer when sending notification
                app.setNotificationTextLastClean(V2NotificationHelper.getInstance().sendNotification(getApplicationContext(),
                        prefs, ModeHelper.getMode(BaseService.this, false), app, connection));
            }
        } else {
            int callRepeats = 25;

            if (!prefs.isV1Firmware() && !prefs.isS1Firmware()) {
                if (app.getmPackageName().equals("com.mc.miband.incomingCall")) {
                    // Always 25 passes. In vibrate mode 2 only the first getVibrateRepeat passes
                    // alert, in mode 1 only the first, in mode 3 all of them; mode 0 adds nothing
                    // on newer firmware.
                    for (int i = 0; i < 25; i++) {
                        if (AlarmScheduler.compareVersions(fwVersion,
                                "5.15.1.1").intValue() >= 0) {
                            if (app.getVibrateMode() != 0
                                    && (app.getVibrateMode() == 2 && i < app
                                    .getVibrateRepeat() ||
                                    (app.getVibrateMode() == 1 && i <= 0) || (app
                                    .getVibrateMode() == 3))) {

                                commandList.add(VibrationCommand.create(prefs));

                                // notification_length = 0x640
                                commandList.add(new WaitCommand(1600L));

                                // send alert to MiBand
                                commandList
                                        .add(ColorCommand
                                                .create(fwVersion,
                                                        new byte[]{0x0e, color[0], color[1],
                                                                color[2], (byte) 0x01}));

                                // start waiting
                                commandList.add(new WaitCommand(
                                        delayBetweenCommandsV2));
                            }
                        } else {
                            // if not, start vibrate and flashing
                            if (app.getVibrateMode() != 0
                                    && (app.getVibrateMode() == 2 && i < app
                                    .getVibrateRepeat() ||
                                    (app.getVibrateMode() == 1 && i <= 0) || (app
                                    .getVibrateMode() == 3))) {

                                commandList.add(VibrationCommand.create(prefs));
                                commandList.add(new WaitCommand(1000L));
                            }

                            // send alert to MiBand
                            commandList
                                    .add(ColorCommand
                                            .create(fwVersion,
                                                    new byte[]{0x0e, color[0], color[1],
                                                            color[2], 0x01}));

                            // start waiting
                            commandList.add(new WaitCommand(1600L));
                        }
                    }
                } else {
                    if (app.getInitialDelay() > 0)
                        commandList.add(new InitialDelayCommand(
                                app.getInitialDelay() * 1000));

                    // vibration disabled, or only first vibrations and none left
                    if (app.getVibrateMode() != 0
                            && !(app.getVibrateMode() == 2 && connection
                            .getVibrateCount() == 0)) {
                        // send flashing
                        if (app.isFlashFirst()) {
                            commandList.add(ColorCommand
                                    .create(fwVersion,
                                            new byte[]{0x0e, color[0], color[1], color[2],
                                                    (byte) 0x01}));

                            // start waiting for user response
                            commandList.add(new WaitCommand(
                                    minimumDelayBetweenCommands));
                        }

                        // send vibrate
                        if (app.getVibratePatternMode() == 1 && ModeHelper.getMode(this, false) != 1024) {
                            try {
                                // parse custom values
                                int[] c = parseVibrationPattern(app.getVibratePatternCustom(), customValues);

                                // Steps by two and reads c[i + 1], which relies on the even length
                                // guaranteed by parseVibrationPattern; each pair is a vibration
                                // time followed by a pause.
                                for (int i = 0; i < c.length; i += 2) {
                                    commandList.add(VibrationCommand.create(prefs));
                                    commandList.add(new WaitCommand(c[i]));

                                    // has to be after vibration to ensure that
                                    // it won't repeat infinitely
                                    commandList.add(StopVibrationCommand.create(prefs));
                                    commandList.add(new WaitCommand(c[i + 1]));
                                }
                            } catch (Exception e) {
                                Toast.makeText(getBaseContext(),
                                        "Invalid custom vibration pattern",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            for (int i = 0; i < app
                                    .getVibrateNumber(); i++) {

                                if (ModeHelper.getMode(this, false) == 1024) {
                                    commandList.add(VibrationCommand.create(prefs));

                                    // Mode 1024 sends no stop commands and spaces vibrations by
                                    // 2000 ms with no gap after the last; three vibrations give V,
                                    // 2000, V, 2000, V.
                                    if (i < app
                                            .getVibrateNumber() - 1)
                                        commandList.add(new WaitCommand(2000L));
                                } else {
                                    // The first vibration of the series uses the start command,
                                    // later ones the plain vibration command.
                                    if (i == 0)
                                        commandList
                                                .add(StartVibrationCommand
                                                        .create(fwVersion));
                                    else
                                        commandList.add(VibrationCommand.create(prefs));

                                    commandList
                                            .add(new WaitCommand(
                                                    app.getVibrateLength()));
                                    // has to be after vibration to ensure that
                                    // it won't repeat infinitely
                                    commandList.add(StopVibrationCommand.create(prefs));

                                    if (i < app
                                            .getVibrateNumber() - 1)
                                        commandList.add(new WaitCommand(
                                                app.getVibrateDelay()));
                                }
                            }

                            // start waiting for user response
                            commandList.add(new WaitCommand(
                                    minimumDelayBetweenCommands));
                        }
                    }

                    // flashing disabled, or only first flashes and none left
                    if (app.getFlashMode() != 0
                            && !(app.getFlashMode() == 2 && connection
                            .getFlashCount() == 0)) {
                        // send flashing
                        for (int i = 0; i < app
                                .getFlashNumber(); i++) {
                            commandList.add(ColorCommand
                                    .create(fwVersion,
                                            new byte[]{0x0e, color[0], color[1], color[2],
                                                    (byte) 0x01}));

                            // Mode 1024 spaces flashes by 2400 ms and sends no stop-flash command.
                            if (ModeHelper.getMode(this, false) == 1024) {
                                if (i < app
                                        .getFlashNumber() - 1)
                                    commandList.add(new WaitCommand(2400L));
                            } else {
                                commandList.add(new WaitCommand(
                                        app.getFlashLength()));

                                // has to be after flashing to ensure that it
                                // won't repeat infinitely
                                commandList.add(StopFlashCommand
                                        .create(fwVersion));

                                if (i < app
                                        .getFlashNumber() - 1)
                                    commandList.add(new WaitCommand(
                                            app.getFlashDelay()));
                            }
                        }

                        // start waiting for user response
                        commandList
                                .add(new WaitCommand(
                                        minimumDelayBetweenCommands));
                    }
                }
            } else if (!app.getmPackageName().equals("com.mc.miband.incomingCall")
                    && !app.getmPackageName().startsWith("incomingCallTest")) {
                // V1 & S1 FW other notification
                if (app.getInitialDelay() > 0)
                    commandList.add(new InitialDelayCommand(
                            app.getInitialDelay() * 1000));

                // add vibrate pattern
                if (app.getMode_v2() != 2) {
                    // Mode 2 adds no icon alerts here; mode 1 sends a long icon alert held for
                    // 12000 ms, any other mode a short one held for 2000 ms, repeated getRepeat_v2
                    // times.
                    for (int i = 0; i < app
                            .getRepeat_v2(); i++) {
                        if (app.getMode_v2() == 1) {
                            commandList
                                    .add(new LongIconAlertCommand());
                            commandList.add(new WaitCommand(12000L));
                        } else {
                            commandList
                                    .add(new IconAlertCommand());
                            commandList.add(new WaitCommand(2000L));
                        }
                    }
                }

                if (app.isAddCustomVibration_v2()
                        && ModeHelper.getMode(this, false) != 1024) {
                    // add custom vibrations
                    if (app.getVibratePatternMode() == 1) {
                        try {
                            // parse custom values
                            int[] c = parseVibrationPattern(app.getVibratePatternCustom(), customValues);

                            // Same on/off pairing as the V2-less path above, but each vibration
                            // also carries the LED flag from the application.
                            for (int i = 0; i < c.length; i += 2) {
                                commandList
                                        .add(VibrationCommand.createWithLed(prefs, app
                                                .isVibrateWithLED()));
                                commandList.add(new WaitCommand(c[i]));

                                // has to be after vibration to ensure that
                                // it won't repeat infinitely
                                commandList.add(StopVibrationCommand.create(prefs));
                                commandList.add(new WaitCommand(c[i + 1]));
                            }
                        } catch (Exception e) {
                            Toast.makeText(getBaseContext(),
                                    "Invalid custom vibration pattern",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        for (int i = 0; i < app
                                .getVibrateNumber(); i++) {

                            commandList
                                    .add(VibrationCommand.createWithLed(prefs,
                                            app.isVibrateWithLED()));
                            commandList
                                    .add(new WaitCommand(
                                            app.getVibrateLength()));
                            // has to be after vibration to ensure that it
                            // won't repeat infinitely
                            commandList.add(StopVibrationCommand
                                    .create(prefs));

                            if (i < app
                                    .getVibrateNumber() - 1)
                                commandList.add(new WaitCommand(
                                        app.getVibrateDelay()));
                        }
                    }
                }
            } else {
                // V1 & S1 FW incoming call
                int i = 0;
                if (app.getInitialDelay() > 0)
                    commandList.add(new InitialDelayCommand(
                            app.getInitialDelay() * 1000));

                if (app.getmPackageName().startsWith("incomingCallTest"))
                    callRepeats = 1;

                for (; i < callRepeats; i++) {
                    // Remind mode 2 alerts for the first getRemindFixed_v2 passes, mode 0 only for
                    // the first, mode 1 for every pass (25, or 1 for a test call).
                    if ((app.getRemindMode_v2() == 2 && i < app
                            .getRemindFixed_v2())
                            || (app.getRemindMode_v2() == 0 && i <= 0)
                            || (app.getRemindMode_v2() == 1)) {

                        // add vibrate pattern
                        if (app.getMode_v2() == 1) {
                            commandList.add(new LongIconAlertCommand());
                        } else if (app.getMode_v2() == 2) {
                            commandList
                                    .add(new SilentIconAlertCommand());
                        } else {
                            commandList.add(new IconAlertCommand());
                        }

                        commandList.add(new WaitCommand(
                                delayBetweenCommandsV2));
                    }
                }
            }
        }

        sendCommandList(connection);
    }

    private void sendCommandList(MiBandConnection connection) {
        // A cancelled connection is never sent. Any exception, including one from a null band, is
        // swallowed so the service keeps running.
        if (connection.isCancelled())
            return;

        try {
            band.send(connection);
        } catch (Exception e) {
            // don't crash the service
        }
    }

    /**
     * Strips brackets, splits on commas and pads an odd count with a trailing 0 so values always
     * form on/off pairs. Without custom values each parsed entry is raised to at least 200 ms; an
     * entry that fails to parse, including one with spaces around it, stays 0 and is not raised.
     * Example: "[100,50,300]" gives {200, 200, 300, 0}.
     */
    public static int[] parseVibrationPattern(String vibratePattern, boolean customValues) {
        String[] data = vibratePattern.replaceAll("\\[", "")
                .replaceAll("\\]", "").split(",");
        int[] c = new int[(data.length % 2 != 0) ? data.length + 1
                : data.length];
        for (int i = 0; i < data.length; i++) {
            try {
                c[i] = Integer.parseInt(data[i]);

                // enforce a minimum value unless custom values are allowed
                if (!customValues) {
                    if (c[i] < 200)
                        c[i] = 200;
                }
            } catch (Exception e) {
                // ignore invalid values
            }
        }
        return c;
    }

    /**
     * Synchronized with the pattern runner so patterns are handed to the band one at a time.
     */
    private synchronized void applyVibratePattern(String vibrateCustom) {
        int[] c = parseVibrationPattern(vibrateCustom,
                UserPreferences.getInstance(getApplicationContext()).isCustomValues());

        runVibrationPattern(c);
    }

    private synchronized void runVibrationPattern(int[] c) {
        // The current pending task is passed along with the pattern.
        band.vibratePattern(c, pendingTask);
    }

    private void updatePhoneLostAlarm(boolean disabled) {
        PendingIntent pendingIntent = createPhoneLostIntent();

        int phoneLostMinutes = UserPreferences
                .getInstance(getApplicationContext()).getPhoneLostMinutes();

        // Zero minutes means off: the band side is cancelled only when asked and a band exists,
        // but the removal broadcast is always sent.
        if (phoneLostMinutes == 0) {
            if (disabled && band != null)
                band.cancelPhoneLost();
            AlarmScheduler.broadcastAction(getApplicationContext(),
                    "com.mc.miband.phoneLostRemoveNotification");
        } else {
            long timeLeftToPhoneLost = 0;

            if (band != null)
                timeLeftToPhoneLost = band.getPhoneLostTimeLeft();

            // Expected band-side deadline: one minute beyond the setting, less the time the band
            // still reports. Example: 5 minutes with 120000 ms left gives now + 360000 - 120000 =
            // now + 240000 ms.
            long miBandLocalTheoretical = new Date().getTime()
                    + ((phoneLostMinutes + 1) * 60 * 1000)
                    - timeLeftToPhoneLost;

            if (band != null)
                band.setPhoneLostBandTime(miBandLocalTheoretical);

            // The phone alarm fires after exactly the configured minutes, e.g. 5 gives now +
            // 300000 ms. Minutes are multiplied in int arithmetic, exact up to 35790 minutes.
            long timeToPhoneLost = System.currentTimeMillis()
                    + (phoneLostMinutes) * 60 * 1000;

            AlarmScheduler.setAlarm(getApplicationContext(), timeToPhoneLost,
                    pendingIntent);
        }

        // refresh ui
        Intent refreshIntent = AlarmScheduler
                .createActionIntent("com.mc.miband.uiRefreshPhoneLost");
        refreshIntent.putExtra("minutes", phoneLostMinutes);
        AlarmScheduler.broadcastIntent(getApplicationContext(), refreshIntent);
    }

    private void refreshPhoneLost() {

        if (band != null && band.isConnected()) {

            // Skipped while the formatted firmware version is "0". The helper is reset before it
            // is scheduled again.
            if (UserPreferences.getInstance(getApplicationContext()) != null && !UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted().equals("0")) {
                if (UserPreferences.getInstance(
                        getApplicationContext()).getPhoneLostMinutes() > 0) {
                    band.phoneLostHelper.reset(band);
                    band.phoneLostHelper.schedule(band);
                }
            }
        }
    }

    private synchronized void rescheduleReminders() {

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        if (prefs == null)
            return;

        if (UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted().equals("0"))
            return;

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        for (Map.Entry<String, Reminder> entry : prefs.getmRemindersToNotify().entrySet()) {
            String reminderId = entry.getKey();
            Reminder reminder = entry.getValue();

            PendingIntent pendingIntent = createReminderIntent(reminderId);
            // Every stored alarm is cancelled before the skip checks, so disabled and native
            // reminders lose any pending alarm.
            alarmManager.cancel(pendingIntent);

            if (reminder.isNativeReminder() || reminder.isDisabled())
                continue;

            // Repeating-day reminders are not scheduled in mode 1024.
            if (reminder.isRepeatDays() && ModeHelper.getMode(this, false) == 1024)
                continue;

            long nextRepeat = reminder.getNextRepeat();
            // A missing or past repeat time is replaced by the next regular remind time; only a
            // positive result is scheduled.
            if (nextRepeat == 0 || nextRepeat < (new Date()).getTime())
                nextRepeat = reminder.getNextRemind(isReminderDueToday(reminder));

            if (nextRepeat > 0)
                AlarmScheduler.setExactAlarm(getApplicationContext(), nextRepeat, pendingIntent);
        }
    }

    private void scheduleWidgetRefresh() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        if (pref == null || pref.isIgnoreSyncMiBandData())
            return;

        PendingIntent pendingIntent = createAutoRefreshWidgetIntent();
        // Minutes are multiplied as int before widening, then capped at 600000 ms; 30 minutes
        // gives 1800000, capped to 10 minutes. Zero schedules the refresh immediately.
        long time = pref.getAutoRefreshWidgetMinutes() * 60 * 1000;
        long timeToAutoRefresh = new Date().getTime() + Math.min(time, 600000L); // max 10 min

        // run it in some time
        AlarmScheduler.setExactAlarm(getApplicationContext(), timeToAutoRefresh,
                pendingIntent);

        // Google Fit scheduling is chained here, so it is also skipped when syncing band data is
        // ignored.
        scheduleGFitAutoSync();
    }

    private void scheduleGFitAutoSync() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        if (pref == null || !pref.needGFitAutoSyncEnabled() || pref.getGfitAutoSyncPeriodInMillis() == 0)
            return;

        long nextAutoSyncInMillis = SyncTimestamps.getNextGFitAutoSync(getApplicationContext());
        // A stored time still in the future is kept and not rewritten; only a past or unset one is
        // recomputed and persisted.
        if (nextAutoSyncInMillis < (new Date()).getTime()) {
            nextAutoSyncInMillis = new Date().getTime() + pref.getGfitAutoSyncPeriodInMillis();

            // move the sync out of the sleeping time
            if (pref.isSleepingTime() && (pref.isInSleepingTime(nextAutoSyncInMillis) || pref.isInSleepingTimeWeekend(nextAutoSyncInMillis))) {
                Calendar nextAutoSyncDate = Calendar.getInstance();
                nextAutoSyncDate.setTimeInMillis(nextAutoSyncInMillis);

                Calendar sleepingTimeEnd = Calendar.getInstance();
                sleepingTimeEnd.setTimeInMillis(pref.getSleepingTimeEnd().getTimeInMillis());
                nextAutoSyncDate.set(Calendar.HOUR_OF_DAY, sleepingTimeEnd.get(Calendar.HOUR_OF_DAY));
                nextAutoSyncDate.add(Calendar.HOUR_OF_DAY, 1);
                nextAutoSyncDate.set(Calendar.MINUTE, 0);
                nextAutoSyncDate.set(Calendar.SECOND, 0);
                if (nextAutoSyncDate.getTimeInMillis() < (new Date()).getTime())
                    nextAutoSyncDate.add(Calendar.DAY_OF_YEAR, 1);

                nextAutoSyncInMillis = nextAutoSyncDate.getTimeInMillis();
            }

            SyncTimestamps.setNextGFitAutoSync(getApplicationContext(), nextAutoSyncInMillis);
        }

        if (nextAutoSyncInMillis > 0) {
            AlarmScheduler.logMessage("setNextGFitAutoSyncAlarm() = " + AlarmScheduler.formatDateTime(nextAutoSyncInMillis));
            AlarmScheduler.setExactAlarm(getApplicationContext(), nextAutoSyncInMillis,
                    createAutoSyncGFitIntent());
        }
    }

    private PendingIntent createReminderIntent(String reminderId) {
        Intent myIntent = AlarmScheduler.createIntent(
                getApplicationContext(), RemindReceiver.class);
        myIntent.putExtra("type", 7);
        myIntent.putExtra("reminder", reminderId);
        // Pending intents compare by action, data and component but not extras, and all reminders
        // share request code 7, so the per-reminder data URI and action keep each alarm distinct;
        // without them FLAG_UPDATE_CURRENT would overwrite one shared intent and cancel would
        // clear every reminder.
        myIntent.setData(Uri.parse("custom://" + reminderId));
        myIntent.setAction("reminder " + reminderId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 7,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

}
