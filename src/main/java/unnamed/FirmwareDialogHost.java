package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Steps of the firmware update screen around the follow-up updates offered in its next-steps
 * container, picked by kind: 7 the update failed, so the follow-ups are dropped; 8 the progress
 * card closes a while after the update is done; 9 the follow-ups are brought into view; 10-13
 * start the follow-up of the first (10, 13) or second (11, 12) switch. A follow-up switch carries
 * the step that starts it as its tag. The dialog answers that hold it read activity.
 */
public final class FirmwareDialogHost implements Runnable {
    public final UpdateFirmwareActivity activity;
    public final int kind;

    public FirmwareDialogHost(UpdateFirmwareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateFirmwareActivity activity = this.activity;
        switch (kind) {
            case 7:
                activity.nextStepsContainer.setVisibility(View.GONE);
                return;
            case 8:
                if (!activity.isUpdating) {
                    activity.findViewById(R.id.containerUpdating).setVisibility(View.GONE);
                }
                return;
            case 9:
                activity.nextStepsContainer.requestFocus();
                return;
            case 10:
            case 13:
                startFollowUp(activity.firstFollowUpSwitch);
                return;
            default:
                startFollowUp(activity.secondFollowUpSwitch);
                return;
        }
    }

    private static void startFollowUp(CompoundButton followUpSwitch) {
        if (followUpSwitch != null && followUpSwitch.getTag() instanceof Runnable) {
            ((Runnable) followUpSwitch.getTag()).run();
        }
    }
}
