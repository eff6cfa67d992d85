package unnamed;

import android.content.DialogInterface;

/**
 * Keeps a multi-choice dialog's ticks in the caller's array: item which becomes checked or not.
 * kind tells the dialog it serves.
 */
public final class CheckedArrayListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checked;
    public final int kind;

    public CheckedArrayListener(boolean[] checked, int kind) {
        this.checked = checked;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which >= 0 && which < checked.length) {
            checked[which] = isChecked;
        }
    }
}
