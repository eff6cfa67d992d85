package com.mc.miband1;

import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import unnamed.AppConstants;
import unnamed.MediaNotificationBuilder;
import unnamed.MultiActionReceiver;
import unnamed.MusicButtonCallback;
import unnamed.MusicServiceTask;
import unnamed.QuickActionCycler;

import java.util.List;

/**
 * Media session that plays a silent track, so that the band's music buttons reach the app as media
 * buttons. Its metadata and notification show the quick action (or a short message after one ran)
 * under the buttons title; the broadcasts of MultiActionReceiver kind 9 move through the quick
 * actions and show messages.
 */
public class ButtonMusicService extends MediaBrowserServiceCompat implements AudioManager.OnAudioFocusChangeListener {
    private static final int NOTIFICATION_ID = 10116;

    /** The playback state last set on the session (a PlaybackStateCompat state). */
    public static int state;

    public MediaSessionCompat mediaSession;
    public final MusicButtonCallback sessionCallback = new MusicButtonCallback(this);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Puts the quick action back in place of a message (posted after metadata updates). */
    public final MusicServiceTask metadataRefreshTask = new MusicServiceTask(this, 0);
    public final QuickActionCycler quickActionCycler = QuickActionCycler.getInstance();
    public final MultiActionReceiver receiver = new MultiActionReceiver(this, 9);
    /** The message shown instead of the quick action, or null. */
    private String messageText;
    private String messageTitle;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(getApplicationContext(), "Buttons");
        mediaSession.setCallback(sessionCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        setSessionToken(mediaSession.getSessionToken());
        updatePlaybackState(PlaybackStateCompat.STATE_NONE);
        refreshMetadata();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mc.miband1.music.updateMetadata");
        filter.addAction("com.mc.miband1.quickReply.remove");
        filter.addAction("c9b0e179-86be-4785-a510-e9152619ba98");
        filter.addAction("4bb8576b-c01e-407c-8081-05b1f4e2f648");
        filter.addAction("b6fbe007-2aba-48c8-a6c0-f4af4e837ae4");
        filter.addAction("1ef6b227-2078-4c04-80c1-12e5daa4f0b6");
        filter.addAction("fddf43cd-d2be-4183-b2df-b02111ae734c");
        try {
            ContextCompat.registerReceiver(this, receiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return new BrowserRoot(getString(R.string.app_name_short), null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(null);
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Losing the focus for good means another player took the buttons.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            refreshNotification();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(metadataRefreshTask);
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        if (mediaSession != null) {
            mediaSession.release();
        }
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
    }

    public void updatePlaybackState(int newState) {
        state = newState;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        if (newState == PlaybackStateCompat.STATE_PLAYING) {
            builder.setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        } else {
            builder.setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        }
        builder.setState(newState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f, SystemClock.elapsedRealtime());
        mediaSession.setPlaybackState(builder.build());
    }

    /** Puts the shown text (the message, else the quick actions hint) into the session's metadata. */
    public void refreshMetadata() {
        String title = messageTitle != null ? messageTitle : getString(R.string.button_notify_button_title);
        String text = messageText != null ? messageText : getString(R.string.button_notify_set_hint);
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_small));
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title);
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, text);
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, text);
        builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1L);
        builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1L);
        mediaSession.setMetadata(builder.build());
    }

    private NotificationCompat.Builder buildNotification() {
        NotificationCompat.Builder builder = MediaNotificationBuilder.buildNotification(this, mediaSession);
        if (builder == null) {
            return null;
        }
        MediaStyle mediaStyle = new MediaStyle();
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        builder.setStyle(mediaStyle);
        builder.setSmallIcon(R.drawable.ic_launcher_small);
        builder.setOngoing(true);
        return builder;
    }

    /** Starts the service in the foreground with its notification. */
    public void showNotification() {
        NotificationCompat.Builder builder = buildNotification();
        if (builder != null) {
            startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    /** Updates the notification to the session's current metadata. */
    public void refreshNotification() {
        NotificationCompat.Builder builder = buildNotification();
        if (builder != null) {
            try {
                NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, builder.build());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows text under title in place of the quick action, on the band (as the music info) and in
     * the session. useCall is not used here.
     */
    public void showButtonNotification(String text, String title, boolean useCall) {
        messageText = text;
        messageTitle = title;
        refreshMetadata();
        refreshNotification();
        quickActionCycler.showNotification(getApplicationContext(), text, title);
    }

    /** Makes the session active again in the given state, so it keeps receiving the media buttons. */
    public void playFeedback(int playbackState) {
        updatePlaybackState(playbackState);
        mediaSession.setActive(true);
        refreshNotification();
    }

    /** Drops the message: the quick action is shown again, on the band and in the session. */
    public void resetPlayer() {
        messageText = null;
        messageTitle = null;
        refreshMetadata();
        quickActionCycler.updateNotification(getApplicationContext());
    }

    /** Sets the playback state and shows it in the notification. */
    public void handleCommand(int playbackState) {
        updatePlaybackState(playbackState);
        refreshNotification();
    }

    /** Back to the start: no message, no pending refresh, session stopped. */
    public void resetState() {
        handler.removeCallbacks(metadataRefreshTask);
        resetPlayer();
        handleCommand(PlaybackStateCompat.STATE_STOPPED);
    }
}
