package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.ChartStyler;
import unnamed.CommonHelper;

/** Faults found along the widget, tile and music-control jobs, each shown through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class FaultsWidgetTileMusicTest {
    /** The player app that gets the media keys while no music plays (AppSettings). */
    private static final String PLAYER = "com.maxmpz.audioplayer";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        UserPreferences.replaceInstance(new UserPreferences());
        PackageInfo player = new PackageInfo();
        player.packageName = PLAYER;
        player.applicationInfo = new ApplicationInfo();
        player.applicationInfo.packageName = PLAYER;
        player.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(player);
        AppSettings.instance.cachedAudioPlayerInstalled = null;
    }

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
        AppSettings.instance.cachedAudioPlayerInstalled = null;
    }

    /** The key codes of the media keys pressed so far (each press is a down and an up). */
    private List<Integer> pressedKeys() {
        List<Integer> keys = new ArrayList<>();
        for (Intent intent : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && PLAYER.equals(intent.getPackage())) {
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keys.add(event.getKeyCode());
                }
            }
        }
        return keys;
    }

    /**
     * The band's previous-track button reaches the player as AppSettings.previousAction(28)
     * (DispatchReceiver, music button 3); only a long press on the workout screen (1) rewinds.
     */
    @Test
    public void bandPreviousButtonGoesToThePreviousTrackAndALongPressRewinds() {
        AppSettings.instance.previousAction(28, context);
        AppSettings.instance.previousAction(1, context);

        List<Integer> expected = new ArrayList<>();
        expected.add(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        expected.add(KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(expected, pressedKeys());
    }

    /**
     * The workout screen's play and pause buttons (WorkoutClickListener 15 and 16) send mode 3 with
     * action 1 to the notification listener, which presses play/pause.
     */
    @Test
    public void workoutScreenPlayButtonPressesPlayPause() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get());
        Robolectric.buildService(NotificationService50.class).create();

        CommonHelper.sendInternalBroadcast(context,
                ChartStyler.createActionIntent(3, "591fe053-07b2-4764-b619-e84a63e68dcc", "mode", "action", 1));
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> expected = new ArrayList<>();
        expected.add(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(expected, pressedKeys());
    }
}
