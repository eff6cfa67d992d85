package com.mc.miband1.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Faults found on screens and dialogs, each shown through the app's own path. */
@RunWith(RobolectricTestRunner.class)
public class FaultsScreensDialogsTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** Watch-face upload: a band with a valid firmware version is not told to pair first. */
    @Test
    public void watchfaceUploadWithValidFirmwareDoesNotAskToPair() {
        UserPreferences prefs = new UserPreferences();
        prefs.setFirmwareVersion("1.0.3.10");
        UserPreferences.replaceInstance(prefs);
        assertTrue(prefs.isFirmwareVersionValid());

        Robolectric.buildActivity(AmazfitWatchfaceUploadActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowToast.showedToast("Pair band correctly first"));
    }
}
