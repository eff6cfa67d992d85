package com.mc.miband1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Controls that now do their work, pressed on the screens that hold them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenControlsTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** Firmware screen: the modded-app button asks for that app's file, which returns under 10037. */
    @Test
    public void firmwareModdedAppButtonPicksItsFile() {
        UserPreferences.replaceInstance(new UserPreferences());
        UpdateFirmwareActivity activity = Robolectric.buildActivity(UpdateFirmwareActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.buttonFirmwareMiFitModded).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(10037, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
    }
}
