/*
 * Holds one location fix (time in milliseconds, latitude, longitude, altitude) as a database
 * record keyed on timestamp, and turns it into display strings, distances and speeds. Distances
 * come from Location.distanceBetween rounded to whole metres, and speeds divide them by the time
 * gap and scale by 3.6 to get km/h. Altitude doubles as a marker: special values flag a fix taken
 * after a resume or an unusable altitude, and getAltitude and the container writer hide or encode
 * them. There are two parcel layouts, writeToParcel with the Parcel constructor and
 * writeParcelContainer with readParcelContainer, and each pair must keep its field order in step.
 */
package com.mc.miband1.model2;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import unnamed.CommonHelper;
import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.ParcelableFactory;
import unnamed.QueryFactory;
import unnamed.SyncItem;

@DbPrimaryKey(name = "timestamp")
public class GPSData implements DbRecord, Parcelable, SyncItem {

    private static final String TAG = "GPSData";

    public static final Creator<GPSData> CREATOR = new ParcelableFactory(9);

    /**
     * Not persisted; it is the value getIdUpdate reports and clearIdUpdate zeroes, and it travels
     * only through the full parcel form.
     */
    @DbIgnore
    private long _timestamp;
    private long timestamp;
    private double latitude;
    private double longitude;
    private double altitude;
    @DbIgnore
    private int state;
    @DbIgnore
    private boolean initialData;
    @DbIgnore
    private long timestampOriginal;

    /**
     * Copies the position fields and timestampOriginal only; _timestamp, state and initialData on
     * this object keep their values.
     */
    public void set(GPSData source) {
        this.timestamp = source.timestamp;
        this.latitude = source.latitude;
        this.longitude = source.longitude;
        this.altitude = source.altitude;
        this.timestampOriginal = source.timestampOriginal;
    }

    /**
     * Any failure while building or applying the formats returns an empty string instead of
     * throwing; the other formatting methods here behave the same way.
     */
    public String getDate(Context context) {
        try {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.MEDIUM, context);
            Date date = new Date(timestamp);
            return dateFormat.format(date) + " " + timeFormat.format(date);
        }catch (Exception ex)
        {
            return "";
        }
    }

    public String getDateShort(Context context) {
        return DateUtils.formatDateTime(
                context, timestamp,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE
        );
    }

    /**
     * Gives the numeric day and month without the year, then a space and the medium-style time.
     */
    public String getDateTime(Context context) {
        try {
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.MEDIUM, context);
            return DateUtils.formatDateTime(
                    context, timestamp,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE
            ) + " " + timeFormat.format(timestamp);
        }catch (Exception ex)
        {
            return "";
        }
    }

    public String getDateTimeShort(Context context) {
        try {
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.SHORT, context);
            return DateUtils.formatDateTime(
                    context, timestamp,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NUMERIC_DATE
            ) + " " + timeFormat.format(timestamp);
        }catch (Exception ex)
        {
            return "";
        }
    }

    public String getFullDateTime(Context context) {
        try {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
            return dateFormat.format(new Date(timestamp));
        } catch (Exception ex) {
            return "";
        }
    }

    public String getTime(Context context) {
        try {
            Date date = new Date(timestamp);
            DateFormat timeFormat = CommonHelper.getTimeFormat(DateFormat.MEDIUM, context);

            return timeFormat.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Distance unit 1 converts metres to feet by 3.28084 and rounds, so 100 m gives "328" plus the
     * feet label; any other unit rounds the metres. It reads the raw field, so marker altitudes
     * are not filtered out here.
     */
    public String formatAltitude(Context context) {
        int distUnit = UserPreferences.getInstance(context).getDistanceUnit();
        double alt = altitude;
        if (distUnit == 1) {
            return (Math.round(alt * 3.28084)) + " " + context.getString(R.string.unit_feet);
        } else {
            return QueryFactory.appendStringTo(context, R.string.unit_m, new StringBuilder().append(Math.round(alt)).append(" "));
        }
    }

    /**
     * Walks back from index, stepping one fix at a time, until the gap to the current fix reaches
     * 10 s or the list start is hit; gaps are current minus earlier, so the list is expected in
     * time order. Example: fixes at 0, 4000, 8000 and 12000 ms with index 3 visit 12000, 8000 and
     * 4000, stop at index 0, and measure over the 8 s back to the 4000 ms fix. An index below 1 or
     * a zero gap gives 0.
     */
    public static double calcSpeed(List<GPSData> gpsDatas, int index) {
        // Calc speed in time
        if (index < 1)
            return 0;
        GPSData currentData = gpsDatas.get(index);
        GPSData endData = gpsDatas.get(index);
        long sliceInMillis = 10000;
        long timeDelta = 0;
        while (timeDelta < sliceInMillis && index >= 1) {
            endData = gpsDatas.get(index);
            timeDelta = currentData.getTimestamp() - endData.getTimestamp();
            index--;
        }
        long compareDifference1 = Math.abs(sliceInMillis - (currentData.getTimestamp() - gpsDatas.get(index + 1).getTimestamp()));
        long compareDifference2 = Math.abs(sliceInMillis - (currentData.getTimestamp() - gpsDatas.get(index).getTimestamp()));
        if (compareDifference1 < compareDifference2 && compareDifference2 >= (sliceInMillis - 2000)) {
            endData = gpsDatas.get(index + 1);
        }
        if (currentData.getTimestamp() - endData.getTimestamp() == 0)
            return 0;
        return calcSpeed(endData, currentData);
    }

    /**
     * Whole metres over seconds, times 3.6: 50 m over 10 s gives 18 km/h. An end earlier than the
     * start gives a negative speed.
     */
    public static double calcSpeed(GPSData startGD, GPSData endGD) {
        int distance = endGD.calcDistance(startGD);
        // Fractional seconds are kept so a gap under 1 s still gives a usable divisor; a zero
        // gap gives 0.
        double deltaSeconds = (endGD.getTimestamp() - startGD.getTimestamp()) / 1000d;
        if (deltaSeconds == 0)
            return 0;
        double speedInKMH = 3.6 * distance / deltaSeconds;
        return speedInKMH;
    }

    /**
     * Unlike calcSpeed, this uses the absolute gap truncated to whole seconds and returns 0 for
     * gaps of 1 s or less, so 1900 ms truncates to 1 and yields 0. A null start also yields 0.
     */
    public double averageSpeed(GPSData startGD) {
        if (startGD == null)
            return 0;
        if (timestamp == startGD.timestamp)
            return 0;
        int deltaSeconds = (int) (Math.abs((timestamp - startGD.timestamp)) / 1000);
        if (deltaSeconds <= 1) {
            return 0;
        }
        double speedInKMH = 3.6 * calcDistance(latitude, startGD.latitude, longitude, startGD.longitude, altitude, startGD.altitude) / deltaSeconds;
        return speedInKMH;
    }

    public int calcDistance(GPSData startGD) {
        if (startGD == null)
            return 0;
        int distance = calcDistance(latitude, startGD.latitude, longitude, startGD.longitude, altitude, startGD.altitude);
        return distance;
    }

    /**
     * Arguments are grouped by kind (both latitudes, then both longitudes), not by point as
     * distanceBetween takes them. The altitudes are accepted but not passed on, so the result is
     * surface distance rounded to the nearest metre.
     */
    public static int calcDistance(double lat1, double lat2, double lon1, double lon2, double alt1, double alt2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        int distance = Math.round(results[0]);
        return distance;
    }

    /**
     * -99999 is what setAfterResume writes; the two Double extremes also count, and
     * Double.MIN_VALUE is what readParcelContainer stores for a flagged altitude.
     */
    public boolean isAfterResume() {
        return altitude == -99999 || altitude == Double.MAX_VALUE || altitude == Double.MIN_VALUE;
    }

    /**
     * Passing false leaves altitude as it is; it does not clear an existing marker.
     */
    public void setAfterResume(boolean afterResume) {
        if (afterResume)
            altitude = -99999;
    }

    /**
     * Widens the after-resume test with any altitude at or below -10000.
     */
    public boolean isAltitudeInvalid() {
        return altitude == -99999 || altitude == Double.MAX_VALUE || altitude == Double.MIN_VALUE || altitude <= -10000;
    }

    public GPSData() {
    }

    public GPSData(long timestamp) {
        this.timestamp = timestamp;
    }

    public GPSData(long timestamp, double latitude, double longitude, double altitude) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    /**
     * Reads in the exact order writeParcelContainer writes. A nonzero flag byte replaces the
     * altitude with Double.MIN_VALUE so the copy still tests invalid, and the result is a new
     * object that leaves this one unchanged.
     */
    public GPSData readParcelContainer(Parcel in) {
        GPSData holder = new GPSData();
        holder.timestamp = in.readLong();
        holder.latitude = in.readDouble();
        holder.longitude = in.readDouble();
        holder.altitude = in.readDouble();
        // float slot written as 0 by writeParcelContainer, not stored
        in.readFloat();
        byte invalid = in.readByte();
        if(invalid != 0)
            holder.altitude = Double.MIN_VALUE;
        return holder;
    }

    @Override
    public void writeParcelContainer(Parcel dest) {
        dest.writeLong(timestamp);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(0);
        // The flag lets the reader restore a marker even when the raw altitude it read back looks
        // ordinary.
        dest.writeByte((byte) (isAltitudeInvalid() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor field by field; state and initialData are not
     * written, so they come back at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_timestamp);
        dest.writeLong(timestamp);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeLong(timestampOriginal);
    }

    public GPSData(Parcel in) {
        _timestamp = in.readLong();
        timestamp = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        timestampOriginal = in.readLong();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Any invalid altitude reads as 0, so callers cannot tell a marker from sea level; the raw
     * value stays in the field for the marker tests.
     */
    public double getAltitude() {
        if (isAltitudeInvalid())
            return 0;
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * Has a side effect: the first read while the field is zero stores the current timestamp, so a
     * later setTimestamp no longer changes what this returns.
     */
    public long getTimestampOriginal() {
        if(timestampOriginal == 0)
            timestampOriginal = timestamp;
        return timestampOriginal;
    }

    public void setTimestampOriginal(long timestampOriginal) {
        this.timestampOriginal = timestampOriginal;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isInitialData() {
        return initialData;
    }

    public void setInitialData(boolean initialData) {
        this.initialData = initialData;
    }

    /**
     * Same effect as setTimestamp.
     */
    public void setTime(long time) {
        this.timestamp = time;
    }

    @Override
    public String getId() {
        // The primary key as a decimal string.
        return String.valueOf(timestamp);
    }

    @Override
    public String getIdUpdate() {
        return String.valueOf(_timestamp);
    }

    @Override
    public void clearIdUpdate() {
        _timestamp = 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean skipRushId() {
        return false;
    }
}
