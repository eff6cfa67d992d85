package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class PlayStoreDialogListener {
    public final Fragment fragment;

    public PlayStoreDialogListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
