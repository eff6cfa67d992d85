/*
 * Runs one of several jobs chosen by taskType, with the three Object fields and the flag cast
 * differently for each job. Type 1 sets the ringer mode from user preferences and then runs an
 * optional follow-up. Type 2 restores a database from a backup file and records the outcome in an
 * AtomicBoolean. Types 6 and 7 reload the current workout and post card updates to the fragment's
 * UI thread. Type 10 posts a delayed type 9, which sends a notification. Callers must pass
 * arguments whose runtime types match the casts of the chosen case.
 */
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

final public class UiTaskRunnable implements Runnable {

    /**
     * An AudioManager for type 1, the backup directory for 2, the card View for 5 to 7, and a
     * BLEManager for 9 and 10.
     */
    public final Object second;
    /**
     * An optional follow-up Runnable for type 1, a Context for 2, UserPreferences for 5 to 7, and
     * a NotificationRule for 9 and 10.
     */
    public final Object target;
    /**
     * A BLEManager for type 1, the result AtomicBoolean for 2, the type 6 runnable for 5, a
     * WorkoutsFragment for 6 and 7, and the type 10 runnable for 9.
     */
    public final Object payload;
    public final boolean flag;
    /**
     * A value with no matching case makes run do nothing.
     */
    public final int taskType;

    public UiTaskRunnable(Object payload, Object second, boolean flag, Object target, int taskType) {
        this.taskType = taskType;
        this.second = second;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same fields as the other constructors in a different parameter order; type 6 uses it to
     * build its type 5 step.
     */
    public UiTaskRunnable(Object payload, boolean flag, Object second, Object target, int taskType) {
        this.taskType = taskType;
        this.flag = flag;
        this.second = second;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Type 10 uses this order to build the type 9 runnable it schedules.
     */
    public UiTaskRunnable(Object payload, Object second, Object target, boolean flag, int taskType) {
        this.taskType = taskType;
        this.second = second;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Fixes the job to a type 2 database restore.
     */
    public UiTaskRunnable(Context context, File file, boolean flag, AtomicBoolean restored) {
        this.taskType = 2;
        this.target = context;
        this.second = file;
        this.flag = flag;
        this.payload = restored;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 1: {
                UserPreferences instance = UserPreferences.getInstance(((BLEManager) this.payload).context);
                try {
                    // A true flag applies the silent-on level and a false flag applies the
                    // silent-off code.
                    if (this.flag) {
                        ((AudioManager) this.second).setRingerMode(instance.getMiBandMenuSilentOnLevel());
                    } else {
                        ((AudioManager) this.second).setRingerMode(instance.getMiBandMenuSilentOffCode());
                    }
                } catch (Throwable e) {
                    // A failed ringer change is only logged, so the follow-up below still runs.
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
                // The backup is looked up by a fixed file name inside the directory held in
                // second.
                File file = new File((File) this.second, "backup.db");
                if (file.exists()) {
                    new String(new byte[]{115, 101, 116, 116, 105, 110, 103, 115, 46, 98, 97});
                    // After the restore, the result is copied from the helper's static
                    // availability flag rather than from a return value.
                    DatabaseManager.getInstance().helper.restoreFrom(
                            (Context) this.target, file, this.flag);
                    ((AtomicBoolean) this.payload).set(SnapshotDatabaseHelper.databaseAvailable);
                } else {
                    ((AtomicBoolean) this.payload).set(false);
                }
                // Sent on both paths, whether or not the backup file existed.
                CommonHelper.sendInternalAction((Context) this.target,
                        "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                return;
            }
            case 5: {
                // The UI step of type 6, whose runnable is the payload: the card is refreshed as
                // ExerciseTask refreshes it for type 7.
                new ExerciseTask((UiTaskRunnable) this.payload, (View) this.second, this.flag, (UserPreferences) this.target).run();
                return;
            }
            case 6: {
                View card = (View) this.second;
                WorkoutsFragment fragment2 = (WorkoutsFragment) this.payload;
                // Read before the workout is replaced, because the new workout would not carry
                // this value.
                int distance = fragment2.workout != null ? fragment2.workout.getDistance() : 0;
                fragment2.workout = WorkoutHelper.getInstance().createCurrentWorkout(fragment2.getContext());
                fragment2.currentExercise = fragment2.workout.getWorkoutData(fragment2.getContext(), true).getInfo().getLastPoint();
                // keep the distance already covered when the workout is reloaded
                if (distance > 0) {
                    fragment2.workout.setDistance(distance);
                }
                // Passes this runnable as payload so the type 5 step can hand it to ExerciseTask.
                UiUtils.runOnFragmentUiSafe(fragment2, new UiTaskRunnable(this, this.flag, card, (UserPreferences) this.target, 5));
                if (fragment2.workout != null) {
                    fragment2.workout.calcDistance(fragment2.getContext(), true);
                    int speed = WorkoutHelper.getInstance().getStepsLastMinute(fragment2.getContext(), System.currentTimeMillis());
                    // Loaded first so the heart monitor data read next is available.
                    BatteryInfo.ensureLoaded();
                    HeartMonitorData hmonData = BatteryInfo.getHeartMonitorData(fragment2.getContext());
                    // Mode 3 marks the update as coming from type 6; type 7 posts the same task
                    // with mode 4.
                    UiUtils.runOnFragmentUiSafe(fragment2, new BackgroundTask2(this, hmonData, card, speed, 3));
                }
                return;
            }
            // Matches type 6 except that it posts ExerciseTask directly instead of going through a
            // type 5 runnable.
            case 7: {
                View card = (View) this.second;
                WorkoutsFragment wFragment = (WorkoutsFragment) this.payload;
                int distance = wFragment.workout != null ? wFragment.workout.getDistance() : 0;
                wFragment.workout = WorkoutHelper.getInstance().createCurrentWorkout(wFragment.getContext());
                wFragment.currentExercise = wFragment.workout.getWorkoutData(wFragment.getContext(), true).getInfo().getLastPoint();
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
            // Reaches the sender through the type 10 runnable's payload, so that payload must be
            // an AlertRunnable whose owner is a DeviceSyncer.
            case 9: {
                ((DeviceSyncer) ((AlertRunnable) ((UiTaskRunnable) this.payload).payload).owner).sendNotification(
                        (BLEManager) this.second, (NotificationRule) this.target, this.flag, true);
                return;
            }
            // Passes itself as payload so the scheduled type 9 can reach the AlertRunnable held in
            // this runnable's payload.
            case 10: {
                // run task 9 on the main thread after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(new UiTaskRunnable(this,
                        (BLEManager) this.second, (NotificationRule) this.target, this.flag, 9),
                        1600L);
                return;
            }
        }
    }
}
