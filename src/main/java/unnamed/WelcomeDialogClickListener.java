package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Dialog buttons of the welcome search page: 0 ("import backup" on the paired-devices list) does
 * what the page's import button does; 1 (OK on the GPS-off notice) opens the location settings.
 */
public final class WelcomeDialogClickListener implements DialogInterface.OnClickListener {
    public final WelcomeStep1Fragment fragment;
    public final int kind;

    public WelcomeDialogClickListener(WelcomeStep1Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            new WelcomeClickListener(fragment, 5).onClick(fragment.getView());
            return;
        }
        try {
            fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
