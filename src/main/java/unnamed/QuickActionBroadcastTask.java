package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model.UserPreferences;

/**
 * The delayed media-info broadcast of QuickActionCycler.updateNotification: it is sent only when
 * no later update or notification took a newer request id in the meantime.
 */
public final class QuickActionBroadcastTask implements Runnable {
    public final QuickActionCycler cycler;
    public final UserPreferences preferences;
    public final Intent intent;
    public final long requestId;
    public final Context context;

    public QuickActionBroadcastTask(QuickActionCycler cycler, UserPreferences preferences, Intent intent, long requestId, Context context) {
        this.cycler = cycler;
        this.preferences = preferences;
        this.intent = intent;
        this.requestId = requestId;
        this.context = context;
    }

    @Override
    public final void run() {
        if (cycler.requestCounter.get() != requestId) {
            return;
        }
        CommonHelper.sendInternalBroadcast(context, intent);
    }
}
