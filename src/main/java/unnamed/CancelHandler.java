/*
 * Dialog cancel listener whose behaviour is picked by kind: 0 finishes the activity of a
 * BarcodeCaptureManager target, and any other value runs the target as a CancelCallback.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((BarcodeCaptureManager) target).activity.finish();
                return;
            default:
                // A null target does nothing, while a target that is not a CancelCallback throws
                // ClassCastException here.
                CancelCallback callback = (CancelCallback) target;
                if (callback != null) {
                    callback.run();
                    return;
                }
                return;
        }
    }
}
