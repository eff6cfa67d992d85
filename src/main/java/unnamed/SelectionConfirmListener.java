package unnamed;

import android.content.DialogInterface;

/**
 * OK of a days-of-the-week dialog: the ticked days go to the callback as a string of digits, one
 * a day in week order, 1 = Sunday (Sunday and Tuesday give "13"), as the dialog reads them back.
 * kind tells the dialog it serves.
 */
public final class SelectionConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final boolean[] checked;
    public final ResultCallback3 callback;

    public SelectionConfirmListener(int kind, boolean[] checked, ResultCallback3 callback) {
        this.kind = kind;
        this.checked = checked;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                days.append(i + 1);
            }
        }
        callback.onResult(days.toString());
    }
}
