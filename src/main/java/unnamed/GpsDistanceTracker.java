package unnamed;

import android.location.Location;

/**
 * Adds up the distance along a track, point by point. A point flagged as a resume marker starts a
 * new segment: it adds no distance from the point before it.
 */
public final class GpsDistanceTracker {
    /** Metres covered so far. */
    public double totalDistance;
    private boolean hasLast;
    private double lastLatitude;
    private double lastLongitude;

    /** Takes the next point and returns the distance covered up to it. */
    public double addPoint(double latitude, double longitude, boolean resume) {
        if (this.hasLast && !resume) {
            float[] results = new float[1];
            Location.distanceBetween(this.lastLatitude, this.lastLongitude, latitude, longitude, results);
            this.totalDistance += results[0];
        }
        this.lastLatitude = latitude;
        this.lastLongitude = longitude;
        this.hasLast = true;
        return this.totalDistance;
    }
}
