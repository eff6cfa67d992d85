package unnamed;

import org.osmdroid.util.GeoPoint;

import java.util.ArrayList;

/** A workout track as the map draws it: its points in the order they were recorded. */
public final class TrackData {
    public final ArrayList<GeoPoint> points;

    public TrackData(ArrayList<GeoPoint> points) {
        this.points = points;
    }
}
