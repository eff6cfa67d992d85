package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcel;

public class IncomingCallSettings extends NotificationRule {
    public IncomingCallSettings() {
    }

    public IncomingCallSettings(Context context) {
    }

    public IncomingCallSettings(Parcel in) {
        super(in);
    }
}
