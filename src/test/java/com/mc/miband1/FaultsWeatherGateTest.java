package com.mc.miband1;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.BandSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The weather gate of the band settings screen, the weather refresh and the notification weather. */
@RunWith(RobolectricTestRunner.class)
public class FaultsWeatherGateTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    private static int weatherRowShownFor(UserPreferences preferences) {
        UserPreferences.replaceInstance(preferences);
        BandSettingsActivity screen = Robolectric.buildActivity(BandSettingsActivity.class).setup().get();
        return screen.findViewById(R.id.relativeWeather).getVisibility();
    }

    /** The band settings screen offers the weather row for a band that takes weather, not for an old one. */
    @Test
    public void bandSettingsShowTheWeatherRowForBandsThatTakeWeather() {
        assertEquals(View.VISIBLE, weatherRowShownFor(new UserPreferences()));

        UserPreferences old = new UserPreferences();
        old.setMiBandMAC("88:0F:10:11:22:33");
        assertEquals(View.GONE, weatherRowShownFor(old));
    }
}
