/*
 * Handles item selection for the spinners of many screens, dispatching on the integer type fixed
 * at construction. owner is cast to the screen that built the listener, and target to the spinner,
 * adapter or list that the branch reads. Several types gate any choice above position 0 on a
 * FeatureFlags check: when the check matches, they show a notice and reset the spinner to 0, then
 * refresh the owner's views. Other types store the chosen workout runner or workout type, ask for
 * confirmation before a language change, or update a workout icon.
 */
package unnamed;

import android.graphics.ColorMatrixColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutInfo;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.reminder.ReminderSettingsActivity;
import com.mc.miband1.ui.tasker.TaskerWorkoutStartActivity;
import com.mc.miband1.ui.workouts.WorkoutEditActivity;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;
import com.mc.miband1.ui.workouts.WorkoutNewManualActivity;

/**
 * A selection listener for Spinner widgets whose behavior depends on the type
 * passed to the constructor.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Selects the branch in onItemSelected, and so fixes which classes owner and target must be; a
     * mismatch throws ClassCastException.
     */
    public final int type;
    public final Object target;
    public final Object owner;

    /**
     * The argument order is type, owner, target, with owner before target.
     */
    public SpinnerSelectionListener(int type, Object owner, Object target) {
        this.type = type;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 0: {
                BaseActivity3 baseActivity = (BaseActivity3) owner;
                // Position 0 is always accepted, and only later entries go through the flag check;
                // a valid trial value still lets the choice stand.
                if (position > 0) {
                    FeatureFlags mainViewClick = FeatureFlags.getInstance();
                    if (mainViewClick.check(baseActivity.getApplicationContext()) == FeatureFlags.code(83)) {
                        if (!AppConstants.isTrialValid(baseActivity.settings.getTrialValue())) {
                            // Forcing the spinner back to 0 may fire this listener again with
                            // position 0, which skips the check.
                            baseActivity.showProOnlyDialog();
                            ((Spinner) target).setSelection(0);
                        }
                    }
                }
                // The views refresh whether or not the choice was reverted.
                baseActivity.updateViews();
                break;
            }
            case 1: {
                AxisSettings axisSettings = (AxisSettings) owner;
                if (position > 0) {
                    FeatureFlags paymentPlan = FeatureFlags.getInstance();
                    // Same gate as type 0, but with flag code 64, no trial exception, and a short
                    // toast instead of a dialog.
                    if (paymentPlan.check(axisSettings.getApplicationContext()) == FeatureFlags.code(64)) {
                        Toast.makeText(axisSettings, axisSettings.getString(R.string.pro_only), 0).show();
                        ((Spinner) target).setSelection(0);
                    }
                }
                axisSettings.updateViews();
                break;
            }
            case 2: {
                // The runner id comes from the spinner and the position. Preferences are saved and
                // an internal action sent only when the id differs from the stored runner, so
                // reselecting the same entry does nothing.
                int targetDeviceService = WorkoutNewActivity.getRunnerFromSpinner((Spinner) target, position);
                androidx.fragment.app.Fragment self = (HeartWorkoutsFragment) owner;
                UserPreferences instance = UserPreferences.getInstance(self.getContext());
                if (targetDeviceService != instance.getWorkoutAssistanceRunner()) {
                    instance.setWorkoutAssistanceRunner(targetDeviceService);
                    instance.savePreferences(self.getContext());
                    CommonHelper.sendInternalAction(self.getContext(), "44ee4cec-0b6e-42b7-9ed6-257e8744673e");
                }
                break;
            }
            case 3: {
                // Same as type 2, except that owner may be any Fragment.
                int targetDeviceService2 = WorkoutNewActivity.getRunnerFromSpinner((Spinner) target, position);
                androidx.fragment.app.Fragment self2 = (androidx.fragment.app.Fragment) owner;
                UserPreferences instance2 = UserPreferences.getInstance(self2.getContext());
                if (targetDeviceService2 != instance2.getWorkoutAssistanceRunner()) {
                    instance2.setWorkoutAssistanceRunner(targetDeviceService2);
                    instance2.savePreferences(self2.getContext());
                    CommonHelper.sendInternalAction(self2.getContext(), "44ee4cec-0b6e-42b7-9ed6-257e8744673e");
                }
                break;
            }
            case 4: {
                BaseServiceActivity baseServiceActivity = (BaseServiceActivity) owner;
                if (position > 0) {
                    FeatureFlags paymentPlan2 = FeatureFlags.getInstance();
                    // Same gate as type 1, with flag code 81.
                    if (paymentPlan2.check(baseServiceActivity.getApplicationContext()) == FeatureFlags.code(81)) {
                        Toast.makeText(baseServiceActivity, baseServiceActivity.getString(R.string.pro_only), 0).show();
                        ((Spinner) target).setSelection(0);
                    }
                }
                baseServiceActivity.updateViews();
                break;
            }
            case 5: {
                SettingsActivity settingsActivity = (SettingsActivity) owner;
                // Nothing changes here yet. PendingAction tagged 20, carrying the language list
                // and the position, is handed to the confirmation dialog as its listener, so the
                // change waits on that dialog.
                PendingAction dialogClickListener = new PendingAction(this, (LanguageList) target, position, 20, false);
                DialogUtils.showConfirmDialog(settingsActivity, settingsActivity.getString(R.string.settings_language), settingsActivity.getString(R.string.are_you_sure), dialogClickListener);
                break;
            }
            case 6: {
                TaskerWorkoutStartActivity taskerWorkoutStartActivity = (TaskerWorkoutStartActivity) owner;
                int workoutTypeDrawableId = 0;
                try {
                    // A failed lookup, such as a position outside the adapter's models, is
                    // swallowed and leaves the id at 0.
                    WorkoutTypeItem workoutTypeItem = (WorkoutTypeItem) ((WorkoutTypeAdapter) target).models.get(position);
                    workoutTypeDrawableId = Workout.getWorkoutTypeDrawableId(taskerWorkoutStartActivity.getApplicationContext(), workoutTypeItem.workoutType);
                } catch (Exception ignored) {}

                // Zero means no icon id was found, so the generic workout icon is used instead.
                if (workoutTypeDrawableId == 0) {
                    workoutTypeDrawableId = R.drawable.f_generic;
                }
                try {
                    ImageView imageViewIconWorkoutType = (ImageView) taskerWorkoutStartActivity.findViewById(R.id.imageViewIconWorkoutType);
                    // Errors while finding the view or loading the icon are swallowed. The colour
                    // matrix turns each colour channel into 255 minus itself and keeps alpha, so a
                    // channel of 200 becomes 55.
                    com.bumptech.glide.Glide.with(taskerWorkoutStartActivity).load(workoutTypeDrawableId).into(imageViewIconWorkoutType);
                    // Inverts the icon colors
                    imageViewIconWorkoutType.setColorFilter(new ColorMatrixColorFilter(new float[]{
                            -1.0f,0.0f,0.0f,0.0f,255.0f,
                            0.0f,-1.0f,0.0f,0.0f,255.0f,
                            0.0f,0.0f,-1.0f,0.0f,255.0f,
                            0.0f,0.0f,0.0f,1.0f,0.0f
                    }));
                } catch (Exception ignored) {}
                break;
            }
            case 7: {
                TimerSettingsActivity timerSettingsActivity = (TimerSettingsActivity) owner;
                if (position > 0) {
                    FeatureFlags paymentPlan3 = FeatureFlags.getInstance();
                    // Same gate with flag code 126; afterwards only the pattern visibility is
                    // updated, not the whole view.
                    if (paymentPlan3.check(timerSettingsActivity.getApplicationContext()) == FeatureFlags.code(126)) {
                        Toast.makeText(timerSettingsActivity, timerSettingsActivity.getString(R.string.pro_only), 0).show();
                        ((Spinner) target).setSelection(0);
                    }
                }
                timerSettingsActivity.updatePatternVisibility();
                break;
            }
            case 8: {
                WorkoutEditActivity workoutEditActivity = (WorkoutEditActivity) owner;
                // Reads the spinner's currently selected item rather than using the position
                // argument, and a null item leaves the workout unchanged.
                WorkoutTypeItem spinnerItem = (WorkoutTypeItem) ((Spinner) target).getSelectedItem();
                if (spinnerItem != null) {
                    workoutEditActivity.workout.setType(spinnerItem.workoutType);
                    workoutEditActivity.updateViews();
                    break;
                }
                break;
            }
            case 9: {
                WorkoutNewActivity workoutNewActivity = (WorkoutNewActivity) owner;
                WorkoutTypeAdapter workoutTypeAdapter = (WorkoutTypeAdapter) target;
                WorkoutTypeItem type = (WorkoutTypeItem) workoutTypeAdapter.models.get(position);
                if (type != null) {
                    int workoutType = WorkoutNewActivity.sharedState;
                    // The activity is told of the selection before the comparison, so this runs
                    // even when the type has not changed.
                    workoutNewActivity.selectWorkoutType(workoutTypeAdapter, position);
                    // The rest runs only when the type differs from the last one handled, so
                    // repeated events for the same type post nothing.
                    if (workoutNewActivity.lastWorkoutType != type.workoutType) {
                        int selectedWorkoutType = type.workoutType;
                        WorkoutInfo info = UserPreferences.getInstance(workoutNewActivity.getApplicationContext()).getWorkoutInfo(selectedWorkoutType, false);
                        if (info != null) {
                            // The workout info is posted to the main looper as BackgroundTask 19
                            // rather than handled inline.
                            new Handler(Looper.getMainLooper()).post(new BackgroundTask(19, this, info));
                        }
                        // The type is recorded even when no info exists, so that type is not
                        // looked up again until a different one is chosen.
                        workoutNewActivity.lastWorkoutType = selectedWorkoutType;
                    }
                }
                break;
            }
            case 10:
                // Flash mode of the reminder editor: the flash fields follow the new mode.
                ((ReminderSettingsActivity) owner).applyFlashModeVisibility();
                break;
            case 11:
                // Vibration mode of the reminder editor.
                ((ReminderSettingsActivity) owner).applyVibrationModeVisibility();
                break;
            default: {
                // Works like type 8, but stores the chosen type in the manual-entry activity's
                // workoutType field.
                WorkoutTypeItem workoutTypeItem2 = (WorkoutTypeItem) ((Spinner) target).getSelectedItem();
                if (workoutTypeItem2 != null) {
                    WorkoutNewManualActivity workoutNewManualActivity = (WorkoutNewManualActivity) owner;
                    workoutNewManualActivity.workoutType = workoutTypeItem2.workoutType;
                    workoutNewManualActivity.updateViews();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Clearing the selection has no effect for any type.
        int type = this.type;
    }
}
