package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Posted when a tab page becomes the primary one: tells the page, if it still is the current one,
 * has an activity and a view, that its view is ready.
 */
public final class ViewReadyNotifier implements Runnable {
    public final MainTabsFragment2.MainPagerAdapter adapter;

    public ViewReadyNotifier(MainTabsFragment2.MainPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        Fragment fragment = adapter.currentRef == null ? null : (Fragment) adapter.currentRef.get();
        if (fragment instanceof OnViewReadyListener && fragment.getActivity() != null && fragment.getView() != null) {
            ((OnViewReadyListener) fragment).onViewReady(fragment.getView());
        }
    }
}
