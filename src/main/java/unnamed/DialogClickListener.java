package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.customNotification.BatteryNotificationActivity;

/**
 * Button listener of simple dialogs. Without a target every button only closes its dialog. With a
 * target: the save prompt of SmartAlarmActivity (1 saves, 0 discards, both leave the screen), and
 * the destination choice of BatteryNotificationActivity (item 0 is the phone, item 1 the watch).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final Object target;

    public DialogClickListener(int id) {
        this(null, id);
    }

    public DialogClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.target instanceof SmartAlarmActivity) {
            SmartAlarmActivity activity = (SmartAlarmActivity) this.target;
            if (this.id == 1) {
                activity.saveAlarm();
                activity.setResult(activity.alarm.isHideOnMiBandMenu() ? SmartAlarmActivity.resultCancelled : 10029);
            } else {
                activity.setResult(SmartAlarmActivity.resultCancelled);
            }
            activity.finish();
            return;
        }
        if (this.target instanceof BatteryNotificationActivity) {
            BatteryNotificationActivity activity = (BatteryNotificationActivity) this.target;
            // Destination 1 is the phone; any other value means the watch.
            activity.destination = which == 0 ? 1 : 0;
        }
        dialog.dismiss();
    }
}
