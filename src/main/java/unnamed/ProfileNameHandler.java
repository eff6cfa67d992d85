/*
 * Applies a profile name entered by the user to a source profile, in one of two ways chosen by the
 * construction mode. Both paths get the preferences singleton through the parent menu listener's
 * activity, and both stop with an error message when the name is already used. Otherwise they pass
 * an intent built from the updated preferences to runWithIntent and refresh the activity's profile
 * list.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.ProfileActionClickListener;
import com.mc.miband1.ui.ProfileMenuClickListener;

public final class ProfileNameHandler extends MessageHandler {
    public final int mode;
    /**
     * The profile being renamed or copied, which may differ from the singleton returned by
     * UserPreferences.getInstance.
     */
    public final UserPreferences preferences;
    public final ProfileActionClickListener actionListener;

    public ProfileNameHandler(ProfileActionClickListener profileActionClickListener, UserPreferences userPreferences, int i) {
        super();
        this.mode = i;
        this.preferences = userPreferences;
        this.actionListener = profileActionClickListener;
    }

    // Mode 0 renames the given profile, any other mode adds a copy of it under the new name
    @Override // unnamed.MessageHandler
    public final void handle(String name) {
        int mode = this.mode;
        UserPreferences sourceProfile = this.preferences;
        ProfileActionClickListener profileActionClickListener = this.actionListener;
        switch (mode) {
            case 0: {
                ProfileMenuClickListener profileMenuClickListener = profileActionClickListener.parent;
                UserPreferences instance = UserPreferences.getInstance(profileMenuClickListener.activity.getApplicationContext());
                // Returns after the error message, changing nothing, when indexOfProfile finds the
                // new name.
                if (ProfileHelper.indexOfProfile(instance, name) != -1) {
                    MainAppActivity mainAppActivity = profileMenuClickListener.activity;
                    mainAppActivity.showMessage(-1, mainAppActivity.getString(R.string.profile_name_already_exists_error));
                    return;
                }
                Context applicationContext = profileMenuClickListener.activity.getApplicationContext();
                String profileNameOrMac = sourceProfile.getProfileNameOrMac();
                // Captured before the rename. If the source is the currently active profile, the
                // active preferences' own name must change too, not just its entry in the profile
                // list.
                boolean equals = instance.getProfileNameOrMac().equals(profileNameOrMac);
                int profileIndex = ProfileHelper.indexOfProfile(instance, sourceProfile.getProfileNameOrMac());
                // A source profile not found in the list (index -1) leaves the list untouched,
                // although the active name may still change.
                if (profileIndex > -1) {
                    ((UserPreferences) instance.getProfiles(true).get(profileIndex)).setProfileName(name);
                }
                if (equals) {
                    instance.setProfileName(name);
                }
                instance.runWithIntent(applicationContext, ProfileHelper.buildProfilesIntent(instance));
                profileMenuClickListener.activity.refreshProfiles();
                return;
            }
            default: {
                ProfileMenuClickListener profileMenuClickListener = profileActionClickListener.parent;
                UserPreferences instance = UserPreferences.getInstance(profileMenuClickListener.activity.getApplicationContext());
                if (ProfileHelper.indexOfProfile(instance, name) != -1) {
                    MainAppActivity mainAppActivity = profileMenuClickListener.activity;
                    mainAppActivity.showMessage(-1, mainAppActivity.getString(R.string.profile_name_already_exists_error));
                    return;
                }
                MainAppActivity mainAppActivity = profileMenuClickListener.activity;
                // Only this mode shows the loading message, and it does so before copying.
                mainAppActivity.showMessage(-1, mainAppActivity.getString(R.string.loading));
                Context applicationContext = profileMenuClickListener.activity.getApplicationContext();
                // The name is set on the object copyProfile returns, and that object is then
                // appended to the profile list.
                UserPreferences newProfile = ProfileHelper.copyProfile(sourceProfile, null);
                newProfile.setProfileName(name);
                instance.getProfiles(true).add(newProfile);
                instance.runWithIntent(applicationContext, ProfileHelper.buildProfilesIntent(instance));
                profileMenuClickListener.activity.refreshProfiles();
                // Only the add path calls notifyProfilesChanged after refreshing.
                ProfileHelper.notifyProfilesChanged(profileMenuClickListener.activity);
                return;
            }
        }
    }
}
