/*
 * Keeps one immutable accelerometer sample that travels inside an Intent as a Parcelable and can
 * be written out as CSV. writeToParcel writes x, y, z, and CREATOR reads them back in that same
 * order, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One accelerometer sample of the band, in m/s² on the x, y and z axes.
 */
public final class SensorReading implements Parcelable {

    public static final Parcelable.Creator<SensorReading> CREATOR = new Parcelable.Creator<SensorReading>() {
        @Override
        public SensorReading createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the three reads map to x, y and z in the
            // order they were written.
            return new SensorReading(parcel.readDouble(), parcel.readDouble(), parcel.readDouble());
        }

        @Override
        public SensorReading[] newArray(int size) {
            return new SensorReading[size];
        }
    };

    private final double x;
    private final double y;
    private final double z;

    public SensorReading(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** The sample as one CSV line without line end: x,y,z. */
    public String toCsvLine() {
        // Uses Java's double-to-string, so a sample could read "0.0,9.8,-1.5".
        return x + "," + y + "," + z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(x);
        out.writeDouble(y);
        out.writeDouble(z);
    }
}
