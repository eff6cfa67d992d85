package unnamed;

import android.app.Activity;

/**
 * The activity a ProgressReporter reports to; progress is dropped once it finishes.
 */
public class ProgressOwner {
    public final Activity activity;

    public ProgressOwner(Activity activity) {
        this.activity = activity;
    }
}
