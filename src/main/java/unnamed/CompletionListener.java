package unnamed;

import android.media.MediaPlayer;

/**
 * Completion handler chosen by mode: mode 0 expects an ActivityHolder4 target and any other mode a
 * ReplyHandler, so a wrong pairing throws ClassCastException.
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
            case 0:
                mediaPlayer.release();
                ActivityHolder4 activityHolder4 = (ActivityHolder4) this.target;
                String str = ActivityHolder4.TAG;
                activityHolder4.onSoundCompleted();
                return;
            default:
                // The player is released first, then cleared from the handler so it never keeps a
                // released instance.
                mediaPlayer.release();
                ReplyHandler replyHandler = (ReplyHandler) this.target;
                replyHandler.startedAt = 0;
                replyHandler.currentPlayer = null;
                return;
        }
    }
}
