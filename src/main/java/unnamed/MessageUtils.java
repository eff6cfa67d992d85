package unnamed;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the messages of a messaging-style notification. Each message is a bundle with the
 * framework's keys: "text", "time", "sender", and for attachments "type" and "uri".
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /** The messages of a messaging-style notification, oldest first; empty when it has none. */
    public static List<Notification.MessagingStyle.Message> extractMessages(Context context, StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (notification == null || notification.extras == null) {
            return new ArrayList<>();
        }
        return toMessages(notification.extras.getParcelableArray("android.messages"));
    }

    /** The messages held in the "android.messages" array; entries that are no bundle are skipped. */
    @SuppressWarnings("deprecation")
    public static List<Notification.MessagingStyle.Message> toMessages(Parcelable[] messages) {
        List<Notification.MessagingStyle.Message> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (Parcelable parcelable : messages) {
            if (parcelable instanceof Bundle) {
                Bundle bundle = (Bundle) parcelable;
                CharSequence text = bundle.getCharSequence("text");
                if (text == null) {
                    continue;
                }
                result.add(new Notification.MessagingStyle.Message(text, bundle.getLong("time"), bundle.getCharSequence("sender")));
            }
        }
        return result;
    }

    /** The newest image attached to the notification's messages; null when there is none. */
    public static Uri getPictureUri(Context context, StatusBarNotification sbn) {
        return getPictureUri(sbn.getNotification());
    }

    /** The newest image attached to the notification's messages; null when there is none. */
    public static Uri getPictureUri(Notification notification) {
        Bundle extras = notification.extras;
        if (extras == null) {
            return null;
        }
        Parcelable[] messages = extras.getParcelableArray("android.messages");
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
