/*
 * Shows the device's songs in a list and keeps a set of selected song ids that drives a bottom
 * toolbar. With nothing selected the upload button shows; otherwise the toolbar shows the count.
 * Per-song options, multiple selection and the toolbar buttons lead to helpers that pick a target
 * playlist in a dialog and pass the choice to action objects built with the ids and a mode number.
 * Everything depends on the host being ZeppOsMusicActivity, captured in onAttach; views are bound
 * in onCreateView, and the list and adapter are dropped in onDestroyView.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.miband1.R;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Fragment listing the songs, with multi-selection and playlist actions.
 */
public class ZeppOsSongsFragment extends androidx.fragment.app.Fragment {
    /**
     * A set that keeps insertion order, so no id appears twice and toggling an id a second time
     * removes it.
     */
    public final LinkedHashSet<Integer> selectedIds = new LinkedHashSet<>();
    public ZeppOsMusicActivity activity;
    public RecyclerView recyclerView;
    public SongListAdapter adapter;
    public FloatingActionButton fab;
    public View bottomToolbar;
    public TextView selectionInfoText;
    public TextView emptyText;
    public View addButton;
    public View removeButton;
    public View deleteButton;

    /**
     * Does nothing without a host or without ids; when there is no user playlist it shows a long
     * toast instead of the picker. Mode 0 is passed here and mode 1 for removal.
     */
    public final void addSongsToPlaylist(ArrayList<Integer> songIds) {
        if (activity == null || songIds.isEmpty()) return;
        ArrayList<MusicList> targets = getSelectableSongs();
        if (targets.isEmpty()) {
            Toast.makeText(getContext(), R.string.zeppos_music_no_target_playlist, Toast.LENGTH_LONG).show();
            return;
        }
        showItemPicker(targets, new PlaylistChoiceAction(this, songIds, 0));
    }

    /**
     * Dialog rows follow the list order of items, so the click handler can map a row's position
     * back to its item.
     */
    public final void showItemPicker(ArrayList<? extends MusicList> items, PlaylistChoiceAction listener) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getName();
        new MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.choose)
            .setItems(names, new DialogClickHandler(10, listener, items))
            .show();
    }

    public final void clearSelection() {
        selectedIds.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateSelectionBar();
    }

    /**
     * Collects the host's music lists whose isBuiltIn() is false; the result is empty when no host
     * is attached.
     */
    public final ArrayList<MusicList> getSelectableSongs() {
        ArrayList<MusicList> result = new ArrayList<>();
        if (activity != null) {
            for (MusicList item : (ArrayList<MusicList>) activity.musicLists) {
                if (!item.isBuiltIn()) result.add(item);
            }
        }
        return result;
    }

    /**
     * The label is the song's name for a single known id, otherwise the count; for example, three
     * ids give "3 " followed by the songs string. Mode 3 is passed to SongsAction.
     */
    public final void playSongs(ArrayList<Integer> songIds) {
        if (activity == null || songIds.isEmpty()) return;
        // findItemById is used only to label the confirmation dialog text.
        Playlist first = activity.findItemById(songIds.get(0));
        String label = songIds.size() == 1 && first != null
                ? first.getName()
                : songIds.size() + " " + getString(R.string.songs);
        activity.showConfirmDialog(new SongsAction(this, songIds, 3), label);
    }

    /**
     * Opens only while the host's dialogShown flag is true. Options and callbacks are appended in
     * step, so row i runs callback i; the remove row appears only when the song belongs to some
     * playlist.
     */
    public final void showSongOptions(Playlist song) {
        if (activity == null || !activity.dialogShown) return;
        ArrayList<String> options = new ArrayList<>();
        ArrayList callbacks = new ArrayList<>();
        options.add(getString(R.string.multiple_selection));
        callbacks.add(new SongSelectAction(this, song));
        ArrayList<Integer> singleSongIds = new ArrayList<>();
        singleSongIds.add(song.getId());
        options.add(getString(R.string.music_add_to_playlist));
        callbacks.add(new SongsAction(this, singleSongIds, 0));
        if (!activity.getNamesForItem(song.getId()).isEmpty()) {
            options.add(getString(R.string.music_remove_from_playlist));
            callbacks.add(new SongsAction(this, singleSongIds, 1));
        }
        options.add(getString(R.string.voice_memo_delete));
        callbacks.add(new SongsAction(this, singleSongIds, 2));
        new MaterialAlertDialogBuilder(requireContext())
            .setTitle(song.getName())
            .setItems(options.toArray(new String[0]), new ItemChoiceListener(1, callbacks))
            .show();
    }

    /**
     * Drops selected ids the host no longer knows, then redraws. While busy, the empty text says
     * no list is available; the text is hidden while loading, or when items exist and the host is
     * not busy.
     */
    public final void refreshSelection() {
        if (activity == null || recyclerView == null || adapter == null) return;
        Iterator<Integer> iterator = selectedIds.iterator();
        while (iterator.hasNext()) {
            if (activity.findItemById(iterator.next()) == null) iterator.remove();
        }
        adapter.notifyDataSetChanged();
        updateSelectionBar();
        emptyText.setText(activity.busy ? R.string.zeppos_music_ble_no_list : R.string.zeppos_music_empty);
        emptyText.setVisibility(!activity.items.isEmpty() && !activity.busy || activity.loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Offers only user playlists that contain at least one of the ids, and the inner break adds
     * each playlist once; with no match nothing is shown.
     */
    public final void removeSongsFromPlaylist(ArrayList<Integer> songIds) {
        if (activity == null || songIds.isEmpty()) return;
        ArrayList<MusicList> matches = new ArrayList<>();
        for (MusicList item : getSelectableSongs()) {
            for (Integer songId : songIds) {
                if (item.containsMusicId(songId)) {
                    matches.add(item);
                    break;
                }
            }
        }
        if (matches.isEmpty()) return;
        showItemPicker(matches, new PlaylistChoiceAction(this, songIds, 1));
    }

    /**
     * remove returns false when the id was absent, so one call both unselects and selects.
     */
    public final void toggleSelection(int songId) {
        if (!selectedIds.remove(Integer.valueOf(songId))) {
            selectedIds.add(songId);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateSelectionBar();
    }

    public final void updateSelectionBar() {
        // Skipped until the view has been bound.
        if (bottomToolbar == null) return;
        if (selectedIds.isEmpty()) {
            bottomToolbar.setVisibility(View.GONE);
            fab.show();
        } else {
            fab.hide();
            bottomToolbar.setVisibility(View.VISIBLE);
            selectionInfoText.setText(selectedIds.size() + " " + getString(R.string.songs));
        }
    }

    /**
     * With any other host, activity stays null and every helper that checks it returns early.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ZeppOsMusicActivity) {
            activity = (ZeppOsMusicActivity) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zeppos_music_songs, container, false);

        recyclerView = view.findViewById(R.id.recyclerSongs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SongListAdapter(this);
        recyclerView.setAdapter(adapter);

        fab = view.findViewById(R.id.fabButtonUpload);
        // SongsClickListener modes 0 to 4 go to the upload button, cancel, add, remove and delete
        // buttons.
        fab.setOnClickListener(new SongsClickListener(this, 0));

        bottomToolbar = view.findViewById(R.id.toolbarBottom);
        selectionInfoText = view.findViewById(R.id.textViewSelectionInfo);
        emptyText = view.findViewById(R.id.textViewEmpty);
        addButton = view.findViewById(R.id.buttonPlaylistAdd);
        removeButton = view.findViewById(R.id.buttonPlaylistRemove);
        deleteButton = view.findViewById(R.id.buttonSelectionDelete);
        view.findViewById(R.id.buttonSelectionCancel).setOnClickListener(new SongsClickListener(this, 1));
        addButton.setOnClickListener(new SongsClickListener(this, 2));
        removeButton.setOnClickListener(new SongsClickListener(this, 3));
        deleteButton.setOnClickListener(new SongsClickListener(this, 4));
        // The first pass sets the empty text and the toolbar for the host's current state.
        refreshSelection();

        return view;
    }

    /**
     * Only the list and the adapter are cleared, which makes refreshSelection return early; the
     * other view fields stay set.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        adapter = null;
    }
}
