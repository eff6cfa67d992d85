package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's find-band feature (id 26). Its answers only release a waiting sender. */
public class FindDeviceModule extends BandCommand2 {

    public FindDeviceModule(BLEManager bleManager) {
        super(bleManager);
    }
}
