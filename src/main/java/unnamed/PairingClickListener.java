package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.help.HelpPairingActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/**
 * The rows of the pairing help screen: 0 opens the official app's system settings, 1 the vendor
 * power saving help, 2 starts the pairing again, 3 runs the notification self-check.
 */
public final class PairingClickListener implements View.OnClickListener {
    public final HelpPairingActivity activity;
    public final int action;

    public PairingClickListener(HelpPairingActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MiFitConnectionHelper.openAppSettings(activity);
                break;
            case 1: {
                // Same vendor page as the main screen's power saving warning.
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", new StringBuilder(AppConstants.getSdkBaseString()).append("help/powersavingVendor.php?vendor=").append(Build.MANUFACTURER.toLowerCase().replaceAll(" ", "-")).append("&lang=").append(CommonHelper.getSystemLanguage()).toString());
                activity.startActivity(intent);
                break;
            }
            case 2:
                // The pairing action the main screen sends when no band is connected.
                CommonHelper.sendAction(activity.getApplicationContext(), "1872046a-f570-474d-bc92-7eb92a692330");
                activity.finish();
                break;
            case 3: {
                // The settings screen starts the self-check itself when opened with this extra.
                Intent intent = new Intent(activity, SettingsActivity.class);
                intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", "1db49149-66c7-4594-9668-f81008ed0467");
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
