package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.mc.miband1.model.UserPreferences;

/**
 * The notification action that the band button starts: it plays the notification sound on the
 * phone. While the sound plays the handler is busy; CompletionListener (any mode but 0) releases
 * the player and clears startedAt and currentPlayer when it ends.
 */
public final class ReplyHandler {

    /** A sound that never reports completion stops counting as busy after this long. */
    public static final long MAX_PLAY_MILLIS = 60000L;

    /** When the current sound started, 0 when none plays. */
    public long startedAt;

    /** The player of the current sound, null when none plays. */
    public MediaPlayer currentPlayer;

    public ReplyHandler() {
    }

    public final boolean isBusy() {
        return currentPlayer != null && startedAt != 0
                && System.currentTimeMillis() - startedAt < MAX_PLAY_MILLIS;
    }

    /** The action is on in the settings and no sound of it is playing. */
    public final boolean canReply(Context context) {
        return !isBusy() && UserPreferences.getInstance(context).isNotificationActionEnabled();
    }

    public final void start(Context context) {
        if (isBusy()) {
            return;
        }
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer player = sound != null ? MediaPlayer.create(context, sound) : null;
        if (player == null) {
            return;
        }
        currentPlayer = player;
        startedAt = System.currentTimeMillis();
        player.setOnCompletionListener(new CompletionListener(this, 1));
        player.start();
    }
}
