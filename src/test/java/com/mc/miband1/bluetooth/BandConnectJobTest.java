/*
 * Checks that the band service opens a GATT connection to a stored band in two ways. In one test
 * the service is started with a start command; in the other, the pairing help screen's repair
 * button is clicked on a service that was only created. Each test enables the shadow Bluetooth
 * adapter, grants permissions and stores a band address in fresh UserPreferences. It then looks
 * for recorded GATT objects on the shadow of that address's remote device.
 */
package com.mc.miband1.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.help.HelpPairingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;

/** A band stored by the pairing flow is connected when the band service starts, and when the user asks for it. */
@RunWith(RobolectricTestRunner.class)
public class BandConnectJobTest {

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void aStoredBandIsConnectedOnServiceStart() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        UserPreferences preferences = new UserPreferences();
        // Stored in lower case; the check looks the device up in upper case, because
        // BluetoothAdapter.getRemoteDevice only accepts upper-case addresses.
        preferences.setNewMiBandMac("e7:11:22:33:44:55", "Mi Band 3", true);
        UserPreferences.replaceInstance(preferences);

        // create plus startCommand (flags 0, start id 1) runs the service's start path; one idle
        // of the main looper then runs whatever it posted.
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // A non-empty GATT list means connectGatt was called on that device.
        assertFalse(shadowOf(adapter.getRemoteDevice("E7:11:22:33:44:55")).getBluetoothGatts().isEmpty());
    }

    /** The pairing help's repair button asks the running service to connect the band. */
    @Test
    public void repairButtonConnectsTheBand() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                AppConstants.broadcastPermission.get());
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        UserPreferences preferences = new UserPreferences();
        preferences.setNewMiBandMac("e7:11:22:33:44:66", "Mi Band 3", true);
        UserPreferences.replaceInstance(preferences);
        // Only created, not started, so any connection must come from the button click; the
        // BLEManager is assigned by hand.
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        service.bleManager = new BLEManager(service);

        Robolectric.buildActivity(HelpPairingActivity.class).setup().get().findViewById(R.id.buttonRepairBand).performClick();
        // Polls up to 250 times with 20 ms sleeps (about 5 s), idling the main looper each time,
        // until a GATT shows up for the band.
        for (int i = 0; i < 250 && shadowOf(adapter.getRemoteDevice("E7:11:22:33:44:66")).getBluetoothGatts().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertFalse(shadowOf(adapter.getRemoteDevice("E7:11:22:33:44:66")).getBluetoothGatts().isEmpty());
    }
}
