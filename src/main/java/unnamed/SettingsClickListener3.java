/*
 * Serves as one click listener for several views of a NotificationFragment, with the action code
 * passed at construction choosing what a click does. Code 0 opens the connected-notification
 * editor. Codes 1 and 2 open the battery-notification screen for the high or the low level range.
 * Codes 3 to 5 open sections 1 to 3 of the fragment. Any other code opens the idle-alert screen.
 * Codes 0, 1, 2 and the default first log the click under a view id through Analytics.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customNotification.BatteryNotificationActivity;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.tools.IdleAlertActivity;

public final class SettingsClickListener3 implements View.OnClickListener {
    public final int action;
    public final NotificationFragment fragment;

    public SettingsClickListener3(NotificationFragment notificationFragment, int action) {
        this.action = action;
        this.fragment = notificationFragment;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        NotificationFragment notificationFragment = this.fragment;
        switch (action) {
            case 0:
                Analytics.trackClick(R.id.cardViewNotificationConnected, notificationFragment.getContext());
                UserPreferences userPreferences = UserPreferences.getInstance(notificationFragment.getContext());
                Intent intent = new Intent(notificationFragment.getContext(), CustomNotificationActivity.class);
                // The extra carries whatever putTransientObject returns for the
                // connected-notification settings object.
                intent.putExtra("customNotification", userPreferences.putTransientObject(userPreferences.getMibandConnected(notificationFragment.getContext())));
                notificationFragment.startActivity(intent);
                return;
            case 1:
                Analytics.trackClick(R.id.buttonPhoneBatteryHighSettings, notificationFragment.getContext());
                UserPreferences userPreferences2 = UserPreferences.getInstance(notificationFragment.getContext());
                Intent intent2 = new Intent(notificationFragment.getContext(), BatteryNotificationActivity.class);
                // The title goes under a fixed key. The two battery cases split levels into 51-100
                // and 1-50, so they do not overlap.
                intent2.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", notificationFragment.getString(R.string.tool_phone_battery_high_title));
                intent2.putExtra("levelMin", 51);
                intent2.putExtra("levelMax", 100);
                intent2.putExtra("customNotification", userPreferences2.putTransientObject(userPreferences2.getPhoneBatteryHigh(notificationFragment.getContext())));
                notificationFragment.startActivity(intent2);
                // Both battery cases send the same internal action after starting the screen.
                CommonHelper.sendInternalAction(notificationFragment.getContext(), "178f2106-1ffa-11e9-ab14-d663bd873d93");
                return;
            case 2:
                Analytics.trackClick(R.id.buttonPhoneBatteryLowSettings, notificationFragment.getContext());
                UserPreferences userPreferences3 = UserPreferences.getInstance(notificationFragment.getContext());
                Intent intent3 = new Intent(notificationFragment.getContext(), BatteryNotificationActivity.class);
                intent3.putExtra("9491a632-cdaf-43df-a63b-4fa570a886ec", notificationFragment.getString(R.string.tool_phone_battery_low_title));
                intent3.putExtra("levelMin", 1);
                intent3.putExtra("levelMax", 50);
                intent3.putExtra("customNotification", userPreferences3.putTransientObject(userPreferences3.getPhoneBatteryLow(notificationFragment.getContext())));
                notificationFragment.startActivity(intent3);
                CommonHelper.sendInternalAction(notificationFragment.getContext(), "178f2106-1ffa-11e9-ab14-d663bd873d93");
                return;
            case 3:
                // The section buttons open sections directly and log no analytics.
                notificationFragment.openSection(1);
                return;
            case 4:
                notificationFragment.openSection(2);
                return;
            case 5:
                notificationFragment.openSection(3);
                return;
            default:
                // Reached by every action outside 0 to 5, negative values included.
                Analytics.trackClick(R.id.cardViewIdleAlert, notificationFragment.getContext());
                notificationFragment.startActivity(new Intent(notificationFragment.getContext(), IdleAlertActivity.class));
                return;
        }
    }
}
