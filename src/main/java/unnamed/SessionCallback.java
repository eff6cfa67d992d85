/*
 * On a sync result, ignores the Bundle and schedules TaskRunnable7 with code 20 on the session
 * activity's UI through runOnActivityUiSafe.
 */
package unnamed;

import android.os.Bundle;

public final class SessionCallback extends DataSyncReceiver.ActionTask {
    public final SyncSession session;

    public SessionCallback(SyncSession syncSession) {
        this.session = syncSession;
    }

    @Override // unnamed.DataSyncReceiver.ActionTask
    public final void onResult(Bundle bundle) {
        UiUtils.runOnActivityUiSafe(this.session.activity, new TaskRunnable7(this, 20));
    }
}
