/*
 * Runs one of many small jobs chosen by an integer id. Four untyped slots (target, context,
 * payload, owner) change meaning with that id, and the branches of run cast them to the types they
 * need, so a task built with the wrong id or slot order can fail with a ClassCastException. The
 * jobs include:reacting to system broadcasts for the Bluetooth service (discovery, screen, unlock,
 * time and battery alerts); filling chart containers with one inflated row per non-empty day, week
 * or month; ending a broadcast wait on timeout or success; moving a map marker; loading a bitmap
 * with Glide; and finishing a backup export. The constructors take their parameters in different
 * orders but fill the same final fields, so the order a caller uses decides which slot each value
 * lands in. Some branches post more work: BroadcastFollowUp on the main looper or the service
 * worker, BatteryAlertSender on the worker, and row click listeners that call back into the
 * listener held in payload.
 */
package unnamed;

import org.osmdroid.util.GeoPoint;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.CustomNotification;
import com.mc.miband1.model.TextNotificationRule;
import com.mc.miband1.model.IncomingCallSettings;
import com.mc.miband1.model.MissedCallSettings;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.util.Objects;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Implements Runnable so the same object can be posted to a Handler, a worker or a UI helper, and
 * run executes the branch picked by taskId.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run; an id without its own case falls to default and does nothing.
     */
    public final int taskId;
    /**
     * Slots whose types are fixed per taskId. For task 2, target is the action string, payload the
     * broadcast Intent and owner the ServiceActionReceiver; other tasks use them for views, lists,
     * callbacks or files.
     */
    public final Object target, context, payload, owner;

    /**
     * Builds the Glide bitmap task, id 19. data is the load source, abstractTarget the request
     * options, simpleTarget the target that receives the bitmap, and ctx supplies the application
     * context.
     */
    public DispatchTask(Context ctx, String data, ModelCopy abstractTarget, NotificationProfileTarget simpleTarget) {
        this.taskId = 19;
        this.context = ctx;
        this.target = data;
        this.payload = abstractTarget;
        this.owner = simpleTarget;
    }

    /**
     * Dispatches on the action string in target, using payload as the broadcast Intent and owner
     * as the ServiceActionReceiver whose service holds the shared state. Each handled action
     * returns early after its work. Unmatched actions, the first internal action and repeated
     * discovery-finished events fall through and do nothing. Any exception, including a bad cast,
     * is printed and swallowed, so the caller never sees it.
     */
    private void handleBroadcast() {
        try {
            String action = (String) target;
            // The first internal action is excluded up front, so it causes no work in this method.
            if (!action.equals("b9994a4e-88d3-49e3-aace-d0a1d11bef9a")) {
                if (action.equals("android.bluetooth.device.action.FOUND")) {
                    // The device extra from the Intent is passed straight to the service, with
                    // true as the second argument.
                    BluetoothDevice device = (BluetoothDevice) ((Intent) payload)
                            .getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    BaseService service = ((ServiceActionReceiver) owner).service;
                    service.onDeviceFound(device, true);
                    return;
                }
                if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                    long now = System.currentTimeMillis();
                    BaseService service = ((ServiceActionReceiver) owner).service;
                    // Ignore repeated discovery-finished broadcasts within one second
                    if (now - service.lastDiscoveryFinished >= 1000L) {
                        service.lastDiscoveryFinished = System.currentTimeMillis();
                        // The timestamp is stored before the follow-up is posted, so a second
                        // broadcast inside the window is dropped. With events at 5000 ms and 5600
                        // ms the second is ignored (600 < 1000), while one at 6000 ms is accepted.
                        // The follow-up, BroadcastFollowUp kind 0, runs 100 ms later on the main
                        // thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new BroadcastFollowUp(this, 0), 100L);
                        return;
                    }
                } else if (!action.equals("android.intent.action.BATTERY_CHANGED")
                        && !action.equals("c7d3edd7-bc63-4013-88a0-7776b8bd2139")) {
                    if (action.equals("android.intent.action.AIRPLANE_MODE")) {
                        // Records when airplane mode toggled, in milliseconds. Without a BLE
                        // manager nothing is stored.
                        if (((ServiceActionReceiver) owner).service.bleManager != null) {
                            ((ServiceActionReceiver) owner).service.bleManager.airplaneModeTime = new Date().getTime();
                            return;
                        }
                    } else if (!action.equals("android.intent.action.TIMEZONE_CHANGED")
                            && !action.equals("android.intent.action.TIME_SET")) {
                        if (action.equals("android.intent.action.SCREEN_ON")) {
                            // screenState is a static field shared by all service code: 2 after
                            // screen on, 1 after screen off.
                            BaseService.screenState = 2;
                            return;
                        }
                        if (action.equals("android.intent.action.SCREEN_OFF")) {
                            BaseService.screenState = 1;
                            return;
                        }
                        if ("android.intent.action.USER_PRESENT".equals(action)) {
                            BaseService service = ((ServiceActionReceiver) owner).service;
                            UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
                            NotificationService50 notificationService = NotificationService50.instance;
                            if (notificationService != null) {
                                // Cancelling on unlock needs both the preference and a pending
                                // notification in the notification service. It clears this app's
                                // notifications and also the notification with the fixed id 10116.
                                if (prefs.isCancelOnUnlockEnabled() && notificationService.hasPendingNotification()) {
                                    NotificationHelper.cancelAll((Context) context);
                                    NotificationManagerCompat.from(service.getApplicationContext()).cancel(10116);
                                }
                                // Resending is skipped when there is no BLE manager or when its
                                // skipResume flag is set.
                                if (prefs.isResendOnUnlockEnabled() && service.bleManager != null
                                        && !service.bleManager.flags.skipResume) {
                                    notificationService.resendNotifications(null);
                                }
                            }
                            if (service.bleManager != null) {
                                service.bleManager.onUserPresent();
                            }
                            // With a pending task, the timer receiver's onReceive is called
                            // directly with an internal intent whose disable extra is false,
                            // rather than by sending a broadcast.
                            if (service.pendingTask != null) {
                                Intent intent = CommonHelper.createInternalIntent("53702d5c-90b2-4770-9156-1b1c19ca77d9");
                                intent.putExtra("disable", false);
                                service.timerReceiver.onReceive(service.getApplicationContext(), intent);
                                return;
                            }
                        }
                    } else {
                        BaseService service = ((ServiceActionReceiver) owner).service;
                        // A time change only triggers a resync when the band is connected and
                        // skipTimeSync is off. timeChanged is set before the worker runs
                        // BroadcastFollowUp kind 1, so that follow-up sees the flag.
                        if (service.bleManager != null && !service.bleManager.flags.skipTimeSync
                                && service.bleManager.connected) {
                            service.bleManager.timeChanged = true;
                            service.runOnWorker(new BroadcastFollowUp(this, 1));
                            return;
                        }
                    }
                } else {
                    Intent batteryIntent = (Intent) payload;
                    // Missing extras read as -1, and -1 blocks both percent calculations below.
                    int level = batteryIntent.getIntExtra("level", -1);
                    int scale = batteryIntent.getIntExtra("scale", -1);
                    int status = batteryIntent.getIntExtra("status", -1);
                    // 2 = charging, 5 = full
                    boolean charging = status == 2 || status == 5;
                    BaseService service = ((ServiceActionReceiver) owner).service;
                    UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());

                    // Low battery: alert once per threshold until the phone is charged again
                    if (!prefs.getBatteryLowReminder(service.getApplicationContext()).isDisabled()
                            && new LicenseChecker().getStatus(service.getApplicationContext()) == LicenseChecker.stateFor(41)) {
                        if (charging) {
                            // Charging clears all low flags, so each threshold can alert again
                            // after the next discharge.
                            service.batteryLowAlerted = null;
                        }
                        if (!charging && level > -1 && scale > -1) {
                            // The percent is truncated: level 1 of scale 3 gives 33, and level 45
                            // of scale 50 gives 90.
                            int percent = (int) ((float) level / scale * 100.0F);
                            Integer[] thresholds = CommonHelper.parseLevels(false,
                                    prefs.getBatteryLowReminder(service.getApplicationContext()).getValues1().split(","));
                            boolean[] alerted = service.batteryLowAlerted;
                            // The flags are reallocated, all false, when absent or when the number
                            // of configured thresholds changed, which also re-arms every
                            // threshold.
                            if (alerted == null || alerted.length != thresholds.length) {
                                service.batteryLowAlerted = new boolean[thresholds.length];
                            }
                            // matched ends as the last index whose threshold is at or above
                            // percent. With thresholds [30, 20, 10] at 18 percent, indices 0 and 1
                            // qualify, so matched is 1. At 9 percent it becomes 2, giving one
                            // alert per threshold as the level keeps falling.
                            int matched = -1;
                            for (int j = 0; j < thresholds.length; j++) {
                                if (thresholds[j].intValue() >= percent) {
                                    matched = j;
                                }
                            }
                            // A threshold that is already flagged sends nothing. When no threshold
                            // qualifies, matched stays -1 and nothing is sent.
                            if (matched >= 0 && !service.batteryLowAlerted[matched]) {
                                BLEManager manager = service.bleManager;
                                // connected is worked out here on the calling thread and passed as
                                // a boolean, so the sender gets the connection state as of this
                                // broadcast.
                                boolean connected = manager != null && manager.connected && prefs.isNotifyBandEnabled();
                                // The alert is built from copy2 of the stored reminder, forced
                                // enabled and not repeated until read. The percent goes in front
                                // of the title, so an empty title becomes "18% " plus the
                                // low-battery string.
                                CustomNotification alert = prefs.getBatteryLowReminder(service.getApplicationContext()).copy2();
                                alert.setDisabled(false);
                                alert.setRepeatUntilRead(false);
                                if (alert.getDisplayTitle_v2().isEmpty()) {
                                    alert.setDisplayTitle_v2(percent + "% "
                                            + ((Context) context).getString(R.string.tool_phone_battery_low_title));
                                } else {
                                    alert.setDisplayTitle_v2(percent + "% " + alert.getDisplayTitle_v2());
                                }
                                alert.setDisplayTextIconType_v2(254);
                                service.runOnWorker(new BatteryAlertSender(connected, manager, alert, 0));
                                // The flag is set right after queueing, so later broadcasts at the
                                // same level do not queue the alert again.
                                service.batteryLowAlerted[matched] = true;
                            }
                        }
                    }

                    // High battery: alert once per threshold until the phone is unplugged
                    if (!prefs.getBatteryHighReminder(service.getApplicationContext()).isDisabled()
                            && new LicenseChecker().getStatus(service.getApplicationContext()) == LicenseChecker.stateFor(123)) {
                        if (!charging) {
                            // Unplugging clears the high flags, so each high threshold can alert
                            // again on the next charge.
                            service.batteryHighAlerted = null;
                        }
                        if (charging && level > -1 && scale > -1) {
                            int percent = (int) ((float) level / scale * 100.0F);
                            Integer[] thresholds = CommonHelper.parseLevels(true,
                                    prefs.getBatteryHighReminder(service.getApplicationContext()).getValues1().split(","));
                            boolean[] alerted = service.batteryHighAlerted;
                            if (alerted == null || alerted.length != thresholds.length) {
                                service.batteryHighAlerted = new boolean[thresholds.length];
                            }
                            // Here matched is the last index whose threshold is at or below
                            // percent. With thresholds [80, 90] at 85 percent it is 0, and at 92
                            // percent it is 1.
                            int matched = -1;
                            for (int j = 0; j < thresholds.length; j++) {
                                if (thresholds[j].intValue() <= percent) {
                                    matched = j;
                                }
                            }
                            if (matched >= 0 && !service.batteryHighAlerted[matched]) {
                                BLEManager manager = service.bleManager;
                                boolean connected = manager != null && manager.connected && prefs.isNotifyBandEnabled();
                                CustomNotification alert = prefs.getBatteryHighReminder(service.getApplicationContext()).copy2();
                                alert.setDisabled(false);
                                alert.setRepeatUntilRead(false);
                                if (alert.getDisplayTitle_v2().isEmpty()) {
                                    alert.setDisplayTitle_v2(percent + "% "
                                            + ((Context) context).getString(R.string.tool_phone_battery_high_title));
                                } else {
                                    alert.setDisplayTitle_v2(percent + "% " + alert.getDisplayTitle_v2());
                                }
                                alert.setDisplayTextIconType_v2(254);
                                // BatteryAlertSender kind 1 marks the high alert, as kind 0 marks
                                // the low one above.
                                service.runOnWorker(new BatteryAlertSender(connected, manager, alert, 1));
                                service.batteryHighAlerted[matched] = true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the target container from the renderer's weekData. It clears the container, then
     * inflates and binds one sleep-info row per listed day, each with a click listener that
     * reports the day to the payload listener with kind 15.
     */
    private void fillSleepDayRows() {
        SleepChartRenderer chart = (SleepChartRenderer) owner;
        ViewGroup container = (ViewGroup) target;
        container.removeAllViews();
        Context ctx = (Context) context;
        UserPreferences.getInstance(ctx);
        for (int i = 0; i < chart.weekData.size(); i++) {
            SleepDayData data = (SleepDayData) chart.weekData.get(i);
            // Days with one minute or less of sleep are not listed. For the other days, the full
            // list and the index are passed so each row can be compared with the entry before it,
            // or with previousDay for the first.
            if (data.getTotalMinutes(true) > 1) {
                View item = View.inflate(ctx, R.layout.list_row_sleep_info, null);
                // The row title is the day's long date including its name.
                SleepChartRenderer.bindSleepDetails(ctx, item, data.getDateLongWithName(ctx), chart.weekData, data, i, chart.previousDay);
                item.setOnClickListener(new SleepRowClickListener((ChartListenerO) payload, data, false, 15));
                container.addView(item);
            }
        }
    }

    /**
     * Same flow as the day rows, but over weeksData with a week-range label and click kind 16.
     */
    private void fillSleepWeekRows() {
        SleepChartRenderer chart = (SleepChartRenderer) owner;
        ViewGroup container = (ViewGroup) target;
        container.removeAllViews();
        Context ctx = (Context) context;
        UserPreferences.getInstance(ctx);
        Calendar cal = Calendar.getInstance();
        DateFormat dfM = new SimpleDateFormat("MMM");
        for (int i = 0; i < chart.weeksData.size(); i++) {
            SleepDayData data = (SleepDayData) chart.weeksData.get(i);
            // Weeks with one minute or less of sleep are not listed. The first week is compared
            // with previousWeek inside bindSleepDetails.
            if (data.getTotalMinutes(true) > 1) {
                View item = View.inflate(ctx, R.layout.list_row_sleep_info, null);
                cal.setTimeInMillis(data.getDayDate());
                // Moves the calendar to the first day of this week for the locale (field 7 is
                // DAY_OF_WEEK) and reads its day of month (field 5). Adding six days of year
                // (field 6) below then reaches the week's last day.
                cal.set(7, cal.getFirstDayOfWeek());
                int day1 = cal.get(5);
                String month1 = dfM.format(cal.getTime());
                cal.add(6, 6);
                String month2 = dfM.format(cal.getTime());
                // The start month is appended only when it differs from the end month. A week
                // crossing two months therefore names both, and a week inside one month names it
                // once, after the end day.
                SleepChartRenderer.bindSleepDetails(ctx, item,
                        QueryFactory.join(TimeUtils.formatDayOfMonth(day1)
                                .append(month1.equals(month2) ? "" : " ".concat(month1))
                                .append(" - ").append(cal.get(5)), " ", month2),
                        chart.weeksData, data, i, chart.previousWeek);
                item.setOnClickListener(new SleepRowClickListener((ChartListenerL) payload, data, false, 16));
                container.addView(item);
            }
        }
    }

    /**
     * Monthly version of the sleep rows: each row is labelled "MMMM yyyy" from the entry's date,
     * and clicks use kind 17.
     */
    private void fillSleepMonthRows() {
        SleepChartRenderer chart = (SleepChartRenderer) owner;
        ViewGroup container = (ViewGroup) target;
        container.removeAllViews();
        Context ctx = (Context) context;
        UserPreferences.getInstance(ctx);
        Calendar cal = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("MMMM yyyy");
        for (int i = 0; i < chart.monthsData.size(); i++) {
            SleepDayData data = (SleepDayData) chart.monthsData.get(i);
            // Months with one minute or less of sleep are not listed. The first month is compared
            // with previousMonth inside bindSleepDetails.
            if (data.getTotalMinutes(true) > 1) {
                View item = View.inflate(ctx, R.layout.list_row_sleep_info, null);
                cal.setTimeInMillis(data.getDayDate());
                SleepChartRenderer.bindSleepDetails(ctx, item, df.format(cal.getTime()), chart.monthsData, data, i, chart.previousMonth);
                item.setOnClickListener(new SleepRowClickListener((ChartListenerQ) payload, data, false, 17));
                container.addView(item);
            }
        }
    }

    @Override
    public void run() {
        // Each case reads the four slots with its own types. Ids without a case reach default and
        // do nothing.
        switch (taskId) {

            case 2: {
                handleBroadcast();
                break;
            }

            case 5: {
                CallManager state = (CallManager) owner;
                // The app call is only notified while the call manager is still in the state
                // captured when the task was made, so a task that runs after the state changed
                // does nothing.
                if (state.isCurrentState((CallState) target)) {
                    state.notifyAppCall((MissedCallSettings) payload, (Context) context);
                }
                break;
            }

            case 15: {
                // owner is a HomeChartTask whose own owner is the fragment. Cards are filled
                // first, then a card group with index 1 is added using the payload callback.
                HomeFragment2 fragment = (HomeFragment2) ((HomeChartTask) owner).owner;
                ArrayList items = (ArrayList) target;
                ViewGroup container = (ViewGroup) context;
                fragment.populateCards(container, items);
                fragment.addCardGroup(container, 1, (HomeCardCallback) payload, false);
                break;
            }

            case 3: {
                ((Handler) target).removeCallbacksAndMessages(null);
                try {
                    ((Context) context).unregisterReceiver(((BroadcastReceiver[]) payload)[0]);
                } catch (Exception e) {
                    // ignored
                }
                ((IntentCallback) owner).onResult(new Intent(), Boolean.FALSE);
                break;
            }

            case 8: {
                // Heart-rate month rows. Empty summaries are skipped, and each row shows max - min
                // bpm, the average, and a gain against the month before, or against lastYearData
                // for the first row.
                HeartRateChartFragment fragment = (HeartRateChartFragment) owner;
                Context ctx = (Context) context;
                ViewGroup container = (ViewGroup) target;
                container.removeAllViews();
                Calendar cal = Calendar.getInstance();
                DateFormat df = new SimpleDateFormat("MMMM yyyy");
                for (int i = 0; i < fragment.monthDataList.size(); i++) {
                    DailySummary data = fragment.monthDataList.get(i);
                    if (!data.isEmpty()) {
                        View item = View.inflate(ctx, R.layout.list_row_week_info, null);
                        cal.setTimeInMillis(data.timestamp);
                        ((TextView) item.findViewById(R.id.textViewDate)).setText(df.format(cal.getTime()));
                        ((TextView) item.findViewById(R.id.textViewValue)).setText(data.getMaxValue() + " - " + data.getMinValue() + " " + ctx.getString(R.string.heart_bpm));
                        TextView tvGain = (TextView) item.findViewById(R.id.textViewGain);
                        DailySummary dataLast = null;
                        if (i > 0) {
                            dataLast = fragment.monthDataList.get(i - 1);
                        } else {
                            dataLast = fragment.lastYearData;
                        }
                        // When there is no earlier value, the gain is computed against 0.0.
                        BaseChartFragment.applyGainText(ctx, tvGain, data.value, dataLast != null ? dataLast.value : 0.0, false);
                        ImageView iw = (ImageView) item.findViewById(R.id.imageViewInfo1);
                        Glide.with(ctx).load(R.drawable.average).into(iw);
                        ((TextView) item.findViewById(R.id.textViewInfo1)).setText(String.valueOf(data.getAverage()));
                        item.setOnClickListener(new MonthRowClickListener((ChartListenerQ) payload, data, 0));
                        container.addView(item);
                    }
                }
                break;
            }

            case 9: {
                // Same as the month rows, but built from weekDataList, labelled with getDateLabel,
                // using yesterdayData as the first row's baseline and a DayRowClickListener.
                HeartRateChartFragment fragment = (HeartRateChartFragment) owner;
                Context ctx = (Context) context;
                ViewGroup container = (ViewGroup) target;
                container.removeAllViews();
                for (int i = 0; i < fragment.weekDataList.size(); i++) {
                    DailySummary data = fragment.weekDataList.get(i);
                    if (!data.isEmpty()) {
                        View item = View.inflate(ctx, R.layout.list_row_week_info, null);
                        ((TextView) item.findViewById(R.id.textViewDate)).setText(data.getDateLabel(ctx));
                        ((TextView) item.findViewById(R.id.textViewValue)).setText(data.getMaxValue() + " - " + data.getMinValue() + " " + ctx.getString(R.string.heart_bpm));
                        TextView tvGain = (TextView) item.findViewById(R.id.textViewGain);
                        DailySummary dataLast = null;
                        if (i > 0) {
                            dataLast = fragment.weekDataList.get(i - 1);
                        } else {
                            dataLast = fragment.yesterdayData;
                        }
                        BaseChartFragment.applyGainText(ctx, tvGain, data.value, dataLast != null ? dataLast.value : 0.0, false);
                        ImageView iw = (ImageView) item.findViewById(R.id.imageViewInfo1);
                        Glide.with(ctx).load(R.drawable.average).into(iw);
                        ((TextView) item.findViewById(R.id.textViewInfo1)).setText(String.valueOf(data.getAverage()));
                        item.setOnClickListener(new DayRowClickListener((ChartListenerO) payload, data, 0));
                        container.addView(item);
                    }
                }
                break;
            }

            case 12: {
                DeviceOverviewFragment fragment = (DeviceOverviewFragment) owner;
                // Reload the cached data when missing or older than two hours
                if (HeartRateHelper.cachedData == null || System.currentTimeMillis() - HeartRateHelper.lastLoadTime > 7200000L) {
                    HeartRateHelper.cachedData = HeartRateHelper.loadData(fragment.getContext());
                    // The timestamp is taken after loading, so the two hours count from the end of
                    // the load. Data loaded at t=0 is reused until more than 7,200,000 ms have
                    // passed.
                    HeartRateHelper.lastLoadTime = System.currentTimeMillis();
                }
                // The refresh goes through UiUtils.runOnFragmentUiSafe with target as the
                // preferences, context as the root view and payload as the list.
                UiUtils.runOnFragmentUiSafe(fragment, new DeviceRefreshRunnable(this, (UserPreferences) target, (View) context, (RecyclerView) payload));
                break;
            }

            case 7: {
                // Heart-rate week rows from weekDataListCache, using lastWeekData as the first
                // row's baseline and a week-range label built as in the sleep week rows.
                HeartRateChartFragment fragment = (HeartRateChartFragment) owner;
                Context ctx = (Context) context;
                ViewGroup container = (ViewGroup) target;
                container.removeAllViews();
                Calendar cal = Calendar.getInstance();
                DateFormat dfM = new SimpleDateFormat("MMM");
                for (int i = 0; i < fragment.weekDataListCache.size(); i++) {
                    DailySummary data = fragment.weekDataListCache.get(i);
                    if (!data.isEmpty()) {
                        View item = View.inflate(ctx, R.layout.list_row_week_info, null);
                        cal.setTimeInMillis(data.timestamp);
                        cal.set(7, cal.getFirstDayOfWeek());
                        int day1 = cal.get(5);
                        String month1 = dfM.format(cal.getTime());
                        cal.add(6, 6);
                        String month2 = dfM.format(cal.getTime());
                        String cellText = QueryFactory.join(
                                TimeUtils.formatDayOfMonth(day1)
                                        .append(month1.equals(month2) ? "" : " ".concat(month1))
                                        .append(" - ").append(cal.get(5)), " ", month2);
                        ((TextView) item.findViewById(R.id.textViewDate)).setText(cellText);
                        ((TextView) item.findViewById(R.id.textViewValue)).setText(data.getMaxValue() + " - " + data.getMinValue() + " " + ctx.getString(R.string.heart_bpm));
                        TextView tvGain = (TextView) item.findViewById(R.id.textViewGain);
                        DailySummary dataLast = null;
                        if (i > 0) {
                            dataLast = fragment.weekDataListCache.get(i - 1);
                        } else {
                            dataLast = fragment.lastWeekData;
                        }
                        BaseChartFragment.applyGainText(ctx, tvGain, data.value, dataLast != null ? dataLast.value : 0.0, false);
                        ImageView iw = (ImageView) item.findViewById(R.id.imageViewInfo1);
                        Glide.with(ctx).load(R.drawable.average).into(iw);
                        ((TextView) item.findViewById(R.id.textViewInfo1)).setText(String.valueOf(data.getAverage()));
                        item.setOnClickListener(new WeekRowClickListener((ChartListenerL) payload, data, 0));
                        container.addView(item);
                    }
                }
                break;
            }

            case 25: {
                ((BroadcastCallback) target).onResult((Intent) context, Boolean.TRUE);
                HandlerThread handlerThread = (HandlerThread) payload;
                try {
                    // The looper and the thread are both quit. A failure here is only printed and
                    // does not stop processNext below.
                    handlerThread.getLooper().quit();
                    handlerThread.quit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ResponseReceiver) owner).dispatcher.processNext();
                break;
            }

            case 20: {
                // The playback marker (GpsTrackOverlayTask): its title and snippet are set, it
                // moves to the point, and its info window is shown.
                org.osmdroid.views.overlay.Marker marker = (org.osmdroid.views.overlay.Marker) target;
                marker.setTitle((String) context);
                marker.setSnippet((String) payload);
                com.google.android.gms.maps.model.LatLng point = (com.google.android.gms.maps.model.LatLng) owner;
                marker.setPosition(new GeoPoint(point.latitude, point.longitude));
                marker.showInfoWindow();
                break;
            }

            case 19: {
                try {
                    // Glide is bound to the application context, so the request is not tied to an
                    // activity's lifecycle. target is loaded as a bitmap with the payload options
                    // into the owner target, and any failure is printed.
                    Glide.with(((Context) context).getApplicationContext()).asBitmap()
                            .load((String) target).apply((ModelCopy) payload).into((NotificationProfileTarget) owner);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            }

            case 24: {
                ProgressDialog dialog = (ProgressDialog) target;
                File cacheFile = (File) context;
                // The settings activity is reached through the owner's task listener. Nothing is
                // done once the activity is destroyed or finishing, so no dialog or toast touches
                // a dead window.
                SettingsActivity settingsActivity = ((BackupExportCallback) owner).task.listener.settingsActivity;

                if (settingsActivity.isDestroyed() || settingsActivity.isFinishing()) {
                    break;
                }

                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // progressDialog is cleared only when it still refers to this dialog, so a newer
                    // dialog is kept.
                    if (settingsActivity.progressDialog == dialog) {
                        settingsActivity.progressDialog = null;
                    }
                    // A missing or unreadable cache file reports both a detailed diagnostic
                    // message and a user message under the copying stage, then stops before
                    // sharing.
                    if (!cacheFile.exists() || !cacheFile.canRead()) {
                        String reason = "Backup export completed but the cache file is unavailable: exists="
                                + cacheFile.exists() + ", readable=" + cacheFile.canRead() + ", length=" + cacheFile.length();
                        settingsActivity.showErrorMessage(reason, null);
                        settingsActivity.showExportError(R.string.settings_export_stage_copying,
                                settingsActivity.getString(R.string.settings_export_error_file_missing)
                                        + " (exists=" + cacheFile.exists() + ", readable=" + cacheFile.canRead() + ")");
                        break;
                    }

                    // With a message (the folder copy failed) the file is shared once the user
                    // confirms the warning, and with null it is shared directly.
                    String msgCopy = ((String[]) payload)[0];
                    if (msgCopy != null) {
                        settingsActivity.showFolderCopyWarning(msgCopy,
                                () -> settingsActivity.shareBackupFile(cacheFile));
                    } else {
                        settingsActivity.shareBackupFile(cacheFile);
                    }
                } catch (Exception e) {
                    // Any failure while dismissing, checking or sharing is reported the same way,
                    // under the copying stage.
                    settingsActivity.showErrorMessage("Unable to prepare or share the exported backup", e);
                    settingsActivity.showExportError(R.string.settings_export_stage_copying,
                            SettingsActivity.describeException(e));
                }
                break;
            }

            case 22: {
                // Monthly activity-score rows. Each row shows max - min without a unit, the
                // integer part of the value as the info text, and a gain only from the second row
                // on.
                ActivityScoreChart fragment = (ActivityScoreChart) owner;
                Context ctx = (Context) context;
                ViewGroup container = (ViewGroup) target;
                container.removeAllViews();
                Calendar cal = Calendar.getInstance();
                DateFormat df = new SimpleDateFormat("MMMM yyyy");
                for (int i = 0; i < fragment.monthlyData.size(); i++) {
                    DailySummary data = (DailySummary) fragment.monthlyData.get(i);
                    if (!data.isEmpty()) {
                        View item = View.inflate(ctx, R.layout.list_row_week_info, null);
                        cal.setTimeInMillis(data.timestamp);
                        ((TextView) item.findViewById(R.id.textViewDate)).setText(df.format(cal.getTime()));
                        ((TextView) item.findViewById(R.id.textViewValue)).setText(data.getMaxValue() + " - " + data.getMinValue());
                        TextView tvGain = (TextView) item.findViewById(R.id.textViewGain);
                        // The gain is cleared first, so the first row, which has no earlier entry,
                        // shows nothing.
                        tvGain.setText("");
                        if (i > 0) {
                            DailySummary dataLast = (DailySummary) fragment.monthlyData.get(i - 1);
                            // The change is relative to the current value: 80 now and 60 before
                            // gives (80 - 60) / 80 = 0.25, shown as 25 with a percent sign.
                            // Negative changes are red; zero and positive ones are green.
                            double diffPer = (data.value - dataLast.value) * 1.0 / data.value;
                            tvGain.setText(UiUtils.formatSignedValue(100.0 * diffPer, "%"));
                            if (diffPer < 0.0) {
                                tvGain.setTextColor(ContextCompat.getColor(ctx, R.color.darkred));
                            } else {
                                tvGain.setTextColor(ContextCompat.getColor(ctx, R.color.darkgreen));
                            }
                        }
                        ImageView iw = (ImageView) item.findViewById(R.id.imageViewInfo1);
                        Glide.with(ctx).load(R.drawable.ic_stars_black_24dp).into(iw);
                        TextView tvInfo = (TextView) item.findViewById(R.id.textViewInfo1);
                        tvInfo.setText(String.valueOf((int) data.value));
                        // Tapping the number opens ValueClickListener kind 0, the monthly kind.
                        // Tapping the row reports to the payload listener with kind 1.
                        tvInfo.setOnClickListener(new ValueClickListener(this, ctx, data, 0));
                        item.setOnClickListener(new MonthRowClickListener((ChartListenerQ) payload, data, 1));
                        container.addView(item);
                    }
                }
                break;
            }

            case 26: {
                fillSleepDayRows();
                break;
            }

            case 27: {
                fillSleepWeekRows();
                break;
            }

            case 28: {
                fillSleepMonthRows();
                break;
            }

            case 23: {
                // Weekly activity-score rows: the same as the monthly ones, but with a week-range
                // label, ValueClickListener kind 1 and a WeekRowClickListener.
                ActivityScoreChart fragment = (ActivityScoreChart) owner;
                Context ctx = (Context) context;
                ViewGroup container = (ViewGroup) target;
                container.removeAllViews();
                Calendar cal = Calendar.getInstance();
                DateFormat dfM = new SimpleDateFormat("MMM");
                for (int i = 0; i < fragment.weeklyData.size(); i++) {
                    DailySummary data = (DailySummary) fragment.weeklyData.get(i);
                    if (!data.isEmpty()) {
                        View item = View.inflate(ctx, R.layout.list_row_week_info, null);
                        cal.setTimeInMillis(data.timestamp);
                        cal.set(7, cal.getFirstDayOfWeek());
                        int day1 = cal.get(5);
                        String month1 = dfM.format(cal.getTime());
                        cal.add(6, 6);
                        String month2 = dfM.format(cal.getTime());
                        String cellText = QueryFactory.join(
                                TimeUtils.formatDayOfMonth(day1)
                                        .append(month1.equals(month2) ? "" : " ".concat(month1))
                                        .append(" - ").append(cal.get(5)), " ", month2);
                        ((TextView) item.findViewById(R.id.textViewDate)).setText(cellText);
                        ((TextView) item.findViewById(R.id.textViewValue)).setText(data.getMaxValue() + " - " + data.getMinValue());
                        TextView tvGain = (TextView) item.findViewById(R.id.textViewGain);
                        tvGain.setText("");
                        if (i > 0) {
                            DailySummary dataLast = (DailySummary) fragment.weeklyData.get(i - 1);
                            // As in the monthly rows, the difference is divided by the current
                            // value, not by the earlier one.
                            double diffPer = (data.value - dataLast.value) * 1.0 / data.value;
                            tvGain.setText(UiUtils.formatSignedValue(diffPer * 100.0, "%"));
                            if (diffPer < 0.0) {
                                tvGain.setTextColor(ContextCompat.getColor(ctx, R.color.darkred));
                            } else {
                                tvGain.setTextColor(ContextCompat.getColor(ctx, R.color.darkgreen));
                            }
                        }
                        ImageView iw = (ImageView) item.findViewById(R.id.imageViewInfo1);
                        Glide.with(ctx).load(R.drawable.ic_stars_black_24dp).into(iw);
                        TextView tvInfo = (TextView) item.findViewById(R.id.textViewInfo1);
                        tvInfo.setText(String.valueOf((int) data.value));
                        tvInfo.setOnClickListener(new ValueClickListener(this, ctx, data, 1));
                        item.setOnClickListener(new WeekRowClickListener((ChartListenerL) payload, data, 1));
                        container.addView(item);
                    }
                }
                break;
            }

            // Sleep heart rate chart and stats
            default:
                // Tasks 0, 1, 4, 6, 10, 11, 13, 14, 16, 17, 18, 21 and the rest are made nowhere; their bodies were dropped.
                break;
        }
    }

    /**
     * Parameter order is target, context, payload, owner, id, and payload must be Serializable.
     */
    public DispatchTask(Object target, Object context, Serializable payload, Object owner, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.context = context;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Parameter order here is owner, target, payload, context, id, unlike the constructor above,
     * so callers must match it.
     */
    public DispatchTask(Object owner, Object target, Cloneable payload, Context context, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
        this.context = context;
        this.owner = owner;
    }

    /**
     * General form with parameter order owner, target, context, payload, id.
     */
    public DispatchTask(Object owner, Object target, Object context, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.context = context;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Feeds the call-state task: state goes to target, settings to payload, manager to owner and
     * ctx to context.
     */
    public DispatchTask(CallManager manager, CallState state, TextNotificationRule settings, Context ctx, String tag, int taskId) {
        this.taskId = taskId;
        this.target = state;
        this.payload = settings;
        this.context = ctx;
        this.owner = manager;
    }
}
