/*
 * Hides the scroll-left hint image in the workouts fragment's view when a chart gesture ends as a
 * drag or a fling. The other gesture callbacks are left empty, so taps, presses, scaling and
 * translation leave the hint shown.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.mc.miband1.R;

/**
 * Gestures on the workouts chart: once the user drags the chart, the "scroll left" hint has done
 * its job and is hidden.
 */
public final class WorkoutChartGestureListener implements OnChartGestureListener {
    public final WorkoutsFragment fragment;

    public WorkoutChartGestureListener(WorkoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Checked at gesture end through lastPerformedGesture, so a drag that finishes as a fling
        // also hides the hint.
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG
                || lastPerformedGesture == ChartTouchListener.ChartGesture.FLING) {
            hideScrollHint();
        }
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    private void hideScrollHint() {
        // The fragment has no view before it is created or after it is destroyed; the gesture is
        // then ignored.
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        View hint = root.findViewById(R.id.imageViewScrollLeftHint);
        // A layout without the hint view is skipped rather than failing.
        if (hint != null) {
            hint.setVisibility(View.GONE);
        }
    }
}
