package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.ShortcutCardsActivity;

/**
 * UI steps of the shortcut cards reply (SleepNotificationHandler kind 3): kind 0 closes the
 * loading dialog once the reply (or the timeout) arrives; kind 1 tells that no cards came back.
 */
public final class ShortcutCardsUiTask implements Runnable {
    public final SleepNotificationHandler handler;
    public final int kind;

    public ShortcutCardsUiTask(SleepNotificationHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ShortcutCardsActivity activity = (ShortcutCardsActivity) handler.second;
        switch (kind) {
            case 0:
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                return;
            default:
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                }
                return;
        }
    }
}
