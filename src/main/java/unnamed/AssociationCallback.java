package unnamed;

import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

/**
 * Hears the companion device manager's answer to an association request: the chooser it offers
 * is shown through the launcher; a failure goes to the callback as (false, message).
 */
public final class AssociationCallback extends CompanionDeviceManager.Callback {
    public final ActivityResultLauncher launcher;
    public final BroadcastCallback callback;
    public final Context context;

    public AssociationCallback(ActivityResultLauncher launcher, BroadcastCallback callback, Context context) {
        this.launcher = launcher;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onDeviceFound(IntentSender chooserLauncher) {
        try {
            launcher.launch(new IntentSenderRequest.Builder(chooserLauncher).build());
        } catch (Exception e) {
            callback.onResult(Boolean.FALSE, e.getMessage());
        }
    }

    @Override
    public void onFailure(CharSequence error) {
        callback.onResult(Boolean.FALSE, error == null ? null : error.toString());
    }
}
