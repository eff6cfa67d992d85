/*
 * Applies an integer chosen for one setting of a SettingsActivity, picking the target by the
 * settingId given at construction. Some cases write UserPreferences directly; others set fields on
 * the activity and refresh its views. Setting 4 may also open a confirmation dialog, and setting
 * 15 logs the previous home theme before replacing it. Ids with no case do nothing.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.welcome.WelcomeActivity;

public final class SettingsChangeListener extends IntCallback {
   public final int settingId;
   public final SettingsActivity activity;

   public SettingsChangeListener(SettingsActivity activity, int settingId) {
      this.settingId = settingId;
      this.activity = activity;
   }

   @Override
   public final void onValue(int newValue) {
      switch(this.settingId) {
      case 4:
         UserPreferences.getInstance(this.activity.getApplicationContext()).setCompanionMode(newValue);
         // The dialog appears only when a nonzero mode is chosen and WelcomeActivity reports the
         // association missing; its action is a SettingsAction for the activity with argument 1.
         if (newValue > 0 && WelcomeActivity.isCompanionAssociationMissing(this.activity)) {
            DialogUtils.showConfirmDialog(this.activity, this.activity.getString(R.string.notice_alert_title),
                    this.activity.getString(R.string.companion_background_hint), new SettingsAction(this.activity, 1));
         }
         break;
      case 5:
         // Values other than 0, 1 and 2 leave forceInstallMode unchanged, but the installed view
         // is still refreshed.
         if (newValue == 0) {
            this.activity.forceInstallMode = 0;
         } else if (newValue == 1) {
            this.activity.forceInstallMode = 1;
         } else if (newValue == 2) {
            this.activity.forceInstallMode = 2;
         }

         this.activity.updateMiFitInstalledUi();
         break;
      case 7:
         // The value arrives in seconds and is cut to whole hours, so any minutes are dropped.
         // Example: 27000 / 3600 = 7.
         this.activity.hourStart = newValue / 3600;
         break;
      case 8:
         this.activity.notificationIconMode = newValue;
         break;
      case 9:
         this.activity.dayHourStart = newValue / 3600;
         break;
      case 10:
         // Values below 2 are raised to 2.
         this.activity.dayInterval = Math.max(newValue, 2);
         break;
      case 11:
         this.activity.settingsChanged = true;
         this.activity.widgetTheme = newValue;
         this.activity.updateWidgetThemeCustomViews();
         break;
      case 15: {
         // The home theme: the row reads it back from the preferences (SettingsValueGetter 21).
         Context context = this.activity.getApplicationContext();
         UserPreferences preferences = UserPreferences.getInstance(context);
         String category = new String(new byte[]{});
         // The old theme must be read and logged before setHomeTheme replaces it.
         String value = String.valueOf(preferences.getHomeTheme());
         Analytics.logPreviousValue(context, category, value);
         preferences.setHomeTheme(newValue);
         this.activity.settingsChanged = true;
         break;
      }
      case 16:
         // The home heart mode, read back by SettingsValueGetter 22.
         UserPreferences.getInstance(this.activity.getApplicationContext()).setHomeHeartMode(newValue);
         break;
      default:
         // Settings 0 to 3, 6 and 12 to 14 are made nowhere; their bodies were dropped.
         break;
      }

   }
}
