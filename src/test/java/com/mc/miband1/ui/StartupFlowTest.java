package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mc.miband1.bluetooth.BaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher waits for the service and the data, then opens the main screen; the service runs without a storm. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

    /** Opens the launcher, answers the service start it asks for, and runs the loopers until it moves on. */
    static Intent launch(ServiceController<BaseService>[] service) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BaseService.class.getName(), start.getComponent().getClassName());
        if (service[0] == null) {
            service[0] = Robolectric.buildService(BaseService.class, start).create().startCommand(0, 1);
        } else {
            service[0].withIntent(start).startCommand(0, 2);
        }
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("launcher still loading", activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensTheMainScreenAgainWhileTheServiceRuns() throws Exception {
        MainActivityTest.grantAsInstalled();
        ServiceController<BaseService>[] service = new ServiceController[1];
        launch(service);
        // opened again: Android hands the running service the new start; the database is open
        assertEquals(MainAppActivity.class.getName(), launch(service).getComponent().getClassName());
    }

    @Test
    public void serviceRunsAMinuteWithoutABroadcastStorm() throws Exception {
        MainActivityTest.grantAsInstalled();
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        for (int second = 0; second < 60; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(10);
        }
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        assertTrue(sent + " broadcasts in a minute", sent < 10);
    }
}
