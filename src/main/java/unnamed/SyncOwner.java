package unnamed;

import com.mc.miband1.ui.settings.BandLastSyncActivity;

/** The band last-sync screen that the sync time pickers (LastSyncCallback2, LastSyncTimeListener) answer to. */
public class SyncOwner {
    public final BandLastSyncActivity activity;

    public SyncOwner(BandLastSyncActivity activity) {
        this.activity = activity;
    }
}
