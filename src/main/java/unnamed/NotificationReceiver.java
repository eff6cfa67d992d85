package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;

import com.mc.miband1.BandHost;
import com.mc.miband1.NotificationService50;

/**
 * The app's own requests to the notification listener, registered by NotificationService50 for
 * its lifetime. Two of them are questions that the asker waits on (sendBroadcastWithResult): the
 * answer goes back as an internal broadcast with the reply action and a "result" extra.
 */
public final class NotificationReceiver extends BroadcastReceiver {

    public final NotificationService50 service;

    public NotificationReceiver(NotificationService50 service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null || CommonHelper.isExternalIntent(intent)) {
            return;
        }
        Context appContext = service.getApplicationContext();
        switch (action) {
            case "0180a134-2d0a-4cad-a257-76e73204f128":
                // The band's music screen shows the current quick reply (or the music again).
                QuickActionCycler.getInstance().updateNotification(appContext);
                return;
            case "afd14563-4bce-49d1-aac7-d0f43c55dfbe": {
                // A screen asks for the current track: the media callback sends it again.
                NotificationService50.MediaSessionCallback callback = service.mediaCallback;
                if (callback != null) {
                    callback.refresh();
                }
                return;
            }
            case "591fe053-07b2-4764-b619-e84a63e68dcc": {
                // Music buttons of the workout screen: mode 1 next, mode 2 previous, mode 3 play
                // and pause (its "action" is the media action's mode; the key reaches the player
                // also when no session is active yet).
                int mode = intent.getIntExtra("mode", 0);
                if (mode == 3) {
                    AppSettings.instance.mediaAction(intent.getIntExtra("action", 1), appContext);
                    return;
                }
                MediaController controller = service.getActiveMediaController(false);
                if (controller == null) {
                    return;
                }
                if (mode == 1) {
                    controller.getTransportControls().skipToNext();
                } else if (mode == 2) {
                    controller.getTransportControls().skipToPrevious();
                }
                return;
            }
            case "afbdc847-58e4-41eb-ae5e-874424c3f166":
                // The map screen capture failed or was refused: the maps service is no longer
                // running, so navigation may start it again.
                service.mapsServiceRunning = false;
                return;
            case "adef7e89-3ced-4877-913c-60ca78202524": {
                // Maps settings: true hides the warning that notifications do not reach the app.
                Intent reply = CommonHelper.createInternalIntent("66098c72-321b-46ac-9223-0261aacdaa51");
                reply.putExtra("result", service.isConnected());
                CommonHelper.sendInternalBroadcast(appContext, reply);
                return;
            }
            case "65ae6f0b-453c-4046-8653-7a4b17a698e0":
                // Main screen: the listener state (DispatchRunnable10 kind 4 sends the reply).
                new Thread(new DispatchRunnable10(new BandHost(service), 4)).start();
                return;
            default:
                // The other registered actions have no sender in this build.
                return;
        }
    }
}
