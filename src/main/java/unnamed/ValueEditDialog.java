package unnamed;

import android.content.Context;

/** A dialog that edits an existing value; onConfirm runs when the edit is confirmed. */
public class ValueEditDialog {
    private final Context context;
    public Runnable onConfirm;

    public ValueEditDialog(Context context, Runnable onConfirm) {
        this.context = context;
        this.onConfirm = onConfirm;
    }

    public Context getContext() {
        return context;
    }
}
