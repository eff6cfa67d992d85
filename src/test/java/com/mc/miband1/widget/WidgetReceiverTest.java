/*
 * Checks that four data-change actions are each matched by exactly one registered WidgetReceiver,
 * and that it is the same receiver object for all four. For each action it asks the application
 * for the receivers matching a bare intent, counts the WidgetReceiver instances and adds them to a
 * set. The final set size of one proves a single shared receiver.
 */
package com.mc.miband1.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;

/** The app's data-change broadcasts reach the one widget receiver the application starts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetReceiverTest {

    @Test
    public void stepsBatterySleepAndWorkoutChangesReachOneWidgetReceiver() {
        Set<BroadcastReceiver> found = new HashSet<>();
        for (String action : new String[]{"998806ff-c8ea-45cb-8e07-57f899f77cbe", "a8c917b5-549d-4e24-a7d0-8cf550d5c671",
                "com.mc.miband.uiSleepRefresh", AppConstants.stringW0}) {
            int matching = 0;
            for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action))) {
                if (receiver instanceof WidgetReceiver) {
                    found.add(receiver);
                    matching++;
                }
            }
            // The action is the failure message, so a failure names the action that matched no
            // receiver or several.
            assertEquals(action, 1, matching);
        }
        // One object across all four actions, not one receiver per action.
        assertEquals(1, found.size());
    }
}
