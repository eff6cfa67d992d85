package unnamed;

import com.mc.miband1.ui.gfit.GoogleFitActivity;

/**
 * Holds the Google Fit screen that a sync callback was made for; the shared dispatchers read it
 * back from activity.
 */
public final class ActivityHolder3 {
    public final GoogleFitActivity activity;

    public ActivityHolder3(GoogleFitActivity activity) {
        this.activity = activity;
    }
}
