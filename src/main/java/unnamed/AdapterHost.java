/*
 * Shows the music lists of the host fragment's activity as plain text rows built in code. Each row
 * is bound to the list at its position, showing the name and song count, and gets an
 * ItemClickListener2 of kind 0 for taps.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The rows of a MusicFragment's music lists: each row shows a list's name and song count, and a
 * tap hands the list to the fragment (ItemClickListener2).
 */
public final class AdapterHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MusicFragment host;

    public AdapterHost(MusicFragment host) {
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 16 dp in pixels; for example, density 2 gives 32 px.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MusicList item = host.activity.musicLists.get(position);
        TextView row = (TextView) holder.itemView;
        // A list named Rock with 12 music ids shows "Rock (12)".
        row.setText(item.getName() + " (" + item.getMusicIds().length + ")");
        row.setOnClickListener(new ItemClickListener2(this, item, 0));
    }

    @Override
    public int getItemCount() {
        // With no activity attached the count is 0, so no row is bound; host.activity is read
        // afresh on each call.
        return host.activity == null ? 0 : host.activity.musicLists.size();
    }
}
