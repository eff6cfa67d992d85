package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.workouts.WorkoutEditActivity;

import java.util.Date;

/**
 * Answer of a dialog, chosen by kind, holding the object that opened it and the values the dialog
 * edits. Kind 19: the interval picker of the workout editor confirmed; the picked start and end
 * become the workout's and the editor redraws.
 */
public final class AdapterOwner implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public AdapterOwner(int kind, Object owner, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 19: {
                WorkoutEditActivity activity = ((WorkoutEditClickListener) this.owner).activity;
                activity.workout.setStartDateTime(activity, ((Date) this.first).getTime(), true);
                activity.workout.setEndDateTime(((Date) this.second).getTime());
                activity.updateViews();
                return;
            }
            default:
                // The other kinds are not written yet; they do nothing.
                return;
        }
    }
}
