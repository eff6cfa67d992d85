package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Holds the page that opens the device search; the shared dispatchers read it back from fragment.
 */
public final class SearchDeviceOpener {
    public final Fragment fragment;

    public SearchDeviceOpener(Fragment fragment) {
        this.fragment = fragment;
    }
}
