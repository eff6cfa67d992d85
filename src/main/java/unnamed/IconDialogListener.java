package unnamed;

import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;

/**
 * Holds the app settings screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class IconDialogListener {
    public final AppSettingsV2Activity activity;

    public IconDialogListener(AppSettingsV2Activity activity) {
        this.activity = activity;
    }
}
