/*
 * Closes the workout template editor when the dialog button this listener is set on is clicked, so
 * edits are dropped without saving.
 */
package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;

/**
 * "Yes" of the discard-changes question: leaves the template editor without saving.
 */
public final class DiscardListener implements DialogInterface.OnClickListener {

    public final WorkoutTemplateEditActivity activity;
    public final int mode;

    public DiscardListener(WorkoutTemplateEditActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither dialog nor which is checked, so any button given this listener discards.
        this.activity.finish();
    }
}
