package unnamed;

import com.mc.miband1.model.UserPreferences;

/** What the paired band allows alongside the app. */
public final class BandCapability {
    private BandCapability() {
    }

    /**
     * The official app is set to stay in use (official app mode 1), and the band keeps a single
     * connection: the app and the official app cannot both be connected.
     */
    public static boolean hasOfficialAppConflict(UserPreferences prefs) {
        return prefs != null && prefs.getOfficialAppMode() == 1;
    }
}
