package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

/**
 * Told by the band handler when the band reports its firmware version, after the version is set
 * in the preferences and broadcast.
 */
public final class FirmwareListener {
    public final BLEManager manager;

    public FirmwareListener(BLEManager manager) {
        this.manager = manager;
    }

    /** Saves the service's preferences, so the version just set is kept. */
    public void onVersionChanged() {
        UserPreferences prefs = UserPreferences.getInstance(manager.context);
        if (prefs != null) {
            prefs.savePreferencesService(manager.context);
        }
    }
}
