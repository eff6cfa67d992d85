package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

/**
 * Takes the name typed for a new profile. Mode 0 adds the given profile (a copy of the current
 * settings) to the profile list under that name, unless a profile already has it.
 */
public final class NewProfileNameListener extends MessageHandler {
    public final MainDialogClickListener owner;
    public final UserPreferences profile;
    public final int mode;

    public NewProfileNameListener(MainDialogClickListener owner, UserPreferences profile, int mode) {
        super();
        this.owner = owner;
        this.profile = profile;
        this.mode = mode;
    }

    @Override
    public final void handle(String name) {
        switch (mode) {
            case 0: {
                MainAppActivity activity = owner.activity;
                Context context = activity.getApplicationContext();
                UserPreferences instance = UserPreferences.getInstance(context);
                if (ProfileHelper.indexOfProfile(instance, name) != -1) {
                    activity.showMessage(-1, activity.getString(R.string.profile_name_already_exists_error));
                    return;
                }
                profile.setProfileName(name);
                instance.getProfiles(true).add(profile);
                instance.runWithIntent(context, ProfileHelper.buildProfilesIntent(instance));
                activity.refreshProfiles();
                ProfileHelper.notifyProfilesChanged(activity);
                break;
            }
            default:
                // No other mode is created.
                break;
        }
    }
}
