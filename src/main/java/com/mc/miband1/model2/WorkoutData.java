package com.mc.miband1.model2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import unnamed.DbIgnore;
import unnamed.DbPrimaryKey;
import unnamed.DbRecord;
import unnamed.WorkoutDataInfo;

/**
 * The detail data of one workout, stored beside the workout and keyed by the workout's id. The
 * details are kept as JSON (xInfo); getInfo parses them once and prepareSave writes changes back.
 */
@DbPrimaryKey(name = "workoutId")
public class WorkoutData implements DbRecord, Parcelable {

    public static final Parcelable.Creator<WorkoutData> CREATOR = new Parcelable.Creator<WorkoutData>() {
        @Override
        public WorkoutData createFromParcel(Parcel in) {
            return new WorkoutData(in);
        }

        @Override
        public WorkoutData[] newArray(int size) {
            return new WorkoutData[size];
        }
    };

    @DbIgnore
    public transient boolean skipRushId = false;

    @DbIgnore
    private long _workoutId;
    private long workoutId;
    private String xInfo;

    @DbIgnore
    private transient WorkoutDataInfo infoCached;

    public WorkoutData() {
    }

    public WorkoutData(long workoutId) {
        this.workoutId = workoutId;
    }

    public WorkoutData(Parcel in) {
        workoutId = in.readLong();
        xInfo = in.readString();
        _workoutId = in.readLong();
    }

    public long getWorkoutId() {
        return workoutId;
    }

    /**
     * Parsed lazily from xInfo; empty JSON gives fresh details. Changes to the returned object
     * reach xInfo only through prepareSave or setInfo.
     */
    public WorkoutDataInfo getInfo() {
        if (infoCached == null) {
            if (!TextUtils.isEmpty(xInfo)) {
                infoCached = new Gson().fromJson(xInfo, WorkoutDataInfo.class);
            }
            if (infoCached == null) {
                infoCached = new WorkoutDataInfo();
            }
        }
        return infoCached;
    }

    public void setInfo(WorkoutDataInfo info) {
        infoCached = info;
        xInfo = new Gson().toJson(info);
    }

    /** The user's note, kept in the details; stored with the next prepareSave. */
    public void setNote(String note) {
        getInfo().setNote(note);
    }

    /**
     * Takes the details of a workout from the band's health channel: the band's own sport type of
     * its summary (the track's points are stored as the workout's GPS data).
     */
    public void set(unnamed.WorkoutRecord record, unnamed.GpsTrack track) {
        if (record == null) {
            return;
        }
        WorkoutDataInfo info = getInfo();
        info.setBandSourceRaw(record.sportType);
        setInfo(info);
    }

    /** Writes the details held in memory back to xInfo before the record is stored. */
    public void prepareSave() {
        setInfo(getInfo());
    }

    /** Takes the values of other, keeping this record's identity for the update. */
    public void set(WorkoutData other) {
        if (this._workoutId == 0) {
            this._workoutId = this.workoutId;
        }
        this.workoutId = other.workoutId;
        this.xInfo = other.xInfo;
        this.infoCached = null;
    }

    @Override
    public String getId() {
        return String.valueOf(workoutId);
    }

    @Override
    public String getIdUpdate() {
        return String.valueOf(_workoutId);
    }

    @Override
    public void clearIdUpdate() {
        _workoutId = 0;
    }

    @Override
    public boolean skipRushId() {
        return skipRushId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(workoutId);
        dest.writeString(xInfo);
        dest.writeLong(_workoutId);
    }
}
