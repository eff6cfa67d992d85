package unnamed;

import android.app.ProgressDialog;

/**
 * A Runnable so the dialog call can be posted to the thread that owns the dialog.
 */
public final class DialogTask2 implements Runnable {
    public final int action;
    public final ProgressDialog dialog;
    
    /** Shows (action 1 or 2) or dismisses (any other action) a progress dialog.
     * @param dialog_ Progress dialog to show or dismiss.
     * @param action What to do with the dialog. */
    public DialogTask2(ProgressDialog dialog_, int action) {
        this.action = action;
        dialog = dialog_;
    }
    
    @Override
    public final void run() {
        // Actions 1 and 2 both show the dialog. Action 0 and every other value dismiss it, but
        // only while it is showing, so repeated dismissals do nothing.
        switch (action) {
            case 0:
                if (dialog.isShowing())
                    dialog.dismiss();
                break;
            
            case 1:
                dialog.show();
                break;
            
            case 2:
                dialog.show();
                break;

            default:
                if (dialog.isShowing())
                    dialog.dismiss();
                break;
        }
    }
}
