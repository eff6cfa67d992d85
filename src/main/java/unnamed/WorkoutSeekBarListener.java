package unnamed;

import android.content.Context;
import android.widget.SeekBar;

import com.mc.miband1.model.UserPreferences;

/**
 * Seek bars of the workouts screen's settings: kind 0 the auto pause speed, kind 1 the slow pace
 * alert (stored with the offset of 180 that loadSettings takes off). The text beside the bar
 * follows each move; the value is stored when the finger leaves the bar.
 */
public final class WorkoutSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final WorkoutsFragment fragment;
    public final int kind;

    public WorkoutSeekBarListener(WorkoutsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.kind == 0) {
            this.fragment.updateAutoPauseText();
        } else {
            this.fragment.updatePaceSlowText();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (this.kind == 0) {
            prefs.setWorkoutAutoPauseSpeed(seekBar.getProgress());
        } else {
            prefs.setWorkoutAssistancePaceSlowValue(seekBar.getProgress() + 180);
        }
        prefs.savePreferences(context);
        // The same action the other workout settings send after saving.
        CommonHelper.sendInternalAction(context, "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
    }
}
