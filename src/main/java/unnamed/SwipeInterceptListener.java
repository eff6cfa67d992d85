/*
 * Touch listener for a RecyclerView in MenstrualCycleActivity that decides, for each gesture,
 * whether the parent may take the touch stream. On down it stores the start point in the activity.
 * On move, once horizontal travel passes touchSlop and exceeds vertical travel, it marks a
 * horizontal swipe and asks the parent not to intercept. A vertical move past touchSlop lets the
 * parent intercept again. Up and cancel reset both the flag and the request.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;

public final class SwipeInterceptListener extends RecyclerView.SimpleOnItemTouchListener {

    public final GestureDetector gestureDetector;
    public final MenstrualCycleActivity activity;
    public final int touchSlop;

    public SwipeInterceptListener(MenstrualCycleActivity activity, int touchSlop,
                                  GestureDetector gestureDetector) {
        this.touchSlop = touchSlop;
        this.gestureDetector = gestureDetector;
        this.activity = activity;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        MenstrualCycleActivity act = activity;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                act.touchDownX = e.getX();
                act.touchDownY = e.getY();
                act.horizontalSwipe = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - act.touchDownX;
                float dy = e.getY() - act.touchDownY;
                // Decided once per gesture: after horizontalSwipe is set, later moves change
                // nothing. With touchSlop 10, dx 15 and dy 4 marks a horizontal swipe, while dx 3
                // and dy 12 lets the parent intercept.
                if (!act.horizontalSwipe && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(dy)) {
                    act.horizontalSwipe = true;
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (!act.horizontalSwipe && Math.abs(dy) > touchSlop) {
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            case MotionEvent.ACTION_UP:
                rv.getParent().requestDisallowInterceptTouchEvent(false);
                act.horizontalSwipe = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                rv.getParent().requestDisallowInterceptTouchEvent(false);
                act.horizontalSwipe = false;
                break;
        }
        // Every event reaches the gesture detector, whatever was decided above.
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the events with the RecyclerView and its children.
        return false;
    }
}
