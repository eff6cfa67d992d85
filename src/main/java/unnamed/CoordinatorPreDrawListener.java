/*
 * Before each draw pass, asks the CoordinatorLayout to recompute its child views, passing 0 as the
 * change type, and returns true so that drawing goes ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public final boolean onPreDraw() {
        this.coordinatorLayout.onChildViewsChanged(0);
        return true;
    }
}
