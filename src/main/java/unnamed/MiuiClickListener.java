/*
 * Opens the system screen that matches the help button tapped. Buttons 0 to 3 each build an
 * intent: autostart management, the power keeper's hidden-apps screen, the permission editor, or
 * the security center's launch intent. Any other button closes the help activity. If no intent
 * could be built, or starting it throws, the app's own details page in system settings opens
 * instead, and a failure there is only printed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.mc.miband1.ui.help.MIUIHelpActivity;

/**
 * Buttons of the MIUI help screen: 0 autostart, 1 battery saver, 2 app permissions and 3 the
 * security center (task manager), each in the system's own screen; 4 closes the help. When the
 * system screen is missing, the app's details screen opens instead.
 */
public final class MiuiClickListener implements View.OnClickListener {
    private static final String SECURITY_CENTER = "com.miui.securitycenter";

    public final MIUIHelpActivity activity;
    public final int button;

    public MiuiClickListener(MIUIHelpActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        Intent intent;
        switch (button) {
            case 0:
                intent = new Intent().setComponent(new ComponentName(SECURITY_CENTER,
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                break;
            case 1:
                // The battery screen gets both the package name and its loaded label as extras, so
                // it can show which app it is being set for.
                intent = new Intent().setComponent(new ComponentName("com.miui.powerkeeper",
                        "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", packageName);
                intent.putExtra("package_label", activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
                break;
            case 2:
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.putExtra("extra_pkgname", packageName);
                break;
            case 3:
                // getLaunchIntentForPackage returns null when no such package is installed; the
                // null check below sends that case to the fallback.
                intent = activity.getPackageManager().getLaunchIntentForPackage(SECURITY_CENTER);
                break;
            default:
                activity.finish();
                return;
        }
        try {
            // Throwing here routes a missing intent down the same fallback path as a failed start,
            // such as an ActivityNotFoundException for an absent component.
            if (intent == null) {
                throw new IllegalStateException("No screen for " + button);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
            try {
                activity.startActivity(details);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
