package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Posted when a page of the main tabs becomes the primary one: tells the page, if it still is the
 * current one, has an activity and a view, that its view is ready (as ViewReadyNotifier does for
 * the other tabs page).
 */
public final class PrimaryItemRunnable implements Runnable {
    public final MainTabsFragment.MainPagerAdapter adapter;

    public PrimaryItemRunnable(MainTabsFragment.MainPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        Fragment fragment = adapter.currentRef == null ? null : (Fragment) adapter.currentRef.get();
        if (fragment instanceof AppListHost && fragment instanceof OnViewReadyListener
                && fragment.getActivity() != null && fragment.getView() != null) {
            ((OnViewReadyListener) fragment).onViewReady(fragment.getView());
        }
    }
}
