/*
 * Two checks: `computeHeartStats` must skip zero and null readings, and a result delivered to the
 * hints page must start exactly one editor activity, read from the activity's shadow queue of
 * started intents.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Faults found in the heart rate statistics and the hints page. */
@RunWith(RobolectricTestRunner.class)
public class FaultsHeartHintsTest {
    /**
     * A fixed base time in milliseconds, so reading timestamps do not depend on the clock.
     */
    private static final long T0 = 1_773_000_000_000L;

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** Readings without a heart rate, and missing ones, count in no average or total. */
    @Test
    public void averageHeartRateLeavesOutEmptyAndMissingReadings() {
        // Only the 70 and 80 readings count, so the average at index 1 is (70 + 80) / 2 = 75 and
        // the count at index 7 is 2.
        long[] stats = HeartMonitorHelper.computeHeartStats(new UserPreferences(), Arrays.asList(
                new HeartMonitorData(T0, 0), null,
                new HeartMonitorData(T0 + 60000L, 70), new HeartMonitorData(T0 + 120000L, 80)));

        assertEquals(75, stats[1]);
        assertEquals(2, stats[7]);
    }

    /** An app picked from the hints page opens one editor for the new rule. */
    @Test
    public void pickedAppOpensTheEditorOnce() {
        MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().get();
        HintsFragment fragment = new HintsFragment();
        // `commitNow` attaches the fragment synchronously, so it can receive results right away.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "hints").commitNow();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(activity);
        // Drains activities started during setup, so the queue then holds only what the result
        // starts.
        while (shadow.getNextStartedActivity() != null) {
        }

        // The request code and the "app" extra must match what the page expects back from its app
        // picker.
        fragment.onActivityResult(10121, Activity.RESULT_OK,
                new Intent().putExtra("app", (Parcelable) new NotificationRule("com.example.chat", "Chat")));

        Intent editor = shadow.getNextStartedActivity();
        assertEquals(true, editor.getBooleanExtra("isNew", false));
        // A second queued start would mean the editor was opened twice.
        assertNull(shadow.getNextStartedActivity());
    }
}
