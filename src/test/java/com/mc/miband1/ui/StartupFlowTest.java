package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.bluetooth.BaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.CommonHelper;

/** The launcher waits for the service and the data, then opens the main screen; the service runs without a storm. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

    /** The host's part: what the installer and the user grant; Room's invalidation service answers its bind. */
    static void grantAsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.POST_NOTIFICATIONS",
                AppConstants.broadcastPermission.get());
        Intent room = new Intent(app, MultiInstanceInvalidationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(room, room.getComponent(),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
    }

    @Test
    public void launcherOpensTheMainScreenOnceServiceAndDataAreReady() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service tells it is up; the loading thread marks the data ready on the main thread.
        CommonHelper.sendInternalAction(activity, "82f0fdf2-4c5f-4bb0-bacb-a95dc3f94402");
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serviceRunsAMinuteWithoutABroadcastStorm() throws Exception {
        grantAsInstalled();
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        for (int second = 0; second < 60; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(10);
        }
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        assertTrue(sent + " broadcasts in a minute", sent < 10);
    }
}
