/*
 * Runnable that acts on the gallery activity held by a CipherHolder. Action 0 shows a long
 * "failed" toast; any other action replaces the adapter's entries with the activity's items and
 * tells the adapter its data changed.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.watchfaces.builder.BuildWatchfaceGalleryActivity;

import java.util.ArrayList;

public final class WatchfaceGalleryRunnable implements Runnable {
    public final int action;
    public final CipherHolder host;

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                Context context = (BuildWatchfaceGalleryActivity) host.target;
                Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                BuildWatchfaceGalleryActivity activity = (BuildWatchfaceGalleryActivity) host.target;
                WatchfaceGalleryAdapter adapter = activity.adapter;
                ArrayList items = activity.items;
                ArrayList entries = adapter.entries;
                // Clearing and then adding all items keeps the adapter's own list object, so the
                // adapter sees the new contents once it is notified.
                entries.clear();
                entries.addAll(items);
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public WatchfaceGalleryRunnable(CipherHolder cipherHolder, int i) {
        this.action = i;
        this.host = cipherHolder;
    }
}
