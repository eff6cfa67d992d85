package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the gestures a GestureDetector sees into the target's callbacks; kind 1: horizontal
 * flings of a GestureTouchListener become onSwipeRight / onSwipeLeft.
 */
public final class GestureListenerAdapter extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public final Object target;
    public final int kind;

    public GestureListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A fling is only reported for a gesture whose down event was taken.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (this.kind != 1 || e1 == null || e2 == null) {
            return false;
        }
        GestureTouchListener listener = (GestureTouchListener) this.target;
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();
        if (Math.abs(diffX) <= Math.abs(diffY) || Math.abs(diffX) <= SWIPE_THRESHOLD
                || Math.abs(velocityX) <= SWIPE_VELOCITY_THRESHOLD) {
            return false;
        }
        if (diffX > 0) {
            listener.onSwipeRight();
        } else {
            listener.onSwipeLeft();
        }
        return true;
    }
}
