/*
 * Runs one of two intent handlers for a BandHost, chosen by mode.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.BandHost;

public final class IntentRunnable implements Runnable {
    public final int mode;
    public final Intent intent;
    public final BandHost host;

    public IntentRunnable(BandHost bandHost, Intent intent, int mode) {
        this.mode = mode;
        this.intent = intent;
        this.host = bandHost;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Intent intent = this.intent;
        BandHost bandHost = this.host;
        switch (i) {
            // Mode 0 reads the integer extras "mode" and "action", each -1 when missing, and
            // passes them to AppSettings.handleAction with false.
            case 0:
                int intExtra = intent.getIntExtra("mode", -1);
                int intExtra2 = intent.getIntExtra("action", -1);
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.handleAction(bandHost.context, intExtra, intExtra2, false);
                break;
            // Any other mode hands the whole intent to CommonHelper.handleIntent with the
            // application context.
            default:
                CommonHelper.handleIntent(bandHost.context.getApplicationContext(), intent);
                break;
        }
    }
}
