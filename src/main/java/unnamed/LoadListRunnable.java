package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

import java.util.ArrayList;

/**
 * Shows a loaded watch face list (UI thread): the list goes into the recycler, and the container
 * around it is shown only when the list has items.
 */
public final class LoadListRunnable implements Runnable {
    public final ListRowTask task;
    public final ArrayList items;
    public final RecyclerView recycler;
    public final View container;
    public final WatchfaceRefreshCallback callback;

    public LoadListRunnable(ListRowTask task, ArrayList items, RecyclerView recycler, View container, WatchfaceRefreshCallback callback) {
        this.task = task;
        this.items = items;
        this.recycler = recycler;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.recycler == null || this.items == null) {
            return;
        }
        Context context = this.recycler.getContext();
        this.recycler.setAdapter(new WatchfaceAdapter(context, this.items, R.layout.watchface_item, false, false, this.callback));
        if (this.container != null) {
            this.container.setVisibility(this.items.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
