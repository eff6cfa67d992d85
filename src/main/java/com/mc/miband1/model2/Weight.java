/*
 * Holds one weight measurement: a value in the user's unit, a millisecond timestamp used as its
 * key, a sync marker and a note string. It moves through the database, parcels, a short sync
 * container and a versioned sheet container. The note also stores body-composition details:
 * getWeightInfo parses it as WeightInfo JSON, and saveWeightInfo and update serialize a WeightInfo
 * back into it. Fat, water and BMI use stored values when present and otherwise compute them from
 * a profile through BodyCompositionCalculator. Formatting helpers render the value and the
 * timestamp for display.
 */
package com.mc.miband1.model2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;

import unnamed.CommonHelper;
import unnamed.DatabaseInitializer;
import unnamed.DbRecord;
import unnamed.HeartMonitorSample;
import unnamed.StepProfile;
import unnamed.SyncHelper;
import unnamed.SyncItem;
import unnamed.TimeUtils;
import unnamed.WeightMeasurement;
import unnamed.BodyCompositionCalculator;
import unnamed.TextInfoProvider;
import com.mc.miband1.model.UserProfileEmpty;
import unnamed.GSheetsRecord;
import unnamed.DbPrimaryKey;
import unnamed.DbIgnore;

@DbPrimaryKey(name = "timestamp")
public class Weight implements DbRecord, Parcelable, HeartMonitorSample, TextInfoProvider, SyncItem, GSheetsRecord, Comparable<Weight> {
    private static final String TAG = "Weight";

    public static final int UNIT_KG = 0;
    public static final int UNIT_POUND = 1;
    public static final int UNIT_SD = 2;

    /**
     * Stored in the user's chosen unit; getWeightKg and calcBMI divide out pounds when that unit
     * is selected.
     */
    private double value;
    private long timestamp;
    private long syncedGFit;
    /**
     * Either empty or a JSON WeightInfo; getWeightInfo treats anything it cannot parse as an empty
     * WeightInfo.
     */
    private String note;

    @DbIgnore
    private long _timestamp;
    /**
     * Kept only in memory and in the full parcel; it is not stored in the table or in either
     * container.
     */
    @DbIgnore
    private double gain;

    /**
     * Example: 70 kg gives 154.32 pounds.
     */
    public static double kgToPound(double kgValue) {
        return kgValue * 2.20462;
    }

    public static final Parcelable.Creator<Weight> CREATOR = new Parcelable.Creator<Weight>() {
        @Override
        public Weight createFromParcel(Parcel in) {
            return new Weight(in);
        }

        @Override
        public Weight[] newArray(int size) {
            return new Weight[size];
        }
    };

    /**
     * Field order must match writeToParcel exactly.
     */
    public Weight(Parcel parcel) {
        _timestamp = parcel.readLong();
        timestamp = parcel.readLong();
        value = parcel.readDouble();
        syncedGFit = parcel.readLong();
        note = parcel.readString();
        gain = parcel.readDouble();
    }

    /**
     * The value is rounded to two decimals through roundDouble. The note starts empty, so
     * getWeightInfo returns a default WeightInfo until details are saved.
     */
    public Weight(long timestamp, double value) {
        this.timestamp = timestamp;
        this.value = CommonHelper.roundDouble(value, 2);
        syncedGFit = 0;
        note = "";
    }

    public Weight(double value) {
        this(TimeUtils.now(), value);
    }

    public Weight() {
    }

    @Override
    public boolean skipRushId() {
        return false;
    }

    /**
     * If preferences are missing or the unit is not pounds, the value is returned unchanged as
     * kilograms.
     */
    public double getWeightKg(Context context) {
        boolean pound = false;
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null) {
            int unit = userPreferences.getWeightUnit();

            if (unit == Weight.UNIT_POUND) {
                pound = true;
            }
        }
        return getWeightKg(pound ? UNIT_POUND : UNIT_KG);
    }

    /**
     * Gives body mass as a percentage of the weight: a body mass of 50 for a weight of 80 yields
     * 62.5. A zero weight gives infinity or NaN rather than an exception.
     */
    public double calcBodyMass(UserPreferences userPreferences) {
        SyncHelper.getInstance();
        double bodyMass = SyncHelper.getBodyMass(userPreferences, getValue());
        SyncHelper.getInstance();
        return bodyMass / getValue() * 100;
    }

    /**
     * A stored BMI above 0 wins. Otherwise formula 1 uses 1.3 times the weight over height in
     * metres to the power 2.5, and any other formula uses weight over height squared, with pounds
     * divided by 2.20462 first. Example: 70 kg at 175 cm gives 22.86 with the square and about
     * 22.46 with formula 1. A height of 0 gives infinity.
     */
    public double calcBMI(StepProfile steps) {
        if (getWeightInfo().bmi > 0) {
            return getWeightInfo().bmi;
        }
        int bmiFormula = steps.getWeightBMIFormula();
        double weightValue = this.value;
        double weightKg;
        double heightPow;
        if (bmiFormula == 1) {
            float weightFloat = (float) weightValue;
            int unit = steps.getWeightUnit();
            Charset charset = CommonHelper.DEFAULT_CHARSET;
            weightKg = (unit == 1 ? weightFloat / 2.20462f : weightFloat) * 1.3;
            heightPow = Math.pow(steps.getHeight() / 100.0, 2.5);
        } else {
            float weightFloat = (float) weightValue;
            int unit = steps.getWeightUnit();
            Charset charset = CommonHelper.DEFAULT_CHARSET;
            weightKg = unit == 1 ? weightFloat / 2.20462f : weightFloat;
            heightPow = Math.pow(steps.getHeight() / 100.0, 2.0);
        }
        return weightKg / heightPow;
    }

    /**
     * A stored nonzero value is returned as is. Otherwise the calculator result is turned into a
     * percentage of the weight. The figure lives only in the freshly parsed WeightInfo, so the
     * note does not change.
     */
    public double getBodyWater(StepProfile profile) {
        WeightInfo weightInfo = getWeightInfo();
        if (weightInfo.bodyWater == 0) {
            weightInfo.bodyWater = BodyCompositionCalculator.forFormula(profile.getWeightWaterFormula()).calculate(profile, this);
            weightInfo.bodyWater = (float) (weightInfo.bodyWater / getValue() * 100);
        }
        return weightInfo.bodyWater;
    }

    public double getBodyBone() {
        return getWeightInfo().bodyBone;
    }

    public double getBodyMuscle() {
        return getWeightInfo().bodyMuscle;
    }

    /**
     * Unlike getBodyWater, the computed fat is returned without scaling by the weight, and it is
     * not written back to the note.
     */
    public double getBodyFat(StepProfile steps) {
        WeightInfo weightInfo = getWeightInfo();
        if (weightInfo.bodyFat == 0) {
            weightInfo.bodyFat = BodyCompositionCalculator.forFormula(steps.getWeightFatFormula()).calculate(steps, this);
        }
        return weightInfo.bodyFat;
    }

    public boolean hasBodyMuscle() {
        return getWeightInfo().bodyMuscle > 0;
    }

    public boolean hasVisceralFat() {
        return getWeightInfo().visceralFat > 0;
    }

    public boolean hasBodyBone() {
        return getWeightInfo().bodyBone > 0;
    }

    /**
     * Uses the fat formula from the shared preferences; if none are available, formula 12 is
     * applied to an empty profile.
     */
    public float getFat() {
        UserPreferences userPreferences = UserPreferences.getInstance(null);
        if (userPreferences != null) {
            int fatFormula = userPreferences.getWeightFatFormula();
            return BodyCompositionCalculator.forFormula(fatFormula).calculate(userPreferences, this);
        }
        // Without preferences, formula 12 is applied to the fallback profile (UserProfileEmpty).
        return BodyCompositionCalculator.forFormula(12).calculate(new UserProfileEmpty(), this);
    }

    /**
     * Each call parses the note again and returns a new object. Edits to the result last only
     * until saveWeightInfo is called. An empty note, a null parse or any parse exception yields a
     * default WeightInfo.
     */
    public WeightInfo getWeightInfo() {
        WeightInfo weightInfo;
        if (TextUtils.isEmpty(note)) {
            weightInfo = new WeightInfo();
        } else {
            try {
                Gson gson = new Gson();
                weightInfo = gson.fromJson(note, WeightInfo.class);
                if (weightInfo == null) {
                    weightInfo = new WeightInfo();
                }
            } catch (Exception ex) {
                weightInfo = new WeightInfo();
            }
        }

        return weightInfo;
    }

    public void saveWeightInfo(WeightInfo weightInfo) {
        saveWeightInfo(weightInfo, -1);
    }

    /**
     * A negative profileId, as passed by the one-argument overload, keeps the profileId already in
     * weightInfo. The whole note is replaced by the JSON.
     */
    public void saveWeightInfo(WeightInfo weightInfo, int profileId) {
        if (profileId >= 0) {
            weightInfo.profileId = profileId;
        }
        Gson gson = new Gson();
        String jsonNotification = gson.toJson(weightInfo);
        note = jsonNotification;
    }

    /**
     * Converts pounds at 0.453592 kg per pound, e.g. 154 lb gives 69.85 kg; UNIT_KG, UNIT_SD and
     * any other unit return the value unchanged.
     */
    public double getWeightKg(int unit) {
        double valueTmp = value;
        if (unit == UNIT_POUND) {
            valueTmp = value * 0.4535920023918152;
        }
        return valueTmp;
    }

    public double getGain() {
        return gain;
    }

    @Override
    public long getDateTime() {
        return timestamp;
    }

    @Override
    public String getId() {
        return String.valueOf(timestamp);
    }

    public void setGain(double gain) {
        this.gain = gain;
    }

    @Override
    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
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
    public String getTextInfo(Context context) {
        return CommonHelper.formatDateTimeLocale(context, timestamp) + "\n" + getValueFormatted();
    }

    public String getTimeShort(Context context) {
        try {
            Date date = new Date(getTimestamp());
            Format format = CommonHelper.getTimeFormat(3, context);
            return format.format(date);
        } catch (Exception ex) {
            return "";
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * For today's date with relative set, the localized current-day string replaces the weekday
     * and date text.
     */
    public String getDateShort(Context context, boolean relative) {
        if (relative && CommonHelper.isSameDay(timestamp, System.currentTimeMillis())) {
            return context.getString(R.string.current_day);
        } else {
            return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
        }
    }

    /**
     * Uses the locale of the context's configuration; a failure such as a null context returns an
     * empty string.
     */
    public String getDate(Context context) {
        try {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
            return dateFormat.format(new Date(timestamp));
        } catch (Exception ex) {
            return "";
        }
    }

    public String getDateTimeShort(Context context) {
        try {
            Format format = CommonHelper.getTimeFormat(3, context);
            return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR) + " " + format.format(timestamp);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Always shows exactly one decimal in the default locale's number format, e.g. 72.46 gives
     * "72.5" in English and "72,5" in German.
     */
    public String getValueFormatted() {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance();
        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setMinimumFractionDigits(1);
        return decimalFormat.format(value);
    }

    public String getNote() {
        return note;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(Weight otherActivityTracks) {
        if (timestamp < otherActivityTracks.timestamp) {
            return -1;
        } else if (timestamp == otherActivityTracks.timestamp) {
            return 0;
        }
        return 1;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Copies every stored field and gain but not _timestamp.
     */
    public void set(Weight weight) {
        value = weight.value;
        timestamp = weight.timestamp;
        syncedGFit = weight.syncedGFit;
        note = weight.note;
        gain = weight.gain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(_timestamp);
        out.writeLong(timestamp);
        out.writeDouble(value);
        out.writeLong(syncedGFit);
        out.writeString(note);
        out.writeDouble(gain);
    }

    @Override
    public void writeParcelContainer(Parcel parcel) {
        parcel.writeLong(timestamp);
        parcel.writeDouble(value);
    }

    public Weight readParcelContainer(Parcel parcel) {
        Weight item = new Weight();
        item.timestamp = parcel.readLong();
        item.value = parcel.readDouble();

        return item;
    }

    public static final int GSHEETS_VERSION1 = 1;

    @Override
    public void writeParcelContainerGSheets(Parcel parcel) {
        // Layout is version, timestamp, time-zone offset in seconds, value, note, in the order
        // readParcelContainerGSheets reads it.
        parcel.writeInt(GSHEETS_VERSION1);
        parcel.writeLong(timestamp);
        parcel.writeInt(DatabaseInitializer.getTimeZoneOffsetSeconds());
        parcel.writeDouble(value);
        parcel.writeString(note);
    }

    /**
     * Returns a new item. An unknown version leaves every field at its default, and the offset is
     * read only to move past it.
     */
    public Weight readParcelContainerGSheets(Parcel parcel) {
        int versionCode = parcel.readInt();
        Weight item = new Weight();
        if (versionCode == GSHEETS_VERSION1) {
            item.timestamp = parcel.readLong();
            int tz = parcel.readInt();
            item.value = parcel.readDouble();
            item.note = parcel.readString();
        }

        return item;
    }

    public long getSyncedGFit() {
        return syncedGFit;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSyncedGFit(long syncedGFit) {
        this.syncedGFit = syncedGFit;
    }

    /**
     * Merges the measurement into the WeightInfo parsed from the note and writes the result back
     * to the note. A negative profileId keeps the stored one.
     */
    public void update(WeightMeasurement changeRequest, int profileId) {
        WeightInfo weightInfo = getWeightInfo();
        weightInfo.applyInfo(changeRequest);

        saveWeightInfo(weightInfo, profileId);
    }
}
