package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;

/**
 * Results for the welcome permissions page. Kind 5: a screen started through the page's launcher
 * has returned. Kind 6: the runtime permissions asked for were answered; when some are still
 * missing the user is offered the app settings to grant them by hand. The cards are refreshed
 * either way.
 */
public final class WelcomeResultCallback implements ActivityResultCallback<ActivityResult>, PermissionResultListener {
    public final WelcomeStep3Fragment fragment;
    public final int kind;

    public WelcomeResultCallback(WelcomeStep3Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (!fragment.isDetached() && fragment.getContext() != null) {
            fragment.refreshPermissionViews();
        }
    }

    @Override
    public final void onResult(boolean granted) {
        if (fragment.isDetached() || fragment.getContext() == null) {
            return;
        }
        if (!granted) {
            new MaterialAlertDialogBuilder(fragment.getContext())
                    .setTitle(fragment.getString(R.string.grant_permission))
                    .setMessage(fragment.getString(R.string.grant_permission_manually_hint))
                    .setPositiveButton(fragment.getString(R.string.open_settings), new DialogClickHandler4(new MultiCallbackHandler(fragment, 6), 20))
                    .show();
        }
        fragment.refreshPermissionViews();
    }
}
