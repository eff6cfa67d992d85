/*
 * Handles a dialog button for the host activity. Action 0 ticks its checkBox before clearing
 * dialogShowing, and any other action only clears dialogShowing, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class FirmwareDialogClickListener implements DialogInterface.OnClickListener {
    public final FirmwareDialogHost host;
    public final int action;
    public FirmwareDialogClickListener(FirmwareDialogHost parent, int action){
        this.action=action;
        host=parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action){
            case 0:
                host.activity.checkBox.setChecked(true);
                host.activity.dialogShowing=false;
                break;
            default:
                host.activity.dialogShowing=false;
                break;
        }
    }
}
