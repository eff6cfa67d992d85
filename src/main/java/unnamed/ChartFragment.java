package unnamed;

import android.view.View;

/** The workouts page of themes 1 and 2: the workouts page under the class these themes' tab builds. */
public class ChartFragment extends WorkoutsFragment {

    /** Loads the workouts again. */
    public final void reload() {
        refresh();
    }

    /** Shows the current workout in the page's view. */
    public final void bindView(View view) {
        refreshContent(view);
    }
}
