/*
 * Tests that a band service built without a band manager still handles several actions without
 * throwing. The setup builds the service through Robolectric and checks that its band manager is
 * null. It then keeps the service's main action receiver, and each test runs one task against it.
 * No test asserts a result, so a test passes only if its task returns without an exception.
 * Teardown clears the shared preferences instance.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The band service's actions that arrive before its band manager exists are skipped, as the guarded ones are. */
@RunWith(RobolectricTestRunner.class)
public class FaultsNoBandManagerTest {

    private ServiceActionReceiver receiver;

    @Before
    public void serviceWithoutBandManager() {
        UserPreferences.replaceInstance(new UserPreferences());
        // The permission is granted before the service is built, so the service's creation runs
        // with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.broadcastPermission.get());
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        // Precondition for every test: if the service ever created a band manager here, the tests
        // would pass without reaching the no-manager path.
        assertNull(service.bleManager);
        receiver = service.mainActionReceiver;
    }

    @After
    public void tearDown() {
        // Resets the shared preferences singleton so the next test class does not inherit this
        // one's instance.
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void syncRequestWithoutBandManager() {
        new ServiceTask(receiver, 12).run();
    }

    @Test
    public void quickNoteWithoutBandManager() {
        new ServiceTask(receiver, 13).run();
    }

    @Test
    public void heartRateNotificationWithoutBandManager() {
        new ServiceTask(receiver, 14).run();
    }

    @Test
    public void stayConnectedWithoutBandManager() {
        // This task type takes an intent as well as the receiver; here the intent carries one int
        // extra.
        new IntentActionTask(receiver, new Intent().putExtra("", 1), 17).run();
    }

    @Test
    public void calendarSyncWithoutBandManager() {
        new IntentActionTask(receiver, new Intent().putExtra("force", true), 9).run();
    }
}
