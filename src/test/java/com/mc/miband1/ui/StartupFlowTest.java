package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CommonHelper;

/** The launcher waits for the service and the data, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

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
}
