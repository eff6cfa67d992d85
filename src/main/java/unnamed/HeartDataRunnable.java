package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one of several follow-up steps, posted or delayed by the object it is given as target;
 * the kind given at construction picks the step.
 */
public final class HeartDataRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public HeartDataRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The heart data has been read: the card shows the status computed from it.
                ((HeartChartCallback) target).holder.showCovidStatus();
                return;
            case 2: {
                // Half a second after the service mode changed, the screen's owner is told.
                ScreenView screenView = (ScreenView) ((ActionClickListener) target).owner;
                ActionCallback actionCallback = screenView.callback;
                if (actionCallback != null) {
                    actionCallback.onActionRequested();
                }
                return;
            }
            case 4:
                // The page is unavailable (HTTP 503): the browser closes and reports it.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable5(this, 2));
                return;
            case 7:
                // No device answered within the time limit: the search stops.
                ((WelcomeStep1Fragment) target).stopSearch(false);
                return;
            default:
                return;
        }
    }
}
