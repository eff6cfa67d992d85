/*
 * Runnable that performs one of two delayed actions, fixed by which constructor built it:
 * broadcasting a prepared intent for a QuickActionCycler, or sending an incoming-call notification
 * through a CallManager. Both constructors store their arguments in the same generic fields, and
 * run() casts them back to the types its mode implies. Each path compares the stored token with
 * the owner's current value, so an action scheduled for an older request or call does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mc.miband1.model.UserPreferences;

public final class DeferredIntentSender implements Runnable {
    public final int mode;

    public final long token;
    public final Object preferences;
    public final Parcelable intent;
    public final Context context;
    public final Object owner;

    public DeferredIntentSender(QuickActionCycler cycler, UserPreferences prefs, Intent intent, long token, Context context) {
        this.mode = 0;
        this.preferences = prefs;
        this.intent = intent;
        this.token = token;
        this.context = context;
        this.owner = cycler;
    }

    public DeferredIntentSender(CallManager callManager, long startToken, CallState stateRef, com.mc.miband1.model.IncomingCallSettings settings, Context context, String tag) {
        this.mode = 1;
        this.token = startToken;
        this.preferences = stateRef;
        this.intent = settings;
        this.context = context;
        this.owner = callManager;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Intent responseIntent = (Intent) intent;
                UserPreferences prefs = (UserPreferences) preferences;
                if (prefs.isButtonsDisabled()) {
                    responseIntent.putExtra("state", 2);
                }
                // Sends only if no newer request has changed the counter since this runnable was
                // scheduled.
                if (((QuickActionCycler) owner).requestCounter.get() == token) {
                    CommonHelper.sendInternalBroadcast(context, responseIntent);
                }
                break;
            default:
                CallManager provider = (CallManager) owner;
                // Clears the owner's reference only when it still points here, so a newer pending
                // runnable stays registered.
                if (provider.pendingRunnable == this) {
                    provider.pendingRunnable = null;
                }
                if (provider.callStartTimeMs == token && provider.isCurrentState((CallState) preferences)) {
                    provider.notifyAppCall((com.mc.miband1.model.IncomingCallSettings) intent, context);
                    provider.screenLocked = true;
                    break;
                }
                break;
        }
    }
}
