package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Buttons of the songs list: 0 picks audio files to upload (the result goes to the activity's
 * picker launcher), 1 ends the selection, 2 adds the selected songs to a playlist, 3 removes them
 * from one, 4 asks to delete them.
 */
public final class SongsClickListener implements View.OnClickListener {
    public final ZeppOsSongsFragment fragment;
    public final int action;

    public SongsClickListener(ZeppOsSongsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        ZeppOsSongsFragment fragment = this.fragment;
        if (fragment.activity == null) {
            return;
        }
        ArrayList<Integer> selected = new ArrayList<>(fragment.selectedIds);
        switch (this.action) {
            case 0: {
                if (fragment.activity.loading || fragment.activity.resultLauncher == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                fragment.activity.resultLauncher.launch(intent);
                return;
            }
            case 1:
                fragment.clearSelection();
                return;
            case 2:
                fragment.addSongsToPlaylist(selected);
                return;
            case 3:
                fragment.removeSongsFromPlaylist(selected);
                return;
            default:
                fragment.playSongs(selected);
                return;
        }
    }
}
