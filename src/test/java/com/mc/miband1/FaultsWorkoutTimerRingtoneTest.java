/*
 * Runs two app paths under Robolectric and checks what each leaves behind. The first builds the
 * band service with a two-timer workout setting, broadcasts one tick of timer 1, waits for the
 * service's thread pool to drain, and then reads the alarm manager's schedule and the stored
 * vibration. The second starts the ringtone service over a music stream whose volume the test set,
 * and compares that volume while the ringtone plays and after it stops. Each test installs its own
 * preferences or audio state, and the @After clears the shared preferences instance.
 */
package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.RingtoneService;
import com.mc.miband1.model.UserPreferences;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppConstants;
import unnamed.CommonHelper;

/** Faults found along the workout timer and wake-up ringtone jobs, each shown through the app's own path. */
@RunWith(RobolectricTestRunner.class)
public class FaultsWorkoutTimerRingtoneTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        // replaceInstance is a static switch shared by every test in the run, so the installed
        // preferences are cleared here before the next test installs its own.
        UserPreferences.replaceInstance(null);
    }

    /**
     * Workout timer tick: with a second timer set on the workout screen, timer 1's tick schedules
     * timer 2 next, and timer 1's vibration carries timer 1's interval (90 s) as its title.
     */
    @Test
    public void workoutTimerTickFollowsTheWorkoutScreensTimerSettings() throws Exception {
        UserPreferences preferences = new UserPreferences();
        preferences.setWorkoutSession(true);
        preferences.setWorkoutAssistanceTimerSet(true);
        preferences.setWorkoutAssistanceTimer(90);
        preferences.setWorkoutAssistanceTimerSecondSet(true);
        preferences.setWorkoutAssistanceTimerSecond(30);
        // Installed before the service is built, so whatever the service reads from
        // UserPreferences already has both timers set.
        UserPreferences.replaceInstance(preferences);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get());
        BaseService service = Robolectric.buildService(BaseService.class).create().get();

        Intent tick = CommonHelper.createInternalIntent("3a77e6fd-55b8-4fcf-91be-c68ec57617e2");
        tick.putExtra("timerNumber", 1);
        CommonHelper.sendInternalBroadcast(service, tick);
        // Idling the main looper delivers the tick. Any work handed to this pool is then awaited
        // by polling every 20 ms, up to 250 times (about 5 s), until the completed count reaches
        // the task count. ThreadPoolExecutor gives both counts only approximately.
        ThreadPoolExecutor pool = service.poolExecutor;
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(20);
        }

        Intent next = null;
        // Scans every scheduled alarm and skips those without a PendingIntent; if several carry
        // the workoutAssistanceTimer action, the last one found wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms()) {
            Intent scheduled = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (scheduled != null && "workoutAssistanceTimer".equals(scheduled.getAction())) {
                next = scheduled;
            }
        }
        assertNotNull(next);
        // A default of -1 makes a missing extra fail; 2 means timer 1's tick chose timer 2 as the
        // next timer, because the second timer is set.
        assertEquals(2, next.getIntExtra("timerNumber", -1));
        assertEquals(CommonHelper.formatDuration(90, false, true), preferences.getWorkoutAssistanceTimerVibr().title);
    }

    /** Wake-up ringtone: it plays with the music volume lowered and gives the listener's volume back when stopped. */
    @Test
    public void ringtoneStopGivesBackTheMusicVolumeItFound() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; this
        // provider answers every source with an empty info, so the alarm ringtone URI plays
        // without real media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // One below the maximum, so the level differs from an untouched maximum, and the last
        // check shows that this exact level came back.
        int listening = max - 1;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, listening, 0);

        ServiceController<RingtoneService> controller = Robolectric.buildService(RingtoneService.class,
                new Intent(context, RingtoneService.class).putExtra("ringtone", "content://settings/system/alarm_alert"));
        RingtoneService ringtone = controller.create().startCommand(0, 1).get();
        // While the ringtone plays, music sits at 20% of the maximum, truncated: with a maximum of
        // 7, 7 * 0.2 = 1.4 gives 1.
        assertEquals((int) (max * 0.2F), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        ringtone.stopRingtone();
        assertEquals(listening, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
