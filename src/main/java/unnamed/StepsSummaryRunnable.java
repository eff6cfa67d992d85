package unnamed;

import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;

/**
 * Posted after the home steps chart is built: shows the day's calories gauge of the card (the
 * calories from steps, and the day's whole) against the goal, as the calories card does.
 */
public final class StepsSummaryRunnable implements Runnable {
    public final ListRowTask task;
    public final View view;
    public final StepsData data;
    public final UserPreferences userPreferences;
    public final int stepsCalories;
    public final int allCalories;
    public final int kind;

    public StepsSummaryRunnable(ListRowTask task, View view, StepsData data, UserPreferences userPreferences, int stepsCalories, int allCalories, int kind) {
        this.task = task;
        this.view = view;
        this.data = data;
        this.userPreferences = userPreferences;
        this.stepsCalories = stepsCalories;
        this.allCalories = allCalories;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.view == null || this.userPreferences == null) {
            return;
        }
        int goal = StepsUtils.computeGoal(this.view.getContext(), this.userPreferences.getStepsGoal(), this.userPreferences.isShowAllCaloriesHome());
        CaloriesCompactBarUpdater.show(this.view, this.userPreferences, this.allCalories, goal, this.stepsCalories);
    }
}
