package unnamed;

import android.app.Activity;

/**
 * Holds the automation plugin screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class ActivityReference {
    public final Activity activity;

    public ActivityReference(Activity activity) {
        this.activity = activity;
    }
}
