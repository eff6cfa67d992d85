package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's event list feature (id 30). Its answers only release a waiting sender. */
public class EventListModule extends BandCommand2 {

    public EventListModule(BLEManager bleManager) {
        super(bleManager);
    }
}
