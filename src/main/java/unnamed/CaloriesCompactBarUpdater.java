package unnamed;

import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.components.ArcProgress;

/**
 * The calories gauge of a home card (main thread), as the calories widget shows it: the count
 * shown is the whole day's (allCalories) when the home shows all calories, else the used one, and
 * the gauge reads it as a percentage of the goal.
 */
public final class CaloriesCompactBarUpdater implements Runnable {
    public final View view;
    public final UserPreferences userPreferences;
    public final int allCalories;
    public final int goal;
    public final int usedCalories;

    public CaloriesCompactBarUpdater(View view, UserPreferences userPreferences, int allCalories, int goal, int usedCalories) {
        this.view = view;
        this.userPreferences = userPreferences;
        this.allCalories = allCalories;
        this.goal = goal;
        this.usedCalories = usedCalories;
    }

    @Override
    public final void run() {
        show(this.view, this.userPreferences, this.allCalories, this.goal, this.usedCalories);
    }

    /** The steps shared with the full card's gauge. */
    public static void show(View view, UserPreferences userPreferences, int allCalories, int goal, int usedCalories) {
        if (view == null) {
            return;
        }
        int shown = userPreferences.isShowAllCaloriesHome() ? allCalories : usedCalories;
        int progress = goal > 0 ? (int) ((shown * 100.0) / goal) : 0;
        ArcProgress gauge = view.findViewById(R.id.caloriesProgress);
        if (gauge != null) {
            gauge.setProgress(progress);
        }
        TextView count = view.findViewById(R.id.textViewHomeCalories);
        if (count != null) {
            count.setText(String.valueOf(shown));
        }
        TextView percent = view.findViewById(R.id.textViewCaloriesProgress);
        if (percent != null) {
            percent.setText(progress + "%");
        }
    }
}
