/*
 * When the dialog is shown, runs the optional callback given at construction. A null callback is
 * allowed and makes onShow do nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.DialogInterface;

public final class DialogShowCallback implements DialogInterface.OnShowListener {
    public final Function0 callback;

    public DialogShowCallback(Function0 supplier2) {
        this.callback = supplier2;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        int flag = DialogFlags.flags;

        Function0 supplier2 = this.callback;

        if (supplier2 != null) {
            supplier2.invoke();
        }
    }
}
