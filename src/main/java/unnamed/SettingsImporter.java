package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Holds the preferences in force before a settings import, so that the state of a workout
 * running on this phone is kept in the imported preferences.
 */
public final class SettingsImporter {
    public final UserPreferences previous;
    /** The phone the imported settings were saved on (their device info), kept from the first import. */
    public String accountId;

    public SettingsImporter(UserPreferences previous) {
        this.previous = previous;
    }

    /** Called with the freshly imported preferences, before they are saved. */
    public final void onImported(UserPreferences imported) {
        if (accountId == null && imported != null) {
            accountId = imported.getDeviceInfo();
        }
        if (previous == null || imported == null || previous == imported || !previous.isWorkoutSession()) {
            return;
        }
        imported.setWorkoutSession(true);
        imported.setLastWorkoutStart(previous.getLastWorkoutStart());
        imported.setLastWorkoutEnd(previous.getLastWorkoutEnd());
    }
}
