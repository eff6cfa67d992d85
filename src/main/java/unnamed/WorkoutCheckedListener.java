/*
 * Writes each chip or switch change to the app's settings and updates the workouts screen to
 * match. Kinds 0 to 3 store a flag under CHIP_KEYS and reload the chart's workouts. Kind 5 only
 * passes keep-screen-on to the host activity and stores nothing. Kind 4 and kinds 6 to 25 call one
 * UserPreferences setter, and some of them also show or hide the controls that depend on it; the
 * preferences are then saved and an internal action is sent. A detached fragment or an unknown
 * kind changes nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

/**
 * Change listener of the workouts screen's chips and switches. kind picks the control: 0 to 3 are
 * the chart chips (distance, heart, pace, time), 4 and 5 the current-workout switches (prevent
 * interruption, keep screen on), 6 to 25 the workout assistance and heart alert settings.
 */
public final class WorkoutCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /** Preference keys of the chart chips, in the order of kinds 0 to 3. */
    private static final String[] CHIP_KEYS = {
            "390b7fc8-4866-40e3-a6cd-57d2d51b1c85",
            "514cfd6f-857d-4e88-a294-48eb720501d6",
            "cc8744cc-3d80-41a1-b867-08fa11d86242",
            "2d40117b-fdd3-4b8d-bc14-384405306903"};

    public final WorkoutsFragment fragment;
    public final int kind;

    public WorkoutCheckedListener(WorkoutsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WorkoutsFragment fragment = this.fragment;
        // A fragment detached from its activity has no context; the change is then dropped,
        // neither stored nor shown.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        // CHIP_KEYS is indexed by kind, so chip kinds must be 0 to 3; for example, kind 2 stores
        // the pace chip under the third key.
        if (this.kind < 4) {
            PreferenceStore.setFlag(context, CHIP_KEYS[this.kind], isChecked);
            // The chart is reloaded at once so that it reflects the chip just toggled.
            fragment.loadWorkouts(false);
            return;
        }
        // Keep screen on is handed to the host and is not written to preferences here, so this
        // branch returns before the save below.
        if (this.kind == 5) {
            // Hosts other than MainAppActivity ignore the switch.
            if (fragment.host instanceof MainAppActivity) {
                ((MainAppActivity) fragment.host).setKeepScreenOn(isChecked);
            }
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        switch (this.kind) {
            case 4:
                prefs.setWorkoutSafe(isChecked);
                break;
            case 6:
                prefs.setWorkoutAutoPause(isChecked);
                // rootView must already be inflated; the auto pause options are shown only while
                // auto pause is on.
                fragment.rootView.findViewById(R.id.containerAutoPause).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case 7:
                prefs.setWorkoutAssistanceRunnerSet(isChecked);
                // Switches that gate other options refresh their visibility right after the
                // setter, before saving.
                fragment.updateRunnerAssistanceVisibility();
                break;
            case 8:
                prefs.setWorkoutAssistanceRunnerTTS(isChecked);
                break;
            case 9:
                prefs.setWorkoutAssistancePaceSlowSet(isChecked);
                fragment.rootView.findViewById(R.id.containerWorkoutAssistancePaceSlow).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case 10:
                prefs.setWorkoutAssistancePaceSlowTTSSet(isChecked);
                break;
            case 11:
                prefs.setWorkoutAssistanceTimerSet(isChecked);
                fragment.updateTimerVisibility();
                break;
            case 12:
                prefs.setWorkoutAssistanceTimerShowValue(isChecked);
                break;
            case 13:
                prefs.setWorkoutAssistanceTimerTTS(isChecked);
                break;
            case 14:
                prefs.setWorkoutAssistanceTimerSecondSet(isChecked);
                fragment.updateTimer2Visibility();
                break;
            case 15:
                prefs.setWorkoutAssistanceTimer2ShowValue(isChecked);
                break;
            case 16:
                prefs.setWorkoutAssistanceTimer2TTS(isChecked);
                break;
            case 17:
                prefs.setWorkoutHeartAlertZones(isChecked);
                fragment.updateZonesVisibility();
                break;
            case 18:
                prefs.setWorkoutHeartAlertZonesDisplay(isChecked);
                break;
            case 19:
                prefs.setWorkoutHeartAlertZonesTTS(isChecked);
                break;
            case 20:
                prefs.setWorkoutHeartAlertHighDisplay(isChecked);
                break;
            case 21:
                prefs.setWorkoutHeartAlertHighTTS(isChecked);
                break;
            case 22:
                prefs.setWorkoutHeartAlertLow(isChecked);
                fragment.updateLowHeartVisibility();
                break;
            case 23:
                prefs.setWorkoutHeartAlertLowDisplay(isChecked);
                break;
            case 24:
                prefs.setWorkoutHeartAlertLowTTS(isChecked);
                break;
            case 25:
                prefs.setWorkoutIgnoreNotifications(isChecked);
                break;
            default:
                // Any other kind returns here, skipping both the save and the action.
                return;
        }
        // Each handled change is saved on its own and then announced with one internal action, in
        // that order.
        prefs.savePreferences(context);
        // The same action the high heart alert switch sends after saving its change.
        CommonHelper.sendInternalAction(context, "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
    }
}
