package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import android.content.Context;

/**
 * The data of the band's activity fetch (command 13).
 */
public final class DeviceProfile extends FetchBuffer {

    public DeviceProfile(Context context) {
        super(context);
    }

    /**
     * Takes the activity data a fetch gathered. The layout of the activity samples is not in this
     * build, so no sample is stored; the record the fetch went on from is kept.
     */
    public synchronized void processData(BLEManager manager, byte[] data, SyncRecord record) {
        storeRecord(record);
    }
}
