/*
 * A MediaBrowserServiceCompat that owns a media session, a MediaPlayer and a media-style
 * notification for them. initPlayer and initMediaSession create the two objects. updateMetadata,
 * updatePlaybackState and updateNotification then read mediaSession, so initMediaSession must run
 * before any of them. Media-button intents reach the session through onStartCommand and are
 * handled by the PlayerHolder callback. Audio-focus changes start, stop, pause or duck
 * mediaPlayer, and completion releases it. onDestroy abandons focus, releases the session and
 * player, and cancels the notification.
 */
package com.mc.miband1.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import com.mc.miband1.NotificationService50;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.receiver.MusicReceiver;

import unnamed.Constants;
import unnamed.MediaNotificationBuilder;
import unnamed.MediaPreparedListener;
import unnamed.MiFitConnectionHelper;
import unnamed.MultiActionReceiver;
import unnamed.PlayerHolder;
import unnamed.RunnableDispatcher;

import java.util.List;

public class BackgroundAudioService extends MediaBrowserServiceCompat
        implements MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    public static final int DEFAULT_FLAGS = 0;

    public MediaPlayer mediaPlayer;
    public MediaSessionCompat mediaSession;
    /**
     * Session callback, created once per service instance in the constructor and attached to the
     * session in initMediaSession.
     */
    public final PlayerHolder sessionCallback;

    public BackgroundAudioService() {
        new MultiActionReceiver(this, 4);
        sessionCallback = new PlayerHolder(this);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        BrowserRoot root;

        // Every client, this package or any other, gets the same root, named after the short app
        // name and with no extras, so browsing is open to all callers.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            root = new BrowserRoot(getString(R.string.app_name_short), null);
        } else {
            root = new BrowserRoot(getString(R.string.app_name_short), null);
        }

        return root;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Answers every parent ID with null rather than a list of items, so no children are ever
        // offered to a browser.
        result.sendResult(null);
    }

    public void initPlayer() {
        mediaPlayer = new MediaPlayer();
        // A partial wake lock keeps the CPU running during playback with the screen off; this
        // requires the WAKE_LOCK permission.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1f, 1f);
        // What happens once the player is prepared is left to the MediaPreparedListener built with
        // this service.
        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, 1));
    }

    public void initMediaSession() {
        // Component registered as the session's media button receiver, so button events can be
        // routed to MusicReceiver.
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MusicReceiver.class);

        mediaSession = new MediaSessionCompat(getApplicationContext(), "Notify", mediaButtonReceiver, null);

        // A null Handler makes the callbacks run on the looper of the thread that calls
        // setCallback.
        mediaSession.setCallback(sessionCallback, null);
        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The session is made active before its token is published, so browser clients connect to
        // a live session. setSessionToken may only be set once per service, so initMediaSession
        // must not run twice.
        mediaSession.setActive(true);
        setSessionToken(mediaSession.getSessionToken());
    }

    public void updateMetadata() {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        // The same small widget drawable is decoded three times, once per artwork key, so any
        // surface that reads one of these keys shows it.
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, BitmapFactory.decodeResource(
                getResources(),
                R.drawable.dpm_widget_small));
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeResource(
                getResources(),
                R.drawable.dpm_widget_small));
        builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, BitmapFactory.decodeResource(
                getResources(),
                R.drawable.dpm_widget_small));
        // Title and subtitle use the same string, and the track fields describe track 1 of 1.
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, getString(R.string.button_notify_button_title));
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, getString(R.string.button_notify_button_title));
        builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, 1L);
        builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, 1L);

        mediaSession.setMetadata(builder.build());
    }

    public void updatePlaybackState(int state) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();

        // Pause is offered while playing and play otherwise. ACTION_PLAY_PAUSE is offered in both
        // cases because it is the action the notification button sends.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            builder.setActions(
                    PlaybackStateCompat.ACTION_PAUSE
                            | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        } else {
            builder.setActions(
                    PlaybackStateCompat.ACTION_PLAY
                            | PlaybackStateCompat.ACTION_PLAY_PAUSE);
        }

        long startDuration = SystemClock.elapsedRealtime();
        // Position is unknown and speed is 0, with the update time taken from elapsedRealtime as
        // setState expects. For example, STATE_PAUSED gets ACTION_PLAY | ACTION_PLAY_PAUSE.
        builder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f, startDuration);
        mediaSession.setPlaybackState(builder.build());
    }

    public void updateNotification() {
        // When the helper returns no builder, nothing is posted and the action below is not added.
        androidx.core.app.NotificationCompat.Builder builder = MediaNotificationBuilder.buildNotification(this, mediaSession);
        if (builder == null) {
            return;
        }

        // The single action always shows the pause icon and label but sends ACTION_PLAY_PAUSE, so
        // the session callback decides whether to play or pause.
        builder.addAction(new androidx.core.app.NotificationCompat.Action(
                android.R.drawable.ic_media_pause,
                getString(R.string.pause),
                MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY_PAUSE)));

        MediaStyle mediaStyle = new MediaStyle();
        // Index 0 is that one action, which stays visible in the compact view.
        mediaStyle.setShowActionsInCompactView(0);
        mediaStyle.setMediaSession(mediaSession.getSessionToken());

        builder.setStyle(mediaStyle);
        builder.setSmallIcon(2131231507);
        // ID 10116 is the same ID onDestroy cancels; changing one requires changing the other.
        NotificationManagerCompat.from(this).notify(10116, builder.build());
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Both kinds of gain restart a player that exists but is idle, and restore full volume
            // to undo the 0.3 duck level set below.
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                // resume playback
                if (mediaPlayer == null) return;
                else if (!mediaPlayer.isPlaying()) mediaPlayer.start();
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop playback
                if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause playback
                if (mediaPlayer != null)
                    mediaPlayer.pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (mediaPlayer != null)
                    mediaPlayer.setVolume(0.3f, 0.3f);
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases and clears the player once the track ends, so later focus changes find null and
        // do nothing; initPlayer must run again before the next playback.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Posts the RunnableDispatcher task to run on the main thread 10 seconds after
            // creation. An exception while posting is only printed, so creation still completes.
            new Handler(Looper.getMainLooper()).postDelayed(new RunnableDispatcher(this, 12), 10000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Context context = getApplicationContext();
        // Band connection, read with false as the second argument, or an existing session decides
        // whether focus, session and notification are cleaned up.
        boolean isConnected = MiFitConnectionHelper.isBandConnected(context, false);
        if (UserPreferences.getInstance(context) != null) {
            String notifyKey = Constants.notifyKey;
        }

        if (isConnected || mediaSession != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(this);
            }

            if (mediaSession != null)
                mediaSession.release();

            NotificationManagerCompat.from(this).cancel(10116);

            NotificationService50 ns = NotificationService50.instance;
            if (ns != null) {
                // Resets the music start time on the shared NotificationService50 instance, but
                // only when that instance exists.
                ns.musicStartTime = 0L;
            }
        }

        // The player is released whether or not the block above ran, and the field is cleared so a
        // released player is never used again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes media-button intents to the session so its callback receives them; intents
        // without the media-button action pass through with no effect.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
        return super.onStartCommand(intent, flags, startId);
    }
}
