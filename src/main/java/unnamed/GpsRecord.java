/*
 * A LocationRecord built from GPS data, with its third constructor argument fixed at 1.
 */
package unnamed;

import com.mc.miband1.model2.GPSData;

public class GpsRecord extends LocationRecord {
    public GpsRecord(int timestamp, int segment, GPSData gpsData, int packetIndex) {
        super(timestamp, segment, 1, gpsData, packetIndex);
    }
}
