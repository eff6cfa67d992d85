package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;

/**
 * Buttons of the apps screen's "notifications failed" dialog: action 1 opens the system screen
 * where notification access is granted, action 0 hides the warning.
 */
public final class AppsWarningDialogListener implements DialogInterface.OnClickListener {
    public final AppsFragment fragment;
    public final int action;

    public AppsWarningDialogListener(AppsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.action == 1) {
            fragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            return;
        }
        View rootView = fragment.rootView;
        if (rootView != null) {
            rootView.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
        }
    }
}
