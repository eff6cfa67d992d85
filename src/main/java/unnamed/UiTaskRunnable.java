package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Supplier;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several UI or background jobs chosen by taskType; what second, target, payload and
 * flag hold depends on that type.
 */
final public class UiTaskRunnable implements Runnable {

    public final Object second;
    public final Object target;
    public final Object payload;
    public final boolean flag;
    public final int taskType;

    /**
     * The general constructors differ only in where flag sits, so argument order picks the
     * overload.
     */
    public UiTaskRunnable(Object payload, Object second, boolean flag, Object target, int taskType) {
        this.taskType = taskType;
        this.second = second;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 3: second and target are the profiles, payload is the import callback.
     */
    public UiTaskRunnable(ProfileData source, ProfileData target, boolean flag, ImportCallback callback) {
        this.taskType = 3;
        this.second = source;
        this.target = target;
        this.flag = flag;
        this.payload = callback;
    }

    public UiTaskRunnable(Object payload, boolean flag, Object second, Object target, int taskType) {
        this.taskType = taskType;
        this.flag = flag;
        this.second = second;
        this.target = target;
        this.payload = payload;
    }

    public UiTaskRunnable(Object payload, Object second, Object target, boolean flag, int taskType) {
        this.taskType = taskType;
        this.second = second;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Type 2: target is the context, second the backup directory, payload receives whether the
     * restore took effect.
     */
    public UiTaskRunnable(Context context, File file, boolean flag, AtomicBoolean restored) {
        this.taskType = 2;
        this.target = context;
        this.second = file;
        this.flag = flag;
        this.payload = restored;
    }

    /**
     * Type 11: second is the dialog to close, payload the result text compared against the success
     * value.
     */
    public UiTaskRunnable(StatusRequest request, ProgressDialog dialog, boolean flag, Activity activity,
                          String result) {
        this.taskType = 11;
        this.second = dialog;
        this.flag = flag;
        this.target = activity;
        this.payload = result;
    }

    /**
     * Type 12: handled by the default branch, which closes the dialog and shows the item.
     */
    public UiTaskRunnable(ImportRequest request, ProgressDialog dialog,
                          Activity activity, boolean flag, AppItem item) {
        this.taskType = 12;
        this.second = dialog;
        this.target = activity;
        this.flag = flag;
        this.payload = item;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                ((AlexaAccount) this.payload).applyFile((File) this.second, this.flag);
                Context context = (Context) this.target;
                if (!UserPreferences.getInstance(context).isAlexaBackground()) {
                    Handler handler = ((AlexaAccount) this.payload).pendingHandler;
                    // The handler is made once and kept on the account, so later runs reuse it.
                    if (handler == null) {
                        handler = new Handler(context.getMainLooper());
                        ((AlexaAccount) this.payload).pendingHandler = handler;
                    }
                    // The account's pending task runs 10 s later on the main looper, and only when
                    // background mode is off.
                    handler.postDelayed(((AlexaAccount) this.payload).pendingTask, 10000L);
                    return;
                }
                return;
            }
            case 1: {
                UserPreferences instance = UserPreferences.getInstance(((BLEManager) this.payload).context);
                try {
                    // flag picks the silent-on level, otherwise the silent-off code.
                    if (this.flag) {
                        ((AudioManager) this.second).setRingerMode(instance.getMiBandMenuSilentOnLevel());
                    } else {
                        ((AudioManager) this.second).setRingerMode(instance.getMiBandMenuSilentOffCode());
                    }
                } catch (Throwable e) {
                    // A failed ringer change is only logged, so the follow-up runnable in target
                    // still runs.
                    e.printStackTrace();
                }
                if (this.target != null) {
                    ((Runnable) this.target).run();
                    return;
                }
                return;
            }
            case 2: {
                BaseService.broadcastMessage((Context) this.target,
                        R.string.settings_import_database_title,
                        R.string.settings_import_stage_database);
                // The restore reads a fixed file name inside the directory held in second.
                File file = new File((File) this.second, "backup.db");
                if (file.exists()) {
                    new String(new byte[]{115, 101, 116, 116, 105, 110, 103, 115, 46, 98, 97});
                    DatabaseManager.getInstance().helper.restoreFrom(
                            (Context) this.target, file, this.flag);
                    ((AtomicBoolean) this.payload).set(SnapshotDatabaseHelper.restoreEnabled);
                } else {
                    ((AtomicBoolean) this.payload).set(false);
                }
                // Sent on both paths, so listeners hear when the import stage ends even without a
                // file.
                CommonHelper.sendInternalAction((Context) this.target,
                        "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                return;
            }
            case 3: {
                ProfileData profileSource = (ProfileData) this.second;
                ProfileData profileTarget = (ProfileData) this.target;
                Importer.importProfiles(
                        profileSource.profile,
                        profileTarget.profile,
                        this.flag,
                        (ImportCallback) this.payload,
                        false);
                return;
            }
            case 4: {
                BarChart chart = (BarChart) this.second;
                CaloriesFragment fragment = (CaloriesFragment) this.payload;
                // Skips the update once the fragment is leaving, since its views and context may
                // be gone.
                if (fragment.isRemoving() || fragment.isDetached()) {
                    return;
                }
                chart.setData((BarData) this.target);
                UserPreferences userPrefs = UserPreferences.getInstance(fragment.getContext());
                // With UI effects off the chart is just redrawn instead of animated.
                if (!userPrefs.getDisableUIEffects()) {
                    chart.animateY(1000);
                } else {
                    chart.invalidate();
                }
                // Clears any highlight left over from the previous data set.
                chart.highlightValues(null);
                if (this.flag) {
                    ArrayList records = fragment.records;
                    // Needs at least one record, because the title reads the first and last
                    // entries.
                    if (fragment.rootView != null && fragment.getContext() != null && records.size() >= 1) {
                        fragment.rootView.findViewById(R.id.containerCaloriesDayDetails).setVisibility(View.GONE);
                        fragment.rootView.findViewById(R.id.containerCaloriesAverage).setVisibility(View.VISIBLE);
                        int bmrSum = 0;
                        int stepsSum = 0;
                        int workoutsSum = 0;
                        int totalSum = 0;
                        int count = 0;
                        Iterator o = records.iterator();
                        while (o.hasNext()) {
                            ActivityRecord rec = (ActivityRecord) o.next();
                            // Only records with a positive total count toward the averages and the
                            // totals.
                            if (rec.total > 0) {
                                bmrSum += rec.bmr;
                                stepsSum += rec.steps;
                                workoutsSum += rec.workouts;
                                totalSum += rec.total;
                                count++;
                            }
                        }
                        ActivityRecord avg = new ActivityRecord();
                        // With no such record the average keeps the ActivityRecord defaults, which
                        // avoids dividing by zero.
                        if (count > 0) {
                            // Integer division truncates, e.g. bmr values 801 and 800 over 2
                            // records give 800.
                            avg.bmr = bmrSum / count;
                            avg.steps = Math.max(0, stepsSum / count);
                            avg.workouts = workoutsSum / count;
                            avg.total = totalSum / count;
                        }
                        // The sums are rebuilt with the same filter, so totals and averages cover
                        // the same records.
                        bmrSum = 0;
                        stepsSum = 0;
                        workoutsSum = 0;
                        totalSum = 0;
                        Iterator p = records.iterator();
                        while (p.hasNext()) {
                            ActivityRecord rec = (ActivityRecord) p.next();
                            if (rec.total > 0) {
                                bmrSum += rec.bmr;
                                stepsSum += rec.steps;
                                workoutsSum += rec.workouts;
                                totalSum += rec.total;
                            }
                        }
                        ActivityRecord total = new ActivityRecord();
                        total.bmr = bmrSum;
                        total.steps = Math.max(0, stepsSum);
                        total.workouts = workoutsSum;
                        total.total = totalSum;
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesTitle))
                                .setText(DateUtils.formatDateTime(fragment.getContext(),
                                        ((ActivityRecord) records.get(0)).timestamp,
                                        DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR) + " - " +
                                        DateUtils.formatDateTime(fragment.getContext(),
                                                ((ActivityRecord) records.get(records.size() - 1)).timestamp,
                                                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR));
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesBMRAvg))
                                .setText(avg.bmr + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()) + " - " + fragment.getString(R.string.calories_bmr));
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesStepsAvg))
                                .setText(avg.steps + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()) + " - " + fragment.getString(R.string.steps));
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesWorkoutsAvg))
                                .setText(avg.workouts + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()) + " - " + fragment.getString(R.string.workouts));
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesTotalAvg))
                                .setText(avg.total + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()) + " - " + fragment.getString(R.string.total));
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesBMRTotal))
                                .setText(total.bmr + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()) + " - " + fragment.getString(R.string.calories_bmr));
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesStepsTotal))
                                .setText(total.steps + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()) + " - " + fragment.getString(R.string.steps));
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesWorkoutsTotal))
                                .setText(total.workouts + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()) + " - " + fragment.getString(R.string.workouts));
                        ((TextView) fragment.rootView.findViewById(R.id.textViewCaloriesTotalTotal))
                                .setText(total.total + " " + StepsUtils.getEnergyUnitLabel(fragment.getContext()) + " - " + fragment.getString(R.string.total));
                        // If the summary cannot be shown, nothing further is updated.
                        return;
                    }
                } else if (fragment.selectedRecord != null) {
                    // A selected record takes precedence over the list.
                    fragment.showRecord(fragment.selectedRecord);
                    return;
                } else if (fragment.records.size() > 0) {
                    fragment.showRecord((ActivityRecord) ListUtils.getItem(1, fragment.records));
                    return;
                }
                return;
            }
            case 5: {
                View cardView = (View) this.second;
                // payload is the type 6 runnable that posted this one, and the fragment is its
                // payload.
                WorkoutsFragment workoutFragment = (WorkoutsFragment) ((UiTaskRunnable) this.payload).payload;
                workoutFragment.reload();
                if (this.flag) {
                    Button button = (Button) cardView.findViewById(R.id.buttonAddExercise);
                    ImageView imageView = (ImageView) cardView.findViewById(R.id.imageViewExercisesIcon);
                    TextView exercisesTitle = (TextView) cardView.findViewById(R.id.textViewExercisesTitle);
                    // Layouts without the exercises title skip the label swap; button and image
                    // are assumed present when it exists.
                    if (exercisesTitle != null) {
                        // Gymnastics workouts list exercises; all others list notes.
                        if (Workout.needGymnasticsExercises(workoutFragment.workout)) {
                            button.setText(R.string.workout_add_exercise);
                            exercisesTitle.setText(R.string.exercises);
                            imageView.setImageResource(R.drawable.exercise);
                        } else {
                            button.setText(R.string.workout_add_note);
                            exercisesTitle.setText(R.string.notes);
                            imageView.setImageResource(R.drawable.wake_up_custom);
                        }
                    }
                    WorkoutDetailsActivity.showExercises(
                            workoutFragment,
                            workoutFragment.workout,
                            (ViewGroup) cardView.findViewById(R.id.workoutExercises),
                            cardView.findViewById(R.id.exercises_container));
                }
                // Live stats are shown only when the workout is tracked through the app.
                if (!((UserPreferences) this.target).isWorkoutWithoutApp()) {
                    ((TextView) cardView.findViewById(R.id.textViewWCHeartRateAvg))
                            .setText(workoutFragment.getString(R.string.workout_current_avg_heart_rate_short)
                                    + " " + workoutFragment.workout.getHeartAvg());
                    ((TextView) cardView.findViewById(R.id.textViewWCSteps))
                            .setText(workoutFragment.getString(R.string.workout_current_steps)
                                    + " " + workoutFragment.workout.getSteps(workoutFragment.getContext()));
                    workoutFragment.setStatValue(9,
                            workoutFragment.workout.getCalories(workoutFragment.getContext()) + "", false);
                    TextView caloriesView = cardView.findViewById(R.id.textViewWCCalories);
                    if (caloriesView != null) {
                        caloriesView.setText(workoutFragment.workout.getCalories(workoutFragment.getContext()) + "");
                    }
                    // The delayed action runs only while this preference key is not stored yet.
                    if (!PreferenceStore.instance.getContains(workoutFragment.getContext(),
                            "950230e5-51ef-4003-b3bb-47b0a314397b")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new UiActionRunnable(this, 14), 4000L);
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                View card = (View) this.second;
                WorkoutsFragment fragment2 = (WorkoutsFragment) this.payload;
                // Read before the workout object is replaced, so the covered distance is not lost.
                int distance = fragment2.workout != null ? fragment2.workout.getDistance() : 0;
                fragment2.workout = WorkoutHelper.getInstance().createCurrentWorkout(fragment2.getContext());
                fragment2.currentExercise = fragment2.workout.getWorkoutData(fragment2.getContext(), true).getUserInfo().getUserProfile();
                // keep the distance already covered when the workout is reloaded
                if (distance > 0) {
                    fragment2.workout.setDistance(distance);
                }
                // Passes this runnable as payload so type 5 can reach the fragment through it.
                UiUtils.runOnFragmentUiSafe(fragment2, new UiTaskRunnable(this, this.flag, card, (UserPreferences) this.target, 5));
                if (fragment2.workout != null) {
                    // Distance, recent steps and heart data are gathered here, then posted to the
                    // UI through the fragment-safe runner.
                    fragment2.workout.calcDistance(fragment2.getContext(), true);
                    int speed = WorkoutHelper.getInstance().getStepsLastMinute(fragment2.getContext(), System.currentTimeMillis());
                    BatteryInfo.ensureLoaded();
                    HeartMonitorData hmonData = BatteryInfo.getHeartMonitorData(fragment2.getContext());
                    UiUtils.runOnFragmentUiSafe(fragment2, new BackgroundTask2(this, hmonData, card, speed, 3));
                }
                return;
            }
            case 7: {
                View card = (View) this.second;
                CurrentWorkoutFragment wFragment = (CurrentWorkoutFragment) this.payload;
                // Same flow as type 6 for the current-workout screen, with its own UI task types.
                int distance = wFragment.workout != null ? wFragment.workout.getDistance() : 0;
                wFragment.workout = WorkoutHelper.getInstance().createCurrentWorkout(wFragment.getContext());
                wFragment.currentExercise = wFragment.workout.getWorkoutData(wFragment.getContext(), true).getUserInfo().getUserProfile();
                if (distance > 0) {
                    wFragment.workout.setDistance(distance);
                }
                UiUtils.runOnFragmentUiSafe(wFragment, new ExerciseTask(this, card, this.flag, (UserPreferences) this.target));
                if (wFragment.workout != null) {
                    wFragment.workout.calcDistance(wFragment.getContext(), true);
                    int speed = WorkoutHelper.getInstance().getStepsLastMinute(wFragment.getContext(), System.currentTimeMillis());
                    BatteryInfo.ensureLoaded();
                    HeartMonitorData hmonData = BatteryInfo.getHeartMonitorData(wFragment.getContext());
                    UiUtils.runOnFragmentUiSafe(wFragment, new BackgroundTask2(this, hmonData, card, speed, 4));
                }
                return;
            }
            case 8: {
                ((NotificationHandler) ((AlertRunnable) ((ServiceHolder) this.payload).alert).owner).apply(
                        (BLEManager) this.second, (NotificationRule) this.target, this.flag, true);
                return;
            }
            case 9: {
                ((NotificationHandler) ((AlertRunnable) ((UiTaskRunnable) this.payload).payload).owner).apply(
                        (BLEManager) this.second, (NotificationRule) this.target, this.flag, true);
                return;
            }
            case 10: {
                // run task 9 on the main thread after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(new UiTaskRunnable(this,
                        (BLEManager) this.second, (NotificationRule) this.target, this.flag, 9),
                        1600L);
                return;
            }
            case 11: {
                Activity activity = (Activity) this.target;
                ((ProgressDialog) this.second).dismiss();
                // flag marks success; the message then depends on whether the result equals the
                // stored success value.
                if (this.flag) {
                    new MaterialAlertDialogBuilder(activity)
                            .setTitle(CommonHelper.getStringByName(
                                    activity,
                                    new String(new byte[]{110, 111, 116, 105, 99, 101, 95, 97, 108, 101,
                                            114, 116, 95, 116, 105, 116, 108, 101})))
                            .setMessage(((String) this.payload).equals(PrefKeys.successValue.get())
                                    ? CommonHelper.getStringByName(activity,
                                    new String(new byte[]{115, 117, 112, 112, 111, 114, 116, 101, 114, 95,
                                            97, 100, 115, 95, 114, 101, 115, 117, 108, 116, 95, 111, 107}))
                                    : CommonHelper.getStringByName(activity,
                                    new String(new byte[]{115, 117, 112, 112, 111, 114, 116, 101, 114, 95,
                                            114, 101, 115, 117, 108, 116, 95, 111, 107})))
                            .setPositiveButton(android.R.string.ok, new DialogActionListener(activity, 4))
                            .show();
                } else {
                    DialogUtils.showMessage(activity, activity.getString(R.string.failed));
                }
                return;
            }
            default: {
                ((ProgressDialog) this.second).dismiss();
                DialogHelper.showDialog((Activity) this.target, this.flag, (AppItem) this.payload);
                return;
            }
        }
    }
}
