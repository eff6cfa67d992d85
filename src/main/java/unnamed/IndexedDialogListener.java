package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button of the notification apps page, told apart by actionId: runs what ClickDispatcher
 * does for the same page (29 resets the app list to its default).
 */
public final class IndexedDialogListener implements DialogInterface.OnClickListener {
    public final ClickListenerAction owner;
    public final int actionId;

    public IndexedDialogListener(ClickListenerAction owner, int actionId) {
        this.owner = owner;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ClickDispatcher(new HelpMenuClickListener(this.owner.fragment, this.owner.actionId), this.actionId).onClick(dialog, which);
    }
}
