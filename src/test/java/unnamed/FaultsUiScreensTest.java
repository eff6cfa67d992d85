package unnamed;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.help.HelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Faults of the UI screens: the help screen's notification self-check, shown through the screen's own code. */
@RunWith(RobolectricTestRunner.class)
public class FaultsUiScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UserPreferences.replaceInstance(null);
    }

    /** A self-check left by closing the help screen within its two seconds shows no failure dialog on the closed screen. */
    @Test
    public void selfCheckLeftBeforeItsTimeoutShowsNoDialog() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences(context, false));
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity activity = controller.get();

        activity.findViewById(R.id.buttonNoNotificationsSelfCheck).performClick();
        activity.finish();
        controller.pause().stop().destroy();
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        mainLooper.idle();
        // The self-check's waiter posts its outcome to the main thread once its two seconds are up.
        for (int i = 0; i < 1500 && mainLooper.isIdle(); i++) {
            Thread.sleep(20);
        }
        mainLooper.idle();

        assertNull(ShadowDialog.getLatestDialog());
    }
}
