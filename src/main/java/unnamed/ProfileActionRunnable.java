/*
 * Runs a profile menu action against the app's current settings, showing a loading message first.
 * Activating a profile copies it over the current settings and reloads them. Storing copies the
 * current settings into the profile list, replacing the matching entry or adding one, then saves
 * and refreshes the list.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.ProfileActionClickListener;

import java.util.ArrayList;

/**
 * A profile menu action on one profile. Mode 0 activates the profile; mode 1 stores the current
 * settings into it, under the profile's own name.
 */
public final class ProfileActionRunnable implements Runnable {
    public final ProfileActionClickListener owner;
    public final UserPreferences profile;
    public final int mode;

    public ProfileActionRunnable(ProfileActionClickListener owner, UserPreferences profile, int mode) {
        this.owner = owner;
        this.profile = profile;
        this.mode = mode;
    }

    @Override
    public void run() {
        MainAppActivity activity = owner.parent.activity;
        Context context = activity.getApplicationContext();
        UserPreferences current = UserPreferences.getInstance(context);
        activity.showMessage(-1, activity.getString(R.string.loading));
        switch (mode) {
            case 0:
                ProfileHelper.applyProfile(context, current, profile);
                activity.reloadSettings(false);
                return;
            // Every mode other than 0 takes this store path.
            default: {
                // The match is by name or MAC, while the copy below takes the profile's plain
                // name.
                int index = ProfileHelper.indexOfProfile(current, profile.getProfileNameOrMac());
                UserPreferences saved = ProfileHelper.copyProfile(current, profile.getProfileName());
                ArrayList profiles = current.getProfiles(true);
                // Index -1 means no stored entry matches, so the copy is appended.
                if (index >= 0) {
                    profiles.set(index, saved);
                } else {
                    profiles.add(saved);
                }
                // The profiles intent keeps the save from adding the current profile again.
                current.runWithIntent(context, ProfileHelper.buildProfilesIntent(current));
                activity.refreshProfiles();
                activity.showMessage(-1, activity.getString(R.string.done));
            }
        }
    }
}
