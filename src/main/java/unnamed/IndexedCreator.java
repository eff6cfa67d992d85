/*
 * A single Creator serves three parcelable types. Type 4 rebuilds a TrackPoint field by field
 * here, while types 8 and 23 hand the parcel to their own constructors. createFromParcel and
 * newArray switch on the same type, so a new type needs a case in both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Parcelable.Creator for several parcelable types; the index given to the constructor picks
 * which type it reads and which array type it makes.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int type;

    public IndexedCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 4:
                // Same order as TrackPoint.writeToParcel.
                TrackPoint trackPoint = new TrackPoint(0);
                // The reads follow the write order exactly: speed, distance and altitude are all
                // floats, so a swapped read would silently mix their values.
                trackPoint.label = parcel.readString();
                trackPoint.speed = parcel.readFloat();
                trackPoint.unit = parcel.readString();
                trackPoint.distance = parcel.readFloat();
                trackPoint.altitude = parcel.readFloat();
                trackPoint.startTime = parcel.readLong();
                trackPoint.endTime = parcel.readLong();
                trackPoint.index = parcel.readInt();
                return trackPoint;
            case 8:
                return new MusicList(parcel);
            case 23:
                return new ParcelableWrapper(parcel);
            // An unknown type throws rather than returning null.
            default:
                throw new IllegalStateException("Unknown creator type " + this.type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 4:
                return new TrackPoint[size];
            case 8:
                return new MusicList[size];
            case 23:
                return new ParcelableWrapper[size];
            default:
                throw new IllegalStateException("Unknown creator type " + this.type);
        }
    }
}
