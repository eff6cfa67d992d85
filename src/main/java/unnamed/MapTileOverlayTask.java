/*
 * A Runnable that switches the holder's map to MAP_TYPE_NONE, which removes the base map, and adds
 * a tile overlay from a 256 by 256 tile source. It stores the returned overlay in the holder.
 * holder.map must be set before run is called.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class MapTileOverlayTask implements Runnable {
    public final ClearableHolder mapFragment;

    public MapTileOverlayTask(ClearableHolder mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void run() {
        ClearableHolder holder = this.mapFragment;
        holder.map.setMapType(GoogleMap.MAP_TYPE_NONE);
        ClearableHolder.TileSource tileProvider = new ClearableHolder.TileSource(256, 256, "http://a.tile.opencyclemap.org/cycle/{z}/{x}/{y}.png");
        TileOverlayOptions opts = new TileOverlayOptions().tileProvider(tileProvider);
        holder.overlay = holder.map.addTileOverlay(opts);
    }
}
