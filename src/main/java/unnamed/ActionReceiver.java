/*
 * Broadcast receiver whose behaviour is set by a mode number fixed at construction. onReceive
 * switches on that mode. Modes 0 and 2 to 5, and any other value, first pass the intent to
 * CommonHelper.isExternalIntent and stop when it returns true; otherwise they read the intent's
 * action. Mode 1 leaves the switch at once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Selects the onReceive branch. It is final, so a receiver keeps one mode for its whole life,
     * and any value outside 0 to 5 takes the default branch.
     */
    public final int mode;

    public ActionReceiver(int mode) {
        this.mode = mode;
    }

    private final void handleIntent(Context context, Intent intent) {
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                if (!CommonHelper.isExternalIntent(intent)) {
                    intent.getAction();
                }
                return;
            case 1:
                break;
            case 2:
                // Unlike mode 0, this branch returns early instead of nesting the action read
                // inside the check, and it also returns when the action is null.
                if (CommonHelper.isExternalIntent(intent)) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                "".equals(action);
                return;
            case 3:
                if (!CommonHelper.isExternalIntent(intent)) {
                    String action2 = intent.getAction();
                    if (action2 != null) {
                        "".equals(action2);
                    }
                }
                return;
            case 4:
                if (!CommonHelper.isExternalIntent(intent)) {
                    String action3 = intent.getAction();
                    if (action3 != null) {
                        "".equals(action3);
                    }
                }
                return;
            case 5:
                if (!CommonHelper.isExternalIntent(intent)) {
                    String action4 = intent.getAction();
                    if (action4 != null) {
                        "".equals(action4);
                    }
                }
                return;
            default:
                if (!CommonHelper.isExternalIntent(intent)) {
                    String action5 = intent.getAction();
                    if (action5 != null) {
                        "".equals(action5);
                    }
                }
                return;
        }
    }
}
