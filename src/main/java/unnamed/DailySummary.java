package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Minimum, maximum, average and total of the readings of one period (a day, week, month or year)
 * starting at timestamp. A period with no counted reading is empty.
 */
public class DailySummary implements Parcelable {

    public static final Parcelable.Creator<DailySummary> CREATOR = new Parcelable.Creator<DailySummary>() {
        @Override
        public DailySummary createFromParcel(Parcel in) {
            return new DailySummary(in);
        }

        @Override
        public DailySummary[] newArray(int size) {
            return new DailySummary[size];
        }
    };

    public long timestamp;
    public double minValue;
    public double maxValue;
    public double value;
    public double total;
    public int count;

    public DailySummary(long timestamp) {
        this.timestamp = timestamp;
    }

    protected DailySummary(Parcel in) {
        this.timestamp = in.readLong();
        this.minValue = in.readDouble();
        this.maxValue = in.readDouble();
        this.value = in.readDouble();
        this.total = in.readDouble();
        this.count = in.readInt();
    }

    /**
     * Stores the bounds and total of count readings; value becomes the average. With no readings the
     * summary stays empty and every value is 0, whatever bounds were passed.
     */
    public void setStats(double min, double max, double total, int count) {
        this.count = count;
        if (count <= 0) {
            this.count = 0;
            this.minValue = 0;
            this.maxValue = 0;
            this.total = 0;
            this.value = 0;
            return;
        }
        this.minValue = min;
        this.maxValue = max;
        this.total = total;
        this.value = total / count;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public int getMinValue() {
        return (int) Math.round(this.minValue);
    }

    public int getMaxValue() {
        return (int) Math.round(this.maxValue);
    }

    public int getAverage() {
        return (int) Math.round(this.value);
    }

    /** The figure the statistics rows show beside their average icon: the average, rounded. */
    public int getTotal() {
        return getAverage();
    }

    /**
     * The weekday and the long date of the period start, e.g. "Monday March 2, 2026".
     */
    public String getDateLabel(Context context) {
        Date date = new Date(this.timestamp);
        DateFormat longDateFormat = DateFormat.getDateInstance(DateFormat.LONG, context.getResources().getConfiguration().locale);
        return new SimpleDateFormat("EEEE", context.getResources().getConfiguration().locale).format(date) + " " + longDateFormat.format(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timestamp);
        dest.writeDouble(this.minValue);
        dest.writeDouble(this.maxValue);
        dest.writeDouble(this.value);
        dest.writeDouble(this.total);
        dest.writeInt(this.count);
    }
}
