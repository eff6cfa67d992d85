/*
 * Holds a location with its name, label and extra text, or a GPS sample's timestamp, segment,
 * type, data and packet index, and passes between components as a Parcelable whose CREATOR is
 * ParcelableFactory kind 20.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.model2.GPSData;

public class LocationRecord implements Parcelable {

    public static final Creator<LocationRecord> CREATOR = new ParcelableFactory(20);
    public String name;
    public Location location;
    public String label;
    public String extra;
    public int timestamp;
    public int segment;
    public int type;
    public GPSData gpsData;
    public int packetIndex;

    public LocationRecord() {
    }

    /**
     * Fills only the GPS fields; name, location, label and extra stay null.
     */
    public LocationRecord(int timestamp, int segment, int type, GPSData gpsData, int packetIndex) {
        this.timestamp = timestamp;
        this.segment = segment;
        this.type = type;
        this.gpsData = gpsData;
        this.packetIndex = packetIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same order as ParcelableFactory kind 20 reads them.
        parcel.writeString(this.name);
        // The location is written as a nested parcelable with the caller's flags.
        parcel.writeParcelable(this.location, flags);
        parcel.writeString(this.label);
        parcel.writeString(this.extra);
    }
}
