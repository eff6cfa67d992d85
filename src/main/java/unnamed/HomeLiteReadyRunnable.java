package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.Watchface;

import java.util.ArrayList;

/**
 * Shows the watch faces of the home catalogue (loaded by ActionRunnable2 kind 1 into
 * HeartRateHelper's cache) in the home screen's recycler; a tap opens the watch face for sending
 * to the band. With no watch faces the card is hidden.
 */
public final class HomeLiteReadyRunnable implements Runnable {
    public final ActionRunnable2 task;
    public final View view;
    public final RecyclerView recycler;

    public HomeLiteReadyRunnable(ActionRunnable2 task, View view, RecyclerView recycler) {
        this.task = task;
        this.view = view;
        this.recycler = recycler;
    }

    @Override
    public final void run() {
        final Context context = ((HomeLiteFragment) task.target).getContext();
        if (context == null) {
            return;
        }
        Object cached = HeartRateHelper.cachedInstance;
        ArrayList watchfaces = cached instanceof ArrayList ? (ArrayList) cached : new ArrayList();
        if (watchfaces.isEmpty()) {
            View card = view.findViewById(R.id.relativeWatchfaces);
            if (card != null) {
                card.setVisibility(View.GONE);
            }
            return;
        }
        recycler.setAdapter(new WatchfaceAdapter(context, watchfaces, R.layout.watchface_item, false, false, new BroadcastCallback() {
            @Override
            public void onResult(Object data, Object watchface) {
                if (watchface instanceof Watchface) {
                    HeartRateHelper.sendWatchface(context, (Watchface) watchface);
                }
            }
        }));
    }
}
