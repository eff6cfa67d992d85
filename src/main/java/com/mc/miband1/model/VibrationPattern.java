package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * How the band vibrates for one kind of alert. Pattern mode 1 plays vibratePatternCustom, a list of
 * on and off times in milliseconds ("200,100,200"); any other mode plays vibrateNumber vibrations
 * of vibrateLength ms with vibrateDelay ms between them. The whole is played vibrateRepeat times.
 */
public class VibrationPattern implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final int PATTERN_MODE_CUSTOM = 1;
    private static final int MIN_TIMING = 200;
    private static final String APP_PACKAGE = "com.mc.miband1";

    public static final Parcelable.Creator<VibrationPattern> CREATOR = new Parcelable.Creator<VibrationPattern>() {
        @Override
        public VibrationPattern createFromParcel(Parcel in) {
            return new VibrationPattern(in);
        }

        @Override
        public VibrationPattern[] newArray(int size) {
            return new VibrationPattern[size];
        }
    };

    public boolean enabled;
    public int vibrationPatternType;
    public int vibratePatternMode;
    public String vibratePatternCustom;
    public int vibrateNumber;
    public int vibrateLength;
    public int vibrateDelay;
    public int vibrateRepeat;
    public boolean vibrateWithLED;
    /**
     * Text shown on the band with the vibration; null for none.
     */
    public String title;

    /**
     * One 500 ms vibration, the same defaults as a new NotificationRule.
     */
    public VibrationPattern() {
        this.vibratePatternCustom = "";
        this.vibrateNumber = 1;
        this.vibrateLength = 500;
        this.vibrateDelay = MIN_TIMING;
        this.vibrateRepeat = 1;
    }

    protected VibrationPattern(Parcel in) {
        this.enabled = in.readByte() != 0;
        this.vibrationPatternType = in.readInt();
        this.vibratePatternMode = in.readInt();
        this.vibratePatternCustom = in.readString();
        this.vibrateNumber = in.readInt();
        this.vibrateLength = in.readInt();
        this.vibrateDelay = in.readInt();
        this.vibrateRepeat = in.readInt();
        this.vibrateWithLED = in.readByte() != 0;
        this.title = in.readString();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Enabled and with something to play.
     */
    public boolean isValid() {
        return this.enabled && getTotalDuration() > 0;
    }

    public int getVibrateNumber() {
        return this.vibrateNumber;
    }

    public void setVibrateNumber(int vibrateNumber) {
        this.vibrateNumber = vibrateNumber;
    }

    public int getVibrateLength() {
        return this.vibrateLength;
    }

    /**
     * Timing option 0 keeps lengths of at least 200 ms; other options take the value as given.
     */
    public void setVibrateLength(int vibrateLength, int timingOption) {
        this.vibrateLength = timingOption == 0 ? Math.max(MIN_TIMING, vibrateLength) : vibrateLength;
    }

    public int getVibrateDelay() {
        return this.vibrateDelay;
    }

    /**
     * Timing option 0 keeps pauses of at least 200 ms; other options take the value as given.
     */
    public void setVibrateDelay(int vibrateDelay, int timingOption) {
        this.vibrateDelay = timingOption == 0 ? Math.max(MIN_TIMING, vibrateDelay) : vibrateDelay;
    }

    public int getVibratePatternMode() {
        return this.vibratePatternMode;
    }

    public void setVibratePatternMode(int vibratePatternMode) {
        this.vibratePatternMode = vibratePatternMode;
    }

    public String getVibratePatternCustom() {
        return this.vibratePatternCustom == null ? "" : this.vibratePatternCustom;
    }

    public void setVibratePatternCustom(String vibratePatternCustom) {
        this.vibratePatternCustom = vibratePatternCustom;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The pattern as alternating vibration and pause times in milliseconds: the custom list in
     * pattern mode 1, otherwise vibrateNumber times vibrateLength with vibrateDelay between them.
     * Unreadable parts of a custom pattern are left out.
     */
    public int[] getPattern() {
        java.util.ArrayList<Integer> times = new java.util.ArrayList<>();
        if (this.vibratePatternMode == PATTERN_MODE_CUSTOM) {
            for (String part : getVibratePatternCustom().replace("/", ",").replace(";", ",").split(",")) {
                try {
                    times.add(Math.max(0, Integer.parseInt(part.trim())));
                } catch (NumberFormatException e) {
                    // not a number: left out
                }
            }
        } else {
            for (int i = 0; i < this.vibrateNumber; i++) {
                times.add(this.vibrateLength);
                if (i < this.vibrateNumber - 1) {
                    times.add(this.vibrateDelay);
                }
            }
        }
        int[] result = new int[times.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = times.get(i);
        }
        return result;
    }

    /**
     * Milliseconds from the first vibration to the end of the last one, all repeats included.
     * Unreadable parts of a custom pattern count as 0.
     */
    public int getTotalDuration() {
        int once = 0;
        if (this.vibratePatternMode == PATTERN_MODE_CUSTOM) {
            for (String part : getVibratePatternCustom().replace("/", ",").replace(";", ",").split(",")) {
                try {
                    once += Math.max(0, Integer.parseInt(part.trim()));
                } catch (NumberFormatException e) {
                    // not a number: adds nothing
                }
            }
        } else if (this.vibrateNumber > 0) {
            once = this.vibrateNumber * this.vibrateLength + (this.vibrateNumber - 1) * this.vibrateDelay;
        }
        return once * Math.max(1, this.vibrateRepeat);
    }

    /**
     * A notification from this app that plays this vibration. With showTitle the title is the
     * text shown on the band.
     */
    public NotificationRule toNotificationRule(Context context, boolean showTitle) {
        NotificationRule rule = new NotificationRule(context.getPackageName(), showTitle && this.title != null ? this.title : "");
        rule.applyBandVibration(this);
        return rule;
    }

    /**
     * The same notification as toNotificationRule, as an Application of this app.
     */
    public Application getApp(boolean showTitle) {
        Application app = new Application(APP_PACKAGE, showTitle && this.title != null ? this.title : "");
        app.applyCustomVibration(this);
        return app;
    }

    @Override
    public VibrationPattern clone() {
        try {
            return (VibrationPattern) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeInt(this.vibrationPatternType);
        dest.writeInt(this.vibratePatternMode);
        dest.writeString(this.vibratePatternCustom);
        dest.writeInt(this.vibrateNumber);
        dest.writeInt(this.vibrateLength);
        dest.writeInt(this.vibrateDelay);
        dest.writeInt(this.vibrateRepeat);
        dest.writeByte((byte) (this.vibrateWithLED ? 1 : 0));
        dest.writeString(this.title);
    }
}
