package g8;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

import unnamed.MessageUtils;

/** The picture a phone notification carries, for the copy of it the app posts. */
public final class NotificationPictureHelper {

    private NotificationPictureHelper() {
    }

    /** The newest image attached to the notification's messages; null when there is none. */
    public static Uri getPictureUri(Context context, String packageName, Notification notification) {
        return MessageUtils.getPictureUri(notification);
    }
}
