/*
 * Runs many small UI jobs for activities, sleep, alarm, chart and workout fragments, choosing one
 * by an integer action code. Each case casts target to a different type, so whoever creates the
 * runnable must pair each code with a target of the matching type, or run throws
 * ClassCastException. Several cases create follow-up objects such as ClickHandler,
 * DispatchRunnable7, ActivityCallbackHandler or new instances of this class, passing this runnable
 * in so later callbacks can walk back to the same screen. A code with no matching case returns
 * without doing anything.
 */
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
     * Its runtime type depends on action; some cases unwrap it through several nested holders
     * before reaching a fragment or activity.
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
        switch(this.action) {
            case 0: {
                ((ActivityActionRunnable)((UiActionRunnable)((ClickHandler)this.target).value).target).activity.statusHolder = null;
                return;
            }
            case 1: {
                BaseDeviceActivity activity = ((ActivityActionRunnable)this.target).activity;
                // An activity without a rootView shows nothing and keeps its current statusHolder.
                if(activity.findViewById(R.id.rootView) != null) {
                    Snackbar snackbar = Snackbar.make(activity.findViewById(R.id.rootView), activity.getString(R.string.disable_gps_remind), Snackbar.LENGTH_LONG);
                    // The snackbar action wraps this runnable in a ClickHandler with code 27; what
                    // that click does is defined in ClickHandler.
                    snackbar.setAction(R.string.disable_app, new ClickHandler(this, 27));
                    View bottomNavigation = activity.findViewById(R.id.bottom_navigation);
                    // Anchoring only to a visible bottom bar keeps the snackbar clear of it; a
                    // missing or hidden bar leaves the default position.
                    if(bottomNavigation != null && bottomNavigation.getVisibility() == View.VISIBLE) {
                        snackbar.setAnchorView(bottomNavigation);
                    }

                    // The wrapper is stored before show so other code can reach the live snackbar
                    // through statusHolder.
                    activity.statusHolder = new SnackbarWrapper(snackbar);
                    activity.statusHolder.show();
                }

                return;
            }
            case 2: {
                Fragment fragment = (BaseFragment2)((ActivityCallbackHandler)this.target).target;
                // A detached fragment or null context is skipped because getString and the toast
                // need an attached fragment.
                if(!fragment.isDetached() && fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.done), Toast.LENGTH_SHORT).show();
                }

                return;
            }
            case 3: {
                ((SleepFragment)this.target).refreshSleepData(true);
                return;
            }
            case 4: {
                ((AlarmFragment)this.target).refresh();
                return;
            }
            case 7: {
                ((ThrottleState)this.target).lastTime = 0L;
                return;
            }
            case 8: {
                // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (Q); older
                // versions skip the request and call proceed directly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MenuActionHandler handler = ((OverflowMenuClickListener)this.target).handler;
                    PermissionRequest permissionRequest = PermissionRequest.with(handler.fragment.getContext());
                    permissionRequest.permissions = (List)Arrays.asList("android.permission.ACTIVITY_RECOGNITION");
                    // Both the granted and denied outcomes go to an UnbindPermissionCallback built
                    // on this runnable, so that class handles the result.
                    PermissionCallback grantedCallback = new UnbindPermissionCallback(this);
                    permissionRequest.onGranted = grantedCallback;
                    PermissionCallback deniedCallback = new UnbindPermissionCallback(this);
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
                chartState.dataList.reloadChart(chartState, true, false);
                return;
            }
            case 10: {
                ChartFragment chartFragment = (ChartFragment)((DispatchRunnable7)this.target).owner;
                // The distance updates only while the fragment has a view and a context and a
                // workout is loaded.
                if(chartFragment.getView() != null && chartFragment.getContext() != null) {
                    Workout workout = chartFragment.workout;
                    if(workout != null) {
                        chartFragment.onDistanceUpdate(workout.getDistance());
                    }
                }

                return;
            }
            case 11: {
                ((ChartFragment)((DelayedTask4)this.target).payload).reload();
                return;
            }
            case 12: {
                PreferenceStore.INSTANCE.getClass();
                // Walks from this target through two UiActionRunnable levels and two
                // UiTaskRunnable payloads to the HeartWorkoutsFragment whose context records the
                // flag.
                PreferenceStore.logEvent(((HeartWorkoutsFragment)((UiTaskRunnable)((UiTaskRunnable)((UiActionRunnable)((UiActionRunnable)this.target).target).target).payload).payload).getContext(), "950230e5-51ef-4003-b3bb-47b0a314397b", true);
                return;
            }
            case 14: {
                BaseFragment baseFragment = (HeartWorkoutsFragment)((UiTaskRunnable)((UiTaskRunnable)this.target).payload).payload;
                // Follow-up UI work is posted only while the fragment's root view exists.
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
                // The dismissal is recorded before the exercises container is hidden; rootView
                // must be non-null here.
                heartWorkoutsFragment.rootView.findViewById(R.id.containerExercises).setVisibility(View.GONE);
                return;
            }
            case 16: {
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment)((DispatchRunnable7)this.target).owner;
                if(heartWorkoutsFragment.getView() != null && heartWorkoutsFragment.getContext() != null) {
                    Workout workout = heartWorkoutsFragment.workout;
                    if(workout != null) {
                        heartWorkoutsFragment.onDistanceUpdate(workout.getDistance());
                    }
                }

                return;
            }
            case 17: {
                // Builds the current workout first, then passes it to a DispatchRunnable7 with
                // code 11, run through runOnFragmentUiSafe.
                Workout workout = WorkoutHelper.getInstance().createCurrentWorkout(((HeartWorkoutsClickListener)this.target).fragment.getContext());
                UiUtils.runOnFragmentUiSafe(((HeartWorkoutsClickListener)this.target).fragment, new DispatchRunnable7(11, this, workout));
                return;
            }
            case 19: {
                CommonHelper.sendInternalAction(((HeartWorkoutsClickListener)this.target).fragment.getContext(), "afd14563-4bce-49d1-aac7-d0f43c55dfbe");
                return;
            }
            case 20: {
                ((HeartWorkoutsClickListener)((DelayedTask4)this.target).payload).fragment.refresh();
                return;
            }
            case 21: {
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment)((DispatchRunnable7)this.target).owner;
                // Besides needing a view, this skips a fragment that is being removed or is
                // detached, because showExercises works on views found in it.
                if(!heartWorkoutsFragment.isRemoving() && !heartWorkoutsFragment.isDetached() && heartWorkoutsFragment.getView() != null) {
                    WorkoutDetailsActivity.showExercises(heartWorkoutsFragment, heartWorkoutsFragment.workout, (ViewGroup)heartWorkoutsFragment.getView().findViewById(R.id.workoutExercises), heartWorkoutsFragment.getView().findViewById(R.id.exercises_container));
                }

                return;
            }
            case 25: {
                WorkoutsFragment workoutsFragment = ((WorkoutClickListener)this.target).fragment;
                // Same steps and event key as case 15, applied to a WorkoutsFragment.
                Analytics.logClick(R.id.imageViewExercisesDismiss, workoutsFragment.getContext());
                PreferenceStore.INSTANCE.getClass();
                PreferenceStore.logEvent(workoutsFragment.getContext(), "7019a164-c851-451e-83f1-949031cbda52", true);
                workoutsFragment.rootView.findViewById(R.id.containerExercises).setVisibility(View.GONE);
                return;
            }
            case 26: {
                // The picker starts at the current time and reports through an
                // ActivityCallbackHandler with code 23 that wraps this runnable.
                DateSelectDialog resyncDialog = new DateSelectDialog(((WorkoutClickListener)this.target).fragment.getContext(), new ActivityCallbackHandler(this, 23), TimeUtils.now());
                resyncDialog.setTitle(((WorkoutClickListener)this.target).fragment.getString(R.string.workout_resync_band_hint));
                resyncDialog.show();
                return;
            }
            case 27: {
                Workout workout = WorkoutHelper.getInstance().createCurrentWorkout(((WorkoutClickListener)this.target).fragment.getContext());
                // Same pattern as case 17 for a WorkoutsFragment, but it dispatches with code 15.
                UiUtils.runOnFragmentUiSafe(((WorkoutClickListener)this.target).fragment, new DispatchRunnable7(15, this, workout));
                return;
            }
            case 28: {
                // Sends the same internal action as case 19, using the WorkoutsFragment's context.
                CommonHelper.sendInternalAction(((WorkoutClickListener)this.target).fragment.getContext(), "afd14563-4bce-49d1-aac7-d0f43c55dfbe");
                return;
            }
        }
    }
}
