package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Buttons of the firmware update screen (UpdateFirmwareActivity); action names the button.
 */
public final class UpdateFirmwareClickListener implements View.OnClickListener {
    public final UpdateFirmwareActivity activity;
    public final int action;

    public UpdateFirmwareClickListener(UpdateFirmwareActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        UpdateFirmwareActivity activity = this.activity;
        switch (this.action) {
            case 2:
                activity.openLatestFirmware();
                return;
            case 3:
            case 9:
                // A file of the device's own; the pick returns under 10037.
                activity.pickFile(activity.getString(R.string.file_custom));
                return;
            case 10:
            case 11:
                activity.openAgpsBrowser();
                return;
            case 6:
                // The card's dismiss mark hides it for good (the screen reads this flag on start).
                if (view.getId() == R.id.imageViewExternalSourcesDismiss) {
                    PreferenceStore.setFlag(activity.getApplicationContext(), "40793f6f-efc9-4dba-a04b-1fafbfe4aff6", true);
                    activity.findViewById(R.id.containerExternalSources).setVisibility(View.GONE);
                }
                return;
            case 7:
                activity.startActivity(new android.content.Intent(activity, com.mc.miband1.ui.updateFirmware.DeviceInfoActivity.class));
                return;
            case 8:
                // The modded app's file of the device's own (DialogClickHandler4 9); the pick returns under 10037.
                new DialogClickHandler4(new FirmwareFileHost(activity), 9).onClick(null, android.content.DialogInterface.BUTTON_POSITIVE);
                return;
            default:
                // Help buttons (0, 4, 5), the download button (1), the external sources card
                // itself (6) and the AGPS start (12): their pages' addresses are hidden strings
                // (README).
                return;
        }
    }
}
