/*
 * Handles a MediaPlayer that has finished preparing, in one of three ways chosen by the type given
 * at construction. For type 0, the target is a PlayerHolder whose service requests audio focus and
 * then starts playback. For type 1, a BackgroundAudioService only has its playback state updated.
 * For any other type, the target is a VideoView that is set to loop and started.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.mc.miband1.helper.BackgroundAudioService;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * type and target must match one of the switch cases; a mismatched pair fails with a
     * ClassCastException, which none of the casts catch.
     */
    public final int type;
    public final Object target;

    public MediaPreparedListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                BackgroundAudioService service = ((PlayerHolder) this.target).service;
                try {
                    AudioManager audioManager = (AudioManager) service.getSystemService("audio");
                    if (audioManager != null) {
                        // Requests focus on the music stream with AUDIOFOCUS_GAIN.
                        int focus = audioManager.requestAudioFocus(service, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        // granted or delayed
                        if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED || focus == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                            service.mediaSession.setActive(true);
                            service.updatePlaybackState(3);
                            service.updateNotification();
                            // The player is created on demand, so that start below has an instance
                            // to call.
                            if (service.mediaPlayer == null) {
                                service.initPlayer();
                            }
                            service.mediaPlayer.start();
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed, so a focus or start error never propagates out of
                    // onPrepared.
                    e.printStackTrace();
                }
                return;
            case 1:
                BackgroundAudioService backgroundAudioService = (BackgroundAudioService) this.target;
                backgroundAudioService.updatePlaybackState(3);
                return;
            default:
                VideoView videoView = (VideoView) this.target;
                // Looping is set on the prepared MediaPlayer passed in, not through the VideoView.
                mediaPlayer.setLooping(true);
                videoView.start();
                return;
        }
    }
}
