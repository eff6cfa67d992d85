package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.model.UserPreferences;

/**
 * Follows the phone's music for the band's music mode while it runs; cancelled when music mode
 * starts again with a new tracker.
 */
public final class SyncTimeoutTask {
    public final BandService service;
    public volatile boolean cancelled;

    public SyncTimeoutTask(BandService service) {
        this.service = service;
    }

    /** The phone's music volume in percent of its maximum (0 when it cannot be read). */
    public static int getVolume(UserPreferences preferences) {
        Context context = ApplicationMC.getContext();
        if (context == null) {
            return 0;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }
}
