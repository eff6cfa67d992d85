package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Heart rate readings of a time range: the lowest, highest and average value and how many
 * readings there were, starting at the given time. A range without readings keeps all values 0.
 */
public class HeartRateSummary implements Parcelable {
    public final long from;
    public int min;
    public int max;
    public int avg;
    public int count;

    public HeartRateSummary(long from) {
        this.from = from;
    }

    protected HeartRateSummary(Parcel in) {
        from = in.readLong();
        min = in.readInt();
        max = in.readInt();
        avg = in.readInt();
        count = in.readInt();
    }

    public final void setValues(int min, int max, int sum, int count) {
        this.min = min;
        this.max = max;
        this.count = count;
        this.avg = count > 0 ? Math.round(sum / (float) count) : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(from);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(avg);
        dest.writeInt(count);
    }

    public static final Parcelable.Creator<HeartRateSummary> CREATOR = new Parcelable.Creator<HeartRateSummary>() {
        @Override
        public HeartRateSummary createFromParcel(Parcel in) {
            return new HeartRateSummary(in);
        }

        @Override
        public HeartRateSummary[] newArray(int size) {
            return new HeartRateSummary[size];
        }
    };
}
