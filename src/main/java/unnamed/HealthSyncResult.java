package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;

/** Tells the user, on the main thread and unless silent, that a health data upload finished or failed. */
public final class HealthSyncResult {
    private HealthSyncResult() {
    }

    public static void report(final Context context, boolean silent, final boolean finished) {
        if (silent || context == null) {
            return;
        }
        CommonHelper.runOnMainThread(context, () -> Toast.makeText(context,
                context.getString(finished ? R.string.gfit_sync_finished : R.string.gfit_sync_error), Toast.LENGTH_LONG).show());
    }
}
