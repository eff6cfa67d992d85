package unnamed;

import androidx.fragment.app.Fragment;

/** A main-screen page that shows one inner page as its child fragment. */
public class ParentFragment extends BaseFragment {

    /** The inner page shown now: the last visible child fragment, or null when there is none. */
    public Fragment getChildFragment() {
        if (!isAdded()) {
            return null;
        }
        Fragment shown = null;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != null && child.isVisible()) {
                shown = child;
            }
        }
        return shown;
    }
}
