package unnamed;

import android.content.DialogInterface;

/**
 * Keeps the checked states of a multiple-choice dialog in the array that the dialog's OK handler
 * reads; the kind tells which dialog it belongs to. Kind 0 is the rule settings' choice list; no
 * other kind is created.
 */
public final class ChoiceToggleListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checked;
    public final int kind;

    public ChoiceToggleListener(boolean[] checked, int kind) {
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        switch (kind) {
            case 0:
                checked[which] = isChecked;
                return;
            default:
                // No other kind is created.
                return;
        }
    }
}
