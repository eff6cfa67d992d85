/*
 * Media player listener whose onPrepared starts the stored player, not the one passed in; every
 * mode value takes the same default branch.
 */
package unnamed;

import android.media.MediaPlayer;

public final class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int mode;
    public final MediaPlayer player;

    public StartOnPreparedListener(MediaPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int type = mode;
        MediaPlayer target = player;
        switch (type) {
            default: {
                target.start();
                break;
            }
        }
    }
}
