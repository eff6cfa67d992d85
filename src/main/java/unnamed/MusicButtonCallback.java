/*
 * Reacts to session events for ButtonMusicService. One custom action tears the session down: it
 * marks the session inactive, gives up audio focus, cancels notification 10116 and stops the
 * service. The other reactivates the session, shows the notification and plays the raw silence
 * resource by calling the service's sessionCallback. Media button events are all consumed without
 * further handling.
 */
package unnamed;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;

import com.mc.miband1.ButtonMusicService;
import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/**
 * Media session callback for ButtonMusicService: onCustomAction handles custom actions, onMediaButtonEvent media
 * button intents, onPlayFromMediaId plays a raw resource.
 */
public final class MusicButtonCallback extends MediaSessionCompat.Callback {
    /**
     * All actions work on this service's mediaSession, playback state, notification and resources.
     */
    public final ButtonMusicService service;

    public MusicButtonCallback(ButtonMusicService service) {
        this.service = service;
    }

    @Override
    public final void onCustomAction(String action, Bundle extras) {
        // Action names are matched case-insensitively.
        if ("8f4c5163-da76-40d3-8abf-4391f5b7e96f".equalsIgnoreCase(action)) {
            service.mediaSession.setActive(false);
            service.updatePlaybackState(0);
            AudioManager audioManager = (AudioManager) service.getSystemService("audio");
            if (audioManager != null) {
                audioManager.abandonAudioFocus(service);
            }
            NotificationManagerCompat.from(service).cancel(10116);
            // Failures while stopping the service are printed and swallowed, so the teardown never
            // throws out of the callback.
            try {
                service.stopForeground(true);
                service.stopSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if ("c02caeb7-9526-4462-97a3-6989db4201ed".equalsIgnoreCase(action)) {
            int value = ButtonMusicService.state;
            service.updatePlaybackState(3);
            service.mediaSession.setActive(true);
            service.showNotification();
            String silenceId = String.valueOf(R.raw.silence);
            // The silence resource id is passed as text and parsed back in onPlayFromMediaId.
            service.sessionCallback.onPlayFromMediaId(silenceId, null);
        }
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent) {
        UserPreferences.getInstance(service.getApplicationContext());
        NotificationService50 notificationService = NotificationService50.instance;

        KeyEvent keyEvent = (KeyEvent) intent.getExtras().get("android.intent.extra.KEY_EVENT");
        // Every path returns true, so the session treats each media button intent as handled and
        // no default handling follows.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }

        keyEvent.getKeyCode();
        return true;
    }

    // Plays the raw resource whose id is given as text.
    @Override
    public final void onPlayFromMediaId(String resourceId, Bundle extras) {
        // A new MediaPlayer is created on each call. A non-numeric id or an unknown resource
        // throws, and the outer catch prints the exception.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = service.getResources().openRawResourceFd(
                Integer.valueOf(resourceId));
            if (descriptor != null) {
                // 3 is AudioManager.STREAM_MUSIC.
                mediaPlayer.setAudioStreamType(3);
                try {
                    mediaPlayer.setDataSource(
                        descriptor.getFileDescriptor(),
                        descriptor.getStartOffset(),
                        descriptor.getLength());
                } catch (IllegalStateException e) {
                    mediaPlayer.release();
                    e.printStackTrace();
                } finally {
                    // The descriptor is closed on both paths once setDataSource has returned or
                    // failed.
                    descriptor.close();
                }
                mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this, mediaPlayer));
                // prepare() runs synchronously on the calling thread.
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
