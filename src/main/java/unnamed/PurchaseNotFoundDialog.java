/*
 * Modal full-width dialog telling the user a purchase was not found. The constructor's variant
 * picks one of two layouts, and the dialog cannot be dismissed by cancelling, only through its
 * continue button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.mc.miband1.R;

public class PurchaseNotFoundDialog
extends Dialog {
    public final int layoutVariant;

    public PurchaseNotFoundDialog(Context context, int n) {
        super(context);
        this.layoutVariant = n;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(1);
        // Variant 3 selects the alternate layout; every other value falls back to the default
        // layout.
        int layoutId = this.layoutVariant == 3 ? R.layout.purchase_notfound_telegram_error : R.layout.purchase_notfound_error;
        this.setContentView(layoutId);
        // Back presses and outside touches are ignored, so the continue button's listener is the
        // intended exit.
        this.setCancelable(false);
        TextView textView = (TextView)this.findViewById(R.id.textViewAppStoreTitle);
        // The title view exists in only some layout, so it is filled only when present.
        if (textView != null) {
            textView.setText(CommonHelper.getAppLabel(this.getContext(), "com.android.vending", "PlayStore"));
        }
        // The shared listener class is told by the value 19 which action to perform for this
        // dialog.
        this.findViewById(R.id.buttonContinue).setOnClickListener(new ReminderHolder(this, 19));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.getWindow() != null) {
            // Width fills the parent while height wraps content; this is done in onStart because
            // the window is only available once the dialog is shown.
            this.getWindow().setLayout(-1, -2);
        }
    }
}
