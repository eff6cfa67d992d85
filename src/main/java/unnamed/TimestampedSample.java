/*
 * A timestamped numeric sample with a count, ordered by timestamp and written to a Parcel in two
 * layouts. The plain layout holds only the timestamp and the value. The sheets layout adds a
 * leading 1, the count and a trailing JSON string, so a reader has to use the layout that matches
 * the writer.
 */
package unnamed;

import android.os.Parcel;

import com.google.gson.Gson;

public class TimestampedSample
implements ParcelContainer,
GSheetsRecord,
TimestampedEntry,
Comparable {
    public long timestamp;
    public int count;
    public double value;

    public TimestampedSample() {
    }

    public TimestampedSample(long timestamp, int count, double value) {
        this.timestamp = timestamp;
        this.count = count;
        this.value = value;
    }

    @Override
    public final int compareTo(Object object) {
        TimestampedSample other = (TimestampedSample) object;
        // Long.compare avoids the overflow that subtracting timestamps could cause. Comparing with
        // anything other than a TimestampedSample throws ClassCastException.
        return Long.compare(this.timestamp, other.timestamp);
    }

    @Override
    public final void writeParcelContainer(Parcel parcel) {
        parcel.writeLong(this.timestamp);
        parcel.writeDouble(this.value);
    }

    @Override
    public final void writeParcelContainerGSheets(Parcel parcel) {
        parcel.writeInt(1);
        parcel.writeLong(this.timestamp);
        parcel.writeInt(this.count);
        parcel.writeDouble(this.value);
        // Gson serialises null as the text "null", so this slot always holds that string.
        parcel.writeString(new Gson().toJson(null));
    }
}
