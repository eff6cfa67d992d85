/*
 * Receives a new last-sync time and stores it on the owning activity. It then sends the time in a
 * bundle as a query request through DataSyncReceiver, with an empty-bundle callback, and finally
 * updates the activity's displayed time.
 */
package unnamed;

import android.os.Bundle;

import com.mc.miband1.ui.settings.BandLastSyncActivity;

public final class LastSyncTimeListener implements LongListener {
    public final SyncOwner owner;


    public LastSyncTimeListener(SyncOwner syncOwner) {
        owner = syncOwner;
    }

    @Override
    public final void onValue(long syncTime) {
        BandLastSyncActivity bandLastSyncActivity = owner.activity;
        bandLastSyncActivity.lastSyncTime = syncTime;
        Bundle bundle = new Bundle();
        bundle.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", syncTime);
        DataSyncReceiver.requestQuery(bandLastSyncActivity.getApplicationContext(), "475a9fa4-820b-4fa3-a459-df4d77e2165b", bundle, new EmptyBundleCallback());
        bandLastSyncActivity.updateLastSyncTime(syncTime);
    }
}
