package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Confirms "reset all settings": unlike the plain settings reset (DialogClickHandler3 kind 24),
 * which keeps the paired band, the preferences start anew with nothing kept, and the app
 * restarts.
 */
public final class ResetAllSettingsListener implements DialogInterface.OnClickListener {
    public final SettingsClickListener4 owner;

    public ResetAllSettingsListener(SettingsClickListener4 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity activity = owner.activity;
        Context context = activity.getApplicationContext();
        try {
            new UserPreferences(context, false).savePreferences(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivity(ApplicationMC.getRestartIntent(activity));
        activity.finish();
    }
}
