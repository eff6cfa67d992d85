package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's world clock feature (id 11). Its answers only release a waiting sender. */
public class WorldClockModule extends BandCommand2 {

    public WorldClockModule(BLEManager bleManager) {
        super(bleManager);
    }
}
