/*
 * Taps each quick-settings tile under a UserPreferences built as new UserPreferences(context,
 * true) and installed as the shared instance. Each tap must show the R.string.pro_only toast. The
 * switch-mode tile must also leave the mode unchanged, and the shower tile must send no broadcast
 * with the action compared here. The @After hook clears the shared instance.
 */
package com.mc.miband1.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** With the licence locked, a tap on the switch-mode or shower tile shows the pro-only message and changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class LockedTilesTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void lockedTilesShowTheProOnlyMessageOnATap() {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences preferences = new UserPreferences(context, true);
        UserPreferences.replaceInstance(preferences);
        // The mode is recorded before the tap, so the later assertion proves that the tap did not
        // change it.
        int mode = preferences.getMode();

        // The service is only created and onClick is called directly; no tile is bound first.
        Robolectric.buildService(SwitchModeTileService.class).create().get().onClick();
        assertEquals(context.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());
        assertEquals(mode, preferences.getMode());

        // The toast record is cleared so that the next assertion sees only the shower tile's
        // toast.
        ShadowToast.reset();
        Robolectric.buildService(ShowerModeTileService.class).create().get().onClick();
        assertEquals(context.getString(R.string.pro_only), ShadowToast.getTextOfLatestToast());
        // The broadcast list is copied before it is iterated, and every broadcast sent so far is
        // checked, not only those from the tap.
        for (Intent sent : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())) {
            assertTrue(!"6eee4bc7-fa69-46e9-a2d4-2a85178be895".equals(sent.getAction()));
        }
    }
}
