package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/** A map screen's map, its tile overlay and the items drawn on it, which can be cleared. */
public class ClearableHolder {
    public GoogleMap map;
    public TileOverlay overlay;
    public final ArrayList items = new ArrayList();

    /** Tiles read from a URL template whose {z}, {x} and {y} are the zoom level and tile coordinates. */
    public static class TileSource extends UrlTileProvider {
        public final String template;

        public TileSource(int width, int height, String template) {
            super(width, height);
            this.template = template;
        }

        @Override
        public URL getTileUrl(int x, int y, int zoom) {
            String url = template.replace("{z}", String.valueOf(zoom))
                    .replace("{x}", String.valueOf(x))
                    .replace("{y}", String.valueOf(y));
            try {
                return new URL(url);
            } catch (MalformedURLException e) {
                return null;
            }
        }
    }
}
