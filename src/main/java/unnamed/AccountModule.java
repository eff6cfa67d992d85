package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's account feature (id 25). Its answers only release a waiting sender. */
public class AccountModule extends BandCommand2 {

    public AccountModule(BLEManager bleManager) {
        super(bleManager);
    }
}
