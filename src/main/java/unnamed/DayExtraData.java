package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extra value stored for one day, with the day's timestamp; parcelled into the day lists that
 * the data receiver sends back.
 */
public class DayExtraData implements Parcelable {
    public long timestamp;
    public int value;

    public DayExtraData() {
    }

    protected DayExtraData(Parcel in) {
        timestamp = in.readLong();
        value = in.readInt();
    }

    public final int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        dest.writeInt(value);
    }

    public static final Parcelable.Creator<DayExtraData> CREATOR = new Parcelable.Creator<DayExtraData>() {
        @Override
        public DayExtraData createFromParcel(Parcel in) {
            return new DayExtraData(in);
        }

        @Override
        public DayExtraData[] newArray(int size) {
            return new DayExtraData[size];
        }
    };
}
