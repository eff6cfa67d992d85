/*
 * When a result arrives, stores the bundle's long as the activity's last sync time, then posts a
 * text-view refresh through runOnActivityUiSafe.
 */
package unnamed;

import android.os.Bundle;
import android.widget.TextView;

import com.mc.miband1.ui.settings.BandLastSyncActivity;

public final class LastSyncCallback extends DataSyncReceiver.ActionTask {
    public final BandLastSyncActivity activity;
    public final TextView textView;

    public LastSyncCallback(BandLastSyncActivity bandLastSyncActivity, TextView textView) {
        super();
        this.textView = textView;
        this.activity = bandLastSyncActivity;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle != null) {
            this.activity.lastSyncTime = bundle.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        }
        // The refresh is posted even for a null bundle, which leaves the last sync time unchanged.
        UiUtils.runOnActivityUiSafe(this.activity, new DispatchRunnable9(9, this, this.textView));
    }
}
