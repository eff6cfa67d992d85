/*
 * An ActionTask whose onResult does nothing with the bundle it receives.
 */
package unnamed;

import android.os.Bundle;

public final class EmptyBundleCallback extends DataSyncReceiver.ActionTask {
    @Override
    public final void onResult(Bundle bundle) {
    }
}
