/*
 * A started service that plays a looping ringtone at a fixed share of the music stream's maximum
 * volume and restores the earlier volume when stopped. Its high-importance notification broadcasts
 * a stop action from both its action button and its dismissal. onStartCommand records the starting
 * volume, creates the player and arms two main-thread handlers: one runs a RingtoneTask after
 * 300000 ms and the other after 10000 ms. stopRingtone releases the player, clears both handlers,
 * restores the volume, cancels notification 35 and stops the service. The receiver registered in
 * onCreate for that stop action stays registered until onDestroy.
 */
package com.mc.miband1.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.AppConstants;
import unnamed.ChannelUtils;
import unnamed.CommonHelper;
import unnamed.DispatchReceiver;
import unnamed.QueryFactory;
import unnamed.RingtoneTask;

public class RingtoneService extends Service {

    public static final int DEFAULT_FLAGS = 0;

    public Uri ringtoneUri;
    public String notificationTitle;
    public MediaPlayer player;
    /**
     * Share of the maximum music volume used while ringing; it is set to 0.2 on each start.
     */
    public float volumeFraction;
    /**
     * Music volume found before the first start of a ringing period; stopRingtone restores it.
     */
    public int startVolume;
    /**
     * A non-null stopHandler marks a ring in progress. Both handlers are created together and
     * cleared together.
     */
    public Handler stopHandler, reminderHandler;

    public final DispatchReceiver stopReceiver = new DispatchReceiver(this, 7);

    /**
     * Handles the idle case: null fields are skipped, and an exception from stopping or releasing
     * an already released player is swallowed.
     */
    public void stopRingtone() {
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
                // the player may already be released
            }
        }
        if (stopHandler != null) {
            stopHandler.removeCallbacksAndMessages(null);
            stopHandler = null;
        }
        if (reminderHandler != null) {
            reminderHandler.removeCallbacksAndMessages(null);
            reminderHandler = null;
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        final int currentVolume = startVolume;
        // Restores startVolume with no UI flags. For example, a music volume of 9 before ringing
        // goes back to 9, whatever level it was set to meanwhile.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 35 is the same ID under which onStartCommand posts the notification.
        notificationManager.cancel(35);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter skipToPhoneFilter = QueryFactory.createActionFilter("9f961ec4-c534-406e-9fc4-32c0314ecd96");
        // Registered as exported but with the broadcast permission from AppConstants, so only
        // senders holding that permission can deliver to stopReceiver.
        ContextCompat.registerReceiver(this, stopReceiver, skipToPhoneFilter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public void onDestroy() {
        player = null;
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // service.
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defaults are the notification sound and the alarm title, used when the intent or its
        // extras are null.
        ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationTitle = getString(R.string.alarm);
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    // A missing ringtone extra makes Uri.parse throw, which falls back to the
                    // notification sound.
                    ringtoneUri = Uri.parse(extras.getString("ringtone"));
                } catch (Exception ex) {
                    ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                extras.getBoolean("showNotification", true);
                notificationTitle = extras.getString("notificationTitle", getString(R.string.alarm));
            }
        }

        Intent stopIntent = CommonHelper.createInternalIntent("9f961ec4-c534-406e-9fc4-32c0314ecd96");
        // One PendingIntent with request code 34 serves both the delete intent and the mute
        // action, so dismissing the notification sends the same broadcast as the button.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 34, stopIntent, CommonHelper.getPendingIntentFlags());
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, "Ringtone")
                            .setContentTitle(notificationTitle)
                            .setDeleteIntent(stopPendingIntent)
                            .setSmallIcon(R.drawable.wake_up)
                            .addAction(R.drawable.baseline_volume_mute_24, getString(R.string.wakeup_remove), stopPendingIntent);
            Notification notification = notificationBuilder.build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8.0 and later, the channel named by the notification ("Ringtone") is
                // created with high importance and no sound, so the only sound comes from the
                // player.
                ChannelUtils.prepare();
                String channelId = notification.getChannelId();
                NotificationChannel channel = new NotificationChannel(
                        channelId, "Ringtone", NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(35, notification);
        }

        // Started again while it rings: the running player and its timers stop, and the volume
        // found before it stays the one a stop gives back.
        boolean ringing = stopHandler != null;
        if (ringing) {
            if (player != null) {
                try {
                    player.stop();
                    player.release();
                } catch (Exception e) {
                    // the player may already be released
                }
            }
            stopHandler.removeCallbacksAndMessages(null);
            reminderHandler.removeCallbacksAndMessages(null);
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // startVolume is read only on a fresh start. Reading it while ringing would capture the
        // 20% level and restore that level on stop instead.
        if (!ringing) startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeFraction = 0.2F;
        // For example, a maximum of 15 gives (int)(15 * 0.2) = 3. The cast truncates, so any
        // maximum below 5 gives 0.
        int desiredVolume = (int) (maxVolume * volumeFraction);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, desiredVolume, 0);

        // Falls back from the requested URI to the default ringtone. If neither player can be
        // created, the default notification sound plays once through a Ringtone that is not kept
        // in a field.
        player = MediaPlayer.create(this, ringtoneUri);
        if (player == null)
            player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (player != null) {
            player.setLooping(true);
            player.start();
        } else {
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (r != null) r.play();
        }

        // New handlers replace the ones whose callbacks were removed above, and a non-null
        // stopHandler marks the ring as running for the next start.
        stopHandler = new Handler(Looper.getMainLooper());
        stopHandler.postDelayed(new RingtoneTask(this, 0), 300000L);
        reminderHandler = new Handler(Looper.getMainLooper());
        reminderHandler.postDelayed(new RingtoneTask(this, 1), 10000L);
        return super.onStartCommand(intent, flags, startId);
    }
}
