package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The band service runs the actions the app's screens send it. */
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
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        service.bleManager = new BLEManager(service);
        // the service's filter names its actions in hidden form; these are the two the screen sends
        IntentFilter filter = new IntentFilter("e42ec2c6-8c99-4249-b99e-42b20ca22dbb");
        filter.addAction("4d03da76-7001-40b2-a007-c3031ff18bba");
        ContextCompat.registerReceiver(service, service.mainActionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        ActivityController<UpdateFirmwareActivity> screen = Robolectric.buildActivity(UpdateFirmwareActivity.class).setup();
        settle(service);
        assertTrue(service.bleManager.isBusy());

        screen.get().finish();
        settle(service);
        assertFalse(service.bleManager.isBusy());
    }
}
