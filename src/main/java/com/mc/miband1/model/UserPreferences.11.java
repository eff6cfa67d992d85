package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import unnamed.ListUtils;
import unnamed.BandSettings;
import unnamed.StepProfile;
import unnamed.QueryFactory;
import unnamed.SmartAlarm;
import unnamed.ConfigurablePreferences;
import unnamed.Alarm;
import unnamed.PersistedField;
import unnamed.BandMessage;
import unnamed.CommonHelper;
import unnamed.SleepParserVersion;

/**
 * User and band settings in one object. It is both Parcelable and Serializable, so renaming,
 * removing or retyping fields changes the serialized form.
 */
public class UserPreferences implements Alarm, ConfigurablePreferences, BandSettings, StepProfile, Parcelable, Serializable {
    HashMap<String, AppNotification> mAppsToNotify = new HashMap<>();
    @PersistedField
    String miBandMAC = "";
    @PersistedField
    byte[] userInfo;
    private int zeppOSMapsVibration;
    private int zeppOSOsmVibration;
    Calendar sleepingTimeStart;
    Calendar sleepingTimeStartWeekend;
    Calendar sleepingTimeEnd;
    Calendar sleepingTimeEndWeekend;
    private SmartAlarm smartAlarm1;
    private SmartAlarm smartAlarm2;
    private SmartAlarm smartAlarm3;
    private boolean buttonMusicRunning;
    int autoRefreshWidgetMinutes;
    private boolean disableHomePowerNap;
    private boolean buttonAnswerCallMethodMedia;
    private int weightGraphInterval;
    private int miband2NotificationLostEnd;
    private int powerNapMinutes;
    private boolean justInstalledCheckBackup;
    @PersistedField
    String miBandName;
    private String reminderLast1;
    private String reminderLast2;
    private String reminderLast3;
    @PersistedField
    int height;
    @PersistedField
    float weight;
    private long weightLastDateSyncedScale;
    @PersistedField
    int weightProfileUnit;
    private boolean sleepingTimeWeekend;
    private boolean sleepingTimeWeekendFriday;
    @PersistedField
    int miFitInstalledForce;
    private boolean showAllCaloriesHome;
    @PersistedField
    private int miBandVersion;
    private int wakeUpInitialSteps;
    private boolean wakeUpRepeat;
    private boolean wakeUpRepeatFriday;
    private boolean stepsSyncGFitAuto;
    private boolean heartSyncGFitAuto;
    private boolean weightSyncGFitAuto;
    private CustomVibration heartAlertHighVibr;
    private int heartAlertHighValue;
    private boolean workoutAssistanceTimerTTS;
    private int heartAlertLowValue;
    private int heartZone1;
    private int heartZone4;
    private double weightRangeFilterEnd;
    private boolean weightGraphCollapse;
    private String weightMiScaleMAC;
    private boolean buttonAnswerCall;
    private boolean buttonAnswerCallSpeaker;
    private boolean buttonMuteCall;
    private boolean miFitAutoStart;
    private boolean sleepSyncGFitAuto;
    private int sleepParserVersion;
    private boolean disableHomeSteps;
    private boolean disableHomeSleep;
    private boolean disableHomeReminder;
    private boolean enableHomeStopWatch;
    private int idleAlertMorningStart;
    private boolean bandDiscoverable;
    private boolean notificationNotifyStandard;
    private boolean scaleAutoConnect;
    private int heartMonitorRangeFilterStart;
    private int heartMonitorRangeFilterEnd;
    private boolean workoutHeartAlertZones;
    private boolean workoutHeartAlertZonesTTS;
    private boolean workoutHeartAlertZonesDisplay;
    private boolean workoutAutoPause;
    private boolean workoutAutoPauseTTS;
    private int miBandMenuDND;
    private int miBandMenuDNDEnd;
    private boolean keepNotificationWatch;
    @PersistedField
    private String firmwareGpsVersion;
    private boolean weightImportGFitAuto;
    private int notificationNotifyPaddingTop;
    private boolean heartMonitorTrackActivities;
    private boolean firmwareAlternativeMethod2;
    private int[] bandMenuDisplayOrder;
    private String internalUsage1;
    private ButtonAction buttonMusicPlay;
    private CustomVibration incomingCallDefaultVibration;
    @PersistedField
    private boolean miFitAppForce;
    private ButtonAction buttonMusicPlay2;
    private ButtonAction buttonMusicNext2;
    private String profileName;
    private String profileIconUrl;
    private boolean notificationNotifyRTL;
    private int appTheme;
    @PersistedField
    private int bandSource;
    private String taskerSecret;
    private boolean enableNotifyLog;
    private boolean disableHomeStepsStreak;
    private boolean additionalSilentTime;
    private boolean additionalSilentTimeWeekend;
    private String zeppOSNotifPwd;
    ArrayList<String> supporterProjectsSku;
    String supporterNickname;
    private boolean enableTabFitness;

    public final void setHeartMonitorRangeFilterEnd(int heartMonitorRangeFilterEnd) {
        this.heartMonitorRangeFilterEnd = heartMonitorRangeFilterEnd;
    }

    public final void setInternalUsage1(String internalUsage12) {
        this.internalUsage1 = internalUsage12;
    }

    /**
     * Stores a new band address. A null MAC leaves everything unchanged. The MAC is kept upper
     * case and the name lower case. A null name, or an empty one without force, keeps the old
     * name.
     */
    public final void setNewMiBandMac(String miBandMAC2, String miBandName2, boolean force) {
        if (miBandMAC2 != null) {
            if (miBandName2 != null && (force || !miBandName2.isEmpty())) {
                this.miBandName = miBandName2.toLowerCase();
            }
            this.miBandMAC = miBandMAC2.toUpperCase();
            // The test runs after the new MAC is stored. So without force, the band source resets
            // to 0 only when the given MAC is empty.
            if (force || TextUtils.isEmpty(this.miBandMAC)) {
                this.bandSource = 0;
            }
            updateMiBandVersion();
        }
    }

    public final void setNotificationNotifyPaddingTop(int notificationNotifyPaddingTop) {
        this.notificationNotifyPaddingTop = notificationNotifyPaddingTop;
    }

    public final void clearReminderLast1() {
        this.reminderLast1 = null;
    }

    public final void setSmartAlarm1(SmartAlarm smartAlarm1) {
        this.smartAlarm1 = smartAlarm1;
    }

    public final void setWakeUpInitialSteps(int wakeUpInitialSteps) {
        this.wakeUpInitialSteps = wakeUpInitialSteps;
    }

    public final void setWeightGraphCollapse(boolean weightGraphCollapse) {
        this.weightGraphCollapse = weightGraphCollapse;
    }

    public final void setWorkoutHeartAlertZones(boolean workoutHeartAlertZones) {
        this.workoutHeartAlertZones = workoutHeartAlertZones;
    }

    public final ButtonAction getButtonMusicNext2() {
        ButtonAction buttonMusicNext2 = this.buttonMusicNext2;
        if (buttonMusicNext2 == null) {
            buttonMusicNext2 = new ButtonAction();
            this.buttonMusicNext2 = buttonMusicNext2;
        }
        // The action type is set to 212 on every call, replacing whatever was stored. The lazily
        // created object is kept in the field.
        buttonMusicNext2.setActionType(212);
        return this.buttonMusicNext2;
    }

    public final int getHeartAlertHighValue() {
        return heartAlertHighValue;
    }

    /** Today's date with the time set to the idle alert morning start (stored in minutes). */
    public final Date getIdleAlertMorningStart() {
        Calendar calendar = Calendar.getInstance();
        // Minutes since midnight are split into hours and minutes, so 450 gives 07:30. Seconds and
        // milliseconds keep the values of the current time.
        calendar.set(Calendar.HOUR_OF_DAY, idleAlertMorningStart / 60);
        calendar.set(Calendar.MINUTE, idleAlertMorningStart % 60);
        return calendar.getTime();
    }

    public final int getMiBandVersion() {
        return miBandVersion;
    }

    public final int getPowerNapMinutes() {
        int powerNapMinutes = this.powerNapMinutes;
        // 0 counts as unset and is replaced by the default of 20, which is also stored. Negative
        // values are returned as they are.
        if (powerNapMinutes == 0) {
            powerNapMinutes = 20;
            this.powerNapMinutes = 20;
        }
        return powerNapMinutes;
    }

    public final String getSupporterNickname() {
        String supporterNickname = this.supporterNickname;
        // Never returns null. A missing nickname is replaced by an empty string, which is stored.
        if (supporterNickname == null) {
            supporterNickname = "";
            this.supporterNickname = "";
        }
        return supporterNickname;
    }

    /** Weight as text, without decimals when it is a whole number. */
    public final String getWeightFormatted() {
        // Math.round on a float gives an int. So 70.0 prints as "70" and 70.5 as "70.5".
        if (weight == Math.round(weight)) {
            return String.valueOf(Math.round(weight));
        }
        return String.valueOf(weight);
    }

    public final int getZeppOSMapsVibration() {
        return zeppOSMapsVibration;
    }

    public final boolean isButtonAnswerCall() {
        return buttonAnswerCall;
    }

    public final boolean isDisableHomePowerNap() {
        return disableHomePowerNap;
    }

    public final boolean isEnableHomeStopWatch() {
        return enableHomeStopWatch;
    }

    /** Whether the given time falls in the weekday sleeping time or in the additional silent time. */
    public final boolean isInSleepingTime(long timestamp, boolean ignoreWeekend) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // While separate weekend times are on, Saturday and Sunday never match here unless
        // ignoreWeekend is set.
        if (!ignoreWeekend && sleepingTimeWeekend
                && (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            return false;
        }
        boolean inSleepingTime = false;
        boolean inAdditionalSilentTime;
        try {
            // Formatting to "HH:mm" and parsing back drops the date and the seconds, so only clock
            // minutes are compared. A time of 07:00:59 therefore equals an end of 07:00.
            DateFormat format = new SimpleDateFormat("HH:mm");
            Date time = format.parse(format.format(calendar.getTime()));
            // Both ends are inclusive. With start 23:00 and end 07:00, both 02:00 and 07:00 match
            // and 12:00 does not. When start equals end, only that one minute matches.
            Date start = format.parse(format.format(sleepingTimeStart.getTime()));
            Date end = format.parse(format.format(sleepingTimeEnd.getTime()));
            // a range whose end is before its start spans midnight
            inSleepingTime = end.before(start)
                    ? time.after(start) || time.before(end) || time.equals(start) || time.equals(end)
                    : time.after(start) && time.before(end) || time.equals(start) || time.equals(end);
            // The additional silent time uses the same inclusive, midnight-spanning rule. It is
            // checked only while it is switched on.
            if (additionalSilentTime) {
                Date additionalStart = format.parse(format.format(getAdditionalSilentTimeStart().getTime()));
                Date additionalEnd = format.parse(format.format(getAdditionalSilentTimeEnd().getTime()));
                inAdditionalSilentTime = additionalEnd.before(additionalStart)
                        ? time.after(additionalStart) || time.before(additionalEnd) || time.equals(additionalStart) || time.equals(additionalEnd)
                        : time.after(additionalStart) && time.before(additionalEnd) || time.equals(additionalStart) || time.equals(additionalEnd);
            } else {
                inAdditionalSilentTime = false;
            }
        } catch (Exception e) {
            // Every exception ends up here, including the one thrown when a sleeping time is null.
            // A sleeping-time result already worked out is kept, and the additional silent time
            // counts as not matched.
            e.printStackTrace();
            inAdditionalSilentTime = false;
        }
        return inSleepingTime || inAdditionalSilentTime;
    }

    public final boolean isMiFitAppForce() {
        return miFitAppForce;
    }

    public final boolean isMiBand1S() {
        // A version of 0 counts as not yet known and is worked out before the check. isMiBand2 and
        // isMiBand3 do the same.
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion == 5 || QueryFactory.compareFirmwareVersion(this, "4.15.1.1") >= 0
                && QueryFactory.compareFirmwareVersion(this, "5.15.1.1") < 0;
    }

    public final boolean isUserProfileIncomplete() {
        if (!isModernBand()) {
            byte[] userInfo = this.userInfo;
            // Only bands that are not modern also need the stored user info bytes. Null and empty
            // both count as missing.
            if (userInfo == null || userInfo.length == 0) {
                return true;
            }
        }
        // The profile is incomplete if heart zone 1, heart zone 4, weight or height is still 0.
        return heartZone1 == 0 || heartZone4 == 0 || weight == 0.0F || height == 0;
    }

    public final boolean isWorkoutAssistanceTimerTTS() {
        return workoutAssistanceTimerTTS;
    }

    /** Whether the band firmware supports the newer sleep data parser. */
    public final boolean isNewSleepParserSupported() {
        // A stored parser version that counts as new wins over any firmware check.
        if (SleepParserVersion.isNewParser(sleepParserVersion)) {
            return true;
        }
        // Modern bands and the newer firmware family always qualify. Other bands need at least the
        // listed firmware within their own line. A firmware outside the 5.15, 4.16 and 1.0.12
        // lines never qualifies.
        if (!isModernBand() && !isNewFirmwareFamily()) {
            String firmwareVersion = getFirmwareVersion();
            if (firmwareVersion.startsWith("5.15")) {
                return CommonHelper.compareVersions(firmwareVersion, "5.15.12.10").intValue() >= 0;
            }
            if (firmwareVersion.startsWith("4.16")) {
                return CommonHelper.compareVersions(firmwareVersion, "4.16.4.0").intValue() >= 0;
            }
            return firmwareVersion.startsWith("1.0.12") && CommonHelper.compareVersions(firmwareVersion, "1.0.12.0").intValue() >= 0;
        }
        return true;
    }

    public final void setBandDiscoverable(boolean bandDiscoverable) {
        this.bandDiscoverable = bandDiscoverable;
    }

    public final void setButtonMusicRunning(boolean buttonMusicRunning) {
        this.buttonMusicRunning = buttonMusicRunning;
    }

    public final void setDisableHomeSteps(boolean disableHomeSteps) {
        this.disableHomeSteps = disableHomeSteps;
    }

    public final void setFirmwareAlternativeMethod2(boolean firmwareAlternativeMethod2) {
        this.firmwareAlternativeMethod2 = firmwareAlternativeMethod2;
    }

    public final void setHeartMonitorRangeFilterStart(int heartMonitorRangeFilterStart) {
        this.heartMonitorRangeFilterStart = heartMonitorRangeFilterStart;
    }

    public final void clearJustInstalledCheckBackup() {
        this.justInstalledCheckBackup = false;
    }

    public final void setMiBandMenuDND(int miBandMenuDND) {
        this.miBandMenuDND = miBandMenuDND;
    }

    public final void setNotificationNotifyRTL(boolean notificationNotifyRTL) {
        this.notificationNotifyRTL = notificationNotifyRTL;
    }

    public final void clearReminderLast2() {
        this.reminderLast2 = null;
    }

    public final void setSmartAlarm2(SmartAlarm smartAlarm2) {
        this.smartAlarm2 = smartAlarm2;
    }

    public final void setWakeUpRepeat(boolean wakeUpRepeat) {
        this.wakeUpRepeat = wakeUpRepeat;
    }

    public final void setWeightGraphInterval(int weightGraphInterval) {
        this.weightGraphInterval = weightGraphInterval;
    }

    public final void setWorkoutHeartAlertZonesDisplay(boolean workoutHeartAlertZonesDisplay) {
        this.workoutHeartAlertZonesDisplay = workoutHeartAlertZonesDisplay;
    }

    public final boolean isGoogleFitAutoSyncEnabled() {
        // True when any one of the five Google Fit auto sync or import flags is on.
        return stepsSyncGFitAuto || sleepSyncGFitAuto || heartSyncGFitAuto || weightImportGFitAuto || weightSyncGFitAuto;
    }

    public final int getAutoRefreshWidgetMinutes() {
        int autoRefreshWidgetMinutes = this.autoRefreshWidgetMinutes;
        // Values below 1, including 0 and negatives, are raised to 1 and stored. The result is
        // therefore at least one minute.
        if (autoRefreshWidgetMinutes < 1) {
            this.autoRefreshWidgetMinutes = 1;
            return 1;
        }
        return autoRefreshWidgetMinutes;
    }

    public final ButtonAction getButtonMusicPlay() {
        ButtonAction buttonMusicPlay = this.buttonMusicPlay;
        if (buttonMusicPlay == null) {
            buttonMusicPlay = new ButtonAction();
            this.buttonMusicPlay = buttonMusicPlay;
        }
        // As with the other button getters, the action type is set to 201 on every call.
        buttonMusicPlay.setActionType(201);
        return this.buttonMusicPlay;
    }

    public final CustomVibration getHeartAlertHighVibr() {
        CustomVibration heartAlertHighVibr = this.heartAlertHighVibr;
        // Created on first use and stored. Unlike the incoming call vibration, no field of it is
        // forced.
        if (heartAlertHighVibr == null) {
            heartAlertHighVibr = new CustomVibration();
            this.heartAlertHighVibr = heartAlertHighVibr;
        }
        return heartAlertHighVibr;
    }

    public final CustomVibration getIncomingCallDefaultVibration() {
        CustomVibration incomingCallDefaultVibration = this.incomingCallDefaultVibration;
        if (incomingCallDefaultVibration == null) {
            incomingCallDefaultVibration = new CustomVibration();
            this.incomingCallDefaultVibration = incomingCallDefaultVibration;
        }
        // The pattern type is set to 1 on every call, even on an object that was already stored.
        incomingCallDefaultVibration.vibrationPatternType = 1;
        return incomingCallDefaultVibration;
    }

    public final int getMiFitInstalledForce() {
        return miFitInstalledForce;
    }

    public final String getProfileIconUrl() {
        return profileIconUrl;
    }

    public final ArrayList<String> getSupporterProjectsSku() {
        // The returned list is the stored one. Changes made by the caller change these
        // preferences.
        ArrayList<String> supporterProjectsSku = this.supporterProjectsSku;
        if (supporterProjectsSku == null) {
            supporterProjectsSku = new ArrayList<>();
            this.supporterProjectsSku = supporterProjectsSku;
        }
        return supporterProjectsSku;
    }

    public final int getWeightProfileUnit() {
        return weightProfileUnit;
    }

    public final String getZeppOSNotifPwd() {
        String zeppOSNotifPwd = this.zeppOSNotifPwd;
        // Never returns null. A missing value is replaced by an empty string, which is stored.
        if (zeppOSNotifPwd == null) {
            zeppOSNotifPwd = "";
            this.zeppOSNotifPwd = "";
        }
        return zeppOSNotifPwd;
    }

    public final boolean isButtonAnswerCallMethodMedia() {
        return buttonAnswerCallMethodMedia;
    }

    public final boolean isDisableHomeReminder() {
        return disableHomeReminder;
    }

    public final boolean isEnableNotifyLog() {
        return enableNotifyLog;
    }

    /** Whether the given time falls in the weekend sleeping time or in the weekend additional silent time. */
    public final boolean isInWeekendSleepingTime(long timestamp, boolean checkDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // on Friday evening a weekend range that spans midnight already applies
        if (checkDay && sleepingTimeWeekendFriday && calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY
                && (sleepingTimeStartWeekend.get(Calendar.HOUR_OF_DAY) > sleepingTimeEndWeekend.get(Calendar.HOUR_OF_DAY)
                && (calendar.get(Calendar.HOUR_OF_DAY) > sleepingTimeStartWeekend.get(Calendar.HOUR_OF_DAY)
                || calendar.get(Calendar.HOUR_OF_DAY) == sleepingTimeStartWeekend.get(Calendar.HOUR_OF_DAY)
                && calendar.get(Calendar.MINUTE) > sleepingTimeStartWeekend.get(Calendar.MINUTE))
                || additionalSilentTimeWeekend
                && getAdditionalSilentTimeStartWeekend().get(Calendar.HOUR_OF_DAY) > getAdditionalSilentTimeEndWeekend().get(Calendar.HOUR_OF_DAY)
                && (calendar.get(Calendar.HOUR_OF_DAY) > getAdditionalSilentTimeStartWeekend().get(Calendar.HOUR_OF_DAY)
                || calendar.get(Calendar.HOUR_OF_DAY) == getAdditionalSilentTimeStartWeekend().get(Calendar.HOUR_OF_DAY)
                && calendar.get(Calendar.MINUTE) > getAdditionalSilentTimeStartWeekend().get(Calendar.MINUTE)))) {
            // Only the Friday evening part is caught here. A range counts as spanning midnight
            // only when the start hour is greater than the end hour, so a range such as 23:30 to
            // 23:10 does not. The time must also be strictly past the start minute. Friday
            // mornings fall through to the day check below and return false.
            return true;
        }
        // With checkDay false no day is checked, so any day is judged by the weekend clock times
        // alone.
        if (checkDay && calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            return false;
        }
        boolean inSleepingTime = false;
        boolean inAdditionalSilentTime;
        try {
            DateFormat format = new SimpleDateFormat("HH:mm");
            Date time = format.parse(format.format(calendar.getTime()));
            Date start = format.parse(format.format(sleepingTimeStartWeekend.getTime()));
            Date end = format.parse(format.format(sleepingTimeEndWeekend.getTime()));
            // a range whose end is before its start spans midnight
            inSleepingTime = end.before(start)
                    ? time.after(start) || time.before(end) || time.equals(start) || time.equals(end)
                    : time.after(start) && time.before(end) || time.equals(start) || time.equals(end);
            if (additionalSilentTimeWeekend) {
                Date additionalStart = format.parse(format.format(getAdditionalSilentTimeStartWeekend().getTime()));
                Date additionalEnd = format.parse(format.format(getAdditionalSilentTimeEndWeekend().getTime()));
                inAdditionalSilentTime = additionalEnd.before(additionalStart)
                        ? time.after(additionalStart) || time.before(additionalEnd) || time.equals(additionalStart) || time.equals(additionalEnd)
                        : time.after(additionalStart) && time.before(additionalEnd) || time.equals(additionalStart) || time.equals(additionalEnd);
            } else {
                inAdditionalSilentTime = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            inAdditionalSilentTime = false;
        }
        return inSleepingTime || inAdditionalSilentTime;
    }

    public final boolean isMiFitAutoStart() {
        return miFitAutoStart;
    }

    public final boolean isScaleAutoConnect() {
        return scaleAutoConnect;
    }

    public final boolean isMiBand2() {
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion == 2;
    }

    public final boolean isWorkoutAutoPause() {
        return workoutAutoPause;
    }

    /** Fills the apps to notify with the installed default apps, if none are set yet. */
    public final void initAppsToNotify(Context context) {
        // Runs only on an empty map, so a map emptied later is refilled on the next call. Only
        // installed default packages are added, keyed by package name.
        if (mAppsToNotify.size() == 0) {
            for (String packageName : (ArrayList<String>) AppNotification.getDefaultPackages()) {
                if (CommonHelper.isAppInstalled(context, packageName)) {
                    AppNotification app = new AppNotification(packageName);
                    app.loadDefaults(context);
                    mAppsToNotify.put(packageName, app);
                }
            }
        }
    }

    public final void setBandMenuDisplayOrder(int[] bandMenuDisplayOrder) {
        this.bandMenuDisplayOrder = bandMenuDisplayOrder;
    }

    public final void setButtonMuteCall(boolean buttonMuteCall) {
        this.buttonMuteCall = buttonMuteCall;
    }

    public final void setDisableHomeStepsStreak(boolean disableHomeStepsStreak) {
        this.disableHomeStepsStreak = disableHomeStepsStreak;
    }

    public final void setFirmwareGpsVersion(String firmwareGpsVersion) {
        // A null version leaves the stored one in place.
        if (firmwareGpsVersion != null) {
            this.firmwareGpsVersion = firmwareGpsVersion;
        }
    }

    public final void setHeartMonitorTrackActivities(boolean heartMonitorTrackActivities) {
        this.heartMonitorTrackActivities = heartMonitorTrackActivities;
    }

    public final void setKeepNotificationWatch(boolean keepNotificationWatch) {
        this.keepNotificationWatch = keepNotificationWatch;
    }

    public final void setMiBandMenuDNDEnd(int miBandMenuDNDEnd) {
        this.miBandMenuDNDEnd = miBandMenuDNDEnd;
    }

    public final void setNotificationNotifyStandard(boolean notificationNotifyStandard) {
        this.notificationNotifyStandard = notificationNotifyStandard;
    }

    public final void clearReminderLast3() {
        this.reminderLast3 = null;
    }

    public final void setSmartAlarm3(SmartAlarm smartAlarm3) {
        this.smartAlarm3 = smartAlarm3;
    }

    public final void setWakeUpRepeatFriday(boolean wakeUpRepeatFriday) {
        this.wakeUpRepeatFriday = wakeUpRepeatFriday;
    }

    /** Keeps the latest of the stored and the given scale sync time. */
    public final void updateWeightLastDateSyncedScale(long lastDateSynced) {
        // The stored time never goes back, and an older time is ignored.
        weightLastDateSyncedScale = Math.max(weightLastDateSyncedScale, lastDateSynced);
    }

    public final void setWorkoutHeartAlertZonesTTS(boolean workoutHeartAlertZonesTTS) {
        this.workoutHeartAlertZonesTTS = workoutHeartAlertZonesTTS;
    }

    public final void addBandMessage(BandMessage message) {
        List list = getBandMessages();
        // skip a message equal to the last one
        if (list.size() > 0 && ((BandMessage) ListUtils.getFromEnd(1, list)).getId().equals(message.getId())) {
            // Only the last message's id is compared. The same message is still added after a
            // different one.
            return;
        }
        getBandMessages().add(message);
    }

    public final ButtonAction getButtonMusicPlay2() {
        ButtonAction buttonMusicPlay2 = this.buttonMusicPlay2;
        if (buttonMusicPlay2 == null) {
            buttonMusicPlay2 = new ButtonAction();
            this.buttonMusicPlay2 = buttonMusicPlay2;
        }
        // The action type is set to 211 on every call, replacing whatever was stored.
        buttonMusicPlay2.setActionType(211);
        return this.buttonMusicPlay2;
    }

    public final int getHeartAlertLowValue() {
        return heartAlertLowValue;
    }

    public final int getMiband2NotificationLostEnd() {
        return miband2NotificationLostEnd;
    }

    /** Profile name, or the band MAC address when no name is set. */
    public final String getProfileDisplayName() {
        // A null or empty name falls back to the MAC.
        if (TextUtils.isEmpty(profileName)) {
            return miBandMAC;
        }
        return getProfileName();
    }

    public final String getTaskerSecret() {
        return taskerSecret;
    }

    public final double getWeightRangeFilterEnd() {
        return weightRangeFilterEnd;
    }

    public final int getZeppOSOsmVibration() {
        return zeppOSOsmVibration;
    }

    public final boolean isButtonAnswerCallSpeaker() {
        return buttonAnswerCallSpeaker;
    }

    public final boolean isDisableHomeSleep() {
        return disableHomeSleep;
    }

    public final boolean isEnableTabFitness() {
        int appTheme = this.appTheme;
        // The fitness tab setting counts only for nonzero themes below 4. Theme 0 and themes 4 and
        // up always give false.
        if (appTheme != 0 && appTheme < 4) {
            return enableTabFitness;
        }
        return false;
    }

    public final boolean isKeepNotificationWatch() {
        return keepNotificationWatch;
    }

    public final boolean isWeightMiScaleMACEmpty() {
        String weightMiScaleMAC = this.weightMiScaleMAC;
        // Null and empty both count as empty.
        return weightMiScaleMAC == null || weightMiScaleMAC.isEmpty();
    }

    public final boolean isShowAllCaloriesHome() {
        return showAllCaloriesHome;
    }

    public final boolean isMiBand3() {
        if (miBandVersion == 0) {
            updateMiBandVersion();
        }
        return miBandVersion == 3;
    }

    public final boolean isWorkoutAutoPauseTTS() {
        return workoutAutoPauseTTS;
    }
}
