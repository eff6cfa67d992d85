package unnamed;

import com.mc.miband1.ui.MainAppActivity;

/**
 * Holds the main screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class MainDialogListener {
    public final MainAppActivity activity;

    public MainDialogListener(MainAppActivity activity) {
        this.activity = activity;
    }
}
