/*
 * Runs one deferred job picked by kind: a broadcast, a reminder trigger, a last-sync label, a
 * workout stop, a sleep-day lookup, or a weather reset (the default). target is the object the job
 * acts on and data its payload. timestamp means something different per job: a BLE session stamp
 * (kind 4 and default), the trigger time (9), the last sync time in milliseconds (12, 13), the
 * workout id (14) or the dayDate key (15). Jobs that check the session drop their work when
 * BLEManager.isSessionValid rejects the stamp, so a task queued for an earlier connection has no
 * effect.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.health.HealthConnectActivity;

// Deferred task runner; kind selects which of the tasks below runs.
public final class BleTaskRunnable implements Runnable {
    /**
     * Values handled are 4, 9, 12, 13, 14 and 15. Any other value runs the default weather job,
     * which casts target to WeatherSyncManager.
     */
    public final int kind;
    public final Object target;
    public final Object data;
    public final long timestamp;

    public BleTaskRunnable(Object target, long timestamp, Object data, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.data = data;
        this.target = target;
    }

    /**
     * Assigns the same four fields as the other constructor, with data and timestamp in swapped
     * parameter order.
     */
    public BleTaskRunnable(Object target, Object data, long timestamp, int kind) {
        this.kind = kind;
        this.data = data;
        this.timestamp = timestamp;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                BandService service = (BandService) this.target;
                BLEManager manager = service.bleManager;
                // If the session has changed since the task was queued, the intent is silently
                // dropped.
                if (!manager.isSessionValid(this.timestamp)) {
                    return;
                }
                CommonHelper.sendInternalBroadcast(manager.context, (Intent) this.data);
                break;
            }
            case 9: {
                BaseService service = ((ServiceActionReceiver) this.target).service;
                final String reminderId = (String) this.data;
                UserPreferences preferences = UserPreferences.getInstance(service.getApplicationContext());
                // When preferences are null the case breaks without notifying the device.
                if (preferences != null) {
                    Reminder reminder = (Reminder) preferences.getRemindersToNotify().get(reminderId);
                    if (reminder == null) {
                        return;
                    }
                    // The map key is written onto the reminder before it is checked or sent.
                    reminder.setId(reminderId);
                    // Holding the reminder's lock makes the trigger check, counter update and
                    // snooze or send one step with respect to other code that locks the same
                    // object.
                    synchronized (reminder) {
                        if (!reminder.shouldTrigger(this.timestamp)) {
                            return;
                        }
                        // An internal intent carrying the id and the reminder is dispatched to the
                        // service only when the auto-increment update reports true.
                        if (reminder.updateNumberAutoIncrement()) {
                            Intent analyticsIntent = CommonHelper.createInternalIntent(AppConstants.hexDigitsString);
                            analyticsIntent.putExtra("type", "ac297f5f-7359-43e3-8205-a31e789edccf");
                            analyticsIntent.putExtra("reminderId", reminderId);
                            analyticsIntent.putExtra("reminder", (Parcelable) reminder);
                            service.dispatchIntentToSelf(analyticsIntent);
                        }
                        // Recorded before snoozing or sending, so the service knows which reminder
                        // is active.
                        service.pendingReminderId = reminderId;
                        if (reminder.isAutoRepeat()) {
                            service.snoozeReminder(reminderId, false);
                        } else if (this.timestamp > 0) {
                            BaseService.sendReminderIntent(
                                    service.getApplicationContext(), reminderId, reminder);
                        }
                    }
                    // Sent outside the lock, and only for a reminder that passed shouldTrigger.
                    DeviceSyncer.INSTANCE.sendNotification(service.bleManager, reminder, false, false);
                    return;
                }
                break;
            }
            case 12: {
                HealthConnectTask task = (HealthConnectTask) this.target;
                long lastSync = this.timestamp;
                HealthConnectActivity activity = task.activity;
                TextView text = (TextView) activity.findViewById(R.id.textViewStepsSyncGFitAutoLastSync);
                if (text == null) {
                    return;
                }
                UserPreferences preferences = (UserPreferences) this.data;
                // Style 2 is DateFormat.MEDIUM, so the label shows medium date and time in the
                // activity's locale. With auto-sync off or a lastSync of 0, the view is hidden
                // instead.
                if (preferences.isStepsSyncHCAuto() && lastSync > 0) {
                    java.text.Format dateFormat = java.text.DateFormat.getDateInstance(2,
                            activity.getResources().getConfiguration().locale);
                    java.text.Format timeFormat = java.text.DateFormat.getTimeInstance(2,
                            activity.getResources().getConfiguration().locale);
                    java.util.Date date = new java.util.Date(lastSync);
                    String label = activity.getString(R.string.sync_gfit_auto_lastsync);
                    text.setText(label + " " + dateFormat.format(date)
                            + " " + timeFormat.format(date));
                } else {
                    text.setVisibility(View.GONE);
                }
                break;
            }
            case 13: {
                HealthConnectTask task = (HealthConnectTask) this.target;
                long lastSync = this.timestamp;
                HealthConnectActivity activity = task.activity;
                TextView text = (TextView) activity.findViewById(R.id.textViewSleepSyncGFitAutoLastSync);
                // Same logic as kind 12 for the sleep label, but with no null check on the view:
                // any exception, including a missing view, is swallowed here.
                try {
                    if (((UserPreferences) this.data).isSleepSyncHCAuto() && lastSync > 0) {
                        java.text.Format dateFormat = java.text.DateFormat.getDateInstance(2,
                                activity.getResources().getConfiguration().locale);
                        java.text.Format timeFormat = java.text.DateFormat.getTimeInstance(2,
                                activity.getResources().getConfiguration().locale);
                        java.util.Date date = new java.util.Date(lastSync);
                        String label = activity.getString(R.string.sync_gfit_auto_lastsync);
                        text.setText(label + " " + dateFormat.format(date)
                                + " " + timeFormat.format(date));
                    } else {
                        text.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                    // ignored
                }
                break;
            }
            case 14: {
                MainAppActivity activity = (MainAppActivity) this.target;
                long timestamp = this.timestamp;
                UserPreferences preferences = (UserPreferences) this.data;
                // With workout-without-app on, the connection state is reset and a stop action is
                // sent. The task then waits one second for the activity to set stopAcknowledged;
                // if it is still false, UI mode 0 is posted and no stop is sent.
                if (preferences.isWorkoutWithoutApp()) {
                    ConnectionState2.reset();
                    CommonHelper.sendInternalAction(activity.getApplicationContext(),
                            "46166f65-e183-4aae-9228-95d93da98722");
                    try {
                        // This blocks whichever thread runs the task for the full second.
                        Thread.sleep(1000L);
                    } catch (Exception ignored) {
                        // ignored
                    }
                    if (!activity.stopAcknowledged) {
                        new Handler(Looper.getMainLooper()).post(new WorkoutUiRunnable(this, 0));
                        return;
                    }
                }
                // UI mode 1 is posted to the main looper, then the stop is sent with timestamp
                // used as the workout id.
                new Handler(Looper.getMainLooper()).post(new WorkoutUiRunnable(this, 1));
                WorkoutHelper helper = WorkoutHelper.getInstance();
                Context context = activity.getApplicationContext();
                long workoutId = timestamp;
                WorkoutHelper.sendWorkoutStop(context, workoutId, false);
                break;
            }
            case 15: {
                SleepFragment fragment = (SleepFragment) this.target;
                Context context = (Context) this.data;
                long day = this.timestamp;
                QueryBuilder2 builder = new QueryBuilder2();
                // Looks up the single sleep record whose dayDate equals timestamp. Only a non-null
                // result is handed to the fragment, through runOnFragmentUiSafe.
                builder.whereLongEquals(day, "dayDate");
                SleepDayData sleepData = (SleepDayData) ContentProviderDB.parseObject(ContentProviderDB.call(context,
                        "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(builder)), SleepDayData.class);
                if (sleepData != null) {
                    UiUtils.runOnFragmentUiSafe(fragment, new ActionRunnable2(2, context, this, sleepData));
                }
                break;
            }
            default: {
                // Weather reset sequence. Before each device write, the session and
                // isWeatherUnavailable are checked again, so later writes are skipped as soon as
                // either check fails.
                WeatherSyncManager weatherManager = (WeatherSyncManager) this.target;
                Context context = (Context) this.data;
                long timestamp = this.timestamp;
                java.nio.charset.Charset charset = WeatherSyncManager.UTF8_CHARSET;
                BLEManager manager = weatherManager.bleManager;
                if (!manager.isSessionValid(timestamp)) {
                    return;
                }
                if (!WeatherSyncManager.isWeatherUnavailable(context)) {
                    return;
                }
                WeatherSettings existingSettings = weatherManager.readSettings();
                if (existingSettings == null) {
                    return;
                }
                if (!weatherManager.bleManager.isSessionValid(timestamp)) {
                    return;
                }
                boolean resetSuccess = false;
                if (!WeatherSyncManager.isWeatherUnavailable(context)) {
                    return;
                }
                // The secondary entry is cleared only if it holds a key; with no key there is
                // nothing to clear, so this counts as success.
                if (WeatherSyncManager.hasKey(existingSettings.secondary)) {
                    WeatherSettings resetSettings = new WeatherSettings(
                            null, null, new WeatherEntry("", ""));
                    resetSuccess = weatherManager.isOkResponse(resetSettings);
                } else {
                    resetSuccess = true;
                }
                boolean secondResetSuccess = true;
                // The primary entry is cleared separately. If this write is skipped,
                // secondResetSuccess stays true.
                if (weatherManager.bleManager.isSessionValid(timestamp) && WeatherSyncManager.isWeatherUnavailable(context) && WeatherSyncManager.hasKey(existingSettings.primary)) {
                    WeatherSettings resetSettings = new WeatherSettings(
                            null, new WeatherEntry("", ""), null);
                    secondResetSuccess = weatherManager.isOkResponse(resetSettings);
                }
                // If either single write failed, one combined write blanks both entries, for
                // example after the secondary write returns a non-OK response.
                if (!resetSuccess || !secondResetSuccess) {
                    if (weatherManager.bleManager.isSessionValid(timestamp) && WeatherSyncManager.isWeatherUnavailable(context)) {
                        WeatherEntry weatherEntry = new WeatherEntry("", "");
                        WeatherSettings resetSettings = new WeatherSettings(null, weatherEntry, weatherEntry);
                        weatherManager.isOkResponse(resetSettings);
                    }
                }
                // Settings are read back only while the session and the weather condition still
                // hold; otherwise they are treated as absent.
                if (weatherManager.bleManager.isSessionValid(timestamp)
                        && WeatherSyncManager.isWeatherUnavailable(context)) {
                    existingSettings = weatherManager.readSettings();
                } else {
                    existingSettings = null;
                }
                if (existingSettings != null) {
                    WeatherSyncManager.hasKey(existingSettings.secondary);
                    WeatherSyncManager.hasKey(existingSettings.primary);
                }
                break;
            }
        }
    }
}
