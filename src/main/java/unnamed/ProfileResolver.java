package unnamed;

import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

/** Finds the stored device profile that the current settings belong to. */
public final class ProfileResolver {

    private ProfileResolver() {
    }

    /**
     * The profile whose name or MAC is that of the given settings (as the device list marks the current
     * one), or null when no stored profile matches.
     */
    public static UserPreferences resolve(UserPreferences userPreferences) {
        ArrayList<UserPreferences> profiles = userPreferences.getProfiles(false);
        if (profiles == null) {
            return null;
        }
        String current = userPreferences.getProfileNameOrMac();
        for (UserPreferences profile : profiles) {
            if (profile != null && current != null && current.equals(profile.getProfileNameOrMac())) {
                return profile;
            }
        }
        return null;
    }
}
