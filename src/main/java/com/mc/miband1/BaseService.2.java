package com.mc.miband1;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mc.miband1.helper.BluetoothHelper;
import com.mc.miband1.helper.ButtonModes;
import com.mc.miband1.helper.ContextUtils;
import com.mc.miband1.helper.ModeHelper;
import com.mc.miband1.helper.weather.WeatherAlarmHelper;
import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.BandReceiver;
import com.mc.miband1.ui.alarms.WakeUpActivity;
import com.mc.miband1.util.AlarmScheduler;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

/**
 * Background service that holds the band connection and reacts to wake-up, snooze, phone-lost,
 * user-present, Bluetooth and battery broadcasts.
 */
public class BaseService extends Service implements LocationListener {
    private static final String logTag;

    private MiBandConnection band;
    private FirebaseAnalytics analytics;
    private long lastReconnectTime;
    private Future pendingTask;
    private CountDownLatch latch;
    /**
     * Last percentage reported by the low-battery alert. 0 means none has been sent since the last
     * charge.
     */
    private int lastLowBatteryPercent;
    /**
     * Last percentage reported by the high-battery alert. 0 means none has been sent since
     * unplugging.
     */
    private int count;
    private long lastDiscoveryTime;
    private long lastWakeUpStopTime;
    private PowerManager.WakeLock wakeLock;

    private BandReceiver bandReceiver;
    
    private BroadcastReceiver wakeUpStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            if (AlarmScheduler.shouldIgnore(intent))
            {
                return;
            }

            if (UserPreferences.getInstance(getApplicationContext()) == null)
            {
                return;
            }

            // Cancelling alarms and changing preferences is done on a new thread rather than on
            // the receiver callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Debounce: a second stop request within 6000 ms of the last recorded stop is
                    // dropped, so the cancel-and-reschedule work below runs once.
                    if (new Date().getTime() - lastWakeUpStopTime < 6000)
                    {
                        return;
                    }

                    AlarmScheduler.sendAction(getApplicationContext(), "com.mc.miband.earlyBirdStopRingtone");

                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(createReminderWakeupIntent(false));
                    alarmManager.cancel(createReminderLatencyIntent());
                    alarmManager.cancel(BaseService.getSmartAlarmIntent(getApplicationContext(), 100));

                    if (pendingTask != null)
                    {
                        pendingTask.cancel(true);
                    }

                    if (band != null)
                    {
                        band.wakeUpTime = 0;
                    }

                    // The stamp is set 250 000 ms before now, so the 6000 ms check above lets the
                    // next stop request through at once rather than blocking it.
                    lastWakeUpStopTime = new Date().getTime() - 250 * 1000;

                    UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                    // The button mode is reset only for a Mi Band device handler in wake-up alarm
                    // button mode, when snooze is on or disable-prevent is off.
                    if (band != null && (userPreferences.isWakeUpButtonSnooze() || !userPreferences.isWakeUpButtonDisablePrevent()) && userPreferences.getButtonMode() == ButtonModes.WAKE_UP_ALARM && band.deviceHandler instanceof MiBandDeviceHandler) {
                        ((MiBandDeviceHandler) band.deviceHandler).resetButtonMode(band);
                    }
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(14);

                    // The wake-up is turned off when the intent asks to disable it or when it does
                    // not repeat. The change is also broadcast as a partial preference save.
                    boolean alarmFired = intent.getBooleanExtra("disable", false);

                    if (alarmFired || !userPreferences.isWakeUpRepeat()) {
                        userPreferences.setWakeUpEnabled(false);

                        Intent intentGlobal = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                        intentGlobal.putExtra("type", "com.mc.miband.UP.wakeUpEnabled");
                        intentGlobal.putExtra("wakeUpEnabled", false);
                        sendGlobalBroadcast(intentGlobal);
                    }

                    // Preferences are read again here, and only a repeating wake-up is scheduled
                    // for its next time.
                    if (UserPreferences.getInstance(getApplicationContext()).isWakeUpRepeat()) {
                        scheduleWakeUpAlarm();
                    }

                    sendBroadcastAction("10007");
                }
            }).start();
        }
    };

    private BroadcastReceiver snoozeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            if (AlarmScheduler.shouldIgnore(i))
            {
                return;
            }

            if (UserPreferences.getInstance(getApplicationContext()) == null)
            {
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                    userPreferences.setWakeUpEnabled(true);

                    AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(createReminderWakeupIntent(true));
                    alarmManager.cancel(createReminderLatencyIntent());
                    alarmManager.cancel(BaseService.getSmartAlarmIntent(getApplicationContext(), 100));

                    AlarmScheduler.sendAction(getApplicationContext(), "com.mc.miband.earlyBirdStopRingtone");

                    if (pendingTask != null)
                    {
                        pendingTask.cancel(true);
                    }

                    if (band != null)
                    {
                        band.wakeUpTime = 0;
                    }

                    // Snooze minutes are turned into milliseconds. For example, a 10-minute snooze
                    // is 10 * 60 * 1000 = 600 000 ms from now.
                    Date alarmDate = new Date(new Date().getTime() + userPreferences.getWakeUpSnooze() * 60 * 1000);

                    // The latency alarm fires ahead of the wake-up alarm: 80 000 ms before it on
                    // V2 firmware, 40 000 ms otherwise. For a snooze at 07:10:00 on V2 firmware,
                    // it fires at 07:08:40.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, ((userPreferences.isV2Firmware() ? alarmDate.getTime() - 80000 : alarmDate.getTime() - 40000)),
                            createReminderLatencyIntent());

                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDate.getTime(),
                            createReminderWakeupIntent(true));

                    WakeUpActivity.showNextAlarm(getApplicationContext(), alarmDate);
                }
            }).start();
        }
    };

    private BroadcastReceiver phoneLostCancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (AlarmScheduler.shouldIgnore(intent))
            {
                return;
            }

            // Only the phone-lost cancel action creates work. Any other action leaves runnable
            // null and does nothing.
            Runnable runnable = null;

            if (intent.getAction().equals("com.mc.miband.phoneLostCancel")) {
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                // Cancelling clears the phone-lost minutes and broadcasts the change before the
                // alarm is updated off the receiver thread.
                userPreferences.setPhoneLostMinutes(0);

                Intent intentGlobal = AlarmScheduler.createIntent("com.mc.miband.global2SavePreferencesPartial");
                intentGlobal.putExtra("type", "com.mc.miband.UP.phoneLostMinutes");
                intentGlobal.putExtra("phoneLostMinutes", 0);
                sendGlobalBroadcast(intentGlobal);

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        updatePhoneLostAlarm(true);
                    }
                };
            }

            if (runnable != null)
            {
                new Thread(runnable).start();
            }
        }
    };

    private Runnable startupRunnable = new Runnable() {

        long lastRunTime;

        @Override
        public void run() {

            // Runs at most once per 20 000 ms. The stamp is taken before the long sleeps, so a
            // start during a run in progress is skipped.
            if (new Date().getTime() - lastRunTime < 20000)
            {
                return;
            }

            lastRunTime = new Date().getTime();

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            try
            {
                // Steps are spaced out with sleeps: 5 s, then 1 s, then 5 s, then 180 s before the
                // auto backup. Any exception, including an interrupt, ends the remaining steps
                // silently.
                Thread.sleep(5000);

                rescheduleReminders();

                scheduleAllSmartAlarms();

                scheduleWidgetRefresh();

                scheduleSleepingDisplayAlarm();

                if (userPreferences != null && userPreferences.hasWeatherInfo()) {
                    WeatherAlarmHelper.getInstance().scheduleUpdates(getApplicationContext());
                    WeatherAlarmHelper.getInstance().updateNow(getApplicationContext());
                }

                Thread.sleep(1000);

                refreshPhoneLost();

                Thread.sleep(5000);

                scheduleWakeUpAlarm();

                Thread.sleep(180000);

                scheduleAutoBackup(false);

                if (band == null || !band.isConnected())
                {
                    // The notification is posted on the main looper, because this code runs on a
                    // background thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showForegroundNotification(getString(R.string.notification_status_disconnected));
                        }
                    });
                }

            } catch (Exception ex) {
            }
        }
    };

    private BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // The intent is copied before it is handed to another thread. Only when a wake-up
                // task is pending is it passed on to the wake-up stop receiver.
                final Intent presentIntent = AlarmScheduler.copyIntent(intent);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (band != null) {
                            band.onUserPresent();
                        }

                        if (pendingTask != null) {
                            wakeUpStopReceiver.onReceive(getApplicationContext(), presentIntent);
                        }
                    }
                }).start();
            }
        }
    };

    private BroadcastReceiver widgetRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mc.miband.refreshWidget".equals(intent.getAction())) {
                refreshWidget();
            }
        }
    };

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null)
            {
                return;
            }

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                    cancelHeartMonitor();
                    if (band != null) {
                        band.onBluetoothOff();
                    }
                } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                    if (band == null)
                    {
                        // With no band object yet, the start path is run again so the band exists
                        // before the delayed work below uses it.
                        onStartCommand(null, 0, 0);
                    }

                    cancelHeartMonitor();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Waits 2000 ms after Bluetooth turns on. When the UI is showing a
                                // Mi Band device, it tells the UI to wait and adds another 2000 ms
                                // before the band is told.
                                Thread.sleep(2000);

                                if (band != null && band.deviceHandler instanceof MiBandDeviceHandler
                                        && ContextUtils.isUiActive(getApplicationContext()))
                                {
                                    AlarmScheduler.sendAction(getApplicationContext(), "com.mc.miband.uiInitV2Wait");
                                    Thread.sleep(2000);
                                }

                                if (band != null)
                                {
                                    band.onBluetoothOn();
                                }

                                // Startup scheduling is repeated after Bluetooth returns. The 20
                                // 000 ms guard in startupRunnable stops overlapping runs.
                                new Thread(startupRunnable).start();

                            } catch (Exception ex) {
                            }
                        }
                    }).start();
                }
            } else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice discoveredDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                // Only a named device whose address equals the configured band address is
                // accepted. Other found devices are ignored.
                if (discoveredDevice != null && discoveredDevice.getName() != null && !discoveredDevice.getName().isEmpty() &&
                        discoveredDevice.getAddress() != null && userPreferences != null && userPreferences.getMiBandMAC().equals(discoveredDevice.getAddress())) {
                    if (band != null) {
                        band.onDeviceFound(discoveredDevice);
                        BluetoothHelper.getInstance().stopScan();

                        // Releases the band's discovery wait 6000 ms after the device is found, if
                        // it is still waiting.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (band != null && band.discoveryLatch != null)
                                {
                                    try {
                                        if (band.discoveryLatch.getCount() > 0) {
                                            band.discoveryLatch.countDown();
                                        }
                                    }
                                    catch(Exception ex)
                                    {
                                    }
                                }
                            }
                        }, 1000 * 6 );


                    }
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {

                // Discovery-finished events within 1000 ms of the last one are ignored.
                if (System.currentTimeMillis() - lastDiscoveryTime < 1000)
                {
                    return;
                }

                lastDiscoveryTime = System.currentTimeMillis();

                // Releases the band's discovery wait 100 ms after discovery finishes. The count
                // check leaves an already released latch alone.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (band != null && band.discoveryLatch != null) {
                            try {
                                if (band.discoveryLatch.getCount() > 0) {
                                    band.discoveryLatch.countDown();
                                }
                            }
                            catch(Exception ex)
                            {
                            }
                        }
                    }
                }, 100);

            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED))  {
                if (band != null && band.isConnected())
                {
                    return;
                }

                final BluetoothDevice discoveredDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                if (discoveredDevice != null && userPreferences != null && userPreferences.getMiBandMAC().equals(discoveredDevice.getAddress())) {

                    // Acts 10 000 ms after the ACL event and checks the state again at that point.
                    // If the band connected in the meantime, nothing is done.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            if (band == null || band.isConnected())
                            {
                                return;
                            }

                            long now = new Date().getTime();

                            // A reconnect is made only if both the band's last connect and this
                            // service's last reconnect are over 20 000 ms old. Repeated ACL events
                            // inside that window start no new attempts.
                            if (now - band.lastConnectTime > 20000 && now - lastReconnectTime > 20000) {
                                band.reconnect();
                                lastReconnectTime = now;
                            }
                        }
                    }, 1000 * 10);
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                final BluetoothDevice discoveredDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);

                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                // Bond changes are ignored unless a band name is set and the device address equals
                // the configured band address.
                if (userPreferences == null || userPreferences.getMiBandName().isEmpty() || !discoveredDevice.getAddress().equals(userPreferences.getMiBandMAC())) {
                    return;
                }

                // Once bonded, a band that is not connected is connected directly.
                if (bondState == BluetoothDevice.BOND_BONDED) {

                    if (band == null || band.isConnected())
                    {
                        return;
                    }

                    band.connect();
                }
            }  else if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", -1);
                int scale =  intent.getIntExtra("scale", -1);

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

                // Both battery alerts apply only when the alert is enabled and ModeHelper reports
                // mode 2098.
                if (userPreferences != null && !userPreferences.getPhoneBatteryLow(getApplicationContext()).isDisabled() && ModeHelper.getMode(getApplicationContext(), false) == 2098) {
                    if (isCharging)
                    {
                        // Charging clears the last low alert, so the next discharge below 16
                        // percent alerts again at once.
                        lastLowBatteryPercent = 0;
                    }

                    if (!isCharging && level > -1 && scale > -1) { // The device is not charging
                        // Percentage of the full scale, truncated. For example, level 14 of scale
                        // 100 gives 14, and level 7 of scale 50 also gives 14.
                        int percentage = (int) (((float)level  / (float)scale) * 100.0f);

                        // A low alert is sent only between 1 and 15 percent, either as the first
                        // alert or after moving at least 3 points since the last alert. For
                        // example, alerts go out at 15, 12 and 9 but not at 14.
                        if (percentage > 0 && percentage <= 15 && (lastLowBatteryPercent == 0 || Math.abs(lastLowBatteryPercent - percentage) >= 3)) {
                            CustomNotification customNotification = userPreferences.getPhoneBatteryLow(getApplicationContext());
                            customNotification.setmAppName(percentage + " " + context.getString(R.string.tool_phone_battery_low_title));
                            customNotification.setDisplayTextEnabled_v2(true);
                            customNotification.setDisplayNotificationText_v2(false);
                            customNotification.setDisplayText_v2(percentage + " " + context.getString(R.string.tool_phone_battery_low_title));
                            sendCustomNotification(customNotification);
                            lastLowBatteryPercent = percentage;
                        }
                    }
                }

                if (userPreferences != null && !userPreferences.getPhoneBatteryHigh(getApplicationContext()).isDisabled() && ModeHelper.getMode(getApplicationContext(), false) == 2098) {
                    if (!isCharging)
                    {
                        // Unplugging clears the last high alert, so the next charge alerts again
                        // at 94 percent or more.
                        count = 0;
                    }

                    if (isCharging && level > -1 && scale > -1) { // The device is charging
                        int percentage = (int) (((float)level  / (float)scale) * 100.0f);

                        // The first charging reading of 94 or more alerts, since count is 0 after
                        // unplugging. After that, a new alert needs a move of at least 3 points,
                        // for example 94 then 97 then 100.
                        if (percentage >= 94 && Math.abs(count - percentage) >= 3) {
                            CustomNotification customNotification = userPreferences.getPhoneBatteryHigh(getApplicationContext());
                            customNotification.setmAppName(percentage + " " + context.getString(R.string.tool_phone_battery_high_title));
                            customNotification.setDisplayTextEnabled_v2(true);
                            customNotification.setDisplayNotificationText_v2(false);
                            customNotification.setDisplayText_v2(percentage + " " + context.getString(R.string.tool_phone_battery_high_title));
                            sendCustomNotification(customNotification);
                            count = percentage;
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                if (band != null) {
                    // Records when airplane mode last changed, for use by the band object.
                    band.airplaneModeTime = new Date().getTime();
                }
            }
        }
    };


}
