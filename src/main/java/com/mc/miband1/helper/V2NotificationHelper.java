package com.mc.miband1.helper;

import android.content.Context;

import com.mc.miband1.command.IconAlertCommand;
import com.mc.miband1.command.LongIconAlertCommand;
import com.mc.miband1.command.MiBandConnection;
import com.mc.miband1.command.SilentIconAlertCommand;
import com.mc.miband1.command.WaitCommand;
import com.mc.miband1.model.Application;
import com.mc.miband1.model.UserPreferences;

/**
 * Fills the alert of a V2-firmware band: the icon alert of the app's mode (long, silent or
 * normal), repeated with the V2 alert delay between passes. The service sends the alert after.
 */
public class V2NotificationHelper {
    private static final V2NotificationHelper INSTANCE = new V2NotificationHelper();

    public static V2NotificationHelper getInstance() {
        return INSTANCE;
    }

    /** An incoming call: the icon alert repeated getIconRepeat times (at least once). */
    public void sendCall(Context context, Application app, int status, MiBandConnection connection) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        long delay = prefs == null ? 0L : prefs.getV2AlertDelay();
        addAlerts(app, connection, Math.max(1, app.getIconRepeat()), delay);
    }

    /**
     * A notification: the icon alert repeated getIconRepeat times (at least once; the service sets
     * the count for a custom call). Returns the notification text as sent, on one line.
     */
    public String sendNotification(Context context, UserPreferences prefs, int status, Application app,
                                   MiBandConnection connection) {
        addAlerts(app, connection, Math.max(1, app.getIconRepeat()), prefs.getV2AlertDelay());
        return app.getNotificationTextSingleLine();
    }

    private void addAlerts(Application app, MiBandConnection connection, int passes, long delay) {
        for (int i = 0; i < passes; i++) {
            if (app.getMode_v2() == 1) {
                connection.commands.add(new LongIconAlertCommand());
            } else if (app.getMode_v2() == 2) {
                connection.commands.add(new SilentIconAlertCommand());
            } else {
                connection.commands.add(new IconAlertCommand());
            }
            connection.commands.add(new WaitCommand(delay));
        }
    }
}
