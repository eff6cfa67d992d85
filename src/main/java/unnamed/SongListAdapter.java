/*
 * Binds the activity's song list to checkable rows. Selection state lives in the fragment's
 * selectedIds and is read again on each bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of the songs list, read from the activity's songs: name and artist, checked while
 * selected. A tap toggles the song while a selection is open and otherwise shows its options; a
 * long press toggles it.
 */
public final class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.Holder> {
    public final ZeppOsSongsFragment fragment;

    public SongListAdapter(ZeppOsSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform multiple-choice row makes text1 a CheckedTextView.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        Playlist song = this.fragment.activity.items.get(position);
        String artist = song.getArtist();
        // With no artist only the name shows; otherwise it shows "name - artist".
        holder.title.setText(artist == null || artist.isEmpty() ? song.getName() : song.getName() + " - " + artist);
        // Recomputed on every bind because recycled rows keep their old checked state.
        holder.title.setChecked(this.fragment.selectedIds.contains(song.getId()));
        // These lambdas capture this position's song, so each bind replaces the listeners left by
        // earlier bindings.
        holder.itemView.setOnClickListener(v -> {
            if (this.fragment.selectedIds.isEmpty()) {
                this.fragment.showSongOptions(song);
            } else {
                this.fragment.toggleSelection(song.getId());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            this.fragment.toggleSelection(song.getId());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public final int getItemCount() {
        // A detached fragment reports zero rows, so onBindViewHolder is never asked to read a null
        // activity.
        return this.fragment.activity == null ? 0 : this.fragment.activity.items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView title;

        public Holder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(android.R.id.text1);
        }
    }
}
