/*
 * Runnable that starts media button handling. It reuses the shared media browser in BaseService
 * when one exists, otherwise creates and connects one, and in both cases then runs
 * DataCleaner.cleanUp.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;

import com.mc.miband1.ButtonMusicService;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model2.DataCleaner;

public final class MusicServiceStarter implements Runnable {
    public final Context context;

    public MusicServiceStarter(Context context) {
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        CaloriesUpdateRunnable caloriesUpdateRunnable = new CaloriesUpdateRunnable(context, 9);
        // With a browser already present, the calories runnable runs at once, a custom action goes
        // to the controller if there is one, and the media state becomes 1. For a new browser, the
        // runnable is handed to the connection callback instead.
        if (BaseService.mediaBrowser != null) {
            caloriesUpdateRunnable.run();
            android.support.v4.media.session.MediaControllerCompat controller = BaseService.mediaController;
            if (controller != null) {
                controller.getTransportControls().sendCustomAction("", null);
            }
            BaseService.mediaState = 1;
            CommonHelper.sendInternalAction(context, "");
        } else {
            BaseService.mediaBrowser = new MediaBrowserCompat(context, new ComponentName(context, ButtonMusicService.class), new MusicBrowserConnectionCallback(context, caloriesUpdateRunnable), null);
            BaseService.mediaBrowser.connect();
        }
        DataCleaner.cleanUp(context, 1, "");
    }
}
