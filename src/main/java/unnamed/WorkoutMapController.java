package unnamed;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import java.util.ArrayList;

/**
 * A workout screen's osmdroid map: the screen that shows it, the map view and the track markers
 * placed on it (kept so they can be removed when the track is drawn again).
 */
public class WorkoutMapController {
    public final GpsActivityHost activity;
    public final MapView mapView;
    public final ArrayList<Marker> markers = new ArrayList<>();

    public WorkoutMapController(GpsActivityHost activity, MapView mapView) {
        this.activity = activity;
        this.mapView = mapView;
    }
}
