package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's world clock feature (id 11). Its answers release a waiting sender. */
public class WorldClockModule extends BandCommand2 {
    /** The answers the band has given for this feature; above 0 once it has answered. */
    public volatile int pendingCount;

    public WorldClockModule(BLEManager bleManager) {
        super(bleManager);
    }

    @Override
    public void onResponse(BandCommandBase command, int type, byte[] data) {
        pendingCount++;
        super.onResponse(command, type, data);
    }
}
