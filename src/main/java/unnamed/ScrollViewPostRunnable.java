package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls the scroll view smoothly so that the target view's top is at its top edge. A missing
 * target leaves the scroll position as it is.
 */
public final class ScrollViewPostRunnable implements Runnable {
    public final ScrollView scrollView;
    public final View target;

    public ScrollViewPostRunnable(ScrollView scrollView, View target, int kind) {
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.target != null) {
            this.scrollView.smoothScrollTo(0, this.target.getTop());
        }
    }
}
