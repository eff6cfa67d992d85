package unnamed;

import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Holds the firmware update screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class FirmwareFileHost {
    public final UpdateFirmwareActivity activity;

    public FirmwareFileHost(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }
}
