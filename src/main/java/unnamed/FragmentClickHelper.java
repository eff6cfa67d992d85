package unnamed;

import androidx.fragment.app.Fragment;

/** Replays a click later for a fragment's view, while the fragment is still attached. */
public final class FragmentClickHelper {
    public final Fragment fragment;

    public FragmentClickHelper(Fragment fragment) {
        this.fragment = fragment;
    }
}
