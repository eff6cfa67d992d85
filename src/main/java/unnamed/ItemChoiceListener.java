package unnamed;

import android.content.DialogInterface;

import java.util.List;

/** A list dialog whose items each run the action at the same position of actions. */
public final class ItemChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final List actions;

    public ItemChoiceListener(int kind, List actions) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < this.actions.size()) {
            ((Runnable) this.actions.get(which)).run();
        }
    }
}
