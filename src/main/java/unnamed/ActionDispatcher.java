package unnamed;

import android.content.Context;

import com.mc.miband1.model.ButtonSettingAdd;

/** Runs the action whose id a band app sent, as a band button would (AppSettings.runAction). */
public final class ActionDispatcher {

    private ActionDispatcher() {
    }

    /** An id of 0 or less is no action. */
    public static void dispatch(Context context, int actionId, ButtonSettingAdd extra) {
        if (context == null || actionId <= 0) {
            return;
        }
        AppSettings.instance.runAction(context, 0, actionId, extra);
    }
}
