package unnamed;

import android.content.DialogInterface;

/**
 * The confirming button of an "are you sure" dialog: runs the action that was waiting on the
 * confirmation. The kind tells which screen asked.
 */
public final class RunnableClickHandler implements DialogInterface.OnClickListener {
    public final Runnable action;
    public final int kind;

    public RunnableClickHandler(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
