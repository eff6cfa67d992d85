package unnamed;

import android.app.Activity;
import android.view.View;

import com.mc.miband1.R;

/**
 * A step posted to run a little later. Mode 22: the location request's fallback (a
 * LocationWeatherTask), run only when no location has arrived by then. Modes 0 and 1: open the
 * band settings row the screen was started for (0 the call reject message, 1 the find-my-phone
 * ringtone).
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                clickRow(R.id.relativeCallRejectMessage);
                return;
            case 1:
                clickRow(R.id.relativeFindMyPhoneRingtone);
                return;
            default: {
                LocationWeatherTask task = (LocationWeatherTask) target;
                if (!task.service.locationReceived) {
                    task.run();
                }
            }
        }
    }

    private void clickRow(int rowId) {
        View row = ((Activity) target).findViewById(rowId);
        if (row != null) {
            row.performClick();
        }
    }
}
