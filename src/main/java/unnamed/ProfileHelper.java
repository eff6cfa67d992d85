package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

import com.google.gson.Gson;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

/** The device profiles that UserPreferences keeps in its profile list. */
public final class ProfileHelper {

    private ProfileHelper() {
    }

    /** Position of the profile named nameOrMac in the profile list of preferences, or -1. */
    public static int indexOfProfile(UserPreferences preferences, String nameOrMac) {
        ArrayList profiles = preferences.getProfiles(true);
        for (int i = 0; i < profiles.size(); i++) {
            UserPreferences profile = (UserPreferences) profiles.get(i);
            if (profile != null && profile.getProfileNameOrMac().equals(nameOrMac)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The stored profile of the current band (same name or MAC as preferences); preferences itself
     * when the list holds none.
     */
    public static UserPreferences getActiveProfile(UserPreferences preferences) {
        int index = indexOfProfile(preferences, preferences.getProfileNameOrMac());
        return index < 0 ? preferences : (UserPreferences) preferences.getProfiles(true).get(index);
    }

    /**
     * A copy of source without its own profile list, renamed to name when name is not null.
     */
    public static UserPreferences copyProfile(UserPreferences source, String name) {
        Gson gson = UserPreferences.createGson();
        ArrayList profiles = source.getProfiles(true);
        String json;
        // The profile list is left out, or each copy would carry every other profile in it.
        source.setProfiles(null);
        try {
            json = gson.toJson(source);
        } finally {
            source.setProfiles(profiles);
        }
        UserPreferences copy = gson.fromJson(json, UserPreferences.class);
        if (name != null) {
            copy.setProfileName(name);
        }
        return copy;
    }

    /**
     * Makes profile the current settings: a copy of it, holding the profile list of current, is
     * saved as the app's settings.
     */
    public static void applyProfile(Context context, UserPreferences current, UserPreferences profile) {
        UserPreferences active = copyProfile(profile, null);
        active.setProfiles(current.getProfiles(true));
        active.runWithIntent(context, buildProfilesIntent(active));
    }

    /**
     * Switches to the profile after the current one in the profile list (the first after the last);
     * nothing happens with fewer than two profiles.
     */
    public static void switchToNextProfile(Context context) {
        UserPreferences current = UserPreferences.getInstance(context);
        if (current == null) {
            return;
        }
        ArrayList profiles = current.getProfiles(true);
        if (profiles.size() < 2) {
            return;
        }
        int index = indexOfProfile(current, current.getProfileNameOrMac());
        UserPreferences next = (UserPreferences) profiles.get((index + 1) % profiles.size());
        applyProfile(context, current, next);
    }

    /**
     * The intent to save the profiles with: it tells the save not to add the current profile again,
     * and its action makes the main screen rebuild the device list.
     */
    public static Intent buildProfilesIntent(UserPreferences preferences) {
        Intent intent = CommonHelper.createInternalIntent("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
        intent.putExtra("e518cd27-c2cc-4026-8956-c90b31debb10", true);
        return intent;
    }

    /** The view, or the nearest view holding it, whose tag is a profile; null when there is none. */
    public static View findProfileView(View view) {
        View current = view;
        while (current != null) {
            if (current.getTag() instanceof UserPreferences) {
                return current;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** Tells the user, on the main screen, that the profile list has been saved. */
    public static void notifyProfilesChanged(com.mc.miband1.ui.MainAppActivity activity) {
        activity.showMessage(-1, activity.getString(com.mc.miband1.R.string.done));
    }
}
