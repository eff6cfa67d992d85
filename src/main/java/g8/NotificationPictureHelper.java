package g8;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

/** The picture a phone notification carries, for the copy of it the app posts. */
public final class NotificationPictureHelper {

    private NotificationPictureHelper() {
    }

    /** The newest image attached to the notification's messages; null when there is none. */
    public static Uri getPictureUri(Context context, String packageName, Notification notification) {
        Bundle extras = notification.extras;
        if (extras == null) {
            return null;
        }
        Parcelable[] messages = extras.getParcelableArray(Notification.EXTRA_MESSAGES);
        if (messages == null) {
            return null;
        }
        for (int i = messages.length - 1; i >= 0; i--) {
            if (messages[i] instanceof Bundle) {
                Bundle message = (Bundle) messages[i];
                String type = message.getString("type");
                Uri uri = message.getParcelable("uri");
                if (uri != null && type != null && type.startsWith("image/")) {
                    return uri;
                }
            }
        }
        return null;
    }
}
