package unnamed;

import com.google.gson.Gson;
import com.mc.miband1.model.UserPreferences;

/** A copy of the preferences, taken before pairing a band so they can be put back afterwards. */
public final class ProfileSnapshot {

    private ProfileSnapshot() {
    }

    /** The copy, made through the preferences' JSON form; null when they cannot be copied. */
    public static UserPreferences create(UserPreferences prefs) {
        if (prefs == null) {
            return null;
        }
        try {
            Gson gson = UserPreferences.createGson();
            return gson.fromJson(gson.toJson(prefs), UserPreferences.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
