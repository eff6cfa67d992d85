/*
 * Starts music playback once a MediaPlayer finishes preparing, acting on the ButtonMusicService
 * reached through a MusicButtonCallback. After audio focus is granted it starts the player, then
 * activates the service's media session, sets playback state 3, and refreshes the metadata and the
 * notification, in that order.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mc.miband1.ButtonMusicService;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;
    public final MusicButtonCallback holder;

    public MusicPreparedListener(MusicButtonCallback buttonCallback, MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
        this.holder = buttonCallback;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        ButtonMusicService buttonMusicService = holder.service;
        try {
            // A null AudioManager is treated like refused focus, so the player stays prepared but
            // idle.
            AudioManager audioManager = (AudioManager) buttonMusicService.getSystemService("audio");
            // Playback starts only if focus is granted. This is a music-stream request for
            // full focus gain.
            if (audioManager != null && audioManager.requestAudioFocus(buttonMusicService, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                this.player.start();
                buttonMusicService.mediaSession.setActive(true);
                buttonMusicService.updatePlaybackState(3);
                buttonMusicService.refreshMetadata();
                buttonMusicService.refreshNotification();
            }
        } catch (Exception e) {
            // Failures are only printed, so the service may be left part-way through the sequence,
            // for example with the player started but the session not yet active.
            e.printStackTrace();
        }
    }
}
