package unnamed;

import android.content.Intent;

import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/**
 * A tap on a watch face of the watch faces page's lists (kind 0: the loaded lists, kind 1: the
 * saved list): the watch face opens in the upload screen, as a pick from the full list does.
 */
public final class WatchfaceRefreshCallback extends BroadcastCallback {
    public final WatchfacesFragment fragment;
    public final int kind;

    public WatchfaceRefreshCallback(WatchfacesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object data, Object watchface) {
        if (!(watchface instanceof Watchface) || this.fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(this.fragment.getContext(), AmazfitWatchfaceUploadActivity.class);
        intent.putExtra("watchface", (Watchface) watchface);
        this.fragment.startActivity(intent);
    }
}
