package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the data export screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class ExportPromptListener {
    public final Fragment fragment;

    public ExportPromptListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
