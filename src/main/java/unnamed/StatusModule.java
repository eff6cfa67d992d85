package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's status feature (id 20). Its answers only release a waiting sender. */
public class StatusModule extends BandCommand2 {

    public StatusModule(BLEManager bleManager) {
        super(bleManager);
    }
}
