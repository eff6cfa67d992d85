package unnamed;

import android.content.Context;

/**
 * One action picked by its mode. For the widget receiver's refresh throttles, startWidgetUpdate
 * starts the widget update of that mode on a new thread: 21 the steps widgets, 15 the calories
 * widgets (the same kinds ActionRunnable6 and CaloriesUpdateRunnable use for them).
 */
public final class ModeDispatcher {
    public final int mode;

    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    public final void startWidgetUpdate(Context context) {
        switch (this.mode) {
            case 21:
                new Thread(new ActionRunnable6(context, 21)).start();
                return;
            case 15:
                new Thread(new CaloriesUpdateRunnable(context, 15)).start();
                return;
            default:
                return;
        }
    }
}
