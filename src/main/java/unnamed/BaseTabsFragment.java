package unnamed;

import androidx.fragment.app.Fragment;

import com.mc.miband1.ui.CustomViewPager;

/**
 * A main-screen page that holds tabs of its own: its pager, the host that handles the pages'
 * actions, and the tab shown now.
 */
public abstract class BaseTabsFragment extends BaseFragment {

    public CustomViewPager viewPager;
    public ActionCallback actionCallback;
    public int currentPage;

    /** Shows the first tab whose page is of the given class (the first tab when none is). */
    public abstract void selectTab(Class type);

    /**
     * The tab page shown now. The pager adapter marks only its primary page as visible to the
     * user, so that is the child fragment returned; null before any page is shown.
     */
    public Fragment getSelectedFragment() {
        if (!isAdded()) {
            return null;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != null && child.isAdded() && child.getUserVisibleHint()) {
                return child;
            }
        }
        return null;
    }
}
