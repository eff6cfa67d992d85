package unnamed;

import com.mc.miband1.ui.gfit.GoogleFitActivity;

/**
 * Holds the Google Fit screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class GoogleFitHolder {
    public final GoogleFitActivity activity;

    public GoogleFitHolder(GoogleFitActivity activity) {
        this.activity = activity;
    }
}
