package com.mc.miband1.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.DbTable;
import unnamed.ParcelableFactory;

/**
 * The totals of one calendar day, keyed by its date text (see buildDate). "more" holds the day's
 * extra values as JSON; getMore reads them into a DayExtras and setMore writes them back.
 */
@DbPrimaryKey(name = "date")
@DbTable(name = "DataDay")
public class DataDay implements DbRecord, Parcelable {

    private static final String DATE_PATTERN = "yyyyMMdd";

    public static final Parcelable.Creator<DataDay> CREATOR = new ParcelableFactory(2);

    private String date;
    private int steps;
    private int calories;
    private int distance;
    private int activeMinutes;
    private int intensiveMinutes;
    private int heartAvg;
    private int heartMin;
    private int heartMax;
    private int spo2;
    private int stress;
    private int pai;
    private String more;
    private byte[] rawData;

    /**
     * Parsed form of more, made on first use.
     */
    @DbIgnore
    private transient DayExtras moreData;

    /**
     * Not stored in the table: the key of the stored row this record replaces; see getIdUpdate.
     */
    @DbIgnore
    private String _date;

    public DataDay() {
    }

    public DataDay(String date) {
        this.date = date;
    }

    /**
     * Must read the fields in the order writeToParcel writes them.
     */
    public DataDay(Parcel parcel) {
        _date = parcel.readString();
        date = parcel.readString();
        steps = parcel.readInt();
        calories = parcel.readInt();
        distance = parcel.readInt();
        activeMinutes = parcel.readInt();
        intensiveMinutes = parcel.readInt();
        heartAvg = parcel.readInt();
        heartMin = parcel.readInt();
        heartMax = parcel.readInt();
        spo2 = parcel.readInt();
        stress = parcel.readInt();
        pai = parcel.readInt();
        more = parcel.readString();
        rawData = parcel.createByteArray();
    }

    /**
     * The date text of the local calendar day that holds timestamp, e.g. "20260314". Texts of
     * later days sort after earlier ones.
     */
    public static String buildDate(long timestamp) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date(timestamp));
    }

    /**
     * Local midnight at the start of this day; 0 when the date text cannot be read.
     */
    public long getDateAsTimestamp() {
        try {
            Date parsed = new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date);
            return parsed != null ? parsed.getTime() : 0;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Copies the stored fields of other into this row, leaving _date untouched.
     */
    public void set(DataDay other) {
        date = other.date;
        steps = other.steps;
        calories = other.calories;
        distance = other.distance;
        activeMinutes = other.activeMinutes;
        intensiveMinutes = other.intensiveMinutes;
        heartAvg = other.heartAvg;
        heartMin = other.heartMin;
        heartMax = other.heartMax;
        spo2 = other.spo2;
        stress = other.stress;
        pai = other.pai;
        more = other.more;
        moreData = other.moreData;
        rawData = other.rawData;
    }

    public String getDate() {
        return date;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getActiveMinutes() {
        return activeMinutes;
    }

    public void setActiveMinutes(int activeMinutes) {
        this.activeMinutes = activeMinutes;
    }

    public void setIntensiveMinutes(int intensiveMinutes) {
        this.intensiveMinutes = intensiveMinutes;
    }

    public int getHeartAvg() {
        return heartAvg;
    }

    public void setHeartAvg(int heartAvg) {
        this.heartAvg = heartAvg;
    }

    public int getHeartMin() {
        return heartMin;
    }

    public void setHeartMin(int heartMin) {
        this.heartMin = heartMin;
    }

    public int getHeartMax() {
        return heartMax;
    }

    public void setHeartMax(int heartMax) {
        this.heartMax = heartMax;
    }

    public int getSpo2() {
        return spo2;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public int getStress() {
        return stress;
    }

    public void setStress(int stress) {
        this.stress = stress;
    }

    public int getPai() {
        return pai;
    }

    public void setPai(int pai) {
        this.pai = pai;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    /**
     * The day's extras, read from the stored JSON on first use. Missing or unreadable JSON gives
     * empty extras. Changes are kept only after setMore.
     */
    public DayExtras getMore() {
        if (moreData == null) {
            DayExtras parsed = null;
            if (more != null && !more.isEmpty()) {
                try {
                    parsed = new Gson().fromJson(more, DayExtras.class);
                } catch (Exception e) {
                    parsed = null;
                }
            }
            moreData = parsed != null ? parsed : new DayExtras();
        }
        return moreData;
    }

    public void setMore(DayExtras extras) {
        this.moreData = extras;
        this.more = extras != null ? new Gson().toJson(extras) : null;
    }

    /**
     * Writes the extras returned by getMore back to the stored JSON.
     */
    public void setMore() {
        setMore(getMore());
    }

    @Override
    public String getId() {
        return date;
    }

    @Override
    public String getIdUpdate() {
        return _date;
    }

    @Override
    public void clearIdUpdate() {
        _date = null;
    }

    @Override
    public boolean skipRushId() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_date);
        dest.writeString(date);
        dest.writeInt(steps);
        dest.writeInt(calories);
        dest.writeInt(distance);
        dest.writeInt(activeMinutes);
        dest.writeInt(intensiveMinutes);
        dest.writeInt(heartAvg);
        dest.writeInt(heartMin);
        dest.writeInt(heartMax);
        dest.writeInt(spo2);
        dest.writeInt(stress);
        dest.writeInt(pai);
        dest.writeString(more);
        dest.writeByteArray(rawData);
    }
}
