/*
 * Shows the music lists held by its ZeppOsMusicActivity in a RecyclerView, with a centered text
 * laid over it for the empty state. The activity is taken on attach and the views are built in
 * code on create. refreshSelection redraws the list and sets the empty text from the activity's
 * busy, loading and musicLists state. A tap on a list opens a dialog of actions built for that
 * list, each run as a DialogActionTask with code 0 for songs, 1 for rename and 2 for delete.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

import java.util.ArrayList;

/**
 * Fragment listing the band's music lists. Tapping a list offers its songs, and for lists that
 * allow it, renaming and deleting (through DialogActionTask).
 */
public class MusicFragment extends Fragment {
    public ZeppOsMusicActivity activity;
    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // When attached to any other context, activity stays null and refreshSelection does
        // nothing.
        if (context instanceof ZeppOsMusicActivity) {
            activity = (ZeppOsMusicActivity) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AdapterHost(this));
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        root.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Drawing right away makes the current lists and the empty text appear as soon as the view
        // exists.
        refreshSelection();
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // With these nulled, refreshSelection skips all work until the view is created again.
        recyclerView = null;
        emptyText = null;
    }

    /** Redraws the lists after the activity's lists changed; needs the view created. */
    public final void refreshSelection() {
        if (activity == null || recyclerView == null) {
            return;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        // The text is chosen from busy, while its visibility depends only on the list being empty
        // and no load running.
        emptyText.setText(activity.busy ? R.string.zeppos_music_ble_no_list : R.string.zeppos_music_empty);
        // During a load the text stays hidden even with no lists yet, so it only shows once
        // loading has finished empty.
        emptyText.setVisibility(activity.musicLists.isEmpty() && !activity.loading ? View.VISIBLE : View.GONE);
    }

    /** The choices for one list: its songs always; rename and delete only where the list allows. */
    public final void onItemClick(MusicList item) {
        ArrayList<String> options = new ArrayList<>();
        // Options and actions are filled in step, so the index the dialog reports picks the action
        // of the same row. A built-in list offers only songs; a name-locked user list offers songs
        // and delete.
        final ArrayList<Runnable> actions = new ArrayList<>();
        options.add(getString(R.string.songs));
        actions.add(new DialogActionTask(this, item, 0));
        if (!item.isBuiltIn() && !item.isNameLocked()) {
            options.add(getString(R.string.voice_memo_rename));
            actions.add(new DialogActionTask(this, item, 1));
        }
        if (!item.isBuiltIn()) {
            options.add(getString(R.string.voice_memo_delete));
            actions.add(new DialogActionTask(this, item, 2));
        }
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(item.getName())
                .setItems(options.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }
}
