/*
 * Handles a click on the auth key screen by reading the trimmed key from the activity's input
 * field. An empty key opens a notice dialog with two AuthKeyDialogListener actions. A non-empty
 * key is wrapped in a TaskRunnable2 that either runs at once or waits behind a warning dialog.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.AuthKeyActivity;

public final class AuthKeyClickHandler implements View.OnClickListener {
    public final int action;
    public final AuthKeyActivity activity;

    public AuthKeyClickHandler(AuthKeyActivity activity, int value) {
        this.action = value;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any action validates and saves the typed key (actions 0 and 1, key request and info,
        // are made nowhere; their bodies were dropped).
        switch (action) {
            default: {
                AuthKeyActivity activity = this.activity;
                // Trimming means a key typed with surrounding spaces is both length-checked and
                // passed on without them.
                String authKey = activity.authKeyInput.getText().toString().trim();
                if (TextUtils.isEmpty(authKey)) {
                    AuthKeyActivity activity1 = this.activity;
                    // The empty-key dialog gets listeners built with 0 and 1, the second labelled
                    // with the pair-band text, and the method returns without building a save
                    // task.
                    DialogUtils.createOptionDialog(activity1, activity1.getString(R.string.notice_alert_title), this.activity.getString(R.string.auth_key_required), new AuthKeyDialogListener(this, 0), true, null, this.activity.getString(R.string.drawer_pair_miband), new AuthKeyDialogListener(this, 1));
                    return;
                } else {
                    // The task is built before the length check so the very same TaskRunnable2
                    // serves both paths.
                    TaskRunnable2 task = new TaskRunnable2(23, this, authKey);
                    // Keys of unexpected length are only saved after the user confirms
                    if (authKey.length() >= 32 && authKey.length() <= 34) {
                        task.run();
                        return;
                    } else {
                        AuthKeyActivity activity2 = this.activity;
                        // Example: a 31- or 35-character key lands here, and the task reaches the
                        // confirm dialog wrapped in a RunnableDispatcher built with 1.
                        DialogUtils.showConfirmDialog(activity2, activity2.getString(R.string.notice_alert_title), this.activity.getString(R.string.authkey_wrong_warning), new RunnableDispatcher(task, 1));
                    }
                }
            }
        }
    }
}
