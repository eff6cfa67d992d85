package unnamed;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.NotificationTarget;

/** Glide's NotificationTarget: loads the profile picture into a view of the service notification. */
public final class NotificationProfileTarget extends NotificationTarget {

    public NotificationProfileTarget(Context context, int viewId, RemoteViews remoteViews, Notification notification, int notificationId) {
        super(context, viewId, remoteViews, notification, notificationId);
    }
}
