/*
 * Material alert dialog under the support-development title with a custom inflated layout. The OK
 * button gives a MultiActionClickListener both this builder, which carries the callback, and that
 * layout; Cancel gets a DialogClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

public class SupportDialogBuilder extends MaterialAlertDialogBuilder {
    public final ResultCallback3 callback;

    public SupportDialogBuilder(Context context, boolean z, ResultCallback3 resultCallback3) {
        super(context);
        this.callback = resultCallback3;
        setTitle(getContext().getString(R.string.action_support_app_development));
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_support_app, null);
        setView(dialogView);
        setPositiveButton(getContext().getString(android.R.string.ok), new MultiActionClickListener(14, this, dialogView));
        setNegativeButton(getContext().getString(android.R.string.cancel), new DialogClickListener(6));
    }
}
