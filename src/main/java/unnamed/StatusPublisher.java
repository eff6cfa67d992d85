package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model2.SleepDayData;

/**
 * Publishes the device status (connection, battery, intensity, last sleep) to the app's status
 * listeners: the latest values are kept and each change goes out as an internal broadcast under
 * the app's hidden status action.
 */
public final class StatusPublisher {
    private static final StatusPublisher INSTANCE = new StatusPublisher();

    public volatile int connection;
    public volatile int battery;
    public volatile int batteryStatus;
    public volatile int intensity;
    public volatile SleepDayData sleep;

    public static StatusPublisher getInstance() {
        return INSTANCE;
    }

    public void updateConnection(int connection, Context context) {
        this.connection = connection;
        publish(context, "connection", connection);
    }

    public void updateBattery(int battery, Context context) {
        this.battery = battery;
        publish(context, "battery", battery);
    }

    public void updateStatus(int batteryStatus, Context context) {
        this.batteryStatus = batteryStatus;
        publish(context, "batteryStatus", batteryStatus);
    }

    /** With notify the change is broadcast; otherwise it is only kept. */
    public void updateIntensity(Context context, int intensity, boolean notify) {
        this.intensity = intensity;
        if (notify) {
            publish(context, "intensity", intensity);
        }
    }

    public void updateSleep(Context context, SleepDayData data) {
        this.sleep = data;
        Intent intent = CommonHelper.createInternalIntent(CommonHelper.decode(""));
        intent.putExtra("sleep", data);
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    private static void publish(Context context, String key, int value) {
        Intent intent = CommonHelper.createInternalIntent(CommonHelper.decode(""));
        intent.putExtra(key, value);
        CommonHelper.sendInternalBroadcast(context, intent);
    }
}
