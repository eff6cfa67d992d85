package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Button;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.WakeUpActivity;

/**
 * OK of the notice shown when a ringtone was picked as a file path: the tone is stored as picked
 * (0 the wake-up ringtone, 1 the smart-alarm ringtone) and its button shows the new title.
 */
public final class FilePickerCallback implements DialogInterface.OnClickListener {
    public final WakeUpActivity activity;
    public final Uri uri;
    public final int kind;

    public FilePickerCallback(WakeUpActivity activity, Uri uri, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        if (kind == 0) {
            userPreferences.setWakeUpRingtone(uri.toString());
            ((Button) activity.findViewById(R.id.buttonWakeUpRing)).setText(UiUtils.getRingtoneTitle(activity.getApplicationContext(), userPreferences.getWakeUpRingtone()));
        } else {
            userPreferences.setWakeUpSmartAlarmRingtone(uri.toString());
            ((Button) activity.findViewById(R.id.buttonWakeUpSmartAlarmRing)).setText(UiUtils.getRingtoneTitle(activity.getApplicationContext(), userPreferences.getWakeUpSmartAlarmRingtone()));
        }
    }
}
