package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the page that opens the band settings; the shared dispatchers read it back from fragment.
 */
public final class BandSettingsOpener {
    public final Fragment fragment;

    public BandSettingsOpener(Fragment fragment) {
        this.fragment = fragment;
    }
}
