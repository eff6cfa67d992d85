package unnamed;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touches on the workouts page's horizontal exercise picker, which sits in the page's vertical
 * scroll view: kind 1 keeps the scroll view from taking the picker's swipes.
 */
public final class ExerciseTouchListener implements RecyclerView.OnItemTouchListener {

    public final WorkoutsFragment fragment;
    public final int kind;

    public ExerciseTouchListener(WorkoutsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (this.kind == 1) {
            ViewParent parent = recyclerView.getParent();
            if (parent != null) {
                int action = event.getActionMasked();
                boolean touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
                parent.requestDisallowInterceptTouchEvent(touching);
            }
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
