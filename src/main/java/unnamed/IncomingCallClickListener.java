/*
 * Each click reads the kind fixed at construction and runs one branch; nothing is kept between
 * clicks. Kinds 0 and 1 end the screen with a result code, kind 2 starts another screen and waits
 * for its answer, which comes back to the activity under request code 10084, and kinds 3 and up
 * only open another screen or a dialog and leave this one in place.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;

/**
 * Buttons of the incoming-call screen. Kinds 0 and 1 (the tips to add or disable a contact's own
 * call settings) return 10085 or 10060 and close the screen; kind 2 edits the default call
 * vibration (request 10084); kind 3 opens the system Bluetooth settings, where the paired band is
 * removed; kind 4 shows the firmware notice with a button to the firmware tutorial.
 */
public final class IncomingCallClickListener implements View.OnClickListener {
    public final AppIncomingCallSettingsV2Activity activity;
    public final int kind;

    public IncomingCallClickListener(AppIncomingCallSettingsV2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The local final copy is what the anonymous dialog listener in the default branch
        // captures.
        final AppIncomingCallSettingsV2Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The result is set before finish, because the activity hands its result back to
                // the caller when it finishes.
                activity.setResult(10085, CommonHelper.newIntent("10085"));
                activity.finish();
                return;
            case 1:
                activity.setResult(10060, CommonHelper.newIntent("10060"));
                activity.finish();
                return;
            case 2:
                Intent vibrationIntent = CommonHelper.createIntentForClass(activity, CustomVibrationMiBand4Activity.class);
                // The preferences are fetched through the application context, so the instance is
                // not tied to this activity's lifetime.
                UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
                // The default vibration is not put into the intent directly; it is handed to
                // putTransientObject and what that call returns becomes the extra.
                vibrationIntent.putExtra("customVibration", userPreferences.putTransientObject(userPreferences.getIncomingCallDefaultVibration()));
                activity.startActivityForResult(vibrationIntent, 10084);
                return;
            case 3:
                CommonHelper.startActivitySafely(activity, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                return;
            // The default branch covers kind 4 and any other kind outside 0 to 3.
            default:
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(activity.getString(R.string.notice_alert_title))
                        .setMessage(activity.getString(R.string.firmware_v2_text_version_notice))
                        .setPositiveButton(activity.getString(R.string.open_tutorial), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button opens the tutorial; the cancel button
                                // has no listener, so it just closes the dialog.
                                activity.startActivity(MiFitConnectionHelper.buildHelpIntent(activity));
                            }
                        })
                        .setNegativeButton(activity.getString(android.R.string.cancel), null)
                        .show();
                return;
        }
    }
}
