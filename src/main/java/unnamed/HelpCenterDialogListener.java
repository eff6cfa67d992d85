package unnamed;

import com.mc.miband1.ui.help.HelpCenterActivity;

/**
 * Holds the help center that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class HelpCenterDialogListener {
    public final HelpCenterActivity activity;

    public HelpCenterDialogListener(HelpCenterActivity activity) {
        this.activity = activity;
    }
}
