/*
 * Releases a finished MediaPlayer and clears its owner's playback state. Every mode runs the same
 * branch, and the target must be a ReplyHandler or the cast throws.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Completion handler of the ReplyHandler's player (the only mode created, 1).
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final int mode;
    public final Object target;

    public CompletionListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.mode) {
            default:
                // The player is released first; then startedAt goes to 0 and currentPlayer to
                // null, so the handler no longer refers to the released player.
                mediaPlayer.release();
                ReplyHandler replyHandler = (ReplyHandler) this.target;
                replyHandler.startedAt = 0;
                replyHandler.currentPlayer = null;
                return;
        }
    }
}
