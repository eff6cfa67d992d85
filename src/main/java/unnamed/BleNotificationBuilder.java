/*
 * Builds the ongoing notification for the foreground service. It makes sure the service channel
 * exists and points a tap at the main activity. It picks the status text from the Bluetooth and
 * link state, and takes the icon and priority from saved stats and preferences.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

/**
 * The simple service notification: the app name and the band's connection state, with the
 * battery icon of the standard one, opening the main screen; no buttons and no custom layout.
 */
public final class BleNotificationBuilder {
    public final NotificationHelper helper;

    public BleNotificationBuilder(NotificationHelper helper) {
        this.helper = helper;
    }

    public final Notification build(Context context, BLEManager bleman) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        NotificationHelper.createServiceChannel(context, preferences);
        Intent intent = CommonHelper.createIntentForClass(context, UiUtils.getMainActivityClass(context));
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 26, intent, CommonHelper.getPendingIntentFlags());

        // A null manager gives -1, which leads to the disconnected text and is also passed to the
        // battery icon choice.
        int connectionState = bleman != null ? bleman.getConnectionState() : -1;
        String status;
        // Bluetooth being off overrides any link state. Otherwise 1 means connected, 2 means
        // reconnecting, and any other value means disconnected.
        if (!BluetoothState.isEnabled()) {
            status = context.getString(R.string.welcome_initial_activation_title_bluetooth_off);
        } else if (connectionState == 1) {
            status = context.getString(R.string.connected);
        } else if (connectionState == 2) {
            status = context.getString(R.string.reconnecting);
        } else {
            status = context.getString(R.string.disconnected);
        }

        // Priority 0 is the default level and -2 the minimum, so the high-priority preference
        // decides how quiet the notification is, while setOngoing stops it from being swiped away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Service")
                .setContentTitle(context.getString(R.string.app_name_short))
                .setContentText(status)
                .setSmallIcon(NotificationHelper.getBatteryIconRes(connectionState, NotificationHelper.loadSavedStats(context)[0]))
                .setContentIntent(contentIntent)
                .setPriority(preferences.isNotificationHighPriority() ? 0 : -2)
                .setOngoing(true);
        // Asks for the notification to be shown at once rather than deferred, which is
        // NotificationCompat's immediate foreground-service behaviour.
        builder.setForegroundServiceBehavior(1);
        return builder.build();
    }
}
