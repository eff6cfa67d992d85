package unnamed;

import com.mc.miband1.model2.Workout;

import org.osmdroid.util.BoundingBox;

/** Draws a workout's track on its map (ActionRunnable2 kind 13 sets the track and redraws). */
public final class TrackOverlayController {
    public final TrackMapView mapView;

    public TrackOverlayController(TrackMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Shows the track set on the map; with fitToTrack the map is moved and zoomed so the whole
     * track is in view (animated when animate is set). onComplete, when given, runs afterwards.
     */
    public final void draw(GpsActivityHost host, boolean fitToTrack, Workout workout, boolean animate, Runnable onComplete) {
        TrackData track = mapView.track;
        if (fitToTrack && track != null && track.points.size() > 1) {
            mapView.zoomToBoundingBox(BoundingBox.fromGeoPoints(track.points), animate);
        }
        mapView.invalidate();
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
