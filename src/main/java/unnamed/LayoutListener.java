/*
 * Global-layout callback serving two kinds of target: kind 0 fires a LayoutTracker's ready hook
 * once, while any other kind detaches from a StepperLayout and calls its f method.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.stepstone.stepper.StepperLayout;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final Object target;

    public LayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        Object target = this.target;
        switch (kind) {
            case 0:
                LayoutTracker tracker = (LayoutTracker) target;
                // The laidOut flag makes onLayoutReady run at most once, even if another layout
                // pass arrives before the removal below takes effect.
                if (!tracker.laidOut) {
                    tracker.laidOut = true;
                    // Removes the listener stored on the tracker, which must be this instance for
                    // the callbacks to stop.
                    tracker.view.getViewTreeObserver().removeOnGlobalLayoutListener(tracker.layoutListener);
                    tracker.onLayoutReady();
                    return;
                }
                return;
            default:
                StepperLayout layout = (StepperLayout) target;
                // Removing itself first means later layout passes never repeat the call below.
                layout.f.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                layout.f(layout.a0, false);
                return;
        }
    }
}
