/*
 * Builds, but does not post, a notification for a media session from the track description its
 * controller holds. The caller gets the builder back and still has to set the small icon and any
 * actions before notifying.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

/** Builds the media notification of a session from the metadata it holds. */
public final class MediaNotificationBuilder {

    private MediaNotificationBuilder() {
    }

    /** A notification filled from the session's metadata, or null when the session holds none. */
    public static NotificationCompat.Builder buildNotification(Context context, MediaSessionCompat mediaSession) {
        MediaControllerCompat controller = mediaSession.getController();
        MediaMetadataCompat metadata = controller.getMetadata();
        // No metadata is set until the session has a track, so callers must handle a null builder.
        if (metadata == null) {
            return null;
        }
        MediaDescriptionCompat description = metadata.getDescription();
        // On Android 8 and later, the channel with id "Notifications" must already exist, or the
        // posted notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Notifications");
        builder.setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setSubText(description.getDescription())
                .setLargeIcon(description.getIconBitmap())
                .setContentIntent(controller.getSessionActivity())
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        return builder;
    }
}
