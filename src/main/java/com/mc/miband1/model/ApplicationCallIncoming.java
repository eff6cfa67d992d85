/*
 * Notification entry for incoming calls, holding caller details (number, name, known-number flag),
 * SIM options and the rules for stopping vibration. Its constructors apply call defaults, and
 * createFromCustom merges a custom call entry with the display and stop-vibration options of an
 * existing incoming entry. The getters for number, name and stop seconds fill in defaults lazily
 * and write them back into the fields. getBandVibration tags each pattern it hands out as type 1.
 * Twelve fields follow ApplicationCall's in the Parcel.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.TextUtils;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;

import androidx.core.content.ContextCompat;

public class ApplicationCallIncoming extends ApplicationCall {

    public final static String PACKAGE_NAME = "com.mc.miband.incomingCall";
    public boolean stopVibrationV2;
    public int stopVibrationSecondsV2;
    public boolean isCustomCall;
    public boolean display3Number;
    public boolean displayTextName;
    public boolean isKnownNumber;
    public String number;
    public String name;
    public boolean multipleSim;
    public boolean showSimIndex;
    public boolean sim0Disabled;
    public boolean sim1Disabled;

    public ApplicationCallIncoming() {
        // Fixed English label, used when no Context is available to look up the localized string.
        this("Incoming call");
    }

    public ApplicationCallIncoming(Context context) {
        // Localized label taken from the app_incoming_call string resource.
        this(context.getString(R.string.app_incoming_call));
    }

    public ApplicationCallIncoming(String label) {
        super(PACKAGE_NAME, label);
        setBandColour(Color.CYAN);
        setVibrateMode(3);
        setFlashMode(3);
        setRemindInterval(0, true);
        // Showing the caller's name as text is enabled by default only when ApplicationMC reports
        // text display support.
        if (ApplicationMC.supportsTextDisplay()) {
            setDisplayTextName(true);
        }
    }

    public static ApplicationCallIncoming createFromCustom(Context context, ApplicationCallIncoming toCopyFrom, ApplicationCallCustom application) {
        // Starting from the Context constructor means the cyan colour and the other defaults apply
        // before anything is overwritten.
        ApplicationCallIncoming result = new ApplicationCallIncoming(context);
        result.setCustomCall(true);
        // The stop-vibration settings come from the existing incoming entry, not from the custom
        // one.
        result.stopVibrationV2 = toCopyFrom.stopVibrationV2;
        result.stopVibrationSecondsV2 = toCopyFrom.stopVibrationSecondsV2;
        result.setAppName(application.getAppName());
        result.setBandColour(application.getBandColour());
        result.setVibrateMode(application.getVibrateMode());
        // Flash mode and the remind interval are reset to the constructor's values rather than
        // copied from the custom entry.
        result.setFlashMode(3);
        result.setRemindInterval(0, true);

        result.setDisabled(application.isDisabled());
        result.setRemindAlways(application.isRemindAlways());
        result.setStartPeriod(application.getStartPeriod());
        result.setEndPeriod(application.getEndPeriod());
        result.setVibrateDelay(application.getVibrateDelay(), true);
        result.setVibrateNumber(application.getVibrateNumber());
        result.setVibrateLength(application.getVibrateLength(), true);
        result.setVibrateRepeat(application.getVibrateRepeat());
        result.setVibrateDelayBefore(application.getVibrateDelayBefore(), true);
        result.setVibrateNumberBefore(application.getVibrateNumberBefore());
        result.setVibrateLengthBefore(application.getVibrateLengthBefore(), true);
        result.setAddCustomVibration_v2_before(application.isAddCustomVibration_v2_before());
        result.setAddCustomVibration_v2(application.isAddCustomVibration_v2());
        result.setIcon_m2(application.getIcon_m2());

        // These three display options come from toCopyFrom, while the display text and its enabled
        // flag on the following lines come from the custom entry.
        result.setDisplay3Number(toCopyFrom.isDisplay3Number());
        result.setDisplayTextName(toCopyFrom.isDisplayTextName());
        result.setDisplayCallNumberEnabled_v2(toCopyFrom.isDisplayCallNumberEnabled_v2());
        result.setDisplayText_v2(application.getDisplayText_v2());
        result.setDisplayTextEnabled_v2(application.isDisplayTextEnabled_v2());
        result.setZenMode(application.getZenMode());
        result.setZenModeEnabled(application.isZenModeEnabled());
        result.setIgnoreSleepingTime(application.isIgnoreSleepingTime());
        result.setIgnoreGlobalMode(application.isIgnoreGlobalMode());
        // The custom entry's pattern is passed through clone() before being stored on the result.
        result.setBandVibration(application.getBandVibration().clone());

        return result;
    }

    public String getDisplayName() {
        // A null name is replaced by "" and kept. An empty name falls back to the number, which is
        // likewise never null.
        if (name == null) name = "";
        if (TextUtils.isEmpty(name)) return getNumber();
        else return name;
    }

    public String getNumber() {
        // Null is normalized to "" in the field itself, so callers always get a non-null string.
        if (number == null) number = "";
        return number;
    }

    public int getStopVibrationSeconds() {
        // Zero counts as unset: the first call stores and returns 6, so an entry read from a
        // Parcel with 0 reports 6 from then on.
        if (stopVibrationSecondsV2 == 0) {
            stopVibrationSecondsV2 = 6;
        }
        return stopVibrationSecondsV2;
    }

    /**
     * Sets pattern type 1 (incoming call) on whatever the parent returns before handing it out.
     */
    @Override
    public VibrationPattern getBandVibration() {
        VibrationPattern result = super.getBandVibration();
        result.vibrationPatternType = 1;
        return result;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parent fields go first. The Parcel constructor below reads these twelve values in
        // exactly this order, so a new field must be appended in both places.
        super.writeToParcel(out, flags);
        out.writeByte((byte) (stopVibrationV2 ? 1 : 0));
        out.writeInt(stopVibrationSecondsV2);
        out.writeByte((byte) (isCustomCall ? 1 : 0));
        out.writeByte((byte) (display3Number ? 1 : 0));
        out.writeByte((byte) (displayTextName ? 1 : 0));
        out.writeByte((byte) (isKnownNumber ? 1 : 0));
        // A null number or name is written as a null string and read back as null, which getNumber
        // and getDisplayName later turn into "".
        out.writeString(number);
        out.writeString(name);
        out.writeByte((byte) (multipleSim ? 1 : 0));
        out.writeByte((byte) (showSimIndex ? 1 : 0));
        out.writeByte((byte) (sim0Disabled ? 1 : 0));
        out.writeByte((byte) (sim1Disabled ? 1 : 0));
    }

    public ApplicationCallIncoming(Parcel in) {
        super(in);
        this.stopVibrationV2 = in.readByte() != 0;
        this.stopVibrationSecondsV2 = in.readInt();
        this.isCustomCall = in.readByte() != 0;
        this.display3Number = in.readByte() != 0;
        this.displayTextName = in.readByte() != 0;
        this.isKnownNumber = in.readByte() != 0;
        this.number = in.readString();
        this.name = in.readString();
        this.multipleSim = in.readByte() != 0;
        this.showSimIndex = in.readByte() != 0;
        this.sim0Disabled = in.readByte() != 0;
        this.sim1Disabled = in.readByte() != 0;
    }

    public static final Creator<ApplicationCallIncoming> CREATOR = new Creator<ApplicationCallIncoming>() {
        @Override
        public ApplicationCallIncoming createFromParcel(Parcel source) {
            return new ApplicationCallIncoming(source);
        }

        @Override
        public ApplicationCallIncoming[] newArray(int size) {
            return new ApplicationCallIncoming[size];
        }
    };

    public static Drawable getIcon(Context ctx) {
        return ContextCompat.getDrawable(ctx, R.drawable.call_incoming);
    }

    @Override
    public Drawable loadIcon(Context context) {
        return getIcon(context);
    }

    public void resetLabel(Context context) {
        // Restores the localized default label, e.g. after createFromCustom replaced it with the
        // custom entry's name.
        setLabel(context.getString(R.string.app_incoming_call));
    }

    public boolean usesCustomIcon(UserPreferences instance) {
        // The preferences argument is not consulted; a custom icon is used only when this entry
        // came from a custom call and its custom-icon flag is set.
        return isCustomCall && isIconCustomIncomingCall();
    }

    
    public boolean isStopVibrationV2() {
        return stopVibrationV2;
    }

    public boolean isDisplay3Number() {
        return display3Number;
    }

    
    public boolean isDisplayTextName() {
        return displayTextName;
    }

    
    public boolean isKnownNumber() {
        return isKnownNumber;
    }

    
    public boolean isMultipleSim() {
        return multipleSim;
    }

    
    public boolean isShowSimIndex() {
        return showSimIndex;
    }

    
    public boolean isSim0Disabled() {
        return sim0Disabled;
    }

    
    public boolean isSim1Disabled() {
        return sim1Disabled;
    }

    
    public void setStopVibrationV2(boolean stopVibrationV2) {
        this.stopVibrationV2 = stopVibrationV2;
    }

    
    public void setCustomCall(boolean customCall) {
        isCustomCall = customCall;
    }

    
    public void setDisplay3Number(boolean display3Number) {
        this.display3Number = display3Number;
    }

    
    public void setDisplayTextName(boolean displayTextName) {
        this.displayTextName = displayTextName;
    }

    
    public void setKnownNumber(boolean knownNumber) {
        isKnownNumber = knownNumber;
    }

    
    public void setMultipleSim(boolean multipleSim) {
        this.multipleSim = multipleSim;
    }

    
    public void setName(String name) {
        this.name = name;
    }

    
    public void setNumber(String number) {
        this.number = number;
    }

    
    public void setShowSimIndex(boolean showSimIndex) {
        this.showSimIndex = showSimIndex;
    }

    
    public void setSim0Disabled(boolean sim0Disabled) {
        this.sim0Disabled = sim0Disabled;
    }

    
    public void setSim1Disabled(boolean sim1Disabled) {
        this.sim1Disabled = sim1Disabled;
    }


    /**
     * Writes the same field the V2 getter reads; a value of 0 is accepted but reads back as 6.
     */
    public void setStopVibrationSeconds(int stopVibrationSeconds) {
        this.stopVibrationSecondsV2 = stopVibrationSeconds;
    }
}
