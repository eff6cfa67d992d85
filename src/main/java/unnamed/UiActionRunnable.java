package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.R;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

// Runs one of several UI tasks; the action code decides which task runs and what type the target has.
public final class UiActionRunnable implements Runnable
{
    /**
     * Its type depends on action; a mismatched pair fails with a ClassCastException only when
     * run() executes.
     */
    public final Object target;
    public final int action;

    public UiActionRunnable(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Codes 0 to 28 pick a case. Any other code, including negative ones, falls to the default
        // branch.
        switch(this.action) {
            // The target is a ClickHandler wrapping a UiActionRunnable whose own target is an
            // ActivityActionRunnable. That activity's status holder is cleared.
            case 0: {
                ((ActivityActionRunnable)((UiActionRunnable)((ClickHandler)this.target).value).target).activity.statusHolder = null;
                return;
            }
            case 1: {
                BaseDeviceActivity activity = ((ActivityActionRunnable)this.target).activity;
                // Without a rootView nothing is shown and statusHolder keeps its previous value.
                if(activity.findViewById(R.id.rootView) != null) {
                    // Duration 0 is Snackbar.LENGTH_LONG.
                    Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.rootView), activity.getString(R.string.disable_gps_remind), 0);
                    snackbar.setAction(R.string.disable_app, new ClickHandler(this, 27));
                    View bottomNavigation = activity.findViewById(R.id.bottom_navigation);
                    // Visibility 0 is View.VISIBLE. Anchoring happens only then, so the snackbar
                    // sits above a bottom navigation bar that is on screen.
                    if(bottomNavigation != null && bottomNavigation.getVisibility() == 0) {
                        snackbar.setAnchorView(bottomNavigation);
                    }

                    // The wrapper is stored before show(), so the activity already refers to the
                    // snackbar that is displayed.
                    activity.statusHolder = new SnackbarWrapper(snackbar);
                    activity.statusHolder.show();
                }

                return;
            }
            case 2: {
                Fragment fragment = (BaseFragment2)((ActivityCallbackHandler)this.target).target;
                // A detached fragment has no context, and getString would throw, so the toast is
                // skipped.
                if(!fragment.isDetached() && fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.done), 0).show();
                }

                return;
            }
            case 3: {
                ((SleepFragment)this.target).refreshData();
                return;
            }
            case 4: {
                ((AlarmFragment)this.target).refresh();
                return;
            }
            case 5: {
                CaloriesExportAction exportAction = (CaloriesExportAction)this.target;
                CaloriesFragment caloriesFragment = exportAction.fragment;
                Context context = caloriesFragment.getContext();
                ArrayList records = caloriesFragment.records;
                // Exports nothing when the fragment has no context or records is null.
                if(context == null || records == null) {
                    return;
                }

                // The column order must match the value order of each row below: timestamp, date,
                // BMR, steps, workouts, total.
                Object[] header = {context.getString(R.string.main_export_column_timestamp), context.getString(R.string.main_export_column_date), context.getString(R.string.calories_bmr), (context.getString(R.string.steps) + "_" + context.getString(R.string.home_calories)).toLowerCase(), context.getString(R.string.workouts) + "_" + context.getString(R.string.home_calories).toLowerCase(), context.getString(R.string.total)};
                ArrayList rows = new ArrayList();
                rows.add(header);
                // Style 2 is DateFormat.MEDIUM in the configured locale. Each row carries both the
                // raw timestamp and this formatted date.
                DateFormat dateFormat = DateFormat.getDateInstance(2, context.getResources().getConfiguration().locale);
                for(Object item: records) {
                    // The timestamp is read as epoch milliseconds.
                    Date date = new Date(((ActivityRecord)item).timestamp);
                    Object[] row = {Long.valueOf(((ActivityRecord)item).timestamp), dateFormat.format(date), ((ActivityRecord)item).bmr, ((ActivityRecord)item).steps, ((ActivityRecord)item).workouts, ((ActivityRecord)item).total};
                    rows.add(row);
                }

                try {
                    CsvExporter csvExporter = new CsvExporter();
                    csvExporter.export(context, rows, false, AppConstants.caloriesExportName);
                }
                catch(Exception exception) {
                    // Any export failure goes to a support email with its message, which may be
                    // null, and is not rethrown.
                    CommonHelper.sendSupportEmail(context, exception.getMessage());
                }

                return;
            }
            case 6: {
                ((ReloadAction)this.target).owner.reload(true);
                return;
            }
            case 7: {
                ((ThrottleState)this.target).lastTime = 0L;
                return;
            }
            case 8: {
                // ACTIVITY_RECOGNITION is a runtime permission only from API 29. Older versions
                // skip the request and proceed directly.
                if(Build.VERSION.SDK_INT >= 29) {
                    MenuActionHandler handler = ((OverflowMenuClickListener)this.target).handler;
                    PermissionRequest permissionRequest = PermissionRequest.with(handler.fragment.getContext());
                    permissionRequest.permissions = (List)Arrays.asList("android.permission.ACTIVITY_RECOGNITION");
                    // Both the granted and the denied outcome call back with this runnable.
                    PermissionCallback grantedCallback = new PermissionCallback(this);
                    permissionRequest.onGranted = grantedCallback;
                    PermissionCallback deniedCallback = new PermissionCallback(this);
                    permissionRequest.onDenied = deniedCallback;
                    permissionRequest.explain = true;
                    permissionRequest.request();
                    return;
                }

                ((OverflowMenuClickListener)this.target).handler.fragment.proceed();
                return;
            }
            case 9: {
                ChartState chartState = (ChartState)this.target;
                chartState.page.reload(chartState.page.currentItem, true, false);
                return;
            }
            case 10: {
                ChartFragment chartFragment = (ChartFragment)((DispatchRunnable7)this.target).owner;
                // Needs both a view and a context. A null workout leaves the distance untouched.
                if(chartFragment.getView() != null && chartFragment.getContext() != null) {
                    Workout workout = chartFragment.workout;
                    if(workout != null) {
                        chartFragment.updateDistance(workout.getDistance());
                    }
                }

                return;
            }
            case 11: {
                ((ChartFragment)((DelayedTask4)this.target).payload).refreshChart();
                return;
            }
            // The target chain is fixed: this runnable is built by case 13, whose target is the
            // case 14 runnable, whose target holds the fragment two payloads deep.
            case 12: {
                // Dereferences INSTANCE, so a null tracker fails here before logEvent runs.
                PreferenceStore.INSTANCE.getClass();
                PreferenceStore.logEvent(((HeartWorkoutsFragment)((UiTaskRunnable)((UiTaskRunnable)((UiActionRunnable)((UiActionRunnable)this.target).target).target).payload).payload).getContext(), "950230e5-51ef-4003-b3bb-47b0a314397b", true);
                return;
            }
            // The target is the case 14 runnable. The hint's callback runs case 12 with this
            // runnable as its target.
            case 13: {
                HintHelper.showHint(((HeartWorkoutsFragment)((UiTaskRunnable)((UiTaskRunnable)((UiActionRunnable)this.target).target).payload).payload).getActivity(), ((HeartWorkoutsFragment)((UiTaskRunnable)((UiTaskRunnable)((UiActionRunnable)this.target).target).payload).payload).rootView.findViewById(R.id.containerWCInfo1), ((HeartWorkoutsFragment)((UiTaskRunnable)((UiTaskRunnable)((UiActionRunnable)this.target).target).payload).payload).getString(R.string.workout_current_tap_hint), new UiActionRunnable(this, 12));
                return;
            }
            case 14: {
                BaseFragment baseFragment = (HeartWorkoutsFragment)((UiTaskRunnable)((UiTaskRunnable)this.target).payload).payload;
                // No hint is shown once the fragment's root view is gone. Otherwise case 13 runs
                // on the fragment's UI.
                if(baseFragment.rootView != null) {
                    UiUtils.runOnFragmentUi(baseFragment, new UiActionRunnable(this, 13));
                }

                return;
            }
            case 15: {
                HeartWorkoutsFragment heartWorkoutsFragment = ((HeartWorkoutsClickListener)this.target).fragment;
                Analytics.logClick(R.id.imageViewExercisesDismiss, heartWorkoutsFragment.getContext());
                PreferenceStore.INSTANCE.getClass();
                PreferenceStore.logEvent(heartWorkoutsFragment.getContext(), "7019a164-c851-451e-83f1-949031cbda52", true);
                // 8 is View.GONE, so the container also stops taking layout space. rootView must
                // be non-null here.
                heartWorkoutsFragment.rootView.findViewById(R.id.containerExercises).setVisibility(8);
                return;
            }
            case 16: {
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment)((DispatchRunnable7)this.target).owner;
                if(heartWorkoutsFragment.getView() != null && heartWorkoutsFragment.getContext() != null) {
                    Workout workout = heartWorkoutsFragment.workout;
                    if(workout != null) {
                        heartWorkoutsFragment.updateDistance(workout.getDistance());
                    }
                }

                return;
            }
            case 17: {
                // The workout is created on whatever thread runs this. Only the follow-up goes
                // through runOnFragmentUiSafe.
                Workout workout = WorkoutHelper.getInstance().createCurrentWorkout(((HeartWorkoutsClickListener)this.target).fragment.getContext());
                UiUtils.runOnFragmentUiSafe(((HeartWorkoutsClickListener)this.target).fragment, new DispatchRunnable7(11, this, workout));
                return;
            }
            case 18: {
                HeartWorkoutsFragment heartWorkoutsFragment = ((HeartWorkoutsClickListener)this.target).fragment;
                // Assumes the fragment already has a non-null workout.
                List segments = heartWorkoutsFragment.workout.calcPace(heartWorkoutsFragment.getContext(), true);
                // With no pace segments, task 5 is posted to the main thread instead and nothing
                // else happens.
                if(segments.size() == 0) {
                    new Handler(Looper.getMainLooper()).post(new HeartWorkoutsTask(heartWorkoutsFragment, 5));
                    return;
                }

                // Starts at 0, so the result is never negative. For example, paces 300, 420 and
                // 360 give 420.
                int maxPace = 0;
                Iterator iterator = segments.iterator();
                while(iterator.hasNext()) {
                    Object segment = iterator.next();
                    maxPace = Math.max(((PaceSegment)segment).pace, maxPace);
                }

                // Runs on the main looper with all segments and their maximum pace.
                new Handler(Looper.getMainLooper()).post(new ViewUpdateTask(heartWorkoutsFragment, segments, maxPace, 15, false));
                return;
            }
            case 19: {
                CommonHelper.sendInternalAction(((HeartWorkoutsClickListener)this.target).fragment.getContext(), "afd14563-4bce-49d1-aac7-d0f43c55dfbe");
                return;
            }
            case 20: {
                ((HeartWorkoutsTask)((DelayedTask4)this.target).payload).fragment.refreshView();
                return;
            }
            case 21: {
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment)((DispatchRunnable7)this.target).owner;
                // Skipped while the fragment is being removed or detached, or has no view, because
                // the exercise views are looked up from getView().
                if(!heartWorkoutsFragment.isRemoving() && !heartWorkoutsFragment.isDetached() && heartWorkoutsFragment.getView() != null) {
                    WorkoutDetailsActivity.showExercises(heartWorkoutsFragment, heartWorkoutsFragment.workout, (ViewGroup)heartWorkoutsFragment.getView().findViewById(R.id.workoutExercises), heartWorkoutsFragment.getView().findViewById(R.id.exercises_container));
                }

                return;
            }
            case 22: {
                PreferenceStore.INSTANCE.getClass();
                PreferenceStore.logEvent(((WorkoutsFragment)((ExerciseTask)((UiActionRunnable)((UiActionRunnable)this.target).target).target).parent.payload).getContext(), "950230e5-51ef-4003-b3bb-47b0a314397b", true);
                return;
            }
            case 23: {
                HintHelper.showHint(((WorkoutsFragment)((ExerciseTask)this.target).parent.payload).getActivity(), ((WorkoutsFragment)((ExerciseTask)this.target).parent.payload).rootView.findViewById(R.id.containerWCInfo1), ((WorkoutsFragment)((ExerciseTask)this.target).parent.payload).getString(R.string.workout_current_tap_hint), new UiActionRunnable(this, 22));
                return;
            }
            case 24: {
                BaseFragment baseFragment = (WorkoutsFragment)((ExerciseTask)this.target).parent.payload;
                if(baseFragment.rootView != null) {
                    UiUtils.runOnFragmentUi(baseFragment, new UiActionRunnable(this, 23));
                }

                return;
            }
            case 25: {
                WorkoutsFragment workoutsFragment = ((WorkoutClickListener)this.target).fragment;
                Analytics.logClick(R.id.imageViewExercisesDismiss, workoutsFragment.getContext());
                PreferenceStore.INSTANCE.getClass();
                PreferenceStore.logEvent(workoutsFragment.getContext(), "7019a164-c851-451e-83f1-949031cbda52", true);
                // 8 is View.GONE. rootView must be non-null here.
                workoutsFragment.rootView.findViewById(R.id.containerExercises).setVisibility(8);
                return;
            }
            case 26: {
                ResyncDialog resyncDialog = new ResyncDialog(((WorkoutClickListener)this.target).fragment.getContext(), new ActivityCallbackHandler(this, 23), TimeUtils.now());
                resyncDialog.setTitle(((WorkoutClickListener)this.target).fragment.getString(R.string.workout_resync_band_hint));
                resyncDialog.show();
                return;
            }
            case 27: {
                Workout workout = WorkoutHelper.getInstance().createCurrentWorkout(((WorkoutClickListener)this.target).fragment.getContext());
                UiUtils.runOnFragmentUiSafe(((WorkoutClickListener)this.target).fragment, new DispatchRunnable7(15, this, workout));
                return;
            }
            case 28: {
                CommonHelper.sendInternalAction(((WorkoutClickListener)this.target).fragment.getContext(), "afd14563-4bce-49d1-aac7-d0f43c55dfbe");
                return;
            }
            // Every unlisted code lands here and expects a DelayedTask4 whose payload is a
            // WorkoutUpdateTask.
            default: {
                ((WorkoutUpdateTask)((DelayedTask4)this.target).payload).fragment.reloadWorkouts();
            }
        }
    }
}
