/*
 * Feeds every touch event on a view into a GestureDetector and returns whether the detector
 * consumed it; onSwipeRight and onSwipeLeft are empty hooks for subclasses.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(Context context) {
        // The adapter receives this listener and the code 1.
        this.gestureDetector = new GestureDetector(context, new GestureListenerAdapter(this, 1));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }
}
