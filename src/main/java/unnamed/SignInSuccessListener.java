package unnamed;

import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * The Google sign-in of the settings screen succeeded: the Drive access of the signed-in account
 * is prepared for the backups.
 */
public final class SignInSuccessListener implements OnSuccessListener<GoogleSignInAccount> {
    public final SettingsActivity activity;
    public final Handler handler;
    public final boolean init;
    public final int kind;

    public SignInSuccessListener(SettingsActivity activity, Handler handler, boolean init, int kind) {
        this.activity = activity;
        this.handler = handler;
        this.init = init;
        this.kind = kind;
    }

    @Override
    public void onSuccess(GoogleSignInAccount account) {
        BackupManager.INSTANCE.getAccount(activity.getApplicationContext());
    }
}
