/*
 * Replays a finished MediaPlayer a fixed number of times, then stops it and sets the audio stream
 * volume back to the value saved in the shared AppSettings.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

public final class VolumeRestoreListener implements MediaPlayer.OnCompletionListener {
    public final AudioManager audioManager;
    public final AppSettings volumeState;
    public int loopCount;

    public VolumeRestoreListener(AppSettings volumeState, AudioManager audioManager) {
        this.audioManager = audioManager;
        this.volumeState = volumeState;
        loopCount = 0;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Each completion before the limit restarts playback and counts once, so the clip plays 7
        // times in all: 6 restarts, then the 7th completion stops it.
        if (loopCount < 6) {
            mediaPlayer.start();
            loopCount++;
        } else {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // Stop failures are ignored so the volume below is still restored.
                mediaPlayer.setLooping(false);
                mediaPlayer.stop();
            } catch (Exception e) {
                // Suppress
            }
            // Stream type 3 gets savedVolume back with no flags, and the field is set to -1 once
            // restored.
            int originalVolume = volumeState.savedVolume;
            audioManager.setStreamVolume(3, originalVolume, 0);
            volumeState.savedVolume = -1;
        }
    }
}
