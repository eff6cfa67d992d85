package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.NotifyMediaProjectionService;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.heartmonitor.HeartMonitorSettingsActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of many small jobs chosen by taskId. Each case casts target to the type that task
 * needs, so a target of the wrong type throws ClassCastException. Several cases sleep or wait on a
 * latch and block the calling thread; their UI work is posted back to the main thread.
 */
public final class TaskRunnable3 implements Runnable {
    public final int taskId;
    public final boolean flag;
    public final Object target;

    /**
     * Always builds task 8 with flag false.
     */
    public TaskRunnable3(BaseDeviceActivity target) {
        this.taskId = 8;
        this.target = target;
        this.flag = false;
    }

    public TaskRunnable3(Object target, boolean flag, int taskId) {
        this.taskId = taskId;
        this.flag = flag;
        this.target = target;
    }

    /**
     * Always builds task 8 with flag true; the int argument is not stored.
     */
    public TaskRunnable3(BaseDeviceActivity target, int taskId) {
        this.taskId = 8;
        this.target = target;
        this.flag = true;
    }

    @Override
    public final void run() {
        int task = this.taskId;
        // i starts at 2. Case 1 uses it as a dialog listener id and case 3 as the connect-delay
        // mode.
        int i = 2;
        TimeUnit seconds = TimeUnit.SECONDS;
        // 8 is View.GONE. Cases 9, 14 and 15 change it to View.VISIBLE (0) when flag is false.
        int visibility = 8;
        switch (task) {
            case 0:
                final AmazfitWatchfaceUploadActivity activity = (AmazfitWatchfaceUploadActivity) this.target;
                // A finishing or destroyed activity gets no fade and no ad.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                int progress = activity.uploadProgress.getProgress();
                // Fades the upload progress bar out over 500 ms on every path that reaches here.
                activity.uploadProgress.animate().alpha(0.0F).setDuration(500L).setListener(new AnimationEndListener(this));
                // An ad is only considered when upload progress is above 4 or flag forces it.
                if (activity.adManager != null && (progress > 4 || this.flag)) {
                    AdPolicy adPolicy = new AdPolicy();
                    // Nothing happens when the policy mode equals AdPolicy.getCode(36).
                    if (adPolicy.getMode(activity.getApplicationContext(), false) != AdPolicy.getCode(36)) {
                        if (activity.adManager.interstitialAd != null) {
                            // ApplicationMC.lastAdTime is static, so every screen shares one
                            // 120000 ms (2 min) gap between ads.
                            if (System.currentTimeMillis() - ApplicationMC.lastAdTime < 120000) {
                                return;
                            }
                            activity.adManager.show(activity);
                            ApplicationMC.lastAdTime = System.currentTimeMillis();
                            return;
                        }
                        // With nothing loaded, this run only starts a load; a later run can show
                        // it once loaded.
                        activity.adManager.load(activity, true, false, null, null);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AppSettingsHolder appSettingsHolder = (AppSettingsHolder) this.target;
                final AppSettingsV2Activity settingsActivity = appSettingsHolder.activity;
                UserPreferences preferences = UserPreferences.getInstance(settingsActivity.getApplicationContext());
                String tag = Constants.TAG;
                // The firmware warning needs all of these: a Mi Band 6, "firmwareFontAlert" still
                // false, and a device that is not Zd/Ld.
                if (!PreferenceStore.getBoolean(settingsActivity.getApplicationContext(), "firmwareFontAlert", false) && preferences.isMiBand6() && !preferences.isZdOrLdDevice()) {
                    // 17039370 and 17039360 are android.R.string.ok and android.R.string.cancel.
                    // Listener ids 1 and 0 tell the two buttons apart.
                    new MaterialAlertDialogBuilder(settingsActivity).setMessage(settingsActivity.getString(R.string.display_text_firmware_warning)).setTitle(settingsActivity.getString(R.string.notice_alert_title)).setCancelable(false).setPositiveButton(17039370, new DialogListener(this, 1)).setNeutralButton(settingsActivity.getString(R.string.open_tutorial), new DialogListener(this, 0)).show();
                } else if (!preferences.isZdOrLdDevice() && this.flag) {
                    int defaultMode = AppSettingsV2Activity.DEFAULT_MODE;
                    // The icon hint is skipped when the selected icon is 999. Its OK listener gets
                    // id 2, taken from i.
                    if (settingsActivity.getSelectedIcon() != 999) {
                        new MaterialAlertDialogBuilder(settingsActivity).setTitle(settingsActivity.getString(R.string.notice_alert_title)).setMessage(R.string.app_settings_display_icon_hint).setPositiveButton(17039370, new DialogListener(this, i)).setNegativeButton(17039360, new DialogClickListener(11)).show();
                    }
                }
                int mode = AppSettingsV2Activity.DEFAULT_MODE;
                // Runs on every path, even while a dialog is open.
                settingsActivity.updateTextOptionsVisibility();
                return;
            case 2:
                BandDataHandler bandDataHandler = (BandDataHandler) this.target;
                BLEManager bleManager = bandDataHandler.bleManager;
                // With flag set: if music buttons are off or no media controller is available,
                // pending callbacks are dropped and RunnableDispatcher 4 runs on the main thread.
                if (this.flag) {
                    UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
                    NotificationService50 notificationService = NotificationService50.instance;
                    if (userPreferences.isButtonMusicDisable() || (notificationService != null && (notificationService.isMediaControlDisabled() || notificationService.getActiveMediaController(true) == null))) {
                        Handler handler = bandDataHandler.callbackHandler;
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        new Handler(bleManager.context.getMainLooper()).post(new RunnableDispatcher(this, 4));
                    }
                    try {
                        // Blocks this thread for 800 ms. An interrupt just ends the wait early.
                        Thread.sleep(800L);
                    } catch (InterruptedException e) {
                    }
                }
                // Sent on every path, after the optional pause.
                CommonHelper.sendBroadcastWithResult(bleManager.context, "0180a134-2d0a-4cad-a257-76e73204f128", "8cec7b65-50d6-4b33-bbac-d017d117b807", new SwitchChangeListener(this, 3), 1500);
                return;
            case 3:
                // busy is checked again below on the same manager. Either check that finds it true
                // ends the task without connecting.
                if (((BandRequestHolder) this.target).bleManager.busy.get()) {
                    return;
                }
                BLEManager manager = ((BandRequestHolder) this.target).bleManager;
                boolean connectFlag = this.flag;
                if (manager.busy.get()) {
                    return;
                }
                UserPreferences bandPreferences = UserPreferences.getInstance(manager.context);
                // Missing preferences, no saved MAC, or a J5 band source leave nothing to connect.
                if (bandPreferences == null || !bandPreferences.hasMiBandMAC() || bandPreferences.isBandSourceJ5()) {
                    return;
                }
                String tagValue = Constants.TAG;
                BluetoothState bluetoothState = BluetoothState.instance;
                // With Bluetooth off the task does nothing.
                if (BluetoothState.isEnabled()) {
                    boolean settingsEnabled = manager.settings.enabled;
                    bandPreferences.getBandSource();
                    if (!TextUtils.isEmpty(bandPreferences.getMiBandName())) {
                        // A named and configured band skips the search and only sends the internal
                        // action.
                        if (BLEManager.isConfigured(bandPreferences)) {
                            CommonHelper.sendInternalAction(manager.context, "a29cc2ce-c497-42b7-885a-04ce81863108");
                            return;
                        }
                        BLEManager.isConfigured(bandPreferences);
                    }
                    Intent searchIntent = CommonHelper.createInternalIntent("44bab626-d864-4f39-982f-c458fcd3a854");
                    searchIntent.putExtra("message", manager.context.getString(R.string.searching_miband));
                    manager.sendIntentToHelper(searchIntent);
                    // recentAttempt means lastTime falls within the last 30 s.
                    boolean recentAttempt = System.currentTimeMillis() - manager.lastTime < 30000;
                    // Waiting is wanted when the user asked for it, within 120 s of boot, within
                    // 60 s of lastAttemptTime, or after a recent attempt.
                    boolean waitForSearch = bandPreferences.isWaitBluetoothSearch() || SystemClock.elapsedRealtime() < 120000 || System.currentTimeMillis() - manager.lastAttemptTime < 60000 || recentAttempt;
                    // i = 0 connects now; 1 and 2 both delay the connect. It connects now when a
                    // future is pending, no wait is wanted, a reconnect is running, or search is
                    // skipped.
                    if (manager.pendingFuture != null || !waitForSearch || manager.reconnecting || bandPreferences.getSkipBluetoothSearch()) {
                        i = 0;
                    } else {
                        if (!bluetoothState.isReady()) {
                            bluetoothState.start();
                        }
                        // i becomes 1 only with resetTime <= 0, at least 60 s of uptime and no
                        // recent attempt; otherwise it stays 2. Example: 30 s of uptime keeps 2,
                        // 90 s with no attempts gives 1. Both take the delayed path.
                        if (manager.resetTime <= 0) {
                            if (SystemClock.elapsedRealtime() >= 60000 && !recentAttempt) {
                                i = 1;
                            }
                        }
                    }
                    DispatchTask2 connectTask = new DispatchTask2(manager, bandPreferences, connectFlag, 3);
                    // A non-zero i posts the connect to the main looper after 15000 ms. Zero runs
                    // it on this thread.
                    if (i > 0) {
                        CommonHelper.sendInternalAction(manager.context, "c15e653d-5973-4577-ad14-5a730b850bd3");
                        new Handler(manager.appContext.getMainLooper()).postDelayed(new DispatchRunnable9(5, manager, connectTask), 15000L);
                        return;
                    } else {
                        connectTask.run();
                        return;
                    }
                }
                return;
            case 4:
                // target is the task-5 TaskRunnable3 that posted this one; that runnable holds the
                // activity.
                HeartMonitorSettingsActivity heartMonitorActivity = (HeartMonitorSettingsActivity) ((TaskRunnable3) this.target).target;
                // If saved, flag picks the enabled or disabled message; otherwise the save failed.
                // Duration 1 is Toast.LENGTH_LONG.
                if (heartMonitorActivity.saved) {
                    if (this.flag) {
                        Toast.makeText(heartMonitorActivity, heartMonitorActivity.getString(R.string.enabled), 1).show();
                        return;
                    } else {
                        Toast.makeText(heartMonitorActivity, heartMonitorActivity.getString(R.string.disabled), 1).show();
                        return;
                    }
                }
                Toast.makeText(heartMonitorActivity, heartMonitorActivity.getString(R.string.failed_save_to_miband), 1).show();
                return;
            case 5:
                HeartMonitorSettingsActivity heartMonitorSettings = (HeartMonitorSettingsActivity) this.target;
                try {
                    // Waits at most 4 s. A timeout or an interrupt falls through like a release,
                    // and saved reports the outcome.
                    heartMonitorSettings.latch.await(4L, seconds);
                } catch (InterruptedException e) {
                }
                if (!heartMonitorSettings.isDestroyed()) {
                    // Passes this runnable as target so task 4 can reach the activity.
                    heartMonitorSettings.runOnUiThread(new TaskRunnable3(this, this.flag, 4));
                    return;
                }
                return;
            case 6:
                boolean connected = this.flag;
                Context context = ((LsActivityTask) this.target).activity;
                // Duration 0 is Toast.LENGTH_SHORT and 1 is Toast.LENGTH_LONG.
                if (connected) {
                    Toast.makeText(context, context.getString(R.string.loading), 0).show();
                    return;
                } else {
                    Toast.makeText(context, context.getString(R.string.internet_connection_required), 1).show();
                    return;
                }
            case 7:
                boolean notifyFlag = this.flag;
                NotificationAppsFragment notificationAppsFragment = (NotificationAppsFragment) this.target;
                try {
                    // Waits at most 1 s. Afterwards the latch count tells a release from a
                    // timeout.
                    notificationAppsFragment.notifLatch.await(1L, seconds);
                } catch (InterruptedException e) {
                }
                // Skipped once the fragment is detached.
                if (notificationAppsFragment.isAdded() && notificationAppsFragment.getActivity() != null) {
                    ((NotificationManager) notificationAppsFragment.getContext().getSystemService("notification")).cancel(29);
                    // A count of 0 means the latch was released and runs UiRunnable variant 1.
                    // Otherwise variant 0 runs.
                    if (notificationAppsFragment.notifLatch.getCount() <= 0) {
                        notificationAppsFragment.getActivity().runOnUiThread(new UiRunnable(this, notifyFlag, 1));
                        return;
                    } else if (notificationAppsFragment.getActivity() != null) {
                        notificationAppsFragment.getActivity().runOnUiThread(new UiRunnable(this, notifyFlag, 0));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 8:
                BaseDeviceActivity baseDeviceActivity = (BaseDeviceActivity) this.target;
                // flag is passed to SyncTask2 unchanged.
                new SyncTask2(baseDeviceActivity, ServerConfig.getBaseUrl(), "g", UserPreferences.getInstance(baseDeviceActivity.getApplicationContext()), AppConstants.getDefaultPackage(), null, this.flag, 0).execute(new Void[0]);
                return;
            case 9:
                View view = (View) this.target;
                // flag true hides the warning; false shows it.
                if (!this.flag) {
                    visibility = 0;
                }
                view.findViewById(R.id.containerNotificationWarning).setVisibility(visibility);
                return;
            case 10:
                DataListUtils dataListUtils = (DataListUtils) ((SwitchHolder) this.target).primary;
                dataListUtils.updateVisibility(this.flag);
                return;
            case 11:
                ChartFragment chartFragment = (ChartFragment) this.target;
                // Reloads at most once per 1000 ms unless flag forces it. The time is stored
                // before the query, so a failed query also counts as a load.
                if (this.flag || System.currentTimeMillis() - chartFragment.lastLoadTime >= 1000) {
                    chartFragment.lastLoadTime = System.currentTimeMillis();
                    int workoutTypeFilterMain = UserPreferences.getInstance(chartFragment.getContext()).getWorkoutTypeFilterMain();
                    ArrayList workouts = new ArrayList();
                    try {
                        Context queryContext = chartFragment.getContext();
                        QueryBuilder2 queryBuilder = new QueryBuilder2();
                        queryBuilder.orderDescending("startDateTime");
                        // Newest first. Any failure leaves the empty list, so no workouts are
                        // shown.
                        workouts = ContentProviderDB.query(queryContext, "4b68c00b-6f24-4ca3-8385-2818719d5b9f", queryBuilder, Workout.class, false);
                    } catch (Exception e) {
                    }
                    ArrayList seenTypes = new ArrayList();
                    ArrayList typeItems = new ArrayList();
                    // Collects distinct types in the order of each type's newest workout. Example:
                    // types 3, 1, 3, 2 give items 3, 1, 2.
                    Iterator iterator = workouts.iterator();
                    while (iterator.hasNext()) {
                        Workout workout = (Workout) iterator.next();
                        if (!seenTypes.contains(Integer.valueOf(workout.getType()))) {
                            typeItems.add(new WorkoutTypeItem(workout.getType()));
                            seenTypes.add(Integer.valueOf(workout.getType()));
                        }
                    }
                    // The saved filter only applies when it matches one of several listed types
                    int selectedType = 0;
                    if (typeItems.size() > 1) {
                        Iterator typeIterator = typeItems.iterator();
                        while (typeIterator.hasNext()) {
                            if (((WorkoutTypeItem) typeIterator.next()).workoutType == workoutTypeFilterMain) {
                                selectedType = workoutTypeFilterMain;
                                break;
                            }
                        }
                    }
                    FragmentActivity hostActivity = chartFragment.getActivity();
                    // Nothing is posted once the fragment is detached.
                    if (hostActivity != null) {
                        // With no filter (0), filtered is the same list object as workouts.
                        ArrayList filtered = workouts;
                        if (selectedType != 0) {
                            filtered = new ArrayList();
                            Iterator workoutIterator = workouts.iterator();
                            while (workoutIterator.hasNext()) {
                                Workout workout = (Workout) workoutIterator.next();
                                if (workout.getType() == selectedType) {
                                    filtered.add(workout);
                                }
                            }
                        }
                        // Variant 0 refreshes this chart; case 12 uses variant 2.
                        hostActivity.runOnUiThread(new ChartRefreshTask(this, typeItems, workouts, new WorkoutDetailsPresenter(hostActivity, R.layout.list_row_workout, filtered), filtered, selectedType, 0));
                        return;
                    }
                    return;
                }
                return;
            case 12:
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment) this.target;
                // Same load and filter as case 11, for the heart workouts list.
                if (this.flag || System.currentTimeMillis() - heartWorkoutsFragment.lastLoadTime >= 1000) {
                    heartWorkoutsFragment.lastLoadTime = System.currentTimeMillis();
                    int workoutTypeFilterMain = UserPreferences.getInstance(heartWorkoutsFragment.getContext()).getWorkoutTypeFilterMain();
                    ArrayList workouts = new ArrayList();
                    try {
                        Context queryContext = heartWorkoutsFragment.getContext();
                        QueryBuilder2 queryBuilder = new QueryBuilder2();
                        queryBuilder.orderDescending("startDateTime");
                        workouts = ContentProviderDB.query(queryContext, "4b68c00b-6f24-4ca3-8385-2818719d5b9f", queryBuilder, Workout.class, false);
                    } catch (Exception e) {
                    }
                    ArrayList seenTypes = new ArrayList();
                    ArrayList typeItems = new ArrayList();
                    Iterator iterator = workouts.iterator();
                    while (iterator.hasNext()) {
                        Workout workout = (Workout) iterator.next();
                        if (!seenTypes.contains(Integer.valueOf(workout.getType()))) {
                            typeItems.add(new WorkoutTypeItem(workout.getType()));
                            seenTypes.add(Integer.valueOf(workout.getType()));
                        }
                    }
                    // The saved filter only applies when it matches one of several listed types
                    int selectedType = 0;
                    if (typeItems.size() > 1) {
                        Iterator typeIterator = typeItems.iterator();
                        while (typeIterator.hasNext()) {
                            if (((WorkoutTypeItem) typeIterator.next()).workoutType == workoutTypeFilterMain) {
                                selectedType = workoutTypeFilterMain;
                                break;
                            }
                        }
                    }
                    FragmentActivity hostActivity = heartWorkoutsFragment.getActivity();
                    if (hostActivity != null) {
                        ArrayList filtered = workouts;
                        if (selectedType != 0) {
                            filtered = new ArrayList();
                            Iterator workoutIterator = workouts.iterator();
                            while (workoutIterator.hasNext()) {
                                Workout workout = (Workout) workoutIterator.next();
                                if (workout.getType() == selectedType) {
                                    filtered.add(workout);
                                }
                            }
                        }
                        hostActivity.runOnUiThread(new ChartRefreshTask(this, typeItems, workouts, new WorkoutDetailsPresenter(hostActivity, R.layout.list_row_workout, filtered), filtered, selectedType, 2));
                        return;
                    }
                    return;
                }
                return;
            case 13:
                WorkoutsFragment workoutsFragment = (WorkoutsFragment) this.target;
                if (this.flag || System.currentTimeMillis() - workoutsFragment.lastLoadTime >= 1000) {
                    workoutsFragment.lastLoadTime = System.currentTimeMillis();
                    // Unlike cases 11 and 12, the selection is kept on the fragment. It is reset
                    // to 0 when no listed type matches or there are fewer than two types.
                    workoutsFragment.selectedWorkoutType = UserPreferences.getInstance(workoutsFragment.getContext()).getWorkoutTypeFilterMain();
                    ArrayList workouts = new ArrayList();
                    try {
                        Context queryContext = workoutsFragment.getContext();
                        QueryBuilder2 queryBuilder = new QueryBuilder2();
                        queryBuilder.orderDescending("startDateTime");
                        workouts = ContentProviderDB.query(queryContext, "4b68c00b-6f24-4ca3-8385-2818719d5b9f", queryBuilder, Workout.class, false);
                    } catch (Exception e) {
                    }
                    ArrayList seenTypes = new ArrayList();
                    ArrayList typeItems = new ArrayList();
                    Iterator iterator = workouts.iterator();
                    while (iterator.hasNext()) {
                        Workout workout = (Workout) iterator.next();
                        if (!seenTypes.contains(Integer.valueOf(workout.getType()))) {
                            typeItems.add(new WorkoutTypeItem(workout.getType()));
                            seenTypes.add(Integer.valueOf(workout.getType()));
                        }
                    }
                    if (typeItems.size() > 1) {
                        Iterator typeIterator = typeItems.iterator();
                        while (true) {
                            if (!typeIterator.hasNext()) {
                                workoutsFragment.selectedWorkoutType = 0;
                                break;
                            } else if (((WorkoutTypeItem) typeIterator.next()).workoutType == workoutsFragment.selectedWorkoutType) {
                                break;
                            }
                        }
                    } else {
                        workoutsFragment.selectedWorkoutType = 0;
                    }
                    FragmentActivity hostActivity = workoutsFragment.getActivity();
                    if (hostActivity != null) {
                        ArrayList filtered = workouts;
                        if (workoutsFragment.selectedWorkoutType != 0) {
                            filtered = new ArrayList();
                            Iterator workoutIterator = workouts.iterator();
                            while (workoutIterator.hasNext()) {
                                Workout workout = (Workout) workoutIterator.next();
                                if (workout.getType() == workoutsFragment.selectedWorkoutType) {
                                    filtered.add(workout);
                                }
                            }
                        }
                        WorkoutDetailsPresenter presenter = new WorkoutDetailsPresenter(hostActivity, R.layout.list_row_workout, filtered);
                        UserPreferences.getInstance(workoutsFragment.getContext());
                        hostActivity.runOnUiThread(new BackgroundActionRunnable(this, typeItems, workouts, presenter, filtered, 1));
                        return;
                    }
                    return;
                }
                return;
            case 14:
                View warningView = ((MapsSettingsFragment) ((SwitchChangeListener) this.target).primary).view;
                // Same rule as case 9: flag true hides the warning.
                if (!this.flag) {
                    visibility = 0;
                }
                warningView.findViewById(R.id.containerNotificationWarning).setVisibility(visibility);
                return;
            case 15:
                HomeTask homeTask = (HomeTask) ((SwitchChangeListener) this.target).primary;
                // Skipped when the fragment has no view.
                if (homeTask.fragment.getView() != null) {
                    View homeView = homeTask.fragment.getView();
                    if (!this.flag) {
                        visibility = 0;
                    }
                    homeView.findViewById(R.id.containerNotificationWarning).setVisibility(visibility);
                    return;
                }
                return;
            case 16:
                WarningFragment1 warningFragment1 = (WarningFragment1) ((SwitchChangeListener) this.target).primary;
                warningFragment1.fragment.findViewById(R.id.containerNotificationWarning).setVisibility(this.flag ? 8 : 0);
                return;
            case 17:
                WarningFragment2 warningFragment2 = (WarningFragment2) ((SwitchChangeListener) this.target).primary;
                warningFragment2.fragment.findViewById(R.id.containerNotificationWarning).setVisibility(this.flag ? 8 : 0);
                return;
            case 18:
                FragmentBase fragmentBase = (FragmentBase) this.target;
                UserPreferences reminderPreferences = UserPreferences.getInstance(fragmentBase.getContext());
                HashMap<String, Reminder> remindersToNotify = reminderPreferences.getRemindersToNotify();
                ArrayList expiredReminders = new ArrayList();
                // Expired reminders are collected first, so iterating the map finishes before any
                // update runs.
                for (Map.Entry<String, Reminder> entry : remindersToNotify.entrySet()) {
                    if (entry.getValue().isExpired()) {
                        expiredReminders.add(entry.getValue());
                    }
                }
                Iterator reminderIterator = expiredReminders.iterator();
                while (reminderIterator.hasNext()) {
                    fragmentBase.updateReminder((Reminder) reminderIterator.next(), false);
                    try {
                        // 100 ms between updates blocks the thread. Example: 5 expired reminders
                        // take at least 500 ms.
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                }
                // Saved once after all updates, even when none expired.
                reminderPreferences.savePreferences(fragmentBase.getContext());
                // The main-thread follow-up runs only when flag is set and the fragment reports
                // changes.
                if (this.flag && fragmentBase.hasChanges()) {
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable4(this, 12));
                    return;
                }
                return;
            case 19:
                ReminderFragment2 reminderFragment = (ReminderFragment2) this.target;
                UserPreferences altPreferences = UserPreferences.getInstance(reminderFragment.getContext());
                HashMap<String, Reminder> remindersToNotifyAlt = altPreferences.getRemindersToNotify();
                ArrayList expiredRemindersAlt = new ArrayList();
                // Same steps as case 18, using updateReminderAlt and follow-up 13.
                for (Map.Entry<String, Reminder> entry : remindersToNotifyAlt.entrySet()) {
                    if (entry.getValue().isExpired()) {
                        expiredRemindersAlt.add(entry.getValue());
                    }
                }
                Iterator reminderIteratorAlt = expiredRemindersAlt.iterator();
                while (reminderIteratorAlt.hasNext()) {
                    reminderFragment.updateReminderAlt((Reminder) reminderIteratorAlt.next(), false);
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                    }
                }
                altPreferences.savePreferences(reminderFragment.getContext());
                if (this.flag && reminderFragment.hasChanges()) {
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable4(this, 13));
                    return;
                }
                return;
            case 20:
                // Mirrors case 4 for PrefsFragment; target is the task-21 runnable.
                PrefsFragment savedFragment = (PrefsFragment) ((TaskRunnable3) this.target).target;
                if (savedFragment.saved) {
                    if (this.flag) {
                        Toast.makeText(savedFragment.getContext(), savedFragment.getString(R.string.enabled), 1).show();
                        return;
                    } else {
                        Toast.makeText(savedFragment.getContext(), savedFragment.getString(R.string.disabled), 1).show();
                        return;
                    }
                }
                Toast.makeText(savedFragment.getContext(), savedFragment.getString(R.string.failed_save_to_miband), 1).show();
                return;
            case 21:
                PrefsFragment prefsFragment = (PrefsFragment) this.target;
                try {
                    // Same 4 s wait as case 5. The toast is posted only while the fragment is
                    // attached.
                    prefsFragment.latch.await(4L, seconds);
                } catch (InterruptedException e) {
                }
                if (prefsFragment.getActivity() != null) {
                    prefsFragment.getActivity().runOnUiThread(new TaskRunnable3(this, this.flag, 20));
                    return;
                }
                return;
            case 22:
                SettingsOwner settingsOwner = (SettingsOwner) ((DispatchTask2) this.target).second;
                // With no view or context nothing happens, not even the hide.
                if (settingsOwner.rootView == null || settingsOwner.getContext() == null) {
                    return;
                }
                settingsOwner.rootView.findViewById(R.id.containerStepsAverage).setVisibility(8);
                // The scroll is skipped when flag is set or UI effects are disabled. The steps
                // average stays hidden either way.
                if (this.flag || UserPreferences.getInstance(settingsOwner.getContext()).getDisableUIEffects()) {
                    return;
                }
                View root = settingsOwner.rootView;
                if (root != null) {
                    ScrollView scrollView = (ScrollView) root.findViewById(R.id.scrollViewStepsMonitorMain);
                    View stepsList = settingsOwner.rootView.findViewById(R.id.containerStepsList);
                    if (scrollView != null) {
                        // Posted to the scroll view, so the scroll runs after the work already
                        // queued for it.
                        scrollView.post(new ScrollRunnable(scrollView, stepsList, 2));
                        return;
                    }
                    return;
                }
                return;
            case 23:
                SleepGoalFragment sleepGoalFragment = (SleepGoalFragment) ((TaskRunnable3) this.target).target;
                // On a failed save the idle alert is switched off and stored, so the preference
                // does not stay on. The callback may be null on every path.
                if (!sleepGoalFragment.saved) {
                    BaseInterface resultCallback = sleepGoalFragment.callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(0, sleepGoalFragment.getString(R.string.idle_alert_failed));
                    }
                    UserPreferences idlePreferences = UserPreferences.getInstance(sleepGoalFragment.getContext());
                    if (idlePreferences != null) {
                        idlePreferences.setIdleAlert(false);
                        idlePreferences.savePreferences(sleepGoalFragment.getContext());
                        return;
                    }
                    return;
                } else if (this.flag) {
                    BaseInterface resultCallback = sleepGoalFragment.callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(0, sleepGoalFragment.getString(R.string.idle_alert_enabled));
                        return;
                    }
                    return;
                } else {
                    BaseInterface resultCallback = sleepGoalFragment.callback;
                    if (resultCallback != null) {
                        resultCallback.onResult(0, sleepGoalFragment.getString(R.string.idle_alert_disabled));
                        return;
                    }
                    return;
                }
            case 24:
                SleepGoalFragment idleFragment = (SleepGoalFragment) this.target;
                try {
                    idleFragment.latch.await(4L, seconds);
                } catch (InterruptedException e) {
                }
                if (idleFragment.getActivity() != null) {
                    // Same wait-then-post pattern as cases 5 and 21, posting task 23.
                    idleFragment.getActivity().runOnUiThread(new TaskRunnable3(this, this.flag, 23));
                    return;
                }
                return;
            case 25:
                boolean forceRefresh = this.flag;
                ConnectionFragment connectionFragment = (ConnectionFragment) this.target;
                // flag refreshes unconditionally. Otherwise a refresh needs Bluetooth on and scale
                // auto-connect enabled.
                if (forceRefresh) {
                    connectionFragment.refresh();
                    return;
                } else if (BluetoothState.isEnabled()) {
                    UserPreferences scalePreferences = UserPreferences.getInstance(connectionFragment.getContext());
                    if (scalePreferences == null || !scalePreferences.isScaleAutoConnect()) {
                        return;
                    }
                    connectionFragment.refresh();
                }
                return;
            case 26:
                NotifyMediaProjectionService projectionService = (NotifyMediaProjectionService) this.target;
                // Cleared on every path, before the flag check.
                projectionService.projectionManager = null;
                // With flag set, the service keeps running and no connect is tried.
                if (this.flag) {
                    return;
                }
                // The service stops even when there is no manager or no BandDataHandler.
                BLEManager serviceManager = projectionService.bleManager;
                if (serviceManager != null) {
                    if (serviceManager.dataHandler instanceof BandDataHandler) {
                        ((BandDataHandler) ((NotifyMediaProjectionService) this.target).bleManager.dataHandler).tryConnect(0, false, false);
                    }
                }
                ((NotifyMediaProjectionService) this.target).stopSelf();
                return;
            case 27:
                DialogHolder dialogHolder = ((AlertHolder) this.target).dialogHolder;
                // Dismisses the dialog first, then shows done or failed according to flag.
                dialogHolder.host.context.dialog.dismiss();
                Context dialogContext = dialogHolder.host.context;
                DialogUtils.showMessage(dialogContext, dialogContext.getString(this.flag ? R.string.done : R.string.failed));
                return;
            case 28:
                NetworkCallback networkCallback = (NetworkCallback) this.target;
                boolean newState = this.flag;
                // Tracer.flush runs before the state changes, on every call.
                Tracer.flush();
                ToggleState toggleState = (ToggleState) networkCallback.state;
                boolean oldState = toggleState.enabled;
                toggleState.enabled = newState;
                // The listener fires only on a change. Example: false to true notifies; true to
                // true does not.
                if (oldState != newState) {
                    toggleState.listener.onChanged(newState);
                    return;
                }
                return;
            default:
                // Every other taskId, negative ones included, expects a CallbackHolder.
                CallbackHolder callbackHolder = (CallbackHolder) this.target;
                boolean state = this.flag;
                callbackHolder.callback.onChanged(state);
                return;
        }
    }
}
