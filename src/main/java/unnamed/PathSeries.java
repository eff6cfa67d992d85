package unnamed;

import com.mc.miband1.model2.GPSData;

import java.util.ArrayList;

/**
 * The points of one track segment, with the distance and altitude profile computed from them
 * (both null until computed).
 */
public class PathSeries {
    public final ArrayList points;
    public double[] distances;
    public double[] altitudes;

    public PathSeries(ArrayList points) {
        this.points = points;
    }

    /** Altitude of the point at index. */
    public double altitudeAt(int index) {
        return ((GPSData) this.points.get(index)).getAltitude();
    }
}
