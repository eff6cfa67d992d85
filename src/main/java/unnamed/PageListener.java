package unnamed;

import androidx.fragment.app.Fragment;

/** A host of paged screens: it opens a page on request, allows or blocks swiping and hears which fragment is shown. */
public interface PageListener {

    void onPageRequested(int page);

    void setSwipeEnabled(boolean allow);

    void onFragmentShown(Fragment fragment);
}
