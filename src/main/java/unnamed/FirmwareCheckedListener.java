package unnamed;

import android.widget.CompoundButton;

import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Switches of the firmware update screen: 0-5 are the part radios (firmware, resources, base
 * resources, font, asian font, GPS), 6 and 7 the two alternative-method boxes, kept in the
 * preferences the screen reads them from.
 */
public final class FirmwareCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final UpdateFirmwareActivity activity;
    public final int kind;

    public FirmwareCheckedListener(UpdateFirmwareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 6:
                activity.alternativeEnabled = isChecked;
                PreferenceStore.setFlag(activity.getApplicationContext(), "firmwareUpdateAlternative1", isChecked);
                return;
            case 7:
                PreferenceStore.setFlag(activity.getApplicationContext(), "firmwareUpdateAlternative2", isChecked);
                return;
            default:
                if (isChecked) {
                    activity.updateStartButton();
                }
                return;
        }
    }
}
