package unnamed;

import serialization.ExportKey;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The single-letter JSON names a–h are shared by Gson and ExportKey. Renaming one breaks reading
 * stored data.
 */
public class TrackPoint implements Parcelable {

    @SerializedName("a")
    @ExportKey(name = "a")
    String label;

    @SerializedName("b")
    @ExportKey(name = "b")
    float speed;

    @SerializedName("c")
    @ExportKey(name = "c")
    String unit;

    @SerializedName("d")
    @ExportKey(name = "d")
    float distance;

    @SerializedName("e")
    @ExportKey(name = "e")
    float altitude;

    @SerializedName("f")
    @ExportKey(name = "f")
    long startTime;

    @SerializedName("g")
    @ExportKey(name = "g")
    long endTime;

    @SerializedName("h")
    @ExportKey(name = "h")
    int index;

    /** As an exercise of a workout: the rest before it in seconds, the weight used and the repetitions. */
    float resting;
    float weight;
    String reps;

    /** As an exercise: its length in seconds, from its start to its end (0 while it has no end). */
    public float getDuration() {
        return endTime > startTime && startTime > 0 ? (endTime - startTime) / 1000.0f : 0.0f;
    }

    /** The exercise lasts seconds from its start; without a start it starts now. */
    public void setDurationSeconds(long seconds) {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        endTime = startTime + seconds * 1000;
    }

    public float getResting() {
        return resting;
    }

    public float getWeight() {
        return weight;
    }

    public String getReps() {
        return reps;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLabel() {
        // A null label is replaced by "" and kept, so the getter never returns null.
        if (label == null) {
            label = "";
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUnit() {
        if (unit == null) {
            unit = "";
        }
        return unit;
    }

    public float getAltitude() {
        return altitude;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * CREATOR must read fields in the order writeToParcel writes them: label, speed, unit,
     * distance, altitude, startTime, endTime, index.
     */
    public static final Creator<TrackPoint> CREATOR = new IndexedCreator(4);

    public TrackPoint() {
    }

    /**
     * The int argument is ignored; fields keep their defaults.
     */
    public TrackPoint(int i) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written directly, so a null label or unit is written as null without the
        // getters' "" default.
        dest.writeString(label);
        dest.writeFloat(speed);
        dest.writeString(unit);
        dest.writeFloat(distance);
        dest.writeFloat(altitude);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(index);
    }
}
