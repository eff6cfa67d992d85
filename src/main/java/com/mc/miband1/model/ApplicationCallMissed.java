/*
 * Notification entry for missed calls, with its own defaults: red colour, unknown numbers shown,
 * and call text on bands that can display text. createFromCustom builds one from a custom call
 * entry by copying its alerting, filtering, display and icon settings, including its package name,
 * and marks it as custom. Its only field beyond ApplicationCall's Parcel layout is the customCall
 * flag, appended last.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;

import androidx.core.content.ContextCompat;

public class ApplicationCallMissed extends ApplicationCall {

    public final static String PACKAGE_NAME = "com.mc.miband.missedCall";
    public boolean customCall;

    public ApplicationCallMissed(Context context) {
        // The label comes from the app_missed_call string resource, so a Context is required; no
        // constructor here works without one.
        super(PACKAGE_NAME, context.getString(R.string.app_missed_call));
        setBandColour(Color.RED);
        setFlashMode(3);
        setVibrateMode(1);
        // The inherited field is set directly to enable it by default for missed calls.
        displayUnknownNumbers = true;
        // Both text options are switched on only when ApplicationMC reports that the band supports
        // text display.
        if (ApplicationMC.supportsTextDisplay()) {
            setDisplayNotificationText_v2(true);
            setDisplayCallTextEnabled_v2(true);
        }
    }

    public static ApplicationCallMissed createFromCustom(Context context, ApplicationCallCustom application) {
        // The Context constructor's defaults apply first and are then overwritten setting by
        // setting.
        ApplicationCallMissed result = new ApplicationCallMissed(context);
        result.setCustomCall(true);
        // Unlike the incoming-call copy, flash mode and the remind interval are taken from the
        // custom entry here.
        result.setFlashMode(application.getFlashMode());
        result.setBandColour(application.getBandColour());
        result.setVibrateMode(application.getVibrateMode());
        result.setAppName(application.getAppName());
        result.setEndPeriod(application.getEndPeriod());
        result.setStartPeriod(application.getStartPeriod());
        result.setRemindInterval(application.getRemindInterval(), true);
        result.setDisabled(application.isDisabled());
        result.setVoipCalls(application.isVoipCalls());
        result.setFilterContentExclusive(application.isFilterContentExclusive());
        result.setFilterContentInclusive(application.isFilterContentInclusive());
        result.setFlashDelay(application.getFlashDelay(), true);
        result.setFlashLength(application.getFlashLength(), true);
        result.setFlashNumber(application.getFlashNumber());
        result.setFilterContentExclusiveWords(application.getFilterContentExclusiveWords());
        result.setFilterContentInclusiveWords(application.getFilterContentInclusiveWords());
        result.setIgnoreRepeatedNotification(application.isIgnoreRepeatedNotification());
        result.setIgnoreRepeatedNotificationTime(application.getIgnoreRepeatedNotificationTime());
        result.setIgnoreGlobalMode(application.isIgnoreGlobalMode());
        result.setRepeat(application.getRepeat());
        // The result takes the custom entry's package name, which ApplicationCallCustom treats as
        // an image Uri, so it no longer carries PACKAGE_NAME.
        result.setPackageName(application.getPackageName());
        result.setRepeatUntilRead(application.isRepeatUntilRead());
        result.setVibrateDelay(application.getVibrateDelay(), true);
        result.setVibrateLength(application.getVibrateLength(), true);
        result.setVibrateRepeat(application.getVibrateRepeat());
        result.setVibrateNumber(application.getVibrateNumber());
        result.setRemindAlways(application.isRemindAlways());
        result.setInitialDelay(application.getInitialDelay());
        result.setIcon_m2(application.getIcon_m2());
        result.setIcon_m3(application.getIcon_m3());
        result.setIconRepeat(application.getIconRepeat());
        result.setDisplayNumberEnabled_v2(application.isDisplayNumberEnabled_v2());
        result.setDisplayTextEnabled_v2(application.isDisplayTextEnabled_v2());
        result.setDisplayCallNumberEnabled_v2(application.isDisplayCallNumberEnabled_v2());
        result.setDisplayCallTextEnabled_v2(application.isDisplayCallTextEnabled_v2());
        result.setDisplayNumber_v2(application.getDisplayNumber_v2());
        result.setDisplayText_v2(application.getDisplayText_v2());
        result.setDisplayTextIconType_v2(application.getDisplayTextIconType_v2());
        result.setDisplayTextIconDuration_v2(application.getDisplayTextIconDuration_v2());
        result.setZenMode(application.getZenMode());
        result.setZenModeEnabled(application.isZenModeEnabled());
        result.setIgnoreSleepingTime(application.isIgnoreSleepingTime());
        result.setIgnoreGlobalMode(application.isIgnoreGlobalMode());
        result.setDisplayCustomTitleEnabled_v2(application.isDisplayCustomTitleEnabled_v2());
        result.setDisplayCustomTextEnabled_v2(application.isDisplayCustomTextEnabled_v2());
        // The bitmap path and type are copied too, so the result's icon settings match the custom
        // entry.
        result.setIconBitmapPath(application.getIconBitmapPath());
        result.setIconBitmapType(application.getIconBitmapType());
        // The custom entry's pattern is passed through clone() before being stored on the result.
        result.setBandVibration(application.getBandVibration().clone());

        return result;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Appended after ApplicationCall's fields; the Parcel constructor reads it back last.
        out.writeByte((byte) (customCall ? 1 : 0));
    }

    public ApplicationCallMissed(Parcel in) {
        super(in);
        this.customCall = in.readByte() != 0;
    }

    public static final Creator<ApplicationCallMissed> CREATOR = new Creator<ApplicationCallMissed>() {
        @Override
        public ApplicationCallMissed createFromParcel(Parcel source) {
            return new ApplicationCallMissed(source);
        }

        @Override
        public ApplicationCallMissed[] newArray(int size) {
            return new ApplicationCallMissed[size];
        }
    };

    public static Drawable getIcon(Context ctx) {
        return ContextCompat.getDrawable(ctx, R.drawable.call_missed);
    }

    @Override
    public Drawable loadIcon(Context context) {
        return ApplicationCallMissed.getIcon(context);
    }

    public void resetLabel(Context context) {
        // Restores the localized label, replacing a name copied in by createFromCustom.
        setLabel(context.getString(R.string.app_missed_call));
    }

    
    public void setCustomCall(boolean customCall) {
        this.customCall = customCall;
    }
}
