package unnamed;

import android.media.MediaPlayer;

import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;

/**
 * When a voice memo has played to its end, frees the player so the list shows it as stopped.
 */
public final class MemoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final WatchMemoManagerActivity activity;

    public MemoCompletionListener(WatchMemoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.releasePlayer();
    }
}
