/*
 * Turns a tap on a maps settings button into a screen launch or a dialog, chosen by the mode fixed
 * when the listener is built. Each button gets its own listener over the same fragment. Every
 * branch works through the fragment: it starts an activity, opens the other app's launcher entry
 * or shows a dialog, and nothing is handed back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.ui.navigation.gmaps.GMapsIconActivity;
import com.mc.miband1.ui.settings.MediaProjectionSettingsActivity;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/**
 * Buttons and rows of the maps settings page, by mode: 0 the media projection settings, 1 the
 * direction icons, 2 and 4 the help pages, 3 opens the other navigation app, 5 the failed
 * notification self check, 6 the watch apps, 7 the help on the map picture.
 */
public final class MapsSettingsClickListener implements View.OnClickListener {
    public final MapsSettingsFragment fragment;
    public final int mode;

    public MapsSettingsClickListener(MapsSettingsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        Context context = fragment.getContext();
        // A fragment that is no longer attached has no context. The tap is dropped here, before
        // getString or startActivity could fail on the detached fragment.
        if (context == null) {
            return;
        }
        switch (mode) {
            case 0:
                fragment.startActivity(new Intent(context, MediaProjectionSettingsActivity.class));
                return;
            case 1:
                fragment.startActivity(new Intent(context, GMapsIconActivity.class));
                return;
            case 3: {
                // The launch intent is null when that package is not installed or has no launcher
                // entry. The tap then does nothing and shows no message.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(AppConstants.getWazePackageName());
                if (launch != null) {
                    fragment.startActivity(launch);
                }
                return;
            }
            case 5:
                // The settings button opens the system's notification listener access page by its
                // action string. Cancel only dismisses the dialog, since its listener is null.
                new MaterialAlertDialogBuilder(context)
                        .setTitle(fragment.getString(R.string.help_notification_selfcheck_failed_title))
                        .setMessage(fragment.getString(R.string.help_notification_selfcheck_failed_message))
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setCancelable(true)
                        .setPositiveButton(R.string.settings, (dialog, which) ->
                                fragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            case 6:
                fragment.startActivity(new Intent(context, ZeppOsAppsStoreActivity.class));
                return;
            // Any mode not listed above also ends here, so an unknown mode opens the help page
            // rather than doing nothing.
            default:
                // 2, 4 and 7: the help pages.
                Intent intent = new Intent(context, WebBrowserActivity.class);
                // These extras use fixed string keys that WebBrowserActivity must read back with
                // the same keys: the title, the integer 2 passed as is, and the base address from
                // AppConstants.
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", fragment.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getHelpBaseUrl());
                fragment.startActivity(intent);
        }
    }
}
