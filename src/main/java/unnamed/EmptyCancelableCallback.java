/*
 * A map animation callback that ignores both finish and cancel.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;

public final class EmptyCancelableCallback implements GoogleMap.CancelableCallback {
    @Override
    public final void onFinish() {
    }

    @Override
    public final void onCancel() {
    }
}
