/*
 * Supplies the Parcelable.Creator that rebuilds a WorkoutInfo through its Parcel constructor and
 * makes typed WorkoutInfo arrays.
 */
package com.mc.miband1.ui.workouts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WorkoutInfo objects from a Parcel for Android.
 */
public final class WorkoutInfoCreator implements Parcelable.Creator<WorkoutInfo> {

    @Override
    public final WorkoutInfo createFromParcel(Parcel in) {
        return new WorkoutInfo(in);
    }

    @Override
    public final WorkoutInfo[] newArray(int size) {
        return new WorkoutInfo[size];
    }
}
