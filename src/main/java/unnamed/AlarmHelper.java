package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Alarm-related phone notifications of the band service. */
public final class AlarmHelper {

    private AlarmHelper() {
    }

    /** Removes the service's phone notification with the given id. */
    public static void cancelNotification(int id, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
