package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.mc.miband1.ui.settings.AuthKeyActivity;

/**
 * Buttons of the empty-key notice: 0 (OK) only closes it; 1 (pair) goes on with pairing without
 * a key, the same broadcast a saved key sends, and closes the key screen.
 */
public final class AuthKeyDialogListener implements DialogInterface.OnClickListener {
    public final AuthKeyClickHandler handler;
    public final int action;

    public AuthKeyDialogListener(AuthKeyClickHandler handler, int action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            AuthKeyActivity activity = handler.activity;
            Intent intent = CommonHelper.createActionIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            intent.putExtra("completePairingInit", true);
            CommonHelper.broadcast(activity, intent);
            activity.finish();
        }
    }
}
