package unnamed;

import android.content.DialogInterface;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * The help button of a settings dialog: runs the settings action with the given code (7 opens the
 * zen mode help).
 */
public final class HelpClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int code;

    public HelpClickListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new SettingsAction(activity, code).run();
    }
}
