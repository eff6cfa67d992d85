package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the data import screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class ImportConfirmCallback {
    public final Fragment fragment;

    public ImportConfirmCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
