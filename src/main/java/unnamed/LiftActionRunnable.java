package unnamed;

import android.content.Context;
import com.mc.miband1.model.UserPreferences;

/**
 * Runs a wrist-lift action once its wait for a further lift has passed: kind 1 runs the double
 * lift action (source 91); kinds 0 and 2 run the single lift action (source 90).
 */
public final class LiftActionRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final UserPreferences preferences;

    public LiftActionRunnable(int kind, Context context, UserPreferences preferences) {
        this.kind = kind;
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            AppSettings.instance.runAction(context, 91, preferences.getLift2Action(), null);
        } else {
            AppSettings.instance.runAction(context, 90, preferences.getLiftAction(), null);
        }
    }
}
