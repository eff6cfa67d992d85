package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * A runnable that runs one of the deferred steps of its owner (a BandDataHandler,
 * BandWorkoutControl or AuthRetryListener), chosen by kind.
 */
public final class RetryTask implements Runnable {
    public final int kind;
    public final Object target;

    public RetryTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9: {
                // A second press while a workout runs (or the button is in its custom mode): the
                // workout's button action, as the triple press runs it; else the double press.
                BandDataHandler handler = (BandDataHandler) this.target;
                UserPreferences preferences = UserPreferences.getInstance(handler.bleManager.context);
                if (preferences.isWorkoutSession() && preferences.isWorkoutButtonActionEnabled()) {
                    AppSettings.instance.runAction(handler.bleManager.context, 3, preferences.getWorkoutButtonAction(), null);
                } else {
                    handler.triggerStopActions();
                }
                return;
            }
            case 10:
            case 12:
                // No further press came within the wait: the single press runs.
                ((BandDataHandler) this.target).triggerStartActions();
                return;
            case 11:
                // A double press and no third within the wait.
                ((BandDataHandler) this.target).triggerStopActions();
                return;
            default:
                // The steps of the other kinds are not shown at their call sites (the owners post
                // this task without saying what it does), so none is run here.
                return;
        }
    }
}
