package unnamed;

import android.content.Context;

/**
 * Runs on the main looper after a weather update whose forecast changed. Kind 0 tells an open
 * weather screen that the last-sync time moved.
 */
public final class WeatherNotifyRunnable implements Runnable {
    public final Context context;
    public final int kind;
    public final boolean background;

    public WeatherNotifyRunnable(Context context, int kind, boolean background) {
        this.context = context;
        this.kind = kind;
        this.background = background;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            CommonHelper.sendInternalAction(this.context, "182af070-a271-4eed-a22e-37cf0258a8ea");
        }
    }
}
