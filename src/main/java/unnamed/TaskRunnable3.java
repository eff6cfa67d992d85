/*
 * Runs one of many small jobs on a target object, chosen by a numeric task id, with a boolean flag
 * that each job reads in its own way. The target is held as Object and cast to the type the case
 * expects, so an id paired with the wrong target throws ClassCastException. Several jobs wait on a
 * latch or sleep and then post follow-up work to the main thread. Cases 24 and 23 chain: 24 waits
 * and posts a new task 23 whose target is this runnable. Cases 11 to 13 share one load, dedupe and
 * filter routine for workouts.
 */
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

public final class TaskRunnable3 implements Runnable {
    public final int taskId;
    public final boolean flag;
    public final Object target;

    /**
     * Always builds task 8 with flag false, which the sync job forwards to SyncTask2.
     */
    public TaskRunnable3(BaseDeviceActivity target) {
        this.taskId = 8;
        this.target = target;
        this.flag = false;
    }

    /**
     * General form; target must be the type the chosen case casts to, wrapped where the case
     * unwraps a field.
     */
    public TaskRunnable3(Object target, boolean flag, int taskId) {
        this.taskId = taskId;
        this.flag = flag;
        this.target = target;
    }

    /**
     * Always builds task 8 with flag true, whatever taskId is passed.
     */
    public TaskRunnable3(BaseDeviceActivity target, int taskId) {
        this.taskId = 8;
        this.target = target;
        this.flag = true;
    }

    @Override
    public final void run() {
        int task = this.taskId;
        int i = 2;
        TimeUnit seconds = TimeUnit.SECONDS;
        // Starting value for the warning toggles in cases 9, 14 and 15, which switch it to VISIBLE
        // when flag is false.
        int visibility = View.GONE;
        switch (task) {
            // Music-button job on a band data handler: with flag set it may clear pending
            // callbacks and post RunnableDispatcher kind 4, then pauses; in every path it finishes
            // by sending a broadcast handled by ActivityResultHandler kind 3.
            case 2:
                BandDataHandler bandDataHandler = (BandDataHandler) this.target;
                BLEManager bleManager = bandDataHandler.bleManager;
                if (this.flag) {
                    UserPreferences userPreferences = UserPreferences.getInstance(bleManager.context);
                    NotificationService50 notificationService = NotificationService50.instance;
                    // A null NotificationService50 instance skips the media checks, so only the
                    // user's disable preference can trigger the early dispatch then.
                    if (userPreferences.isButtonMusicDisable() || (notificationService != null && (notificationService.isMediaControlDisabled() || notificationService.getActiveMediaController(true) == null))) {
                        Handler handler = bandDataHandler.callbackHandler;
                        if (handler != null) {
                            // Passing null removes every pending callback and message on that
                            // handler, not one token.
                            handler.removeCallbacksAndMessages(null);
                        }
                        // A fresh Handler on the main looper makes the follow-up run on the UI
                        // thread, whatever thread this job is on.
                        new Handler(bleManager.context.getMainLooper()).post(new RunnableDispatcher(this, 4));
                    }
                    try {
                        // The pause runs whenever flag is set, even when nothing was posted, and
                        // blocks the calling thread, so on the main thread it would stall the UI
                        // for 800 ms.
                        Thread.sleep(800L);
                    } catch (InterruptedException e) {
                    }
                }
                CommonHelper.sendBroadcastWithResult(bleManager.context, "0180a134-2d0a-4cad-a257-76e73204f128", "8cec7b65-50d6-4b33-bbac-d017d117b807", new ActivityResultHandler(this, 3), 1500);
                return;
            // flag means connected: a short loading toast when true, otherwise a long toast saying
            // an internet connection is required.
            case 6:
                boolean connected = this.flag;
                // The target is an LsActivityTask, whose activity field serves as the toast
                // context.
                Context context = ((LsActivityTask) this.target).activity;
                if (connected) {
                    Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(context, context.getString(R.string.internet_connection_required), Toast.LENGTH_LONG).show();
                    return;
                }
            // Waits up to one second for the fragment's notification latch, then, if the fragment
            // is still attached, cancels notification 29 and posts a result runnable to the UI
            // thread.
            case 7:
                boolean notifyFlag = this.flag;
                NotificationAppsFragment notificationAppsFragment = (NotificationAppsFragment) this.target;
                try {
                    // await's timeout result is not used; the latch count is read again below to
                    // tell release from timeout.
                    notificationAppsFragment.notifLatch.await(1L, seconds);
                } catch (InterruptedException e) {
                }
                // The fragment may have detached during the wait, so attachment is checked only
                // after it.
                if (notificationAppsFragment.isAdded() && notificationAppsFragment.getActivity() != null) {
                    ((NotificationManager) notificationAppsFragment.getContext().getSystemService("notification")).cancel(29);
                    // A count of 0 means the latch was released and runs SyncResultRunnable kind 1, as the settings test does.
                    // Otherwise kind 0 runs.
                    if (notificationAppsFragment.notifLatch.getCount() <= 0) {
                        notificationAppsFragment.getActivity().runOnUiThread(new SyncResultRunnable(this, 1));
                        return;
                    } else if (notificationAppsFragment.getActivity() != null) {
                        notificationAppsFragment.getActivity().runOnUiThread(new SyncResultRunnable(this, 0));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // Starts a SyncTask2 for the activity with the default channel ids, the string "g",
            // current preferences, the default package and this flag, then executes it with no
            // parameters.
            case 8:
                BaseDeviceActivity baseDeviceActivity = (BaseDeviceActivity) this.target;
                new SyncTask2(baseDeviceActivity, ChannelIds.getDefault(), "g", UserPreferences.getInstance(baseDeviceActivity.getApplicationContext()), AppConstants.getDefaultPackage(), null, this.flag, 0).execute(new Void[0]);
                return;
            // Target is a view; its notification warning container is hidden when flag is true and
            // shown when false.
            case 9:
                View view = (View) this.target;
                if (!this.flag) {
                    visibility = View.VISIBLE;
                }
                view.findViewById(R.id.containerNotificationWarning).setVisibility(visibility);
                return;
            // Target is a SwitchChangeListener whose primary field holds the DataListUtils; flag
            // goes straight to applyHeartMonitor.
            case 10:
                DataListUtils dataListUtils = (DataListUtils) ((SwitchChangeListener) this.target).primary;
                dataListUtils.applyHeartMonitor(this.flag);
                return;
            // Reloads workouts for the chart fragment, newest start time first, at most once per
            // 1000 ms unless flag forces it.
            case 11:
                ChartFragment chartFragment = (ChartFragment) this.target;
                // Example: with lastLoadTime 5000 and a clock of 5600 the gap is 600, so without
                // flag the job returns; at 6000 it reloads.
                if (this.flag || System.currentTimeMillis() - chartFragment.lastLoadTime >= 1000) {
                    // Stamped before the query, so a repeat call in the next second is skipped
                    // while this one still loads.
                    chartFragment.lastLoadTime = System.currentTimeMillis();
                    int workoutTypeFilterMain = UserPreferences.getInstance(chartFragment.getContext()).getWorkoutTypeFilterMain();
                    // Starts empty so a failed query, swallowed below, yields no workouts and no
                    // type items instead of an error.
                    ArrayList workouts = new ArrayList();
                    try {
                        Context queryContext = chartFragment.getContext();
                        QueryBuilder2 queryBuilder = new QueryBuilder2();
                        queryBuilder.orderDescending("startDateTime");
                        workouts = ContentProviderDB.query(queryContext, "4b68c00b-6f24-4ca3-8385-2818719d5b9f", queryBuilder, Workout.class, false);
                    } catch (Exception e) {
                    }
                    // One WorkoutTypeItem per distinct type, in order of first appearance, so most
                    // recent type first; example: types 3, 1, 3, 2 give items 3, 1, 2.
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
                    // Example: saved filter 2 with items 3, 1, 2 selects 2; with only item 3, or
                    // with saved filter 5, selectedType stays 0, which means no filtering.
                    if (typeItems.size() > 1) {
                        Iterator typeIterator = typeItems.iterator();
                        while (typeIterator.hasNext()) {
                            if (((WorkoutTypeItem) typeIterator.next()).workoutType == workoutTypeFilterMain) {
                                selectedType = workoutTypeFilterMain;
                                break;
                            }
                        }
                    }
                    // With no host activity there is no UI thread to post to, so the loaded
                    // results are dropped.
                    FragmentActivity hostActivity = chartFragment.getActivity();
                    if (hostActivity != null) {
                        // With selectedType 0 the full list object itself is passed on, not a
                        // copy.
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
                        // Hands the UI thread the type items, the full list, a presenter over the
                        // filtered rows, the filtered list and the chosen type; the final 0
                        // selects the ChartRefreshTask variant, where case 12 passes 2.
                        hostActivity.runOnUiThread(new ChartRefreshTask(this, typeItems, workouts, new WorkoutDetailsPresenter(hostActivity, R.layout.list_row_workout, filtered), filtered, selectedType, 0));
                        return;
                    }
                    return;
                }
                return;
            // Same throttle, load, dedupe and filter steps as case 11, for the heart workouts
            // fragment, differing only in the ChartRefreshTask kind.
            case 12:
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment) this.target;
                // Uses this fragment's own lastLoadTime, so its throttle is independent of the
                // chart fragment's.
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
                    // As in case 11, a single type or a saved filter not among the types leaves
                    // selectedType at 0 and the list unfiltered.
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
                        // Kind 2 here versus 0 in case 11 is the only difference in what reaches
                        // the UI thread.
                        hostActivity.runOnUiThread(new ChartRefreshTask(this, typeItems, workouts, new WorkoutDetailsPresenter(hostActivity, R.layout.list_row_workout, filtered), filtered, selectedType, 2));
                        return;
                    }
                    return;
                }
                return;
            // Like case 11, but the chosen type lives in the fragment's selectedWorkoutType field
            // rather than a local, and results go to BackgroundActionRunnable kind 1.
            case 13:
                WorkoutsFragment workoutsFragment = (WorkoutsFragment) this.target;
                if (this.flag || System.currentTimeMillis() - workoutsFragment.lastLoadTime >= 1000) {
                    workoutsFragment.lastLoadTime = System.currentTimeMillis();
                    // The saved filter is written to the field before validation, so the field
                    // holds an unchecked value until the type list is scanned below.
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
                    // A match breaks out and keeps the field; running out of items resets it to 0,
                    // and a list of one or no types also resets it.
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
                        // Reads the validated field, so filtering happens only for a type present
                        // among several.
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
                        // The last argument 1 selects the BackgroundActionRunnable variant that
                        // receives these lists and the presenter.
                        hostActivity.runOnUiThread(new BackgroundActionRunnable(this, typeItems, workouts, presenter, filtered, 1));
                        return;
                    }
                    return;
                }
                return;
            // Target is an ActivityResultHandler whose data is a MapsSettingsFragment; toggles
            // that fragment's warning container by the same flag rule as case 9.
            case 14:
                View warningView = ((MapsSettingsFragment) ((ActivityResultHandler) this.target).data).rootView;
                if (!this.flag) {
                    visibility = View.VISIBLE;
                }
                warningView.findViewById(R.id.containerNotificationWarning).setVisibility(visibility);
                return;
            // Data is a HomeTask; the toggle is skipped when its fragment has no view yet or no
            // longer has one.
            case 15:
                HomeTask homeTask = (HomeTask) ((ActivityResultHandler) this.target).data;
                if (homeTask.fragment.getView() != null) {
                    View homeView = homeTask.fragment.getView();
                    if (!this.flag) {
                        visibility = View.VISIBLE;
                    }
                    homeView.findViewById(R.id.containerNotificationWarning).setVisibility(visibility);
                    return;
                }
                return;
            // requireView throws IllegalStateException when the fragment has no view, unlike case
            // 15's null check, so this case must run only while the view exists.
            case 16:
                androidx.fragment.app.Fragment warningFragment1 = (androidx.fragment.app.Fragment) ((ActivityResultHandler) this.target).data;
                warningFragment1.requireView().findViewById(R.id.containerNotificationWarning).setVisibility(this.flag ? View.GONE : View.VISIBLE);
                return;
            // Same toggle for a RemindersFragment, with the same requireView rule as case 16.
            case 17:
                RemindersFragment warningFragment2 = (RemindersFragment) ((ActivityResultHandler) this.target).data;
                warningFragment2.requireView().findViewById(R.id.containerNotificationWarning).setVisibility(this.flag ? View.GONE : View.VISIBLE);
                return;
            // Target is a DispatchTask2 whose second field holds the settings owner; hides the
            // steps average container and, unless flag is set or UI effects are disabled, posts a
            // scroll toward the steps list.
            case 22:
                SettingsOwner settingsOwner = (SettingsOwner) ((DispatchTask2) this.target).second;
                // Returns early when the view is gone or the fragment is detached, before any
                // findViewById call.
                if (settingsOwner.rootView == null || settingsOwner.getContext() == null) {
                    return;
                }
                settingsOwner.rootView.findViewById(R.id.containerStepsAverage).setVisibility(View.GONE);
                // Either flag or the disable-UI-effects preference skips the scroll animation; the
                // container stays hidden.
                if (this.flag || UserPreferences.getInstance(settingsOwner.getContext()).getDisableUIEffects()) {
                    return;
                }
                View root = settingsOwner.rootView;
                if (root != null) {
                    ScrollView scrollView = (ScrollView) root.findViewById(R.id.scrollViewStepsMonitorMain);
                    View stepsList = settingsOwner.rootView.findViewById(R.id.containerStepsList);
                    if (scrollView != null) {
                        // Posted to the ScrollView's queue, so ScrollRunnable kind 2 runs later on
                        // the UI thread rather than inside this call.
                        scrollView.post(new ScrollRunnable(scrollView, stepsList, 2));
                        return;
                    }
                    return;
                }
                return;
            // Follow-up from case 24, run on the UI thread; the target is that TaskRunnable3, and
            // the fragment is its own target.
            case 23:
                SleepGoalFragment sleepGoalFragment = (SleepGoalFragment) ((TaskRunnable3) this.target).target;
                // An incomplete fragment means the alert setup failed, so failure is reported and
                // the idle alert preference is turned off and saved; otherwise flag picks the
                // enabled or disabled message.
                if (!sleepGoalFragment.completed) {
                    BaseInterface resultCallback = sleepGoalFragment.callback;
                    if (resultCallback != null) {
                        // Each branch passes 0 and a message to the callback; a null callback only
                        // skips the report.
                        resultCallback.onResult(0, sleepGoalFragment.getString(R.string.idle_alert_failed));
                    }
                    UserPreferences idlePreferences = UserPreferences.getInstance(sleepGoalFragment.getContext());
                    // The preference change is saved only when preferences are available;
                    // otherwise the failure is reported but nothing is saved.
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
            // Waits up to four seconds for the fragment's latch, blocking the current thread, then
            // posts task 23 with the same flag to report on the UI thread.
            case 24:
                SleepGoalFragment idleFragment = (SleepGoalFragment) this.target;
                try {
                    // A timeout is not treated as an error here; case 23 tells success from
                    // failure by the fragment's completed field.
                    idleFragment.latch.await(4L, seconds);
                } catch (InterruptedException e) {
                }
                if (idleFragment.getActivity() != null) {
                    // This runnable becomes the new task's target, which case 23 unwraps to reach
                    // the fragment.
                    idleFragment.getActivity().runOnUiThread(new TaskRunnable3(this, this.flag, 23));
                    return;
                }
                return;
            // Clears the service's projection manager; when flag is false it also calls
            // tryConnect(0, false, false) on the BLE data handler if that handler is a
            // BandDataHandler, then stops the service.
            case 26:
                NotifyMediaProjectionService projectionService = (NotifyMediaProjectionService) this.target;
                // Cleared before the flag check, so both outcomes drop the reference.
                projectionService.projectionManager = null;
                if (this.flag) {
                    return;
                }
                BLEManager serviceManager = projectionService.bleManager;
                // instanceof is false for null, so a missing data handler skips tryConnect while
                // the service still stops.
                if (serviceManager != null) {
                    if (serviceManager.dataHandler instanceof BandDataHandler) {
                        ((BandDataHandler) ((NotifyMediaProjectionService) this.target).bleManager.dataHandler).tryConnect(0, false, false);
                    }
                }
                ((NotifyMediaProjectionService) this.target).stopSelf();
                return;
            // Ids with no case here, namely 0, 1, 3 to 5, 18 to 21, 25 and anything outside 2 to
            // 26, throw IllegalArgumentException naming the id.
            default:
                // The other task ids were never created by the app and were dropped.
                throw new IllegalArgumentException("Task " + task + " is not in this build");
        }
    }
}
