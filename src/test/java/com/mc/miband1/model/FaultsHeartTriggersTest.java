package com.mc.miband1.model;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Faults found in the heart monitor schedule and the custom triggers the preferences keep. */
@RunWith(RobolectricTestRunner.class)
public class FaultsHeartTriggersTest {

    /** The interval picked by index is kept in seconds: option 8 is one hour. */
    @Test
    public void nextHeartMeasurementComesOneIntervalOfSecondsAhead() {
        UserPreferences preferences = new UserPreferences();
        preferences.setHeartMonitorEnabled(true);
        preferences.setHeartMonitorIntervalByIndex(8);

        long before = System.currentTimeMillis();
        long next = preferences.getNextHeartMonitor();
        long after = System.currentTimeMillis();

        assertTrue(next >= before + 3600000L && next <= after + 3600000L);
    }

    /** A list stored before the workout triggers came gets them added too. */
    @Test
    public void storedListOfTheSevenOlderTriggersGetsTheWorkoutTriggers() {
        UserPreferences preferences = new UserPreferences();
        ArrayList<CustomTrigger> stored = preferences.getCustomTriggersList();
        stored.clear();
        for (int id = 1; id <= 7; id++) {
            stored.add(new CustomTrigger(id));
        }

        ArrayList<CustomTrigger> triggers = preferences.getCustomTriggersList();

        assertTrue(triggers.contains(new CustomTrigger(CustomTrigger.WORKOUT_STARTED)));
        assertTrue(triggers.contains(new CustomTrigger(CustomTrigger.WORKOUT_ENDED)));
    }
}
