/*
 * Holds one per-app notification rule for a band: which package it matches, how the band vibrates,
 * flashes, repeats and shows text, and which filters decide whether a notification goes out.
 * Settings live in public fields, and many getters replace a null string with an empty one or
 * clamp a count, then write the result back into the field. isNotificationAllowed runs the filters
 * in a fixed order against the current time, weekday, text, channel, importance, ringer,
 * do-not-disturb and screen state. writeToParcel and readFromParcel share one field order, and
 * copy, toApplicationCustom and toCallIncoming reuse that pair to clone the object. loadAppInfo
 * fills name, colour and per-package defaults from the package manager.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.palette.graphics.Palette;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;

import keys.TriggerKeys;

import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.PaletteKeys;
import unnamed.StorageUtils;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements both Parcelable and Serializable. Parcels carry exactly the fields written in
 * writeToParcel, while Java serialization drops every field marked transient. The two sets differ:
 * mixTextVibration, notificationTextLastCleanTransient, notificationPictureUri and
 * notificationTextOriginal are transient yet still parcelled, and created and
 * statusBarNotification travel by neither path.
 */
public class Application implements Parcelable, Serializable {
    public static final String TAG = Application.class.getSimpleName();
    public static final int TYPE_UNDEFINED = 0;
    public static final int TYPE_APPNOTIFICATION = 1;
    public static final int VIBRATION_MODE_DEFAULT = 0;
    public static final int VIBRATION_MODE_CUSTOM = 1;
    public static final int MODE_UNDEFINED_V2 = -1;
    public static final int MODE_FIRST_ONLY_V2 = 0;
    public static final int MODE_ALWAYS_V2 = 1;
    public static final int MODE_FIXED_V2 = 2;
    /**
     * This is a second mode numbering, separate from the _V2 set above. Here never is 0,
     * first-only 1, fixed 2 and always 3; in the _V2 set first-only is 0, always 1 and fixed 2.
     * flashMode starts from this set and mode_v2 and remindMode_v2 from the _V2 set, so the same
     * number means different things: 1 is always under _V2 but first-only here.
     */
    public static final int MODE_NEVER = 0;
    public static final int MODE_FIRST_ONLY = 1;
    public static final int MODE_FIXED = 2;
    public static final int MODE_ALWAYS = 3;
    public static final int MODE_UNDEFINED = -1;
    /**
     * Starting value of mRemindInterval in the no-argument constructor. setRemindInterval later
     * enforces a floor of 5 on small positive values unless forced.
     */
    public static final int DEFAULT_REMIND = 30;
    public static final int V2_MODE_VIBRATE_FLASH = 0;
    public static final int V2_MODE_VIBRATE_ONE_FLASH = 1;
    public static final int V2_MODE_VIBRATE_ONLY = 2;
    public static final int TEXT_EFFECT_NONE = 0;
    public static final int TEXT_EFFECT_ONECHAR = 1;
    public static final int TEXT_EFFECT_ONEWORD = 2;
    public static final int TEXT_EFFECT_ONEROW = 3;
    public static final int TEXT_EFFECT_ONEROW_COLLAPSED = 4;
    public static final int ICON_BITMAP_TYPE_DEFAULT = 0;
    public static final int ICON_BITMAP_TYPE_GALLERY = 1;
    public static final int ICON_BITMAP_TYPE_CUSTOM = 2;
    public static final int ICON_BITMAP_TYPE_DRAWABLE = 3;
    public static final int ICON_BITMAP_TYPE_CONTACT = 4;

    /**
     * Required by the Parcelable contract. createFromParcel goes through the Parcel constructor,
     * which reads every parcelled field and so needs none of the no-argument defaults.
     */
    public static final Parcelable.Creator<Application> CREATOR = new Parcelable.Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel in) {
            return new Application(in);
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };


    public boolean workoutNotification = false;

    public int type;
    /**
     * Not parcelled, so copy(), toApplicationCustom() and toCallIncoming() all leave it at 0 in
     * the new object. It is also left out of Java serialization.
     */
    public transient long created;

    /**
     * Marked transient, so Java serialization skips it, but writeToParcel still writes it, so
     * parcel round trips keep its value.
     */
    public transient boolean mixTextVibration = false;
    public String mAppName;
    public String mPackageName;
    /**
     * setRemindInterval raises values from 1 to 4 up to 5 unless forced. 0 and negative values are
     * stored as given.
     */
    public int mRemindInterval;
    public int mBandColour;
    public int flashMode;
    public int repeat;
    public int flashNumber;
    public int flashLength;
    public int flashDelay;
    public boolean mRemindAlways;
    public boolean flashFirst;

    public int vibrateMode;
    public int vibrateNumber;
    public int vibrateRepeat;
    public int vibrateLength;
    public int vibrateDelay;
    public int vibratePatternMode;
    public String vibratePatternCustom;
    public int vibrateNumberBefore;
    public int vibrateLengthBefore;
    public int vibrateDelayBefore;
    public int vibratePatternModeBefore;
    public String vibratePatternCustomBefore;

    public boolean vibrateWithLED;
    public boolean disabled;
    public boolean ignoreRepeatedNotification;
    public int ignoreRepeatedNotificationTime;
    public boolean ignoreRingMode;
    public boolean ignoreVibrateMode;
    public boolean ignoreSilenceMode;
    public int initialDelay;
    public int zenMode;
    public int ignoreSameNotificationSeconds;
    public boolean ignoreNotificationsScreenForce;
    public boolean ignoreNotificationsScreenOn;
    public boolean ignoreNotificationsScreenUnlocked;
    public boolean ignoreSleepingTime;
    public boolean onlyClearable;
    public boolean zenModeEnabled;
    public boolean ignoreGlobalMode;
    public boolean ignoreUnknownNumbers;
    public boolean displayUnknownNumbers;
    public boolean ignoreSameNotification;
    public boolean filterContentSmartDisable;
    public boolean filterContentIgnoreGroups;
    public boolean filterContentInclusive;
    public String filterContentInclusiveWords;

    public boolean filterContentExclusive;
    public String filterContentExclusiveWords;
    public boolean contactNameFilter;
    public String contactName;
    public String ruleName;
    /**
     * Private, but it is parcelled like the public fields. Code outside the class reaches it only
     * through getMainFilterText, which turns null into "".
     */
    private String mainFilterText;
    /**
     * Only hour and minute matter. isTimeInRange formats both calendars to HH:mm, so the date and
     * seconds stored here never affect the result.
     */
    public Calendar mStartPeriod;
    public Calendar mEndPeriod;

    public boolean mFilterMondayIgnore;
    public boolean mFilterTuesdayIgnore;
    public boolean mFilterWednesdayIgnore;
    public boolean mFilterThursdayIgnore;
    public boolean mFilterFridayIgnore;
    public boolean mFilterSaturdayIgnore;
    public boolean mFilterSundayIgnore;
    public int icon_m3;
    public int icon_m2;
    public int iconRepeat;

    public int mode_v2;
    public int repeat_v2;
    public int remindMode_v2;
    public int remindFixed_v2;
    public int displayNumber_v2;
    public boolean displayNumberEnabled_v2;
    public boolean displayTextEnabled_v2;
    public boolean displayTextSmartWords_v2;
    public boolean displayTextShowAppName_v2;
    public boolean displayTextContactName_v2;
    public boolean displayTextContactNameOnly_v2;
    public boolean displayEntireText_v2;
    public boolean onlyNotificationTitle_v2;
    public boolean preventWordTruncated_v2;
    public boolean reverseStringsOrder2_v2;
    public boolean displayTextCompact_v2;
    public boolean displayCallNumberEnabled_v2;
    public boolean displayCallTextEnabled_v2;
    public boolean displayNotificationText_v2;
    public boolean displayCustomTitleEnabled_v2;
    public boolean displayCustomTextEnabled_v2;
    public int displayTextIconType_v2;
    public int displayTextIconDuration_v2;
    public int displayEntireTextMode_v2;
    public int displayNotificationLimitText_v2;
    public int skipInitialNotificationText_v2;
    public boolean displayLastNotificationMode_v2;
    public boolean displayLastNotificationGroupedMode_v2;
    public int displayLastNotificationBulkModeDelay_v2;
    public boolean displayLastNotificationBulkMode_v2;
    public boolean displayInvertNotificationTitleText_v2;
    public String displayTitle_v2;
    public String displayText_v2;
    public String displayTextIgnoreWords_v2;
    public String notificationTitle;
    public String notificationText;
    public String notificationSummaryText;
    public String notificationTitleLast;
    public String notificationTextLast;
    public String notificationSummaryTextLast;
    /**
     * Transient for Java serialization, but writeToParcel and readFromParcel still carry it.
     */
    public transient String notificationTextLastCleanTransient;
    public String iconBitmapPath;
    /**
     * Private and true by default. readFromParcel overwrites it, and toNotificationRule reaches it
     * through reflection.
     */
    private boolean repeatUntilRead;
    public boolean hideNotificationTitle_v2;
    public boolean hideNotificationSummaryText_v2;
    public int notificationId;
    /**
     * Not parcelled and not serialized, so every parcel-based copy starts with null here.
     * setStatusBarNotification also derives notificationId, notificationKey and notificationColor
     * from it.
     */
    public transient StatusBarNotification statusBarNotification;
    public long notificationSentLast;
    public int notificationCounter;
    public int iconBitmapType;
    public boolean notifPicture;
    /**
     * Transient, but written with writeParcelable and read back with readParcelable, so parcel
     * copies keep the URI.
     */
    public transient Uri notificationPictureUri;
    public transient String notificationTextOriginal;

    public String iconCustom;
    public boolean iconCustomEnabled;
    public int notifUniqueId;
    public String uuid;
    public int notificationColor;

    public boolean notificationTextSmartChangeWords;
    public int notificationTextSmartChangeWordsCount;
    public boolean voipCalls;
    public boolean keepBandScreenOn;
    public boolean keepBandScreenOnNew;
    public int keepBandScreenOnTimeout;
    public boolean remindOnlyVibrate_v2;
    public boolean displayTextIgnoreWordsLine_v2;
    public String notificationKey;
    public boolean clearNotificationPhone;
    public int textEffect_m4;
    public boolean ignoreTransliteration;
    public String pictureCustomUri;

    public VibrationPattern bandVibration;
    public boolean displayLastNotificationAlternativeMode_v2;
    public boolean displayNotificationPrivacy_v2;
    public boolean filterContentIgnoreWeb;
    public boolean addCustomVibration_v2;
    public boolean addCustomVibration_v2_before;
    public boolean displayNotificationCounter_v2;

    public boolean beepBefore;
    public boolean displayUppercaseText;
    public boolean forceAllNotifications;
    public boolean notificationRecentOnlyDisabled;
    public int displayTitleShowAppNameField;
    public boolean displayTitleShowAppName;
    public boolean oneTimeNotification;
    /**
     * A null or empty list means no channel filter. The getter creates and stores an empty list,
     * and readFromParcel always installs a fresh one.
     */
    public List<NotificationChannelInfo> filterNotificationChannels;
    /**
     * Same rules as the channel list. Importance values are compared with Integer equality in
     * isNotificationAllowed.
     */
    public List<Integer> filterNotificationImportance;


    /**
     * Sets the starting values for a new rule. mRemindAlways starts true, so isTimeFilterAllowed
     * ignores the 08:00 to 23:00 period set below until remind-always is turned off.
     */
    public Application() {
        vibrateMode = VIBRATION_MODE_CUSTOM;
        flashMode = MODE_ALWAYS;
        mRemindAlways = true;
        mRemindInterval = DEFAULT_REMIND;
        vibrateNumber = 1;
        vibrateNumberBefore = 1;
        flashNumber = 1;
        repeatUntilRead = true;
        repeat = 10;
        disabled = false;
        vibrateLength = 500;
        vibrateLengthBefore = 500;
        flashLength = 500;
        flashDelay = 200;
        vibrateDelay = 200;
        vibrateDelayBefore = 200;
        // Both calendars start at the current instant, and only hour and minute are then replaced.
        // The date and seconds keep their current values, but isTimeInRange discards them anyway.
        mStartPeriod = new GregorianCalendar();
        mEndPeriod = new GregorianCalendar();
        mStartPeriod.set(Calendar.HOUR_OF_DAY, 8);
        mStartPeriod.set(Calendar.MINUTE, 0);
        mEndPeriod.set(Calendar.HOUR_OF_DAY, 23);
        mEndPeriod.set(Calendar.MINUTE, 0);
        contactName = "";
        ruleName = "";

        mode_v2 = MODE_FIRST_ONLY_V2;
        remindMode_v2 = MODE_FIRST_ONLY_V2;
        repeat_v2 = 1;
        remindFixed_v2 = 1;
        displayNumber_v2 = 1;
        displayNotificationText_v2 = true;
        displayTextIconType_v2 = 1;
        displayLastNotificationMode_v2 = true;
        onlyClearable = true;
    }

    /**
     * Runs this() first, so every default is in place before the package-specific changes. The
     * package name must be non-null, because isGroupAPackage and isGroupBPackage call equals on
     * it.
     */
    public Application(String mPackageName) {
        this();
        this.mPackageName = mPackageName;
        this.hideNotificationSummaryText_v2 = true;

        boolean isGroupB = isGroupBPackage(mPackageName);

        if (isGroupAPackage(mPackageName) || isGroupB) {
            // The default constructor already sets displayLastNotificationMode_v2 to true, so for
            // these packages only the grouped flag actually changes.
            displayLastNotificationMode_v2 = true;
            displayLastNotificationGroupedMode_v2 = true;
        }
    }

    public Application(String mPackageName, String mAppName) {
        this(mPackageName);
        this.mAppName = mAppName;
    }

    /**
     * Does not chain to this(). Every parcelled field is overwritten by readFromParcel, and
     * created and statusBarNotification stay at their Java defaults.
     */
    public Application(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Checks only the five group B ids. The || chain stops at the first installed one, so later
     * packages are not queried.
     */
    public static boolean isAnyPackageInstalled(Context context) {
        return CommonHelper.isPackageInstalled(context, TriggerKeys.groupBFirst.get()) ||
                CommonHelper.isPackageInstalled(context, TriggerKeys.groupBSecond.get()) ||
                CommonHelper.isPackageInstalled(context, TriggerKeys.groupBThird.get()) ||
                CommonHelper.isPackageInstalled(context, TriggerKeys.groupBFourth.get()) ||
                CommonHelper.isPackageInstalled(context, TriggerKeys.groupBFifth.get());
    }

    /**
     * The match is exact and case-sensitive. A null packageName throws a NullPointerException,
     * because equals is called on it rather than on the key.
     */
    public static boolean isGroupAPackage(String packageName) {
        return packageName.equals(TriggerKeys.groupAFirst.get()) ||
                packageName.equals(TriggerKeys.groupASecond.get()) ||
                packageName.equals(TriggerKeys.groupAThird.get()) ||
                packageName.equals(TriggerKeys.groupAFourth.get()) ||
                packageName.equals(TriggerKeys.groupAFifth.get());
    }

    public static boolean isGroupBPackage(String packageName) {
        return packageName.equals(TriggerKeys.groupBFirst.get()) ||
                packageName.equals(TriggerKeys.groupBSecond.get()) ||
                packageName.equals(TriggerKeys.groupBThird.get()) ||
                packageName.equals(TriggerKeys.groupBFourth.get()) ||
                packageName.equals(TriggerKeys.groupBFifth.get());
    }

    /**
     * Returns false for null or empty input before any comparison. Otherwise it matches three
     * fixed package ids exactly.
     */
    public static boolean isYoutubePackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return packageName.equals("com.google.android.youtube") ||
                packageName.equals("com.google.android.apps.youtube.music") ||
                packageName.equals("com.vanced.android.youtube");
    }


    // Compares only hours and minutes; a range whose end is before its start wraps past midnight.
    public static boolean isTimeInRange(Date startDate, Date endDate) {
        try {
            // Formatting to HH:mm and parsing back drops the date, so all three values fall on the
            // same parsed day and compare by clock time alone. A new SimpleDateFormat is built on
            // each call.
            DateFormat df = new SimpleDateFormat("HH:mm");
            Date now = df.parse(df.format(new Date()));
            Date start = df.parse(df.format(startDate));
            Date end = df.parse(df.format(endDate));

            // An end before the start means the window crosses midnight. Example with start 22:00
            // and end 06:00: at 23:30 now is after the start and at 05:00 before the end, so both
            // pass, while at 12:00 neither holds and the result is false.
            if (end.before(start)) {
                if (now.after(start) || now.before(end) || now.equals(start) || now.equals(end)) {
                    return true;
                } else {
                    return false;
                }
            }

            // && binds tighter than ||, so this reads as strictly inside, or equal to either end,
            // and both ends are inclusive. With 08:00 to 23:00, 23:00 itself passes. When start
            // equals end, only that exact minute passes.
            if (now.after(start) && now.before(end) || now.equals(start) || now.equals(end)) {
                return true;
            }
        } catch (Exception e) {
        }

        // Any exception thrown inside the try ends here as false, so the time filter then blocks
        // the notification.
        return false;
    }

    /**
     * Builds a new mutable list on every call, so callers may change it freely. Order follows the
     * add calls, mixing TriggerKeys ids with literal ids, and duplicates are kept if two keys
     * resolve to the same id.
     */
    public static List<String> getDefaultAppPackages() {
        List<String> myArray = new ArrayList<>();
        myArray.add(TriggerKeys.groupAFirst.get());
        myArray.add(TriggerKeys.groupBFirst.get());
        myArray.add(TriggerKeys.groupBFifth.get());
        myArray.add(TriggerKeys.callFilterApp.get());
        myArray.add(TriggerKeys.sixIconApp.get());
        myArray.add("com.kakao.talk");
        myArray.add("com.google.android.gm");
        myArray.add("com.facebook.katana");
        myArray.add("com.twitter.android");
        myArray.add(TriggerKeys.threeIconApp.get());
        myArray.add(TriggerKeys.groupedModeApp.get());
        myArray.add("com.skype.raider");
        myArray.add("com.instagram.android");
        myArray.add("com.ebay.mobile");

        myArray.add(TriggerKeys.groupASecond.get());
        myArray.add(TriggerKeys.groupAThird.get());
        myArray.add(TriggerKeys.groupAFourth.get());
        myArray.add(TriggerKeys.groupAFifth.get());

        myArray.add(TriggerKeys.groupBThird.get());
        myArray.add(TriggerKeys.groupBFourth.get());

        return myArray;

    }

    // A path without "/" is taken relative to the app's base folder.
    public static Bitmap loadBitmap(Context context, String iconBitmapPath) {
        // A path containing "/" is used as given, and a bare name is resolved under
        // StorageUtils.getStorageDir. A null path throws inside the try and ends as null.
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, so callers must
        // handle null.
        try {
            Bitmap bitmap = null;
            if (iconBitmapPath.contains("/")) {
                bitmap = BitmapFactory.decodeFile(iconBitmapPath);
            } else {
                bitmap = BitmapFactory.decodeFile(new File(StorageUtils.getStorageDir(context), iconBitmapPath).getAbsolutePath());
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the current weekday from a calendar in the default time zone and locale. A day whose
     * ignore flag is set blocks the rule, and with no flags set every day passes.
     */
    public boolean isDayAllowed() {
        Calendar cal = GregorianCalendar.getInstance();
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                if (isFilterMondayIgnore()) return false;
                break;
            case Calendar.TUESDAY:
                if (isFilterTuesdayIgnore()) return false;
                break;
            case Calendar.WEDNESDAY:
                if (isFilterWednesdayIgnore()) return false;
                break;
            case Calendar.THURSDAY:
                if (isFilterThursdayIgnore()) return false;
                break;
            case Calendar.FRIDAY:
                if (isFilterFridayIgnore()) return false;
                break;
            case Calendar.SATURDAY:
                if (isFilterSaturdayIgnore()) return false;
                break;
            case Calendar.SUNDAY:
                if (isFilterSundayIgnore()) return false;
                break;
        }

        return true;
    }

    /**
     * Short-circuit evaluation means the period calendars are not read at all while mRemindAlways
     * is true. Only with remind-always off does the HH:mm window decide.
     */
    public boolean isTimeFilterAllowed() {
        boolean terminTime = mRemindAlways || isTimeInRange(getStartPeriodDate(), getEndPeriodDate());
        return terminTime;
    }

    public int getMode_v2() {
        return mode_v2;
    }

    public void setMode_v2(int mode) {
        this.mode_v2 = mode;
    }

    /**
     * A zero or negative value is clamped to 1 and stored, so the field itself is corrected after
     * the first call. writeToParcel writes the raw field, so a value never read through this
     * getter still travels as 0.
     */
    public int getRepeat_v2() {
        if (repeat_v2 <= 0) {
            repeat_v2 = 1;
        }
        return repeat_v2;
    }

    public void setRepeat_v2(int repeat) {
        this.repeat_v2 = repeat;
    }

    public int getRemindMode_v2() {
        return remindMode_v2;
    }

    public void setRemindMode_v2(int remindMode) {
        this.remindMode_v2 = remindMode;
    }

    public int getRemindFixed_v2() {
        return remindFixed_v2;
    }

    public void setRemindFixed_v2(int remindFixed) {
        this.remindFixed_v2 = remindFixed;
    }

    /**
     * Same clamp-and-store rule as getRepeat_v2: anything below 1 becomes 1 and stays so in the
     * field.
     */
    public int getDisplayNumber_v2() {
        if (displayNumber_v2 <= 0) {
            displayNumber_v2 = 1;
        }
        return displayNumber_v2;
    }

    public void setDisplayNumber_v2(int displayNumber) {
        this.displayNumber_v2 = displayNumber;
    }

    public int getDisplayTextIconType_v2() {
        return displayTextIconType_v2;
    }

    public void setDisplayTextIconType_v2(int displayTextIconType) {
        this.displayTextIconType_v2 = displayTextIconType;
    }

    /**
     * Any value below 4 is raised to 4 and stored. The field's Java default of 0, for example,
     * becomes 4 on its first read.
     */
    public int getDisplayTextIconDuration_v2() {
        if (displayTextIconDuration_v2 < 4) {
            displayTextIconDuration_v2 = 4;
        }

        return displayTextIconDuration_v2;
    }

    public void setDisplayTextIconDuration_v2(int displayTextIconDuration) {
        this.displayTextIconDuration_v2 = displayTextIconDuration;
    }

    public int getDisplayEntireTextMode_v2() {
        return displayEntireTextMode_v2;
    }

    public void setDisplayEntireTextMode_v2(int displayEntireTextMode) {
        this.displayEntireTextMode_v2 = displayEntireTextMode;
    }

    public int getDisplayNotificationLimitText_v2() {
        return displayNotificationLimitText_v2;
    }

    public void setDisplayNotificationLimitText_v2(int displayNotificationLimitText) {
        this.displayNotificationLimitText_v2 = displayNotificationLimitText;
    }

    public int getSkipInitialNotificationText_v2() {
        return skipInitialNotificationText_v2;
    }

    public void setSkipInitialNotificationText_v2(int skipInitialNotificationText) {
        this.skipInitialNotificationText_v2 = skipInitialNotificationText;
    }

    public int getIconBitmapType() {
        return iconBitmapType;
    }

    public void setIconBitmapType(int iconBitmapType) {
        this.iconBitmapType = iconBitmapType;
    }

    public boolean isDisplayTextEnabled_v2() {
        return displayTextEnabled_v2;
    }

    public void setDisplayTextEnabled_v2(boolean displayTextEnabled_v2) {
        this.displayTextEnabled_v2 = displayTextEnabled_v2;
    }

    public boolean isDisplayTextSmartWords_v2() {
        return displayTextSmartWords_v2;
    }

    public void setDisplayTextSmartWords_v2(boolean displayTextSmartWords_v2) {
        this.displayTextSmartWords_v2 = displayTextSmartWords_v2;
    }

    public boolean isDisplayTextShowAppName_v2() {
        return displayTextShowAppName_v2;
    }

    public void setDisplayTextShowAppName_v2(boolean displayTextShowAppName_v2) {
        this.displayTextShowAppName_v2 = displayTextShowAppName_v2;
    }

    public boolean isDisplayTextContactName_v2() {
        return displayTextContactName_v2;
    }

    public void setDisplayTextContactName_v2(boolean displayTextContactName_v2) {
        this.displayTextContactName_v2 = displayTextContactName_v2;
    }

    public boolean isDisplayTextContactNameOnly_v2() {
        return displayTextContactNameOnly_v2;
    }

    public void setDisplayTextContactNameOnly_v2(boolean displayTextContactNameOnly_v2) {
        this.displayTextContactNameOnly_v2 = displayTextContactNameOnly_v2;
    }

    public boolean isDisplayEntireText_v2() {
        return displayEntireText_v2;
    }

    public void setDisplayEntireText_v2(boolean displayEntireText_v2) {
        this.displayEntireText_v2 = displayEntireText_v2;
    }

    public boolean isOnlyNotificationTitle_v2() {
        return onlyNotificationTitle_v2;
    }

    public void setOnlyNotificationTitle_v2(boolean onlyNotificationTitle_v2) {
        this.onlyNotificationTitle_v2 = onlyNotificationTitle_v2;
    }

    public boolean isPreventWordTruncated_v2() {
        return preventWordTruncated_v2;
    }

    public void setPreventWordTruncated_v2(boolean preventWordTruncated_v2) {
        this.preventWordTruncated_v2 = preventWordTruncated_v2;
    }

    public boolean isReverseStringsOrder2_v2() {
        return reverseStringsOrder2_v2;
    }

    public void setReverseStringsOrder2_v2(boolean reverseStringsOrder2_v2) {
        this.reverseStringsOrder2_v2 = reverseStringsOrder2_v2;
    }

    public boolean isHideNotificationSummaryText_v2() {
        return hideNotificationSummaryText_v2;
    }

    public void setHideNotificationSummaryText_v2(boolean hideNotificationSummaryText_v2) {
        this.hideNotificationSummaryText_v2 = hideNotificationSummaryText_v2;
    }

    public boolean isDisplayTextCompact_v2() {
        return displayTextCompact_v2;
    }

    public void setDisplayTextCompact_v2(boolean displayTextCompact_v2) {
        this.displayTextCompact_v2 = displayTextCompact_v2;
    }

    public boolean isDisplayCallNumberEnabled_v2() {
        return displayCallNumberEnabled_v2;
    }

    public void setDisplayCallNumberEnabled_v2(boolean displayCallNumberEnabled) {
        this.displayCallNumberEnabled_v2 = displayCallNumberEnabled;
    }

    public boolean isDisplayCallTextEnabled_v2() {
        return displayCallTextEnabled_v2;
    }

    public void setDisplayCallTextEnabled_v2(boolean displayCallTextEnabled) {
        this.displayCallTextEnabled_v2 = displayCallTextEnabled;
    }

    public boolean isDisplayNotificationCounter_v2() {
        return displayNotificationCounter_v2;
    }

    public void setDisplayNotificationCounter_v2(boolean displayNotificationCounter_v2) {
        this.displayNotificationCounter_v2 = displayNotificationCounter_v2;
    }

    public boolean isDisplayNotificationText_v2() {
        return displayNotificationText_v2;
    }

    public void setDisplayNotificationText_v2(boolean displayNotificationText) {
        this.displayNotificationText_v2 = displayNotificationText;
    }

    public boolean isDisplayCustomTitleEnabled_v2() {
        return displayCustomTitleEnabled_v2;
    }

    public void setDisplayCustomTitleEnabled_v2(boolean displayCustomTitleEnabled_v2) {
        this.displayCustomTitleEnabled_v2 = displayCustomTitleEnabled_v2;
    }

    public boolean isDisplayCustomTextEnabled_v2() {
        return displayCustomTextEnabled_v2;
    }

    public void setDisplayCustomTextEnabled_v2(boolean displayCustomTextEnabled_v2) {
        this.displayCustomTextEnabled_v2 = displayCustomTextEnabled_v2;
    }

    public boolean isDisplayLastNotificationMode_v2() {
        return displayLastNotificationMode_v2;
    }

    public void setDisplayLastNotificationMode_v2(boolean displayLastNotificationMode_v2) {
        this.displayLastNotificationMode_v2 = displayLastNotificationMode_v2;
    }

    public boolean isDisplayLastNotificationAlternativeMode_v2() {
        return displayLastNotificationAlternativeMode_v2;
    }

    public void setDisplayLastNotificationAlternativeMode_v2(boolean displayLastNotificationAlternativeMode_v2) {
        this.displayLastNotificationAlternativeMode_v2 = displayLastNotificationAlternativeMode_v2;
    }

    public boolean isDisplayNotificationPrivacy_v2() {
        return displayNotificationPrivacy_v2;
    }

    public void setDisplayNotificationPrivacy_v2(boolean displayNotificationPrivacy_v2) {
        this.displayNotificationPrivacy_v2 = displayNotificationPrivacy_v2;
    }

    public boolean isDisplayLastNotificationGroupedMode_v2() {
        return displayLastNotificationGroupedMode_v2;
    }

    public void setDisplayLastNotificationGroupedMode_v2(boolean displayLastNotificationGroupedMode_v2) {
        this.displayLastNotificationGroupedMode_v2 = displayLastNotificationGroupedMode_v2;
    }

    /**
     * Only exactly 0 is replaced, by 6, and stored. A negative delay is returned unchanged.
     */
    public int getDisplayLastNotificationBulkModeDelay_v2() {
        if (displayLastNotificationBulkModeDelay_v2 == 0) {
            displayLastNotificationBulkModeDelay_v2 = 6;
        }
        return displayLastNotificationBulkModeDelay_v2;
    }

    public void setDisplayLastNotificationBulkModeDelay_v2(int displayLastNotificationBulkModeDelay_v2) {
        this.displayLastNotificationBulkModeDelay_v2 = displayLastNotificationBulkModeDelay_v2;
    }

    public boolean isDisplayLastNotificationBulkMode_v2() {
        return displayLastNotificationBulkMode_v2;
    }

    public void setDisplayLastNotificationBulkMode_v2(boolean displayLastNotificationBulkMode_v2) {
        this.displayLastNotificationBulkMode_v2 = displayLastNotificationBulkMode_v2;
    }

    public boolean isDisplayInvertNotificationTitleText_v2() {
        return displayInvertNotificationTitleText_v2;
    }

    public void setDisplayInvertNotificationTitleText_v2(boolean displayInvertNotificationTitleText) {
        this.displayInvertNotificationTitleText_v2 = displayInvertNotificationTitleText;
    }

    /**
     * A null title becomes "" and is stored, so later direct field reads and writeToParcel see ""
     * too. The other string getters here follow the same pattern.
     */
    public String getDisplayTitle_v2() {
        if (displayTitle_v2 == null) {
            displayTitle_v2 = "";
        }

        return displayTitle_v2;
    }

    public void setDisplayTitle_v2(String displayTitle) {
        this.displayTitle_v2 = displayTitle;
    }

    public String getDisplayText_v2() {
        if (displayText_v2 == null) {
            displayText_v2 = "";
        }

        return displayText_v2;
    }


    public void setDisplayText_v2(String displayText) {
        this.displayText_v2 = displayText;
    }

    public boolean isDisplayNumberEnabled_v2() {
        return displayNumberEnabled_v2;
    }

    public void setDisplayNumberEnabled_v2(boolean enabled) {
        this.displayNumberEnabled_v2 = enabled;
    }

    public void setDisplayTextIgnoreWords_v2(String displayTextIgnoreWords_v2) {
        this.displayTextIgnoreWords_v2 = displayTextIgnoreWords_v2;
    }

    public boolean isDisplayTextIgnoreWordsLine_v2() {
        return displayTextIgnoreWordsLine_v2;
    }

    public void setDisplayTextIgnoreWordsLine_v2(boolean displayTextIgnoreWordsLine) {
        this.displayTextIgnoreWordsLine_v2 = displayTextIgnoreWordsLine;
    }

    /**
     * Shorthand for getDisplayTextIgnoreWords(false). It yields "" while
     * displayTextIgnoreWordsLine_v2 is on.
     */
    public String getDisplayTextIgnoreWordsFiltered() {
        return getDisplayTextIgnoreWords(false);
    }

    /**
     * A null field is normalized to "" before the flag check, so it is stored even when the method
     * then returns "". Pass true to get the stored words regardless of
     * displayTextIgnoreWordsLine_v2.
     */
    public String getDisplayTextIgnoreWords(boolean skipLineEnabledCheck) {
        if (displayTextIgnoreWords_v2 == null) {
            displayTextIgnoreWords_v2 = "";
        }

        if (!skipLineEnabledCheck && displayTextIgnoreWordsLine_v2) {
            return "";
        }

        return displayTextIgnoreWords_v2;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationTitle() {
        if (notificationTitle == null) {
            notificationTitle = "";
        }

        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    /**
     * Only "\n" is replaced with a space, so "\r" characters remain in the result.
     */
    public String getNotificationTitleSingleLine() {
        return getNotificationTitle().replace("\n", " ");
    }

    public String getNotificationText() {
        if (notificationText == null) {
            notificationText = "";
        }

        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getNotificationSummaryText() {
        if (notificationSummaryText == null) {
            notificationSummaryText = "";
        }

        return notificationSummaryText;
    }

    public void setNotificationSummaryText(String notificationSummaryText) {
        this.notificationSummaryText = notificationSummaryText;
    }

    public String getNotificationTitleLast() {
        if (notificationTitleLast == null) {
            notificationTitleLast = "";
        }

        return notificationTitleLast;
    }

    public void setNotificationTitleLast(String notificationTitleLast) {
        this.notificationTitleLast = notificationTitleLast;
    }

    public String getNotificationTextLast() {
        if (notificationTextLast == null) {
            notificationTextLast = "";
        }

        return notificationTextLast;
    }

    public void setNotificationTextLast(String notificationTextLast) {
        this.notificationTextLast = notificationTextLast;
    }

    /**
     * Splitting on a single space gives one element for an empty text. Consecutive spaces add
     * empty pieces: "a  b" with two spaces counts 3.
     */
    public int getNotificationTextWordCount() {
        return getNotificationText().split(" ").length;
    }

    // Counts the words of the text that were not in the previous text.
    public int getNewTextWordCount() {
        // Each space-separated piece of the current text is checked on its own against the
        // previous text's pieces. A new word that occurs twice therefore adds 2 to the count.
        String[] list = getNotificationText().split(" ");
        String[] list2 = getNotificationTextLast().split(" ");
        int newCount = 0;
        for (String text : list) {
            if (!CommonHelper.contains(list2, text)) {
                newCount++;
            }
        }

        return newCount;
    }

    // Counts the words of the title that were not in the previous title.
    public int getNewTitleWordCount() {
        // Same counting as getNewTextWordCount, but on notificationTitle against
        // notificationTitleLast.
        String[] list = getNotificationTitle().split(" ");
        String[] list2 = getNotificationTitleLast().split(" ");
        int newCount = 0;
        for (String text : list) {
            if (!CommonHelper.contains(list2, text)) {
                newCount++;
            }
        }

        return newCount;
    }

    public void setNotificationSummaryTextLast(String notificationSummaryTextLast) {
        this.notificationSummaryTextLast = notificationSummaryTextLast;
    }

    public String getNotificationTextLastCleanTransient() {
        if (notificationTextLastCleanTransient == null) {
            notificationTextLastCleanTransient = "";
        }

        return notificationTextLastCleanTransient;
    }

    public void setNotificationTextLastCleanTransient(String notificationTextLastCleanTransient) {
        this.notificationTextLastCleanTransient = notificationTextLastCleanTransient;
    }

    public String getNotificationKey() {
        return notificationKey;
    }

    public Uri getNotificationPictureUri() {
        return notificationPictureUri;
    }

    public boolean hasNotificationPictureUri() {
        return notificationPictureUri != null;
    }

    public void clearNotificationPictureUri() {
        notificationPictureUri = null;
    }

    /**
     * A null argument is ignored unless enforceIt is true, so a later notification without a
     * picture keeps the earlier URI. To drop the URI, call clearNotificationPictureUri or pass
     * enforceIt as true.
     */
    public void setNotificationPictureUri(Uri notificationPictureUri, boolean enforceIt) {
        if (enforceIt || notificationPictureUri != null) {
            this.notificationPictureUri = notificationPictureUri;
        }
    }

    public String getNotificationTextOriginal() {
        if (notificationTextOriginal == null) {
            notificationTextOriginal = "";
        }

        return notificationTextOriginal;
    }

    public void setNotificationTextOriginal(String notificationTextOriginal) {
        this.notificationTextOriginal = notificationTextOriginal;
    }

    public String getNotificationTextSingleLine() {
        return getNotificationText().replace("\n", " ");
    }

    public String getIconBitmapPath() {
        if (iconBitmapPath == null) {
            iconBitmapPath = "";
        }

        return iconBitmapPath;
    }

    public void setIconBitmapPath(String iconBitmapPath) {
        this.iconBitmapPath = iconBitmapPath;
    }

    public boolean isRepeatUntilRead() {
        return repeatUntilRead;
    }

    public void setRepeatUntilRead(boolean repeatUntilRead) {
        this.repeatUntilRead = repeatUntilRead;
    }

    public boolean isHideNotificationTitle_v2() {
        return hideNotificationTitle_v2;
    }

    public void setHideNotificationTitle_v2(boolean hideNotificationTitle_v2) {
        this.hideNotificationTitle_v2 = hideNotificationTitle_v2;
    }

    public boolean hasPictureCustomUri() {
        // The file is resolved on every call. This is true only when pictureCustomUri is non-empty
        // and StorageUtils.toFile succeeds.
        return getPictureCustomFileUri() != null;
    }

    /**
     * A null or empty pictureCustomUri returns null without touching storage. Any exception from
     * StorageUtils.toFile or Uri.fromFile is printed and also yields null.
     */
    public Uri getPictureCustomFileUri() {
        if (TextUtils.isEmpty(pictureCustomUri)) {
            return null;
        }
        try {
            File imagePath = StorageUtils.toFile(pictureCustomUri);

            return Uri.fromFile(imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getPictureCustomUri() {
        return pictureCustomUri;
    }

    public void setPictureCustomUri(String pictureCustomUri) {
        this.pictureCustomUri = pictureCustomUri;
    }

    public String getIconCustom() {
        if (iconCustom == null) {
            iconCustom = "";
        }

        return iconCustom;
    }

    /**
     * When iconCustomEnabled is false it returns "" and leaves iconCustom untouched, even if null.
     * When enabled it behaves like getIconCustom.
     */
    public String getEnabledIconCustom() {
        if (!iconCustomEnabled) {
            return "";
        }

        if (iconCustom == null) {
            iconCustom = "";
        }

        return iconCustom;
    }

    public void setIconCustom(String iconCustom) {
        this.iconCustom = iconCustom;
    }

    public boolean isIconCustomEnabled() {
        return iconCustomEnabled;
    }

    public void setIconCustomEnabled(boolean iconCustomEnabled) {
        this.iconCustomEnabled = iconCustomEnabled;
    }

    public boolean isNotifPicture() {
        return notifPicture;
    }

    public void setNotifPicture(boolean notifPicture) {
        this.notifPicture = notifPicture;
    }

    public long getNotificationSentLast() {
        return notificationSentLast;
    }

    public void setNotificationSentLast(long notificationSentLast) {
        this.notificationSentLast = notificationSentLast;
    }

    public boolean isNotificationTextSmartChangeWords() {
        return notificationTextSmartChangeWords;
    }

    public void setNotificationTextSmartChangeWords(boolean notificationTextSmartChangeWords) {
        this.notificationTextSmartChangeWords = notificationTextSmartChangeWords;
    }

    /**
     * 0 means unset and becomes 3, which is stored. loadAppInfo sets the same count explicitly for
     * its smart-words package.
     */
    public int getNotificationTextSmartChangeWordsCount() {
        if (notificationTextSmartChangeWordsCount == 0) {
            notificationTextSmartChangeWordsCount = 3;
        }
        return notificationTextSmartChangeWordsCount;
    }

    public void setNotificationTextSmartChangeWordsCount(int notificationTextSmartChangeWordsCount) {
        this.notificationTextSmartChangeWordsCount = notificationTextSmartChangeWordsCount;
    }

    public boolean isVoipCalls() {
        return voipCalls;
    }

    public void setVoipCalls(boolean voipCalls) {
        this.voipCalls = voipCalls;
    }

    public boolean isKeepBandScreenOn() {
        return keepBandScreenOn;
    }

    public void setKeepBandScreenOn(boolean keepBandScreenOn) {
        this.keepBandScreenOn = keepBandScreenOn;
    }

    public boolean isKeepBandScreenOnNew() {
        return keepBandScreenOnNew;
    }

    public void setKeepBandScreenOnNew(boolean keepBandScreenOnNew) {
        this.keepBandScreenOnNew = keepBandScreenOnNew;
    }

    public int getKeepBandScreenOnTimeout() {
        return keepBandScreenOnTimeout;
    }

    public boolean isRemindOnlyVibrate_v2() {
        return remindOnlyVibrate_v2;
    }

    public void setRemindOnlyVibrate_v2(boolean remindOnlyVibrate_v2) {
        this.remindOnlyVibrate_v2 = remindOnlyVibrate_v2;
    }

    public boolean isClearNotificationPhone() {
        return clearNotificationPhone;
    }

    public void setClearNotificationPhone(boolean clearNotificationPhone) {
        this.clearNotificationPhone = clearNotificationPhone;
    }

    public int getTextEffect_m4() {
        return textEffect_m4;
    }

    public void setTextEffect_m4(int textEffect) {
        this.textEffect_m4 = textEffect;
    }

    // Copies are made by writing this object to a parcel and reading it back.
    public ApplicationCustom toApplicationCustom() {
        // The parcel is rewound with setDataPosition(0) so the constructor reads from the first
        // field. It is recycled only after the constructor has consumed it. created and
        // statusBarNotification are not parcelled, so they do not carry over.
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ApplicationCustom result = new ApplicationCustom(parcel);
        parcel.recycle();

        return result;
    }

    /**
     * Same round trip as toApplicationCustom, read back by the ApplicationCallIncoming parcel
     * constructor. The result is right only while that constructor reads the layout writeToParcel
     * produces.
     */
    public ApplicationCallIncoming toCallIncoming() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ApplicationCallIncoming result = new ApplicationCallIncoming(parcel);
        parcel.recycle();

        return result;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getNotifUniqueId() {
        return notifUniqueId;
    }

    public void setNotifUniqueId(int notifUniqueId) {
        this.notifUniqueId = notifUniqueId;
    }

    /**
     * Creates and stores an empty VibrationPattern on first use, so callers never get null. A
     * negative vibrationPatternType is lifted to 0 in place.
     */
    public VibrationPattern getBandVibration() {
        if (bandVibration == null) {
            bandVibration = new VibrationPattern();
        }

        if (bandVibration.vibrationPatternType <= 0) {
            bandVibration.vibrationPatternType = 0;
        }
        return bandVibration;
    }

    public void setBandVibration(VibrationPattern bandVibration) {
        this.bandVibration = bandVibration;
    }

    /**
     * Copies only the main vibration settings; the Before fields and addCustomVibration_v2_before
     * are left alone. vibrateMode is forced to custom even when the pattern reports itself
     * disabled. Values are assigned directly, so the setters' 200 minimums on length and delay do
     * not apply.
     */
    public void applyCustomVibration(VibrationPattern customVibration) {
        if (customVibration == null) {
            return;
        }

        addCustomVibration_v2 = customVibration.isEnabled();
        vibrateMode = Application.VIBRATION_MODE_CUSTOM;
        vibrateDelay = customVibration.vibrateDelay;
        vibrateLength = customVibration.vibrateLength;
        vibrateRepeat = customVibration.vibrateRepeat;
        vibrateNumber = customVibration.vibrateNumber;
        vibratePatternMode = customVibration.vibratePatternMode;
        vibratePatternCustom = customVibration.vibratePatternCustom;
        vibrateWithLED = customVibration.vibrateWithLED;
    }

    public boolean isAddCustomVibration_v2() {
        return addCustomVibration_v2;
    }

    public void setAddCustomVibration_v2(boolean addCustomVibration_v2) {
        this.addCustomVibration_v2 = addCustomVibration_v2;
    }

    public boolean isAddCustomVibration_v2_before() {
        return addCustomVibration_v2_before;
    }

    public void setAddCustomVibration_v2_before(boolean addCustomVibration_v2_before) {
        this.addCustomVibration_v2_before = addCustomVibration_v2_before;
    }

    public boolean isFilterContentIgnoreWeb() {
        return filterContentIgnoreWeb;
    }

    public boolean isBeepBefore() {
        return beepBefore;
    }

    public void setBeepBefore(boolean beepBefore) {
        this.beepBefore = beepBefore;
    }

    public void setFilterContentIgnoreWeb(boolean filterContentIgnoreWeb) {
        this.filterContentIgnoreWeb = filterContentIgnoreWeb;
    }

    public boolean isDisplayUppercaseText() {
        return displayUppercaseText;
    }

    public void setDisplayUppercaseText(boolean displayUppercaseText) {
        this.displayUppercaseText = displayUppercaseText;
    }

    public boolean isForceAllNotifications() {
        return forceAllNotifications;
    }

    public void setForceAllNotifications(boolean forceAllNotifications) {
        this.forceAllNotifications = forceAllNotifications;
    }

    public boolean isNotificationRecentOnlyDisabled() {
        return notificationRecentOnlyDisabled;
    }

    public void setNotificationRecentOnlyDisabled(boolean notificationRecentOnlyDisabled) {
        this.notificationRecentOnlyDisabled = notificationRecentOnlyDisabled;
    }

    public int getNotificationCounter() {
        return notificationCounter;
    }

    public void setNotificationCounter(int notificationCounter) {
        this.notificationCounter = notificationCounter;
    }

    public boolean isDisplayTitleShowAppName() {
        return displayTitleShowAppName;
    }

    public int getDisplayTitleShowAppNameField() {
        return displayTitleShowAppNameField;
    }

    public void setDisplayTitleShowAppNameField(int displayTitleShowAppNameField) {
        this.displayTitleShowAppNameField = displayTitleShowAppNameField;
    }

    public void setDisplayTitleShowAppName(boolean displayTitleShowAppName) {
        this.displayTitleShowAppName = displayTitleShowAppName;
    }

    public boolean isOneTimeNotification() {
        return oneTimeNotification;
    }

    public void setOneTimeNotification(boolean oneTimeNotification) {
        this.oneTimeNotification = oneTimeNotification;
    }

    /**
     * Returns the stored list itself, not a copy, so items a caller adds become part of the rule's
     * channel filter.
     */
    public List<NotificationChannelInfo> getFilterNotificationChannels() {
        if (filterNotificationChannels == null) {
            filterNotificationChannels = new ArrayList<>();
        }
        return filterNotificationChannels;
    }

    public List<Integer> getFilterNotificationImportance() {
        if (filterNotificationImportance == null) {
            filterNotificationImportance = new ArrayList<>();
        }
        return filterNotificationImportance;
    }

    public int getNotificationColor() {
        return notificationColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte(workoutNotification ? (byte) 1 : (byte) 0);
        out.writeInt(type);
        out.writeString(mAppName);
        out.writeString(mPackageName);
        out.writeInt(mRemindInterval);
        out.writeInt(mBandColour);
        out.writeInt(flashMode);
        out.writeInt(repeat);
        out.writeInt(flashNumber);
        out.writeInt(flashLength);
        out.writeInt(flashDelay);
        out.writeByte(flashFirst ? (byte) 1 : (byte) 0);

        out.writeInt(vibrateMode);
        out.writeInt(vibrateRepeat);
        out.writeInt(vibrateNumber);
        out.writeInt(vibrateLength);
        out.writeInt(vibrateDelay);
        out.writeInt(vibratePatternMode);
        out.writeString(vibratePatternCustom);
        out.writeInt(vibrateNumberBefore);
        out.writeInt(vibrateLengthBefore);
        out.writeInt(vibrateDelayBefore);

        out.writeInt(vibratePatternModeBefore);
        out.writeString(vibratePatternCustomBefore);

        out.writeByte(vibrateWithLED ? (byte) 1 : (byte) 0);
        out.writeByte(disabled ? (byte) 1 : (byte) 0);

        out.writeByte(ignoreRepeatedNotification ? (byte) 1 : (byte) 0);
        out.writeInt(ignoreRepeatedNotificationTime);
        out.writeByte(ignoreRingMode ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreVibrateMode ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreSilenceMode ? (byte) 1 : (byte) 0);
        out.writeInt(initialDelay);
        out.writeInt(zenMode);

        out.writeInt(ignoreSameNotificationSeconds);
        out.writeByte(ignoreNotificationsScreenForce ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreNotificationsScreenOn ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreNotificationsScreenUnlocked ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreSleepingTime ? (byte) 1 : (byte) 0);
        out.writeByte(onlyClearable ? (byte) 1 : (byte) 0);
        out.writeByte(zenModeEnabled ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreGlobalMode ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreUnknownNumbers ? (byte) 1 : (byte) 0);
        out.writeByte(displayUnknownNumbers ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreSameNotification ? (byte) 1 : (byte) 0);
        out.writeByte(filterContentSmartDisable ? (byte) 1 : (byte) 0);
        out.writeByte(filterContentIgnoreGroups ? (byte) 1 : (byte) 0);
        out.writeByte(filterContentInclusive ? (byte) 1 : (byte) 0);
        out.writeString(filterContentInclusiveWords);
        out.writeByte(filterContentExclusive ? (byte) 1 : (byte) 0);
        out.writeString(filterContentExclusiveWords);
        out.writeByte(contactNameFilter ? (byte) 1 : (byte) 0);
        out.writeString(contactName);
        out.writeString(ruleName);

        // A null period is written as 0. readFromParcel then builds a calendar at millisecond 0
        // rather than restoring null, so the window reads back as that instant's clock time in the
        // reader's zone.
        if (mStartPeriod == null) {
            out.writeLong(0);
        } else {
            out.writeLong(mStartPeriod.getTimeInMillis());
        }
        if (mEndPeriod == null) {
            out.writeLong(0);
        } else {
            out.writeLong(mEndPeriod.getTimeInMillis());
        }
        out.writeByte(mRemindAlways ? (byte) 1 : (byte) 0);
        out.writeByte(mFilterMondayIgnore ? (byte) 1 : (byte) 0);
        out.writeByte(mFilterTuesdayIgnore ? (byte) 1 : (byte) 0);
        out.writeByte(mFilterWednesdayIgnore ? (byte) 1 : (byte) 0);
        out.writeByte(mFilterThursdayIgnore ? (byte) 1 : (byte) 0);
        out.writeByte(mFilterFridayIgnore ? (byte) 1 : (byte) 0);
        out.writeByte(mFilterSaturdayIgnore ? (byte) 1 : (byte) 0);
        out.writeByte(mFilterSundayIgnore ? (byte) 1 : (byte) 0);
        out.writeInt(icon_m3);
        out.writeInt(icon_m2);
        out.writeInt(iconRepeat);
        out.writeInt(mode_v2);
        out.writeInt(repeat_v2);
        out.writeInt(remindMode_v2);
        out.writeInt(remindFixed_v2);
        out.writeInt(displayNumber_v2);
        out.writeInt(displayTextIconType_v2);
        out.writeInt(displayTextIconDuration_v2);
        out.writeInt(displayEntireTextMode_v2);
        out.writeInt(displayNotificationLimitText_v2);
        out.writeInt(skipInitialNotificationText_v2);
        out.writeInt(notificationCounter);
        out.writeInt(iconBitmapType);
        out.writeByte(addCustomVibration_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(addCustomVibration_v2_before ? (byte) 1 : (byte) 0);
        out.writeByte(displayNumberEnabled_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayTextEnabled_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayTextSmartWords_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayTextShowAppName_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayTextContactName_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayTextContactNameOnly_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayEntireText_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(hideNotificationTitle_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(onlyNotificationTitle_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(preventWordTruncated_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(reverseStringsOrder2_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(hideNotificationSummaryText_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayTextCompact_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayCallNumberEnabled_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayCallTextEnabled_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayNotificationCounter_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayNotificationText_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayCustomTitleEnabled_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayCustomTextEnabled_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayLastNotificationMode_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayLastNotificationGroupedMode_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayInvertNotificationTitleText_v2 ? (byte) 1 : (byte) 0);
        out.writeString(displayTitle_v2);
        out.writeString(displayText_v2);
        out.writeString(displayTextIgnoreWords_v2);
        out.writeString(notificationTitle);
        out.writeString(notificationText);
        out.writeString(notificationSummaryText);
        out.writeString(notificationTitleLast);
        out.writeString(notificationTextLast);
        out.writeString(notificationSummaryTextLast);
        // Transient for Java serialization, but written here, so parcel copies keep it.
        out.writeString(notificationTextLastCleanTransient);
        out.writeString(iconBitmapPath);
        out.writeByte(repeatUntilRead ? (byte) 1 : (byte) 0);
        out.writeInt(notificationId);
        out.writeLong(notificationSentLast);
        out.writeByte(displayLastNotificationBulkMode_v2 ? (byte) 1 : (byte) 0);
        out.writeInt(displayLastNotificationBulkModeDelay_v2);
        out.writeString(iconCustom);
        out.writeByte(iconCustomEnabled ? (byte) 1 : (byte) 0);
        out.writeByte(notificationTextSmartChangeWords ? (byte) 1 : (byte) 0);
        out.writeInt(notificationTextSmartChangeWordsCount);
        out.writeByte(voipCalls ? (byte) 1 : (byte) 0);
        out.writeByte(keepBandScreenOn ? (byte) 1 : (byte) 0);
        out.writeByte(keepBandScreenOnNew ? (byte) 1 : (byte) 0);
        out.writeByte(ignoreTransliteration ? (byte) 1 : (byte) 0);
        out.writeInt(keepBandScreenOnTimeout);
        out.writeByte(remindOnlyVibrate_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayTextIgnoreWordsLine_v2 ? (byte) 1 : (byte) 0);
        out.writeString(notificationKey);
        out.writeByte(clearNotificationPhone ? (byte) 1 : (byte) 0);
        out.writeInt(textEffect_m4);
        // Uri and VibrationPattern go through writeParcelable, which records the class as well.
        // Each must be read back with readParcelable and a class loader that can find that class.
        out.writeParcelable(notificationPictureUri, 0);
        out.writeByte(notifPicture ? (byte) 1 : (byte) 0);
        out.writeString(uuid);
        out.writeString(pictureCustomUri);
        out.writeInt(notifUniqueId);
        out.writeParcelable(bandVibration, 0);
        out.writeByte(displayLastNotificationAlternativeMode_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(displayNotificationPrivacy_v2 ? (byte) 1 : (byte) 0);
        out.writeByte(filterContentIgnoreWeb ? (byte) 1 : (byte) 0);
        out.writeString(mainFilterText);
        out.writeByte(mixTextVibration ? (byte) 1 : (byte) 0);
        out.writeByte(beepBefore ? (byte) 1 : (byte) 0);
        out.writeByte(displayUppercaseText ? (byte) 1 : (byte) 0);
        out.writeByte(forceAllNotifications ? (byte) 1 : (byte) 0);
        out.writeByte(notificationRecentOnlyDisabled ? (byte) 1 : (byte) 0);
        out.writeInt(displayTitleShowAppNameField);
        out.writeByte(displayTitleShowAppName ? (byte) 1 : (byte) 0);
        out.writeByte(oneTimeNotification ? (byte) 1 : (byte) 0);
        out.writeInt(notificationColor);
        // writeList records each element's type along with its value, so each
        // NotificationChannelInfo must be a type Parcel can write. readList needs a class loader
        // that can find that class.
        out.writeList(filterNotificationChannels);
        out.writeList(filterNotificationImportance);
        // The last value in the format. A field added here must be read at the same position, as
        // the last read in readFromParcel.
        out.writeString(notificationTextOriginal);
    }


    // Reads the fields in the order writeToParcel writes them.
    public void readFromParcel(Parcel in) {
        workoutNotification = in.readByte() != 0;
        type = in.readInt();
        mAppName = in.readString();
        mPackageName = in.readString();
        mRemindInterval = in.readInt();
        mBandColour = in.readInt();
        flashMode = in.readInt();
        repeat = in.readInt();
        flashNumber = in.readInt();
        flashLength = in.readInt();
        flashDelay = in.readInt();
        flashFirst = in.readByte() != 0;

        vibrateMode = in.readInt();
        vibrateRepeat = in.readInt();
        vibrateNumber = in.readInt();
        vibrateLength = in.readInt();
        vibrateDelay = in.readInt();
        vibratePatternMode = in.readInt();
        vibratePatternCustom = in.readString();
        vibrateNumberBefore = in.readInt();
        vibrateLengthBefore = in.readInt();
        vibrateDelayBefore = in.readInt();
        vibratePatternModeBefore = in.readInt();
        vibratePatternCustomBefore = in.readString();

        vibrateWithLED = in.readByte() != 0;
        disabled = in.readByte() != 0;

        ignoreRepeatedNotification = in.readByte() != 0;
        ignoreRepeatedNotificationTime = in.readInt();
        ignoreRingMode = in.readByte() != 0;
        ignoreVibrateMode = in.readByte() != 0;
        ignoreSilenceMode = in.readByte() != 0;
        initialDelay = in.readInt();
        zenMode = in.readInt();

        ignoreSameNotificationSeconds = in.readInt();
        ignoreNotificationsScreenForce = in.readByte() != 0;
        ignoreNotificationsScreenOn = in.readByte() != 0;
        ignoreNotificationsScreenUnlocked = in.readByte() != 0;
        ignoreSleepingTime = in.readByte() != 0;
        onlyClearable = in.readByte() != 0;
        zenModeEnabled = in.readByte() != 0;
        ignoreGlobalMode = in.readByte() != 0;
        ignoreUnknownNumbers = in.readByte() != 0;
        displayUnknownNumbers = in.readByte() != 0;
        ignoreSameNotification = in.readByte() != 0;
        filterContentSmartDisable = in.readByte() != 0;
        filterContentIgnoreGroups = in.readByte() != 0;
        filterContentInclusive = in.readByte() != 0;
        filterContentInclusiveWords = in.readString();
        filterContentExclusive = in.readByte() != 0;
        filterContentExclusiveWords = in.readString();
        contactNameFilter = in.readByte() != 0;
        contactName = in.readString();
        ruleName = in.readString();

        // A new calendar is built for each period, so the read object never shares a Calendar with
        // the writer. The stored milliseconds are interpreted in the reader's default time zone.
        mStartPeriod = new GregorianCalendar();
        mStartPeriod.setTimeInMillis(in.readLong());
        mEndPeriod = new GregorianCalendar();
        mEndPeriod.setTimeInMillis(in.readLong());
        mRemindAlways = in.readByte() != 0;
        mFilterMondayIgnore = in.readByte() != 0;
        mFilterTuesdayIgnore = in.readByte() != 0;
        mFilterWednesdayIgnore = in.readByte() != 0;
        mFilterThursdayIgnore = in.readByte() != 0;
        mFilterFridayIgnore = in.readByte() != 0;
        mFilterSaturdayIgnore = in.readByte() != 0;
        mFilterSundayIgnore = in.readByte() != 0;
        icon_m3 = in.readInt();
        icon_m2 = in.readInt();
        iconRepeat = in.readInt();
        mode_v2 = in.readInt();
        repeat_v2 = in.readInt();
        remindMode_v2 = in.readInt();
        remindFixed_v2 = in.readInt();
        displayNumber_v2 = in.readInt();
        displayTextIconType_v2 = in.readInt();
        displayTextIconDuration_v2 = in.readInt();
        displayEntireTextMode_v2 = in.readInt();
        displayNotificationLimitText_v2 = in.readInt();
        skipInitialNotificationText_v2 = in.readInt();
        notificationCounter = in.readInt();
        iconBitmapType = in.readInt();
        addCustomVibration_v2 = in.readByte() != 0;
        addCustomVibration_v2_before = in.readByte() != 0;

        displayNumberEnabled_v2 = in.readByte() != 0;
        displayTextEnabled_v2 = in.readByte() != 0;
        displayTextSmartWords_v2 = in.readByte() != 0;
        displayTextShowAppName_v2 = in.readByte() != 0;
        displayTextContactName_v2 = in.readByte() != 0;
        displayTextContactNameOnly_v2 = in.readByte() != 0;
        displayEntireText_v2 = in.readByte() != 0;

        hideNotificationTitle_v2 = in.readByte() != 0;
        onlyNotificationTitle_v2 = in.readByte() != 0;
        preventWordTruncated_v2 = in.readByte() != 0;
        reverseStringsOrder2_v2 = in.readByte() != 0;
        hideNotificationSummaryText_v2 = in.readByte() != 0;
        displayTextCompact_v2 = in.readByte() != 0;
        displayCallNumberEnabled_v2 = in.readByte() != 0;
        displayCallTextEnabled_v2 = in.readByte() != 0;
        displayNotificationCounter_v2 = in.readByte() != 0;
        displayNotificationText_v2 = in.readByte() != 0;
        displayCustomTitleEnabled_v2 = in.readByte() != 0;
        displayCustomTextEnabled_v2 = in.readByte() != 0;
        displayLastNotificationMode_v2 = in.readByte() != 0;
        displayLastNotificationGroupedMode_v2 = in.readByte() != 0;

        displayInvertNotificationTitleText_v2 = in.readByte() != 0;
        displayTitle_v2 = in.readString();
        displayText_v2 = in.readString();
        displayTextIgnoreWords_v2 = in.readString();
        notificationTitle = in.readString();
        notificationText = in.readString();
        notificationSummaryText = in.readString();
        notificationTitleLast = in.readString();
        notificationTextLast = in.readString();
        notificationSummaryTextLast = in.readString();
        notificationTextLastCleanTransient = in.readString();
        iconBitmapPath = in.readString();
        repeatUntilRead = in.readByte() != 0;
        notificationId = in.readInt();
        notificationSentLast = in.readLong();
        displayLastNotificationBulkMode_v2 = in.readByte() != 0;
        displayLastNotificationBulkModeDelay_v2 = in.readInt();
        iconCustom = in.readString();

        iconCustomEnabled = in.readByte() != 0;
        notificationTextSmartChangeWords = in.readByte() != 0;
        notificationTextSmartChangeWordsCount = in.readInt();
        voipCalls = in.readByte() != 0;
        keepBandScreenOn = in.readByte() != 0;
        keepBandScreenOnNew = in.readByte() != 0;
        ignoreTransliteration = in.readByte() != 0;
        keepBandScreenOnTimeout = in.readInt();

        remindOnlyVibrate_v2 = in.readByte() != 0;
        displayTextIgnoreWordsLine_v2 = in.readByte() != 0;
        notificationKey = in.readString();
        clearNotificationPhone = in.readByte() != 0;
        textEffect_m4 = in.readInt();

        // The class loaders let the framework rebuild the exact Parcelable classes that
        // writeParcelable recorded. A null that was written comes back as null.
        notificationPictureUri = in.readParcelable(Uri.class.getClassLoader());
        notifPicture = in.readByte() != 0;
        uuid = in.readString();
        pictureCustomUri = in.readString();
        notifUniqueId = in.readInt();
        bandVibration = in.readParcelable(VibrationPattern.class.getClassLoader());
        displayLastNotificationAlternativeMode_v2 = in.readByte() != 0;
        displayNotificationPrivacy_v2 = in.readByte() != 0;
        filterContentIgnoreWeb = in.readByte() != 0;
        mainFilterText = in.readString();
        mixTextVibration = in.readByte() != 0;
        beepBefore = in.readByte() != 0;
        displayUppercaseText = in.readByte() != 0;
        forceAllNotifications = in.readByte() != 0;
        notificationRecentOnlyDisabled = in.readByte() != 0;
        displayTitleShowAppNameField = in.readInt();
        displayTitleShowAppName = in.readByte() != 0;
        oneTimeNotification = in.readByte() != 0;
        notificationColor = in.readInt();

        // Fresh ArrayLists are created before readList fills them, so these fields are never null
        // after a parcel read.
        filterNotificationChannels = new ArrayList<>();
        in.readList(filterNotificationChannels, NotificationChannelInfo.class.getClassLoader());

        filterNotificationImportance = new ArrayList<>();
        in.readList(filterNotificationImportance, Integer.class.getClassLoader());

        notificationTextOriginal = in.readString();
    }

    public StatusBarNotification getStatusBarNotification() {
        return statusBarNotification;
    }

    /**
     * A null argument is ignored, so the previous notification and its derived id, key and colour
     * remain. notificationId is taken from the object just stored.
     */
    public void setStatusBarNotification(StatusBarNotification mStatusBarNotification) {
        if (mStatusBarNotification != null) {
            this.statusBarNotification = mStatusBarNotification;
            notificationId = statusBarNotification.getId();

            // The key is read only on API 20 and up and the colour only on API 21 and up. On older
            // releases notificationKey and notificationColor keep whatever they held before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                notificationKey = mStatusBarNotification.getKey();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationColor = mStatusBarNotification.getNotification().color;
            }
        }
    }

    public String getAppName() {
        if (mAppName == null) {
            mAppName = "";
        }

        return mAppName;
    }

    /**
     * Falls back to a lookup by package name when no name is stored. The looked-up label is
     * returned but not saved into mAppName.
     */
    public String getDisplayAppName(Context context) {
        String result = getAppName();
        if (TextUtils.isEmpty(result)) {
            result = CommonHelper.getAppName(context, getPackageName());
        }

        return result;
    }

    public String getPackageName() {
        if (mPackageName == null) {
            mPackageName = "";
        }

        return mPackageName;
    }

    public void setAppName(String name) {
        this.mAppName = name;
    }

    public void setPackageName(String name) {
        this.mPackageName = name;
    }

    public int getBandColour() {
        return mBandColour;
    }

    public void setBandColour(int bandColour) {
        this.mBandColour = bandColour;
    }

    public int getRemindInterval() {
        return mRemindInterval;
    }

    /**
     * Without force, values from 1 to 4 are raised to 5, while 0 and negatives pass through: 3
     * becomes 5 and 0 stays 0. With force, any value is stored as given.
     */
    public void setRemindInterval(int remindInterval, boolean force) {
        if (!force) {
            if (remindInterval < 5 && remindInterval > 0) {
                remindInterval = 5;
            }
        }

        this.mRemindInterval = remindInterval;
    }

    public int getRepeat() {
        return repeat;
    }

    /**
     * 0 or negative becomes 1, and unlike the length and delay setters there is no force option.
     * getRepeat does not clamp, so only values set through here are guaranteed positive.
     */
    public void setRepeat(int repeat) {
        if (repeat <= 0) {
            repeat = 1;
        }
        this.repeat = repeat;
    }

    public boolean isFlashFirst() {
        return flashFirst;
    }

    public void setFlashFirst(boolean flashFirst) {
        this.flashFirst = flashFirst;
    }

    public int getFlashLength() {
        return flashLength;
    }

    /**
     * Without force, lengths under 100 are raised to 100, so 50 becomes 100. With force, any
     * value, including 0 or negative, is kept.
     */
    public void setFlashLength(int flashLength, boolean force) {
        if (!force) {
            if (flashLength < 100) {
                flashLength = 100;
            }
        }

        this.flashLength = flashLength;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * The getter and setter both clamp to at least 1. The getter also stores the corrected value.
     */
    public int getFlashNumber() {
        if (flashNumber <= 0) {
            flashNumber = 1;
        }
        return flashNumber;
    }

    public void setFlashNumber(int flashNumber) {
        if (flashNumber <= 0) {
            flashNumber = 1;
        }
        this.flashNumber = flashNumber;
    }

    public int getFlashDelay() {
        return flashDelay;
    }

    /**
     * Without force, negative delays become 0 and every other value is kept. With force, negatives
     * are stored too.
     */
    public void setFlashDelay(int flashDelay, boolean force) {
        if (!force) {
            if (flashDelay < 0) {
                flashDelay = 0;
            }
        }

        this.flashDelay = flashDelay;
    }

    public int getVibrateMode() {
        return vibrateMode;
    }

    public void setVibrateMode(int vibrateMode) {
        this.vibrateMode = vibrateMode;
    }

    /**
     * The field is 0 by default because no constructor sets it, so the first read returns and
     * stores 1.
     */
    public int getVibrateRepeat() {
        if (vibrateRepeat < 1) {
            vibrateRepeat = 1;
        }
        return vibrateRepeat;
    }

    public void setVibrateRepeat(int vibrateRepeat) {
        if (vibrateRepeat < 1) {
            vibrateRepeat = 1;
        }
        this.vibrateRepeat = vibrateRepeat;
    }

    public int getVibrateNumber() {
        if (vibrateNumber < 1) {
            vibrateNumber = 1;
        }
        return vibrateNumber;
    }

    public void setVibrateNumber(int vibrateNumber) {
        if (vibrateNumber < 1) {
            vibrateNumber = 1;
        }
        this.vibrateNumber = vibrateNumber;
    }

    public int getVibrateNumberBefore() {
        if (vibrateNumberBefore < 1) {
            vibrateNumberBefore = 1;
        }
        return vibrateNumberBefore;
    }

    public void setVibrateNumberBefore(int vibrateNumberBefore) {
        if (vibrateNumberBefore < 1) {
            vibrateNumberBefore = 1;
        }
        this.vibrateNumberBefore = vibrateNumberBefore;
    }

    public int getVibrateLength() {
        return vibrateLength;
    }

    /**
     * Without force, lengths under 200 become 200, so 150 becomes 200. The same floor of 200
     * applies to vibrateLengthBefore, vibrateDelay and vibrateDelayBefore below.
     * applyCustomVibration bypasses all of them.
     */
    public void setVibrateLength(int vibrateLength, boolean force) {
        if (!force) {
            if (vibrateLength < 200) {
                vibrateLength = 200;
            }
        }
        this.vibrateLength = vibrateLength;
    }

    public int getVibrateLengthBefore() {
        return vibrateLengthBefore;
    }

    public void setVibrateLengthBefore(int vibrateLengthBefore, boolean force) {
        if (!force) {
            if (vibrateLengthBefore < 200) {
                vibrateLengthBefore = 200;
            }
        }
        this.vibrateLengthBefore = vibrateLengthBefore;
    }

    public int getVibrateDelay() {
        return vibrateDelay;
    }

    public void setVibrateDelay(int vibrateDelay, boolean force) {
        if (!force) {
            if (vibrateDelay < 200) {
                vibrateDelay = 200;
            }
        }
        this.vibrateDelay = vibrateDelay;
    }


    public int getVibrateDelayBefore() {
        return vibrateDelayBefore;
    }

    public void setVibrateDelayBefore(int vibrateDelayBefore, boolean force) {
        if (!force) {
            if (vibrateDelayBefore < 200) {
                vibrateDelayBefore = 200;
            }
        }
        this.vibrateDelayBefore = vibrateDelayBefore;
    }

    public boolean isVibrateWithLED() {
        return vibrateWithLED;
    }

    public void setVibrateWithLED(boolean vibrateWithLED) {
        this.vibrateWithLED = vibrateWithLED;
    }


    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getVibratePatternMode() {
        return vibratePatternMode;
    }

    public void setVibratePatternMode(int vibratePatternMode) {
        this.vibratePatternMode = vibratePatternMode;
    }

    /**
     * Rewrites both "/" and ";" to ",", so "100/200;300" becomes "100,200,300". A null pattern is
     * stored as "" first.
     */
    public String getVibratePatternCustomClean() {
        if (vibratePatternCustom == null) {
            vibratePatternCustom = "";
        }
        return vibratePatternCustom.replace("/", ",").replace(";", ",");
    }

    public void setVibratePatternCustom(String vibratePattern) {
        this.vibratePatternCustom = vibratePattern;
    }

    public int getVibratePatternModeBefore() {
        return vibratePatternModeBefore;
    }

    public void setVibratePatternModeBefore(int vibratePatternModeBefore) {
        this.vibratePatternModeBefore = vibratePatternModeBefore;
    }

    /**
     * Returns the stored text as it is. Unlike getVibratePatternCustomClean, no separators are
     * rewritten here.
     */
    public String getVibratePatternCustomBefore() {
        if (vibratePatternCustomBefore == null) {
            vibratePatternCustomBefore = "";
        }
        return vibratePatternCustomBefore;
    }

    public void setVibratePatternCustomBefore(String vibratePatternBefore) {
        this.vibratePatternCustomBefore = vibratePatternBefore;
    }


    public boolean isIgnoreRepeatedNotification() {
        return ignoreRepeatedNotification;
    }

    public void setIgnoreRepeatedNotification(boolean ignoreRepeatedNotification) {
        this.ignoreRepeatedNotification = ignoreRepeatedNotification;
    }

    public int getIgnoreRepeatedNotificationTime() {
        return ignoreRepeatedNotificationTime;
    }

    public void setIgnoreRepeatedNotificationTime(int ignoreRepeatedNotificationTime) {
        this.ignoreRepeatedNotificationTime = ignoreRepeatedNotificationTime;
    }

    public boolean isIgnoreRingMode() {
        return ignoreRingMode;
    }

    public void setIgnoreRingMode(boolean ignoreRingMode) {
        this.ignoreRingMode = ignoreRingMode;
    }


    public boolean isIgnoreVibrateMode() {
        return ignoreVibrateMode;
    }

    public void setIgnoreVibrateMode(boolean ignoreVibrateMode) {
        this.ignoreVibrateMode = ignoreVibrateMode;
    }

    public boolean isIgnoreSilenceMode() {
        return ignoreSilenceMode;
    }

    public void setIgnoreSilenceMode(boolean ignoreSilenceMode) {
        this.ignoreSilenceMode = ignoreSilenceMode;
    }

    public int getInitialDelay() {
        return initialDelay;
    }

    public void setInitialDelay(int initialDelay) {
        this.initialDelay = initialDelay;
    }

    public int getZenMode() {
        return zenMode;
    }

    public void setZenMode(int zenMode) {
        this.zenMode = zenMode;
    }

    public boolean isIgnoreNotificationsScreenForce() {
        return ignoreNotificationsScreenForce;
    }

    public void setIgnoreNotificationsScreenForce(boolean ignoreNotificationsScreenForce) {
        this.ignoreNotificationsScreenForce = ignoreNotificationsScreenForce;
    }

    public boolean isIgnoreNotificationsScreenOn() {
        return ignoreNotificationsScreenOn;
    }

    public void setIgnoreNotificationsScreenOn(boolean ignoreNotificationsScreenOn) {
        this.ignoreNotificationsScreenOn = ignoreNotificationsScreenOn;
    }

    public boolean isIgnoreNotificationsScreenUnlocked() {
        return ignoreNotificationsScreenUnlocked;
    }

    public void setIgnoreNotificationsScreenUnlocked(boolean ignoreNotificationsScreenUnlocked) {
        this.ignoreNotificationsScreenUnlocked = ignoreNotificationsScreenUnlocked;
    }

    public boolean isIgnoreSleepingTime() {
        return ignoreSleepingTime;
    }

    public void setIgnoreSleepingTime(boolean ignoreSleepingTime) {
        this.ignoreSleepingTime = ignoreSleepingTime;
    }

    public boolean isIgnoreTransliteration() {
        return ignoreTransliteration;
    }

    public void setIgnoreTransliteration(boolean ignoreTransliteration) {
        this.ignoreTransliteration = ignoreTransliteration;
    }

    public boolean isOnlyClearable() {
        return onlyClearable;
    }

    public void setOnlyClearable(boolean onlyClearable) {
        this.onlyClearable = onlyClearable;
    }

    public boolean isZenModeEnabled() {
        return zenModeEnabled;
    }

    public void setZenModeEnabled(boolean zenModeEnabled) {
        this.zenModeEnabled = zenModeEnabled;
    }


    public boolean isIgnoreGlobalMode() {
        return ignoreGlobalMode;
    }

    public void setIgnoreGlobalMode(boolean ignoreGlobalMode) {
        this.ignoreGlobalMode = ignoreGlobalMode;
    }

    public boolean isIgnoreUnknownNumbers() {
        return ignoreUnknownNumbers;
    }

    public void setIgnoreUnknownNumbers(boolean ignoreUnknownNumbers) {
        this.ignoreUnknownNumbers = ignoreUnknownNumbers;
    }

    public boolean isDisplayUnknownNumbers() {
        return displayUnknownNumbers;
    }

    public void setDisplayUnknownNumbers(boolean displayUnknownNumbers) {
        this.displayUnknownNumbers = displayUnknownNumbers;
    }

    public boolean isIgnoreSameNotification() {
        return ignoreSameNotification;
    }

    public void setIgnoreSameNotification(boolean ignoreSameNotification) {
        this.ignoreSameNotification = ignoreSameNotification;
    }

    /**
     * Only 0 is replaced, by 1, and stored. Negative values are returned unchanged.
     */
    public int getIgnoreSameNotificationSeconds() {
        if (ignoreSameNotificationSeconds == 0) {
            ignoreSameNotificationSeconds = 1;
        }
        return ignoreSameNotificationSeconds;
    }

    public void setIgnoreSameNotificationSeconds(int ignoreSameNotificationSeconds) {
        this.ignoreSameNotificationSeconds = ignoreSameNotificationSeconds;
    }

    public boolean isFilterContentSmartDisable() {
        return filterContentSmartDisable;
    }

    public void setFilterContentSmartDisable(boolean filterContentSmartDisable) {
        this.filterContentSmartDisable = filterContentSmartDisable;
    }

    public boolean isFilterContentIgnoreGroups() {
        return filterContentIgnoreGroups;
    }

    public void setFilterContentIgnoreGroups(boolean filterContentIgnoreGroups) {
        this.filterContentIgnoreGroups = filterContentIgnoreGroups;
    }

    public boolean isFilterContentInclusive() {
        return filterContentInclusive;
    }

    public void setFilterContentInclusive(boolean filterContentInclusive) {
        this.filterContentInclusive = filterContentInclusive;
    }


    public String getFilterContentInclusiveWords() {
        if (filterContentInclusiveWords == null) {
            filterContentInclusiveWords = "";
        }
        return filterContentInclusiveWords;
    }

    public void setFilterContentInclusiveWords(String filterContentInclusiveWords) {
        this.filterContentInclusiveWords = filterContentInclusiveWords;
    }

    public boolean isFilterContentExclusive() {
        return filterContentExclusive;
    }

    public void setFilterContentExclusive(boolean filterContentExclusive) {
        this.filterContentExclusive = filterContentExclusive;
    }

    public String getFilterContentExclusiveWords() {
        if (filterContentExclusiveWords == null) {
            filterContentExclusiveWords = "";
        }
        return filterContentExclusiveWords;
    }

    public void setFilterContentExclusiveWords(String filterContentExcludeWords) {
        this.filterContentExclusiveWords = filterContentExcludeWords;
    }

    public String getMainFilterText() {
        if (mainFilterText == null) {
            mainFilterText = "";
        }
        return mainFilterText;
    }

    public void setMainFilterText(String mainFilterText) {
        this.mainFilterText = mainFilterText;
    }

    public boolean isContactNameFilter() {
        return contactNameFilter;
    }

    public void setContactNameFilter(boolean contactNameFilter) {
        this.contactNameFilter = contactNameFilter;
    }

    public String getContactName() {
        if (contactName == null) {
            contactName = "";
        }
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getRuleName() {
        if (ruleName == null) {
            ruleName = "";
        }
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public Calendar getStartPeriod() {
        return mStartPeriod;
    }

    /**
     * Stores the caller's Calendar by reference, so later changes the caller makes to it also
     * change this rule's window.
     */
    public void setStartPeriod(Calendar startPeriod) {
        this.mStartPeriod = startPeriod;
    }

    /**
     * Returns a new Date snapshot of the calendar. It relies on mStartPeriod being set, which
     * every constructor and readFromParcel do.
     */
    public Date getStartPeriodDate() {
        return mStartPeriod.getTime();
    }

    public Calendar getEndPeriod() {
        return mEndPeriod;
    }

    public void setEndPeriod(Calendar endPeriod) {
        this.mEndPeriod = endPeriod;
    }

    public Date getEndPeriodDate() {
        return mEndPeriod.getTime();
    }

    public boolean isRemindAlways() {
        return mRemindAlways;
    }

    public void setRemindAlways(boolean remindAlways) {
        mRemindAlways = remindAlways;
    }


    public boolean isFilterMondayIgnore() {
        return mFilterMondayIgnore;
    }

    public void setFilterMondayIgnore(boolean filterMondayIgnore) {
        this.mFilterMondayIgnore = filterMondayIgnore;
    }

    public boolean isFilterTuesdayIgnore() {
        return mFilterTuesdayIgnore;
    }

    public void setFilterTuesdayIgnore(boolean filterTuesdayIgnore) {
        this.mFilterTuesdayIgnore = filterTuesdayIgnore;
    }


    public boolean isFilterWednesdayIgnore() {
        return mFilterWednesdayIgnore;
    }

    public void setFilterWednesdayIgnore(boolean filterWednesdayIgnore) {
        this.mFilterWednesdayIgnore = filterWednesdayIgnore;
    }


    public boolean isFilterThursdayIgnore() {
        return mFilterThursdayIgnore;
    }

    public void setFilterThursdayIgnore(boolean filterThursdayIgnore) {
        this.mFilterThursdayIgnore = filterThursdayIgnore;
    }


    public boolean isFilterFridayIgnore() {
        return mFilterFridayIgnore;
    }

    public void setFilterFridayIgnore(boolean filterFridayIgnore) {
        this.mFilterFridayIgnore = filterFridayIgnore;
    }

    public boolean isFilterSaturdayIgnore() {
        return mFilterSaturdayIgnore;
    }

    public void setFilterSaturdayIgnore(boolean filterSaturdayIgnore) {
        this.mFilterSaturdayIgnore = filterSaturdayIgnore;
    }


    public boolean isFilterSundayIgnore() {
        return mFilterSundayIgnore;
    }

    public void setFilterSundayIgnore(boolean filterSundayIgnore) {
        this.mFilterSundayIgnore = filterSundayIgnore;
    }

    public int getIcon_m3() {
        return icon_m3;
    }

    public void setIcon_m3(int icon_m3) {
        this.icon_m3 = icon_m3;
    }

    public int getIcon_m2() {
        return icon_m2;
    }

    public void setIcon_m2(int icon_m2) {
        this.icon_m2 = icon_m2;
    }

    /**
     * Writes the same icon to both fields. The custom-icons branch of loadAppInfo instead sets the
     * two fields separately to different values.
     */
    public void setIcon(int icon) {
        this.icon_m2 = icon;
        this.icon_m3 = icon;
    }

    /**
     * 0 is treated as unset and becomes 1, which is stored. Negative values are returned as they
     * are.
     */
    public int getIconRepeat() {
        if (iconRepeat == 0) {
            iconRepeat = 1;
        }
        return iconRepeat;
    }

    public void setIconRepeat(int iconRepeat) {
        this.iconRepeat = iconRepeat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isWorkoutNotification() {
        return workoutNotification;
    }

    public void setWorkoutNotification(boolean workoutNotification) {
        this.workoutNotification = workoutNotification;
    }

    public Application copy() {
        // Copies through a parcel round trip. Strings, the period calendars, the two lists and the
        // parcelled Uri and VibrationPattern come back as separate objects, while created and
        // statusBarNotification are lost. A subclass instance copied this way comes back as a
        // plain Application.
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Application ap = new Application(parcel);
        parcel.recycle();

        return ap;
    }

    /**
     * The same alert as a NotificationRule, for the band alert path (DeviceSyncer): every setting
     * the two classes hold under the same name and type is copied.
     */
    public NotificationRule toNotificationRule() {
        NotificationRule rule = new NotificationRule(mPackageName, mAppName);
        // Walks only the fields declared directly on Application, so a subclass's own fields are
        // not copied. getDeclaredField likewise finds only fields that NotificationRule declares
        // itself, not inherited ones.
        for (java.lang.reflect.Field from : Application.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(from.getModifiers())) {
                continue;
            }
            try {
                java.lang.reflect.Field to = NotificationRule.class.getDeclaredField(from.getName());
                int modifiers = to.getModifiers();
                // Skips targets that are static or final, or whose type cannot hold the source
                // type. For primitives, isAssignableFrom needs the identical type, so an int
                // source is not copied into a long target. Transient fields are not skipped, so
                // created and statusBarNotification copy over when the rule declares them.
                if (java.lang.reflect.Modifier.isStatic(modifiers) || java.lang.reflect.Modifier.isFinal(modifiers)
                        || !to.getType().isAssignableFrom(from.getType())) {
                    continue;
                }
                // setAccessible lets private fields such as repeatUntilRead and mainFilterText be
                // read and written. Object fields are assigned by reference, so lists, calendars
                // and strings end up shared between this object and the rule.
                from.setAccessible(true);
                to.setAccessible(true);
                to.set(rule, from.get(this));
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // a setting the rule does not have
            }
        }
        return rule;
    }

    // Ignore reasons are logged at most once every 20 seconds.
    public boolean isNotificationAllowed(Context context, String notificationTitle, String notificationText, String notificationSummaryText, String notificationTextLast, String channelId, int importance) {
        // Title and text are joined with one space, and a null part counts as empty: a null title
        // with text "Hi" gives " Hi". The contact, inclusive and exclusive filters all run on this
        // combined string.
        String combinedText = ((notificationTitle == null ? "" : notificationTitle) + " " + (notificationText == null ? "" : notificationText));

        UserPreferences up = UserPreferences.getInstance(context);

        // Nothing is allowed when no preferences object is available.
        if (up == null) {
            return false;
        }


        // When the license status equals LicenseChecker.codeFor(81), only the disabled flag and
        // the global screen preferences are checked. Time, day, text, channel, importance, ringer
        // and do-not-disturb filters are all skipped, and the result is otherwise true.
        if (new LicenseChecker().getStatus(context) == LicenseChecker.codeFor(81)) {
            if (isDisabled()) {
                return false;
            }


            if (up.isIgnoreNotificationsScreen() && up.isIgnoreNotificationsScreenUnlocked() && CommonHelper.isScreenUnlocked(context)) {
                // BaseService.lastIgnoredLogTime is static and shared by every rule, so one logged
                // reason silences every other reason for 20000 ms. The notification is rejected
                // whether or not the log line is written.
                if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                    CommonHelper.log(context, "Ignored task - Phone screen is unlocked");
                    BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                }
                return false;
            }

            if (up.isIgnoreNotificationsScreen() && !up.isIgnoreNotificationsScreenUnlocked() && CommonHelper.isScreenOn(context)) {
                if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                    CommonHelper.log(context, "Ignored task - Phone screen is on");
                    BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                }
                return false;
            }

            return true;
        }

        if (isDisabled()) {
            return false;
        }

        // Time is checked before the weekday. Both rejections are logged under the same 20-second
        // throttle.
        if (!isTimeFilterAllowed()) {
            if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                CommonHelper.log(context, "Ignored task - Time filter");
                BaseService.lastIgnoredLogTime = System.currentTimeMillis();
            }
            return false;
        }

        if (!isDayAllowed()) {
            if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                CommonHelper.log(context, "Ignored task - Days filter");
                BaseService.lastIgnoredLogTime = System.currentTimeMillis();
            }
            return false;
        }


        // Contact, then inclusive, then exclusive text filters. A rejection by any of them returns
        // without writing a log line.
        if (!matchesContactName(combinedText)) {
            return false;
        }

        if (!passesInclusiveFilter(combinedText)) {
            return false;
        }

        if (!passesExclusiveFilter(combinedText)) {
            return false;
        }

        // Applies only when a channel id is given and the rule lists channels. Membership relies
        // on NotificationChannelInfo's equality with an object built from the id alone.
        if (!TextUtils.isEmpty(channelId) && !getFilterNotificationChannels().isEmpty()) {
            if (!getFilterNotificationChannels().contains(new NotificationChannelInfo(channelId))) {
                return false;
            }
        }
        // -1 means no importance was supplied and skips this check. An empty list also allows
        // every importance.
        if (importance != -1 && !getFilterNotificationImportance().isEmpty()) {
            if (!getFilterNotificationImportance().contains(Integer.valueOf(importance))) {
                return false;
            }
        }

        // Each ignore flag blocks only when CommonHelper.getRingerMode returns the matching
        // AudioManager mode. With all three flags set, normal, vibrate and silent are all blocked.
        if (isIgnoreRingMode()) {
            int ringMode = CommonHelper.getRingerMode(context);
            if (ringMode == AudioManager.RINGER_MODE_NORMAL) {
                if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                    CommonHelper.log(context, "Ignored task - Ring mode");
                    BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                }
                return false;
            }
        }

        if (isIgnoreVibrateMode()) {
            int ringMode = CommonHelper.getRingerMode(context);
            if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
                if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                    CommonHelper.log(context, "Ignored task - Vibrate mode");
                    BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                }
                return false;
            }
        }

        if (isIgnoreSilenceMode()) {
            int ringMode = CommonHelper.getRingerMode(context);
            if (ringMode == AudioManager.RINGER_MODE_SILENT) {
                if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                    CommonHelper.log(context, "Ignored task - Silence mode");
                    BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                }
                return false;
            }
        }

        // A zenMode of 0 turns this check off. Otherwise the current level blocks when it is at or
        // above the stored threshold: with a threshold of 2, levels 2 and 3 block and 1 does not.
        if (isZenModeEnabled() && zenMode != 0) {
            int currentZenMode = CommonHelper.getZenMode(context, 0);
            if (currentZenMode >= zenMode) {
                if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                    CommonHelper.log(context, "Ignored task - DND mode");
                    BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                }
                return false;
            }
        }

        // Reminder instances skip every remaining check, including both screen checks, and go
        // straight to true.
        if (!((Object) this instanceof Reminder)) {
            // The car-mode and wellbeing checks also need the service to be available and
            // NotificationService50.instance to be set. ignoreGlobalMode on the rule bypasses
            // both.
            if (ApplicationMC.isServiceAvailable(context)) {
                if (!isIgnoreGlobalMode() && up.isIgnoreAndroidAuto() && NotificationService50.instance != null && NotificationService50.instance.isCarMode()) {
                    if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                        CommonHelper.log(context, "Ignored task - Android Auto running");
                        BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                    }
                    return false;
                }

                if (!isIgnoreGlobalMode() && up.isIgnoreDigitalWellbeing() && NotificationService50.instance != null && NotificationService50.instance.isDigitalWellbeingRunning()) {
                    if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                        CommonHelper.log(context, "Ignored task - Digital Wellbeing running");
                        BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                    }
                    return false;
                }
            }

            // Two routes lead here. Without the rule's force flag, the global screen preferences
            // decide. With ignoreNotificationsScreenForce set, the rule's own
            // ignoreNotificationsScreenUnlocked decides and the global preferences are not
            // consulted.
            if ((!isIgnoreNotificationsScreenForce() && up.isIgnoreNotificationsScreen() && up.isIgnoreNotificationsScreenUnlocked() && CommonHelper.isScreenUnlocked(context)) || (isIgnoreNotificationsScreenForce() && isIgnoreNotificationsScreenUnlocked() && CommonHelper.isScreenUnlocked(context))) {
                if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                    CommonHelper.log(context, "Ignored task - Screen is unlocked");
                    BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                }
                return false;
            }

            // Needs the screen-on check not to be skipped globally and the global unlocked option
            // to be off. In forced mode it also needs the rule's ignoreNotificationsScreenOn. The
            // global unlocked preference still gates the forced branch.
            if ((!isIgnoreNotificationsScreenForce() && up.isIgnoreNotificationsScreen() && !up.isIgnoreNotificationsScreenUnlocked() && !up.isScreenOnCheckSkipped() && CommonHelper.isScreenOn(context)) || (isIgnoreNotificationsScreenForce() && !up.isScreenOnCheckSkipped() && !up.isIgnoreNotificationsScreenUnlocked() && isIgnoreNotificationsScreenOn() && CommonHelper.isScreenOn(context))) {
                if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000) {
                    CommonHelper.log(context, "Ignored task - Screen is on");
                    BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                }
                return false;
            }
        }

        return true;
    }

    // Passes when the filter is off or the text contains any word of the contact name.
    public boolean matchesContactName(String text) {
        if (!contactNameFilter) {
            return true;
        }
        String lowerText = text.toLowerCase();
        // Both sides are lowercased, so contact name "alpha beta" passes a text containing "Beta".
        // An empty contact name splits to one empty word, which every text contains, so the filter
        // then lets everything through.
        String[] words = getContactName().toLowerCase().split(" ");
        for (String word : words) {
            if (lowerText.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public boolean passesExclusiveFilter(String text) {
        if (!filterContentExclusive) {
            return true;
        }
        String lowerText = text.toLowerCase();
        // Words are separated by the literal ";;;||;;;". Pattern.quote stops the ; and | from
        // acting as regex. Matching is case-insensitive substring matching, so "sale" also rejects
        // "wholesale". An empty word list splits to one empty string, which matches every text, so
        // the filter then rejects all.
        String[] words = filterContentExclusiveWords.toLowerCase().split(Pattern.quote(";;;||;;;"));
        for (String word : words) {
            if (lowerText.contains(word)) {
                return false;
            }
        }
        return true;
    }

    public boolean passesInclusiveFilter(String text) {
        if (!filterContentInclusive) {
            return true;
        }
        String lowerText = text.toLowerCase();
        // One matching word is enough: the words "urgent;;;||;;;call" pass "Call me". As with the
        // exclusive filter, an empty word list becomes one empty string, which matches every text,
        // so everything passes.
        String[] words = filterContentInclusiveWords.toLowerCase().split(Pattern.quote(";;;||;;;"));
        for (String word : words) {
            if (lowerText.contains(word)) {
                return true;
            }
        }
        return false;
    }

    // Fills name and colour from the installed app and applies per-app defaults.
    public void loadAppInfo(Context context) {
        String applicationId = getPackageName();

        PackageManager packageManager = context.getPackageManager();
        try {
            // Any failure, such as a package that is not installed, is printed and leaves name and
            // colour as they were. The text and per-package defaults below still run.
            ApplicationInfo info = packageManager.getApplicationInfo(applicationId, PackageManager.GET_META_DATA);

            String applicationName = packageManager.getApplicationLabel(info).toString();
            setAppName(applicationName);

            Drawable drawable = packageManager.getApplicationIcon(info);
            // Only icons that are BitmapDrawable feed the palette. Any other drawable type leaves
            // mBandColour unchanged.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

                Palette palette = Palette.from(bitmapDrawable.getBitmap()).generate();

                // Uses the preferred palette target's colour, then the fallback target's, then
                // white.
                setBandColour(palette.getColorForTarget(PaletteKeys.PREFERRED_TARGET, palette.getColorForTarget(PaletteKeys.FALLBACK_TARGET, Color.WHITE)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Text display is switched on when the build supports it or when the license status equals
        // LicenseChecker.codeFor(78). Otherwise both flags keep their current values.
        if (ApplicationMC.supportsTextDisplay() || new LicenseChecker().getStatus(context) == LicenseChecker.codeFor(78)) {
            setDisplayTextEnabled_v2(true);
            setDisplayNotificationText_v2(true);
        }


        // First match wins: only one branch's defaults apply, and a package matched by an earlier
        // branch never reaches the later ones. Packages matched by no branch keep the constructor
        // defaults.
        if (applicationId.equals("com.facebook.katana")) {
            setIcon(3);
        } else if (applicationId.equals(TriggerKeys.threeIconApp.get())) {
            setIcon(3);
        } else if (Application.isGroupAPackage(applicationId)) {
            setIcon(7);
            setOnlyClearable(true);
            setHideNotificationSummaryText_v2(true);
        } else if (applicationId.equals(TriggerKeys.sixIconApp.get())) {
            setIcon(6);
        } else if (Application.isGroupBPackage(applicationId)) {
            setIcon(25);
            setHideNotificationSummaryText_v2(true);
        } else if (applicationId.equals("com.twitter.android")) {
            setIcon(4);
        } else if (applicationId.equals(TriggerKeys.smartWordsApp)) {
            setNotificationTextSmartChangeWords(true);
            setNotificationTextSmartChangeWordsCount(3);
            setOnlyClearable(false);
        } else if (applicationId.equals(TriggerKeys.callFilterApp.get())) {
            setIcon(23);
            setFilterContentExclusive(true);
            setFilterContentExclusiveWords(context.getString(R.string.viber_filter_call));
            setOnlyClearable(true);
            setDisplayLastNotificationMode_v2(true);
            setDisplayLastNotificationGroupedMode_v2(true);
            setHideNotificationSummaryText_v2(true);
        } else if (applicationId.equals("com.citymapper.app.release")) {
            setOnlyClearable(false);
        } else if (applicationId.equals(TriggerKeys.groupedModeApp.get())) {
            setDisplayLastNotificationMode_v2(true);
            setDisplayLastNotificationGroupedMode_v2(true);
            setHideNotificationSummaryText_v2(true);
            setOnlyClearable(true);
        } else if (applicationId.equals(TriggerKeys.hiddenSummaryApp.get())) {
            setHideNotificationSummaryText_v2(true);
        } else if (applicationId.equals(TriggerKeys.customIconsApp.get())) {
            // Unlike setIcon, which writes one value to both fields, this branch gives the two
            // icon fields different values.
            setIcon_m2(996);
            setIcon_m3(995);
        }
    }


    @Override
    public String toString() {
        // Returns Object's default class name and hash form, not any of the rule's field values.
        return super.toString();
    }
}
