/*
 * Google Maps animation callback whose finish and cancel handlers do nothing.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;

public final class NoOpMapCallback implements GoogleMap.CancelableCallback {
    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }
}
