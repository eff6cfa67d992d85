/*
 * Runs only while the band is connected. It sends an explicit save broadcast carrying the new
 * enabled value to GlobalMainReceiver, then a UI refresh intent with the same value. When asked,
 * it also shows a short enabled or disabled toast, posted to the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.GlobalMainReceiver;

/**
 * Kind 1: the sleep heart-rate assistance was switched (the preference is already set). While the
 * band is connected the change is saved through GlobalMainReceiver and the screens are told; a
 * toggle also shows the new state.
 */
public final class StateRunnable implements Runnable {
    public final BaseService service;
    public final boolean enabled;
    public final boolean showToast;
    public final int kind;

    public StateRunnable(BaseService service, boolean enabled, boolean showToast, int kind) {
        this.service = service;
        this.enabled = enabled;
        this.showToast = showToast;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final Context context = service.getApplicationContext();
        // With no manager, or the link down, nothing is sent and no toast is shown, even though
        // the preference itself is already set.
        if (service.bleManager == null || !service.bleManager.isConnected()) {
            return;
        }
        Intent save = CommonHelper.createIntent("com.mc.miband.global2SavePreferencesPartial");
        // The type extra names the sleep heart-rate preference, so the receiver saves only that
        // part.
        save.putExtra("type", "com.mc.miband.UP.sleepHeart");
        save.putExtra("enabled", enabled);
        // The preferences are stamped as generated now before the broadcast leaves.
        UserPreferences.getInstance(context).setTimestampGeneratedNow();
        // Setting the class makes the intent explicit, so only GlobalMainReceiver gets it.
        save.setClass(context, GlobalMainReceiver.class);
        CommonHelper.sendBroadcastIntent(context, save);

        Intent ui = CommonHelper.createIntent("com.mc.miband.uiSleepHeartAssistanceRefresh");
        ui.putExtra("enabled", enabled);
        CommonHelper.sendIntent(context, ui);

        if (showToast) {
            // Toasts need a looper thread, and posting to the main looper lets run itself execute
            // on any thread.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, context.getString(enabled ? R.string.enabled : R.string.disabled), Toast.LENGTH_SHORT).show());
        }
    }
}
