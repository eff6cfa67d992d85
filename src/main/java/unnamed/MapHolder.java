package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/** A screen's Google map and the markers added to it, kept so they can be removed later. */
public class MapHolder {
    public GoogleMap map;
    public final ArrayList<Marker> markers = new ArrayList<>();
    /** On screens drawn with osmdroid: the map (mapViewAlt, the second map) and the overlay added to it. */
    public org.osmdroid.views.MapView mapView;
    public org.osmdroid.views.MapView mapViewAlt;
    public org.osmdroid.views.overlay.Overlay overlay;
}
