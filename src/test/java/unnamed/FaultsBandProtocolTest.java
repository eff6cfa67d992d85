package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.mc.miband1.FileProviderRoots;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Faults in the band protocol: the sync step order, the band log transfer and model detection. */
@RunWith(RobolectricTestRunner.class)
public class FaultsBandProtocolTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshFileProviderRoots() throws Exception {
        FileProviderRoots.clear();
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
        BLEManager.instance = null;
    }

    private BandDataHandler bandOnItsThread() {
        UserPreferences.replaceInstance(new UserPreferences());
        // A connected band: each characteristic is there and takes each write.
        BLEManager manager = new BLEManager(context) {
            @Override
            public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
                return new BluetoothGattCharacteristic(uuid, 0, 0);
            }

            @Override
            public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
                return true;
            }
        };
        manager.updateProtocolImpl(false);
        BandDataHandler band = (BandDataHandler) manager.protocol;
        band.bleThread = Thread.currentThread();
        return band;
    }

    /** After a status request the chain looks for the next sync step; with none enabled it ends. */
    @Test
    public void statusRequestLooksForTheNextSyncStep() {
        BandDataHandler band = bandOnItsThread();

        assertFalse(band.requestStatus());
    }

    /** The bytes of a band log transfer are written to the log file it created, which is then shared. */
    @Test
    public void logTransferWritesTheBandLogToItsFile() throws Exception {
        BandDataHandler band = bandOnItsThread();
        band.startLogTransfer((byte) 1, true);

        band.writeToStream(new byte[]{0, 'l', 'o', 'g'});
        band.finishSync(context, true);

        File file = new File(band.logFile.getUri().getPath());
        assertEquals("log", new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));
    }

    /** A device with product id 0x1f and version 0x100 is detected as MILI_CINCO. */
    @Test
    public void productIdOneFVersionOneHundredIsCinco() {
        UserPreferences prefs = new UserPreferences();
        prefs.setDeviceProductID(0x1f);
        prefs.setDeviceProductVersion(0x100);
        prefs.getBandInfo().setSerialNumber("1234");

        assertEquals(DeviceModel.MILI_CINCO, DeviceModel.detectModel(false, prefs));
    }
}
