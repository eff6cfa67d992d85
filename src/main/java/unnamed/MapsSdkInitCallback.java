/*
 * Maps SDK init callback that reads the renderer's ordinal and discards it, with no other effect.
 */
package unnamed;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

public final class MapsSdkInitCallback implements OnMapsSdkInitializedCallback {
    @Override
    public final void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
        renderer.ordinal();
    }
}
