package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsZeppOSActivity;

/** Carries the app settings screen to the icon choice's callback (DelayCallback kind 3). */
public final class SettingsActivityHolder {
    public final AppSettingsZeppOSActivity activity;

    public SettingsActivityHolder(AppSettingsZeppOSActivity activity) {
        this.activity = activity;
    }
}
