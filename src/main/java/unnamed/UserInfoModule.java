package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's user profile feature (id 23). Its answers only release a waiting sender. */
public class UserInfoModule extends BandCommand2 {

    public UserInfoModule(BLEManager bleManager) {
        super(bleManager);
    }
}
