package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Posted to a scroll view once its content is laid out. Without a target view it scrolls to the
 * bottom, where a list has just grown; with a target it brings the top of that view into sight.
 * The kind tells which screen posted it.
 */
public final class ScrollRunnable implements Runnable {
    public final View scrollView;
    public final View target;
    public final int kind;

    public ScrollRunnable(View scrollView, int kind) {
        this(scrollView, null, kind);
    }

    public ScrollRunnable(View scrollView, View target, int kind) {
        this.scrollView = scrollView;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (target == null) {
            if (scrollView instanceof ScrollView) {
                ((ScrollView) scrollView).fullScroll(View.FOCUS_DOWN);
            }
            return;
        }
        Rect rect = new Rect();
        target.getDrawingRect(rect);
        if (scrollView instanceof ViewGroup) {
            try {
                ((ViewGroup) scrollView).offsetDescendantRectToMyCoords(target, rect);
            } catch (IllegalArgumentException e) {
                // The target is not inside this scroll view any more.
                return;
            }
        }
        scrollView.scrollTo(0, rect.top);
    }
}
