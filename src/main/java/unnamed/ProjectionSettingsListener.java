package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the screen mirroring settings that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class ProjectionSettingsListener {
    public final Fragment fragment;

    public ProjectionSettingsListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
