package unnamed;

import android.content.Context;

/** A dialog that asks for one value; onConfirm runs when it is confirmed. */
public class ValueDialog {
    private final Context context;
    public Runnable onConfirm;

    public ValueDialog(Context context, Runnable onConfirm) {
        this.context = context;
        this.onConfirm = onConfirm;
    }

    public Context getContext() {
        return context;
    }
}
