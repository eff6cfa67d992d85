package unnamed;

import android.view.View;

/**
 * Waits for the first layout of a view: registers a LayoutListener (kind 0) on it, which removes
 * itself and calls onLayoutReady once.
 */
public abstract class LayoutTracker {
    public final View view;
    public boolean laidOut;
    public final LayoutListener layoutListener = new LayoutListener(this, 0);

    public LayoutTracker(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public abstract void onLayoutReady();
}
