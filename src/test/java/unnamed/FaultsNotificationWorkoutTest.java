package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Faults in the service notification while a workout runs: the distance shown in distance mode. */
@RunWith(RobolectricTestRunner.class)
public class FaultsNotificationWorkoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
        BLEManager.instance = null;
    }

    /** A running workout in distance mode, with a band manager whose step goal is 8000 and GPS distance 1500 m. */
    private BLEManager workoutInDistanceMode(UserPreferences preferences) {
        preferences.setWorkoutSession(true);
        preferences.setLastWorkoutStart(System.currentTimeMillis() - 600000L);
        preferences.setNotificationStepsMode(1);
        UserPreferences.replaceInstance(preferences);
        BLEManager manager = new BLEManager(context);
        manager.stepsTarget = 8000;
        manager.gpsDistance = 1500;
        return manager;
    }

    private String distance(int meters, UserPreferences preferences) {
        return CommonHelper.formatDistanceString(meters, preferences.getDistanceUnit(), context, Locale.getDefault(), true, false);
    }

    /** The standard service notification of a workout in distance mode shows the distance covered, not the step goal. */
    @Test
    public void standardWorkoutNotificationShowsTheDistanceCovered() {
        UserPreferences preferences = new UserPreferences();
        BLEManager manager = workoutInDistanceMode(preferences);

        Notification notification = NotificationHelper.buildServiceNotification(context, manager, null);

        String text = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text, text.endsWith(" - " + distance(1500, preferences)));
    }

    /** The workout layout's status text in distance mode shows the distance covered, not the step goal. */
    @Test
    public void workoutViewsStatusShowsTheDistanceCovered() {
        UserPreferences preferences = new UserPreferences();
        BLEManager manager = workoutInDistanceMode(preferences);

        Object[] views = NotificationBuilder2.buildWorkoutViews(context, manager, preferences,
                UiUtils.getMainActivityClass(context), 0, 0, false, false);

        String status = (String) views[1];
        assertTrue(status, status.endsWith(" - " + distance(1500, preferences)));
    }

    /** The custom notification's steps field during a workout in distance mode shows the distance covered. */
    @Test
    public void customNotificationStepsFieldShowsTheDistanceCovered() {
        UserPreferences preferences = new UserPreferences();
        BLEManager manager = workoutInDistanceMode(preferences);

        Object[] built = new NotificationBuilder2(NotificationHelper.INSTANCE).createNotification(context, manager, null);

        FrameLayout parent = new FrameLayout(context);
        TextView steps = ((RemoteViews) built[1]).apply(context, parent).findViewById(R.id.textViewNotificationSteps);
        assertEquals(distance(1500, preferences), String.valueOf(steps.getText()));
    }
}
