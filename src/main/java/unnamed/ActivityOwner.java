package unnamed;

import android.app.Activity;

/** The screen that a task or callback was made for; the shared dispatchers read it back. */
public class ActivityOwner {
    public final Activity activity;

    public ActivityOwner(Activity activity) {
        this.activity = activity;
    }
}
