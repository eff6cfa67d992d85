/*
 * Takes a sync time from a long listener, records it on the owner's activity, sends it in a bundle
 * through DataSyncReceiver.requestQuery with an empty callback, and then applies it to the
 * activity.
 */
package unnamed;

import android.os.Bundle;

import com.mc.miband1.ui.settings.BandLastSyncActivity;

public final class LastSyncCallback2 implements LongListener {
    public final SyncOwner owner;

    public LastSyncCallback2(SyncOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(long time) {
        BandLastSyncActivity activity = this.owner.activity;
        activity.syncTime = time;
        Bundle bundle = new Bundle();
        bundle.putLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", time);
        DataSyncReceiver.requestQuery(activity.getApplicationContext(), "bc186f13-2f7d-4ac6-8fa0-76e71bc393a7", bundle, new EmptyBundleCallback());
        activity.applySyncTime(time);
    }
}
