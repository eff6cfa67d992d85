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
      case 0:
         UserPreferences.getInstance(this.activity.getApplicationContext()).setDisplayMode(newValue);
         this.activity.refreshDisplay();
         break;
      case 1:
         this.activity.selectedIndex = newValue;
         break;
      case 2:
         this.activity.selectedOffset = newValue;
         break;
      case 3:
         this.activity.selectedLevel = newValue;
         break;
      case 4:
         UserPreferences.getInstance(this.activity.getApplicationContext()).setCompanionMode(newValue);
         if (newValue > 0 && WelcomeActivity.needsCompanionHint(this.activity)) {
            DialogUtils.showConfirmDialog(this.activity, this.activity.getString(R.string.notice_alert_title),
                    this.activity.getString(R.string.companion_background_hint), new SettingsAction(this.activity, 1));
         }
         break;
      case 5:
         if (newValue == 0) {
            this.activity.forceInstallMode = 0;
         } else if (newValue == 1) {
            this.activity.forceInstallMode = 1;
         } else if (newValue == 2) {
            this.activity.forceInstallMode = 2;
         }

         this.activity.updateMiFitInstalledUi();
         break;
      case 6:
         UserPreferences _userPreferences = UserPreferences.getInstance(this.activity);
         _userPreferences.setPickerPreference(newValue);
         _userPreferences.savePreferences(this.activity);
         break;
      case 7:
         this.activity.hourStart = newValue / 3600;
         break;
      case 8:
         this.activity.notificationIconMode = newValue;
         break;
      case 9:
         this.activity.dayHourStart = newValue / 3600;
         break;
      case 10:
         this.activity.dayInterval = Math.max(newValue, 2);
         break;
      case 11:
         this.activity.settingsChanged = true;
         this.activity.widgetTheme = newValue;
         this.activity.updateWidgetThemeCustomViews();
         break;
      case 12: {
         this.activity.trackedValue = newValue;
         this.activity.settingsChanged = true;
         Context context = this.activity.getApplicationContext();
         String category = new String(new byte[]{});
         String value = String.valueOf(this.activity.trackedValue);
         Analytics.logEvent(context, category, value);
         this.activity.updateTrackedValue();
         break;
      }
      case 13:
         this.activity.secondaryValue = newValue;
         this.activity.settingsChanged = true;
         break;
      case 14:
         this.activity.selectedAmount = newValue;
         break;
      case 15: {
         Context context = this.activity.getApplicationContext();
         String category = new String(new byte[]{});
         String value = String.valueOf(this.activity.lastLoggedValue);
         Analytics.logPreviousValue(context, category, value);
         this.activity.lastLoggedValue = newValue;
         this.activity.settingsChanged = true;
         break;
      }
      case 16:
         this.activity.selectedLimit = newValue;
         break;
      default:
         UserPreferences.getInstance(this.activity.getApplicationContext()).setDefaultPickerValue(newValue);
      }

   }
}
