/*
 * Runs one of four actions for a music list inside its fragment, chosen by mode. Mode 0 lists the
 * list's tracks in a dialog, 1 opens a rename dialog, and 2 asks for confirmation with a mode-3
 * task as the confirmed action. Mode 3, and any other mode, sends a command carrying the list's
 * id.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DialogActionTask implements Runnable {

    public final int mode;
    public final MusicFragment host;
    public final MusicList item;

    public DialogActionTask(MusicFragment host, MusicList item, int mode) {
        this.mode = mode;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MusicList item = this.item;
        MusicFragment host = this.host;
        switch (mode) {
            case 0:
                host.getClass();
                ArrayList names = new ArrayList();
                // Ids the activity cannot resolve are skipped, so the dialog may show fewer names
                // than ids.
                for (int id : item.getMusicIds()) {
                    Playlist entry = host.activity.findItemById(id);
                    if (entry != null) {
                        String entryArtist = entry.getArtist();
                        // Artist is appended only when non-empty, e.g. name Song with artist Band
                        // shows "Song - Band".
                        String display = entryArtist.isEmpty()
                                ? entry.getName()
                                : entry.getName() + " - " + entry.getArtist();
                        names.add(display);
                    }
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host.requireContext())
                        .setTitle(item.getName())
                        .setPositiveButton(android.R.string.ok, null);
                // With no resolved track the dialog shows the no-data message instead of an empty
                // item list.
                if (names.isEmpty()) {
                    builder.setMessage(R.string.no_data_found);
                } else {
                    String[] array = (String[]) names.toArray(new String[0]);
                    builder.setItems(array, null);
                }
                builder.show();
                return;
            case 1:
                int titleId = R.string.voice_memo_rename;
                String currentName = item.getName();
                // The rename callback receives both the fragment and the list, so the new name can
                // be applied to this item.
                CallbackDispatcher2 callback = new CallbackDispatcher2(15, host, item);
                host.activity.showPlaylistNameDialog(titleId, currentName, callback);
                return;
            case 2:
                ZeppOsMusicActivity activity = host.activity;
                String name = item.getName();
                // Deleting is deferred: the confirm dialog runs this mode-3 task only once the
                // user confirms.
                DialogActionTask deleteTask = new DialogActionTask(host, item, 3);
                activity.showConfirmDialog(deleteTask, name);
                return;
            default:
                int id = item.getId();
                // The id is sent as a one-element list with the fixed arguments 1 and 0.
                List payload = Collections.singletonList(id);
                host.activity.sendMusicCommand(payload, 1, 0, null);
                return;
        }
    }
}
