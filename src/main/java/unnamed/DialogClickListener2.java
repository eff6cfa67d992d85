/*
 * Sends a dialog button click to one of several targets, chosen by the switchId given at
 * construction. Each branch casts target to the type it expects. Branch 0 stores the battery
 * notification destination and updates its label, branch 1 finishes the barcode capture activity,
 * and the other ids run the target.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.ui.customNotification.BatteryNotificationActivity;
import com.mc.miband1.ui.menstrual.MenstrualCycleSettingsActivity;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Picks the onClick branch. The target must match the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int switchId;
    public final Object target;

    public DialogClickListener2(Object obj, int id) {
        this.switchId = id;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.switchId) {
            case 0:
                BatteryNotificationActivity batteryNotificationActivity = (BatteryNotificationActivity) this.target;
                int num = BatteryNotificationActivity.initMarker;
                // The first option (which == 0) selects destination 1, which shows the phone
                // label; any other index selects 0, which shows the watch label.
                batteryNotificationActivity.destination = (which == 0) ? 1 : 0;
                TextView textView = (TextView) batteryNotificationActivity.findViewById(R.id.textViewBatteryNotificationDestinationValue);
                textView.setText(batteryNotificationActivity.destination == 1 ? R.string.watch_battery_notification_destination_phone : R.string.watch_battery_notification_destination_watch);

                dialog.dismiss();
                return;

            case 1:
                BarcodeCaptureManager barcodeCaptureManager = (BarcodeCaptureManager) this.target;
                barcodeCaptureManager.activity.finish();
                return;

            case 4:
                CaloriesUpdateRunnable caloriesUpdateRunnable = (CaloriesUpdateRunnable) this.target;
                caloriesUpdateRunnable.run();
                return;

            // Ids 2, 3 and any above 4 land here, so their target must implement Runnable.
            default:
                Runnable runnable = (Runnable) this.target;
                runnable.run();
                return;
        }
    }
}
