package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/**
 * Click of a view or of a dialog button on an activity; the activity's type and action pick the
 * effect. Only the effects whose method the activity shows are carried out.
 */
public final class ActivityClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object activity;
    public final int action;

    public ActivityClickListener(Object activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        perform();
    }

    @Override
    public final void onClick(View view) {
        perform();
    }

    private void perform() {
        Object activity = this.activity;
        if (activity instanceof SmartAlarmActivity) {
            SmartAlarmActivity alarmActivity = (SmartAlarmActivity) activity;
            if (this.action == 0) {
                // The ring of the early bird alarm; the pick returns under 10042.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                String current = alarmActivity.alarm != null ? alarmActivity.alarm.getEarlyBirdRingtone() : null;
                if (!TextUtils.isEmpty(current)) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(current));
                }
                alarmActivity.startActivityForResult(intent, 10042);
            }
            // 1 to 5 (Bluetooth check, snooze and firmware alerts, repeat days, manual early
            // bird): the activity shows no method for them, so nothing is done.
        } else if (activity instanceof AmazfitWatchfaceUploadActivity) {
            AmazfitWatchfaceUploadActivity uploadActivity = (AmazfitWatchfaceUploadActivity) activity;
            if (this.action == 3) {
                uploadActivity.openHelpPage();
            } else if (this.action == 4) {
                uploadActivity.showLanguagePicker();
            }
            // 0, 1, 2 and 5 (customize, start, alternative method help, shop): no method shown.
        } else if (activity instanceof BaseDeviceActivity) {
            if (this.action == 1 || this.action == 7) {
                // "Open tutorial" buttons.
                ((BaseDeviceActivity) activity).openHelp(false);
            }
            // 0, 3, 5 and 6 (the OK, cancel and confirm buttons): the dialog closes; nothing more
            // is shown for them.
        }
        // ButtonHttpRequestActivity (0 test, 1 headers): no method shown, nothing is done.
    }
}
