package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.main10.health.HeartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityRefHolder;

/** The pages run the action they are opened with once their view exists. */
@RunWith(RobolectricTestRunner.class)
public class PageLaunchActionsTest {

    /** The main screen's heart warning opens the heart page with action 2: a measure request goes to the service. */
    @Test
    public void heartPageActionSendsMeasureRequest() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences.getInstance(app).savePreferencesService(app);
        Intent intent = new Intent(app, HeartActivity.class);
        intent.putExtra(ActivityRefHolder.EXTRA_ACTION, 2);
        Robolectric.buildActivity(HeartActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();

        int measures = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("0ca3e437-f277-4dca-bf64-1115d4f3f4e6".equals(sent.getAction())) {
                assertTrue(sent.getBooleanExtra("testMode", false));
                measures++;
            }
        }
        assertEquals(1, measures);
    }
}
