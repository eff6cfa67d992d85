package unnamed;

import java.util.ArrayList;

/**
 * One action of the songs list on the given song ids: 0 adds them to a playlist, 1 removes them
 * from one, 2 asks to delete them, 3 deletes them from the watch (operation 5 of the music
 * command) and ends the selection.
 */
public final class SongsAction implements Runnable {
    public final ZeppOsSongsFragment fragment;
    public final ArrayList<Integer> songIds;
    public final int action;

    public SongsAction(ZeppOsSongsFragment fragment, ArrayList<Integer> songIds, int action) {
        this.fragment = fragment;
        this.songIds = songIds;
        this.action = action;
    }

    @Override
    public final void run() {
        ZeppOsSongsFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                fragment.addSongsToPlaylist(this.songIds);
                return;
            case 1:
                fragment.removeSongsFromPlaylist(this.songIds);
                return;
            case 2:
                fragment.playSongs(this.songIds);
                return;
            default:
                if (fragment.activity == null || this.songIds.isEmpty()) {
                    return;
                }
                fragment.activity.sendMusicCommand(this.songIds, 5, 0, null);
                fragment.clearSelection();
                return;
        }
    }
}
