/*
 * Builds a scan callback holder from the given options and keeps its own reference to the
 * listener.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public final class ListenerSetup extends ScanCallbackHolder {

    public final PendingIntentScanCallback listener;

    public ListenerSetup(boolean allowDuplicate, boolean useObservable, ArrayList filters, ScanErrorCallback errorCallback, PendingIntentScanCallback listener) {
        // new Handler() binds to the calling thread's Looper, so construction needs a thread that
        // has one.
        super(allowDuplicate, useObservable, filters, errorCallback, listener, new Handler());
        this.listener = listener;
    }
}
