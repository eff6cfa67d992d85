/*
 * Covers timer alarms scheduled through the app's helper and the background audio service's media
 * session, notification and teardown. The timer test arms two timers, cancels one and checks which
 * alarm remains. The audio tests share startConnected: it sets the preference the tests treat as a
 * connected band, creates the service and runs the main looper ten seconds ahead until the media
 * session exists. One test then posts the playing notification. The other marks the band gone,
 * destroys the service and checks that audio focus is abandoned and the player ends.
 */
package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.os.Looper;

import com.mc.miband1.helper.BackgroundAudioService;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.CommonHelper;

/** The older service's timer alarms, and the background audio service's notification and its end. */
@RunWith(RobolectricTestRunner.class)
public class FaultsTimerAudioTest {

    /**
     * The Robolectric application, used to reach the alarm, audio and notification system
     * services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the shared preferences instance, since the audio tests install their own.
        UserPreferences.replaceInstance(null);
    }

    /** Two timers armed at once both stay scheduled, and cancelling one keeps the other. */
    @Test
    public void twoTimersKeepTheirOwnAlarms() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Both alarms are set in the future relative to now, one minute and two minutes ahead.
        long now = System.currentTimeMillis();
        // The two timer intents must differ as PendingIntents. Otherwise AlarmManager would
        // replace the first alarm with the second, and the count would be 1, not 2.
        CommonHelper.setAlarm(context, now + 60000, BaseService.getTimerIntent(context, Timer.TIMER_BUTTON1));
        CommonHelper.setAlarm(context, now + 120000, BaseService.getTimerIntent(context, Timer.TIMER_BUTTON2));
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());

        // A newly built intent for button 1 matches the scheduled one, so cancel removes only that
        // alarm.
        alarmManager.cancel(BaseService.getTimerIntent(context, Timer.TIMER_BUTTON1));
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        // The remaining alarm's saved intent must carry button 2's timerID. -1 is returned only if
        // the extra is missing.
        assertEquals(Timer.TIMER_BUTTON2, shadowOf(shadowOf(alarmManager).getScheduledAlarms().get(0).operation)
                .getSavedIntent().getIntExtra("timerID", -1));
    }

    /** Audio service started while the band is connected, as its start sets up the media session. */
    private ServiceController<BackgroundAudioService> startConnected(UserPreferences preferences) {
        // The value 1 stands for the connected state the helper's comment names; the destroy test
        // switches it to 2 before destroying.
        preferences.setMiFitInstalledForce(1, null);
        UserPreferences.replaceInstance(preferences);
        ServiceController<BackgroundAudioService> controller = Robolectric.buildService(BackgroundAudioService.class).create();
        // The service's setup may be posted with a delay, so the looper runs ten seconds ahead
        // before mediaSession is required to be non-null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(controller.get().mediaSession);
        return controller;
    }

    /** The playing notification is posted. */
    @Test
    public void updateNotificationPostsTheNotification() {
        BackgroundAudioService audio = startConnected(new UserPreferences()).get();
        // Android hands the session's metadata to its controller; Robolectric's controller is given it here.
        shadowOf((MediaController) audio.mediaSession.getController().getMediaController())
                .setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, "Notify").build());
        // The notification is read back by its id, 10116, from the shadow NotificationManager.
        audio.updateNotification();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(10116));
    }

    /** Destroyed after the band went away: audio focus is given back and the player released. */
    @Test
    public void destroyWhileTheBandIsNotConnectedReleasesFocusAndPlayer() {
        UserPreferences preferences = new UserPreferences();
        ServiceController<BackgroundAudioService> controller = startConnected(preferences);
        BackgroundAudioService audio = controller.get();
        // initPlayer creates the media player, and the test keeps a reference to it so its state
        // can still be read after destroy.
        audio.initPlayer();
        MediaPlayer player = audio.mediaPlayer;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with the service as listener, so the check after destroy can see that
        // this listener was abandoned.
        audioManager.requestAudioFocus(audio, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // The preference changes only after start, so setup ran as connected while destroy runs as
        // not connected.
        preferences.setMiFitInstalledForce(2, null);
        controller.destroy();

        assertEquals(audio, shadowOf(audioManager).getLastAbandonedAudioFocusListener());
        // END is the state a MediaPlayer reaches once it is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
