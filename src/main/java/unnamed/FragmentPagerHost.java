package unnamed;

import androidx.fragment.app.Fragment;

/** A screen of pages that tells which page is shown. */
public interface FragmentPagerHost {
    Fragment getCurrentFragment();
}
