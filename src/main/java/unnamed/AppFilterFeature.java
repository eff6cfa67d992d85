package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's app filter feature (module 63): which apps' notifications the band shows. Its commands are built by the sender. */
public class AppFilterFeature extends BandCommand2 {

    public AppFilterFeature(BLEManager bleManager) {
        super(bleManager);
    }
}
