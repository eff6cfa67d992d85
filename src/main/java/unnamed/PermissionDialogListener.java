/*
 * Dialog click handler with three actions around automatic weather location. Action 0 runs the
 * pending callback and turns automatic location off, action 1 asks "are you sure" first, and any
 * other value requests the background location permission. The two-argument constructor always
 * sets action 0, while the three-argument one takes any action.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.Collections;
import java.util.List;

public final class PermissionDialogListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final Activity activity;
    public final PendingAction callback;
    
    public PermissionDialogListener(final PendingAction callback, final Activity activity) {
        this.action = 0;
        this.callback = callback;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int action = this.action;
        final PendingAction callback = this.callback;
        final Activity activity = this.activity;
        switch (action) {
            case 0: {
                // The callback runs before the preference change is made and saved.
                callback.run();
                final UserPreferences instance = UserPreferences.getInstance(activity);
                instance.setWeatherLocationAuto(false);
                instance.savePreferences(activity);
                // This global flag is raised after saving, so other code can see that preferences
                // changed.
                ApplicationMC.preferencesChanged = true;
                return;
            }
            case 1: {
                // Confirming builds a two-argument listener, which means action 0; cancel goes to
                // DialogClickListener with code 14.
                new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title)).setMessage(activity.getString(R.string.are_you_sure)).setPositiveButton(activity.getString(android.R.string.yes), new PermissionDialogListener(callback, activity)).setNegativeButton(activity.getString(android.R.string.cancel), new DialogClickListener(14)).show();
                return;
            }
            default: {
                final PermissionRequest request = PermissionRequest.with(activity);
                // Only background location is requested, and the result goes to
                // ActivityCallbackHandler with code 6 and the same callback.
                request.permissions = (List) Collections.singletonList("android.permission.ACCESS_BACKGROUND_LOCATION");
                request.setCallback(new ActivityCallbackHandler(callback, 6));
                request.request();
                return;
            }
        }
    }
    
    public PermissionDialogListener(final Activity activity, final PendingAction callback, final int action) {
        this.action = action;
        this.activity = activity;
        this.callback = callback;
    }
}
