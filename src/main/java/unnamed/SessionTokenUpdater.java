/*
 * Runnable that installs a compat token on the holder's media session. Before that, it hands the
 * token's extra binder to every bundle waiting in pendingBundles.
 */
package unnamed;

import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.IInterface;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;

public final class SessionTokenUpdater implements Runnable {

    public final MediaSessionHolder controller;
    public final MediaSessionCompat.Token f;

    public SessionTokenUpdater(SessionHolder controller, MediaSessionCompat.Token f) {
        this.controller = controller;
        this.f = f;
    }

    @Override
    public final void run() {
        MediaSessionHolder controller2 = controller;
        ArrayList<Bundle> arrayList = controller2.pendingBundles;
        if (!arrayList.isEmpty()) {
            MediaSessionCompat.Token token = f;
            IInterface extraBinder = token.getExtraBinder();
            // Without an extra binder, the waiting bundles are still dropped, unpatched.
            if (extraBinder != null) {
                for (Bundle putBinder : arrayList) {
                    putBinder.putBinder("extra_session_binder", extraBinder.asBinder());
                }
            }
            // Emptying the list means each bundle is patched at most once.
            arrayList.clear();
        }
        // Runs whether or not any bundles were waiting.
        controller2.mediaSession.setSessionToken((MediaSession.Token) f.i);
    }
}
