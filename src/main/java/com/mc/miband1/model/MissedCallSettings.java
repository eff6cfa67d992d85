package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;


/**
 * Notification settings for missed calls. The call handling fills in the caller for each call on
 * a copy of these settings, through the call-oriented names below, which map onto the rule's
 * display fields.
 */
public class MissedCallSettings extends TextNotificationRule {

    public static final String PACKAGE_NAME = "com.mc.miband.missedCall";

    public static final Parcelable.Creator<MissedCallSettings> CREATOR = new Parcelable.Creator<MissedCallSettings>() {
        @Override
        public MissedCallSettings createFromParcel(Parcel in) {
            return new MissedCallSettings(in);
        }

        @Override
        public MissedCallSettings[] newArray(int size) {
            return new MissedCallSettings[size];
        }
    };

    public MissedCallSettings() {
    }

    /**
     * Defaults are red, flash mode 3, vibrate mode 1, and unknown numbers shown. Notification and
     * call text display are switched on only where text display is supported.
     */
    public MissedCallSettings(Context context) {
        super(PACKAGE_NAME, context.getString(R.string.app_missed_call));
        setBandColour(Color.RED);
        setFlashMode(3);
        setVibrateMode(1);
        setDisplayUnknownNumbers(true);
        if (ApplicationMC.supportsTextDisplay()) {
            setDisplayNotificationText_v2(true);
            setDisplayCallTextEnabled_v2(true);
        }
    }

    /** A copy holds an empty text, never none, until the call fills in its caller. */
    public MissedCallSettings(Parcel in) {
        super(in);
        setText(getNotificationText());
    }

    /**
     * Settings for a missed call from a contact that has its own call settings: a copy of them,
     * with the contact's name as the caller shown.
     */
    public static MissedCallSettings fromCallNotification(Context context, CallNotification callNotification) {
        Parcel parcel = Parcel.obtain();
        try {
            callNotification.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            MissedCallSettings settings = new MissedCallSettings(parcel);
            settings.setText(callNotification.getName());
            return settings;
        } finally {
            parcel.recycle();
        }
    }

    public final int getIconType() {
        return getDisplayTextIconType_v2();
    }

    public final void setIconType(int iconType) {
        setDisplayTextIconType_v2(iconType);
    }

    public final void setIcon(int icon) {
        setIconAltPrimary(icon);
    }

    public final boolean isShowContactName() {
        return isDisplayTextContactName_v2();
    }

    public final void setShowContactNameText(boolean show) {
        setDisplayTextContactName_v2(show);
    }

    public final boolean isShowNumber() {
        return isDisplayNumberEnabled_v2();
    }

    /** The digits of the caller's number shown on the band. */
    public final void setNumberDigits(int digits) {
        setDisplayNumber_v2(digits);
    }

    public final boolean isIgnoreUnknown() {
        return isIgnoreUnknownNumbers();
    }

    public final boolean isShowUnknownNumber() {
        return isDisplayUnknownNumbers();
    }

    /** The caller shown: a name, a number, or "-"; no number (a withheld one) leaves it empty. */
    public final void setText(String text) {
        setNotificationText(text == null ? "" : text);
    }

    public final void setShowDetails(boolean show) {
        setDisplayTextEnabled_v2(show);
    }

    public final void setCustomTitleEnabled(boolean enabled) {
        setDisplayCustomTitleEnabled_v2(enabled);
    }

    public final void setCustomTitle(String title) {
        setDisplayTitle_v2(title);
    }

    /** Whether this call passes the rule's checks, with its title and caller as the content. */
    public final boolean shouldNotify(Context context) {
        return shouldNotify(context, getDisplayedTitle(), getText(), null, 0);
    }
}
