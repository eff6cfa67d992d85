package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.settings.BandSettingsActivity;

/**
 * Answer to a dialog of the band settings screen, chosen by code: the firmware warning (1 records
 * that it was read so it is not shown again, 0 only closes it) and the save question on leaving
 * (3 saves and closes, 2 closes without saving).
 */
public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int code;

    public ConfirmDialogListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BandSettingsActivity activity = (BandSettingsActivity) owner;
        switch (code) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                PreferenceStore.setFlag(activity.getApplicationContext(), "87d8c202-9d06-4752-977b-1d2dfdd81c14", true);
                return;
            case 2:
                activity.finish();
                return;
            default:
                activity.saveSettings();
        }
    }
}
