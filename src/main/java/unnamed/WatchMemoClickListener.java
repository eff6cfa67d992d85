/*
 * Handles clicks on a watch memo row: kind 0 is the row tap, and any other kind opens a popup
 * menu. Tapping a memo with no local file asks the activity to download it. Otherwise the tap
 * releases the current player and starts a new one, unless the tapped memo was the one playing.
 * The menu offers download for a memo with no local copy, or share and delete-from-phone for a
 * local one. Menu clicks go to a CallbackDispatcher2 built with kind 12.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.mc.miband1.R;
import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class WatchMemoClickListener implements View.OnClickListener {
    public final int kind;
    public final WatchMemoAdapter holder;
    public final WatchMemo memo;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        WatchMemo memo = this.memo;
        WatchMemoAdapter watchMemoAdapter = this.holder;
        switch (i) {
            case 0:
                File file = memo.localFile;
                WatchMemoManagerActivity watchMemoManagerActivity = watchMemoAdapter.activity;
                if (file == null) {
                    // A memo without a local copy is requested by name, as a one-item list.
                    List list = Collections.singletonList(memo.name);
                    int requestCode = WatchMemoManagerActivity.REQUEST_CODE;
                    watchMemoManagerActivity.requestMemoDownload(list);
                    return;
                }
                int playRequestCode = WatchMemoManagerActivity.REQUEST_CODE;
                if (file == null) {
                    return;
                }
                // A local file is not enough: playback also needs audioFile. Without it, a long
                // toast reports the failure.
                if (memo.audioFile == null) {
                    Toast.makeText(watchMemoManagerActivity, R.string.voice_memo_play_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                // Checked before releasePlayer runs, so tapping the memo that is already playing
                // stops it and does not restart it.
                boolean alreadyPlaying = watchMemoManagerActivity.playingMemo == memo;
                watchMemoManagerActivity.releasePlayer();
                if (!alreadyPlaying) {
                    try {
                        watchMemoManagerActivity.mediaPlayer = new MediaPlayer();
                        watchMemoManagerActivity.mediaPlayer.setDataSource(memo.audioFile.getAbsolutePath());
                        watchMemoManagerActivity.mediaPlayer.setOnCompletionListener(new MemoCompletionListener(watchMemoManagerActivity));
                        // prepare runs synchronously before start, so a bad file throws here and
                        // is handled by the catch below.
                        watchMemoManagerActivity.mediaPlayer.prepare();
                        watchMemoManagerActivity.mediaPlayer.start();
                        // playingMemo is set only after start succeeds. The adapter is then
                        // refreshed so the rows can show which memo is playing.
                        watchMemoManagerActivity.playingMemo = memo;
                        watchMemoManagerActivity.adapter.notifyDataSetChanged();
                        return;
                    } catch (Exception exception) {
                        // On any error the player is released and the failure toast is shown;
                        // playingMemo is not set to this memo.
                        exception.printStackTrace();
                        watchMemoManagerActivity.releasePlayer();
                        Toast.makeText(watchMemoManagerActivity, R.string.voice_memo_play_failed, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            default:
                WatchMemoManagerActivity watchMemoManagerActivity2 = watchMemoAdapter.activity;
                int menuRequestCode = WatchMemoManagerActivity.REQUEST_CODE;
                PopupMenu popupMenu = new PopupMenu(watchMemoManagerActivity2, view);
                if (memo.localFile == null) {
                    // Item ids 1, 2 and 3 are what the menu click listener receives to tell
                    // download, share and delete apart.
                    popupMenu.getMenu().add(0, 1, 0, R.string.download);
                } else {
                    popupMenu.getMenu().add(0, 2, 0, R.string.action_share);
                    popupMenu.getMenu().add(0, 3, 1, R.string.voice_memo_delete_phone);
                }
                popupMenu.setOnMenuItemClickListener(new CallbackDispatcher2(12, watchMemoManagerActivity2, memo));
                popupMenu.show();
                return;
        }
    }

    public WatchMemoClickListener(WatchMemoAdapter watchMemoAdapter, WatchMemo memo, int i) {
        this.kind = i;
        this.holder = watchMemoAdapter;
        this.memo = memo;
    }
}
