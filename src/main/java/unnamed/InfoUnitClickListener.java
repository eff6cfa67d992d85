package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.model.UserPreferences;

/**
 * Click on a value of the current workout: kind 0 the main value, kind 1 the first info value.
 * Each click moves that value to the next statistic and retitles both values.
 */
public final class InfoUnitClickListener implements View.OnClickListener {

    public final WorkoutsFragment fragment;
    public final View workoutView;
    public final int kind;

    public InfoUnitClickListener(WorkoutsFragment fragment, View workoutView, int kind) {
        this.fragment = fragment;
        this.workoutView = workoutView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (this.kind == 0) {
            prefs.cycleWorkoutInfoMainMode();
        } else {
            prefs.cycleWorkoutInfo1Mode();
        }
        prefs.savePreferences(context);
        this.fragment.updateInfoTitles(this.workoutView);
    }
}
