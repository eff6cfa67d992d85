package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.AddAppActivity;
import com.mc.miband1.ui.AppClickListener;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final AddAppActivity.AppAdapter parent;

    public ItemClickListener(AddAppActivity.AppAdapter itemsAdapter, RecyclerView.ViewHolder viewHolder) {
        this.holder = viewHolder;
        this.parent = itemsAdapter;
    }

    @Override
    public final void onClick(View view) {
        try {
            AddAppActivity.AppAdapter itemsAdapter = this.parent;
            // While the holder is detached or pending, getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1). The failing get is swallowed, so such clicks do
            // nothing.
            int adapterPosition = this.holder.getAdapterPosition();
            AppClickListener clickListener = itemsAdapter.clickListener;
            if (clickListener != null) {
                clickListener.onAppClicked(itemsAdapter.items.get(adapterPosition));
            }
        } catch (Exception e) {
        }
    }
}
