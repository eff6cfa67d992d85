/*
 * Handles a dialog button click according to the action code fixed at construction; of all codes,
 * only 15 has an effect, which is to cancel the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener9 implements DialogInterface.OnClickListener {
    /**
     * Chooses the behaviour in onClick and never changes afterwards, so each behaviour needs its
     * own listener instance.
     */
    public final int action;

    /**
     * Stores the code without a range check, so an unknown code is accepted here and simply does
     * nothing when clicked.
     */
    public DialogClickListener9(int i) {
        this.action = i;
    }

    private final void handleDialogA(DialogInterface dialog, int i) {
    }

    private final void handleDialogB(DialogInterface dialog, int i) {
    }

    private final void handleDialogC(DialogInterface dialog, int i) {
    }

    private final void handleDialogD(DialogInterface dialog, int i) {
    }

    private final void handleDialogE(DialogInterface dialog, int i) {
    }

    private final void handleDialogF(DialogInterface dialog, int i) {
    }

    private final void handleDialogG(DialogInterface dialog, int i) {
    }

    private final void handleDialogH(DialogInterface dialog, int i) {
    }

    private final void handleDialogI(DialogInterface dialog, int i) {
    }

    private final void handleDialogJ(DialogInterface dialog, int i) {
    }

    private final void handleDialogK(DialogInterface dialog, int i) {
    }

    private final void handleDialogL(DialogInterface dialog, int i) {
    }

    private final void handleDialogM(DialogInterface dialog, int i) {
    }

    private final void handleDialogN(DialogInterface dialog, int i) {
    }

    private final void handleDialogO(DialogInterface dialog, int i) {
    }

    private final void handleDialogP(DialogInterface dialog, int i) {
    }

    private final void handleDialogQ(DialogInterface dialog, int i) {
    }

    private final void handleDialogR(DialogInterface dialog, int i) {
    }

    private final void handleDialogS(DialogInterface dialog, int i) {
    }

    private final void handleDialogT(DialogInterface dialog, int i) {
    }

    private final void handleDialogU(DialogInterface dialog, int i) {
    }

    private final void handleDialogV(DialogInterface dialog, int i) {
    }

    private final void handleDialogW(DialogInterface dialog, int i) {
    }

    private final void handleDialogX(DialogInterface dialog, int i) {
    }

    private final void handleDialogY(DialogInterface dialog, int i) {
    }

    private final void handleDialogZ(DialogInterface dialog, int i) {
    }

    private final void handleDialogUpperA(DialogInterface dialog, int i) {
    }

    private final void handleDialogUpperB(DialogInterface dialog, int i) {
    }

    private final void handleDialogUpperC(DialogInterface dialog, int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // Codes 0 to 14 fall through to the shared break and do nothing, and any code outside 0 to
        // 15 takes the default return, which also does nothing.
        switch (this.action) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                break;
            case 15:
                // cancel runs the dialog's cancel listener, if one is set, and then dismisses the
                // dialog, so the button index i plays no part.
                dialog.cancel();
                break;
            default:
                return;
        }
    }
}
