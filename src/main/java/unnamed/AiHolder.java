package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

/**
 * Click handler that carries the views of the screen it sits on. Kind 2 is the "continue on
 * Telegram" button of the purchase dialog (primary the activity, secondary and tertiary the
 * workouts and add-ons licence choices, extra the dialog): this build has no purchase path outside
 * the store, so the purchase is never found and the Telegram variant of the "purchase not found"
 * notice is shown once the dialog is closed.
 */
public final class AiHolder implements View.OnClickListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;

    public AiHolder(Activity activity, CompoundButton radioExtLicense, CompoundButton radioAddonsLicense, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.primary = activity;
        this.secondary = radioExtLicense;
        this.tertiary = radioAddonsLicense;
        this.extra = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                Activity activity = (Activity) this.primary;
                ((AlertDialog) this.extra).dismiss();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // 3 is the Telegram layout of the notice.
                new PurchaseNotFoundDialog(activity, 3).show();
                return;
            }
            default:
                return;
        }
    }
}
