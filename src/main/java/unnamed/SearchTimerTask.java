package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Timers of the welcome band search after Bluetooth was restarted: 0 asks the service to try the
 * band again (the same broadcast RetryTimerTask sends), 1 starts the scan again on the main
 * thread. Both stop once the search is done.
 */
public final class SearchTimerTask extends TimerTask {
    public final WelcomeStep1Fragment fragment;
    public final int kind;
    public int tries;

    public SearchTimerTask(WelcomeStep1Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.searchState == 1 || fragment.getContext() == null) {
            cancel();
            return;
        }
        if (kind == 0) {
            Intent intent = CommonHelper.createInternalIntent("88ccb088-2f8f-4f5c-9d48-48badc4b492d");
            intent.putExtra("tries", tries);
            CommonHelper.sendInternalBroadcast(fragment.getContext(), intent);
            tries++;
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.startSearch(true);
            }
        });
    }
}
