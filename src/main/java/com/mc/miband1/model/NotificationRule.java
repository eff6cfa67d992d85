/*
 * Describes one notification rule. It holds the vibration, flash, icon and text settings for an
 * app's notifications on the band, the filters that decide whether a phone notification goes
 * through, and the details of the notification the rule last matched. The constructors fill in
 * defaults, and loadAppDefaults adds per-package tweaks and reads the app's name and colour from
 * the package manager. shouldNotify runs the rule's own filters and the global preferences in a
 * fixed order and returns false at the first one that rejects. Many getters replace a null or
 * out-of-range field with a default and store it back, so a later write keeps the corrected value.
 * writeToParcel and readFromParcel share one field order, and copy, toVariant and CREATOR all
 * depend on it.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import androidx.palette.graphics.Palette;

import keys.TriggerKeys;
import unnamed.AppConstants;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.PaletteKeys;
import unnamed.StorageUtils;
import unnamed.StringHelper;
import unnamed.StringUtils2;

/**
 * Implements both Parcelable and Serializable. The transient keyword keeps a field out of Java
 * serialization only: several transient fields, such as notificationTextOriginal,
 * oneTimeNotification and mixTextVibration, are still written to and read from the parcel.
 */
public class NotificationRule implements Parcelable, Serializable {

    /**
     * Icon source kinds. iconBitmapType is stored by setIconBitmapType as a plain int, with no
     * check against this range.
     */
    public static final int ICON_BITMAP_TYPE_DEFAULT = 0;
    public static final int ICON_BITMAP_TYPE_GALLERY = 1;
    public static final int ICON_BITMAP_TYPE_CUSTOM = 2;
    public static final int ICON_BITMAP_TYPE_DRAWABLE = 3;
    public static final int ICON_BITMAP_TYPE_CONTACT = 4;
    public static final int ICON_BITMAP_TYPE_VIBRATE_ONLY = 5;

    /**
     * Text effect kinds. setTextEffect stores any int in textEffect_m4 without checking it against
     * these values.
     */
    public static final int TEXT_EFFECT_NONE = 0;
    public static final int TEXT_EFFECT_ONECHAR = 1;
    public static final int TEXT_EFFECT_ONEWORD = 2;
    public static final int TEXT_EFFECT_ONEROW = 3;
    public static final int TEXT_EFFECT_ONEROW_COLLAPSED = 4;

    /**
     * TYPE_APPNOTIFICATION is the value setTypeAppNotification writes. A rule built by any
     * constructor here starts at 0 (TYPE_UNDEFINED) unless a parcel supplies another value.
     */
    public static final int TYPE_UNDEFINED = 0;
    public static final int TYPE_APPNOTIFICATION = 1;

    public static final int VIBRATION_MODE_DEFAULT = 0;
    public static final int VIBRATION_MODE_CUSTOM = 1;

    protected static final String TAG = "a";

    /**
     * The no-argument constructor gives both mode_v2 and remindMode_v2 the value
     * MODE_FIRST_ONLY_V2.
     */
    public static final int MODE_FIRST_ONLY_V2 = 0;
    public static final int MODE_ALWAYS_V2 = 1;
    public static final int MODE_FIXED_V2 = 2;
    public static final int MODE_UNDEFINED_V2 = -1;

    public static final int V2_MODE_VIBRATE_FLASH = 0;
    public static final int V2_MODE_VIBRATE_ONE_FLASH = 1;
    public static final int V2_MODE_VIBRATE_ONLY = 2;

    /**
     * This scale is separate from the _V2 one above, and the same names carry different numbers:
     * MODE_FIRST_ONLY is 1 here while MODE_FIRST_ONLY_V2 is 0. A value from one scale must not be
     * read with the other's constants.
     */
    public static final int MODE_NEVER = 0;
    public static final int MODE_FIRST_ONLY = 1;
    public static final int MODE_FIXED = 2;
    public static final int MODE_ALWAYS = 3;
    public static final int MODE_UNDEFINED = -1;

    /**
     * The no-argument constructor gives mRemindInterval this value. It never passes through
     * setRemindInterval, so that setter's minimum of 5 is not applied to it.
     */
    public static final int DEFAULT_REMIND = 30;

    /**
     * Rebuilds a rule through the Parcel constructor, so fields are read in exactly the order
     * writeToParcel wrote them. The object created is always of this base class.
     */
    public static final Parcelable.Creator<NotificationRule> CREATOR = new Parcelable.Creator<NotificationRule>() {
        @Override
        public NotificationRule createFromParcel(Parcel in) {
            return new NotificationRule(in);
        }

        @Override
        public NotificationRule[] newArray(int size) {
            return new NotificationRule[size];
        }
    };

    boolean addCustomVibration_v2;
    boolean addCustomVibration_v2_before;
    /**
     * Parceled as a nested Parcelable, so a null value comes back as null. getBandVibration then
     * creates a fresh pattern on first read.
     */
    VibrationPattern bandVibration;
    boolean beepBefore;
    boolean clearNotificationPhone;
    boolean contactNameFilter;
    /**
     * Neither serialized (it is transient) nor written to the parcel, so copy and toVariant give
     * the new object 0 here.
     */
    transient long created;
    boolean displayCallNumberEnabled_v2;
    boolean displayCallTextEnabled_v2;
    boolean displayCustomTextEnabled_v2;
    boolean displayCustomTitleEnabled_v2;
    int displayEntireTextMode_v2;
    boolean displayEntireText_v2;
    boolean displayInvertNotificationTitleText_v2;
    boolean displayLastNotificationAlternativeMode_v2;
    int displayLastNotificationBulkModeDelay_v2;
    boolean displayLastNotificationBulkMode_v2;
    boolean displayNotificationCounter_v2;
    int displayNotificationLimitText_v2;
    boolean displayNotificationPrivacy_v2;
    boolean displayNumberEnabled_v2;
    boolean displayTextCompact_v2;
    boolean displayTextContactNameOnly_v2;
    boolean displayTextContactName_v2;
    boolean displayTextEnabled_v2;
    int displayTextIconDuration_v2;
    boolean displayTextIgnoreWordsLine_v2;
    /**
     * getDisplayTextIgnoreWords_v2 returns this only when displayTextIgnoreWordsLine_v2 is off or
     * the caller forces it.
     */
    String displayTextIgnoreWords_v2;
    boolean displayTextShowAppName_v2;
    boolean displayTextSmartWords_v2;
    String displayText_v2;
    boolean displayTitleShowAppName;
    int displayTitleShowAppNameField;
    String displayTitle_v2;
    boolean displayUnknownNumbers;
    boolean displayUppercaseText;
    boolean filterContentExclusive;
    /**
     * Holds entries separated by the token ;;;||;;;. passesExclusiveFilter reads the field itself,
     * so while it is null that filter rejects nothing, even when switched on.
     */
    String filterContentExclusiveWords;
    boolean filterContentIgnoreGroups;
    boolean filterContentIgnoreMe;
    boolean filterContentIgnoreWeb;
    boolean filterContentInclusive;
    /**
     * Holds entries separated by the same ;;;||;;; token. While it is null, passesInclusiveFilter
     * lets every text through, even when the filter is switched on.
     */
    String filterContentInclusiveWords;
    boolean filterContentSmartDisable;
    /**
     * Channels the rule accepts, compared in shouldNotify when a channel id is given. Its getter
     * creates the list lazily, and readFromParcel always replaces it with a new list.
     */
    List<NotificationChannelInfo> filterNotificationChannels;
    /**
     * Importance values the rule accepts. An empty list accepts every importance, as shouldNotify
     * tests isEmpty before contains.
     */
    List<Integer> filterNotificationImportance;
    boolean flashFirst;
    boolean forceAllNotifications;
    boolean hideNotificationTitle_v2;
    String iconBitmapPath;
    int iconBitmapType;
    String iconCustom;
    boolean iconCustomEnabled;
    /**
     * getIconRepeat turns a stored 0 into 1, and getIconRepeatDelay turns 0 or less into 4000. The
     * raw field can therefore be 0 even though callers of the getters never see it.
     */
    int iconRepeat;
    int iconRepeatDelay;
    int icon_m2;
    int icon_m3;
    boolean ignoreGlobalMode;
    boolean ignoreNotificationsScreenForce;
    boolean ignoreNotificationsScreenOn;
    boolean ignoreNotificationsScreenUnlocked;
    boolean ignoreRepeatedNotification;
    int ignoreRepeatedNotificationTime;
    boolean ignoreRingMode;
    boolean ignoreSameNotification;
    /**
     * getIgnoreSameNotificationSeconds replaces 0 with 1 and writes it back. A negative value is
     * returned unchanged.
     */
    int ignoreSameNotificationSeconds;
    boolean ignoreSilenceMode;
    boolean ignoreSleepingTime;
    boolean ignoreTransliteration;
    boolean ignoreUnknownNumbers;
    boolean ignoreVibrateMode;
    int initialDelay;
    boolean keepBandScreenOn;
    boolean keepBandScreenOnNew;
    int keepBandScreenOnTimeout;
    int mBandColour;
    boolean mFilterFridayIgnore;
    boolean mFilterMondayIgnore;
    boolean mFilterSaturdayIgnore;
    boolean mFilterSundayIgnore;
    boolean mFilterThursdayIgnore;
    boolean mFilterTuesdayIgnore;
    boolean mFilterWednesdayIgnore;
    /**
     * Private, unlike most fields. It is read through getMainFilterText, which turns null into "",
     * and it is parceled between filterContentIgnoreWeb and mixTextVibration.
     */
    private String mainFilterText;
    boolean notifPicture;
    int notifUniqueId;
    int notificationColor;
    int notificationCounter;
    int notificationId;
    String notificationKey;
    /**
     * Transient, so Java serialization drops it. It is still written with writeParcelable, so
     * copy() keeps it.
     */
    transient Uri notificationPictureUri;
    long notificationPostTime;
    boolean notificationRecentOnlyDisabled;
    long notificationSentLast;
    String notificationSummaryText;
    String notificationSummaryTextLast;
    String notificationText;
    String notificationTextLast;
    /**
     * Transient but parceled. getNotificationTextLastCleanTransient returns "" instead of null.
     */
    transient String notificationTextLastCleanTransient;
    /**
     * Transient but parceled. prepareForParcel fills it from notificationText when it is still
     * null.
     */
    transient String notificationTextOriginal;
    boolean notificationTextSmartChangeWords;
    int notificationTextSmartChangeWordsCount;
    String notificationTitle;
    String notificationTitleLast;
    /**
     * Transient, yet written to the parcel, so a copied rule keeps the one-time mark set by
     * markOneTimeNotification.
     */
    transient boolean oneTimeNotification;
    boolean onlyNotificationTitle_v2;
    String pictureCustomUri;
    boolean preventWordTruncated_v2;
    boolean remindOnlyVibrate_v2;
    boolean reverseStringsOrder2_v2;
    int skipInitialNotificationText_v2;
    /**
     * Neither serialized nor parceled. setStatusBarNotification copies its id, key, post time and
     * colour into parceled fields, so those four values survive copy() while the object itself
     * does not.
     */
    transient StatusBarNotification statusBarNotification;
    int textEffect_m4;
    int type;
    String uuid;
    String vibratePatternCustom;
    String vibratePatternCustomBefore;
    int vibratePatternMode;
    int vibratePatternModeBefore;
    int vibrateRepeat;
    boolean vibrateWithLED;
    boolean voipCalls;
    int zenMode;
    boolean zenModeEnabled;
    /**
     * The initializer runs in every constructor, including the Parcel one, before readFromParcel
     * replaces it with the parceled byte.
     */
    boolean workoutNotification = false;
    /**
     * Public and transient, but it is written and read as a parcel byte like the other flags.
     */
    transient public boolean mixTextVibration = false;
    int vibrateMode;
    int flashMode;
    /**
     * When true, isWithinTimeFilter accepts every time of day and never looks at mStartPeriod or
     * mEndPeriod.
     */
    boolean mRemindAlways;
    /**
     * Minutes or another unit are not fixed by this class. setRemindInterval raises values 1 to 4
     * to 5 unless it is told not to.
     */
    int mRemindInterval;
    /** Version of the editor that last saved these settings. */
    int configVersion;
    int vibrateNumber;
    int vibrateNumberBefore;
    int flashNumber;
    /**
     * Private, so outside code reaches it only through isRepeatUntilRead and setRepeatUntilRead.
     */
    private boolean repeatUntilRead;
    int repeat;
    boolean disabled;
    int vibrateLength;
    int vibrateLengthBefore;
    int flashLength;
    int flashDelay;
    int vibrateDelay;
    int vibrateDelayBefore;
    /**
     * isWithinTimeFilter uses only the hour and minute. The date and seconds keep whatever the
     * calendar was created or parceled with.
     */
    Calendar mStartPeriod;
    Calendar mEndPeriod;
    /**
     * Words matched by matchesContactName when contactNameFilter is on. getContactName turns null
     * into "", and an empty name accepts any text.
     */
    String contactName;
    String ruleName;
    int mode_v2;
    int remindMode_v2;
    int repeat_v2;
    int remindFixed_v2;
    int displayNumber_v2;
    boolean displayNotificationText_v2;
    int displayTextIconType_v2;
    boolean displayLastNotificationMode_v2;
    boolean onlyClearable;
    /**
     * getPackageName turns null into "". The package constructor and loadAppDefaults compare it
     * with fixed package names.
     */
    String mPackageName;
    boolean hideNotificationSummaryText_v2;
    boolean displayLastNotificationGroupedMode_v2;
    String mAppName;

    /**
     * Sets the defaults a new rule starts with. The Parcel constructor skips all of them and takes
     * every value from the parcel.
     */
    public NotificationRule() {
        vibrateMode = 1;
        flashMode = 3;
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

        // The default active period is 08:00 to 23:00. Only mRemindAlways being false makes it
        // matter, and it defaults to true.
        mStartPeriod = new GregorianCalendar();
        mEndPeriod = new GregorianCalendar();
        mStartPeriod.set(GregorianCalendar.HOUR_OF_DAY, 8);
        mStartPeriod.set(GregorianCalendar.MINUTE, 0);
        mEndPeriod.set(GregorianCalendar.HOUR_OF_DAY, 23);
        mEndPeriod.set(GregorianCalendar.MINUTE, 0);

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
     * Chains to the package constructor first, so the per-package flags are set before the app
     * name is stored.
     */
    public NotificationRule(String PackageName, String AppName) {
        this(PackageName);
        mAppName = AppName;
    }

    /**
     * Does not run the no-argument defaults. Fields that are not in the parcel, such as
     * configVersion and messageHistory, stay at their Java defaults of 0 and false.
     */
    public NotificationRule(Parcel in) {
        readFromParcel(in);
    }

    /**
     * PackageName must not be null, because isMessagingApp and isSocialApp call equals on it.
     */
    public NotificationRule(String PackageName) {
        this();
        mPackageName = PackageName;
        // Every rule built for a package starts with the summary text hidden, whatever the package
        // is.
        hideNotificationSummaryText_v2 = true;

        boolean messaging = isMessagingApp(PackageName);
        // displayLastNotificationMode_v2 is already true from this(), so for these packages only
        // the grouped flag actually changes.
        if (isSocialApp(PackageName) || messaging) {
            displayLastNotificationMode_v2 = true;
            displayLastNotificationGroupedMode_v2 = true;
        }
    }

    /**
     * Exact, case-sensitive equals against five package names read from TriggerKeys at call time.
     * A null argument throws NullPointerException.
     */
    public static boolean isMessagingApp(String PackageName) {
        return PackageName.equals(TriggerKeys.groupBFirst.get()) || PackageName.equals(TriggerKeys.groupBSecond.get())
                || PackageName.equals(TriggerKeys.groupBThird.get()) || PackageName.equals(TriggerKeys.groupBFourth.get())
                || PackageName.equals(TriggerKeys.groupBFifth.get());
    }

    /**
     * Same kind of check against the five group A names. loadAppDefaults and the package
     * constructor both branch on it.
     */
    public static boolean isSocialApp(String PackageName) {
        return PackageName.equals(TriggerKeys.groupAFirst.get()) || PackageName.equals(TriggerKeys.groupASecond.get())
                || PackageName.equals(TriggerKeys.groupAThird.get()) || PackageName.equals(TriggerKeys.groupAFourth.get())
                || PackageName.equals(TriggerKeys.groupAFifth.get());
    }

    /** The messenger app whose calls come as notifications of the "call" category. */
    public static boolean isMessengerCallPackage(String packageName) {
        // Calls equals on the argument, so a null package name throws instead of returning false.
        return packageName.equals(AppConstants.MESSENGER_CALL_PACKAGE.get());
    }

    /** The VoIP app whose calls come as notifications of the call category. */
    public static boolean isVoipCallPackage(String packageName) {
        return packageName.equals(AppConstants.VOIP_CALL_PACKAGE.get());
    }

    /**
     * Returns null when the file is missing or cannot be decoded. It also returns null when path
     * is null, because the NullPointerException from contains is caught below.
     */
    public static Bitmap loadBitmap(final Context context, String path) {
        try {
            // Any path containing a slash is passed to the decoder as given. For example,
            // "/storage/x.png" is used unchanged, while "icon.png" is resolved under
            // StorageUtils.getStorageDir.
            if (path.contains("/")) {
                return BitmapFactory.decodeFile(path);
            } else {
                // a bare file name is looked up in the app's storage directory
                File extDir = StorageUtils.getStorageDir(context);
                File file = new File(extDir, path);

                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers only ever see a null result.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true only when the package is one of five fixed names and the metadata reports a
     * positive duration. An empty package, a null metadata object, or a duration that is 0 or
     * negative all give false.
     */
    public static boolean isYoutubePlaying(String packageName, MediaMetadata mediaMetadata) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean youtube = packageName.equals("com.google.android.youtube") || packageName.equals("com.google.android.apps.youtube.music")
                || packageName.equals("com.vanced.android.youtube") || packageName.equals("app.revanced.android.youtube")
                || packageName.equals("app.rvx.android.youtube");
        if (!youtube) {
            return false;
        }
        if (mediaMetadata == null) {
            return false;
        }
        // MediaMetadata.getLong returns 0 when the duration key is absent, so metadata without a
        // duration falls into the false branch below.
        long duration = mediaMetadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        if (duration <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Splits on every star and drops empty or blank parts. For example, "*red * car*" gives
     * ["red", "car"]. A pattern made only of stars and spaces gives an empty array, which the
     * filters treat as an entry that matches nothing.
     */
    public static String[] splitWildcards(String pattern) {
        ArrayList<String> list = new ArrayList<>();
        for (String part : pattern.split("\\*")) {
            part = part.trim();
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * Returns a raw ArrayList of twenty package names. Some are fixed strings and the rest are
     * read from TriggerKeys at call time. Nothing removes duplicates if two keys hold the same
     * value.
     */
    public static ArrayList getDefaultApps() {
        ArrayList list = new ArrayList<>();
        list.add(TriggerKeys.groupAFirst.get());
        list.add(TriggerKeys.groupBFirst.get());
        list.add(TriggerKeys.groupBFifth.get());
        list.add(TriggerKeys.callFilterApp.get());
        list.add(TriggerKeys.sixIconApp.get());
        list.add("com.kakao.talk");
        list.add("com.google.android.gm");
        list.add("com.facebook.katana");
        list.add("com.twitter.android");
        list.add(TriggerKeys.threeIconApp.get());
        list.add(TriggerKeys.groupedModeApp.get());
        list.add("com.skype.raider");
        list.add("com.instagram.android");
        list.add("com.ebay.mobile");
        list.add(TriggerKeys.groupASecond.get());
        list.add(TriggerKeys.groupAThird.get());
        list.add(TriggerKeys.groupAFourth.get());
        list.add(TriggerKeys.groupAFifth.get());
        list.add(TriggerKeys.groupBThird.get());
        list.add(TriggerKeys.groupBFourth.get());
        return list;
    }

    /**
     * Checks the global ignore words from UserPreferences, not this rule's own word lists. It
     * returns false when preferences are unavailable or the text is null or empty.
     */
    public static boolean matchesIgnoreWords(Context context, String text) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null && !TextUtils.isEmpty(text)) {
            // Both sides are lowercased with Locale.ROOT, so the match is case-insensitive and
            // does not depend on the device language.
            String lowerText = text.toLowerCase(Locale.ROOT);
            for (String word : userPreferences.getIgnoreWords()) {
                // Each word is trimmed before the substring test. A word made only of spaces
                // passes the isEmpty check but trims to "", and every text contains "", so such a
                // word matches every notification.
                if (!TextUtils.isEmpty(word) && lowerText.contains(word.trim().toLowerCase(Locale.ROOT))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the field itself after creating it on first use, so a caller that adds to the list
     * changes the rule directly.
     */
    public final List getFilterNotificationChannels() {
        if (filterNotificationChannels == null) {
            filterNotificationChannels = new ArrayList<>();
        }
        return filterNotificationChannels;
    }

    public final int getRepeat() {
        return repeat;
    }

    public final boolean isDisplayCallTextEnabled_v2() {
        return displayCallTextEnabled_v2;
    }

    public final boolean isOneTimeNotification() {
        return oneTimeNotification;
    }

    public final void setDisplayTextContactName_v2(boolean displayTextContactName_v2) {
        this.displayTextContactName_v2 = displayTextContactName_v2;
    }

    public final void setIgnoreVibrateMode(boolean ignoreVibrateMode) {
        this.ignoreVibrateMode = ignoreVibrateMode;
    }

    public final void setVibrateWithLED(boolean vibrateWithLED) {
        this.vibrateWithLED = vibrateWithLED;
    }

    /**
     * Turns 0 or a negative count into 1 and stores it. For example, a parcel that carried -3
     * reads back as 1 here, and the next writeToParcel writes 1.
     */
    public final int getRepeat_v2() {
        if (repeat_v2 <= 0) {
            repeat_v2 = 1;
        }
        return repeat_v2;
    }

    public final boolean isDisplayCustomTextEnabled_v2() {
        return displayCustomTextEnabled_v2;
    }

    public final boolean isOnlyClearable() {
        return onlyClearable;
    }

    public final void setDisplayTextEnabled_v2(boolean displayTextEnabled_v2) {
        this.displayTextEnabled_v2 = displayTextEnabled_v2;
    }

    public final void setInitialDelay(int initialDelay) {
        this.initialDelay = initialDelay;
    }

    public final void setVoipCalls(boolean voipCalls) {
        this.voipCalls = voipCalls;
    }

    /**
     * Like getFilterNotificationChannels, it returns the live list, so shouldNotify's isEmpty and
     * contains see whatever callers have added.
     */
    public final List getFilterNotificationImportance() {
        if (filterNotificationImportance == null) {
            filterNotificationImportance = new ArrayList<>();
        }
        return filterNotificationImportance;
    }

    public final boolean isDisplayCustomTitleEnabled_v2() {
        return displayCustomTitleEnabled_v2;
    }

    public final boolean isOnlyNotificationTitle_v2() {
        return onlyNotificationTitle_v2;
    }

    public final void setDisplayTextIconDuration_v2(int displayTextIconDuration_v2) {
        this.displayTextIconDuration_v2 = displayTextIconDuration_v2;
    }

    public final void setKeepBandScreenOn(boolean keepBandScreenOn) {
        this.keepBandScreenOn = keepBandScreenOn;
    }

    public final void setWorkoutNotification(boolean workoutNotification) {
        this.workoutNotification = workoutNotification;
    }

    public final int getFlashDelay() {
        return flashDelay;
    }

    public final boolean isDisplayEntireText_v2() {
        return displayEntireText_v2;
    }

    public final boolean isPreventWordTruncated_v2() {
        return preventWordTruncated_v2;
    }

    public final void setDisplayTextIconType_v2(int displayTextIconType_v2) {
        this.displayTextIconType_v2 = displayTextIconType_v2;
    }

    public final void setMainFilterText(String mainFilterText) {
        this.mainFilterText = mainFilterText;
    }

    public final void setZenMode(int zenMode) {
        this.zenMode = zenMode;
    }

    public final int getFlashLength() {
        return flashLength;
    }

    /**
     * Stores "" in place of null, so callers can concatenate or compare the name without a null
     * check.
     */
    public final String getRuleName() {
        if (ruleName == null) {
            ruleName = "";
        }
        return ruleName;
    }

    public final boolean isDisplayInvertNotificationTitleText_v2() {
        return displayInvertNotificationTitleText_v2;
    }

    public final boolean isRemindOnlyVibrate_v2() {
        return remindOnlyVibrate_v2;
    }

    public final void setDisplayTextIgnoreWordsLine_v2(boolean displayTextIgnoreWordsLine_v2) {
        this.displayTextIgnoreWordsLine_v2 = displayTextIgnoreWordsLine_v2;
    }

    public final void setMode_v2(int mode_v2) {
        this.mode_v2 = mode_v2;
    }

    public final void setZenModeEnabled(boolean zenModeEnabled) {
        this.zenModeEnabled = zenModeEnabled;
    }

    public final int getFlashMode() {
        return flashMode;
    }

    public final int getSkipInitialNotificationText_v2() {
        return skipInitialNotificationText_v2;
    }

    public final boolean isDisplayLastNotificationAlternativeMode_v2() {
        return displayLastNotificationAlternativeMode_v2;
    }

    public final boolean isRepeatUntilRead() {
        return repeatUntilRead;
    }

    public final void setDisplayTextIgnoreWords_v2(String displayTextIgnoreWords_v2) {
        this.displayTextIgnoreWords_v2 = displayTextIgnoreWords_v2;
    }

    public final void setNotifPicture(boolean notifPicture) {
        this.notifPicture = notifPicture;
    }

    public final void setAppName(String appName) {
        mAppName = appName;
    }

    /**
     * Repairs 0 or a negative count to 1 and writes it back. setFlashNumber applies the same rule
     * on the way in.
     */
    public final int getFlashNumber() {
        if (flashNumber <= 0) {
            flashNumber = 1;
        }
        return flashNumber;
    }

    public final boolean isDisplayLastNotificationBulkMode_v2() {
        return displayLastNotificationBulkMode_v2;
    }

    public final boolean isReverseStringsOrder2_v2() {
        return reverseStringsOrder2_v2;
    }

    public final void setDisplayTextShowAppName_v2(boolean displayTextShowAppName_v2) {
        this.displayTextShowAppName_v2 = displayTextShowAppName_v2;
    }

    public final void setNotifUniqueId(int notifUniqueId) {
        this.notifUniqueId = notifUniqueId;
    }

    public final void setBandColour(int bandColour) {
        mBandColour = bandColour;
    }

    /** The colour of the text shown on the band. */
    transient int textColour;

    /** Whether the text carries markup to render on the band. */
    transient boolean richText;

    public final void setTextColor(int textColour) {
        this.textColour = textColour;
    }

    public final void enableRichText() {
        this.richText = true;
    }

    /**
     * Stores "" in place of null. An empty path is what callers see when no icon file was chosen.
     */
    public final String getIconBitmapPath() {
        if (iconBitmapPath == null) {
            iconBitmapPath = "";
        }
        return iconBitmapPath;
    }

    public final StatusBarNotification getStatusBarNotification() {
        return statusBarNotification;
    }

    /** The group key of the attached phone notification; null when none is attached. */
    public final String getGroupKey() {
        return statusBarNotification != null ? statusBarNotification.getGroupKey() : null;
    }

    /** The channel of the attached phone notification; null when none is attached (or before Android 8). */
    public final String getChannelId() {
        // Notification.getChannelId only exists from API 26, so older devices get null even when a
        // notification is attached.
        return statusBarNotification != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? statusBarNotification.getNotification().getChannelId() : null;
    }

    public final boolean isDisplayLastNotificationGroupedMode_v2() {
        return displayLastNotificationGroupedMode_v2;
    }

    public final void setDisplayTextSmartWords_v2(boolean displayTextSmartWords_v2) {
        this.displayTextSmartWords_v2 = displayTextSmartWords_v2;
    }

    public final void setNotificationCounter(int notificationCounter) {
        this.notificationCounter = notificationCounter;
    }

    public final void setEndPeriod(GregorianCalendar gregorianCalendar) {
        mEndPeriod = gregorianCalendar;
    }

    /**
     * Returns textEffect_m4 as stored. Nothing here limits it to the TEXT_EFFECT_ values.
     */
    public final int getTextEffect() {
        return textEffect_m4;
    }

    public final boolean isDisplayLastNotificationMode_v2() {
        return displayLastNotificationMode_v2;
    }

    /** Accumulated display (every notification of the app in one): no screen of this build sets it, so it is off. */
    public final boolean isDisplayAccumulatedMode_v2() {
        // Because this always returns false, callers that branch on it never take the accumulated
        // path.
        return false;
    }

    public final boolean isVibrateWithLED() {
        return vibrateWithLED;
    }

    public final void setDisplayText_v2(String displayText_v2) {
        this.displayText_v2 = displayText_v2;
    }

    public final void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public final void setFilterFridayIgnore(boolean ignore) {
        mFilterFridayIgnore = ignore;
    }

    /**
     * Uses the custom title only when it is both enabled and non-empty. Otherwise it reads the
     * field directly rather than through getNotificationTitle, so it can return null when no title
     * was ever set.
     */
    public final String getDisplayedTitle() {
        if (displayCustomTitleEnabled_v2 && !TextUtils.isEmpty(displayTitle_v2)) {
            return displayTitle_v2;
        }
        return notificationTitle;
    }

    public final boolean isDisplayNotificationCounter_v2() {
        return displayNotificationCounter_v2;
    }

    public final boolean isVoipCalls() {
        return voipCalls;
    }

    public final void setDisplayTitleShowAppName(boolean displayTitleShowAppName) {
        this.displayTitleShowAppName = displayTitleShowAppName;
    }

    public final void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public final void setFilterMondayIgnore(boolean ignore) {
        mFilterMondayIgnore = ignore;
    }

    public final int getIconBitmapType() {
        return iconBitmapType;
    }

    public final boolean isDisplayNotificationPrivacy_v2() {
        return displayNotificationPrivacy_v2;
    }

    public final void setDisplayTitleShowAppNameField(int displayTitleShowAppNameField) {
        this.displayTitleShowAppNameField = displayTitleShowAppNameField;
    }

    public final void setNotificationPictureUri(Uri uri) {
        notificationPictureUri = uri;
    }

    public final void setFilterSaturdayIgnore(boolean ignore) {
        mFilterSaturdayIgnore = ignore;
    }

    /**
     * Not final, unlike most setters, so a subclass may override it. shouldNotify reads the state
     * through isDisabled on both of its branches.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public final boolean isDisplayNotificationText_v2() {
        return displayNotificationText_v2;
    }

    public final boolean isWorkoutNotification() {
        return workoutNotification;
    }

    public final void setDisplayTitle_v2(String displayTitle_v2) {
        this.displayTitle_v2 = displayTitle_v2;
    }

    public final void setNotificationRecentOnlyDisabled(boolean notificationRecentOnlyDisabled) {
        this.notificationRecentOnlyDisabled = notificationRecentOnlyDisabled;
    }

    public final void setFilterSundayIgnore(boolean ignore) {
        mFilterSundayIgnore = ignore;
    }

    public final int getType() {
        return type;
    }

    public final boolean isDisplayNumberEnabled_v2() {
        return displayNumberEnabled_v2;
    }

    public final void setDisplayUnknownNumbers(boolean displayUnknownNumbers) {
        this.displayUnknownNumbers = displayUnknownNumbers;
    }

    public final void setNotificationSentLast(long notificationSentLast) {
        this.notificationSentLast = notificationSentLast;
    }

    public final void setFilterThursdayIgnore(boolean ignore) {
        mFilterThursdayIgnore = ignore;
    }

    /**
     * Stores "" in place of null. getActiveIconCustom differs in that it also returns "" whenever
     * the custom icon is switched off.
     */
    public final String getIconCustom() {
        if (iconCustom == null) {
            iconCustom = "";
        }
        return iconCustom;
    }

    public final int getVibrateDelay() {
        return vibrateDelay;
    }

    public final boolean isDisplayTextCompact_v2() {
        return displayTextCompact_v2;
    }

    public final boolean isZenModeEnabled() {
        return zenModeEnabled;
    }

    public final void setDisplayUppercaseText(boolean displayUppercaseText) {
        this.displayUppercaseText = displayUppercaseText;
    }

    public final void setNotificationSummaryText(String notificationSummaryText) {
        this.notificationSummaryText = notificationSummaryText;
    }

    public final void setFilterTuesdayIgnore(boolean ignore) {
        mFilterTuesdayIgnore = ignore;
    }

    public final int getVibrateDelayBefore() {
        return vibrateDelayBefore;
    }

    public final boolean isDisplayTextContactNameOnly_v2() {
        return displayTextContactNameOnly_v2;
    }

    public final boolean isFilterFridayIgnore() {
        return mFilterFridayIgnore;
    }

    public final void setFilterContentExclusive(boolean filterContentExclusive) {
        this.filterContentExclusive = filterContentExclusive;
    }

    public final void setNotificationSummaryTextLast(String notificationSummaryTextLast) {
        this.notificationSummaryTextLast = notificationSummaryTextLast;
    }

    public final void setFilterWednesdayIgnore(boolean ignore) {
        mFilterWednesdayIgnore = ignore;
    }

    /**
     * Returns "" while iconCustomEnabled is false, even if a custom icon is stored. For example,
     * enabled=false with iconCustom="x" gives "", and enabled=true gives "x".
     */
    public final String getActiveIconCustom() {
        if (!isIconCustomEnabled()) {
            return "";
        }
        if (iconCustom == null) {
            iconCustom = "";
        }
        return iconCustom;
    }

    public final int getVibrateLength() {
        return vibrateLength;
    }

    public final boolean isDisplayTextContactName_v2() {
        return displayTextContactName_v2;
    }

    public final boolean isFilterMondayIgnore() {
        return mFilterMondayIgnore;
    }

    public final void setFilterContentExclusiveWords(String filterContentExclusiveWords) {
        this.filterContentExclusiveWords = filterContentExclusiveWords;
    }

    public final void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public final void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public final int getIconRepeat() {
        // Only exactly 0 is replaced by 1. A negative repeat count is returned as stored.
        if (iconRepeat == 0) {
            iconRepeat = 1;
        }
        return iconRepeat;
    }

    public final int getVibrateLengthBefore() {
        return vibrateLengthBefore;
    }

    public final boolean isDisplayTextEnabled_v2() {
        return displayTextEnabled_v2;
    }

    public final boolean isFilterSaturdayIgnore() {
        return mFilterSaturdayIgnore;
    }

    public final void setFilterContentIgnoreGroups(boolean filterContentIgnoreGroups) {
        this.filterContentIgnoreGroups = filterContentIgnoreGroups;
    }

    public final void setNotificationTextLast(String notificationTextLast) {
        this.notificationTextLast = notificationTextLast;
    }

    public final void setRemindAlways(boolean remindAlways) {
        mRemindAlways = remindAlways;
    }

    public final int getIconRepeatDelay() {
        // Zero or negative delays become 4000 and are written back, so the next parcel carries
        // 4000.
        if (iconRepeatDelay <= 0) {
            iconRepeatDelay = 4000;
        }
        return iconRepeatDelay;
    }

    public final int getVibrateMode() {
        return vibrateMode;
    }

    public final boolean isDisplayTextIgnoreWordsLine_v2() {
        return displayTextIgnoreWordsLine_v2;
    }

    public final boolean isFilterSundayIgnore() {
        return mFilterSundayIgnore;
    }

    public final void setFilterContentIgnoreMe(boolean filterContentIgnoreMe) {
        this.filterContentIgnoreMe = filterContentIgnoreMe;
    }

    public final void setNotificationTextLastCleanTransient(String notificationTextLastCleanTransient) {
        this.notificationTextLastCleanTransient = notificationTextLastCleanTransient;
    }

    /**
     * Example: 3 becomes 5, while 0, -1, 5 and 90 are stored as given. With unclamped set to true,
     * 3 is stored as 3.
     */
    public final void setRemindInterval(int interval, boolean unclamped) {
        // intervals between 1 and 4 are raised to 5 unless unclamped
        if (unclamped || interval >= 5 || interval <= 0) {
            mRemindInterval = interval;
            return;
        }
        mRemindInterval = 5;
    }

    public final int getIconAltPrimary() {
        return icon_m2;
    }

    public final int getVibrateNumber() {
        // Values below 1 are raised to 1 and stored. setVibrateNumber applies the same minimum
        // when a value is set.
        if (vibrateNumber < 1) {
            vibrateNumber = 1;
        }
        return vibrateNumber;
    }

    public final boolean isDisplayTextShowAppName_v2() {
        return displayTextShowAppName_v2;
    }

    public final boolean isFilterThursdayIgnore() {
        return mFilterThursdayIgnore;
    }

    public final void setFilterContentIgnoreWeb(boolean filterContentIgnoreWeb) {
        this.filterContentIgnoreWeb = filterContentIgnoreWeb;
    }

    public final void setNotificationTextOriginal(String notificationTextOriginal) {
        this.notificationTextOriginal = notificationTextOriginal;
    }

    public final void setStartPeriod(GregorianCalendar gregorianCalendar) {
        mStartPeriod = gregorianCalendar;
    }

    /**
     * Not final, so a subclass may report its own disabled state to shouldNotify.
     */
    public boolean isDisabled() {
        return disabled;
    }

    public final int getVibrateNumberBefore() {
        if (vibrateNumberBefore < 1) {
            vibrateNumberBefore = 1;
        }
        return vibrateNumberBefore;
    }

    public final boolean isDisplayTextSmartWords_v2() {
        return displayTextSmartWords_v2;
    }

    public final boolean isFilterTuesdayIgnore() {
        return mFilterTuesdayIgnore;
    }

    public final void setFilterContentInclusive(boolean filterContentInclusive) {
        this.filterContentInclusive = filterContentInclusive;
    }

    public final void setNotificationTextSmartChangeWords(boolean notificationTextSmartChangeWords) {
        this.notificationTextSmartChangeWords = notificationTextSmartChangeWords;
    }

    public final int getIconAltSecondary() {
        return icon_m3;
    }

    /**
     * Makes a null pattern "" and stores it, then turns every slash and semicolon into a comma.
     * For example, "100/200;300" gives "100,200,300". The stored field keeps its original
     * separators.
     */
    public final String getVibratePatternCustomNormalized() {
        if (vibratePatternCustom == null) {
            vibratePatternCustom = "";
        }
        return vibratePatternCustom.replace("/", ",")
                .replace(";", ",");
    }

    public final boolean isDisplayTitleShowAppName() {
        return displayTitleShowAppName;
    }

    public final boolean isFilterWednesdayIgnore() {
        return mFilterWednesdayIgnore;
    }

    public final void setFilterContentInclusiveWords(String filterContentInclusiveWords) {
        this.filterContentInclusiveWords = filterContentInclusiveWords;
    }

    public final void setNotificationTextSmartChangeWordsCount(int notificationTextSmartChangeWordsCount) {
        this.notificationTextSmartChangeWordsCount = notificationTextSmartChangeWordsCount;
    }

    public final int getIgnoreRepeatedNotificationTime() {
        return ignoreRepeatedNotificationTime;
    }

    /**
     * Returns the stored text unchanged, apart from null becoming "". Unlike the main pattern,
     * separators are not normalized here.
     */
    public final String getVibratePatternCustomBefore() {
        if (vibratePatternCustomBefore == null) {
            vibratePatternCustomBefore = "";
        }
        return vibratePatternCustomBefore;
    }

    public final boolean isDisplayUnknownNumbers() {
        return displayUnknownNumbers;
    }

    public final boolean isRemindAlways() {
        return mRemindAlways;
    }

    public final void setFilterContentSmartDisable(boolean filterContentSmartDisable) {
        this.filterContentSmartDisable = filterContentSmartDisable;
    }

    public final void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public final boolean isDisplayUppercaseText() {
        return displayUppercaseText;
    }

    /**
     * Must read exactly the fields writeToParcel writes, in the same order and with the same
     * types. A single field added, removed or moved on one side shifts every later value. Booleans
     * travel as one byte each, and any non-zero byte means true.
     */
    public void readFromParcel(Parcel parcel) {
        workoutNotification = parcel.readByte() != 0;
        type = parcel.readInt();
        mAppName = parcel.readString();
        mPackageName = parcel.readString();
        mRemindInterval = parcel.readInt();
        mBandColour = parcel.readInt();
        flashMode = parcel.readInt();
        repeat = parcel.readInt();
        flashNumber = parcel.readInt();
        flashLength = parcel.readInt();
        flashDelay = parcel.readInt();
        flashFirst = parcel.readByte() != 0;
        vibrateMode = parcel.readInt();
        vibrateRepeat = parcel.readInt();
        vibrateNumber = parcel.readInt();
        vibrateLength = parcel.readInt();
        vibrateDelay = parcel.readInt();
        vibratePatternMode = parcel.readInt();
        vibratePatternCustom = parcel.readString();
        vibrateNumberBefore = parcel.readInt();
        vibrateLengthBefore = parcel.readInt();
        vibrateDelayBefore = parcel.readInt();
        vibratePatternModeBefore = parcel.readInt();
        vibratePatternCustomBefore = parcel.readString();
        vibrateWithLED = parcel.readByte() != 0;
        disabled = parcel.readByte() != 0;
        ignoreRepeatedNotification = parcel.readByte() != 0;
        ignoreRepeatedNotificationTime = parcel.readInt();
        ignoreRingMode = parcel.readByte() != 0;
        ignoreVibrateMode = parcel.readByte() != 0;
        ignoreSilenceMode = parcel.readByte() != 0;
        initialDelay = parcel.readInt();
        zenMode = parcel.readInt();
        ignoreSameNotificationSeconds = parcel.readInt();
        ignoreNotificationsScreenForce = parcel.readByte() != 0;
        ignoreNotificationsScreenOn = parcel.readByte() != 0;
        ignoreNotificationsScreenUnlocked = parcel.readByte() != 0;
        ignoreSleepingTime = parcel.readByte() != 0;
        onlyClearable = parcel.readByte() != 0;
        zenModeEnabled = parcel.readByte() != 0;
        ignoreGlobalMode = parcel.readByte() != 0;
        ignoreUnknownNumbers = parcel.readByte() != 0;
        displayUnknownNumbers = parcel.readByte() != 0;
        ignoreSameNotification = parcel.readByte() != 0;
        filterContentSmartDisable = parcel.readByte() != 0;
        filterContentIgnoreGroups = parcel.readByte() != 0;
        filterContentInclusive = parcel.readByte() != 0;
        filterContentInclusiveWords = parcel.readString();
        filterContentExclusive = parcel.readByte() != 0;
        filterContentExclusiveWords = parcel.readString();
        contactNameFilter = parcel.readByte() != 0;
        contactName = parcel.readString();
        ruleName = parcel.readString();
        // Each period is rebuilt from its epoch milliseconds. A period that was null when written
        // was stored as 0, so it comes back as a calendar at the epoch rather than as null.
        mStartPeriod = new GregorianCalendar();
        mStartPeriod.setTimeInMillis(parcel.readLong());
        mEndPeriod = new GregorianCalendar();
        mEndPeriod.setTimeInMillis(parcel.readLong());
        mRemindAlways = parcel.readByte() != 0;
        mFilterMondayIgnore = parcel.readByte() != 0;
        mFilterTuesdayIgnore = parcel.readByte() != 0;
        mFilterWednesdayIgnore = parcel.readByte() != 0;
        mFilterThursdayIgnore = parcel.readByte() != 0;
        mFilterFridayIgnore = parcel.readByte() != 0;
        mFilterSaturdayIgnore = parcel.readByte() != 0;
        mFilterSundayIgnore = parcel.readByte() != 0;
        // icon_m3 comes before icon_m2 both here and in writeToParcel. The swap is harmless only
        // while both sides keep it.
        icon_m3 = parcel.readInt();
        icon_m2 = parcel.readInt();
        iconRepeat = parcel.readInt();
        iconRepeatDelay = parcel.readInt();
        mode_v2 = parcel.readInt();
        repeat_v2 = parcel.readInt();
        remindMode_v2 = parcel.readInt();
        remindFixed_v2 = parcel.readInt();
        displayNumber_v2 = parcel.readInt();
        displayTextIconType_v2 = parcel.readInt();
        displayTextIconDuration_v2 = parcel.readInt();
        displayEntireTextMode_v2 = parcel.readInt();
        displayNotificationLimitText_v2 = parcel.readInt();
        skipInitialNotificationText_v2 = parcel.readInt();
        notificationCounter = parcel.readInt();
        iconBitmapType = parcel.readInt();
        addCustomVibration_v2 = parcel.readByte() != 0;
        addCustomVibration_v2_before = parcel.readByte() != 0;
        displayNumberEnabled_v2 = parcel.readByte() != 0;
        displayTextEnabled_v2 = parcel.readByte() != 0;
        displayTextSmartWords_v2 = parcel.readByte() != 0;
        displayTextShowAppName_v2 = parcel.readByte() != 0;
        displayTextContactName_v2 = parcel.readByte() != 0;
        displayTextContactNameOnly_v2 = parcel.readByte() != 0;
        displayEntireText_v2 = parcel.readByte() != 0;
        hideNotificationTitle_v2 = parcel.readByte() != 0;
        onlyNotificationTitle_v2 = parcel.readByte() != 0;
        preventWordTruncated_v2 = parcel.readByte() != 0;
        reverseStringsOrder2_v2 = parcel.readByte() != 0;
        hideNotificationSummaryText_v2 = parcel.readByte() != 0;
        displayTextCompact_v2 = parcel.readByte() != 0;
        displayCallNumberEnabled_v2 = parcel.readByte() != 0;
        displayCallTextEnabled_v2 = parcel.readByte() != 0;
        displayNotificationCounter_v2 = parcel.readByte() != 0;
        displayNotificationText_v2 = parcel.readByte() != 0;
        displayCustomTitleEnabled_v2 = parcel.readByte() != 0;
        displayCustomTextEnabled_v2 = parcel.readByte() != 0;
        displayLastNotificationMode_v2 = parcel.readByte() != 0;
        displayLastNotificationGroupedMode_v2 = parcel.readByte() != 0;
        displayInvertNotificationTitleText_v2 = parcel.readByte() != 0;
        displayTitle_v2 = parcel.readString();
        displayText_v2 = parcel.readString();
        displayTextIgnoreWords_v2 = parcel.readString();
        notificationTitle = parcel.readString();
        notificationText = parcel.readString();
        notificationSummaryText = parcel.readString();
        notificationTitleLast = parcel.readString();
        notificationTextLast = parcel.readString();
        notificationSummaryTextLast = parcel.readString();
        notificationTextLastCleanTransient = parcel.readString();
        iconBitmapPath = parcel.readString();
        repeatUntilRead = parcel.readByte() != 0;
        notificationId = parcel.readInt();
        notificationSentLast = parcel.readLong();
        displayLastNotificationBulkMode_v2 = parcel.readByte() != 0;
        displayLastNotificationBulkModeDelay_v2 = parcel.readInt();
        iconCustom = parcel.readString();
        iconCustomEnabled = parcel.readByte() != 0;
        notificationTextSmartChangeWords = parcel.readByte() != 0;
        notificationTextSmartChangeWordsCount = parcel.readInt();
        voipCalls = parcel.readByte() != 0;
        keepBandScreenOn = parcel.readByte() != 0;
        keepBandScreenOnNew = parcel.readByte() != 0;
        ignoreTransliteration = parcel.readByte() != 0;
        keepBandScreenOnTimeout = parcel.readInt();
        remindOnlyVibrate_v2 = parcel.readByte() != 0;
        displayTextIgnoreWordsLine_v2 = parcel.readByte() != 0;
        notificationKey = parcel.readString();
        clearNotificationPhone = parcel.readByte() != 0;
        textEffect_m4 = parcel.readInt();
        // The Uri needs a class loader to be rebuilt from the parcel. A null written by
        // writeParcelable comes back as null.
        notificationPictureUri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        notifPicture = parcel.readByte() != 0;
        uuid = parcel.readString();
        pictureCustomUri = parcel.readString();
        notifUniqueId = parcel.readInt();
        // The nested pattern is read with its own class loader and may be null. getBandVibration
        // supplies a fresh one in that case.
        bandVibration = (VibrationPattern) parcel.readParcelable(VibrationPattern.class.getClassLoader());
        displayLastNotificationAlternativeMode_v2 = parcel.readByte() != 0;
        displayNotificationPrivacy_v2 = parcel.readByte() != 0;
        filterContentIgnoreWeb = parcel.readByte() != 0;
        mainFilterText = parcel.readString();
        mixTextVibration = parcel.readByte() != 0;
        beepBefore = parcel.readByte() != 0;
        displayUppercaseText = parcel.readByte() != 0;
        forceAllNotifications = parcel.readByte() != 0;
        notificationRecentOnlyDisabled = parcel.readByte() != 0;
        displayTitleShowAppNameField = parcel.readInt();
        displayTitleShowAppName = parcel.readByte() != 0;
        oneTimeNotification = parcel.readByte() != 0;
        notificationColor = parcel.readInt();
        // New lists are created before readList fills them, so after reading neither filter list
        // is null.
        filterNotificationChannels = new ArrayList<>();
        parcel.readList(filterNotificationChannels, NotificationChannelInfo.class.getClassLoader());
        filterNotificationImportance = new ArrayList<>();
        parcel.readList(filterNotificationImportance, Integer.class.getClassLoader());
        // These last three values come at the end of the parcel, and writeToParcel ends with the
        // same three.
        notificationTextOriginal = parcel.readString();
        notificationPostTime = parcel.readLong();
        filterContentIgnoreMe = parcel.readByte() != 0;
    }

    /**
     * Only negative values are raised, to 0. For example, -50 is stored as 0 unless unclamped is
     * set, while 0 and larger values are stored as given.
     */
    public final void setFlashDelay(int delay, boolean unclamped) {
        flashDelay = !unclamped && delay < 0 ? 0 : delay;
    }

    public final void setNotificationTitleLast(String notificationTitleLast) {
        this.notificationTitleLast = notificationTitleLast;
    }

    /**
     * Only exactly 0 becomes 1. The repaired value is stored, so it is also what gets parceled
     * later.
     */
    public final int getIgnoreSameNotificationSeconds() {
        if (ignoreSameNotificationSeconds == 0) {
            ignoreSameNotificationSeconds = 1;
        }
        return ignoreSameNotificationSeconds;
    }

    public final int getVibratePatternMode() {
        return vibratePatternMode;
    }

    public final boolean isFilterContentExclusive() {
        return filterContentExclusive;
    }

    public final void setAddCustomVibration_v2(boolean addCustomVibration_v2) {
        this.addCustomVibration_v2 = addCustomVibration_v2;
    }

    public final void setFlashFirst(boolean flashFirst) {
        this.flashFirst = flashFirst;
    }

    /**
     * Sets a transient flag that is still parceled, so copies made afterwards keep it.
     */
    public final void markOneTimeNotification() {
        oneTimeNotification = true;
    }

    public final int getInitialDelay() {
        return initialDelay;
    }

    public final boolean isFilterContentIgnoreGroups() {
        return filterContentIgnoreGroups;
    }

    public final void setAddCustomVibration_v2_before(boolean addCustomVibration_v2_before) {
        this.addCustomVibration_v2_before = addCustomVibration_v2_before;
    }

    /**
     * Lengths under 100 are raised to 100 unless unclamped is set. For example, 40 becomes 100,
     * while 100 and 750 stay as given.
     */
    public final void setFlashLength(int length, boolean unclamped) {
        flashLength = !unclamped && length < 100 ? 100 : length;
    }

    public final void setOnlyClearable(boolean onlyClearable) {
        this.onlyClearable = onlyClearable;
    }

    public final int getVibratePatternModeBefore() {
        return vibratePatternModeBefore;
    }

    public final boolean isFilterContentIgnoreMe() {
        return filterContentIgnoreMe;
    }

    public final void setBandVibration(VibrationPattern bandVibration) {
        this.bandVibration = bandVibration;
    }

    public final void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public final void setOnlyNotificationTitle_v2(boolean onlyNotificationTitle_v2) {
        this.onlyNotificationTitle_v2 = onlyNotificationTitle_v2;
    }

    /**
     * Copies the pattern's values straight into the fields rather than through the clamping
     * setters. A 50 ms length therefore stays 50 instead of being raised to 200. The pattern
     * object itself is not kept in bandVibration, and a null pattern leaves the rule unchanged.
     */
    public final void applyBandVibration(VibrationPattern pattern) {
        if (pattern == null) {
            return;
        }
        addCustomVibration_v2 = pattern.enabled;
        // vibrateMode is forced to 1 whatever it was, so applying a pattern always switches the
        // rule to that mode.
        vibrateMode = 1;
        vibrateDelay = pattern.vibrateDelay;
        vibrateLength = pattern.vibrateLength;
        vibrateRepeat = pattern.vibrateRepeat;
        vibrateNumber = pattern.vibrateNumber;
        vibratePatternMode = pattern.vibratePatternMode;
        vibratePatternCustom = pattern.vibratePatternCustom;
        vibrateWithLED = pattern.vibrateWithLED;
    }

    /**
     * Stores "" in place of null, so the value read back is never null.
     */
    public final String getMainFilterText() {
        if (mainFilterText == null) {
            mainFilterText = "";
        }
        return mainFilterText;
    }

    public final boolean isFilterContentIgnoreWeb() {
        return filterContentIgnoreWeb;
    }

    public final void setBeepBefore(boolean beepBefore) {
        this.beepBefore = beepBefore;
    }

    /**
     * Zero and negative counts become 1. For example, -2 is stored as 1.
     */
    public final void setFlashNumber(int number) {
        flashNumber = number <= 0 ? 1 : number;
    }

    public final void setPictureCustomUri(String pictureCustomUri) {
        this.pictureCustomUri = pictureCustomUri;
    }

    public final int getMode_v2() {
        return mode_v2;
    }

    public final boolean isFilterContentInclusive() {
        return filterContentInclusive;
    }

    public final void setClearNotificationPhone(boolean clearNotificationPhone) {
        this.clearNotificationPhone = clearNotificationPhone;
    }

    public final void setForceAllNotifications(boolean forceAllNotifications) {
        this.forceAllNotifications = forceAllNotifications;
    }

    /** Set on a rule sent through Do Not Disturb and through the quiet hours (an alarm). */
    transient boolean ignoreDnd;
    transient boolean ignoreQuietHours;

    public final void setIgnoreDnd(boolean ignoreDnd) {
        this.ignoreDnd = ignoreDnd;
    }

    public final void setIgnoreQuietHours(boolean ignoreQuietHours) {
        this.ignoreQuietHours = ignoreQuietHours;
    }

    /** Whether the rule keeps the conversation's messages to show with its notification. */
    boolean messageHistory;

    /** The messages of the last notification the rule matched (kept with message history). */
    transient List<android.app.Notification.MessagingStyle.Message> messages;

    /**
     * messageHistory is not parceled, so copy() and toVariant return it as false.
     */
    public final boolean hasMessageHistory() {
        return messageHistory;
    }

    public final void setMessages(List<android.app.Notification.MessagingStyle.Message> messages) {
        this.messages = messages;
    }

    public final void setPreventWordTruncated_v2(boolean preventWordTruncated_v2) {
        this.preventWordTruncated_v2 = preventWordTruncated_v2;
    }

    /**
     * Passes every text while contactNameFilter is off. Otherwise every whitespace-separated word
     * of the contact name must appear somewhere in the text. For example, the name "Ann Lee"
     * matches "lee, ann: hi" but not "Ann Smith". text must not be null.
     */
    public final boolean matchesContactName(String text) {
        if (!contactNameFilter) {
            return true;
        }
        // every word of the contact name has to be present
        String lowerText = text.toLowerCase();
        // Uses the default locale for lowercasing, unlike matchesIgnoreWords, which uses
        // Locale.ROOT. An empty contact name splits into one empty word, which is skipped, so the
        // method returns true.
        for (String word : getContactName().toLowerCase().trim().split("\\s+")) {
            if (!word.isEmpty() && !lowerText.contains(word)) {
                return false;
            }
        }
        return true;
    }

    public final int getNotifUniqueId() {
        return notifUniqueId;
    }

    public final int getVibrateRepeat() {
        if (vibrateRepeat < 1) {
            vibrateRepeat = 1;
        }
        return vibrateRepeat;
    }

    public final boolean isFilterContentSmartDisable() {
        return filterContentSmartDisable;
    }

    public final void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public final void setHideNotificationSummaryText_v2(boolean hideNotificationSummaryText_v2) {
        this.hideNotificationSummaryText_v2 = hideNotificationSummaryText_v2;
    }

    public final void setRemindFixed_v2(int remindFixed_v2) {
        this.remindFixed_v2 = remindFixed_v2;
    }

    /**
     * Returns false as soon as any entry matches, and true when the filter is off, the word list
     * is null, or nothing matched. The three entry kinds are: a regular expression between
     * slashes, a star pattern whose parts must all appear, or a plain case-insensitive substring.
     */
    public final boolean passesExclusiveFilter(String text) {
        if (filterContentExclusive && filterContentExclusiveWords != null) {
            String lowerText = text.toLowerCase();
            // The whole list is lowercased before splitting on the literal token ;;;||;;;. An
            // empty list string still gives one empty entry, and every text contains "", so with
            // the filter on and words set to "" every text is rejected.
            for (String word : filterContentExclusiveWords.toLowerCase().split(Pattern.quote(";;;||;;;"))) {
                String lowerWord = word.toLowerCase();
                // The slash test runs on an entry from the lowercased list. The pattern is
                // therefore lowercase while it is matched against text in its original case. A
                // pattern that fails to compile counts as no match.
                if (word.startsWith("/") && word.endsWith("/") && word.length() > 1) {
                    // "/.../" entries are regular expressions
                    String regex = StringUtils2.dropLast(1, 1, word);
                    boolean found = false;
                    try {
                        found = Pattern.compile(regex).matcher(text).find();
                    } catch (Exception e) {
                    }
                    if (found) {
                        return false;
                    }
                } else if (lowerWord.startsWith("*")) {
                    // wildcard entries match when every part is present
                    String[] parts = splitWildcards(lowerWord);
                    // Only entries that begin with a star take this path. For example, "*red*car"
                    // rejects "A red fast car", while "red*car" falls through to the plain branch
                    // and is looked for literally. A pattern with no parts (such as "*") is
                    // skipped.
                    if (parts.length > 0) {
                        boolean allFound = true;
                        for (String part : parts) {
                            if (!lowerText.contains(part)) {
                                allFound = false;
                                break;
                            }
                        }
                        if (allFound) {
                            return false;
                        }
                    }
                } else if (lowerText.contains(lowerWord)) {
                    // A plain entry rejects any text that contains it. For example, "promo"
                    // rejects "PROMO code inside".
                    return false;
                }
            }
        }
        // Reached only when no entry matched, or when the filter is off or has no word list.
        return true;
    }

    public final int getNotificationColor() {
        return notificationColor;
    }

    public final boolean isFlashFirst() {
        return flashFirst;
    }

    public final void setContactNameFilter(boolean contactNameFilter) {
        this.contactNameFilter = contactNameFilter;
    }

    public final void setHideNotificationTitle_v2(boolean hideNotificationTitle_v2) {
        this.hideNotificationTitle_v2 = hideNotificationTitle_v2;
    }

    public final void setRemindMode_v2(int remindMode_v2) {
        this.remindMode_v2 = remindMode_v2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true at the first matching entry and false only when the filter is on, the word list
     * is non-null and no entry matched. Entries use the same three kinds as in
     * passesExclusiveFilter.
     */
    public final boolean passesInclusiveFilter(String text) {
        if (filterContentInclusive && filterContentInclusiveWords != null) {
            String lowerText = text.toLowerCase();
            // With the filter on and words set to "", the single empty entry matches every text,
            // so everything passes.
            for (String word : filterContentInclusiveWords.toLowerCase().split(Pattern.quote(";;;||;;;"))) {
                String lowerWord = word.toLowerCase();
                // As in the exclusive filter, the pattern is lowercase because the list was
                // lowercased, and a pattern that does not compile counts as no match.
                if (word.startsWith("/") && word.endsWith("/") && word.length() > 1) {
                    // "/.../" entries are regular expressions
                    String regex = StringUtils2.dropLast(1, 1, word);
                    boolean found = false;
                    try {
                        found = Pattern.compile(regex).matcher(text).find();
                    } catch (Exception e) {
                    }
                    if (found) {
                        return true;
                    }
                } else if (lowerWord.startsWith("*")) {
                    // wildcard entries match when every part is present
                    String[] parts = splitWildcards(lowerWord);
                    // An entry like "*" yields no parts and is skipped rather than counted as a
                    // match.
                    if (parts.length > 0) {
                        boolean allFound = true;
                        for (String part : parts) {
                            if (!lowerText.contains(part)) {
                                allFound = false;
                                break;
                            }
                        }
                        if (allFound) {
                            return true;
                        }
                    }
                } else if (lowerText.contains(lowerWord)) {
                    // A plain substring hit is enough to accept the text.
                    return true;
                }
            }
            // Reached only when the filter is on and no entry matched. This is the one case where
            // the inclusive filter rejects.
            return false;
        }
        // A switched-off filter, or a null word list, lets everything through.
        return true;
    }

    public final int getNotificationCounter() {
        return notificationCounter;
    }

    public final boolean isForceAllNotifications() {
        return forceAllNotifications;
    }

    public final void setCreated(long created) {
        this.created = created;
    }

    /**
     * Sets both icon slots to the same value. setIconAltPrimaryOnly and setIconAltSecondary change
     * one slot each.
     */
    public final void setIconAltPrimary(int icon) {
        icon_m2 = icon;
        icon_m3 = icon;
    }

    public final void setRemindOnlyVibrate_v2(boolean remindOnlyVibrate_v2) {
        this.remindOnlyVibrate_v2 = remindOnlyVibrate_v2;
    }

    /**
     * Clears the transient picture; hasNotificationPicture returns false afterwards.
     */
    public final void clearNotificationPictureUri() {
        notificationPictureUri = null;
    }

    /**
     * Called right before the rule goes into an intent: the text as it stands is kept as the
     * original text when none was recorded, so the receiver still has it after changing the text.
     */
    public final void prepareForParcel() {
        if (notificationTextOriginal == null) {
            notificationTextOriginal = notificationText;
        }
    }

    public final int getNotificationId() {
        return notificationId;
    }

    public final int getZenMode() {
        return zenMode;
    }

    /**
     * Chooses which text to check against the global ignore words by the rule's runtime type.
     * FilterTextRule uses its filter text. CustomTextRule uses the notification text, then the
     * custom display text, then the title. Every other rule uses the title. The result comes from
     * matchesIgnoreWords.
     */
    public final boolean isIgnoredByWords(Context context) {
        String text;
        if (this instanceof FilterTextRule) {
            text = ((FilterTextRule) this).getFilterText();
        } else if (this instanceof CustomTextRule) {
            if (!TextUtils.isEmpty(getNotificationText())) {
                text = getNotificationText();
            } else if (!TextUtils.isEmpty(getDisplayText_v2())) {
                text = getDisplayText_v2();
            } else {
                text = getNotificationTitle();
            }
        } else {
            text = getNotificationTitle();
        }
        return matchesIgnoreWords(context, text);
    }

    /**
     * getPackageName turns a null package into "", so the lookups below fail and are caught
     * instead of throwing NullPointerException.
     */
    public final void loadAppDefaults(Context context) {
        String packageName = getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package is not installed, the exception is caught below. The name and colour
            // then stay as they were, but the license and per-package settings further down are
            // still applied.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            mAppName = packageManager.getApplicationLabel(applicationInfo).toString();
            Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
            // Only a BitmapDrawable icon is sampled. Any other drawable type leaves mBandColour
            // unchanged.
            if (applicationIcon instanceof BitmapDrawable) {
                // band colour is taken from the app icon
                Bitmap bitmap = ((BitmapDrawable) applicationIcon).getBitmap();
                Palette palette = new Palette.Builder(bitmap).generate();
                // The fallback target's colour, or -1 when that target yields none, becomes the
                // default for the preferred target. For example, if only the fallback target finds
                // a colour, that colour is stored.
                int fallbackColour = palette.getColorForTarget(PaletteKeys.FALLBACK_TARGET, -1);
                mBandColour = palette.getColorForTarget(PaletteKeys.PREFERRED_TARGET, fallbackColour);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Turns on the two text display flags only when the license status equals codeFor(78).
        if (new LicenseChecker().getStatus(context) == LicenseChecker.codeFor(78)) {
            displayTextEnabled_v2 = true;
            displayNotificationText_v2 = true;
        }
        // The else-if chain stops at the first test that matches. A package that meets several
        // tests gets only the settings of the earliest branch.
        if (packageName.equals("com.facebook.katana")) {
            icon_m2 = 3;
            icon_m3 = 3;
        } else if (packageName.equals(TriggerKeys.threeIconApp.get())) {
            icon_m2 = 3;
            icon_m3 = 3;
        } else if (isSocialApp(packageName)) {
            icon_m2 = 7;
            icon_m3 = 7;
            onlyClearable = true;
            hideNotificationSummaryText_v2 = true;
        } else if (packageName.equals(TriggerKeys.sixIconApp.get())) {
            icon_m2 = 6;
            icon_m3 = 6;
        } else if (isMessagingApp(packageName)) {
            icon_m2 = 25;
            icon_m3 = 25;
            hideNotificationSummaryText_v2 = true;
        } else if (packageName.equals("com.twitter.android")) {
            icon_m2 = 4;
            icon_m3 = 4;
        } else if (packageName.equals(TriggerKeys.smartWordsApp)) {
            notificationTextSmartChangeWords = true;
            notificationTextSmartChangeWordsCount = 3;
            onlyClearable = false;
        } else if (packageName.equals(TriggerKeys.callFilterApp.get())) {
            // Besides the icon, this branch switches on the exclusive content filter and sets its
            // words from a string resource. The resource text therefore follows the ;;;||;;; entry
            // format that passesExclusiveFilter splits on.
            icon_m2 = 23;
            icon_m3 = 23;
            filterContentExclusive = true;
            filterContentExclusiveWords = context.getString(R.string.viber_filter_call);
            onlyClearable = true;
            displayLastNotificationMode_v2 = true;
            displayLastNotificationGroupedMode_v2 = true;
            hideNotificationSummaryText_v2 = true;
        } else if (packageName.equals("com.citymapper.app.release")) {
            onlyClearable = false;
        } else if (packageName.equals(TriggerKeys.groupedModeApp.get())) {
            displayLastNotificationMode_v2 = true;
            displayLastNotificationGroupedMode_v2 = true;
            hideNotificationSummaryText_v2 = true;
            onlyClearable = true;
        } else if (packageName.equals(TriggerKeys.hiddenSummaryApp.get())) {
            hideNotificationSummaryText_v2 = true;
        } else if (packageName.equals(TriggerKeys.customIconsApp.get())) {
            icon_m2 = 996;
            icon_m3 = 995;
        }
    }

    public final void setIconBitmapPath(String iconBitmapPath) {
        this.iconBitmapPath = iconBitmapPath;
    }

    /**
     * Zero and negative counts become 1. For example, 0 is stored as 1 and 4 as 4.
     */
    public final void setRepeat(int repeat) {
        this.repeat = repeat <= 0 ? 1 : repeat;
    }

    /**
     * Works the same way as copy(), but the result is a CustomAppNotification built from this rule's parcel.
     * It therefore holds the same values for every parceled field, while created and
     * statusBarNotification are not carried over.
     */
    public final CustomAppNotification toVariant() {
        // copy through a parcel
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Writing leaves the data position at the end of the parcel, so it must be reset to 0
        // before the constructor reads.
        parcel.setDataPosition(0);
        CustomAppNotification variant = new CustomAppNotification(parcel);
        // The parcel goes back to the pool once the constructor returns, so anything the
        // CustomAppNotification constructor needs has to be read during that call.
        parcel.recycle();
        return variant;
    }

    public final String getNotificationKey() {
        return notificationKey;
    }

    /** The band answered this notification (not persisted). */
    private transient boolean handled;

    public final void setHandled(boolean handled) {
        this.handled = handled;
    }

    /**
     * Stores "" in place of null. getAppNameOrLabel relies on that when it tests for an empty
     * name.
     */
    public final String getAppName() {
        if (mAppName == null) {
            mAppName = "";
        }
        return mAppName;
    }

    public final void setDisplayCallNumberEnabled_v2(boolean displayCallNumberEnabled_v2) {
        this.displayCallNumberEnabled_v2 = displayCallNumberEnabled_v2;
    }

    public final void setIconBitmapType(int iconBitmapType) {
        this.iconBitmapType = iconBitmapType;
    }

    public final void setRepeatUntilRead(boolean repeatUntilRead) {
        this.repeatUntilRead = repeatUntilRead;
    }

    /**
     * Uses the custom text only when it is enabled and non-empty. Otherwise it returns the raw
     * field, which can be null because getNotificationText is not used.
     */
    public final String getText() {
        if (displayCustomTextEnabled_v2 && !TextUtils.isEmpty(displayText_v2)) {
            return displayText_v2;
        }
        return notificationText;
    }

    public final NotificationRule copy() {
        // copy through a parcel
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Always builds the base class, so subclass-only state is lost. Fields that writeToParcel
        // leaves out come back at their Java defaults: created, statusBarNotification,
        // configVersion, textColour, richText, ignoreDnd, ignoreQuietHours, messageHistory,
        // messages and handled.
        NotificationRule rule = new NotificationRule(parcel);
        // The pooled parcel must not be touched after recycle().
        parcel.recycle();
        return rule;
    }

    /**
     * Falls back to CommonHelper.getAppLabel only when the stored name is empty, and passes the
     * package name both as the package and as the third argument.
     */
    public final String getAppNameOrLabel(Context context) {
        String appName = getAppName();
        if (TextUtils.isEmpty(appName)) {
            String packageName = getPackageName();
            return CommonHelper.getAppLabel(context, packageName, packageName);
        }
        return appName;
    }

    public final boolean isHideNotificationSummaryText_v2() {
        return hideNotificationSummaryText_v2;
    }

    public final void setDisplayCallTextEnabled_v2(boolean displayCallTextEnabled_v2) {
        this.displayCallTextEnabled_v2 = displayCallTextEnabled_v2;
    }

    public final void setIconCustom(String iconCustom) {
        this.iconCustom = iconCustom;
    }

    public final void setRepeat_v2(int repeat_v2) {
        this.repeat_v2 = repeat_v2;
    }

    public final CustomAppNotification splitWeekdaysWeekend() {
        // this rule keeps the weekdays, the returned copy covers the weekend
        mFilterMondayIgnore = false;
        // This rule is changed in place before the copy is made, so the caller ends up with two
        // rules: this one for Monday to Friday and the returned one for the weekend.
        mFilterTuesdayIgnore = false;
        mFilterWednesdayIgnore = false;
        mFilterThursdayIgnore = false;
        mFilterFridayIgnore = false;
        mFilterSaturdayIgnore = true;
        mFilterSundayIgnore = true;
        // The copy carries every parceled setting of this rule. All seven of its day flags are
        // then overwritten, so its days do not depend on what this rule had before.
        CustomAppNotification weekend = toVariant();
        weekend.mFilterMondayIgnore = true;
        weekend.mFilterTuesdayIgnore = true;
        weekend.mFilterWednesdayIgnore = true;
        weekend.mFilterThursdayIgnore = true;
        weekend.mFilterFridayIgnore = true;
        weekend.mFilterSaturdayIgnore = false;
        weekend.mFilterSundayIgnore = false;
        return weekend;
    }

    public final boolean isHideNotificationTitle_v2() {
        return hideNotificationTitle_v2;
    }

    public final void setDisplayCustomTextEnabled_v2(boolean displayCustomTextEnabled_v2) {
        this.displayCustomTextEnabled_v2 = displayCustomTextEnabled_v2;
    }

    public final void setIconCustomEnabled(boolean iconCustomEnabled) {
        this.iconCustomEnabled = iconCustomEnabled;
    }

    public final void setReverseStringsOrder2_v2(boolean reverseStringsOrder2_v2) {
        this.reverseStringsOrder2_v2 = reverseStringsOrder2_v2;
    }

    /**
     * Creates the pattern on first use and stores it, so repeated calls return the same object.
     * Changes made to the returned pattern therefore change the rule.
     */
    public VibrationPattern getBandVibration() {
        if (bandVibration == null) {
            bandVibration = new VibrationPattern();
        }
        // A negative pattern type is reset to 0, while 0 and positive types are kept.
        if (bandVibration.vibrationPatternType <= 0) {
            bandVibration.vibrationPatternType = 0;
        }
        return bandVibration;
    }

    public final Uri getNotificationPictureUri() {
        return notificationPictureUri;
    }

    public final int getBandColour() {
        return mBandColour;
    }

    public final boolean isIconCustomEnabled() {
        return iconCustomEnabled;
    }

    public final void setDisplayCustomTitleEnabled_v2(boolean displayCustomTitleEnabled_v2) {
        this.displayCustomTitleEnabled_v2 = displayCustomTitleEnabled_v2;
    }

    public final void setIconRepeat(int iconRepeat) {
        this.iconRepeat = iconRepeat;
    }

    public final void setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
    }

    public final void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public final String getContactName() {
        if (contactName == null) {
            contactName = "";
        }
        return contactName;
    }

    public final long getNotificationSentLast() {
        return notificationSentLast;
    }

    /**
     * mEndPeriod must not be null here. setEndPeriod accepts null, and writeToParcel handles null,
     * but this call would throw.
     */
    public final Date getEndDate() {
        return mEndPeriod.getTime();
    }

    public final boolean isIgnoreGlobalMode() {
        return ignoreGlobalMode;
    }

    public final void setDisplayEntireTextMode_v2(int displayEntireTextMode_v2) {
        this.displayEntireTextMode_v2 = displayEntireTextMode_v2;
    }

    public final void setIconRepeatDelay(int iconRepeatDelay) {
        this.iconRepeatDelay = iconRepeatDelay;
    }

    public final void markSkipInitialText() {
        skipInitialNotificationText_v2 = 18;
    }

    public final long getCreated() {
        return created;
    }

    /**
     * Stores "" in place of null. Unlike getText and getDisplayedTitle, the summary is always
     * returned non-null.
     */
    public final String getNotificationSummaryText() {
        if (notificationSummaryText == null) {
            notificationSummaryText = "";
        }
        return notificationSummaryText;
    }

    public final Calendar getEndPeriod() {
        return mEndPeriod;
    }

    public final boolean isIgnoreNotificationsScreenForce() {
        return ignoreNotificationsScreenForce;
    }

    public final void setDisplayEntireText_v2(boolean displayEntireText_v2) {
        this.displayEntireText_v2 = displayEntireText_v2;
    }

    /**
     * Changes only icon_m2. Use setIconAltPrimary to set both slots.
     */
    public final void setIconAltPrimaryOnly(int icon) {
        icon_m2 = icon;
    }

    /**
     * A null argument is ignored, so the previously attached notification and its copied id, key,
     * time and colour stay in place.
     */
    public final void setStatusBarNotification(StatusBarNotification statusBarNotification) {
        if (statusBarNotification != null) {
            this.statusBarNotification = statusBarNotification;
            this.notificationId = statusBarNotification.getId();
            notificationKey = statusBarNotification.getKey();
            notificationPostTime = statusBarNotification.getPostTime();
            // The colour is copied into a parceled field, so it is kept after copy() even though
            // statusBarNotification is not.
            notificationColor = statusBarNotification.getNotification().color;
        }
    }

    public final int getDisplayEntireTextMode_v2() {
        return displayEntireTextMode_v2;
    }

    public final String getNotificationText() {
        if (notificationText == null) {
            notificationText = "";
        }
        return notificationText;
    }

    public final String getPackageName() {
        if (mPackageName == null) {
            mPackageName = "";
        }
        return mPackageName;
    }

    public final boolean isIgnoreNotificationsScreenOn() {
        return ignoreNotificationsScreenOn;
    }

    public final void setDisplayInvertNotificationTitleText_v2(boolean displayInvertNotificationTitleText_v2) {
        this.displayInvertNotificationTitleText_v2 = displayInvertNotificationTitleText_v2;
    }

    public final void setIconAltSecondary(int icon) {
        icon_m3 = icon;
    }

    public final void setTextEffect(int textEffect) {
        textEffect_m4 = textEffect;
    }

    /**
     * Only line feeds become spaces. For example, "a\nb" gives "a b", while carriage returns are
     * left as they are.
     */
    public final String getNotificationTextNoNewlines() {
        return getNotificationText().replace("\n", " ");
    }

    public final int getRemindInterval() {
        return mRemindInterval;
    }

    public final boolean isIgnoreNotificationsScreenUnlocked() {
        return ignoreNotificationsScreenUnlocked;
    }

    public final void setDisplayLastNotificationAlternativeMode_v2(boolean displayLastNotificationAlternativeMode_v2) {
        this.displayLastNotificationAlternativeMode_v2 = displayLastNotificationAlternativeMode_v2;
    }

    public final void setIgnoreGlobalMode(boolean ignoreGlobalMode) {
        this.ignoreGlobalMode = ignoreGlobalMode;
    }

    public final void setTypeAppNotification() {
        type = TYPE_APPNOTIFICATION;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Only 0 becomes 6 and is stored. A negative delay is returned unchanged.
     */
    public final int getDisplayLastNotificationBulkModeDelay_v2() {
        if (displayLastNotificationBulkModeDelay_v2 == 0) {
            displayLastNotificationBulkModeDelay_v2 = 6;
        }
        return displayLastNotificationBulkModeDelay_v2;
    }

    public final String getNotificationTextLast() {
        if (notificationTextLast == null) {
            notificationTextLast = "";
        }
        return notificationTextLast;
    }

    public final Date getStartDate() {
        return mStartPeriod.getTime();
    }

    public final boolean isIgnoreRepeatedNotification() {
        return ignoreRepeatedNotification;
    }

    public final void setDisplayLastNotificationBulkModeDelay_v2(int displayLastNotificationBulkModeDelay_v2) {
        this.displayLastNotificationBulkModeDelay_v2 = displayLastNotificationBulkModeDelay_v2;
    }

    public final void setIgnoreNotificationsScreenForce(boolean ignoreNotificationsScreenForce) {
        this.ignoreNotificationsScreenForce = ignoreNotificationsScreenForce;
    }

    /**
     * Delays under 200 are raised to 200 unless unclamped is set. For example, 150 becomes 200 and
     * 350 stays 350. The Before variant below follows the same rule.
     */
    public final void setVibrateDelay(int delay, boolean unclamped) {
        if (unclamped || delay >= 200) {
            vibrateDelay = delay;
        } else {
            vibrateDelay = 200;
        }
    }

    public final int getDisplayNotificationLimitText_v2() {
        return displayNotificationLimitText_v2;
    }

    public final String getNotificationTextLastCleanTransient() {
        if (notificationTextLastCleanTransient == null) {
            notificationTextLastCleanTransient = "";
        }
        return notificationTextLastCleanTransient;
    }

    public final Calendar getStartPeriod() {
        return mStartPeriod;
    }

    public final boolean isIgnoreRingMode() {
        return ignoreRingMode;
    }

    public final void setDisplayLastNotificationBulkMode_v2(boolean displayLastNotificationBulkMode_v2) {
        this.displayLastNotificationBulkMode_v2 = displayLastNotificationBulkMode_v2;
    }

    public final void setIgnoreNotificationsScreenOn(boolean ignoreNotificationsScreenOn) {
        this.ignoreNotificationsScreenOn = ignoreNotificationsScreenOn;
    }

    public final void setVibrateDelayBefore(int delay, boolean unclamped) {
        if (unclamped || delay >= 200) {
            vibrateDelayBefore = delay;
        } else {
            vibrateDelayBefore = 200;
        }
    }

    /**
     * Not final, so a subclass may override it. The base version raises 0 or less to 1 and stores
     * the result.
     */
    public int getDisplayNumber_v2() {
        if (displayNumber_v2 <= 0) {
            displayNumber_v2 = 1;
        }
        return displayNumber_v2;
    }

    public final String getNotificationTextOriginal() {
        if (notificationTextOriginal == null) {
            notificationTextOriginal = "";
        }
        return notificationTextOriginal;
    }

    /**
     * Tests the transient picture Uri, which is still carried through the parcel.
     */
    public final boolean hasNotificationPicture() {
        return notificationPictureUri != null;
    }

    public final boolean isIgnoreSameNotification() {
        return ignoreSameNotification;
    }

    public final void setDisplayLastNotificationGroupedMode_v2(boolean displayLastNotificationGroupedMode_v2) {
        this.displayLastNotificationGroupedMode_v2 = displayLastNotificationGroupedMode_v2;
    }

    public final void setIgnoreNotificationsScreenUnlocked(boolean ignoreNotificationsScreenUnlocked) {
        this.ignoreNotificationsScreenUnlocked = ignoreNotificationsScreenUnlocked;
    }

    /**
     * Lengths under 200 become 200 unless unclamped is set. For example, 120 becomes 200, while
     * applyBandVibration can still store 120 because it bypasses this setter.
     */
    public final void setVibrateLength(int length, boolean unclamped) {
        if (unclamped || length >= 200) {
            vibrateLength = length;
        } else {
            vibrateLength = 200;
        }
    }

    /**
     * Durations under 4 are raised to 4 and stored, so 0, 1 and -5 all read back as 4.
     */
    public final int getDisplayTextIconDuration_v2() {
        if (displayTextIconDuration_v2 < 4) {
            displayTextIconDuration_v2 = 4;
        }
        return displayTextIconDuration_v2;
    }

    /**
     * Only 0 becomes 3. loadAppDefaults also sets 3 explicitly for the smart-words branch.
     */
    public final int getNotificationTextSmartChangeWordsCount() {
        if (notificationTextSmartChangeWordsCount == 0) {
            notificationTextSmartChangeWordsCount = 3;
        }
        return notificationTextSmartChangeWordsCount;
    }

    public final boolean isAddCustomVibration_v2() {
        return addCustomVibration_v2;
    }

    public final boolean isIgnoreSilenceMode() {
        return ignoreSilenceMode;
    }

    public final void setDisplayLastNotificationMode_v2(boolean displayLastNotificationMode_v2) {
        this.displayLastNotificationMode_v2 = displayLastNotificationMode_v2;
    }

    public final void setIgnoreRepeatedNotification(boolean ignoreRepeatedNotification) {
        this.ignoreRepeatedNotification = ignoreRepeatedNotification;
    }

    public final void setVibrateLengthBefore(int length, boolean unclamped) {
        if (unclamped || length >= 200) {
            vibrateLengthBefore = length;
        } else {
            vibrateLengthBefore = 200;
        }
    }

    public final int getDisplayTextIconType_v2() {
        return displayTextIconType_v2;
    }

    public final String getNotificationTitle() {
        if (notificationTitle == null) {
            notificationTitle = "";
        }
        return notificationTitle;
    }

    public final boolean isAddCustomVibrationBefore_v2() {
        return addCustomVibration_v2_before;
    }

    public final boolean isIgnoreSleepingTime() {
        return ignoreSleepingTime;
    }

    public final void setDisplayNotificationCounter_v2(boolean displayNotificationCounter_v2) {
        this.displayNotificationCounter_v2 = displayNotificationCounter_v2;
    }

    public final void setIgnoreRepeatedNotificationTime(int ignoreRepeatedNotificationTime) {
        this.ignoreRepeatedNotificationTime = ignoreRepeatedNotificationTime;
    }

    public final void setVibrateMode(int vibrateMode) {
        this.vibrateMode = vibrateMode;
    }

    /**
     * Goes through getNotificationTitle, so a null title gives "" rather than throwing.
     */
    public final String getNotificationTitleNoNewlines() {
        return getNotificationTitle().replace("\n", " ");
    }

    /**
     * Returns true when mRemindAlways is set. Otherwise it accepts the current minute when it lies
     * inside the start to end period, with both ends included, and it handles periods that wrap
     * past midnight.
     */
    public final boolean isWithinTimeFilter() {
        if (mRemindAlways) {
            return true;
        } else {
            Date start = mStartPeriod.getTime();
            Date end = mEndPeriod.getTime();
            // SimpleDateFormat is created for each call; the method neither shares it nor keeps it
            // afterwards.
            DateFormat format = new SimpleDateFormat("HH:mm");
            try {
                // compare only hours and minutes
                Date now = format.parse(format.format(new Date()));
                Date s = format.parse(format.format(start));
                Date e = format.parse(format.format(end));

                boolean accepting = false;

                // An end earlier than the start means the period wraps past midnight. For example,
                // with 22:00 to 06:00, 23:30 and 05:10 pass while 12:00 fails.
                if (e.before(s)) {
                    // the period wraps around midnight
                    if (now.after(s) || now.before(e) || now.equals(s) || now.equals(e)) {
                        accepting = true;
                    }
                } else {
                    // For a plain period such as 08:00 to 23:00, 08:00, 15:00 and 23:00 pass and
                    // 07:59 fails. When start equals end, only that exact minute passes.
                    if ((now.after(s) && now.before(e)) || now.equals(s)) {
                        accepting = true;
                    } else if (now.equals(e)) {
                        accepting = true;
                    }
                }
                return accepting;
            } catch (Exception e) {
                // If a parse fails, the time filter rejects, and shouldNotify then treats the
                // notification as outside the period.
                return false;
            }
        }
    }

    public final boolean isIgnoreTransliteration() {
        return ignoreTransliteration;
    }

    public final void setDisplayNotificationLimitText_v2(int displayNotificationLimitText_v2) {
        this.displayNotificationLimitText_v2 = displayNotificationLimitText_v2;
    }

    public final void setIgnoreRingMode(boolean ignoreRingMode) {
        this.ignoreRingMode = ignoreRingMode;
    }

    public final void setVibrateNumber(int number) {
        if (number < 1) {
            number = 1;
        }
        vibrateNumber = number;
    }

    /**
     * The line flag hides the words unless force is true. For example, with the flag on,
     * get(false) gives "" and get(true) gives the stored words.
     */
    public final String getDisplayTextIgnoreWords_v2(boolean force) {
        if (displayTextIgnoreWords_v2 == null) {
            displayTextIgnoreWords_v2 = "";
        }

        if (force || !displayTextIgnoreWordsLine_v2) {
            return displayTextIgnoreWords_v2;
        }

        return "";
    }

    public final String getNotificationTitleLast() {
        if (notificationTitleLast == null) {
            notificationTitleLast = "";
        }
        return notificationTitleLast;
    }

    /**
     * Looks up today in the default time zone and accepts unless that day's ignore flag is set.
     * The seven cases cover every DAY_OF_WEEK value, so the final return is not reached for a
     * normal calendar.
     */
    public final boolean isWithinDaysFilter() {
        Calendar calendar = Calendar.getInstance();
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return !mFilterMondayIgnore;
            case Calendar.TUESDAY:
                return !mFilterTuesdayIgnore;
            case Calendar.WEDNESDAY:
                return !mFilterWednesdayIgnore;
            case Calendar.THURSDAY:
                return !mFilterThursdayIgnore;
            case Calendar.FRIDAY:
                return !mFilterFridayIgnore;
            case Calendar.SATURDAY:
                return !mFilterSaturdayIgnore;
            case Calendar.SUNDAY:
                return !mFilterSundayIgnore;
        }
        return true;
    }

    public final boolean isIgnoreUnknownNumbers() {
        return ignoreUnknownNumbers;
    }

    public final void setDisplayNotificationPrivacy_v2(boolean displayNotificationPrivacy_v2) {
        this.displayNotificationPrivacy_v2 = displayNotificationPrivacy_v2;
    }

    public final void setIgnoreSameNotification(boolean ignoreSameNotification) {
        this.ignoreSameNotification = ignoreSameNotification;
    }

    public final void setVibrateNumberBefore(int number) {
        if (number < 1) {
            number = 1;
        }
        vibrateNumberBefore = number;
    }

    public final String getDisplayText_v2() {
        if (displayText_v2 == null) {
            displayText_v2 = "";
        }
        return displayText_v2;
    }

    public final String getPictureCustomUri() {
        return pictureCustomUri;
    }

    /**
     * Returns true only when no check rejects. Null preferences reject at once. Each rejection
     * that writes a log line also updates the shared BaseService.lastIgnoredLogTime, so the order
     * of checks decides which reason gets logged.
     */
    public boolean shouldNotify(Context context, String title, String text, String channelId, int importance) {
        if (title == null) {
            title = "";
        }
        // A null title becomes "" and a null text is joined as "". For example, title "Ann" and
        // text "Hi" give "Ann Hi", which the content filters test.
        String combined = StringHelper.concat(title, " ", text == null ? "" : text);
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences != null) {
            // each ignore reason is logged at most once every 20 seconds
            if (new LicenseChecker().getStatus(context) == LicenseChecker.codeFor(81)) {
                // In this license branch only the disabled flag and the two global screen checks
                // run. None of the rule's word, contact, channel, time, day or ringer filters are
                // applied.
                if (isDisabled()) {
                    return false;
                }
                // The unlocked check is tried before the screen-on check, and the second one
                // requires the unlocked option to be off, so at most one of them applies.
                if (userPreferences.isIgnoreNotificationsScreen() && userPreferences.isIgnoreNotificationsScreenUnlocked() && CommonHelper.isScreenUnlocked(context)) {
                    // BaseService.lastIgnoredLogTime is a single timestamp shared by all the checks
                    // here. Once any reason has been logged, every reason stays silent for 20
                    // seconds. The result is false whether or not the line is logged.
                    if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                        CommonHelper.log(context, 0, "Ignored task - Phone screen is unlocked");
                        BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                        return false;
                    } else {
                        return false;
                    }
                }

                if (userPreferences.isIgnoreNotificationsScreen() && !userPreferences.isIgnoreNotificationsScreenUnlocked() &&
                        CommonHelper.isScreenOn(context)) {
                    if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                        CommonHelper.log(context, 0, "Ignored task - Phone screen is on");
                        BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                        return false;
                    } else {
                        return false;
                    }
                }
            } else {
                // On this branch the rule's own filters run in order: disabled, ignore words,
                // contact and content filters, channel and importance, time, days, ringer, Do Not
                // Disturb, then the service-state and screen checks.
                if (isDisabled()) {
                    return false;
                }
                // Only the title is tested against the global ignore words here, not the text. A
                // word that appears only in the body does not block.
                if (matchesIgnoreWords(context, title)) {
                    return false;
                } else {
                    // The contact name is matched against the title alone, unless the title is
                    // empty. In that case the combined title and text are used instead.
                    String contactText = TextUtils.isEmpty(title) ? combined : title;
                    // The channel filter applies only when a channel id is given and the list is
                    // not empty; an empty list accepts every channel. Matching depends on
                    // NotificationChannelInfo equality. An importance of -1 skips the importance
                    // filter. Otherwise the value must appear in the list, compared by Integer
                    // value.
                    if (!matchesContactName(contactText) || !passesInclusiveFilter(combined) || !passesExclusiveFilter(combined)
                            || (!TextUtils.isEmpty(channelId) && !getFilterNotificationChannels().isEmpty() && !getFilterNotificationChannels().contains(new NotificationChannelInfo(channelId)))
                            || (importance != -1 && !getFilterNotificationImportance().isEmpty() && !getFilterNotificationImportance().contains(new Integer(importance)))) {
                        return false;
                    }
                    // The time filter runs before the days filter, so a notification outside both
                    // is logged as a time filter rejection.
                    if (!isWithinTimeFilter()) {
                        if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                            CommonHelper.log(context, 0, "Ignored task - Time filter");
                            BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                            return false;
                        } else {
                            return false;
                        }
                    }

                    if (!isWithinDaysFilter()) {
                        if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                            CommonHelper.log(context, 0, "Ignored task - Days filter");
                            BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                            return false;
                        } else {
                            return false;
                        }
                    }

                    // The ringer is read once per check. The three ringer tests each compare it
                    // with a different AudioManager mode, so at most one of them can match.
                    if (ignoreRingMode && CommonHelper.getRingerMode(context) == AudioManager.RINGER_MODE_NORMAL) {
                        if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                            CommonHelper.log(context, 0, "Ignored task - Ring mode");
                            BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                            return false;
                        } else {
                            return false;
                        }
                    }

                    if (ignoreVibrateMode && CommonHelper.getRingerMode(context) == AudioManager.RINGER_MODE_VIBRATE) {
                        if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                            CommonHelper.log(context, 0, "Ignored task - Vibrate mode");
                            BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                            return false;
                        } else {
                            return false;
                        }
                    }

                    if (ignoreSilenceMode && CommonHelper.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT) {
                        if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                            CommonHelper.log(context, 0, "Ignored task - Silence mode");
                            BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                            return false;
                        } else {
                            return false;
                        }
                    }

                    // A zenMode of 0 or 1 never triggers this check. For any other value,
                    // CommonHelper.isInterruptionFilterAtLeast decides.
                    if (zenModeEnabled && zenMode != 0 && zenMode != 1 && CommonHelper.isInterruptionFilterAtLeast(zenMode, context)) {
                        if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                            CommonHelper.log(context, 0, "Ignored task - DND mode");
                            BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                            return false;
                        } else {
                            return false;
                        }
                    }

                    // Reminder instances skip every check from here on, including the per-rule
                    // screen overrides.
                    if (!(this instanceof Reminder)) {
                        ApplicationMC application = ApplicationMC.instance;
                        // The car-mode and wellbeing checks run only when the service tag,
                        // lowercased, contains notifyservice. Each also requires that the rule
                        // does not ignore global mode and that the matching preference is on.
                        if (CommonHelper.getServiceTag(context).toLowerCase().contains("notifyservice")) {
                            if (!ignoreGlobalMode && userPreferences.isIgnoreAndroidAuto()) {
                                // NotificationService50.instance may be null. In that case the
                                // state is unknown and the check lets the notification through.
                                NotificationService50 service = NotificationService50.instance;
                                if (service != null && service.isCarMode()) {
                                    if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                                        CommonHelper.log(context, 0, "Ignored task - Android Auto running");
                                        BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                                        return false;
                                    } else {
                                        return false;
                                    }
                                }
                            }

                            if (!ignoreGlobalMode && userPreferences.isIgnoreDigitalWellbeing()) {
                                NotificationService50 service = NotificationService50.instance;
                                if (service != null && service.isDigitalWellbeingRunning()) {
                                    if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                                        CommonHelper.log(context, 0, "Ignored task - Digital Wellbeing running");
                                        BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                                        return false;
                                    } else {
                                        return false;
                                    }
                                }
                            }
                        }
                        // When ignoreNotificationsScreenForce is set, the rule's own unlocked flag
                        // replaces the global preference pair. For example, a forced rule with the
                        // unlocked flag on blocks while the phone is unlocked, whatever the global
                        // settings say.
                        if ((!ignoreNotificationsScreenForce && userPreferences.isIgnoreNotificationsScreen() && userPreferences.isIgnoreNotificationsScreenUnlocked() && CommonHelper.isScreenUnlocked(context))
                                || (ignoreNotificationsScreenForce && ignoreNotificationsScreenUnlocked && CommonHelper.isScreenUnlocked(context))) {
                            if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                                CommonHelper.log(context, 0, "Ignored task - Screen is unlocked");
                                BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                                return false;
                            } else {
                                return false;
                            }
                        }

                        // When isScreenOnFilterBypassed is true, neither form of this check
                        // blocks. The forced form also needs the rule's unlocked flag to be off
                        // and its screen-on flag to be on.
                        if ((!ignoreNotificationsScreenForce && userPreferences.isIgnoreNotificationsScreen() && !userPreferences.isIgnoreNotificationsScreenUnlocked() && !userPreferences.isScreenOnFilterBypassed() && CommonHelper.isScreenOn(context))
                                || (ignoreNotificationsScreenForce && !userPreferences.isScreenOnFilterBypassed() && !ignoreNotificationsScreenUnlocked && ignoreNotificationsScreenOn && CommonHelper.isScreenOn(context))) {
                            if (System.currentTimeMillis() - BaseService.lastIgnoredLogTime > 20000L) {
                                CommonHelper.log(context, 0, "Ignored task - Screen is on");
                                BaseService.lastIgnoredLogTime = System.currentTimeMillis();
                            }
                            // Unlike the blocks above, logging and returning are split here, but
                            // the result is the same: false whether or not a line was logged.
                            return false;
                        }
                    }
                }
            }
        } else {
            // Without user preferences no rule can pass.
            return false;
        }
        // Reached on the license branch after its few checks, or after every check on the full
        // branch has passed.
        return true;
    }

    public final boolean isIgnoreVibrateMode() {
        return ignoreVibrateMode;
    }

    public final void setDisplayNotificationText_v2(boolean displayNotificationText_v2) {
        this.displayNotificationText_v2 = displayNotificationText_v2;
    }

    public final void setIgnoreSameNotificationSeconds(int ignoreSameNotificationSeconds) {
        this.ignoreSameNotificationSeconds = ignoreSameNotificationSeconds;
    }

    public final void setVibratePatternCustom(String vibratePatternCustom) {
        this.vibratePatternCustom = vibratePatternCustom;
    }

    public final int getDisplayTitleShowAppNameField() {
        return displayTitleShowAppNameField;
    }

    /**
     * Returns null for a null or empty path, and also when StorageUtils.toFile throws. In that
     * case the exception is printed and swallowed.
     */
    public final Uri getPictureCustomFileUri() {
        if (TextUtils.isEmpty(pictureCustomUri)) {
            return null;
        }

        File f;
        try {
            f = StorageUtils.toFile(pictureCustomUri);
            return Uri.fromFile(f);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean isBeepBefore() {
        return beepBefore;
    }

    public final boolean isKeepBandScreenOn() {
        return keepBandScreenOn;
    }

    public final void setDisplayNumberEnabled_v2(boolean displayNumberEnabled_v2) {
        this.displayNumberEnabled_v2 = displayNumberEnabled_v2;
    }

    public final void setIgnoreSilenceMode(boolean ignoreSilenceMode) {
        this.ignoreSilenceMode = ignoreSilenceMode;
    }

    public final void setVibratePatternCustomBefore(String vibratePatternCustomBefore) {
        this.vibratePatternCustomBefore = vibratePatternCustomBefore;
    }

    /**
     * The flags argument is ignored. Every value is written in the fixed order that readFromParcel
     * expects, so any new field must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte(workoutNotification ? (byte) 1 : (byte) 0);
        parcel.writeInt(type);
        parcel.writeString(mAppName);
        parcel.writeString(mPackageName);
        parcel.writeInt(mRemindInterval);
        parcel.writeInt(mBandColour);
        parcel.writeInt(flashMode);
        parcel.writeInt(repeat);
        parcel.writeInt(flashNumber);
        parcel.writeInt(flashLength);
        parcel.writeInt(flashDelay);
        parcel.writeByte(flashFirst ? (byte) 1 : (byte) 0);
        parcel.writeInt(vibrateMode);
        parcel.writeInt(vibrateRepeat);
        parcel.writeInt(vibrateNumber);
        parcel.writeInt(vibrateLength);
        parcel.writeInt(vibrateDelay);
        parcel.writeInt(vibratePatternMode);
        parcel.writeString(vibratePatternCustom);
        parcel.writeInt(vibrateNumberBefore);
        parcel.writeInt(vibrateLengthBefore);
        parcel.writeInt(vibrateDelayBefore);
        parcel.writeInt(vibratePatternModeBefore);
        parcel.writeString(vibratePatternCustomBefore);
        parcel.writeByte(vibrateWithLED ? (byte) 1 : (byte) 0);
        parcel.writeByte(disabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreRepeatedNotification ? (byte) 1 : (byte) 0);
        parcel.writeInt(ignoreRepeatedNotificationTime);
        parcel.writeByte(ignoreRingMode ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreVibrateMode ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreSilenceMode ? (byte) 1 : (byte) 0);
        parcel.writeInt(initialDelay);
        parcel.writeInt(zenMode);
        parcel.writeInt(ignoreSameNotificationSeconds);
        parcel.writeByte(ignoreNotificationsScreenForce ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreNotificationsScreenOn ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreNotificationsScreenUnlocked ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreSleepingTime ? (byte) 1 : (byte) 0);
        parcel.writeByte(onlyClearable ? (byte) 1 : (byte) 0);
        parcel.writeByte(zenModeEnabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreGlobalMode ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreUnknownNumbers ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayUnknownNumbers ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreSameNotification ? (byte) 1 : (byte) 0);
        parcel.writeByte(filterContentSmartDisable ? (byte) 1 : (byte) 0);
        parcel.writeByte(filterContentIgnoreGroups ? (byte) 1 : (byte) 0);
        parcel.writeByte(filterContentInclusive ? (byte) 1 : (byte) 0);
        parcel.writeString(filterContentInclusiveWords);
        parcel.writeByte(filterContentExclusive ? (byte) 1 : (byte) 0);
        parcel.writeString(filterContentExclusiveWords);
        parcel.writeByte(contactNameFilter ? (byte) 1 : (byte) 0);
        parcel.writeString(contactName);
        parcel.writeString(ruleName);
        // A null period is written as 0 so the slot still takes one long. readFromParcel then
        // rebuilds it as an epoch-time calendar.
        if (mStartPeriod == null) {
            parcel.writeLong(0L);
        } else {
            parcel.writeLong(mStartPeriod.getTimeInMillis());
        }
        if (mEndPeriod == null) {
            parcel.writeLong(0L);
        } else {
            parcel.writeLong(mEndPeriod.getTimeInMillis());
        }
        parcel.writeByte(mRemindAlways ? (byte) 1 : (byte) 0);
        parcel.writeByte(mFilterMondayIgnore ? (byte) 1 : (byte) 0);
        parcel.writeByte(mFilterTuesdayIgnore ? (byte) 1 : (byte) 0);
        parcel.writeByte(mFilterWednesdayIgnore ? (byte) 1 : (byte) 0);
        parcel.writeByte(mFilterThursdayIgnore ? (byte) 1 : (byte) 0);
        parcel.writeByte(mFilterFridayIgnore ? (byte) 1 : (byte) 0);
        parcel.writeByte(mFilterSaturdayIgnore ? (byte) 1 : (byte) 0);
        parcel.writeByte(mFilterSundayIgnore ? (byte) 1 : (byte) 0);
        parcel.writeInt(icon_m3);
        parcel.writeInt(icon_m2);
        parcel.writeInt(iconRepeat);
        parcel.writeInt(iconRepeatDelay);
        parcel.writeInt(mode_v2);
        parcel.writeInt(repeat_v2);
        parcel.writeInt(remindMode_v2);
        parcel.writeInt(remindFixed_v2);
        parcel.writeInt(displayNumber_v2);
        parcel.writeInt(displayTextIconType_v2);
        parcel.writeInt(displayTextIconDuration_v2);
        parcel.writeInt(displayEntireTextMode_v2);
        parcel.writeInt(displayNotificationLimitText_v2);
        parcel.writeInt(skipInitialNotificationText_v2);
        parcel.writeInt(notificationCounter);
        parcel.writeInt(iconBitmapType);
        parcel.writeByte(addCustomVibration_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(addCustomVibration_v2_before ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayNumberEnabled_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayTextEnabled_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayTextSmartWords_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayTextShowAppName_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayTextContactName_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayTextContactNameOnly_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayEntireText_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(hideNotificationTitle_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(onlyNotificationTitle_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(preventWordTruncated_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(reverseStringsOrder2_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(hideNotificationSummaryText_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayTextCompact_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayCallNumberEnabled_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayCallTextEnabled_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayNotificationCounter_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayNotificationText_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayCustomTitleEnabled_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayCustomTextEnabled_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayLastNotificationMode_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayLastNotificationGroupedMode_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayInvertNotificationTitleText_v2 ? (byte) 1 : (byte) 0);
        parcel.writeString(displayTitle_v2);
        parcel.writeString(displayText_v2);
        parcel.writeString(displayTextIgnoreWords_v2);
        parcel.writeString(notificationTitle);
        parcel.writeString(notificationText);
        parcel.writeString(notificationSummaryText);
        parcel.writeString(notificationTitleLast);
        parcel.writeString(notificationTextLast);
        parcel.writeString(notificationSummaryTextLast);
        parcel.writeString(notificationTextLastCleanTransient);
        parcel.writeString(iconBitmapPath);
        parcel.writeByte(repeatUntilRead ? (byte) 1 : (byte) 0);
        parcel.writeInt(notificationId);
        parcel.writeLong(notificationSentLast);
        parcel.writeByte(displayLastNotificationBulkMode_v2 ? (byte) 1 : (byte) 0);
        parcel.writeInt(displayLastNotificationBulkModeDelay_v2);
        parcel.writeString(iconCustom);
        parcel.writeByte(iconCustomEnabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(notificationTextSmartChangeWords ? (byte) 1 : (byte) 0);
        parcel.writeInt(notificationTextSmartChangeWordsCount);
        parcel.writeByte(voipCalls ? (byte) 1 : (byte) 0);
        parcel.writeByte(keepBandScreenOn ? (byte) 1 : (byte) 0);
        parcel.writeByte(keepBandScreenOnNew ? (byte) 1 : (byte) 0);
        parcel.writeByte(ignoreTransliteration ? (byte) 1 : (byte) 0);
        parcel.writeInt(keepBandScreenOnTimeout);
        parcel.writeByte(remindOnlyVibrate_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayTextIgnoreWordsLine_v2 ? (byte) 1 : (byte) 0);
        parcel.writeString(notificationKey);
        parcel.writeByte(clearNotificationPhone ? (byte) 1 : (byte) 0);
        parcel.writeInt(textEffect_m4);
        // Written with flags 0. A null Uri is written as a null marker that reads back as null.
        parcel.writeParcelable(notificationPictureUri, 0);
        parcel.writeByte(notifPicture ? (byte) 1 : (byte) 0);
        parcel.writeString(uuid);
        parcel.writeString(pictureCustomUri);
        parcel.writeInt(notifUniqueId);
        // A null pattern is written as null as well, so getBandVibration on the copy creates a new
        // one.
        parcel.writeParcelable(bandVibration, 0);
        parcel.writeByte(displayLastNotificationAlternativeMode_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayNotificationPrivacy_v2 ? (byte) 1 : (byte) 0);
        parcel.writeByte(filterContentIgnoreWeb ? (byte) 1 : (byte) 0);
        parcel.writeString(mainFilterText);
        parcel.writeByte(mixTextVibration ? (byte) 1 : (byte) 0);
        parcel.writeByte(beepBefore ? (byte) 1 : (byte) 0);
        parcel.writeByte(displayUppercaseText ? (byte) 1 : (byte) 0);
        parcel.writeByte(forceAllNotifications ? (byte) 1 : (byte) 0);
        parcel.writeByte(notificationRecentOnlyDisabled ? (byte) 1 : (byte) 0);
        parcel.writeInt(displayTitleShowAppNameField);
        parcel.writeByte(displayTitleShowAppName ? (byte) 1 : (byte) 0);
        parcel.writeByte(oneTimeNotification ? (byte) 1 : (byte) 0);
        parcel.writeInt(notificationColor);
        // Both lists are written even when they were never created, and readFromParcel always
        // reads them into new lists.
        parcel.writeList(filterNotificationChannels);
        parcel.writeList(filterNotificationImportance);
        parcel.writeString(notificationTextOriginal);
        parcel.writeLong(notificationPostTime);
        parcel.writeByte(filterContentIgnoreMe ? (byte) 1 : (byte) 0);
    }

    public final String getDisplayTitle_v2() {
        if (displayTitle_v2 == null) {
            displayTitle_v2 = "";
        }
        return displayTitle_v2;
    }

    public final boolean isClearNotificationPhone() {
        return clearNotificationPhone;
    }

    public final boolean isNotifPicture() {
        return notifPicture;
    }

    public final void setDisplayNumber_v2(int displayNumber_v2) {
        this.displayNumber_v2 = displayNumber_v2;
    }

    public final void setIgnoreSleepingTime(boolean ignoreSleepingTime) {
        this.ignoreSleepingTime = ignoreSleepingTime;
    }

    public final void setVibratePatternMode(int vibratePatternMode) {
        this.vibratePatternMode = vibratePatternMode;
    }

    /**
     * Replacing null with "" here changes passesExclusiveFilter. With the filter on, null words
     * reject nothing, while "" gives one empty entry that every text contains, so every text is
     * rejected.
     */
    public final String getFilterContentExclusiveWords() {
        if (filterContentExclusiveWords == null) {
            filterContentExclusiveWords = "";
        }
        return filterContentExclusiveWords;
    }

    public final int getRemindFixed_v2() {
        return remindFixed_v2;
    }

    public final boolean isContactNameFilter() {
        return contactNameFilter;
    }

    public final boolean isNotificationRecentOnlyDisabled() {
        return notificationRecentOnlyDisabled;
    }

    public final void setDisplayTextCompact_v2(boolean displayTextCompact_v2) {
        this.displayTextCompact_v2 = displayTextCompact_v2;
    }

    public final void markIgnoreTransliteration() {
        ignoreTransliteration = true;
    }

    public final void setVibratePatternModeBefore(int vibratePatternModeBefore) {
        this.vibratePatternModeBefore = vibratePatternModeBefore;
    }

    /**
     * Replacing null with "" leaves passesInclusiveFilter's result the same: null and "" both let
     * every text through.
     */
    public final String getFilterContentInclusiveWords() {
        if (filterContentInclusiveWords == null) {
            filterContentInclusiveWords = "";
        }
        return filterContentInclusiveWords;
    }

    public final int getRemindMode_v2() {
        return remindMode_v2;
    }

    public final boolean isDisplayCallNumberEnabled_v2() {
        return displayCallNumberEnabled_v2;
    }

    public final boolean isNotificationTextSmartChangeWords() {
        return notificationTextSmartChangeWords;
    }

    public final void setDisplayTextContactNameOnly_v2(boolean displayTextContactNameOnly_v2) {
        this.displayTextContactNameOnly_v2 = displayTextContactNameOnly_v2;
    }

    public final void setIgnoreUnknownNumbers(boolean ignoreUnknownNumbers) {
        this.ignoreUnknownNumbers = ignoreUnknownNumbers;
    }

    /**
     * Values below 1 become 1, matching getVibrateRepeat. For example, 0 is stored as 1.
     */
    public final void setVibrateRepeat(int repeat) {
        vibrateRepeat = repeat < 1 ? 1 : repeat;
    }
}
