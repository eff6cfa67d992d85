package unnamed;

import android.content.DialogInterface;
import android.widget.CompoundButton;

/**
 * Switches of the custom notification screen (host: CustomNotificationActivity2): 0 vibration,
 * 1 picture, 2 display number, 3 display text, 4 custom title; each shows or hides the rows that
 * belong to it. As a multi-choice dialog listener (host: the dialog's checked array) it keeps the
 * array in step with the ticks.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener,
        DialogInterface.OnMultiChoiceClickListener {
    public final Object host;
    public final int kind;

    public CheckChangeListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CustomNotificationActivity2 activity = (CustomNotificationActivity2) this.host;
        switch (this.kind) {
            case 0:
                activity.updateVibrationSection();
                return;
            case 1:
                activity.hasPicture = isChecked;
                activity.updatePicturePreview();
                return;
            case 2:
                activity.updateDisplayNumberVisibility();
                return;
            case 3:
                activity.updateDisplayTextVisibility();
                return;
            default:
                activity.updateCustomTitleVisibility();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        ((boolean[]) this.host)[which] = isChecked;
    }
}
