package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mc.miband1.R;

import java.util.Date;

/**
 * The rule for incoming calls, keyed by PACKAGE_NAME: how the band alerts on a call, what it
 * shows of the caller (number, name), when the vibration stops, how dual SIM phones are
 * handled and how long a call is held back for the spam filter. A call being notified carries its
 * number and name here too.
 */
public class IncomingCallSettings extends TextNotificationRule {

    public static final String PACKAGE_NAME = "com.mc.miband.incomingCall";

    public static final Parcelable.Creator<IncomingCallSettings> CREATOR = new Parcelable.Creator<IncomingCallSettings>() {
        @Override
        public IncomingCallSettings createFromParcel(Parcel source) {
            return new IncomingCallSettings(source);
        }

        @Override
        public IncomingCallSettings[] newArray(int size) {
            return new IncomingCallSettings[size];
        }
    };

    // No field initializers: the Parcel constructor fills these from readFromParcel, which runs
    // inside the super constructor.
    public boolean stopVibration;
    public int stopVibrationSeconds;
    public boolean display3Number;
    public boolean displayTextName;
    public String number;
    public String name;
    public boolean multipleSim;
    public boolean showSimIndex;
    public boolean sim0Disabled;
    public boolean sim1Disabled;
    public boolean waitSpamCallFilter;
    public int waitSpamCallFilterSeconds;

    /**
     * Uses a fixed English label; the Context constructor uses the localized one.
     */
    public IncomingCallSettings() {
        this("Incoming call");
    }

    public IncomingCallSettings(Context context) {
        this(context.getString(R.string.app_incoming_call));
    }

    /**
     * Defaults are cyan, vibrate and flash mode 3, no reminder, and the caller's name shown.
     */
    public IncomingCallSettings(String label) {
        super(PACKAGE_NAME, label);
        setBandColour(Color.CYAN);
        setVibrateMode(3);
        setFlashMode(3);
        setRemindInterval(0, true);
        this.displayTextName = true;
    }

    public IncomingCallSettings(Parcel in) {
        super(in);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.stopVibration = in.readByte() != 0;
        this.stopVibrationSeconds = in.readInt();
        this.display3Number = in.readByte() != 0;
        this.displayTextName = in.readByte() != 0;
        this.number = in.readString();
        this.name = in.readString();
        this.multipleSim = in.readByte() != 0;
        this.showSimIndex = in.readByte() != 0;
        this.sim0Disabled = in.readByte() != 0;
        this.sim1Disabled = in.readByte() != 0;
        this.waitSpamCallFilter = in.readByte() != 0;
        this.waitSpamCallFilterSeconds = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order after the parent's fields must match readFromParcel exactly.
        super.writeToParcel(out, flags);
        out.writeByte((byte) (stopVibration ? 1 : 0));
        out.writeInt(stopVibrationSeconds);
        out.writeByte((byte) (display3Number ? 1 : 0));
        out.writeByte((byte) (displayTextName ? 1 : 0));
        out.writeString(number);
        out.writeString(name);
        out.writeByte((byte) (multipleSim ? 1 : 0));
        out.writeByte((byte) (showSimIndex ? 1 : 0));
        out.writeByte((byte) (sim0Disabled ? 1 : 0));
        out.writeByte((byte) (sim1Disabled ? 1 : 0));
        out.writeByte((byte) (waitSpamCallFilter ? 1 : 0));
        out.writeInt(waitSpamCallFilterSeconds);
    }

    // ---- The alert ---------------------------------------------------------------------------

    public void setColor(int color) {
        setBandColour(color);
    }

    public void setVibrationMode(int mode) {
        setVibrateMode(mode);
    }

    public void setVibrationNumber(int number) {
        setVibrateNumber(number);
    }

    public void setVibrationLength(int length, boolean unclamped) {
        setVibrateLength(length, unclamped);
    }

    public void setVibrationDelay(int delay, boolean unclamped) {
        setVibrateDelay(delay, unclamped);
    }

    public void setRemindRepeat(int interval, boolean unclamped) {
        setRemindInterval(interval, unclamped);
    }

    public void setRemindBetween(int interval, boolean unclamped) {
        setRemindInterval(interval, unclamped);
    }

    // ---- The names the Pace call screen uses; they follow, in order, the flash and vibration
    // setters that the other call screens' test entries call.

    public boolean silentOnly;
    public boolean loopSound;
    public boolean useTone;
    public boolean customRingtone;
    public boolean showInCalls;
    public boolean autoDismiss;
    public int repeatCount;

    public void setDisplayMode(int mode) {
        setFlashMode(mode);
    }

    public void setStyle(int number) {
        setFlashNumber(number);
    }

    public void setDelayMillis(int length, boolean unclamped) {
        setFlashLength(length, unclamped);
    }

    public void setRemindBetweenStart(int delay, boolean unclamped) {
        setFlashDelay(delay, unclamped);
    }

    public void setPriority(int repeat) {
        setRepeat(repeat);
    }

    public void setVibrationType(int mode) {
        setVibrateMode(mode);
    }

    public void setDurationSeconds(int length, boolean unclamped) {
        setVibrateLength(length, unclamped);
    }

    public void setLimit(int delay, boolean unclamped) {
        setVibrateDelay(delay, unclamped);
    }

    public void setRepeats(int number) {
        setVibrateNumber(number);
    }

    public void setRingMode(int repeat) {
        setVibrateRepeat(repeat);
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setSilentOnly(boolean silentOnly) {
        this.silentOnly = silentOnly;
    }

    public void setLoopSound(boolean loopSound) {
        this.loopSound = loopSound;
    }

    public void setUseTone(boolean useTone) {
        this.useTone = useTone;
    }

    public void setCustomRingtone(boolean customRingtone) {
        this.customRingtone = customRingtone;
    }

    public void setShowInCalls(boolean showInCalls) {
        this.showInCalls = showInCalls;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setTestNumber(String number) {
        setCallNumber(number);
    }

    public void setNotifyText(String text) {
        setCallName(text);
    }

    // ---- The names the V2 call screen's test entry uses, in the same order: after the flash
    // delay the flash repeat, after the initial delay the vibration repeat.

    public void setFlashColorMode(int repeat) {
        setRepeat(repeat);
    }

    public void setIconMode(int repeat) {
        setVibrateRepeat(repeat);
    }

    /**
     * Marks a test call built by the settings screen (not stored or parcelled; the test is also
     * known by its "incomingCallTest" package name).
     */
    public transient boolean callTest;

    public void setCallTest(boolean callTest) {
        this.callTest = callTest;
    }

    public boolean isVibrateEnabled() {
        return getVibrateMode() != 0;
    }

    public boolean isCallAlertEnabled() {
        return !isDisabled();
    }

    /**
     * Whether this call's alert goes to the band at once, without waiting for the headset link
     * (as native calls mode 2 does). A per-call flag, not stored or parcelled; no screen of this
     * build sets it, so calls wait for the link as the mode says.
     */
    public transient boolean immediateAnswer;

    public boolean isImmediateAnswer() {
        return immediateAnswer;
    }

    /**
     * Whether this call was muted: its alert then keeps going on the band when the phone's call
     * notification goes away. A per-call flag, not stored or parcelled; nothing in this build sets
     * it, so the alert ends with the notification.
     */
    public transient boolean muted;

    public boolean isMuted() {
        return muted;
    }

    /** The "notify in silence mode" switch; the first call screen keeps it as the global-mode flag. */
    public void setIgnoreSilenceModeNotify(boolean ignore) {
        setIgnoreGlobalMode(ignore);
    }

    public boolean isIgnoreSilenceModeNotify() {
        return isIgnoreGlobalMode();
    }

    /**
     * The start of the active period, for formatting as a time.
     */
    public Date getStartTime() {
        return getStartPeriod().getTime();
    }

    public Date getEndTime() {
        return getEndPeriod().getTime();
    }

    // ---- Stopping the vibration --------------------------------------------------------------

    public boolean isStopVibrationEnabled() {
        return stopVibration;
    }

    public void setStopVibrationEnabled(boolean enabled) {
        this.stopVibration = enabled;
    }

    /**
     * A stored 0 counts as unset and is replaced by 6, which is then kept.
     */
    public int getStopVibrationSeconds() {
        if (stopVibrationSeconds == 0) {
            stopVibrationSeconds = 6;
        }
        return stopVibrationSeconds;
    }

    public void setStopVibrationSeconds(int seconds) {
        this.stopVibrationSeconds = seconds;
    }

    // ---- What the band shows of the caller ---------------------------------------------------

    public boolean isDisplayCallNumber() {
        return isDisplayCallNumberEnabled_v2();
    }

    public void setDisplayCallNumber(boolean display) {
        setDisplayCallNumberEnabled_v2(display);
    }

    public boolean isDisplayCallText() {
        return isDisplayCallTextEnabled_v2();
    }

    public void setDisplayCallText(boolean display) {
        setDisplayCallTextEnabled_v2(display);
    }

    public boolean isDisplay3Number() {
        return display3Number;
    }

    public boolean isDisplayTextName() {
        return displayTextName;
    }

    /**
     * An empty string in place of a null number, so this never returns null.
     */
    public String getPhoneNumber() {
        if (number == null) {
            number = "";
        }
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCallNumber(String number) {
        setNumber(number);
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCallName(String name) {
        setName(name);
    }

    public String getCallerName() {
        return getName();
    }

    /**
     * The caller's name, or the number when the name is empty.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? getPhoneNumber() : name;
    }

    /**
     * A call being notified: an inactive copy is not sent to the band.
     */
    public void setActive(boolean active) {
        setDisabled(!active);
    }

    public boolean isActive() {
        return !isDisabled();
    }

    public int getIconType() {
        return getDisplayTextIconType_v2();
    }

    public void setIconType(int iconType) {
        setDisplayTextIconType_v2(iconType);
    }

    public void setIcon(int icon) {
        setIconAltPrimary(icon);
    }

    /**
     * The caller shown as the alert's title.
     */
    public void setCallerText(String text) {
        setNotificationTitle(text);
    }

    /**
     * The caller shown as the alert's text.
     */
    public void setText(String text) {
        setNotificationText(text);
    }

    /**
     * The time of the call, shown under the caller.
     */
    public void setSubText(String text) {
        setNotificationSummaryText(text);
    }

    // ---- Dual SIM ----------------------------------------------------------------------------

    public boolean isMultipleSim() {
        return multipleSim;
    }

    public void setMultipleSim(boolean multipleSim) {
        this.multipleSim = multipleSim;
    }

    public boolean isDualSimEnabled() {
        return multipleSim;
    }

    public boolean isSimIndex() {
        return showSimIndex;
    }

    public void setSimIndex(boolean show) {
        this.showSimIndex = show;
    }

    public boolean isShowSimNumber() {
        return showSimIndex;
    }

    public boolean isIgnoreSim0() {
        return sim0Disabled;
    }

    public void setIgnoreSim0(boolean ignore) {
        this.sim0Disabled = ignore;
    }

    public boolean isIgnoreSim1() {
        return sim1Disabled;
    }

    public void setIgnoreSim1(boolean ignore) {
        this.sim1Disabled = ignore;
    }

    /**
     * Calls on the first SIM are ignored.
     */
    public boolean isSim1Ignored() {
        return sim0Disabled;
    }

    /**
     * Calls on the second SIM are ignored.
     */
    public boolean isSim2Ignored() {
        return sim1Disabled;
    }

    // ---- Spam filter -------------------------------------------------------------------------

    public boolean isWaitSpamCallFilter() {
        return waitSpamCallFilter;
    }

    public void setWaitSpamCallFilter(boolean wait) {
        this.waitSpamCallFilter = wait;
    }

    public int getWaitSpamCallFilterSeconds() {
        return waitSpamCallFilterSeconds;
    }

    public void setWaitSpamCallFilterSeconds(int seconds) {
        this.waitSpamCallFilterSeconds = seconds;
    }

    // ---- A contact's own call settings -------------------------------------------------------

    /**
     * Takes the rule of a contact that has its own call settings (as MissedCallSettings
     * .fromCallNotification does for missed calls); the incoming-call options below the rule's
     * fields (stop vibration, SIM, spam filter, ...) stay as they are. The contact id written after
     * the rule's fields is left unread.
     */
    public final void applyFrom(CallNotification contactRule) {
        Parcel parcel = Parcel.obtain();
        try {
            contactRule.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            super.readFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public final boolean shouldNotify(Context context) {
        return shouldNotify(context, getDisplayedTitle(), getText(), null, 0);
    }
}
