package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.mc.miband1.model.UserPreferences;

/**
 * Switch and check box listener of the notification options (NotificationAppsFragment). The index
 * names the control: each case stores the state in the preference that the control was set up
 * from, saves, and refreshes the rows whose visibility follows that control.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int index;

    public CheckedChangeListener(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /** The private switch of the watch face uploader, whose state is read when submitting. */
    public CheckedChangeListener(Object owner) {
        this(owner, -1);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!(this.owner instanceof NotificationAppsFragment)) {
            // The watch face uploader reads privateSwitch.isChecked() itself when it submits;
            // no change is stored here.
            return;
        }
        NotificationAppsFragment fragment = (NotificationAppsFragment) this.owner;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        switch (this.index) {
            case 0:
                // The switch shows the inverse of the stored "disabled" flag.
                prefs.setNotificationClearBandSingleDisabled(!isChecked);
                break;
            case 1:
                prefs.setNotificationClearPhone(isChecked);
                break;
            case 2:
                prefs.setResendLastNotifFailed(isChecked);
                break;
            case 3:
                prefs.setSleepingTime(isChecked);
                NotificationAppsFragment.updateSleepingTimeVisibility(fragment.rootView);
                break;
            case 4:
                prefs.setAdditionalSilentTime(isChecked);
                NotificationAppsFragment.updateSilentTimeVisibility(fragment.rootView);
                break;
            case 5:
                prefs.setSleepingTimeDisableDisplay(isChecked);
                break;
            case 6:
                prefs.setSleepingTimeWeekendFriday(isChecked);
                break;
            case 7:
                prefs.setSleepingTimeWeekend(isChecked);
                NotificationAppsFragment.updateSleepingTimeVisibility(fragment.rootView);
                break;
            case 8:
                prefs.setAdditionalSilentTimeWeekend(isChecked);
                NotificationAppsFragment.updateSilentTimeVisibility(fragment.rootView);
                break;
            case 9:
                prefs.setSleepingTimeDisableDisplayWeekend(isChecked);
                break;
            case 10:
                prefs.setZenModeEnabled(isChecked);
                break;
            case 11:
                prefs.setIgnoreRingMode(isChecked);
                break;
            case 12:
                prefs.setIgnoreVibrateMode(isChecked);
                break;
            case 13:
                prefs.setIgnoreSilenceMode(isChecked);
                break;
            case 14:
                prefs.setIgnoreNotificationsAndroidAuto(isChecked);
                break;
            case 15:
                prefs.setIgnoreNotificationsDigitalWellbeing(isChecked);
                break;
            case 16:
                prefs.setIgnoreNotificationsScreenOn(isChecked);
                NotificationAppsFragment.updateScreenUnlockVisibility(fragment.rootView);
                break;
            case 17:
                prefs.setIgnoreNotificationsScreenUnlocked(isChecked);
                break;
            case 18:
                prefs.setRemindScreenOn(isChecked);
                break;
            case 19:
                prefs.setContinueRemindAfterUnlock(isChecked);
                break;
            case 20:
                prefs.setTransliterationNotificationText(isChecked);
                break;
            case 21:
                // Shown inverted: on means clean-up is not disabled.
                prefs.setCleanUpDisableNotificationText(!isChecked);
                break;
            case 22:
                // Shown inverted: on means unsupported emoji are not disabled.
                prefs.setEmojiUnsupportedDisable(!isChecked);
                break;
            case 23:
                prefs.setEmojiTextMode(isChecked);
                break;
            case 24:
                prefs.setRTLNotificationText(isChecked);
                fragment.updateRtlVisibility(fragment.rootView);
                break;
            case 25:
                prefs.setRTLNotificationRightAlign(isChecked);
                break;
            case 26:
                // Shown inverted: on means Arabic.
                prefs.setRTLNotificationNotArabic(!isChecked);
                break;
            case 27:
                prefs.setRTLNotificationAlignOnly(isChecked);
                break;
            case 28:
                prefs.setCustomFontRussianMode(isChecked);
                break;
            case 29:
                prefs.setCustomFontEmojiMode(isChecked);
                break;
            default:
                return;
        }
        prefs.savePreferences(context);
    }
}
