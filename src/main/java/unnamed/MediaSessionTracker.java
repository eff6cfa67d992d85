package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Whether media is playing on the phone, so band button presses can be left to the music
 * controls.
 */
public final class MediaSessionTracker {
    private static MediaSessionTracker instance;
    private final AudioManager audioManager;

    private MediaSessionTracker(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized MediaSessionTracker getInstance(Context context) {
        if (instance == null) {
            instance = new MediaSessionTracker(context);
        }
        return instance;
    }

    public final boolean isActive() {
        return audioManager != null && audioManager.isMusicActive();
    }
}
