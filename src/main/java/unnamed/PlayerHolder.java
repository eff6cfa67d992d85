package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

import com.mc.miband1.helper.BackgroundAudioService;

/**
 * Media session callback of BackgroundAudioService; the player's prepared listener (MediaPreparedListener type 0)
 * reaches the service through it.
 */
public final class PlayerHolder extends MediaSessionCompat.Callback {
    public final BackgroundAudioService service;

    public PlayerHolder(BackgroundAudioService service) {
        this.service = service;
    }
}
