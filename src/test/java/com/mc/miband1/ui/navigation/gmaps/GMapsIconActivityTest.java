package com.mc.miband1.ui.navigation.gmaps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mc.miband1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The navigation icons screen: an event's vibration row and the vibration editor's answer. */
@RunWith(RobolectricTestRunner.class)
public class GMapsIconActivityTest {

    /** The editor's OK still switches the event's vibration on when the screen was recreated meanwhile. */
    @Test
    public void vibrationEditorAnswerReachesTheEventAfterTheScreenIsRecreated() {
        ActivityController<GMapsIconActivity> controller = Robolectric.buildActivity(GMapsIconActivity.class).setup();
        ShadowLooper.idleMainLooper();
        controller.get().recyclerView.getChildAt(0).findViewById(R.id.containerVibration).performClick();
        assertNotNull(shadowOf(controller.get()).getNextStartedActivityForResult());

        GMapsIconActivity screen = controller.recreate().get();
        screen.onActivityResult(10152, Activity.RESULT_OK, new Intent());
        assertTrue(screen.adapter.icons.get(0).isVibrationEnabled());
    }
}
