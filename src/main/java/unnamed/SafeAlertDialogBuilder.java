/*
 * Material dialog builder whose show() never throws. Any Throwable raised while showing is printed
 * and null is returned, so callers must check the result. The builder setters are overridden to
 * call the parent and return this. The void helpers such as setTitleText and setPositiveAction
 * wrap those setters for callers that do not chain.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class SafeAlertDialogBuilder extends MaterialAlertDialogBuilder {
    public SafeAlertDialogBuilder(Context context) {
        super(context);
    }

    public SafeAlertDialogBuilder(Context context, int i) {
        super(context, i);
    }

    /**
     * The void helpers drop the builder returned by the setters, so chaining must use the
     * overridden setters below.
     */
    public final void setMessageText(CharSequence charSequence) {
        setMessage(charSequence);
    }

    public final void setNegativeAction(String str, DialogClickListener listener) {
        setNegativeButton(str, listener);
    }

    /**
     * With cancelable false, the back key no longer dismisses the dialog, so one of its buttons
     * has to close it.
     */
    public final void setNonCancelable() {
        setCancelable(false);
    }

    public final void setPositiveAction(String str, DialogInterface.OnClickListener onClickListener) {
        setPositiveButton(str, onClickListener);
    }

    public final void setTitleText(String str) {
        setTitle(str);
    }

    @Override
    public final MaterialAlertDialogBuilder setCancelable(boolean z) {
        // Each override calls the parent and returns this, so a chain keeps the
        // SafeAlertDialogBuilder and ends at its show() override.
        super.setCancelable(z);
        return this;
    }

    @Override
    public final MaterialAlertDialogBuilder setMessage(CharSequence charSequence) {
        super.setMessage(charSequence);
        return this;
    }

    @Override
    public final MaterialAlertDialogBuilder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        super.setNegativeButton(charSequence, onClickListener);
        return this;
    }

    @Override
    public final MaterialAlertDialogBuilder setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        super.setNeutralButton(charSequence, onClickListener);
        return this;
    }

    @Override
    public final MaterialAlertDialogBuilder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        super.setPositiveButton(charSequence, onClickListener);
        return this;
    }

    @Override
    public final MaterialAlertDialogBuilder setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        return this;
    }

    // a dialog that cannot be shown (e.g. the window is gone) yields null instead of crashing
    @Override
    public final AlertDialog show() {
        // Throwable is caught rather than only Exception, so errors raised while showing also
        // become a null return.
        try {
            return super.show();
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
