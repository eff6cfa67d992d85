/*
 * Maps one switch toggle to one UserPreferences setter and then saves. The target's runtime type
 * picks the screen, and mode picks the setter within that screen. The context comes from the
 * target itself, so the target must be a Fragment or a Context. A mode with no case on its screen
 * still leads to a save with no setting changed. A target of any other type stores and saves
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;

/**
 * Switch of a settings row: stores the new state in the preference that the row shows, then saves
 * the preferences. The mode names the row within its screen: the sleep screen (SleepFragment) uses
 * 0 to 7, the health monitoring screen 0 to 3, the notification settings 9 to 29.
 */
public final class SwitchToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The screen the switch belongs to, either a Fragment or a Context, tested in onCheckedChanged
     * against the three known screens.
     */
    public final Object target;
    /**
     * Row index within that screen. The same number means different settings on different screens:
     * 2 is the heart average mode on the sleep screen but all-day stress on the health screen.
     */
    public final int mode;

    public SwitchToggleListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A Fragment answers null while detached, which is handled just below. A target that is
        // neither a Fragment nor a Context fails this cast with a ClassCastException.
        Context context = this.target instanceof Fragment ? ((Fragment) this.target).getContext() : (Context) this.target;
        if (context == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null) {
            return;
        }
        if (this.target instanceof SleepFragment) {
            applySleep(prefs, isChecked);
        } else if (this.target instanceof StressSpo2SettingsActivity) {
            applyHealth(prefs, isChecked);
        } else if (this.target instanceof SettingsActivity) {
            applyNotifications(prefs, isChecked);
        } else {
            return;
        }
        prefs.savePreferences(context);
    }

    private void applySleep(UserPreferences prefs, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // The switch shows Sleep as Android enabled, the preference stores it disabled.
                prefs.setSleepAsAndroidDisable(!isChecked);
                // Once the opposite is stored, the SaS rows are shown or hidden. rootView is null
                // until the fragment's view exists, so the refresh is then skipped while the
                // stored value still counts.
                SleepFragment fragment = (SleepFragment) this.target;
                if (fragment.rootView != null) {
                    SleepFragment.updateSasSettingsVisibility(fragment.rootView);
                }
                break;
            case 1:
                prefs.setSleepNotification(isChecked);
                break;
            case 2:
                prefs.setSleepGraphDetailsHeartAvgMode(isChecked);
                break;
            case 3:
                prefs.setSleepParseAllDay(isChecked);
                break;
            case 4:
                prefs.setSleepWalkingDetection(isChecked);
                break;
            case 5:
                prefs.setSleepIncludeAwakeMinutes(isChecked);
                break;
            case 6:
                prefs.setHideSleepQuality(isChecked);
                break;
            case 7:
                // Same preference the heart monitor settings screen's sleep heart switch writes,
                // so both screens share one stored value.
                prefs.setSleepHeart(isChecked);
                break;
        }
    }

    private void applyHealth(UserPreferences prefs, boolean isChecked) {
        switch (this.mode) {
            case 0:
                prefs.setPai(isChecked);
                break;
            case 1:
                prefs.setSpo2AllDayEnabled(isChecked);
                break;
            case 2:
                // Also written by the device page's monitoring switch of kind 1.
                prefs.setStressAllDay(isChecked);
                break;
            case 3:
                prefs.setSleepBreathing(isChecked);
                break;
        }
    }

    private void applyNotifications(UserPreferences prefs, boolean isChecked) {
        switch (this.mode) {
            // Numbering starts at 9 on this screen, so modes below 9 match no case.
            case 9:
                // The row reads on when the stored intensity mode is 11.
                prefs.setVibrationIntensityMode(isChecked ? 11 : 0);
                break;
            case 10:
                prefs.setNotificationsClearDisabled(isChecked);
                break;
            case 11:
                prefs.setNotificationClearPhone(isChecked);
                break;
            case 12:
                prefs.setSleepingTime(isChecked);
                break;
            case 13:
                prefs.setAdditionalSilentTime(isChecked);
                break;
            case 14:
                prefs.setSleepingTimeDisableDisplay(isChecked);
                break;
            case 15:
                prefs.setSleepingTimeWeekendFriday(isChecked);
                break;
            case 16:
                prefs.setSleepingTimeWeekend(isChecked);
                break;
            case 17:
                prefs.setAdditionalSilentTimeWeekend(isChecked);
                break;
            case 18:
                prefs.setIgnoreRingMode(isChecked);
                break;
            case 19:
                prefs.setIgnoreVibrateMode(isChecked);
                break;
            case 20:
                prefs.setIgnoreSilenceMode(isChecked);
                break;
            case 21:
                prefs.setIgnoreNotificationsAndroidAuto(isChecked);
                break;
            case 22:
                prefs.setIgnoreNotificationsDigitalWellbeing(isChecked);
                break;
            case 23:
                prefs.setIgnoreNotificationsScreenOn(isChecked);
                break;
            case 24:
                prefs.setIgnoreNotificationsScreenUnlocked(isChecked);
                break;
            case 25:
                prefs.setRemindScreenOn(isChecked);
                break;
            case 26:
                prefs.setContinueRemindAfterUnlock(isChecked);
                break;
            case 27:
                prefs.setTransliterationNotificationText(isChecked);
                break;
            case 28:
                prefs.setCleanUpDisableNotificationText(isChecked);
                break;
            case 29:
                prefs.setEmojiUnsupportedDisable(isChecked);
                break;
        }
    }
}
