package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final ItemsAdapter parent;

    public ItemClickListener(ItemsAdapter itemsAdapter, RecyclerView.ViewHolder viewHolder) {
        this.holder = viewHolder;
        this.parent = itemsAdapter;
    }

    @Override
    public final void onClick(View view) {
        try {
            ItemsAdapter itemsAdapter = this.parent;
            // While the holder is detached or pending, getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1). The failing get is swallowed, so such clicks do
            // nothing.
            int adapterPosition = this.holder.getAdapterPosition();
            BroadcastCallback broadcastCallback = itemsAdapter.callback;
            if (broadcastCallback != null) {
                broadcastCallback.onResult(0, itemsAdapter.items.get(adapterPosition));
            }
        } catch (Exception e) {
        }
    }
}
