package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds reminders from parcels: a reminder left at its field defaults, then filled from the parcel. */
public final class ReminderCreator implements Parcelable.Creator<Reminder> {
    public final int type;

    public ReminderCreator(int type) {
        this.type = type;
    }

    @Override
    public Reminder createFromParcel(Parcel parcel) {
        Reminder reminder = new Reminder(type);
        reminder.readFromParcel(parcel);
        return reminder;
    }

    @Override
    public Reminder[] newArray(int size) {
        return new Reminder[size];
    }
}
