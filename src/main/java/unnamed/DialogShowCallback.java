package unnamed;

import android.content.DialogInterface;

public final class DialogShowCallback implements DialogInterface.OnShowListener {
    public final Supplier2 callback;

    public DialogShowCallback(Supplier2 supplier2) {
        this.callback = supplier2;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The callback is optional; null means nothing runs, and its return value is ignored.
        int flag = DialogFlags.flags;

        Supplier2 supplier2 = this.callback;

        if (supplier2 != null) {
            supplier2.get();
        }
    }
}
