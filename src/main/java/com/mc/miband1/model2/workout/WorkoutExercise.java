/*
 * Holds one exercise entry (name, notes, distance, weight, speed, start time, duration and repeat
 * count) as public fields that Gson writes under one-letter keys and that Android can pass between
 * components as a Parcelable. The name and notes getters turn a null field into an empty string
 * and keep it, so callers of those getters never see null. The other getters and setters are plain
 * field access. Parcel writing and the Parcel constructor must list the fields in the same order.
 */
package com.mc.miband1.model2.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import serialization.ExportKey;

public class WorkoutExercise implements Parcelable {
    /**
     * Gson reads and writes the SerializedName key, so renaming a Java field keeps the stored
     * format, while changing a key changes it; each ExportKey here repeats the same letter.
     */
    @ExportKey(name = "a")
    @SerializedName(value = "a")
    public String name;

    @ExportKey(name = "b")
    @SerializedName(value = "b")
    public float distance;

    @ExportKey(name = "c")
    @SerializedName(value = "c")
    public String notes;

    @ExportKey(name = "d")
    @SerializedName(value = "d")
    public float weight;

    @ExportKey(name = "e")
    @SerializedName(value = "e")
    public float speed;

    @ExportKey(name = "f")
    @SerializedName(value = "f")
    public long startTime;

    @ExportKey(name = "g")
    @SerializedName(value = "g")
    public long duration;

    @ExportKey(name = "h")
    @SerializedName(value = "h")
    public int repeats;

    public WorkoutExercise() {
    }

    /**
     * The empty string is written back into the field, so after the first call the field is no
     * longer null, even for an object read from JSON or from a Parcel that carried a null name.
     */
    public String getName() {
        if (name == null)
            name = "";
        return name;
    }

    /**
     * Same null-to-empty rule as getName, applied to notes.
     */
    public String getNotes() {
        if (notes == null)
            notes = "";
        return notes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight fields in the exact order the Parcel constructor reads them; a null name or
     * notes is written as null and is still null after reading.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeFloat(distance);
        out.writeString(notes);
        out.writeFloat(weight);
        out.writeFloat(speed);
        out.writeLong(startTime);
        out.writeLong(duration);
        out.writeInt(repeats);
    }

    public static final Parcelable.Creator<WorkoutExercise> CREATOR
            = new Parcelable.Creator<WorkoutExercise>() {
        @Override
        public WorkoutExercise createFromParcel(Parcel parcel) {
            return new WorkoutExercise(parcel);
        }

        @Override
        public WorkoutExercise[] newArray(int i) {
            return new WorkoutExercise[i];
        }
    };

    public WorkoutExercise(Parcel parcel) {
        name = parcel.readString();
        distance = parcel.readFloat();
        notes = parcel.readString();
        weight = parcel.readFloat();
        speed = parcel.readFloat();
        startTime = parcel.readLong();
        duration = parcel.readLong();
        repeats = parcel.readInt();
    }

    public int getRepeats() {
        return repeats;
    }

    public float getWeight() {
        return weight;
    }

    public long getDuration() {
        return duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setRepeats(int repeats) {
        this.repeats = repeats;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    /**
     * Calls Object.toString, so the text is the class name and hash code, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
