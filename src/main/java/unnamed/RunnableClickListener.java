package unnamed;

import android.content.DialogInterface;

/**
 * Runs a stored action when a dialog button is clicked. Kind 0 is the positive button, 1 the
 * neutral one.
 */
public class RunnableClickListener implements DialogInterface.OnClickListener {
    public final Runnable action;
    public final int kind;

    public RunnableClickListener(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every kind runs the stored action; the kind only tells which button it sits on.
        this.action.run();
    }
}
