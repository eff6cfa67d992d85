package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import com.mc.miband1.bluetooth.BaseService;

/**
 * Finishes starting the button music service once the browser is connected to it: the session's
 * controller is kept in BaseService, the pending task runs and the start action is sent, as
 * MusicServiceStarter does when the browser is already connected.
 */
public final class MusicBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final Context context;
    public final Runnable onConnected;

    public MusicBrowserConnectionCallback(Context context, Runnable onConnected) {
        this.context = context;
        this.onConnected = onConnected;
    }

    @Override
    public void onConnected() {
        MediaBrowserCompat browser = BaseService.mediaBrowser;
        if (browser == null) {
            return;
        }
        MediaControllerCompat controller = new MediaControllerCompat(context, browser.getSessionToken());
        BaseService.mediaController = controller;
        onConnected.run();
        controller.getTransportControls().sendCustomAction("", null);
        BaseService.mediaState = 1;
    }

    @Override
    public void onConnectionSuspended() {
        BaseService.mediaController = null;
    }
}
