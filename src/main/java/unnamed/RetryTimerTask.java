/*
 * Repeating timer task that, while the fragment's scan timer is set, broadcasts an internal intent
 * carrying a try counter on each tick. Once 12 seconds have passed since the fragment's
 * scanStartTime, it restarts Bluetooth and stops itself.
 */
package unnamed;

import android.content.Intent;

import java.util.TimerTask;

public final class RetryTimerTask extends TimerTask {
    public int tries;
    public final WelcomeStep1Fragment fragment;

    public RetryTimerTask(WelcomeStep1Fragment fragment) {
        this.fragment = fragment;
        this.tries = 0;
    }

    @Override
    public final void run() {
        // Clearing scanTimer on the fragment is the signal for this task to cancel itself on its
        // next tick.
        if (this.fragment.scanTimer == null) {
            this.cancel();
            return;
        }
        // after 12 seconds without result the search is restarted and this task stops
        if (System.currentTimeMillis() - this.fragment.scanStartTime > 12000L) {
            try {
                this.fragment.restartBluetoothAndRetry();
            }
            catch (Exception exception) {
                // a failed restart still ends this task
            }
            // Resetting the start time gives the next attempt a fresh 12 second window, and
            // clearing scanTimer marks this timer as finished.
            this.fragment.scanStartTime = System.currentTimeMillis();
            this.fragment.scanTimer = null;
            this.cancel();
            return;
        }
        Intent intent = CommonHelper.createInternalIntent("88ccb088-2f8f-4f5c-9d48-48badc4b492d");
        intent.putExtra("tries", this.tries);
        CommonHelper.sendInternalBroadcast(this.fragment.getContext(), intent);
        ++this.tries;
    }
}
