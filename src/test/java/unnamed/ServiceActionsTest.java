package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.tools.PhoneLostActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The band service runs the actions the app's screens and notifications send it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActionsTest {

    @After
    public void noBand() {
        UserPreferences.replaceInstance(null);
    }

    /** Sent broadcasts reach the receiver, and the tasks it queued on the service's pool have run. */
    private static void settle(BaseService service) throws InterruptedException {
        ThreadPoolExecutor pool = service.poolExecutor;
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 250 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(20);
        }
    }

    /** While the firmware screen is open the band link is held for the upload; closing it frees the link. */
    @Test
    public void firmwareScreenHoldsTheBandLinkWhileOpen() throws Exception {
        UserPreferences preferences = new UserPreferences();
        preferences.setBandSource(900002);
        UserPreferences.replaceInstance(preferences);
        // The app holds the (hidden) permission its own broadcasts go under.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get());
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        service.bleManager = new BLEManager(service);

        ActivityController<UpdateFirmwareActivity> screen = Robolectric.buildActivity(UpdateFirmwareActivity.class).setup();
        settle(service);
        assertTrue(service.bleManager.isBusy());

        screen.get().finish();
        settle(service);
        assertFalse(service.bleManager.isBusy());
    }

    /** The phone-lost notification's disable action reaches the service, which stops the alarm. */
    @Test
    public void phoneLostNotificationActionStopsTheAlarm() throws Exception {
        UserPreferences preferences = new UserPreferences();
        preferences.setPhoneLostMinutes(5);
        UserPreferences.replaceInstance(preferences);
        BaseService service = Robolectric.buildService(BaseService.class).create().get();

        PhoneLostActivity.showPhoneLostNotification(service, false);
        Notification posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(18);
        posted.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, preferences.getPhoneLostMinutes());
    }
}
