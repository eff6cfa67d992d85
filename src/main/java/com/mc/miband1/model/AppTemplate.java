package com.mc.miband1.model;

/**
 * The shareable form of an app's notification settings, as it is exchanged as JSON: the display,
 * vibration, flash and reminder values of the rule, and its picture as text (pictureCustom).
 * CustomNotification.fromAppSettings turns it back into a rule.
 */
public class AppTemplate {
    public String mAppName;
    public int mBandColour;
    public String pictureCustom;

    public boolean addCustomVibration_v2;
    public boolean addCustomVibration_v2_before;
    public int displayNumber_v2;
    public boolean displayNumberEnabled_v2;
    public String displayTitle_v2;
    public boolean displayCustomTitleEnabled_v2;
    public String displayText_v2;
    public boolean displayTextEnabled_v2;
    public int displayTextIconDuration_v2;
    public int displayTextIconType_v2;
    public int icon_m2;
    public int icon_m3;
    public int textEffect_m4;
    public int iconRepeat;

    public int flashDelay;
    public boolean flashFirst;
    public int flashLength;
    public int flashMode;
    public int flashNumber;

    public int mode_v2;
    public int mRemindInterval;
    public int remindFixed_v2;
    public int remindMode_v2;
    public int repeat;
    public int repeat_v2;

    public int vibrateDelay;
    public int vibrateDelayBefore;
    public int vibrateLength;
    public int vibrateLengthBefore;
    public int vibrateMode;
    public int vibrateNumber;
    public int vibrateNumberBefore;
    public String vibratePatternCustom;
    public String vibratePatternCustomBefore;
    public int vibratePatternMode;
    public int vibratePatternModeBefore;
    public int vibrateRepeat;
    public boolean vibrateWithLED;
}
