package unnamed;

import com.mc.miband1.ui.settings.BandSettingsActivity;

/**
 * Holds the band settings screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class BandSettingsDialogListener {
    public final BandSettingsActivity activity;

    public BandSettingsDialogListener(BandSettingsActivity activity) {
        this.activity = activity;
    }
}
