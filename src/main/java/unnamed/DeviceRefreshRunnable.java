package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;

import java.util.ArrayList;

/**
 * Shows the watch faces of the device catalogue (loaded by DispatchTask kind 12 into
 * HeartRateHelper's cache) in the device overview's carousel, as the lite home does
 * (HomeLiteReadyRunnable); a tap opens the watch face for sending to the band. With no watch faces
 * the card is hidden.
 */
public final class DeviceRefreshRunnable implements Runnable {
    public final DispatchTask task;
    public final UserPreferences preferences;
    public final View view;
    public final RecyclerView recycler;

    public DeviceRefreshRunnable(DispatchTask task, UserPreferences preferences, View view, RecyclerView recycler) {
        this.task = task;
        this.preferences = preferences;
        this.view = view;
        this.recycler = recycler;
    }

    @Override
    public final void run() {
        final Context context = ((DeviceOverviewFragment) task.owner).getContext();
        if (context == null) {
            return;
        }
        ArrayList watchfaces = HeartRateHelper.cachedData != null ? HeartRateHelper.cachedData : new ArrayList();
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
