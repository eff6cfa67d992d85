package com.mc.miband1.ui.appsettings;

/**
 * The app notification settings for the newer bands: the settings screen with the icon kept as a
 * mode (0 default, 1 gallery, 2 a picked image, 5 a vibration box) and nine numbered setting values.
 */
public class AppSettingsZeppOSActivity extends AppSettingsV2Activity {
    public int iconMode;
    public int firstSettingValue;
    public int secondSettingValue;
    public int thirdSettingValue;
    public int fourthSettingValue;
    public int fifthSettingValue;
    public int sixthSettingValue;
    public int seventhSettingValue;
    public int eighthSettingValue;
    public int ninthSettingValue;

    /** Shows the icon the mode names. */
    public void refreshIcon() {
        this.iconBitmapType = this.iconMode;
        refreshIconBitmap();
    }
}
