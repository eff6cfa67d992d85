/*
 * Stops a scrolling parent from taking over a gesture that starts on a RecyclerView, by asking the
 * parent not to intercept during down and move events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/** Lets a horizontal list inside a scrolling page keep the gesture that starts on it. */
public final class TouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        ViewParent parent = recyclerView.getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            // Any other action, such as up or cancel, passes false so the parent may intercept
            // again.
            parent.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
