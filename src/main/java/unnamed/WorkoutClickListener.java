/*
 * One click listener for the workouts screen whose action number, fixed at construction, picks
 * what a click does. It can open statistics, settings, template, exercise, new-workout or camera
 * screens, pick a file, show a confirm or alert through DialogUtils, send internal broadcasts, or
 * run work on another thread. Several actions share a request code, so their results arrive under
 * the same code. Any action number outside 0 to 18 falls to the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.workouts.WorkoutAddExerciseActivity;
import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;
import com.mc.miband1.ui.workouts.WorkoutNewManualActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;

public final class WorkoutClickListener implements View.OnClickListener {
    public final int action;
    public final WorkoutsFragment fragment;

    public WorkoutClickListener(WorkoutsFragment workoutsFragment, int i) {
        this.action = i;
        this.fragment = workoutsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        WorkoutsFragment workoutsFragment = this.fragment;
        switch (i) {
            case 0:
            // Actions 0 and 3 both open the health statistics screen, passing type 5.
            case 3:
                Intent intent = new Intent(workoutsFragment.getContext(), StatisticsHealthActivity.class);
                intent.putExtra("type", 5);
                workoutsFragment.startActivity(intent);
                return;
            case 1:
                // The fragment's host must be a MainAppActivity, or this cast throws
                // ClassCastException. The fab menu is hidden after the launch.
                MainAppActivity mainAppActivity = (MainAppActivity) workoutsFragment.host;
                mainAppActivity.getClass();
                mainAppActivity.startActivityForResult(new Intent(mainAppActivity, WorkoutNewActivity.class), 10033);
                mainAppActivity.hideFabMenu();
                return;
            case 2:
                // The confirm dialog receives UiActionRunnable 25 as its action.
                DialogUtils.showConfirmDialog(workoutsFragment.getContext(), workoutsFragment.getString(R.string.hide), new UiActionRunnable(this, 25));
                return;
            case 4:
                // Shares request code 10019 with the TCX import at action 5, so both results come
                // back under the same code.
                workoutsFragment.startActivityForResult(new Intent(workoutsFragment.getContext(), WorkoutNewManualActivity.class), 10019);
                return;
            case 5:
                Intent intent2 = new Intent(workoutsFragment.getContext(), SettingsActivity.class);
                // The extras name the sync category, the TCX row view id and the import_tcx_file
                // action for SettingsActivity to read.
                intent2.putExtra("com.mc.miband1.settings.CATEGORY", "sync");
                intent2.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeSyncTCX);
                intent2.putExtra("com.mc.miband1.settings.ACTION", "import_tcx_file");
                workoutsFragment.startActivityForResult(intent2, 10019);
                return;
            case 6:
                Intent intent3 = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent3.addCategory("android.intent.category.OPENABLE");
                intent3.setType("*/*");
                intent3.putExtra("android.intent.extra.MIME_TYPES", new String[]{"application/gpx+xml", "application/octet-stream", "text/xml"});
                intent3.addFlags(65);
                workoutsFragment.startActivityForResult(intent3, 10190);
                return;
            case 7:
                workoutsFragment.startActivity(new Intent(workoutsFragment.getContext(), WorkoutTemplatesActivity.class));
                return;
            case 8:
                // While the workouts licence refuses the sync, the click does nothing.
                if (!HeartWorkoutsFragment.isSyncBlocked(workoutsFragment.getContext())) {
                    // The broadcast carries continueSync=true, and the toast joins the two
                    // deprecation strings with a newline.
                    Intent createInternalIntent = CommonHelper.createInternalIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
                    createInternalIntent.putExtra("continueSync", true);
                    CommonHelper.sendInternalBroadcast(workoutsFragment.getContext(), createInternalIntent);
                    Toast.makeText(workoutsFragment.getContext(), workoutsFragment.getString(R.string.workout_band_sync_deprecated) + "\n" + workoutsFragment.getString(R.string.workout_band_sync_deprecated2), Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 9:
                DialogUtils.showAlert(workoutsFragment.getContext(), workoutsFragment.getString(R.string.notice_alert_title), workoutsFragment.getString(R.string.workout_band_sync_deprecated) + "\n" + workoutsFragment.getString(R.string.workout_band_sync_deprecated2), new UiActionRunnable(this, 26));
                return;
            case 10:
                Intent intent4 = new Intent(workoutsFragment.getContext(), SettingsActivity.class);
                intent4.putExtra("com.mc.miband1.settings.CATEGORY", "workouts");
                workoutsFragment.startActivity(intent4);
                return;
            case 11:
                // UiActionRunnable 27 runs on a new thread, so its work stays off the UI thread.
                new Thread(new UiActionRunnable(this, 27)).start();
                return;
            case 12:
                // lastUpdateTime is taken once and reused for both the duration and the end extra,
                // so both describe the same instant.
                workoutsFragment.lastUpdateTime = System.currentTimeMillis();
                long startDateTime = workoutsFragment.workout.getStartDateTime();
                TrackPoint trackPoint = workoutsFragment.currentExercise;
                // With a current exercise, the new one starts where that exercise ended; otherwise
                // it starts at the workout's start.
                if (trackPoint != null) {
                    startDateTime = trackPoint.getEndTime();
                }
                Intent intent5 = new Intent(workoutsFragment.getContext(), WorkoutAddExerciseActivity.class);
                // The new TrackPoint is stored among UserPreferences' transient objects, and the
                // intent carries whatever putTransientObject returns.
                intent5.putExtra("exercise", UserPreferences.getInstance(workoutsFragment.getContext()).putTransientObject(new TrackPoint()));
                intent5.putExtra("wType", workoutsFragment.workout.getType());
                // Integer division by 1000 happens before the float cast, so only whole seconds
                // survive: 90,500 ms gives 90.0.
                intent5.putExtra("duration", (float) ((workoutsFragment.lastUpdateTime - startDateTime) / 1000));
                intent5.putExtra("start", startDateTime);
                intent5.putExtra("end", workoutsFragment.lastUpdateTime);
                workoutsFragment.startActivityForResult(intent5, 10080);
                return;
            case 13:
                // Actions 13, 14 and 16 send the same internal action id, differing only in the
                // numbers given to createActionIntent.
                CommonHelper.sendInternalBroadcast(workoutsFragment.getContext(), ChartStyler.createActionIntent(2, "591fe053-07b2-4764-b619-e84a63e68dcc", "mode", "action", 28));
                return;
            case 14:
                CommonHelper.sendInternalBroadcast(workoutsFragment.getContext(), ChartStyler.createActionIntent(1, "591fe053-07b2-4764-b619-e84a63e68dcc", "mode", "action", 0));
                return;
            case 15:
                // The title switches to the loading text only while the next arrow is hidden.
                if (workoutsFragment.rootView.findViewById(R.id.imageViewNext).getVisibility() == View.GONE) {
                    ((TextView) workoutsFragment.rootView.findViewById(R.id.textViewTitle)).setText(workoutsFragment.getString(R.string.loading));
                }
                CommonHelper.sendInternalBroadcast(workoutsFragment.getContext(), ChartStyler.createActionIntent(3, "591fe053-07b2-4764-b619-e84a63e68dcc", "mode", "action", 1));
                // After 4000 ms, UiActionRunnable 28 runs on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new UiActionRunnable(this, 28), 4000L);
                return;
            case 16:
                CommonHelper.sendInternalBroadcast(workoutsFragment.getContext(), ChartStyler.createActionIntent(3, "591fe053-07b2-4764-b619-e84a63e68dcc", "mode", "action", 1));
                return;
            case 17:
                WorkoutHelper instance = WorkoutHelper.getInstance();
                Context context = workoutsFragment.getContext();
                instance.getClass();
                // The current workout is built on the calling thread and handed to the UI through
                // runOnFragmentUiSafe.
                Workout createCurrentWorkout = WorkoutHelper.createCurrentWorkout(context);
                UiUtils.runOnFragmentUiSafe(workoutsFragment, new DispatchRunnable7(16, this, createCurrentWorkout));
                return;
            case 18:
                workoutsFragment.startActivity(new Intent("android.media.action.IMAGE_CAPTURE"));
                return;
            default:
                // The click is recorded before the null check, so it is counted even when the
                // fragment has no context and nothing opens.
                Analytics.trackClick(R.id.buttonMuscleChoose, workoutsFragment.getContext());
                Context context2 = workoutsFragment.getContext();
                if (context2 != null) {
                    workoutsFragment.startActivityForResult(new Intent(context2, WorkoutExercisesActivity.class), 10080);
                    return;
                }
                return;
        }
    }
}
