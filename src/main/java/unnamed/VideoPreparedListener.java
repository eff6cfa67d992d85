package unnamed;

import android.media.MediaPlayer;

/**
 * Prepared handler of the help screens' tutorial videos; the number tells the screens apart
 * (0 ButtonMiBand3HelpActivity, 1 ButtonPaceHelpActivity). Both videos repeat without end.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int screen;

    public VideoPreparedListener(int screen) {
        this.screen = screen;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
