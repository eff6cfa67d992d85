/*
 * Wraps one set of calorie figures in a Runnable, so the full home card's gauge can be updated
 * later by whichever thread runs it.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.model.UserPreferences;

/** The full home card's calories gauge: the same update as CaloriesCompactBarUpdater. */
public final class CaloriesBarUpdater implements Runnable {
    public final DeferredTask task;
    public final View view;
    public final UserPreferences userPreferences;
    public final int allCalories;
    public final int goal;
    public final int usedCalories;

    public CaloriesBarUpdater(DeferredTask task, View view, UserPreferences userPreferences, int allCalories, int goal, int usedCalories) {
        this.task = task;
        this.view = view;
        this.userPreferences = userPreferences;
        this.allCalories = allCalories;
        this.goal = goal;
        this.usedCalories = usedCalories;
    }

    @Override
    public final void run() {
        // show returns at once on a null view; the percentage is the shown count times 100 over
        // the goal, e.g. 1500 of 2000 gives 75%, and 0 when the goal is 0 or less.
        CaloriesCompactBarUpdater.show(this.view, this.userPreferences, this.allCalories, this.goal, this.usedCalories);
    }
}
